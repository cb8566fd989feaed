package com.talretec.jobuiv2.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talretec.jobuiv2.NewsContentActivity;
import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.WebNewsContentActivity;
import com.talretec.jobuiv2.adapter.CompanyNewsAdapter;
import com.talretec.jobuiv2.base.BaseFragment;
import com.talretec.jobuiv2.domain.CompanyNews;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.object.RawCompanyNews;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.AndroidUtils;
import com.talretec.jobuiv2.util.CollectionUtils;
import com.talretec.jobuiv2.util.GsonUtil;
import com.talretec.jobuiv2.util.StringUtils;
import com.talretec.jobuiv2.xlistview.XListView;
import com.talretec.jobuiv2.xlistview.XListView.IXListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司主页的新闻标签：公司资讯，分页加载。点一条打开 NewsContentActivity（带newsID），
 * 是外部链接的打开 WebNewsContentActivity（带newsURL）。
 */
public class Fragment_companyNews extends BaseFragment implements IXListViewListener, AdapterView.OnItemClickListener {

	private XListView mListView;
	private TextView tv_empty;
	private ProgressBar pb_loading;
	private CompanyNewsAdapter companyNewsAdapter;
	private ArrayList<CompanyNews> allNewsList = new ArrayList<CompanyNews>();
	private int currentPage = 1;
	private int countPage = 10;
	private boolean isLoadAll = false;
	private String companyID;

	@Override
	public int getLayoutResourceId() {
		return R.layout.fragment_company_news;
	}

	@Override
	public void initView() {
		tv_empty = (TextView) getView().findViewById(R.id.tv_news_empty);
		pb_loading = (ProgressBar) getView().findViewById(R.id.pb_news);
		mListView = (XListView) getView().findViewById(R.id.lv_news);
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(AndroidUtils.getCurrentTime());
		companyNewsAdapter = new CompanyNewsAdapter(activity, allNewsList);
		mListView.setAdapter(companyNewsAdapter);
	}

	@Override
	public void initListener() {
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		companyID = activity.getIntent().getStringExtra("companyID");
		// 翻页离开再回来时视图会重建，从第一页重新加载
		allNewsList.clear();
		currentPage = 1;
		pb_loading.setVisibility(View.VISIBLE);
		getCompanyNews();
	}

	private void getCompanyNews() {
		WebDataService.getCompanyNewsData(activity, currentPage, companyID, new StringCallBack() {
			@Override
			public void success(String response) {
				pb_loading.setVisibility(View.GONE);
				RawCompanyNews rawNews = GsonUtil.companyNewsJsonToRaw(response);
				int totalNum = rawNews.getData().getTotalNum();
				List<RawCompanyNews.News> newsList = rawNews.getData().getNewsList();
				if (!CollectionUtils.isEmpty(newsList)) {
					allNewsList.addAll(newsList);
				}
				if (allNewsList.isEmpty()) {
					tv_empty.setVisibility(View.VISIBLE);
				}
				isLoadAll = totalNum <= currentPage * countPage;
				mListView.setPullLoadEnable(!isLoadAll);
				mListView.stopLoadMore();
				companyNewsAdapter.notifyDataSetChanged();
			}

			@Override
			public void error(WebDataException e) {
				pb_loading.setVisibility(View.GONE);
				if (currentPage > 1) {
					currentPage--;
				}
				mListView.stopLoadMore();
				Log.d("Fragment_companyNews", e.getMessage());
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 位置含列表的头部，getItemAtPosition 对头部和底部返回 null
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof RawCompanyNews.News)) {
			return;
		}
		RawCompanyNews.News news = (RawCompanyNews.News) item;
		Intent intent;
		if (!StringUtils.isEmpty(news.getNewsURL())) {
			intent = new Intent(activity, WebNewsContentActivity.class);
			intent.putExtra("newsURL", news.getNewsURL());
		} else {
			intent = new Intent(activity, NewsContentActivity.class);
			intent.putExtra("newsID", news.getNewsID());
		}
		startActivity(intent);
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		if (!isLoadAll) {
			currentPage++;
			getCompanyNews();
		} else {
			AndroidUtils.toast(activity, "已全部加载");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Fragment_companyNews");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Fragment_companyNews");
	}
}
