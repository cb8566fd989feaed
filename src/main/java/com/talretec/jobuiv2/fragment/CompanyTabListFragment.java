/*
 * Drives paged loading for a company tab. initView sets up the XListView for load-more only and
 * installs the subclass's adapter over allList, and initData reads the company id and calls
 * reload. loadPage passes currentPage to requestPage; its callback hands the response to addPage
 * and compares the returned total with the pages loaded to decide whether more remain. allList,
 * currentPage and isLoadAll are shared by the callbacks and onLoadMore. Analytics page start and
 * end are reported on resume and pause under the class's simple name.
 */
package com.talretec.jobuiv2.fragment;

import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talretec.jobuiv2.base.BaseFragment;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.util.AndroidUtils;
import com.talretec.jobuiv2.xlistview.XListView;
import com.talretec.jobuiv2.xlistview.XListView.IXListViewListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 公司主页分页列表的标签（招聘、环境、点评、新闻）：视图建好后从第一页加载（翻页离开再回来时视图会重建），
 * 滑到底或点"查看更多"取下一页，取到总数为止；没有数据时显示提示。
 * 子类给出布局和其中列表、提示、进度的id，适配器，以及每一页的请求和解析。
 */
public abstract class CompanyTabListFragment<T> extends BaseFragment implements IXListViewListener {

	/**
	 * Supplied by the subclass constructor and final, so the ids cannot change once the view
	 * exists.
	 */
	private final int layoutId, listId, emptyId, progressId;
	protected XListView mListView;
	private TextView tv_empty;
	private ProgressBar pb_loading;
	protected BaseAdapter adapter;
	/**
	 * Subclass adapters are given this same list, so whatever addPage appends is what the list
	 * shows after notifyDataSetChanged.
	 */
	protected ArrayList<T> allList = new ArrayList<T>();
	/**
	 * Pages start at 1, and countPage is the page size.
	 */
	private int currentPage = 1;
	/**
	 * The page size: isLoadAll assumes each page holds this many items.
	 */
	protected int countPage = 10;
	/**
	 * True once the total has been reached; onLoadMore then only shows a toast.
	 */
	private boolean isLoadAll = false;
	/**
	 * Null until initData runs, so requestPage must not be called before then.
	 */
	protected String companyID;

	protected CompanyTabListFragment(int layoutId, int listId, int emptyId, int progressId) {
		this.layoutId = layoutId;
		this.listId = listId;
		this.emptyId = emptyId;
		this.progressId = progressId;
	}

	/**
	 * 显示 allList 的适配器
	 */
	protected abstract BaseAdapter createAdapter();

	/**
	 * 请求第 page 页
	 */
	protected abstract void requestPage(int page, StringCallBack callBack);

	/**
	 * 解析一页，把条目加进 allList，返回总数
	 */
	protected abstract int addPage(String response);

	@Override
	public int getLayoutResourceId() {
		return layoutId;
	}

	@Override
	public void initView() {
		// getView() is non-null here because BaseFragment calls initView from onActivityCreated.
		tv_empty = (TextView) getView().findViewById(emptyId);
		pb_loading = (ProgressBar) getView().findViewById(progressId);
		mListView = (XListView) getView().findViewById(listId);
		// 只有加载更多，滑到底自动加载
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(AndroidUtils.getCurrentTime());
		adapter = createAdapter();
		mListView.setAdapter(adapter);
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initData() {
		// 公司id来自 CompanyIndexActivity 的 intent
		companyID = activity.getIntent().getStringExtra("companyID");
		// Shown only for the first load; both the success and error callbacks hide it again.
		pb_loading.setVisibility(View.VISIBLE);
		reload();
	}

	/**
	 * 清空列表，从第一页重新加载
	 */
	protected void reload() {
		allList.clear();
		// Notifying straight after the clear stops the list from showing rows that are gone.
		// isLoadAll is not reset here; the next success recomputes it.
		adapter.notifyDataSetChanged();
		currentPage = 1;
		loadPage();
	}

	private void loadPage() {
		requestPage(currentPage, new StringCallBack() {
			@Override
			public void success(String response) {
				pb_loading.setVisibility(View.GONE);
				int totalNum = addPage(response);
				tv_empty.setVisibility(allList.isEmpty() ? View.VISIBLE : View.GONE);
				// With a total of 23 and a page size of 10, after page 2 the check 23 <= 20 is
				// false and load-more stays on; after page 3, 23 <= 30 is true. A total of 0 on
				// page 1 is done at once.
				isLoadAll = totalNum <= currentPage * countPage;
				// The load-more footer is offered only while pages remain.
				mListView.setPullLoadEnable(!isLoadAll);
				// Ends the footer's loading state; the error path does the same, so it never stays
				// spinning.
				mListView.stopLoadMore();
				adapter.notifyDataSetChanged();
			}

			@Override
			public void error(WebDataException e) {
				pb_loading.setVisibility(View.GONE);
				// 这一页没取到，下次加载更多时重取这一页
				if (currentPage > 1) {
					// Page 1 is never decremented, so a failed first load leaves currentPage at 1,
					// with tv_empty left as it was.
					currentPage--;
				}
				mListView.stopLoadMore();
				Log.d(getClass().getSimpleName(), e.getMessage());
			}
		});
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// After page 3 of 23 items isLoadAll is true, so the toast shows instead of another
		// request.
		if (!isLoadAll) {
			currentPage++;
			loadPage();
		} else {
			AndroidUtils.toast(activity, "已全部加载");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart and onPageEnd must pair, so both use the same simple class name.
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}
}
