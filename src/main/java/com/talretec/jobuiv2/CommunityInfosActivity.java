/*
 * Shows one community post (a long review, short comment or question) with its replies, and lets
 * the user post a reply. The post is a header view above an XListView whose adapter reads
 * replyList. getCommunityInfo reads commentID and type from the launching intent and fills the
 * like and comment counts from locally stored post info. It then fetches the post, and
 * initCommunityInfo fills the header and appends the replies. After a successful reply, or when a
 * new intent arrives, the replies are cleared before the post is fetched again, because loading
 * appends rather than replaces.
 */
package com.talretec.jobuiv2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talretec.jobuiv2.adapter.ReplyAdapter;
import com.talretec.jobuiv2.base.BaseActivity;
import com.talretec.jobuiv2.base.BaseApplication;
import com.talretec.jobuiv2.domain.CommunityReply;
import com.talretec.jobuiv2.domain.CompanyCommunity;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.object.RawComment;
import com.talretec.jobuiv2.object.RawCompanyCommunityInfos;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.AndroidUtils;
import com.talretec.jobuiv2.util.CollectionUtils;
import com.talretec.jobuiv2.util.GsonUtil;
import com.talretec.jobuiv2.util.LikeListener;
import com.talretec.jobuiv2.util.SpUtils;
import com.talretec.jobuiv2.util.StringUtils;
import com.talretec.jobuiv2.xlistview.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区点赞评论详情的页面
 */
public class CommunityInfosActivity extends BaseActivity implements View.OnClickListener, TextWatcher, XListView.IXListViewListener{
	private LinearLayout back,ll_short_comment,ll_long_comment,ll_question_comment;
	/**
	 * Both come from the launching intent. type picks which header block is shown and is also sent
	 * with each new reply.
	 */
	private String commentID,type;
	private List<CommunityReply> list;
	private TextView time, message;//长评
	private RatingBar rating_bar;
	private TextView like_sum, comment_sum;
	private ImageView icon, like_logo;
	private TextView name,tv_short_comment,tv_long_comment_title;//短评 求问
	private TextView tv_advantage,tv_defect,tv_suggestion;//长评
	private TextView title,tv_question_comment;//求问
	private List<CompanyCommunity> companyCommunityList;
	private LinearLayout ll_like,ll_adv,ll_def,ll_sug;
	/**
	 * Taken from the stored post info. When true, the counts come from the server response instead
	 * of the cached values.
	 */
	private boolean isNotification;
	/**
	 * Backing list for the ReplyAdapter. It is filled and cleared in place, each time followed by
	 * notifyDataSetChanged, so the adapter is never rebuilt.
	 */
	private List<CommunityReply> replyList= new ArrayList<CommunityReply>();;
	private XListView mListView;
	private ImageView share;
	private ReplyAdapter adapter;
	private EditText edt_check_input;
	private TextView tv_check_send;
    private boolean isVote = false;

	@Override
	protected void beforeInitView() {
		// requestWindowFeature has to come before setContentView, and setContentView has to come
		// before the view lookups in initView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cummunity);
	}

	@Override
	protected void initView() {
		findViewById();
	}

	private void findViewById() {
		// Keeps the keyboard hidden when the page opens, even though the layout holds the reply
		// EditText.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		edt_check_input = (EditText) findViewById(R.id.edt_check_input);
		tv_check_send = (TextView) findViewById(R.id.tv_check_send);
		back = (LinearLayout) findViewById(R.id.ll_back);
		title = (TextView) findViewById(R.id.company_title);
		mListView = (XListView)this.findViewById(R.id.pulltoScrollview);
		// Pull refresh and pull-to-load are off, and replies are loaded only by initCommunityInfo,
		// so onRefresh and onLoadMore are left empty.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(AndroidUtils.getCurrentTime());
		adapter = new ReplyAdapter(this, replyList, options );
		mListView.setAdapter(adapter);
		initHeaderView();
	}

