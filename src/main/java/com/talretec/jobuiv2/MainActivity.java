/*
 * Hosts the main content fragment and a side drawer whose fragment depends on the application
 * login flag. A custom action bar button opens the drawer when the user is logged in and starts
 * LoginActivity otherwise. The broadcast receiver keeps the avatar and the drawer in step with
 * login and logout events, reading the avatar URL from the "UserInfo" preferences. initData shows
 * an update dialog when the "UpdataInformation" preferences flag one, and onNewIntent rebuilds the
 * fragments and action bar for a reused instance.
 */
package com.talretec.jobuiv2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talretec.jobuiv2.base.BaseActivity;
import com.talretec.jobuiv2.base.BaseApplication;
import com.talretec.jobuiv2.custom.RoundImageView;
import com.talretec.jobuiv2.fragment.Fragment_AfterLogin;
import com.talretec.jobuiv2.fragment.Fragment_Login;
import com.talretec.jobuiv2.fragment.Fragment_Main;
import com.talretec.jobuiv2.fragment.ShowUpdataDialogFragment;
import com.talretec.jobuiv2.util.SpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends BaseActivity implements View.OnClickListener {
	private DrawerLayout mDrawerLayout;
	private FrameLayout drawerlayout_content;
	private RoundImageView myLogo;

	private FragmentManager mFragmentManager;
	private FragmentTransaction mFragmentTransaction;

	private View customActionbar;
	private LinearLayout ll_drawer;
	// 判断启动是否需要更新显示
	private SharedPreferences sp;
	// 弹出UpdataDialog
	protected static final int SHOW_UPDATE_DIALOG = 0;
	// 进入应用程序主界面
	protected static final int ENTER_HOME = 1;
	// URL错误
	protected static final int URL_ERROR = 2;
	// 网络异常
	protected static final int NETWORK_ERROR = 3;
	// JSON解析出错
	protected static final int JSON_ERROR = 4;

	// 判断iconURL是否为空
	private String iconURL;
	
	//接收登录和退出登录的广播
	private BroadcastReceiver receiver=new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// On login the avatar is reloaded from the URL that LoginActivity saved: an empty URL
			// hides it, otherwise ImageLoader draws it with the inherited display options.
			if(intent.getAction().equals("com.talretec.app.LOGIN")){
				iconURL=SpUtils.getPlatformIconURL(MainActivity.this, "UserInfo");
				if(iconURL.equals("")){
					myLogo.setVisibility(View.GONE);
				}else{
					ImageLoader.getInstance().displayImage(iconURL, myLogo, options);
				}
			// commitAllowingStateLoss lets the swap go through even if the broadcast arrives after
			// the activity's state was saved, where commit would throw an IllegalStateException.
			mFragmentManager = getSupportFragmentManager();// 完成fragment的切换
			mFragmentTransaction = mFragmentManager.beginTransaction();
			mFragmentTransaction.replace(R.id.drawerlayout_content,new Fragment_AfterLogin()).commitAllowingStateLoss();
			}
			// Logout only resets the avatar image to the default drawable; the drawer fragment is
			// left as it is.
			if(intent.getAction().equals("com.talretec.app.EXIT_LOGIN")){
				//将设置的按钮默认的显示方式
				myLogo.setImageDrawable(getResources().getDrawable(R.drawable.u132));
			}
		}
	};
	
    //双击退出应用
	private long exitTime=0;
	
	@Override
	protected void beforeInitView() {
		// The layout has to be set here because initView looks its views up by id.
		setContentView(R.layout.activity_main);
	}

	@Override
	protected void initView() {
		initFragment();
		initActionBar();
	}

	@Override
	protected void initListener() {
		// The receiver is registered for both actions here and unregistered in onDestroy, so it
		// reacts only while this activity exists.
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("com.talretec.app.LOGIN");
		intentFilter.addAction("com.talretec.app.EXIT_LOGIN");
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void initData() {
		// 获取SharedPreferences对象
		sp = this.getSharedPreferences("UpdataInformation", MODE_PRIVATE);
		// A missing flag counts as false and shows no dialog; the dialog is given the stored
		// "apkurl", which is null when that key is absent.
		boolean isNeedUpdata = sp.getBoolean("isupdata", false);
		if (isNeedUpdata) {
			ShowUpdataDialogFragment updata = new ShowUpdataDialogFragment(sp.getString("apkurl", null));
			updata.show(getSupportFragmentManager(), "");
		}
	}

	private void initFragment() {
		//为抽屉Drawer设置Fragment
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerlayout_content = (FrameLayout) findViewById(R.id.drawerlayout_content);
		mFragmentManager = getSupportFragmentManager();// 完成fragment的切换
		mFragmentTransaction = mFragmentManager.beginTransaction();
		// fragment_content always gets a new Fragment_Main, and the drawer gets the fragment
		// matching the current login flag; on onNewIntent these replace the existing ones.
		mFragmentTransaction.replace(R.id.fragment_content, new Fragment_Main());
		if (BaseApplication.getInstance().isLogin()) {
			mFragmentTransaction.replace(R.id.drawerlayout_content,new Fragment_AfterLogin());
		} else {
			mFragmentTransaction.replace(R.id.drawerlayout_content,new Fragment_Login());
		}
		mFragmentTransaction.commitAllowingStateLoss();
	}

	private void initActionBar() {
		//自定义ActionBar
		customActionbar = LayoutInflater.from(MainActivity.this).inflate(
		R.layout.custom_actionbar2main, null);
		// A fresh custom view is inflated on each call, so onNewIntent replaces the action bar
		// view, its click listener and the myLogo reference.
		ll_drawer = (LinearLayout) customActionbar
		.findViewById(R.id.ll_drawer);
		ll_drawer.setOnClickListener(this);
		getSupportActionBar().setDisplayShowCustomEnabled(true);//显示自定义ActionBar
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);//设置定义选项
		getSupportActionBar().setCustomView(customActionbar);
		
		myLogo=(RoundImageView) customActionbar.findViewById(R.id.login_type);
		//判断用户是否登录,如果登录,按钮的显示为平台LOGO
		if(BaseApplication.getInstance().isLogin()){
		//获取用户的平台图标URL
			iconURL=SpUtils.getPlatformIconURL(MainActivity.this, "UserInfo");
			// An empty URL hides the avatar; when the user is logged out the avatar keeps the
			// image from the layout.
			if(iconURL.equals("")){
				myLogo.setVisibility(View.GONE);
			}else{
				ImageLoader.getInstance().displayImage(iconURL, myLogo, options);
			}
		}
	}

	@Override
	public void onClick(View v) {
		//判断用户是否登录,如果登录,抽屉显示,否则启动登录界面
		if (BaseApplication.getInstance().isLogin()) {
			//isDrawerOpen判断DrawerLayout是否已经打开
			if (mDrawerLayout.isDrawerOpen(drawerlayout_content)) {
				mDrawerLayout.closeDrawer(drawerlayout_content);
			} else {
				mDrawerLayout.openDrawer(drawerlayout_content);
			}
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}

	}
	
	/*
	 * 二次点击退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rtv=false;
		if (keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
			// With exitTime at 0 the first press always shows the toast. Pressing at 10000 ms and
			// then at 11500 ms gives 1500 ≤ 2000, so the second press calls exit. Both presses
			// return true, so the default back handling never finishes the activity.
			if (System.currentTimeMillis()-exitTime>2000){
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime=System.currentTimeMillis();
			}else{
				//直接调用BaseApplication中退出方法
				BaseApplication.getInstance().exit();
			}
			rtv=true;
		}else{
			// Other keys, and events that are not key-down, fall through to the default handling.
			rtv=super.onKeyDown(keyCode, event);
		}
		return rtv;
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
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
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the new intent; the fragments and action
		// bar are rebuilt so they match the current login flag.
		setIntent(intent);
		initFragment();
		initActionBar();
	}
	
}
