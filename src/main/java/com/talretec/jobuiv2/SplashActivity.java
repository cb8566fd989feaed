/*
 * Splash screen that starts the CheckForUpdata and BaiDuService services, waits two seconds,
 * restores the logged-in flag from a saved userID, then opens MainActivity and closes itself.
 */
package com.talretec.jobuiv2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.talretec.jobuiv2.base.BaseActivity;
import com.talretec.jobuiv2.base.BaseApplication;
import com.talretec.jobuiv2.service.BaiDuService;
import com.talretec.jobuiv2.service.CheckForUpdata;
import com.talretec.jobuiv2.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 启动屏幕
 * 
 */
public class SplashActivity extends BaseActivity {

	protected static final String TAG = "SplashActivity";

	@Override
	protected void beforeInitView() {
		setContentView(R.layout.activity_splash);
	}


	@Override
	protected void initView() {
		// Navigation starts from view setup; initData and initListener have nothing to do.
		enterHome();	
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {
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
	
	private void enterHome() {
		startService(new Intent(this,CheckForUpdata.class));
		startService(new Intent(getApplicationContext(),BaiDuService.class));
		// The Handler posts to the main thread, so the runnable runs there after 2000 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				SharedPreferences currentSharedPreferences = getSharedPreferences(
						"UserInfo", Context.MODE_PRIVATE);
				String userID = currentSharedPreferences.getString("userID", "");
				// A non-empty saved userID counts as logged in; the broadcast lets any registered
				// receiver of "com.talretec.app.LOGIN" refresh.
				if (!StringUtils.isEmpty(userID)) {
					// 登录成功后更新BaseApplication中的登录状态
					BaseApplication.getInstance().setLogin(true);
					// 通知其他页面
		            Intent intent=new Intent("com.talretec.app.LOGIN");
		            sendBroadcast(intent);
				}
				// 进入首页
				goToMainActivity();
			}
		}, 2000);
	}

	private void goToMainActivity() {
		startActivity(new Intent(this, MainActivity.class));
		// Finishing removes the splash from the back stack, so Back from MainActivity does not
		// return here.
		finish();
	}

}
