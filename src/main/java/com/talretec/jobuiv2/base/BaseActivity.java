/*
 * Abstract base for screens: onCreate enables the push agent, saves its registration id to the
 * private "config" preferences, starts crash reporting, registers the activity with
 * BaseApplication's activity stack and rebuilds the shared image display options. It then calls
 * the four subclass hooks in a fixed order: beforeInitView, initView, initListener, initData.
 * Every hook can therefore rely on the static options and the application registration already
 * being in place.
 */
package com.talretec.jobuiv2.base;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.ta.utdid2.android.utils.StringUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

public abstract class BaseActivity extends SherlockFragmentActivity {
    protected final String TAG = getClass().getSimpleName();
    private SharedPreferences sp;
    /**
     * Static, so all subclasses share one instance; every onCreate reassigns it with identical
     * settings.
     */
    public static DisplayImageOptions options;
    /**
     * 登录成功
     */
    public static final String LOGIN = "com.talretec.app.LOGIN";

    /**
     * 退出登录
     */
    public static final String EXIT_LOGIN = "com.talretec.app.EXIT_LOGIN";

    /**
     * 刷新界面
     */
    public static final String RESFRESH = "com.talretec.app.RESFRESH_UI";

    protected abstract void initView();
    protected abstract void initData();
    protected abstract void beforeInitView();
    protected abstract void initListener();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("config",
                MODE_PRIVATE);
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();
        String device_token = UmengRegistrar.getRegistrationId(this);
        // Only a non-empty id is written, so a previously stored token is kept while registration
        // has not yet produced one.
        if (!StringUtils.isEmpty(device_token)){
            sp.edit().putString("device_token",device_token).commit();
        }
        System.out.println("deviceToken:" + device_token);
        PushAgent.getInstance(this).onAppStart();

        //initialize Crash Report
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(getApplicationContext());
        userStrategy.setAppVersion("职友集1.0");
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, userStrategy);
        //将所有的activity加入到一个栈中
        BaseApplication application = (BaseApplication) getApplication();
        // Registration lets BaseApplication finish this activity later through finishActivity,
        // finishAllActivity or exit; the cast throws unless the application class is
        // BaseApplication.
        application.addActivity(this);
        //初始化imageloader options
        options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new FadeInBitmapDisplayer(300))
        .build();

        // initData runs last so it can use the views and listeners set up by the earlier hooks.
        beforeInitView();
        initView();
        initListener();
        initData();
    }

}
