/*
 * Shows the companies the user follows, under a header that states the follow count passed in the
 * intent's "totalNum" extra. initView builds the header and the list. initData shows a progress
 * overlay and requests the user's "company" follow list, using the userID stored in the "UserInfo"
 * preferences. A successful response with a list gets a new adapter built on that list. The
 * progress overlay is hidden on success, on a null list and on error.
 */
package com.talretec.jobuiv2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talretec.jobuiv2.adapter.CompanyFollowAdapter;
import com.talretec.jobuiv2.base.BaseActivity;
import com.talretec.jobuiv2.domain.CompanyFollow;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.object.RawComp;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.GsonUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CompanyFollowActivity extends BaseActivity {
	private RelativeLayout rl_circleProgressBar;
	private TextView desc, followCount;
	private String userID, count;
	private LinearLayout back;
	private ListView companyList;
	private CompanyFollowAdapter adapter;
	private List<CompanyFollow> companyFollowList;
	private View header;
	
	@Override
	protected void beforeInitView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_companyfollow);
		
	}

	@Override
	protected void initView() {
		clearResult();
		// The header is inflated without a parent, and addHeaderView places it above the company
		// rows.
		header = LayoutInflater.from(this).inflate(R.layout.follow_header, null);
		followCount = (TextView) header.findViewById(R.id.tv_follow_count);
		companyList =(ListView) findViewById(R.id.followList);
		companyList.addHeaderView(header);
		back = (LinearLayout) findViewById(R.id.ll_back);
		rl_circleProgressBar = (RelativeLayout) findViewById(R.id.rl_circleProgressBar);
		desc = (TextView) findViewById(R.id.company_title);
		desc.setText("我关注的公司");
		//获取传过来的关注数并赋给followCount
		followCount.setText("你关注了 "+getIntent().getStringExtra("totalNum")+"家公司");
	}

	@Override
	protected void initListener() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void initData() {
		rl_circleProgressBar.setVisibility(View.VISIBLE);
		getFollowCompany();
	}
	
	private void getFollowCompany(){
		SharedPreferences sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		// userID falls back to an empty string when none is saved, and the request is still sent
		// with it.
		userID = sp.getString("userID", "");
		WebDataService.getFollowList(userID, "company", new StringCallBack() {

			@Override
			public void success(String result) {
				RawComp companyFollow = GsonUtil.rawCompanyJsonToRaw(result);
				companyFollowList = companyFollow.getData().getList();
				// An empty list gets its adapter too, as the list shows its header only with one.
				if(companyFollowList != null){
					adapter = new CompanyFollowAdapter(CompanyFollowActivity.this, companyFollowList, options);
					companyList.setAdapter(adapter);
					rl_circleProgressBar.setVisibility(View.GONE);
				}else{
					rl_circleProgressBar.setVisibility(View.GONE);
				}
				
			}

			@Override
			public void error(WebDataException exception) {
				rl_circleProgressBar.setVisibility(View.GONE);
				Toast.makeText(CompanyFollowActivity.this, "获取数据失败", Toast.LENGTH_LONG).show();
				Log.e("AlbumFollowActivity", exception.getMessage());
			}
		});
	}
	
	/**
	 * Both fields stay null until a fetch succeeds, so before that this does nothing. Afterwards
	 * it empties the current list and refreshes the adapter.
	 */
	private void clearResult(){
		if (companyFollowList!=null) {
			companyFollowList.clear();
		}if (adapter!=null) {
			adapter.notifyDataSetChanged();
		}

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The Umeng analytics session is paused and resumed with the activity.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
