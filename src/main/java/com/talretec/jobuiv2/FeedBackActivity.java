/*
 * Lets a user send feedback. On submit it checks that the email and content fields are not empty.
 * It then collects the app version name, the Android release and the device model, and posts them
 * with the fixed form action through WebDataService. A toast reports the outcome, and the screen
 * stays open after submitting.
 */
package com.talretec.jobuiv2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talretec.jobuiv2.base.BaseActivity;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.object.FeedBackContent;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.GsonUtil;
import com.umeng.analytics.MobclickAgent;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
	   private LinearLayout back;
	    private TextView desc;
	    private TextView submit_btn;
	    private EditText feedbackContent_edt;
	    private EditText feedbackEmail_edt;
	    private String contact;
	    private String content;
	    /**
	     * Fixed action name sent with every feedback request.
	     */
	    private String formAction = "system_user_feedback";
	    private String appVS;
	    private String systemVS;
	    private String phoneModel;

	    @Override
	    protected void beforeInitView() {
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.activity_feedback);
	    }

	    @Override
	    protected void initView() {
	        back = (LinearLayout) findViewById(R.id.ll_back);
	        desc = (TextView) findViewById(R.id.company_title);
	        submit_btn = (TextView) findViewById(R.id.submit_btn);
	        feedbackContent_edt = (EditText) findViewById(R.id.feedbackContent_edt);
	        feedbackEmail_edt = (EditText) findViewById(R.id.feedbackEmail_edt);
	        desc.setText("用户反馈");

	    }

	    public String getSysVersion() {

	        return Build.VERSION.RELEASE;
	    }
	    public String getModel(){
	    	return Build.MODEL;
	    	
	    }
	    
       /**
        * Reads this app's version name from the package manager. Any exception during the lookup
        * is printed and the fixed unknown-version text is returned instead, so the request always
        * gets a value.
        */
       private String getVersion() 
       { 
	     String versionName;
	     try 
	     {   //获取PackageManager的实例  
	     PackageManager pm = FeedBackActivity.this.getPackageManager();   
	    //getPackageName()是当前应用的包名
	      PackageInfo pi = pm.getPackageInfo( getPackageName(),0);
	      versionName = pi.versionName; 
         } catch (Exception e)   {   
            e.printStackTrace();
        versionName = "版本未知";  
        } 
              return versionName; 
         }
	    @Override
	    protected void initListener() {
	        // back and submit_btn must already be found in initView, or these calls fail with a
	        // null pointer.
	        back.setOnClickListener(this);
	        submit_btn.setOnClickListener(this);
	    }

	    @Override
	    protected void initData() {
	    	
	    }

	    @Override
	    public void onClick(View v) {
	        switch (v.getId()) {
	            case R.id.ll_back:
	                finish();
	                break;
	            case R.id.submit_btn:
	            	contact = feedbackEmail_edt.getText().toString();
	            	// Email is checked before content, so when both are empty only the email toast
	            	// shows. break leaves the switch without sending anything.
	            	if(contact==null || contact.isEmpty()){
	            		Toast.makeText(FeedBackActivity.this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
	            		break;
	            	}
	            	content = feedbackContent_edt.getText().toString();
	            	if(content == null || content.isEmpty()){

	            		Toast.makeText(FeedBackActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
	            		break;
	            	}
	            	// Device details are read at submit time and kept in fields only until this
	            	// request is built.
	            	appVS = getVersion();
	            	systemVS = getSysVersion();
	            	phoneModel = getModel();
        			WebDataService.feedbackForUser(formAction, contact , appVS, systemVS, phoneModel, content, new StringCallBack() {
    					
    					@Override
    					public void success(String response) {
    						FeedBackContent feedback = GsonUtil.rawFeedBackJsonToRaw(response);
    						// Only a result of "1" counts as success and shows a toast. Any other
    						// result leaves the screen silent.
    						if(feedback.getData().getResult().equals("1")){
    						    Toast.makeText(FeedBackActivity.this, "提交成功", Toast.LENGTH_LONG).show();
    						}
    						
    					}
    					
    					@Override
    					public void error(WebDataException error) {
    						error.getMessage();
    						// A failed request only shows a toast. The typed text stays in the
    						// fields, so the user can submit again.
    						Toast.makeText(FeedBackActivity.this, "提交失败", Toast.LENGTH_LONG).show();
    					}
    				});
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
	    	// Reports pause and resume to the Umeng analytics agent, as the other screens here do.
	    	MobclickAgent.onResume(this);
	    }
	}
