/*
 * Shows company search results for a keyword, a city and three filters, fetching them through
 * WebDataService and appending each page to companyInfoList, which the ResultAdapter shows in an
 * XListView. The search box, filter labels, result count and city button sit in a list header.
 * Each filter label opens a shared popup built from the last response, and picking an entry clears
 * the results and searches again from page 1. pageNum, isLoadAll and rawData are shared by the
 * search callback, load-more handling and the menus. A city-change broadcast, registered in
 * initView and unregistered in onDestroy, restarts the search with the application's city.
 */
package com.talretec.jobuiv2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talretec.jobuiv2.adapter.PopWindowAdapter;
import com.talretec.jobuiv2.adapter.ResultAdapter;
import com.talretec.jobuiv2.adapter.TypeAdapter;
import com.talretec.jobuiv2.adapter.WorkerAdapter;
import com.talretec.jobuiv2.base.BaseActivity;
import com.talretec.jobuiv2.base.BaseApplication;
import com.talretec.jobuiv2.domain.CompanyInfo;
import com.talretec.jobuiv2.domain.Industry;
import com.talretec.jobuiv2.domain.Type;
import com.talretec.jobuiv2.domain.Worker;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.object.RawSearchResult;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.AndroidUtils;
import com.talretec.jobuiv2.util.CollectionUtils;
import com.talretec.jobuiv2.util.DataGenerator;
import com.talretec.jobuiv2.util.GsonUtil;
import com.talretec.jobuiv2.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
		TextView.OnEditorActionListener{
	private LinearLayout back;
	private ImageView bt_search;
	private TextView desc, tv_industry, tv_CompanyNature, tv_companySize, tv_findCount;
	private Button bt_place;
	private RelativeLayout rl_circleProgressBar;
	private PopWindowAdapter popAdapter;
	private ResultAdapter adapter;
	private WorkerAdapter workerAdapter;
	private TypeAdapter typeAdapter;

	private EditText et_search;
	private FrameLayout fr_contanier;
	private TextView tv_noData;
	private XListView mListView;

	private RawSearchResult rawData;
	private PopupWindow popupView;
	private ListView popListView;

	// data
	private int pageNum = 1;
	/**
	 * Set from each non-empty response: true once the total fits in the pages loaded so far, after
	 * which onLoadMore only shows a toast instead of requesting.
	 */
	private boolean isLoadAll = false;
	/**
	 * Total company count from the last non-empty response, shown in tv_findCount and compared
	 * with the page number times ten.
	 */
	int totalNum;
	
	private String keyWord = "";
	/**
	 * Sent with every search; starts as the nationwide value and changes on a hot-city pick or a
	 * city-change broadcast.
	 */
	private String city = "全国";
	/**
	 * These filters survive keyword searches and city changes; only a menu pick changes one, and
	 * such a pick clears the keyword instead.
	 */
	private String industryFilter = "";
	private String typeFilter = "";
	private String workerFilter = "";

	/**
	 * Filled from rawData each time a menu opens; a popup item's position indexes the same list,
	 * because the menu strings are built from it in the same order.
	 */
	private List<Worker> worker = new ArrayList<Worker>();
	private List<Type> type = new ArrayList<Type>();
	private ArrayList<Industry> industry = new ArrayList<Industry>();
	private List<CompanyInfo> companyInfoList = new ArrayList<CompanyInfo>();

	// for popWindow
	private int screenWidth;
	private int screenHeight;
	private View inflate;

	DisplayMetrics dm = new DisplayMetrics();

	@Override
	protected void beforeInitView() {
		// requestWindowFeature must run before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_result);
	}
	
	private static final String CITYISCHANGE = "action.talretec.cityIsChange";
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A city change discards the results and reruns the launch search, so a typed keyword
			// is replaced by the intent's keyword while filters are kept.
			if(intent.getAction().equals(CITYISCHANGE)){
				System.out.println("公司搜索结果接受到了广播");
				city = BaseApplication.getInstance().getCity();
				clearResult();
				initData();
			}
		}
	};

	@Override
	protected void initView() {
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(CITYISCHANGE);
		// Must stay paired with unregisterReceiver in onDestroy.
		this.registerReceiver(mBroadcastReceiver, filter);
		
		DisplayMetrics dm = new DisplayMetrics();
		// Screen size is kept for showPopWindow, which sizes every popup from it.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		findViewById();
	}

	private void findViewById() {
		// popWindow
		inflate = getLayoutInflater().inflate(R.layout.popwin_city_list, null);
		popListView = (ListView) inflate.findViewById(R.id.city_list_view);

		mListView = (XListView) findViewById(R.id.pull_refresh_scrollview);
		// Pull-down refresh is off; further pages arrive only through onLoadMore.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true); // 此处是自动加载现在置为true
		mListView.setXListViewListener(this);
		// 设置刷新时间
		mListView.setRefreshTime(AndroidUtils.getCurrentTime());

		adapter = new ResultAdapter(companyInfoList, this, options);
		mListView.setAdapter(adapter);
		// The header holds the search controls, so they scroll with the results.
		initHeaderView();

		rl_circleProgressBar = (RelativeLayout) findViewById(R.id.rl_circleProgressBar);

		back = (LinearLayout) findViewById(R.id.ll_back);

		fr_contanier = (FrameLayout) findViewById(R.id.fr_contanier);

		desc = (TextView) findViewById(R.id.company_title);
		desc.setText("公司搜索");

	}

	private void initHeaderView() {
		View view = View.inflate(this, R.layout.header_search, null);
		et_search = (EditText) view.findViewById(R.id.et_search);
		bt_search = (ImageView) view.findViewById(R.id.bt_search);
		tv_industry = (TextView) view.findViewById(R.id.tv_industry);
		tv_CompanyNature = (TextView) view.findViewById(R.id.tv_CompanyNature);
		tv_companySize = (TextView) view.findViewById(R.id.tv_companySize);
		tv_findCount = (TextView) view.findViewById(R.id.tv_findCount);

		bt_place = (Button) view.findViewById(R.id.bt_place);
		mListView.addHeaderView(view);
	}

	@Override
	protected void initListener() {
		// Needs initView to have run, since every view used here is found there.
		bt_search.setOnClickListener(this);
		bt_place.setOnClickListener(this);
		back.setOnClickListener(this);
		tv_CompanyNature.setOnClickListener(this);
		tv_industry.setOnClickListener(this);
		tv_companySize.setOnClickListener(this);
		et_search.setOnEditorActionListener(this);

	}

	@Override
	protected void initData() {
		// Either callback of searchResult hides the spinner again.
		rl_circleProgressBar.setVisibility(View.VISIBLE);
		getSearchResult();
	}

	private void getSearchResult() {
		// The keyword comes from the launching intent, on start and after a city change.
		keyWord = getIntent().getStringExtra("keyWord");
		et_search.setText(keyWord);
		searchResult(keyWord, city, industryFilter, typeFilter, workerFilter, pageNum);
	}
	
	private void searchResult(String keyword, String cityName, String industryName, String typeName,
			String workerName, final int page) {
		// Each request takes away the message the last one left.
		fr_contanier.removeView(tv_noData);
		WebDataService.getSearchCompanyResult(keyword, cityName, industryName, typeName,
				workerName, page, new StringCallBack() {

					@Override
					public void success(String response) {
						// Replaced on every successful reply, so the filter menus read the most
						// recent response, a load-more page included.
						rawData = GsonUtil.searchResultJsonToRaw(response);

						if (null != rawData
								&& !CollectionUtils.isEmpty(rawData.getData().getCompanyData())) {
							// The total arrives as a string; a non-numeric value makes
							// Integer.valueOf throw NumberFormatException.
							totalNum = Integer.valueOf(rawData.getData().getCompanyTotal());
							// 判断是否已经加载完所有数据,是就将自动加载设置为false
							if (totalNum > page * 10) {
								isLoadAll = false;
								mListView.setPullLoadEnable(true);
							} else {
								isLoadAll = true;
								mListView.setPullLoadEnable(false);
							}
							stopRefreshAndLoad();

							tv_findCount.setText(totalNum + "");
							// Pages are appended, never replaced; every new search calls
							// clearResult first so old rows do not stay.
							companyInfoList.addAll(rawData.getData().getCompanyData());
							adapter.notifyDataSetChanged();
						} else {
							tv_findCount.setText("0");
							// On an empty result nothing more loads, and a message is placed in
							// fr_contanier over the list, whose header keeps the search box.
							mListView.setPullLoadEnable(false);
							tv_noData = AndroidUtils.creatTextView(SearchResultActivity.this, "找不到相关数据...",
									getResources().getColor(R.color.overall_text_color), fr_contanier);
						}
						rl_circleProgressBar.setVisibility(View.GONE);
					}

					@Override
					public void error(WebDataException ex) {
						// The page that failed is asked for again by the next load.
						pageNum--;
						stopRefreshAndLoad();
						rl_circleProgressBar.setVisibility(View.GONE);
						// A failed request shows the same message as an empty result.
						tv_noData = AndroidUtils.creatTextView(SearchResultActivity.this, "找不到相关数据...",
								getResources().getColor(R.color.overall_text_color), fr_contanier);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.bt_search:
			//开始搜索的时候清空数据以便于重新获取
			keyWord = et_search.getText().toString();
			clearResult();
			searchResult(keyWord, city, industryFilter, typeFilter, workerFilter, pageNum);
			break;
		case R.id.tv_industry:
			// With no response yet, or an empty list, no popup opens, though the item listener
			// below is still replaced.
			industry.clear();
			if (rawData != null) {
				industry.addAll(rawData.getData().getIndustryData());
			}
			if (industry.size() > 0) {
				String[] industrys = new String[industry.size()];
				for (int i = 0; i < industry.size(); i++) {
					industrys[i] = industry.get(i).getStaticsName();
				}
				ArrayAdapter<String> industryAdapter = new ArrayAdapter<String>(this,
						R.layout.popwin_city_item, R.id.tv_name, industrys);
				popListView.setAdapter(industryAdapter);
				showPopWindow(tv_industry);
			}

			popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					popupView.dismiss();
					// Industry sends the short form of the name, while type and size send the
					// displayed name.
					industryFilter = industry.get(position).getStaticsNameMini();
					keyWord = "";//筛选的时候搜索关键词清空
					et_search.setText(keyWord);
					clearResult();
					searchResult(keyWord, city, industryFilter, typeFilter, workerFilter, pageNum);
				}
			});

			break;

		case R.id.tv_CompanyNature:
			// Same pattern as the industry menu, built from the response's type list.
			type.clear();
			if (rawData != null) {
				type.addAll(rawData.getData().getType());
			}
			if (type.size() > 0) {
				String[] types = new String[type.size()];
				for (int i = 0; i < type.size(); i++) {
					types[i] = type.get(i).getStaticsName();
				}
				ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this,
						R.layout.popwin_city_item, R.id.tv_name, types);
				popListView.setAdapter(typeAdapter);
				showPopWindow(tv_CompanyNature);
			}

			popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					popupView.dismiss();
					typeFilter = type.get(position).getStaticsName();

					keyWord = "";//筛选的时候搜索关键词清空
					et_search.setText(keyWord);
					
					clearResult();
					searchResult(keyWord, city, industryFilter, typeFilter, workerFilter, pageNum);
				}
			});
			break;

		case R.id.tv_companySize:
			// Same pattern again, built from the response's worker-count list.
			worker.clear();
			if (rawData != null) {
				worker.addAll(rawData.getData().getWorker());
			}
			if (worker.size() > 0) {
				String[] workers = new String[worker.size()];
				for (int i = 0; i < worker.size(); i++) {
					workers[i] = worker.get(i).getStaticsName();
				}
				ArrayAdapter<String> workerAdapter = new ArrayAdapter<String>(this,
						R.layout.popwin_city_item, R.id.tv_name, workers);
				popListView.setAdapter(workerAdapter);
				showPopWindow(tv_companySize);
			}

			popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					popupView.dismiss();
					workerFilter = worker.get(position).getStaticsName();
					keyWord = "";//筛选的时候搜索关键词清空
					et_search.setText(keyWord);
					clearResult();
					searchResult(keyWord, city, industryFilter, typeFilter, workerFilter, pageNum);
				}
			});
			break;

		case R.id.bt_place:
			String[] strings = { "city_name" };
			int[] ids = { R.id.tv_name };
			// Hot cities come from DataGenerator as maps keyed by city_name, which the
			// SimpleAdapter binds to tv_name.
			final ArrayList<HashMap<String, Object>> hotCityList = DataGenerator.genHotCityList();
			popListView.setAdapter(new SimpleAdapter(SearchResultActivity.this, hotCityList,
					R.layout.popwin_city_item, strings, ids));
			showPopWindow(bt_place);

			popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					popupView.dismiss();
					String cityName = (String) hotCityList.get(position).get("city_name");
						if (cityName == "不限地区") {
							city = "全国";
							clearResult();
							searchResult(keyWord, city, industryFilter, typeFilter, workerFilter,
									pageNum);
						} else if (cityName == "其他地区") {
							// Results are not cleared here; they reload only if a city-change
							// broadcast arrives.
							Intent intent = new Intent(SearchResultActivity.this, ChangeCityActivity.class);
							startActivity(intent);
						} else {
							city = cityName;
							clearResult();
							searchResult(keyWord, city, industryFilter, typeFilter, workerFilter,
									pageNum);
						}
				}
			});// 获取城市
			break;
		}
	}

	private void showPopWindow(View view) {
		// Each call builds a new focusable popup, full screen width and half its height, dropped
		// 10 px below the tapped view.
		popupView = new PopupWindow(inflate, screenWidth / 1, screenHeight / 2, true);
		popupView.setTouchable(true);
		popupView.setOutsideTouchable(true);
		// Older Android versions close a popup on an outside touch only once a background drawable
		// is set.
		popupView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_shadows));
		popupView.showAsDropDown(view, 0, 10);
	}
	
	/**
	 * The list is cleared in place because the adapter holds this same instance. Replacing it
	 * would leave the adapter showing stale data. The search that follows starts again at page 1.
	 */
	private void clearResult() {
		pageNum = 1;
		if (companyInfoList != null) {
			companyInfoList.clear();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Paired with registerReceiver in initView.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The analytics session pause and resume calls must stay paired across the two lifecycle
		// methods.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	private void stopRefreshAndLoad() {
		// Ends whichever XListView animation is running and stamps the time shown by the list.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(AndroidUtils.getCurrentTime());
	}

	// 下拉刷新
	@Override
	public void onRefresh() {

	}

	// 上拉加载
	@Override
	public void onLoadMore() {
		if (!isLoadAll) {
			// pageNum rises before the request: from 2 the next call asks for page 3, and a
			// failure sets it back to 2.
			pageNum++;
			searchResult(keyWord, city, industryFilter, typeFilter, workerFilter, pageNum);
		} else {
			AndroidUtils.toast(this, "已全部加载");
		}

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// IME_NULL covers the Enter key of a hardware keyboard; returning true consumes the action
		// so the editor does nothing more with it.
		if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
			//开始搜索的时候清空数据以便于重新获取
			keyWord = et_search.getText().toString();
			clearResult();
			searchResult(keyWord, city, industryFilter, typeFilter, workerFilter, pageNum);
			return true;
		}
		return false;
	}
}