	/**
	 * Inflates the post layout once and adds it as the list header, so the post scrolls with its
	 * replies. The views found here are the ones initCommunityInfo fills later.
	 */
	private void initHeaderView(){
		View headerView = View.inflate(this, R.layout.item_company_community, null);
		ll_like = (LinearLayout) headerView.findViewById(R.id.ll_like);//大心
		icon = (ImageView) headerView.findViewById(R.id.icon);
		like_logo = (ImageView) headerView.findViewById(R.id.like_logo);//小心
		name = (TextView) headerView.findViewById(R.id.userName);//用户名
		rating_bar = (RatingBar) headerView.findViewById(R.id.rating_bar);//小星星
		message = (TextView) headerView.findViewById(R.id.message);//职位
		tv_short_comment = (TextView) headerView.findViewById(R.id.tv_short_comment);//短评
		tv_long_comment_title = (TextView) headerView.findViewById(R.id.tv_long_comment_title);//长评的标题
		tv_advantage = (TextView) headerView.findViewById(R.id.tv_advantage);//我喜欢的
		tv_defect = (TextView) headerView.findViewById(R.id.tv_defect);//我不喜欢的
		tv_suggestion = (TextView) headerView.findViewById(R.id.tv_suggestion);//我希望改进的
		tv_question_comment = (TextView) headerView.findViewById(R.id.tv_question_comment);//求问
		time = (TextView) headerView.findViewById(R.id.time);//时间
		like_sum = (TextView) headerView.findViewById(R.id.like_sum);//点赞数
		comment_sum = (TextView) headerView.findViewById(R.id.comment_sum);//评论数
		ll_adv = (LinearLayout) headerView.findViewById(R.id.ll_adv);//我喜欢的图
		ll_def = (LinearLayout) headerView.findViewById(R.id.ll_def);//我不喜欢的图
		ll_sug = (LinearLayout) headerView.findViewById(R.id.ll_sug);//我希望改进的图
		ll_short_comment = (LinearLayout) headerView.findViewById(R.id.ll_short_comment);//短评
		ll_long_comment = (LinearLayout) headerView.findViewById(R.id.ll_long_comment);//长评
		ll_question_comment = (LinearLayout) headerView.findViewById(R.id.ll_question_comment);//求问
		mListView.addHeaderView(headerView);
	}

	@Override
	protected void initListener() {		
		back.setOnClickListener(this);
		edt_check_input.addTextChangedListener(this);
		tv_check_send.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		getCommunityInfo();
	}

	private void getCommunityInfo(){
		commentID = getIntent().getStringExtra("commentID");
		type=getIntent().getStringExtra("type");
		// Without a notification, the first counts shown are the cached ones from the stored post
		// info. With one, they stay unset until initCommunityInfo fills them from the response.
		isNotification = SpUtils.getPostInfo(this).isNotification();
		System.out.println(isNotification);
		if(!isNotification) {
			String commentNum = SpUtils.getPostInfo(this).getCommentNum();
			String likeNum = SpUtils.getPostInfo(this).getLikeNum();
			like_sum.setText(likeNum);
			comment_sum.setText(commentNum);
		}
		// The heart shows the locally stored liked state. The view is also tagged with its
		// drawable id and position 0, so it carries its current state alongside the image.
		boolean isLiked = SpUtils.getPostInfo(this).isLiked();
		if(isLiked){
			like_logo.setImageResource(R.drawable.red_heart);
			like_logo.setTag(R.string.TAG_IMAGE_RES,R.drawable.red_heart);
			like_logo.setTag(R.string.TAG_POSITION,0);
		}else{
			like_logo.setImageResource(R.drawable.grey_heart);
			like_logo.setTag(R.string.TAG_IMAGE_RES,R.drawable.grey_heart);
			like_logo.setTag(R.string.TAG_POSITION,0);
		}
		// Success hands the raw response to initCommunityInfo. A failure is only logged, which
		// leaves the header with just the cached counts and heart state.
		WebDataService.getCommunityNote(commentID,type, new StringCallBack() {

			@Override
			public void success(String result) {
				initCommunityInfo(result);
			}

			@Override
			public void error(WebDataException exception) {
				Log.e("getCommunityNote", exception.getMessage());
			}
		});
	}

