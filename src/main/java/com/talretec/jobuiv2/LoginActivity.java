/*
 * Signs the user in through Sina Weibo or QQ and registers the session with the app's server. A
 * button tap starts the social SDK's OAuth flow, and onComplete collects the platform uid and
 * token. getUserInfo then fetches the nickname and avatar into the "UserInfo" preferences. Only
 * when a push device_token is stored in "config" does login send the type, token, uid and device
 * token to WebDataService. On a successful reply the returned userID and userToken are saved, the
 * push alias is set, the application login flag is raised, a "com.talretec.app.LOGIN" broadcast is
 * sent and the activity finishes.
 */
package com.talretec.jobuiv2;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talretec.jobuiv2.base.BaseActivity;
import com.talretec.jobuiv2.base.BaseApplication;
import com.talretec.jobuiv2.custom.CustomLoginButton;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.object.CompanyUserID;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.GsonUtil;
import com.talretec.jobuiv2.util.NetworkUtils;
import com.ta.utdid2.android.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Map;

/**
 * @Description: 第三方登录界面
 * 
 */
public class LoginActivity extends BaseActivity implements
View.OnClickListener,SocializeListeners.UMAuthListener{
	private CustomLoginButton weibo, qq;
	private TextView desc, logo_desc;
	private LinearLayout back;
	private SharedPreferences sp;
	private SharedPreferences.Editor edit;
	/**
	 * Loading dialog built by showLoginDialog and dismissed by both login callbacks; it is only
	 * non-null once a login request has been sent.
	 */
	private AlertDialog dialog;
	
	/**
	 * Type strings sent to the server as the login type, chosen in getUserInfo by platform.
	 */
	private String TYPE_SINA="sina";
	private String TYPE_QQ="qq";
	
	// 新浪和腾讯SDK相关
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.login");
	private String openID;//授权返回的openId(QQ)，uid（sina）
	private String tokenID;//授权返回的access_token
	/**
	 * Push device token read from the "config" preferences in getUserInfo; an empty value stops
	 * the flow before any server call.
	 */
	private String device_token;
	private String screen_name;
	private String profile_image_url;

	@Override
	protected void beforeInitView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_login);
	}

	@Override
	protected void initView() {
		// Registers the Sina SSO handler here and the QQ and QZone handlers below so doOauthVerify
		// can use them; onActivityResult later looks these handlers up by request code.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		addQZoneQQPlatform(); 
		
		// Same "UserInfo" file that login's success path writes; this editor is used by
		// getUserInfo to store the nickname and avatar.
		sp=getSharedPreferences("UserInfo", MODE_PRIVATE);
		edit=sp.edit();
		
		logo_desc = (TextView) findViewById(R.id.logo_desc);
		weibo = (CustomLoginButton) findViewById(R.id.weibo);
		qq = (CustomLoginButton) findViewById(R.id.tencent);
		back = (LinearLayout) findViewById(R.id.ll_back);
		desc = (TextView) findViewById(R.id.company_title);
		desc.setText("登录");
	}

	@Override
	protected void initListener() {
		weibo.setOnClickListener(this);
		qq.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	protected void initData() {}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.weibo:
			platfromLogin(SHARE_MEDIA.SINA);
			break;
		case R.id.tencent:
			platfromLogin(SHARE_MEDIA.QQ);
			break;
		default:
			break;
		}
	}
	
    /*
     * 	新浪、QQ的授权方法
     */
	private void platfromLogin(SHARE_MEDIA platfrom){
		// The SDK reports back through this activity's UMAuthListener methods: onStart, then
		// onComplete, onCancel or onError.
		mController.doOauthVerify(LoginActivity.this, platfrom, this);//获取两种平台的openid
	}
	
	/*
	 * 	登录方法
	 */
	private void login(String type,String token,String openID,String device_token){
		//接受返回的数据
		WebDataService.getUserID(type, token, openID, device_token,
				new StringCallBack() {
					
					@Override
					public void success(String response) {
						// The parsed reply supplies the userID that becomes both the push alias
						// and the stored login identity.
						CompanyUserID raw = GsonUtil.companyUserIDJsonToRaw(response);
						String userID=raw.getData().getUserID();//登录返回的userID
						addAlias(userID);
						SharedPreferences sp = getSharedPreferences("UserInfo",MODE_PRIVATE);
						SharedPreferences.Editor edit = sp.edit();
						// Login data is written and committed before the flag and broadcast below,
						// because receivers of "com.talretec.app.LOGIN" read "UserInfo" as soon as it
						// arrives.
						edit.putString("userID", userID);
						edit.putString("userToken", raw.getData().getUserToken());//登录返回的userToken
						edit.commit();
						BaseApplication.getInstance().setLogin(true);
						
						Intent intent=new Intent("com.talretec.app.LOGIN");
						sendBroadcast(intent);
						
						// showLoginDialog created this dialog just before login was called. This
						// success path and the error path dismiss it.
						dialog.dismiss();
						finish();
					}
					
					@Override
					public void error(WebDataException e) {
						Log.d("fragment_login", e.getMessage());
						// On failure the activity stays open so another platform can be tried;
						// nothing is written here, but getUserInfo has already replaced "UserInfo"
						// with the new nickname and avatar.
						dialog.dismiss();
						Toast.makeText(LoginActivity.this, "登录失败",
								Toast.LENGTH_LONG).show();
					}

				});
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

	/*
	 * 授权界面的回调接口
	 */
	@Override
	public void onCancel(SHARE_MEDIA platform) {
		// Cancelling authorization closes this screen only when the launching intent carries
		// isDataFromFragment equal to "0"; with the extra missing or empty the user stays on the
		// login screen.
		if (StringUtils.isEmpty(getIntent().getStringExtra("isDataFromFragment"))){
			
		}else if(getIntent().getStringExtra("isDataFromFragment").equals("0")){
			finish();
		}
	}



	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		// Both platforms put their id under "uid"; QQ also delivers its access_token in this
		// bundle, while Sina's token is read later from the profile info in getUserInfo.
		if(platform.equals(SHARE_MEDIA.SINA)){
			openID = value.getString("uid");//微博返回的openId叫uid
		}else if(platform.equals(SHARE_MEDIA.QQ)){
			openID = value.getString("uid");
			tokenID = value.getString("access_token");
		}	
		// Without a uid the flow ends here with a toast; no profile request or server call is
		// made.
		if (!TextUtils.isEmpty(openID)) {
			getUserInfo(platform);
		} else {
			Toast.makeText(this, "授权失败...", Toast.LENGTH_SHORT).show();
		}
	}

	/*
	 * 获取新浪和腾讯的用户信息
	 */
	private void getUserInfo(final SHARE_MEDIA platform) {
		mController.getPlatformInfo(LoginActivity.this, platform,
				new SocializeListeners.UMDataListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(int status, Map<String, Object> info) {
						// Only a 200 status with a non-null map continues; any other result ends
						// the flow with no dialog and no message.
						if (status == 200 && info != null) {
							String type;
							if(platform.equals(SHARE_MEDIA.SINA)){
								tokenID = (String) info.get("access_token");
								type=TYPE_SINA;
							}else{
								type=TYPE_QQ;
							}
							screen_name=(String) info.get("screen_name");
							profile_image_url=(String) info.get("profile_image_url");
							// clear() removes every key in "UserInfo", including a userID and
							// userToken from an earlier login, before the new nickname and avatar
							// are committed.
							edit.clear();
							edit.putString("screen_name", screen_name);
							edit.putString("profile_image_url", profile_image_url);
							edit.commit();
							// 此处返回的是设备信息
							SharedPreferences sp = getSharedPreferences("config",MODE_PRIVATE);
							device_token = sp.getString("device_token", "");
							// 没有device_token时不进行登录
							if (!device_token.equals("")) {
								// 请求服务端
								showLoginDialog();
								login(type, tokenID, openID, device_token);
							}
						}
					}
				});
	}
	/*
	 * 登录的loading状态
	 */
	private void showLoginDialog(){
		// Each call builds a new dialog and overwrites the field, so the login callbacks dismiss
		// the most recently shown one.
		AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
		View view=View.inflate(LoginActivity.this, R.layout.dialog_loading, null);
		builder.setView(view);
		dialog=builder.create();
		dialog.show();
	}
	

	/*
	 * 回调接口
	 */
	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
		
	}

	@Override
	public void onStart(SHARE_MEDIA platform) {
		// Only the toast text depends on connectivity; authorization proceeds either way.
		if (NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
			Toast.makeText(this, "开始授权...", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(LoginActivity.this, "请检查你的网络...", Toast.LENGTH_SHORT).show();
		}
	}
	/*
	 * 增加QQ第三方授权的方法
	 */
	private void addQZoneQQPlatform() {
		String appId = "YOUR_QQ_APP_ID";
		String appKey = "YOUR_QQ_APP_KEY";
		// QQ and QZone handlers are created with the same app id and key.
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(
				LoginActivity.this, appId, appKey);
		qqSsoHandler.setTargetUrl("http://www.umeng.com");
		qqSsoHandler.addToSocialSDK();
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
				LoginActivity.this, appId, appKey);
		qZoneSsoHandler.addToSocialSDK();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SSO clients return through the activity result; passing it to the handler registered for
		// this request code lets the SDK finish authorization and call back this listener.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	/*
	 * 添加alias
	 */
	private void addAlias(final String userID){
		// PushAgent.addAlias runs on a background thread with the fixed alias type "talretec"; any
		// exception is only printed and does not stop the success path that called it.
		new AsyncTask<Void, Void, Void>() {
			 
		    @Override
		    protected Void doInBackground(Void... params) {
		        try {
		        	PushAgent.getInstance(LoginActivity.this).addAlias(userID, "talretec");
		        } catch (Exception e) {
		             
		            e.printStackTrace();
		        }
		        return null;
		    }
		    @Override
		    protected void onPostExecute(Void result) {
		        super.onPostExecute(result);
		    }
		}.execute();    
	}
	
}
