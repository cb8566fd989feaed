/*
 * Drives the home page: the header card for a city's top hot company, the logged-in user's follow
 * counts, and links to the ranking, album, nearby, invite and search screens. initView opens the
 * "UserInfo" preferences, registers a broadcast receiver and binds the views. initData then shows
 * the spinner, loads follow counts if the user is logged in, and requests the hot companies for
 * the city held in BaseApplication. Async callbacks write the count strings and companyID into
 * fields, and onClick reads those fields later. Broadcasts for city change, login, logout and
 * follow-list refresh re-run parts of this load, and onDestroy unregisters the receiver.
 */
package com.talretec.jobuiv2.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talretec.jobuiv2.AlbumFollowActivity;
import com.talretec.jobuiv2.ChangeCityActivity;
import com.talretec.jobuiv2.CompanyFollowActivity;
import com.talretec.jobuiv2.CompanyIndexActivity;
import com.talretec.jobuiv2.CompanySpecialActivity;
import com.talretec.jobuiv2.InviteJobActivity;
import com.talretec.jobuiv2.MainActivity;
import com.talretec.jobuiv2.NearlyCompanyActivity;
import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.RankActivity;
import com.talretec.jobuiv2.RankFollowActivity;
import com.talretec.jobuiv2.SearchResultActivity;
import com.talretec.jobuiv2.base.BaseApplication;
import com.talretec.jobuiv2.base.BaseFragment;
import com.talretec.jobuiv2.custom.MyConcern;
import com.talretec.jobuiv2.custom.MyCustomView;
import com.talretec.jobuiv2.custom.Top5CompanyInfo;
import com.talretec.jobuiv2.domain.Top5CompanySummer;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.object.RawFollowCompany;
import com.talretec.jobuiv2.object.RawTop5Company;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.AndroidUtils;
import com.talretec.jobuiv2.util.GsonUtil;
import com.talretec.jobuiv2.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class Fragment_Main extends BaseFragment implements View.OnClickListener,TextView.OnEditorActionListener {

	/**
	 * 好评公司
	 */
	private Button check_hotComapngy;

	private MyConcern company;

	private MyConcern special;
	private MyConcern rank; 

	private MyConcern favoursJob;

	private MyCustomView myView,myView2,myView3,myView4,myView5;

	private String keyWord;

	private EditText et_edit;

	/**
	 * Holds the last parsed follow response. It is replaced on every successful getFollow call.
	 */
	private RawFollowCompany rawData;//实例化Raw的关注列表

	/**
	 * 关注列表广播标志
	 */
	private  String REFERSHFOLLOWLIST= "com.talretec.refershFollowList";

	private SharedPreferences.Editor edit;
	private Button changeCity;
	private String iconURL;
	private SharedPreferences sp;
	private ImageView iv_myLogo;
	private LinearLayout container;
	private RelativeLayout circleProgressBar;


	private ImageView top ;
	private TextView find_city;
	/**
	 * companyID and the count fields below stay null until their requests succeed. onClick reads
	 * them, so clicks made before loading see null.
	 */
	private List<Top5CompanySummer> hotCompanyList;
	private String grade;
	private String companyName;
	private String followNum;
	private String mobileTotalViewNum;
	private String reviewTotalNum;
	private String companyID;
	private String companyCount;
	private String albumCount;
	private String rankCount;
	private ImageView company_logo;
	private ImageView bt_search;
	private static final String CITYISCHANGE = "action.talretec.cityIsChange";
	/**
	 * Fallback city, used only when BaseApplication has no city at all.
	 */
	private static final String CITYNAME ="广州";
	private LocationClient mLocationClient;
	private Top5CompanyInfo companyInfo;

	@Override
	public int getLayoutResourceId() {
		return R.layout.fragment_main;
	}

	@Override
	public void initView() {
		sp = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		edit=sp.edit();
		
		// The receiver is registered here and unregistered in onDestroy, so the two calls must
		// stay paired.
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(CITYISCHANGE);
		myIntentFilter.addAction("com.talretec.app.LOGIN");
		myIntentFilter.addAction("com.talretec.app.EXIT_LOGIN");
		myIntentFilter.addAction(REFERSHFOLLOWLIST);
		getActivity().registerReceiver(mBroadcastReceiver, myIntentFilter);
		findViewById();
		
	}

	/**
	 * Creates the Baidu client and attaches the listener that stores the city. requestLocation
	 * dereferences mLocationClient, so it relies on this having run.
	 */
	public void initBaidu() {
		mLocationClient =  new LocationClient(getActivity());
		mLocationClient.registerLocationListener(new mLocationListener()); 

	}

	/**
	 * 初始化定位选项
	 */
	private void InitLocation() {
		LocationClientOption option = new LocationClientOption(); 
		option.setOpenGps(true);
		// Address type "all" asks for address details with the fix, which is what makes getCity
		// filled in the callback.
		option.setAddrType("all");
		option.setCoorType("bd09ll");//返回百度经纬度
		mLocationClient.setLocOption(option);

	}
	
	private void requestLocation() {
		// The client is started only if it is not already running. The options are then applied
		// and a single location request is made.
		if( null != mLocationClient  &&  !mLocationClient.isStarted()) {
			mLocationClient.start(); 
		}
		InitLocation();
		
		mLocationClient.requestLocation();
						
	}

	/**
	 * 实现百度获取城市的类
	 *
	 */
	private class mLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation bLocation) {
			// Strips every "市" and trims, so "广州市" is stored as "广州". A null or empty city leaves
			// the stored city unchanged. The client is stopped after the first non-null fix, so at
			// most one fix is used per request. The header text is not refreshed here.
			if (bLocation != null) {
				Log.e("addr", "我的当前位置:"+bLocation.getCity());
				String locationCity = bLocation.getCity();
					if (!TextUtils.isEmpty(locationCity)) {
						BaseApplication.getInstance().setCity(locationCity.replaceAll("市", "").trim());
					}
				//立即定位关闭
				mLocationClient.stop();
			}

		}

	}

	private void findViewById() {
		find_city = (TextView) getView().findViewById(R.id.find_city);
		et_edit = (EditText) getView().findViewById(R.id.et_search);
		bt_search = (ImageView) getView().findViewById(R.id.bt_search);
		top = (ImageView) getView().findViewById(R.id.top);
		changeCity = (Button) getView().findViewById(R.id.bt_change_city);
		check_hotComapngy = (Button) getView().findViewById(R.id.check_hotComapngy);
		iv_myLogo = (ImageView) getView().findViewById(R.id.iv_myLogo);
		company_logo = (ImageView) getView().findViewById(R.id.company_logo);
		company = (MyConcern) getView().findViewById(R.id.company);
		special = (MyConcern) getView().findViewById(R.id.special);
		rank = (MyConcern) getView().findViewById(R.id.rank);
		favoursJob = (MyConcern) getView().findViewById(R.id.favoursJob);
		myView = (MyCustomView) getView().findViewById(R.id.myview);
		myView2 = (MyCustomView) getView().findViewById(R.id.myview2);
		myView3 = (MyCustomView) getView().findViewById(R.id.myview3);
		myView4 = (MyCustomView) getView().findViewById(R.id.myview4);
		myView5 = (MyCustomView) getView().findViewById(R.id.myview5);
		circleProgressBar = (RelativeLayout) getView().findViewById(R.id.rl_circleProgressBar);
		companyInfo = (Top5CompanyInfo) getView().findViewById(R.id.top5CompanyInfo);
		
		// Built from the application's city at bind time, for example "深圳" gives "发现深圳好公司".
		// getTop5CompanySummer rewrites it if the city turns out to be null.
		find_city.setText("发现" + BaseApplication.getInstance().getCity()+"好公司");

	}

	/**
	 * 判断是否登录了？如果是，设置头像相关
	 */
	private void loginType() {

		// container is assigned only here, yet the receiver's login and logout branches also use
		// it.
		container = (LinearLayout) getView().findViewById(R.id.container);
		if (BaseApplication.getInstance().isLogin()) {

			container.setVisibility(View.VISIBLE);
			iconURL = sp.getString("profile_image_url", "");
			// An empty saved avatar URL hides the avatar view. Otherwise the image loads through
			// the shared MainActivity display options.
			if (iconURL.equals("")) {
				iv_myLogo.setVisibility(View.GONE);
			} else {
				ImageLoader.getInstance().displayImage(iconURL, iv_myLogo, MainActivity.options);
			}
			getFollowList();
		}
	}

	@Override
	public void initListener() {
		company.setOnClickListener(this);
		special.setOnClickListener(this);
		rank.setOnClickListener(this);
		favoursJob.setOnClickListener(this);
		myView.setOnClickListener(this);
		myView2.setOnClickListener(this);
		myView3.setOnClickListener(this);
		myView4.setOnClickListener(this);
		myView5.setOnClickListener(this);
		changeCity.setOnClickListener(this);
		check_hotComapngy.setOnClickListener(this);
		bt_search.setOnClickListener(this);
		top.setOnClickListener(this);
		et_edit.setOnEditorActionListener(this);
		
	}

	@Override
	public void initData() {
		
		// Shown until either callback of the hot-company request hides it again.
		circleProgressBar.setVisibility(View.VISIBLE);
		//判断是否登录？
		loginType();
		//发现好公司
		getTop5CompanySummer();
		
	}

	private void getFollowList() {
		getFollow();

	}

	private void getFollow() {
		/**
		 * 获得缓存文件中存储的userID
		 */
		SharedPreferences sp = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		String userID = sp.getString("userID", "");

		// Without a saved userID, no request is made and only an error toast is shown.
		if (StringUtils.isEmpty(userID)) {
			Toast.makeText(getActivity(), "数据获取出错了...", Toast.LENGTH_LONG).show();
		} else {
			WebDataService.followCompany(userID, new StringCallBack() {
				@Override
				public void success(String response) {
					rawData = GsonUtil.rawCompanyFollowJsonToRaw(response);
					// These strings are kept in fields because onClick uses them both to decide
					// whether to open a list and as its "totalNum" extra.
					companyCount = rawData.getData().getCompanyTotalNum();
					albumCount = rawData.getData().getAlbumTotalNum();
					rankCount = rawData.getData().getRankingTotalNum();
					// Each count is shown wrapped in the form "( 12 )". A null or empty count
					// shows "( 0 )", but the field itself stays empty.
					if (!StringUtils.isEmpty(companyCount)) {
						company.setConcernCount("( "+companyCount+" )");
					} else {
						company.setConcernCount("( 0 )");
					}
					if (!StringUtils.isEmpty(albumCount)) {
						special.setConcernCount("( "+albumCount+" )");
					} else {
						special.setConcernCount("( 0 )");
					}
					if (!StringUtils.isEmpty(rankCount)) {
						rank.setConcernCount("( "+rankCount+" )");
					} else {
						rank.setConcernCount("( 0 )");
					}

				}

				@Override
				public void error(WebDataException e) {
					Log.d("companyFollowActivity", e.getMessage());
					Toast.makeText(getActivity(), "无法获取关注列表", Toast.LENGTH_SHORT).show();
				}
			});
		}

	}

	private void getTop5CompanySummer() {
		String city = BaseApplication.getInstance().getCity();
		// Only null triggers the fallback, not an empty string. The fallback is written back to
		// BaseApplication, so later loads and the header use "广州".
		if (city == null) {
				city = CITYNAME;
				find_city.setText("发现" + city+"好公司");
				BaseApplication.getInstance().setCity(city);
		}
		//通过城市获取热门公司首页接口
		WebDataService.getTop5ComSum(city, new StringCallBack() {

			@Override
			public void success(String response) {
				// The spinner is hidden on success and on error. On error the card keeps whatever
				// it showed before.
				circleProgressBar.setVisibility(View.GONE);
				initTop5CompanySummer(response);
			}

			@Override
			public void error(WebDataException e) {
				circleProgressBar.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 对城市热门公司首页解析
	 * @param response
	 */
	private void initTop5CompanySummer(String response) {
		RawTop5Company top5com = GsonUtil.top5SummerJsonToRaw(response);
		hotCompanyList = top5com.getData().getHotCompanyList();
		// A null or empty list returns early and leaves the card unchanged. Otherwise only the
		// first entry, index 0, fills the card and sets companyID.
		if (hotCompanyList == null || hotCompanyList.isEmpty()) {
			return;
		}
		String photoPath = hotCompanyList.get(0).getCompanyMiddlePhotoPath();
		String companyLogoPath = hotCompanyList.get(0).getCompanyLogo();
		ImageLoader.getInstance().displayImage(photoPath, top, MainActivity.options);
		Top5CompanySummer summer = new Top5CompanySummer();

		grade = hotCompanyList.get(0).getCompanyGrade();
		companyName = hotCompanyList.get(0).getCompanyName();
		followNum = hotCompanyList.get(0).getFollowNum();
		mobileTotalViewNum = hotCompanyList.get(0).getViewNum();
		reviewTotalNum = hotCompanyList.get(0).getReviewTotalNum();
		companyID = hotCompanyList.get(0).getCompanyID();
		summer.setCompanyGrade(grade);
		summer.setCompanyName(companyName);
		summer.setFollowNum(followNum);
		summer.setViewNum(mobileTotalViewNum);
		summer.setReviewTotalNum(reviewTotalNum);
		// Visibility is set both ways because a company loaded earlier, for example before a city
		// change, may have left the logo hidden.
		if (StringUtils.isEmpty(hotCompanyList.get(0).getCompanyLogo())) {
			company_logo.setVisibility(View.GONE);
		}else {
			company_logo.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(companyLogoPath, company_logo, MainActivity.options);
		}
		companyInfo.setCompanyName(companyName);
		companyInfo.setStarNum(grade);
		companyInfo.setFollow(followNum);
		companyInfo.setBrowser(mobileTotalViewNum);
		companyInfo.setTalkAbout(hotCompanyList.get(0).getReviewTotalNum());
	}


	//初始化广播信号
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			//改变城市广播
			String action = intent.getAction();
			// A city change re-runs initData, which shows the spinner, reloads follow counts if
			// logged in, and fetches hot companies for the new city.
			if (action.equals(CITYISCHANGE)) {
				find_city.setText("发现" + BaseApplication.getInstance().getCity()+"好公司");
				initData();
			}
			// Mirrors loginType without its isLogin check: it shows the follow area, reloads
			// counts and sets the avatar from the saved profile_image_url.
			if (action.equals("com.talretec.app.LOGIN")) {
				container.setVisibility(View.VISIBLE);
				iconURL = sp.getString("profile_image_url", "");
				getFollowList();
				if (iconURL.equals("")) {
					iv_myLogo.setVisibility(View.GONE);
				} else {
					ImageLoader.getInstance().displayImage(iconURL, iv_myLogo, MainActivity.options);
				}				}

			if (intent.getAction().equals("com.talretec.app.EXIT_LOGIN")) {
				container.setVisibility(View.GONE);
			}

			//二级页面取消关注请求列表广播
			if (intent.getAction().equals(REFERSHFOLLOWLIST)) {
				getFollowList();
			}

		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top:
			// companyID comes from the first hot company. It is null if that list has not loaded
			// or was empty.
			Intent intent = new Intent(activity,CompanyIndexActivity.class);
			intent.putExtra("companyID", companyID);
			activity.startActivity(intent);
			break;
		case R.id.company://公司关注列表
			// A count of "0", or none yet (the follow list not loaded), shows a toast instead of
			// opening an empty list. Any other count string opens the list.
			if (StringUtils.isEmpty(companyCount) || companyCount.equals("0")) {
				AndroidUtils.toastInMiddle(getActivity(), "您还没有关注的公司");
			}else {
				Intent company = new Intent(getActivity(),CompanyFollowActivity.class);								
				company.putExtra("totalNum", companyCount);
				startActivity(company);
			}
			break;
		case R.id.special://专辑关注列表
			// Same rule as the company case: an empty or "0" album count shows a toast instead of
			// opening the list.
			if (StringUtils.isEmpty(albumCount) || albumCount.equals("0")) {
				AndroidUtils.toastInMiddle(getActivity(), "您还没有关注的专辑");
			}else {
				Intent special = new Intent(getActivity(),AlbumFollowActivity.class);
				special.putExtra("totalNum", albumCount);
				startActivity(special);
			}
			break;
		case R.id.rank://排行榜关注列表

			if (StringUtils.isEmpty(rankCount) || rankCount.equals("0")) {
				AndroidUtils.toastInMiddle(getActivity(), "您还没有关注的榜单");
			} else {
				Intent rank = new Intent(getActivity(),RankFollowActivity.class);
				rank.putExtra("totalNum", rankCount);
				startActivity(rank);
			}

			break;
		case R.id.favoursJob://邀请到场的职位
			Intent inviteJob = new Intent(getActivity(),InviteJobActivity.class);
			startActivity(inviteJob);
			break;
		case R.id.bt_change_city://改变城市
			Intent changeCity = new Intent(getActivity(),ChangeCityActivity.class);
			getActivity().startActivity(changeCity);
			break;
		case R.id.myview://人气公司
			Intent bestHit = new Intent(getActivity(),RankActivity.class);
			// The "currentItem" values 1, 2 and 3 pick which tab RankActivity opens on. The "查看更多"
			// button below sends no extra and gets that activity's default tab.
			bestHit.putExtra("currentItem", 1);
			getActivity().startActivity(bestHit);
			break;
		case R.id.myview2://关注公司
			Intent mostFans = new Intent(getActivity(),RankActivity.class);
			mostFans.putExtra("currentItem", 2);
			getActivity().startActivity(mostFans);
			break;
		case R.id.myview3://点评公司
			Intent mostTalks = new Intent(getActivity(),RankActivity.class);
			mostTalks.putExtra("currentItem", 3);
			getActivity().startActivity(mostTalks);
			break;
		case R.id.myview4://专辑排行
			Intent special = new Intent(getActivity(),CompanySpecialActivity.class);
			getActivity().startActivity(special);
			break;
		case R.id.myview5://附近公司
			Intent nearly = new Intent(getActivity(),NearlyCompanyActivity.class);
			getActivity().startActivity(nearly);
			break;
		case R.id.check_hotComapngy://查看更多-热门
			Intent industry = new Intent(getActivity(),RankActivity.class);
			getActivity().startActivity(industry);
			break;
		case R.id.bt_search:
			// 搜索功能实现
			keyWord = et_edit.getText().toString();
			// An empty input is still searched: the keyword is sent as "" rather than skipping the
			// search.
			if (StringUtils.isEmpty(keyWord)) {
				keyWord = "";
			}
			Intent search = new Intent(getActivity(),SearchResultActivity.class);
			search.putExtra("keyWord", keyWord);
			getActivity().startActivity(search);
			break;
		default:
			break;
		}
	}
	@Override
	public void onDestroy() {
		// Unregisters the receiver registered in initView. This is done before super.onDestroy,
		// while getActivity is still used for the call.
		getActivity().unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Fragment_Main");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Fragment_Main");
	}
	

	/**
	 * EditText得到焦点，提交事件，进入搜索页面
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// IME_NULL covers the Enter key, and IME_ACTION_SEARCH covers the keyboard's search key.
		// Only these two launch the search and return true; other actions return false and get the
		// default handling.
		if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {

			keyWord = et_edit.getText().toString();
			if (StringUtils.isEmpty(keyWord)) {
				keyWord = "";
			}
			Intent search = new Intent(getActivity(),SearchResultActivity.class);
			search.putExtra("keyWord", keyWord);
			getActivity().startActivity(search);
			handled = true;
		}
		return handled;
	}
	
}
