/*
 * Shows the user's followed job keywords as tappable tags in a flow layout inside the list header,
 * with a list of matching company jobs below them. initView reads the userID from the "UserInfo"
 * preferences and must run before initListener and initData, which use the views and the ID it
 * sets. Each fetch through getInviteJobsCompanyList rebuilds the tags and refills the adapter's
 * list from the latest response. Adding a keyword posts it with the stored city and then
 * refetches, and tapping a tag opens a dialog that cancels that subscription by its subscribeID
 * and then refetches.
 */
package com.talretec.jobuiv2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talretec.jobuiv2.adapter.InviteJobCompanyAdapter;
import com.talretec.jobuiv2.base.BaseActivity;
import com.talretec.jobuiv2.base.BaseApplication;
import com.talretec.jobuiv2.domain.InviteJob;
import com.talretec.jobuiv2.domain.InviteJobFromCompany;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.object.RawInviteJob;
import com.talretec.jobuiv2.object.RawResult;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.AndroidUtils;
import com.talretec.jobuiv2.util.CollectionUtils;
import com.talretec.jobuiv2.util.GsonUtil;
import com.talretec.jobuiv2.util.ViewUtils;
import com.talretec.jobuiv2.xlistview.XListView;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class InviteJobActivity extends BaseActivity implements OnClickListener,XListView.IXListViewListener{
	
	/**
	 * Latest parsed response; showDeleteDialog reads subscribe IDs from it by tag position, so it
	 * has to be the response the current tags were built from.
	 */
	private RawInviteJob rawInviteJob;
	private LinearLayout back;
	private EditText mEditText;
	private Button add;
	private FlowLayout fl_tag;
	/**
	 * Tags from the latest response; stays null until a response arrives with a non-empty job
	 * list.
	 */
	private List<InviteJob> AllJobTagList;
	/**
	 * Filled in place rather than replaced, so the adapter built in findViewById keeps showing
	 * this same list instance.
	 */
	private List<InviteJobFromCompany> AllCompanyJobList = new ArrayList<InviteJobFromCompany>();
	private XListView mListView;
	private LayoutInflater inflater;
	private RelativeLayout rl_circleProgressBar;
	private SharedPreferences sp;
	private InviteJobCompanyAdapter inviteJobAdapter;
	/**
	 * Pixel values for tag padding and margins, recomputed in addItem for each tag.
	 */
	private int dp2pxLeft;
	private int dp2pxTop;
	private int dp2pxRight;
	private int dp2pxBottom;
	private GridView tag;
	private String userID;
	private TextView desc;
	private String formAction = "subscribe_user_job";
	private String formAction_cancleJob = "subscribe_user_cancleJob";
	private String jobKw;
	/**
	 * Read once when the activity is constructed; every added keyword is posted with this city.
	 */
	private String cityKw = BaseApplication.getInstance().getCity();
	private TextView tv_title;
	private TextView tv_content;
	private TextView tv_post;
	private TextView tv_neg;
	
	@Override
	protected void beforeInitView() {
		// Must come before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_invite_job);
	}

	@Override
	protected void initView() {
		findViewById();
		inflater = LayoutInflater.from(this);
		sp = getSharedPreferences("UserInfo",Context.MODE_PRIVATE);
		// Falls back to an empty string when nothing is saved, and that value is still sent with
		// every request.
		userID = sp.getString("userID", "");
	}
	
	private void findViewById() {
		back = (LinearLayout) findViewById(R.id.ll_back);
		desc=(TextView)findViewById(R.id.company_title);
		mListView = (XListView) findViewById(R.id.lv_invite_job);
		// Both pull gestures are off, so onRefresh and onLoadMore never need to load; data reloads
		// only after an add or a delete.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(AndroidUtils.getCurrentTime());
		// The header is added before setAdapter below, which older ListView versions require.
		initHeaderView();
		rl_circleProgressBar = (RelativeLayout) findViewById(R.id.rl_ProgressBar);
		inviteJobAdapter = new InviteJobCompanyAdapter(AllCompanyJobList,this,options);
		mListView.setAdapter(inviteJobAdapter);
		desc.setText("我关注的职位");
	}

	private void initHeaderView() {
	    View view = View.inflate(this,R.layout.header_intenional_job,null);
	    mEditText = (EditText) view.findViewById(R.id.et_search);
	    add = (Button) view.findViewById(R.id.bt_search);
	    fl_tag = (FlowLayout) view.findViewById(R.id.fl_job_tag);
	    mListView.addHeaderView(view);
    }

	@Override
	protected void initListener() {
		add.setOnClickListener(this);
		back.setOnClickListener(this);
	}
	
	@Override
	protected void initData() {
		rl_circleProgressBar.setVisibility(View.VISIBLE);
		getInviteJobsCompanyList(userID);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.bt_search:
			InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(mEditText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			jobKw = mEditText.getText().toString();
			// The match is exact and case-sensitive: typing "Java" when a "Java" tag exists shows
			// a toast and stops, but "java" passes.
			if(!CollectionUtils.isEmpty(AllJobTagList)){
				for(InviteJob job : AllJobTagList){
					if(jobKw.equals(job.getJobKw())){
						AndroidUtils.toast(this, "关键字不能重复");
						return;
					}
				}
			}
			if(StringUtils.isEmpty(jobKw)){
				AndroidUtils.toast(this, "职位不能为空");
				return;
			}
			rl_circleProgressBar.setVisibility(View.VISIBLE);
			// The overlay stays visible until a callback hides it, either directly or through the
			// refetch.
			WebDataService.postInviteJobs(formAction, jobKw,cityKw,userID,new StringCallBack() {
			
			@Override
			public void success(String response) {
				RawResult rawData = GsonUtil.rawFollowJsonToRaw(response);
				// Only a result above zero counts as added; zero or less just hides the overlay
				// with no message.
				if(rawData.getData().getResult() > 0){
					AndroidUtils.toast(InviteJobActivity.this, "添加成功");
					getInviteJobsCompanyList(userID);
				}else{
					rl_circleProgressBar.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void error(WebDataException e) {
				rl_circleProgressBar.setVisibility(View.GONE);
				AndroidUtils.toast(InviteJobActivity.this, "添加失败");
				Log.d("InviteJobActivity", e.getMessage());
			}
		});
		default:
			break;
		}
	}

	
	/**请求tag列表数据**/
	protected void getInviteJobsCompanyList(String uID) {
	    WebDataService.getInviteJobsFromCompany(uID,new StringCallBack(){

	    	@Override
	    	public void success(String response) {
				rl_circleProgressBar.setVisibility(View.GONE);
				// The overlay is already hidden here, even if parsing returns null and nothing is
				// redrawn.
				rawInviteJob = GsonUtil.rawInviteJobJsonToRaw(response);
				if(rawInviteJob != null){
					if(CollectionUtils.isEmpty(rawInviteJob.getData().getJobList())){
						// An empty job list only hides the tag area; the old tag views and
						// AllJobTagList are left as they were.
						fl_tag.setVisibility(View.GONE);
					}else{
						fl_tag.setVisibility(View.VISIBLE);
						clearJobTagListResult();
						// Old tag views are removed before re-adding so tags are not doubled on
						// each refetch.
						fl_tag.removeAllViews();
						AllJobTagList = rawInviteJob.getData().getJobList();
						for(int i = 0;i < AllJobTagList.size();i++){
							// Each tag gets its index, e.g. the third keyword gets 2, which the
							// delete dialog uses to find its subscribeID.
							addItem(AllJobTagList.get(i).getJobKw(),i);
						}
					}
					// The previous entries are dropped even when the new company job list is empty.
					clearCompanyJobListResult();
					if(!CollectionUtils.isEmpty(rawInviteJob.getData().getCompanyJobList())){
						AllCompanyJobList.addAll(rawInviteJob.getData().getCompanyJobList());
						inviteJobAdapter.notifyDataSetChanged();
					}
				}
		    }
	    	
			@Override
			public void error(WebDataException e) {
				rl_circleProgressBar.setVisibility(View.GONE);
				Log.d("InviteJobActivity", e.getMessage());
			}
		});
    }
	
	/**动态增加tag**/
	private void addItem(String keyword,final int position) {
		final TextView textView = new TextView(this);
		textView.setBackgroundResource(R.drawable.click_selector);
		// Each tag gets 16dp horizontal and 8dp vertical padding, and the same values are used as
		// its margins.
		dp2pxLeft = ViewUtils.dp2px(this, 16);
		dp2pxTop = ViewUtils.dp2px(this, 8);
		dp2pxRight = ViewUtils.dp2px(this, 16);
		dp2pxBottom = ViewUtils.dp2px(this, 8);
		textView.setPadding(dp2pxLeft, dp2pxTop, dp2pxRight, dp2pxBottom);
		FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
		FlowLayout.LayoutParams.WRAP_CONTENT,FlowLayout.LayoutParams.WRAP_CONTENT);
		params.rightMargin = dp2pxRight;
		params.topMargin =dp2pxTop;
		params.leftMargin = dp2pxLeft;
		params.bottomMargin = dp2pxBottom;
		textView.setEnabled(true);
		textView.setLayoutParams(params);
		textView.setText(keyword);
		// The plain setTextSize overload takes scaled pixels, so this size follows the user's font
		// setting.
		textView.setTextSize(14);
		textView.setTextColor(getResources().getColor(R.color.black));
		TextPaint tp = textView.getPaint(); 
		// Draws synthetic bold on the paint instead of switching to a bold typeface.
		tp.setFakeBoldText(true);
		textView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is fixed when the tag is built and matches rawInviteJob only until
				// the tags are next rebuilt.
				showDeleteDialog(position);
			}
		});
		fl_tag.addView(textView);
	}
	
	/**弹出dialog**/
	private void showDeleteDialog(final int position) {
		
		//用from方法获取到dialog layout文件
		View view = LayoutInflater.from(InviteJobActivity.this).inflate(R.layout.updatadialog_layout,null);
		//得到各个控件
		tv_title = (TextView) view.findViewById(R.id.tv_title);// Title
		tv_content = (TextView) view.findViewById(R.id.tv_content);// 内容  
		tv_post = (TextView) view.findViewById(R.id.positiveButton);// 确定
		tv_neg = (TextView) view.findViewById(R.id.negativeButton);// 取消
		
		//设置文案
		tv_title.setText("删除关键词");
		tv_content.setText("删除后将不再推荐相关信息");
		tv_post.setText("确定");
		tv_neg.setText("取消");
		
		//dialog相关设置  
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		//屏蔽返回键事件
		builder.setCancelable(false);
		// The builder has no content; the custom view is put on the dialog window after show().
		final AlertDialog mAlertDialog = builder.create();
		
		//设置点击事件
		tv_post.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The subscription ID is found by the tag's position in the latest response's job
				// list.
				String subscribeID = rawInviteJob.getData().getJobList().get(position).getSubscribeID();
				WebDataService.cancleInviteJobsFromCompany(formAction_cancleJob,subscribeID,userID, new StringCallBack() {
				
				@Override
				public void success(String response) {
					AndroidUtils.toast(InviteJobActivity.this, "删除成功");
					// The refetch then rebuilds the tags from the server. The dialog closes only
					// on success; on error it stays open and the error is only logged.
					AllJobTagList.remove(position);
					getInviteJobsCompanyList(userID);
					mAlertDialog.dismiss();
					}
					
				@Override
				public void error(WebDataException e) {
					Log.d("InviteJobActivity", e.getMessage());
					}
				});
			}
		});
							
		//设置取消操作
		tv_neg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mAlertDialog.dismiss();
			}
		});
							
		mAlertDialog.show(); 
		// This is done after show(), since show() is when AlertDialog installs its own content,
		// which would otherwise replace this view.
		mAlertDialog.getWindow().setContentView(view); //加载显示
		// Stretches the dialog to full screen width with wrap-content height.
		mAlertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
	
	/**清楚标签数据**/
	private void clearJobTagListResult() {
		// This check is needed because the list is null until the first non-empty job list
		// arrives.
		if(AllJobTagList != null){
			AllJobTagList.clear();
		}
	}
	
	private void clearCompanyJobListResult(){
		if(AllCompanyJobList != null){
			AllCompanyJobList.clear();
		}
		if (inviteJobAdapter != null) {
			// Notifying here redraws the list as empty right away, even when the new response adds
			// nothing.
			inviteJobAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Left empty because pull-to-refresh is disabled in findViewById.
	 */
	@Override
    public void onRefresh() {
		 
    }

	/**
	 * Left empty because load-more is disabled in findViewById.
	 */
	@Override
    public void onLoadMore() {
    }	

}
