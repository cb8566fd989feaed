/*
 * Collects a company review made of free text, a star rating, two toggles for employee and
 * anonymous (both start as true) and a checkbox that clears and locks the stars. Confirm requires
 * non-empty text and a stored user ID, then sends everything with the company ID from the intent.
 * A parsed result above 1 counts as success, which shows a toast, broadcasts
 * "com.talretec.app.RESFRESH_UI" and closes the screen. The title shows the "companyName" extra or
 * a default prompt.
 */
package com.talretec.jobuiv2;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.talretec.jobuiv2.base.BaseActivity;
import com.talretec.jobuiv2.custom.CheckView;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.object.RawComment;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.GsonUtil;
import com.talretec.jobuiv2.util.SpUtils;
import com.talretec.jobuiv2.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 评论
 */
public class CommentActivity extends BaseActivity implements OnClickListener, OnRatingBarChangeListener,OnCheckedChangeListener
{
	private TextView confire;
	private EditText comment_content;
	private RatingBar rating_bar;
	private LinearLayout back;
	private TextView title;
	private CheckView cv_isEmployee;
	private CheckView cv_isAnonymous;
	//勾选后不能选分数
	private CheckBox cb_notComment;
	
	/**
	 * These start as true and change only when a CheckView reports a new state, so they are sent
	 * as true if the user never touches the views.
	 */
	private boolean isEmployee = true;
	private boolean isAnonymous = true;
	
	//获取公司id
	private String companyID;
	//获取用户id
	private String userID;
	//获取内容
	private String content;
	// 评论星标
	private TextView comment_type;
	private boolean ifChooseStar = true;

	
	@Override
	protected void beforeInitView()
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_comment);
	}

	@Override
	protected void initView()
	{
		findViewById();
		
	}

	private void findViewById()
	{
		rating_bar = (RatingBar) findViewById(R.id.rating_bar);
		confire = (TextView) findViewById(R.id.confire);
		comment_content = (EditText) findViewById(R.id.comment_content);
		back = (LinearLayout) findViewById(R.id.ll_back);
		title = (TextView) findViewById(R.id.company_title);
		cv_isEmployee = (CheckView) findViewById(R.id.isEmployee);
		cv_isAnonymous = (CheckView) findViewById(R.id.isAnonymous);
		comment_type = (TextView) findViewById(R.id.comment_type);
		cb_notComment =(CheckBox) findViewById(R.id.cb_notComment);
	}

	@Override
	protected void initListener()
	{
		confire.setOnClickListener(this);
		rating_bar.setOnRatingBarChangeListener(this);
		back.setOnClickListener(this);
		cb_notComment.setOnCheckedChangeListener(this);
		cv_isEmployee.setOnCheckedListener(new CheckView.OnCheckedListener()
		{
			@Override
			public void onChecked(boolean isChecked)
			{
				isEmployee = isChecked;
			}
		});
		cv_isAnonymous.setOnCheckedListener(new CheckView.OnCheckedListener()
		{
			@Override
			public void onChecked(boolean isChecked)
			{
				isAnonymous = isChecked;
			}
		});
		
	}

	@Override
	protected void initData()
	{
		String companyName = getIntent().getStringExtra("companyName");
		if(!TextUtils.isEmpty(companyName))
		{
			title.setText(companyName);
		}else
		{
			title.setText("我来说两句");
		}
		
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.confire:
			content = comment_content.getText().toString();
			if(!TextUtils.isEmpty(content))
			{
				// Read at submit time; a missing extra gives null.
				companyID = getIntent().getStringExtra("companyID");
				userID = SpUtils.getUserID(this, "UserInfo");
				// Without a stored user ID nothing is sent, and the text stays in the form.
				if(StringUtils.isEmpty(userID))
				{
					Toast.makeText(CommentActivity.this, "提交失败了...请检查是否登录",Toast.LENGTH_LONG).show();
					return;
				}
				// ratingNum is 0 when no star was chosen or the stars were cleared by the
				// checkbox.
				WebDataService.putComment(this,userID, companyID, content,isEmployee, isAnonymous, ratingNum, new StringCallBack()
				{
					@Override
					public void success(String response)
					{
						
							RawComment rawComment = GsonUtil.rawCommentJsonToRaw(response);
							
								// The result string is parsed as an integer, and only values above
								// 1 count as success. For example, "1" shows the failure toast and
								// keeps the form open.
								if( Integer.valueOf(rawComment.getData().getResult()) > 1)
								{
									Toast.makeText(CommentActivity.this, "提交成功,正在审核...",Toast.LENGTH_LONG).show();
									// Any receiver registered for this action is told that a
									// comment was submitted.
									Intent intent = new Intent("com.talretec.app.RESFRESH_UI");
									sendBroadcast(intent);
									finish();
								}else
								{
									Toast.makeText(CommentActivity.this, "提交失败",Toast.LENGTH_LONG).show();
								}
						
					}
					@Override
					public void error(WebDataException e)
					{
						// Errors are only logged, with no toast, and the form stays open.
						Log.i("commentActivity",e.getMessage());
					}
				});
			}else
			{
				Toast.makeText(this, "内容不能为空",Toast.LENGTH_LONG).show();
			}
			
			break;
		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * The last rating the bar reported, 0 until then; this is the value the submit sends.
	 */
	float ratingNum = 0;
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
	{
		rating_bar.setRating(rating);
		ratingNum = rating;
		// The float is truncated for the label: 3.5 becomes 3 and shows "一般", while any value
		// below 1 leaves the previous label unchanged.
		switch ((int)rating) {
		case 1:
			comment_type.setText("非常不满意");
			break;
		case 2:
			comment_type.setText("不满意");
			break;
		case 3:
			comment_type.setText("一般");
			break;
		case 4:
			comment_type.setText("满意");
			break;
		case 5:
			comment_type.setText("非常满意");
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
	/**
	 * Checking resets the stars to 0, clears the label and makes the bar read-only. Unchecking
	 * only makes the bar editable again and does not bring back the earlier rating.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		//勾选后清空评分并禁止选取
		if(isChecked)
		{
			ifChooseStar = false;
			rating_bar.setRating(0);
			comment_type.setText(null);
			rating_bar.setIsIndicator(true);
		}else
		{
			ifChooseStar = true;
			rating_bar.setIsIndicator(false);
		}
		
	}
}
