/*
 * Shows the top-level login page, which offers two login buttons. Tapping one opens LoginActivity
 * with a "loginType" extra of "sina" or "qq", and with "isDataFromFragment" set to "0". initView
 * must run before initListener, because initView looks up the buttons that initListener wires.
 * onResume and onPause bracket the page's visible time for Umeng analytics.
 */
package com.talretec.jobuiv2.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;

import com.talretec.jobuiv2.LoginActivity;
import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.base.BaseFragment;
import com.talretec.jobuiv2.custom.CustomLoginButton;
import com.umeng.analytics.MobclickAgent;

/**
 * 一级页面：登录页面
 *
 */
public class Fragment_Login extends BaseFragment implements View.OnClickListener {

	private CustomLoginButton weiboLogin;
	private CustomLoginButton tencentLogin;
	private SharedPreferences.Editor edit;
	private SharedPreferences sp;
	/**
	 * 头像
	 */
	private String profile_image_url;
	/**
	 * 昵称
	 */
	private String screen_name;
	/**
	 * 标志符
	 */
	private String tokenID;
	/**
	 * 腾讯微博标志符
	 */
	private String openID;
	private RelativeLayout rl_back;
	
	@Override
	public int getLayoutResourceId() {
		return R.layout.fragment_login;
	}

	@Override
	public void initView() {
		sp = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		edit=sp.edit();
		weiboLogin=(CustomLoginButton) getView().findViewById(R.id.weibo);
		tencentLogin=(CustomLoginButton) getView().findViewById(R.id.tencent);
		rl_back = (RelativeLayout) getView().findViewById(R.id.rl_back);
		// The back bar in the shared layout is hidden, so this page shows no back control.
		rl_back.setVisibility(View.GONE);
		
	}

	@Override
	public void initListener() {
		weiboLogin.setOnClickListener(this);
		tencentLogin.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}
	

	@Override
	public void onClick(View v) {
		// Only the two button ids are handled. Any other view id falls through to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.weibo://新浪微博登录
			Intent intent = new Intent(getActivity(),LoginActivity.class);
			intent.putExtra("loginType", "sina");
			intent.putExtra("isDataFromFragment", "0");
			getActivity().startActivity(intent);
			break;
		case R.id.tencent://腾讯微博登录
			Intent tencentIntent = new Intent(getActivity(),LoginActivity.class);
			tencentIntent.putExtra("loginType", "qq");
			tencentIntent.putExtra("isDataFromFragment", "0");
			getActivity().startActivity(tencentIntent);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
    	// Must stay paired with the onPageEnd call in onPause, or Umeng cannot close the page
    	// interval.
    	MobclickAgent.onPageStart("Fragment_Login");
		
	}

	@Override
	public void onPause() {
		super.onPause();
    	MobclickAgent.onPageEnd("Fragment_Login");

	}
		
}
