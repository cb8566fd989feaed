/*
 * Specialises the paged company tab for community posts. requestPage asks WebDataService for a
 * page, and addPage unwraps the parsed response and appends its posts to the shared allList for
 * ShortCommentAdapter to show. A broadcast receiver registered in initView and removed in
 * onDestroyView reloads from page one on the refresh action. A tap writes the post's counts and
 * liked state to SpUtils before opening it.
 */
package com.talretec.jobuiv2.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talretec.jobuiv2.CommentActivity;
import com.talretec.jobuiv2.CommunityInfosActivity;
import com.talretec.jobuiv2.CompanyIndexActivity;
import com.talretec.jobuiv2.DB.LikeDao;
import com.talretec.jobuiv2.LoginActivity;
import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.adapter.ShortCommentAdapter;
import com.talretec.jobuiv2.base.BaseActivity;
import com.talretec.jobuiv2.base.BaseApplication;
import com.talretec.jobuiv2.domain.CompanyCommunity;
import com.talretec.jobuiv2.domain.PostInfo;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.object.RawCompanyCommunity;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.CollectionUtils;
import com.talretec.jobuiv2.util.GsonUtil;
import com.talretec.jobuiv2.util.SpUtils;

import java.util.List;

/**
 * 公司主页的点评标签：长评、短评和求问，分页加载，点赞由 ShortCommentAdapter 里的 LikeListener 处理。
 * 点一条帖子打开 CommunityInfosActivity；"我来说两句"登录后打开 CommentActivity，否则打开登录。
 */
public class Fragment_CompanyCommunity extends CompanyTabListFragment<CompanyCommunity> implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView tv_write_comment;

	public Fragment_CompanyCommunity() {
		// Passes this tab's layout and the ids of its list, empty hint and progress bar to the
		// base, which looks them up in initView.
		super(R.layout.fragment_company_community, R.id.lv_community, R.id.tv_community_empty, R.id.pb_community);
	}

	@Override
	protected BaseAdapter createAdapter() {
		// The adapter gets allList itself, so posts appended by addPage appear once the base
		// notifies it.
		return new ShortCommentAdapter(activity, allList, CompanyIndexActivity.options);
	}

	@Override
	protected void requestPage(int page, StringCallBack callBack) {
		WebDataService.getCompanyCommunity(companyID, page, callBack);
	}

	@Override
	protected int addPage(String response) {
		RawCompanyCommunity rawCommunity = GsonUtil.companyCommunityJsonToRaw(response);
		List<CompanyCommunity> communityList = rawCommunity.getData().getCommunityList();
		// A null or empty page adds nothing, but its total still counts toward the end-of-list
		// check.
		if (!CollectionUtils.isEmpty(communityList)) {
			allList.addAll(communityList);
		}
		// The base compares this total with currentPage * countPage.
		return rawCommunity.getData().getTotalNum();
	}

	@Override
	public void initView() {
		// 发帖成功后 CommentActivity 发出刷新广播，重新加载第一页。与 onDestroyView 的注销成对
		IntentFilter filter = new IntentFilter();
		filter.addAction(BaseActivity.RESFRESH);
		// initView runs each time the view is built, and onDestroyView unregisters each time it is
		// torn down, so registrations never stack up.
		activity.registerReceiver(mBroadcastReceiver, filter);
		tv_write_comment = (TextView) getView().findViewById(R.id.tv_write_comment);
		// super.initView sets mListView and the adapter; initListener relies on both, and
		// BaseFragment calls it only after initView returns.
		super.initView();
	}

	@Override
	public void initListener() {
		tv_write_comment.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_write_comment:
			if (BaseApplication.getInstance().isLogin()) {
				Intent comment = new Intent(activity, CommentActivity.class);
				comment.putExtra("companyID", companyID);
				// The cast means this tab works only when hosted by CompanyIndexActivity.
				comment.putExtra("companyName", ((CompanyIndexActivity) activity).getCompanyName());
				startActivity(comment);
			} else {
				//若未登录，则弹出登录界面
				Intent login = new Intent(activity, LoginActivity.class);
				startActivity(login);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 位置含列表的头部，getItemAtPosition 对头部和底部返回 null
		Object item = parent.getItemAtPosition(position);
		// Header and footer rows give null or non-post items, and the instanceof check skips them.
		if (!(item instanceof CompanyCommunity)) {
			return;
		}
		CompanyCommunity post = (CompanyCommunity) item;
		// 帖子页先显示这里看到的评论数、赞数和红心：本地赞过的帖子显示 favoriteNum + 1，与列表一致
		int postID = Integer.parseInt(post.getCommentID());
		boolean isLiked = LikeDao.queryIfLikedById(activity, postID);
		// For example, a favoriteNum of "7" with a local like gives "8". parseInt throws if
		// favoriteNum or commentID is not numeric.
		int likeNum = Integer.parseInt(post.getFavoriteNum()) + (isLiked ? 1 : 0);
		SpUtils.setPostInfo(activity, new PostInfo(post.getCommentNum(), String.valueOf(likeNum), isLiked, false));
		Intent intent = new Intent(activity, CommunityInfosActivity.class);
		intent.putExtra("commentID", post.getCommentID());
		// The post's type travels with its id to the detail page.
		intent.putExtra("type", post.getType());
		startActivity(intent);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BaseActivity.RESFRESH.equals(intent.getAction())) {
				// Drops all loaded pages and fetches page one again.
				reload();
			}
		}
	};

	@Override
	public void onDestroyView() {
		// Unregistering before super matches the registration made in initView for this same view.
		activity.unregisterReceiver(mBroadcastReceiver);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 从帖子页回来时按本地的赞重画红心
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
