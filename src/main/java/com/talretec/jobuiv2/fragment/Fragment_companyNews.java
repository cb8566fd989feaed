/*
 * Lists a company's news page by page and opens the item that is tapped. requestPage passes the
 * company ID and page to WebDataService. addPage appends the parsed RawCompanyNews.News items to
 * the inherited allList and returns the total, and CompanyNewsAdapter reads that list. onItemClick
 * picks the web or native detail screen from the item's newsURL.
 */
package com.talretec.jobuiv2.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.talretec.jobuiv2.NewsContentActivity;
import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.WebNewsContentActivity;
import com.talretec.jobuiv2.adapter.CompanyNewsAdapter;
import com.talretec.jobuiv2.domain.CompanyNews;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.object.RawCompanyNews;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.CollectionUtils;
import com.talretec.jobuiv2.util.GsonUtil;
import com.talretec.jobuiv2.util.StringUtils;

import java.util.List;

/**
 * 公司主页的新闻标签：公司资讯，分页加载。点一条打开 NewsContentActivity（带newsID），
 * 是外部链接的打开 WebNewsContentActivity（带newsURL）。
 */
public class Fragment_companyNews extends CompanyTabListFragment<CompanyNews> implements AdapterView.OnItemClickListener {

	public Fragment_companyNews() {
		super(R.layout.fragment_company_news, R.id.lv_news, R.id.tv_news_empty, R.id.pb_news);
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new CompanyNewsAdapter(activity, allList);
	}

	@Override
	protected void requestPage(int page, StringCallBack callBack) {
		// The company ID goes out as a string, so unlike the other tabs, nothing here is parsed
		// that could throw.
		WebDataService.getCompanyNewsData(activity, page, companyID, callBack);
	}

	@Override
	protected int addPage(String response) {
		RawCompanyNews rawNews = GsonUtil.companyNewsJsonToRaw(response);
		List<RawCompanyNews.News> newsList = rawNews.getData().getNewsList();
		if (!CollectionUtils.isEmpty(newsList)) {
			// News extends CompanyNews, so these items fit the CompanyNews allList directly.
			allList.addAll(newsList);
		}
		return rawNews.getData().getTotalNum();
	}

	@Override
	public void initListener() {
		// mListView is inherited, and this override only wires the tap handler.
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 位置含列表的头部，getItemAtPosition 对头部和底部返回 null
		Object item = parent.getItemAtPosition(position);
		// instanceof is also false for null, so taps on the header or footer are ignored.
		if (!(item instanceof RawCompanyNews.News)) {
			return;
		}
		RawCompanyNews.News news = (RawCompanyNews.News) item;
		Intent intent;
		// A non-empty URL wins. Otherwise the native screen is opened with newsID.
		if (!StringUtils.isEmpty(news.getNewsURL())) {
			intent = new Intent(activity, WebNewsContentActivity.class);
			intent.putExtra("newsURL", news.getNewsURL());
		} else {
			intent = new Intent(activity, NewsContentActivity.class);
			intent.putExtra("newsID", news.getNewsID());
		}
		startActivity(intent);
	}
}
