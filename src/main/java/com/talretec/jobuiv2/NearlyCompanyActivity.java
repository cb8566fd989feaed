/*
 * Shows a paged, auto-loading list of companies near the device. A location client started in
 * beforeInitView overwrites the latitude and longitude fields on each fix. initData shows a
 * progress view and, 1500 ms later, requests page 1 with whatever coordinates are current. Each
 * successful page is appended to allNearlyCompanyList, which backs the adapter, and the reported
 * total decides whether more pages may be requested. onLoadMore advances nextPage and the error
 * callback steps it back; the location client is stopped in onDestroy.
 */
package com.talretec.jobuiv2;

import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talretec.jobuiv2.adapter.NearlyAdapter;
import com.talretec.jobuiv2.base.BaseActivity;
import com.talretec.jobuiv2.domain.NearlyCompany;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.object.RawNearlyCompany;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.AndroidUtils;
import com.talretec.jobuiv2.util.CollectionUtils;
import com.talretec.jobuiv2.util.GsonUtil;
import com.talretec.jobuiv2.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 附近公司的Activity
 * 
 */
public class NearlyCompanyActivity extends BaseActivity implements XListView.IXListViewListener{
	private LinearLayout back;
	private View customActionbar;
	private TextView desc;
	private String companyID;
	//默认的纬度和经度
	private double latitude;
	private double longitude;
	// 设置附近公司页面的xml
	private XListView mListView;
	// 存放在data中附近公司的数据
	private List<NearlyCompany> allNearlyCompanyList = new ArrayList<NearlyCompany>();
	private NearlyAdapter nearlyAdapter;
	private RelativeLayout rl_circleProgressBar;
	/**
	 * Page number sent to the server; it starts at 1 and is advanced before each load-more
	 * request.
	 */
	private int nextPage = 1;// 下一页
	int totalNum=0;//记录总的数据量
	/**
	 * Page size used with nextPage to judge whether the reported total has been reached.
	 */
	private int countPage=10;//每页的数据量
	/**
	 * Set once the loaded pages cover the reported total; onLoadMore then only shows a toast.
	 */
	boolean isLoadAll=false;//默认是false

	public LocationClient mLocationClient;
	public GeofenceClient mGeofenceClient;
	public MyLocationListener mMyLocationListener;
	
	@Override
	protected void beforeInitView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_nearlycompany);
		mLocationClient=new LocationClient(getApplicationContext());
		MyLocationListener myListener=new MyLocationListener();
		mLocationClient.registerLocationListener(myListener);
		LocationClientOption option=new LocationClientOption();
		option.setOpenGps(true);
		option.setIsNeedAddress(true);
		// GPS on, address lookup on, high-accuracy mode and a 10000 ms interval; since each fix
		// overwrites the coordinates, later pages may be queried from a newer position than
		// earlier ones.
		option.setScanSpan(10000);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	@Override
	protected void initView() {
		//设置附近公司界面的XListView
		mListView=(XListView) findViewById(R.id.pull_refresh_scrollview);
		// Only load-more is enabled, with auto-load, so onLoadMore drives the paging;
		// pull-to-refresh is switched off and onRefresh stays empty.
		mListView.setPullRefreshEnable(false);		
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(AndroidUtils.getCurrentTime());
		// The adapter holds the same list that the success callback appends to, so
		// notifyDataSetChanged is enough to show new rows.
		nearlyAdapter=new NearlyAdapter(allNearlyCompanyList, this, options);
		mListView.setAdapter(nearlyAdapter);
		rl_circleProgressBar=(RelativeLayout) findViewById(R.id.rl_circleProgressBar);
		back = (LinearLayout) findViewById(R.id.ll_back);
		desc = (TextView) findViewById(R.id.company_title);
		desc.setText("附近公司");
	}

	@Override
	protected void initListener() {
		//UI的点击监听操作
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
		// The first request is deferred by 1500 ms; the progress view shown here is hidden by
		// either callback.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				getNearlyCompany();
			}
		}, 1500);	
	}

	/**
	 * @Description:获取满足地理位置条件的公司信息
	 */
	private void getNearlyCompany() {
		 // Sends the current nextPage and the latest coordinates; both callbacks end the list's
		 // loading state and hide the progress view.
		 WebDataService.getNearly(nextPage, longitude, latitude, new
		 StringCallBack() {
		 
		 @Override
		 public void success(String response) {
		 RawNearlyCompany nearlyCompany =
		 GsonUtil.nearlyCompanyJsonToRaw(response);
		 // A null result or an empty list leaves the page state and the list as they are; the
		 // loading is stopped either way.
		 if (nearlyCompany!=null&&!CollectionUtils.isEmpty(nearlyCompany.getData().getNearbyCompanyList())) {
			 totalNum=Integer.valueOf(nearlyCompany.getData().getTotal());
			 // With a total of 23 and 10 per page, page 2 gives 23 > 20, so loading stays enabled;
			 // page 3 gives 23 > 30 as false, so isLoadAll is set and load-more is switched off.
			 if(totalNum>(nextPage*countPage)){
					isLoadAll=false;
					mListView.setPullLoadEnable(true);
				}else{
					//设定已全部加载
					isLoadAll=true;
					mListView.setPullLoadEnable(false);
				}
				allNearlyCompanyList.addAll(nearlyCompany.getData().getNearbyCompanyList());
				nearlyAdapter.notifyDataSetChanged();
		 }			
		 stopRefreshAndLoad();
		 rl_circleProgressBar.setVisibility(View.GONE);
		 }
		
		 @Override
		 public void error(WebDataException e) {
			 // The page was not loaded: the next load more asks for it again.
			 nextPage--;
			 stopRefreshAndLoad();
			 rl_circleProgressBar.setVisibility(View.GONE);
		 }
		 });
	}
	
	
	/**
	 * Installs the custom action bar with its own title and a back control that finishes the
	 * activity.
	 */
	private void initActionBar() {
		customActionbar = LayoutInflater.from(NearlyCompanyActivity.this).inflate(R.layout.custom_actionbar, null);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(customActionbar);
		// 从自定义ActionBar的布局中找到控件
		RelativeLayout back = (RelativeLayout) customActionbar.findViewById(R.id.rl_back);
		TextView title=(TextView) customActionbar.findViewById(R.id.company_title);
		title.setText("附近公司");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	
	/*
	 * 友盟统计页面信息
	 */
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

	@Override
	protected void onDestroy() {
		// Stops the periodic location updates started in beforeInitView.
		mLocationClient.stop();
		super.onDestroy();
	}
	
	/**
	 * Ends both the header and footer loading states and stamps the refresh time, whichever of the
	 * two was active.
	 */
	private void stopRefreshAndLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(AndroidUtils.getCurrentTime());
	}
	
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// nextPage is incremented before the request, so the error callback's decrement restores
		// it for the next try.
		if(!isLoadAll){
			nextPage++;
			getNearlyCompany();
		}else{
			AndroidUtils.toast(NearlyCompanyActivity.this, "已全部加载");
		}
		
	}
	
	public class MyLocationListener implements BDLocationListener{

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Called on every fix from the location client; only the latest values are kept.
			longitude=location.getLongitude();
			latitude=location.getLatitude();			
		}
		
	}

}
