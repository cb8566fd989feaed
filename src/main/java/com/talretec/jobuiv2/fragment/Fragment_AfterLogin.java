/*
 * Shows the signed-in user's avatar and screen name from the "UserInfo" preferences, and opens the
 * feedback, about and push-setting screens when their rows are tapped. The logout row walks the
 * platforms configured on the social service. For SHARE_MEDIA.SINA or QQ it posts a message to the
 * handler, which calls logout for that platform. When the OAuth deletion completes, logout clears
 * the preferences, marks the application logged out, broadcasts the exit-login action, swaps this
 * fragment for Fragment_Login and closes the drawer. initView must run before initListener and
 * initData, which use the views and preferences it fetches.
 */
package com.talretec.jobuiv2.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talretec.jobuiv2.AboutActivity;
import com.talretec.jobuiv2.FeedBackActivity;
import com.talretec.jobuiv2.MainActivity;
import com.talretec.jobuiv2.PushSettingActivity;
import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.base.BaseApplication;
import com.talretec.jobuiv2.base.BaseFragment;
import com.talretec.jobuiv2.custom.CustomAfterLogin;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;

import java.util.List;

public class Fragment_AfterLogin extends BaseFragment implements OnClickListener{
	private SharedPreferences sp;
	private ImageView logo;
	private TextView userNameView;
	private CustomAfterLogin userBack;
	private CustomAfterLogin about;
	private CustomAfterLogin push_setting;
	private CustomAfterLogin exitLogin;
	/**
	 * Looked up by the descriptor "com.umeng.login", the same key Fragment_BestHit passes to
	 * UMServiceFactory.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
	/**
	 * Created on the thread that constructs the fragment. msg.arg1 picks the platform as set in
	 * onClick: 0 for SINA, 1 for QQ. Any other value is ignored.
	 */
	private Handler handler = new Handler(){
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg){
			switch(msg.arg1){
				case 0:
					logout(SHARE_MEDIA.SINA);
					break;
				case 1:
					logout(SHARE_MEDIA.QQ);
					break;
			}
		}
	};
	
	@Override
	public int getLayoutResourceId() {
		return R.layout.fragment_after_login;
	}

	@Override
	public void initView() {
		// Kept in a field because initData reads the stored profile fields from it; logout clears
		// this same file.
		sp = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE); 
		logo = (ImageView) getView().findViewById(R.id.my_logo);
		userNameView = (TextView) getView().findViewById(R.id.logo_desc);
		userBack = (CustomAfterLogin) getView().findViewById(R.id.user_back);
		about = (CustomAfterLogin) getView().findViewById(R.id.about);
		push_setting = (CustomAfterLogin) getView().findViewById(R.id.push_setting);
		exitLogin = (CustomAfterLogin) getView().findViewById(R.id.exit_login);
	}

	@Override
	public void initListener() {
		userBack.setOnClickListener(this);
		about.setOnClickListener(this);
		push_setting.setOnClickListener(this);
		exitLogin.setOnClickListener(this);
	}

	
	@Override
	public void initData() {
		// The empty-string defaults mean a missing key hides the matching view rather than showing
		// a blank image or name.
		String logoURL = sp.getString("profile_image_url", "");
		String userName = sp.getString("screen_name", "");
		if(logoURL.equals("")){
			logo.setVisibility(View.GONE);
		}else{
			ImageLoader.getInstance().displayImage(logoURL, logo,MainActivity.options);
		}
		if(userName.equals("")){
			userNameView.setVisibility(View.GONE);
		}else{
			userNameView.setText(userName);
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.user_back:
				Intent userBack = new Intent(getActivity(),FeedBackActivity.class);
				getActivity().startActivity(userBack);
				break;
				
			case R.id.about:
				Intent about = new Intent(getActivity(),AboutActivity.class);
				getActivity().startActivity(about);
				break;
				
			case R.id.push_setting:
				Intent setting = new Intent(getActivity(),PushSettingActivity.class);
				getActivity().startActivity(setting);
				break;
				
			case R.id.exit_login:
				// Each configured platform gets its own pooled Message. A name matches at most one
				// of "SINA" or "QQ", so each message is sent at most once. Other platforms are
				// skipped, and if neither is configured nothing happens.
				List<SHARE_MEDIA> platforms = mController.getConfig().getPlatforms();
				for (SHARE_MEDIA platform : platforms) {
					Message msg = Message.obtain();
					String platformName = platform.name();
					if("SINA".equals(platformName)){
						msg.arg1 = 0;
						handler.sendMessage(msg);
					}
					if("QQ".equals(platformName)){
						msg.arg1 = 1;
						handler.sendMessage(msg);
					}
				}
				break;
		}
	}
	
	@SuppressWarnings("deprecation")
	private void logout(SHARE_MEDIA platform){
		// Local state is cleared only in onComplete, whatever status it reports; onStart does
		// nothing.
		mController.deleteOauth(getActivity(), platform, new SocializeClientListener() {
			@Override
			public void onStart() {
				
			}
			@Override
			public void onComplete(int status, SocializeEntity entity) {

				// clear().commit() writes synchronously, so any read after this sees no stored
				// user.
				sp = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE); 
				Editor editor = sp.edit();
				editor.clear().commit();
				BaseApplication.getInstance().setLogin(false);
				// Receivers must filter on exactly this action string to react to logout.
				Intent intent = new Intent("com.talretec.app.EXIT_LOGIN");
				getActivity().sendBroadcast(intent);
				// If both SINA and QQ are configured, this whole callback runs once per platform,
				// replacing the drawer content each time.
				getFragmentManager().beginTransaction().replace(R.id.drawerlayout_content,new Fragment_Login()).commit();
				Toast.makeText(getActivity(),"退出成功", Toast.LENGTH_SHORT).show();
				DrawerLayout drawerLayout = (DrawerLayout)getActivity().findViewById(R.id.drawer_layout);
				drawerLayout.closeDrawers();
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause for page timing; both calls must use the same name.
		MobclickAgent.onPageStart("Fragment_AfterLogin");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Fragment_AfterLogin");
	}

}
