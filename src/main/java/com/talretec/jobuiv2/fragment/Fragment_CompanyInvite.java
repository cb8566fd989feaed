package com.talretec.jobuiv2.fragment;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.adapter.CompanyJobAdapter;
import com.talretec.jobuiv2.base.BaseFragment;
import com.talretec.jobuiv2.domain.CompanyJob;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.object.RawCompanyJob;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.AndroidUtils;
import com.talretec.jobuiv2.util.CollectionUtils;
import com.talretec.jobuiv2.util.GsonUtil;
import com.talretec.jobuiv2.xlistview.XListView;
import com.talretec.jobuiv2.xlistview.XListView.IXListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司主页的招聘标签：公司的职位，分页加载。点一行由 CompanyJobAdapter 打开 JobIntroduceActivity。
 */
public class Fragment_CompanyInvite extends BaseFragment implements IXListViewListener {

	private XListView mListView;
	private TextView tv_empty;
	private ProgressBar pb_loading;
	private CompanyJobAdapter companyJobAdapter;
	private List<CompanyJob> allJobList = new ArrayList<CompanyJob>();
	/**
	 * Pages start at 1, and countPage is the page size sent as p.
	 */
	private int currentPage = 1;
	private int countPage = 10;
	private boolean isLoadAll = false;
	private String companyID;

	@Override
	public int getLayoutResourceId() {
		return R.layout.fragment_company_invite;
	}

	@Override
	public void initView() {
		tv_empty = (TextView) getView().findViewById(R.id.tv_invite_empty);
		pb_loading = (ProgressBar) getView().findViewById(R.id.pb_invite);
		mListView = (XListView) getView().findViewById(R.id.lv_invite);
		// 只有加载更多，滑到底自动加载
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(AndroidUtils.getCurrentTime());
		companyJobAdapter = new CompanyJobAdapter(allJobList, activity);
		mListView.setAdapter(companyJobAdapter);
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initData() {
		// 公司id来自 CompanyIndexActivity 的 intent
		companyID = activity.getIntent().getStringExtra("companyID");
		// 翻页离开再回来时视图会重建，从第一页重新加载
		allJobList.clear();
		currentPage = 1;
		pb_loading.setVisibility(View.VISIBLE);
		getCompanyJob();
	}

	private void getCompanyJob() {
		WebDataService.getCompanyJob(currentPage, countPage, Integer.parseInt(companyID), new StringCallBack() {
			@Override
			public void success(String response) {
				pb_loading.setVisibility(View.GONE);
				RawCompanyJob rawCompanyJob = GsonUtil.companyJobJsonToRaw(response);
				int totalNum = rawCompanyJob.getData().getTotalNum();
				List<CompanyJob> jobList = rawCompanyJob.getData().getJobList();
				if (!CollectionUtils.isEmpty(jobList)) {
					allJobList.addAll(jobList);
				}
				// 第一页就没有职位时显示提示
				if (allJobList.isEmpty()) {
					tv_empty.setVisibility(View.VISIBLE);
				}
				isLoadAll = totalNum <= currentPage * countPage;
				mListView.setPullLoadEnable(!isLoadAll);
				mListView.stopLoadMore();
				companyJobAdapter.notifyDataSetChanged();
			}

			@Override
			public void error(WebDataException e) {
				pb_loading.setVisibility(View.GONE);
				// 这一页没取到，下次加载更多时重取这一页
				if (currentPage > 1) {
					currentPage--;
				}
				mListView.stopLoadMore();
				Log.d("Fragment_CompanyInvite", e.getMessage());
			}
		});
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		if (!isLoadAll) {
			currentPage++;
			getCompanyJob();
		} else {
			AndroidUtils.toast(activity, "已全部加载");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Fragment_CompanyInvite");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Fragment_CompanyInvite");
	}
}
