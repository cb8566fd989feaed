/*
 * Shows the app's installed version name and lets the user check for an update. The check only
 * reads saved preferences. When the flag "isupdata" in "UpdataInformation" is true, a dialog
 * fragment opens with the stored "apkurl"; otherwise a toast says the current version is the
 * latest. The back row closes the screen.
 */
package com.talretec.jobuiv2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretec.jobuiv2.base.BaseActivity;
import com.talretec.jobuiv2.fragment.ShowUpdataDialogFragment;
import com.talretec.jobuiv2.util.AndroidUtils;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends BaseActivity implements OnClickListener
{

	
	private LinearLayout back;
	private TextView desc;
	private TextView versionName;
	private TextView updata;
	
	@Override
	protected void beforeInitView()
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about);
	}

	@Override
	protected void initView()
	{
		back = (LinearLayout) findViewById(R.id.ll_back);
		desc = (TextView) findViewById(R.id.company_title);
		versionName = (TextView) findViewById(R.id.version);
		updata = (TextView) findViewById(R.id.check_updata);
		desc.setText("关于");
		
		
		
	}

	@Override
	protected void initListener()
	{
		back.setOnClickListener(this);
		updata.setOnClickListener(this);
		
	}

	@Override
	protected void initData()
	{
		versionName.setText(getVersion());
		
	}
	/**
	 * Asks the package manager for this app's own package with no extra flags. Any exception, such
	 * as the package not being found, is logged and "版本未知" is shown in place of a version.
	 */
	private String getVersion()
	{
		PackageManager pm ;
		try
		{
			pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(),0);
			return pi.versionName;
		} catch (Exception e)
		{
			e.printStackTrace();
			return "版本未知";
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.check_updata:
			// No network request happens here: both values come from the private
			// "UpdataInformation" store, and a missing flag counts as false.
			SharedPreferences sp = getSharedPreferences("UpdataInformation", Context.MODE_PRIVATE);
			if(sp.getBoolean("isupdata", false))
			{
				ShowUpdataDialogFragment dialog = new ShowUpdataDialogFragment(sp.getString("apkurl", null));
				dialog.show(getSupportFragmentManager(), "");
			}else
			{
				AndroidUtils.toast(this, "当前版本已是最新版本");
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	
}
