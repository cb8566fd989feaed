/*
 * Lets the user switch four notification categories on and off. The saved state is read into four
 * flags and shown on the rows. Each checkbox click updates its flag, saves all four flags
 * together, changes the push service tag on a background thread and reports the choice to the
 * server. A tag is added when a box is cleared and deleted when it is checked, and the server is
 * sent receive or unReceive for the same category string.
 */
package com.talretec.jobuiv2;

import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talretec.jobuiv2.base.BaseActivity;
import com.talretec.jobuiv2.base.BaseApplication;
import com.talretec.jobuiv2.custom.PushSetting;
import com.talretec.jobuiv2.domain.PushSettingState;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.SpUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class PushSettingActivity extends BaseActivity implements
		View.OnClickListener, PushSetting.OnCheckBoxClickListener {

	/**
	 * Custom rows; each reports its checkbox clicks back through onCheckBoxClick.
	 */
	private PushSetting dynamic, job, rank, special;

	/**
	 * These flags mirror the saved state, so a click on one row can save all four values without
	 * reading storage again.
	 */
	private boolean isDynamicChecked;
	private boolean isJobChecked;
	private boolean isRankChecked;
	private boolean isSpecialChecked;

	/**
	 * Category strings used both as push tag names and as the type sent to the server.
	 */
	private final String DYNAMIC_TAG = "companyFollow";
	private final String JOB_TAG = "job";
	private final String RANK_TAG = "companyRanking";
	private final String SPECIAL_TAG = "album";

	private LinearLayout back;
	private TextView desc;

	@Override
	protected void beforeInitView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pushsetting);
	}

	@Override
	protected void initView() {
		dynamic = (PushSetting) findViewById(R.id.companyDynamic);
		job = (PushSetting) findViewById(R.id.companyJob);
		rank = (PushSetting) findViewById(R.id.companyRank);
		special = (PushSetting) findViewById(R.id.companySpecial);

		back = (LinearLayout) findViewById(R.id.ll_back);
		desc = (TextView) findViewById(R.id.company_title);
		desc.setText("通知设置");
		
		setChecked();
	}
	

	/**
	 * Reads the saved state, once per flag, and shows each value on its row.
	 */
	private void setChecked() {
		isDynamicChecked = SpUtils.getPushSettingState(PushSettingActivity.this).isDynamicChecked();
		isJobChecked = SpUtils.getPushSettingState(PushSettingActivity.this).isJobChecked();
		isRankChecked = SpUtils.getPushSettingState(PushSettingActivity.this).isRankChecked();
		isSpecialChecked = SpUtils.getPushSettingState(PushSettingActivity.this).isSpecialChecked();
		
		dynamic.setChecked(isDynamicChecked);
		job.setChecked(isJobChecked);
		rank.setChecked(isRankChecked);
		special.setChecked(isSpecialChecked);
	}

	@Override
	protected void initListener() {
		back.setOnClickListener(this);
		dynamic.setOnCheckBoxClickListener(this);
		job.setOnCheckBoxClickListener(this);
		rank.setOnCheckBoxClickListener(this);
		special.setOnCheckBoxClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		finish();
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


	@Override
	public void onCheckBoxClick(View v) {
		// The grandparent lookup assumes the CheckBox sits two levels under the view whose id the
		// switch compares. Any other id falls to default, and then nothing is saved or sent.
		boolean isChecked = ((CheckBox) v).isChecked();
		RelativeLayout rl = (RelativeLayout) v.getParent().getParent();
		int id = rl.getId();
		switch (id) {
		case R.id.companyDynamic:
			isDynamicChecked = isChecked;
			
			// A new state object carries all four current flags, so saving one row keeps the other
			// three as they were.
			SpUtils.setPushSettingState(PushSettingActivity.this, new PushSettingState(isDynamicChecked, isJobChecked, isRankChecked, isSpecialChecked));
			onCheck(isChecked,DYNAMIC_TAG );
			break;

		case R.id.companyJob:
			isJobChecked = isChecked;
			
			SpUtils.setPushSettingState(PushSettingActivity.this, new PushSettingState(isDynamicChecked, isJobChecked, isRankChecked, isSpecialChecked));
			onCheck(isChecked,JOB_TAG );
			break;

		case R.id.companyRank:
			isRankChecked = isChecked;
			
			SpUtils.setPushSettingState(PushSettingActivity.this, new PushSettingState(isDynamicChecked, isJobChecked, isRankChecked, isSpecialChecked));
			onCheck(isChecked,RANK_TAG );
			break;

		case R.id.companySpecial:
			isSpecialChecked = isChecked;
			
			SpUtils.setPushSettingState(PushSettingActivity.this, new PushSettingState(isDynamicChecked, isJobChecked, isRankChecked, isSpecialChecked));
			onCheck(isChecked,SPECIAL_TAG );
			break;

		default:
			break;
		}
	}
	
	/**
	 * A checked box deletes the tag and sends system_notice_receive; a cleared box adds the tag
	 * and sends system_notice_unReceive. The tag call runs on its own thread, so it may finish
	 * after the server request has started.
	 */
	private void onCheck(boolean isChecked,String tag){
		if (isChecked) {
			deleteTag(tag);
			setPushState("system_notice_receive", tag);
		} else {
			addTag(tag);
			setPushState("system_notice_unReceive", tag);
		}
	}
	
	/**
	 * 添加用户标签
	 * @param value
	 */
	private void addTag(final String value){
		// Runs on a new thread, off the main thread. Any exception is printed and not retried or
		// shown to the user.
		new Thread(new Runnable() {
			public void run() {
				try {
					PushAgent.getInstance(BaseApplication.getInstance()).getTagManager().add(value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * 删除用户标签
	 * @param value
	 */
	private void deleteTag(final String value){
		// Uses the same threading and error handling as addTag.
		new Thread(new Runnable() {
			public void run() {
				try {
					PushAgent.getInstance(BaseApplication.getInstance()).getTagManager().delete(value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	
	/**
	 * 根据 type 设置通知
	 */
	private void setPushState(String formAction,String type){
		
		// On success the response is only logged, and failures are ignored. The saved checkbox
		// state is kept either way.
		WebDataService.setPushState(PushSettingActivity.this, formAction, type, new StringCallBack() {
			
			@Override
			public void success(String result) {
				Log.e(TAG, result);
			}
			
			@Override
			public void error(WebDataException e) {
				
			}
		});
	}
	
}
