/*
 * Lists the albums the logged-in user follows. A header above the list shows the count passed in
 * the "totalNum" intent extra. The data step shows a spinner and asks the web service for the
 * user's follow list of type "album". The callback parses the JSON into a RawAlbum and binds its
 * list to an AlbumAdapter. On failure the spinner is hidden, a toast is shown and the message is
 * logged.
 */
package com.talretec.jobuiv2;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talretec.jobuiv2.adapter.AlbumAdapter;
import com.talretec.jobuiv2.base.BaseActivity;
import com.talretec.jobuiv2.domain.AlbumInfo;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.object.RawAlbum;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.GsonUtil;
import com.talretec.jobuiv2.util.SpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 查看专辑关注
 */
public class AlbumFollowActivity extends BaseActivity
{
	private LinearLayout back;
	private TextView desc;
	private TextView followCount;
	private ListView albumList;
	private View header;
	private AlbumAdapter adapter;
	private RelativeLayout rl_circleProgressBar;
	
	/**
	 * Holds the list from the latest successful response; clearResult empties it and refreshes the
	 * adapter.
	 */
	private List<AlbumInfo> albumFollowList;
	
	@Override
	protected void beforeInitView()
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_companyfollow);
	}

	@Override
	protected void initView()
	{
		// While no response has arrived, both fields are still null, so this call changes nothing
		// at that point.
		clearResult();
		header = LayoutInflater.from(this).inflate(R.layout.follow_header, null);
		followCount = (TextView) header.findViewById(R.id.tv_follow_count);
		albumList = (ListView) findViewById(R.id.followList);
		// The header is added before the callback sets an adapter, because older Android versions
		// accept headers only before setAdapter.
		albumList.addHeaderView(header);
		
		back = (LinearLayout) findViewById(R.id.ll_back);
		rl_circleProgressBar = (RelativeLayout)findViewById(R.id.rl_circleProgressBar);
		desc = (TextView) findViewById(R.id.company_title);
		desc.setText("我关注的专辑");
		// A missing "totalNum" extra is null and is concatenated as the text "null".
		followCount.setText("你关注了"+" "+getIntent().getStringExtra("totalNum")+"个"+"专辑");
	}

	@Override
	protected void initListener()
	{
		back.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
	}

	@Override
	protected void initData()
	{
		// The spinner is hidden on error, or on success once the list, empty or not, has been bound.
		rl_circleProgressBar.setVisibility(View.VISIBLE);
		getFollowAlbum();
	}
	
	private void getFollowAlbum()
	{
		// The user ID comes from the "UserInfo" preferences and is passed to the request as is.
		String userID = SpUtils.getUserID(this, "UserInfo");
		WebDataService.getFollowList(userID, "album", new StringCallBack()
		{
			@Override
			public void success(String response)
			{
				RawAlbum rawData = GsonUtil.rawAlbumJsonToRaw(response);
				albumFollowList = rawData.getData().getList();
				// A null list binds nothing, so the spinner then stays visible.
				if(albumFollowList != null)
				{	
					adapter = new AlbumAdapter(albumFollowList ,AlbumFollowActivity.this ,options);
					albumList.setAdapter(adapter);
					rl_circleProgressBar.setVisibility(View.GONE);
				}
			}
			@Override
			public void error(WebDataException e)
			{
				rl_circleProgressBar.setVisibility(View.GONE);
				Toast.makeText(AlbumFollowActivity.this,"获取数据失败",Toast.LENGTH_LONG).show();
				Log.e("AlbumFollowActivity", e.getMessage());
			}
		});
	}
	
	private void clearResult()
	{
		if(albumFollowList != null)
		{
			albumFollowList.clear();
		}
		if(adapter != null)
		{
			adapter.notifyDataSetChanged();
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
}