	/**
	 * post is null when the post list is empty, so every use of post stays inside the non-empty
	 * check. The like listener is attached in both cases.
	 */
	private void initCommunityInfo(String result) {
		RawCompanyCommunityInfos info = GsonUtil.communityInfoJsonToRaw(result);
		companyCommunityList = info.getData().getInfo();
		// Only the first entry of the info list is used as the post.
		final CompanyCommunity post = CollectionUtils.isEmpty(companyCommunityList) ? null : companyCommunityList.get(0);
		like_logo.setOnClickListener(new LikeListener(this,like_sum,companyCommunityList, true));
		if(!CollectionUtils.isEmpty(info.getData().getInfo())){
			name.setText(post.getUserName());
			time.setText(post.getTime());
			message.setText(post.getCommentNum());
			ImageLoader.getInstance().displayImage(post.getUserFigure(), icon,
					options);
			// Example: a favoriteNum of "5" shows 6 when the post is locally liked and 5 when it
			// is not. The comment count is read from the same first entry.
			if(isNotification){
				// 与列表一致：本地赞过的帖子显示 favoriteNum + 1
				like_sum.setText(String.valueOf(Integer.parseInt(post.getFavoriteNum()) + (SpUtils.getPostInfo(this).isLiked() ? 1 : 0)));
				comment_sum.setText(info.getData().getInfo().get(0).getCommentNum());
			}
			// Falls back to a fixed title when the response has no company name.
			if(!TextUtils.isEmpty(info.getData().getCompanyName())){
				title.setText(info.getData().getCompanyName());
			}else{
				title.setText("查看帖子");
			}
			//判断是长评还是短评还是求问
			//长评
			if (!StringUtils.isEmpty(type)&&type.equals("review")) {
				ll_short_comment.setVisibility(View.GONE);
				ll_question_comment.setVisibility(View.GONE);
				ll_long_comment.setVisibility(View.VISIBLE);
				//长评的标题可能为空
				if (!TextUtils.isEmpty(post.getTitle())) {
					tv_long_comment_title.setVisibility(View.VISIBLE);
					tv_long_comment_title.setText(post.getTitle());
				}else{
					tv_long_comment_title.setVisibility(View.GONE);
				}
                //需要判断只有一项或者两项的情况
				if (post.getAdvantage()!=null&&!StringUtils.isEmpty(post.getAdvantage())) {
					ll_adv.setVisibility(View.VISIBLE);
					tv_advantage.setText(post.getAdvantage());
				}else{
					ll_adv.setVisibility(View.GONE);
				}
                //需要判断只有一项或者两项的情况
				if (post.getDefect()!=null&&!StringUtils.isEmpty(post.getDefect())) {
					ll_def.setVisibility(View.VISIBLE);
					tv_defect.setText(post.getDefect());
				}else{
					ll_def.setVisibility(View.GONE);
				}
                //需要判断只有一项或者两项的情况
				if (post.getSuggestion()!=null&&!StringUtils.isEmpty(post.getSuggestion())) {
					ll_sug.setVisibility(View.VISIBLE);
					tv_suggestion.setText(post.getSuggestion());
				}else{
					ll_sug.setVisibility(View.GONE);
				}
			}
			if (!StringUtils.isEmpty(type)&&type.equals("comment")) {
				ll_long_comment.setVisibility(View.GONE);
				ll_question_comment.setVisibility(View.GONE);
				ll_short_comment.setVisibility(View.VISIBLE);
				tv_short_comment.setText(post.getContent());
			}
			if (!StringUtils.isEmpty(type)&&type.equals("question")) {
				ll_long_comment.setVisibility(View.GONE);
				ll_short_comment.setVisibility(View.GONE);
				ll_question_comment.setVisibility(View.VISIBLE);
				tv_question_comment.setText(post.getContent());
			}
			// The grade is parsed as a whole number, so "4" gives four stars. An empty grade hides
			// the bar.
			if (!StringUtils.isEmpty(post.getTotalGrade())) {
				rating_bar.setRating(Integer.valueOf(post.getTotalGrade()));
			}else{
				rating_bar.setVisibility(View.GONE);
			}
			// Replies are appended to replyList rather than replacing it. Callers that reload the
			// post therefore call clearResult first, so the old replies are not shown twice.
			list = info.getData().getReplyList();
			if (!CollectionUtils.isEmpty(list)){
				replyList.addAll(list);
				adapter.notifyDataSetChanged();
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case  R.id.tv_check_send:
				// Only non-empty input is sent. A logged-in user's reply goes through putData;
				// otherwise the login screen opens with request code 100.
				if (!TextUtils.isEmpty(edt_check_input.getText().toString())) {
					//判断是否登陆没有跳转登陆页面
					if (BaseApplication.getInstance().isLogin()) {
						putData();
					}else{
						Intent intent = new Intent(this,LoginActivity.class);
						startActivityForResult(intent, 100);
					}
				}else{
					ToastUtil.showToast(this, "输入内容不能为空");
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
	 * Sends the typed reply for the post named by the current intent's commentID and type, using
	 * the userID saved in the "UserInfo" preferences. An empty userID only shows the not-logged-in
	 * toast.
	 */
	private void putData() {
		SharedPreferences sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		String userID = sp.getString("userID", "");
		if (!StringUtils.isEmpty(userID)) {
			String type =getIntent().getStringExtra("type");
			String id = getIntent().getStringExtra("commentID");
			String msg = edt_check_input.getText().toString();
			if(msg != null) {
				WebDataService.putCommentInfo(this, userID, id, type,msg, new StringCallBack() {

					@Override
					public void success(String result) {
						RawComment rawComment = GsonUtil.rawCommentJsonToRaw(result);
						// Counts as success only when the result's integer value is above 1: "2"
						// passes, while "1" or "0" shows the failure toast. On success the input
						// is cleared, the replies are emptied, and initData fetches the post again
						// so the list is rebuilt from the server.
						if(Integer.valueOf(rawComment.getData().getResult())>1){
							Toast.makeText(CommunityInfosActivity.this, "提交成功,正在审核...", Toast.LENGTH_LONG).show();
							edt_check_input.getText().clear();
							clearResult();
							initData();
						}else{
							Toast.makeText(CommunityInfosActivity.this, "提交失败", Toast.LENGTH_LONG).show();
						}

					}

					@Override
					public void error(WebDataException exception) {
						Toast.makeText(CommunityInfosActivity.this, "提交失败", Toast.LENGTH_LONG).show();
					}
				});
			}else{
				Intent intent = new Intent(this,LoginActivity.class);
				startActivityForResult(intent, 100);
			}
		}else{
			Toast.makeText(this, "您还没有登录", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Empties the shared reply list and notifies the adapter, so no rows show until the next load
	 * appends fresh replies.
	 */
	private void clearResult(){
		if (replyList!=null) {
			replyList.clear();
		}if (adapter!=null) {
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The send button's background follows whether the input is empty. This changes its look
		// only, since onClick checks for empty input itself.
		if (s.length()==0) {
			tv_check_send.setBackgroundResource(R.drawable.btn_send_comments_unfocus);
		}else{
			tv_check_send.setBackgroundResource(R.drawable.btn_send_comments_focus);
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The Umeng analytics session is paused and resumed in step with the activity.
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
		// Replacing the intent makes later getIntent calls in getCommunityInfo and putData read
		// the new commentID and type. The old post's replies are cleared before the new ones load.
		this.setIntent(intent);
		clearResult();
		getCommunityInfo();
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}
}
