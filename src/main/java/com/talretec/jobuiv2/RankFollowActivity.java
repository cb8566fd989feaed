/*
 * Shows the rankings the current user follows. initView puts the count from the starting intent
 * into a list header. initData then clears any earlier result, shows the progress overlay and asks
 * the web service for the user's followed items of type rank. The reply is parsed into RankFollow
 * entries and bound to the list through a new adapter, and the overlay is hidden after both
 * success and failure.
 */
package com.talretec.jobuiv2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talretec.jobuiv2.adapter.RankFollowAdapter;
import com.talretec.jobuiv2.base.BaseActivity;
import com.talretec.jobuiv2.domain.RankFollow;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.object.RawRank;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.GsonUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 排行榜关注的列表
 */
public class RankFollowActivity extends BaseActivity {
	private ListView rankList;
	private TextView followCount;
	private TextView desc;
	private View header;
	private List<RankFollow> rankFollowList;
	private RankFollowAdapter adapter;
	private LinearLayout back;
	private RelativeLayout rl_circleProgressBar;
	private String userID;
	
	@Override
	protected void initView() {
		// On first creation there is nothing to clear, as both the list and the adapter are still
		// null.
		clearResult();
		header = LayoutInflater.from(this).inflate(R.layout.follow_header, null);
		followCount = (TextView) header.findViewById(R.id.tv_follow_count);
		rankList = (ListView) findViewById(R.id.followList);
		// The header is added before any adapter is set, which older ListView versions require for
		// header views.
		rankList.addHeaderView(header);
		back = (LinearLayout) findViewById(R.id.ll_back);
		rl_circleProgressBar = (RelativeLayout) findViewById(R.id.rl_circleProgressBar);
		desc = (TextView) findViewById(R.id.company_title);
		desc.setText("我关注的榜单");

		// A missing totalNum extra is joined into the text as the word null.
		followCount.setText("你关注了 " + getIntent().getStringExtra("totalNum") + "个榜单");
	}

	@Override
	protected void initListener() {
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void initData() {
		clearResult();
		rl_circleProgressBar.setVisibility(View.VISIBLE);
		getFollowRanks();
	}

	private void getFollowRanks() {
		// An empty string is sent when no user id is stored.
		userID = getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("userID", "");
		WebDataService.getFollowList(userID, "rank", new StringCallBack() {
			@Override
			public void success(String result) {
				RawRank rawData = GsonUtil.rawRankJsonToRaw(result);
				rankFollowList = rawData.getData().getList();
				// An empty list gets its adapter too, as the list shows its header only with one.
				if (rankFollowList != null) {
					adapter = new RankFollowAdapter(RankFollowActivity.this, rankFollowList, options);
					rankList.setAdapter(adapter);
				}
				// The overlay is hidden whether or not a list came back, so a null list leaves the
				// screen without an adapter.
				rl_circleProgressBar.setVisibility(View.GONE);
			}

			@Override
			public void error(WebDataException ex) {
				rl_circleProgressBar.setVisibility(View.GONE);
				Toast.makeText(RankFollowActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
				Log.e("AlbumFollowActivity", ex.getMessage());
			}
		});
	}
	
	/**
	 * Empties the previous list and refreshes its adapter, so old rows are not shown while a
	 * reload runs.
	 */
	private void clearResult() {
		if (rankFollowList != null) {
			rankFollowList.clear();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void beforeInitView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_companyfollow);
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
}
