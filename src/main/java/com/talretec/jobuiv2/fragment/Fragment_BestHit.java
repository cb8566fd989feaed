/*
 * Shows a paged list of ranked companies for the current city and industry, and lets a signed-in
 * user follow or unfollow that ranking. initBestHit fetches each page through
 * WebDataService.getCompanyView and appends it to AllInfoList, which the adapter displays.
 * currentPage, totalNum and isLoadAll track paging, and clearResult resets them to page 1. A
 * broadcast receiver reloads the list when the city or industry changes and refreshes follow state
 * on login. Follow state lives on the server and in a local table named by loginType, and each
 * successful follow or unfollow broadcasts REFERSHFOLLOWLIST.
 */
package com.talretec.jobuiv2.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talretec.jobuiv2.ChangeCityActivity;
import com.talretec.jobuiv2.DB.DBParams;
import com.talretec.jobuiv2.IndustryActivity;
import com.talretec.jobuiv2.LoginActivity;
import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.RankActivity;
import com.talretec.jobuiv2.adapter.CompanyRankAdapter;
import com.talretec.jobuiv2.base.BaseApplication;
import com.talretec.jobuiv2.base.BaseFragment;
import com.talretec.jobuiv2.domain.CompanyInfo;
import com.talretec.jobuiv2.domain.Rank;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.object.RawRankCompany;
import com.talretec.jobuiv2.object.RawResult;
import com.talretec.jobuiv2.object.RawStatus;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.AndroidUtils;
import com.talretec.jobuiv2.util.CollectionUtils;
import com.talretec.jobuiv2.util.GsonUtil;
import com.talretec.jobuiv2.util.StringUtils;
import com.talretec.jobuiv2.xlistview.XListView;
import com.talretec.jobuiv2.xlistview.XListView.IXListViewListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.utils.OauthHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class Fragment_BestHit extends BaseFragment  implements OnClickListener,IXListViewListener{
	
	/**
	 * Makes the receiver re-read the industry from the application and reload. Unlike CITYISCHANGE
	 * it is public.
	 */
	public static final String INDUSTRYISCHANGE = "action.talretec.industryIsChange";
	private static final String CITYISCHANGE = "action.talretec.cityIsChange";
	private Button changePlace,changeIndustry;
	private TextView company_btn_subscribe,company_btn_subscribe_cancle; //关注
	/**
	 * 1-based page number of the last page requested.
	 */
	private int currentPage=1;
	/**
	 * Set from the application when the fragment is constructed, then refreshed in onResume and by
	 * the receiver.
	 */
	private String cityName = BaseApplication.getInstance().getCity();
	private String industry = BaseApplication.getInstance().getIndustry();
	protected String rankType="view";
	private String followType = "rank";
	private RawRankCompany rawRankCompany;
	/**
	 * Total company count from the last response, compared with currentPage * countPage to decide
	 * whether more pages remain.
	 */
	int totalNum = 0;
	private RelativeLayout rl_circleProgressBar;
	private ProgressBar circleProgressBar;
	private XListView mListView;
	boolean isLoadAll = false;
	private String userID;
	private boolean isFollowed; //判断是否已关注
	private RawStatus rawData;
	/**
	 * Used only as the page size in that comparison; it is not passed to getCompanyView.
	 */
	private int countPage = 10;
	private CompanyRankAdapter companyRankAdapter ; 
	private ArrayList<CompanyInfo> AllInfoList = new ArrayList<CompanyInfo>(); 
	/**
	 * Action sent after a follow or unfollow succeeds.
	 */
	private String REFERSHFOLLOWLIST = "com.talretec.refershFollowList";
	private String formAction = "rank_rank_companyRankingFollow" ;  
	private String cancelFormAction= "rank_rank_companyRankingCancel"; 
	/**
	 * Local follow table picked by loginType. It stays null until a login check runs, then keeps
	 * the last platform matched.
	 */
	private String tableName;
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
	
	@Override
	public int getLayoutResourceId() {
		return R.layout.fragment_besthit;
	}

	@Override
	public void initView() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(CITYISCHANGE);
		filter.addAction(INDUSTRYISCHANGE);
		filter.addAction("com.talretec.app.LOGIN");
		// Registered here and unregistered in onDestroyView: the pager rebuilds the view of a page
		// swiped back to, and runs this again. The two calls must stay paired.
		getActivity().registerReceiver(mBroadcastReceiver, filter);	
		findViewById();
	}

	private void findViewById() {
		rl_circleProgressBar = (RelativeLayout)getView().findViewById(R.id.rl_circleProgressBar);
		circleProgressBar = (ProgressBar) getView().findViewById(R.id.circleProgressBar);
		company_btn_subscribe = (TextView)getView().findViewById(R.id.company_btn_subscribe);
		company_btn_subscribe_cancle = (TextView)getView().findViewById(R.id.company_btn_subscribe_cancle);
		mListView = (XListView)getView().findViewById(R.id.lv_besthit);
		// Only load-more at the bottom is on. onRefresh is empty, so pull-to-refresh stays off.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(AndroidUtils.getCurrentTime());
		// The adapter is given AllInfoList itself, so appending to the list and calling
		// notifyDataSetChanged updates the display.
		companyRankAdapter = new CompanyRankAdapter(AllInfoList,getActivity(), RankActivity.options);
		mListView.setAdapter(companyRankAdapter);
		initHeaderView();
	}

	private void initHeaderView(){
		//改变地区与行业
		View view = View.inflate(getActivity(), R.layout.item_changetype, null);
		changePlace = (Button)view.findViewById(R.id.changePlace);
		changeIndustry = (Button)view.findViewById(R.id.changeIndustry);
		// The header holds the change-city and change-industry buttons that initListener wires up.
		mListView.addHeaderView(view);
	}

	@Override
	public void initListener() {
		changeIndustry.setOnClickListener(this);
		changePlace.setOnClickListener(this);
		company_btn_subscribe.setOnClickListener(this);
		company_btn_subscribe_cancle.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// A rebuilt view loads again from page 1 into the emptied list
		clearResult();
		rl_circleProgressBar.setVisibility(View.VISIBLE);
		// Both the follow check and the first page fetch wait 500 ms on a handler of the current
		// thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				checkStatus();
				initBestHit();
			}
		}, 500);
	}
	
	private void initBestHit() {
		// On success the page is appended; on error the page counter is rolled back.
		WebDataService.getCompanyView(cityName, rankType, currentPage, industry,new StringCallBack() {
			@Override
			public void success(String response) {
				rawRankCompany = GsonUtil.rankCompanyJsonToRaw(response);
				totalNum = rawRankCompany.getData().getTotalNum();
				if (rawRankCompany == null
						|| CollectionUtils.isEmpty(rawRankCompany.getData().getCompanyList())) {
					mListView.setVisibility(View.GONE);
				} else {
					mListView.setVisibility(View.VISIBLE);
				}
				// Example with totalNum 25 and countPage 10: page 2 gives 25 > 20, so loading
				// stays on. Page 3 gives 25 > 30 false, so isLoadAll becomes true and pull-up
				// loading is switched off.
				if(totalNum > currentPage * countPage){
					isLoadAll = false;
					mListView.setPullLoadEnable(true);
				}else{
					isLoadAll = true;
					mListView.setPullLoadEnable(false);
				}

				stopRefreshAndLoad();
				// Appends rather than replaces; callers that want a fresh list call clearResult
				// first.
				AllInfoList.addAll(rawRankCompany.getData().getCompanyList());
				companyRankAdapter.notifyDataSetChanged();
				rl_circleProgressBar.setVisibility(View.GONE);
				circleProgressBar.setVisibility(View.GONE);
			}

			@Override
			public void error(WebDataException e) {
				// 下一页没有取到：下次仍取这一页
				if (currentPage > 1) {
					currentPage--;
				}
				stopRefreshAndLoad();
				rl_circleProgressBar.setVisibility(View.GONE);
				circleProgressBar.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.company_btn_subscribe:
			// Following needs a login; the unfollow branch does no such check here.
			if(BaseApplication.getInstance().isLogin()){
				followRank();
			}else{
				//若未登录，则弹出登录界面
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.company_btn_subscribe_cancle:
			cancleFollow();
			break;
		case R.id.changePlace://改变地区
			Intent place = new Intent(getActivity(), ChangeCityActivity.class);
			getActivity().startActivity(place);
			break;
		case R.id.changeIndustry://改变行业
			Intent industry = new Intent(getActivity(), IndustryActivity.class);
			getActivity().startActivity(industry);
			break;
		}
	}

	private void followRank(){
		//关注排行
		if (StringUtils.isEmpty(userID) || StringUtils.isEmpty(cityName)) {
			Toast.makeText(getActivity(), "数据出错了...", Toast.LENGTH_LONG).show();
		} else {
			WebDataService.getFollowRankView(userID, formAction, cityName, industry,new StringCallBack() {
				@Override
				public void success(String response) {
					RawResult follow = GsonUtil.rawFollowJsonToRaw(response);
					// A result above -1 is the new follow ID, stored as text (42 becomes "42") in
					// the local table for this city and industry. -1 or lower means failure.
					int followID = follow.getData().getResult();
					if(followID > -1){
						Toast.makeText(getActivity(), "关注成功",              Toast.LENGTH_SHORT).show();
						BaseApplication.getInstance().putRankIntoDB(tableName,cityName, industry, String.valueOf(followID));
						company_btn_subscribe_cancle.setVisibility(View.VISIBLE);
						company_btn_subscribe.setVisibility(View.GONE);
						//刷新关注列表
						Intent intent = new Intent(REFERSHFOLLOWLIST);
						getActivity().sendBroadcast(intent);  
					}else{
						Toast.makeText(getActivity(), "关注失败", Toast.LENGTH_LONG).show();
					}
				}

				@Override
				public void error(WebDataException e) {
					Toast.makeText(getActivity(), "当前网络不可用",             Toast.LENGTH_LONG).show();
					Log.d("companyIntroduce", e.getMessage());
				}
			});
		}
	}

	private void cancleFollow(){
		//取消关注排行
		DBParams dbParam = BaseApplication.getInstance().queryRankFromDBToDelete(tableName,cityName,industry);
		String followID = dbParam.getFollowID();
		WebDataService.cancleFollowRankView(userID, cancelFormAction, followID,new StringCallBack() {
			@Override
			public void success(String response) {
				RawResult cancleFollow = GsonUtil.rawFollowJsonToRaw(response);
				// Only a result of exactly 1 counts as success. Any other result leaves the
				// buttons and local table unchanged and shows no message.
				if(cancleFollow !=  null && cancleFollow.getData().getResult() == 1){
					Toast.makeText(getActivity(), "取消成功", Toast.LENGTH_SHORT).show();
					BaseApplication.getInstance().deleteRankFromDB(tableName,cityName, industry);
					company_btn_subscribe_cancle.setVisibility(View.GONE);
					company_btn_subscribe.setVisibility(View.VISIBLE);
					//刷新关注列表
					Intent intent = new Intent(REFERSHFOLLOWLIST);
					getActivity().sendBroadcast(intent); 					
				}
			}
			@Override
			public void error(WebDataException e) {
				Log.d("companyIntroduce_cancle", e.getMessage());
			}		
		});
	} 

	/**
	 * City and industry changes re-read the new value from the application before reloading; a
	 * login only refreshes the follow buttons and does not reload.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){
		public void onReceive(Context context,Intent intent){
			String action = intent.getAction();
			if(action.equals(CITYISCHANGE)){
				cityName = BaseApplication.getInstance().getCity();
				changeCheck();	
			}
			if(action.equals(INDUSTRYISCHANGE)){
				industry = BaseApplication.getInstance().getIndustry();
				changeCheck();					
			}
			if(intent.getAction().equals("com.talretec.app.LOGIN")){
				checkStatus();
			}
		}
		// When logged in, it refreshes the user ID, table name and follow buttons from the local
		// table only, without asking the server, then reloads. When logged out it just reloads.
		private void changeCheck(){
			if (BaseApplication.getInstance().isLogin()) {
				userID = getActivity().getSharedPreferences("UserInfo",Context.MODE_PRIVATE).getString("userID", "");
				loginType();
				isFollowed = BaseApplication.getInstance().queryRankFromDB(tableName,cityName, industry);
				if (isFollowed) {
					company_btn_subscribe_cancle.setVisibility(View.VISIBLE);
					company_btn_subscribe.setVisibility(View.GONE);
				} else {
					company_btn_subscribe_cancle.setVisibility(View.GONE);
					company_btn_subscribe.setVisibility(View.VISIBLE);
				}	
				clearResult();
				initBestHit();
			}else{
				clearResult();
				initBestHit();
			}
		}
	};	

	/**
	 * The adapter check covers calls made before findViewById has created it.
	 */
	private void clearResult(){
		// 重新加载从第一页开始
		currentPage = 1;
		if(AllInfoList!= null){
			AllInfoList.clear();
		}
		if(companyRankAdapter != null){
			companyRankAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onDestroyView() {
		// Pairs with registerReceiver in initView, so the receiver is registered only while a view
		// exists.
		getActivity().unregisterReceiver(mBroadcastReceiver);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Fragment_BestHit");
		// Re-read on every resume, so the next fetch uses the application's current values even if
		// no broadcast arrived.
		cityName = BaseApplication.getInstance().getCity();
		industry = BaseApplication.getInstance().getIndustry();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Fragment_BestHit");
	}

	//检查第三方登录状态，设置好表名
	private void checkStatus(){
		// Does nothing when logged out, leaving the buttons as they are.
		if (BaseApplication.getInstance().isLogin()) {
			userID = getActivity().getSharedPreferences("UserInfo",Context.MODE_PRIVATE).getString("userID", "");
			loginType();	
			// These locals shadow the fields, so the local lookup uses the application's current
			// city and industry even if the fields lag behind.
			String cityName = BaseApplication.getInstance().getCity();
			String industry = BaseApplication.getInstance().getIndustry();
			isFollowed = BaseApplication.getInstance().queryRankFromDB(tableName,cityName, industry);			
			if(isFollowed){
				company_btn_subscribe_cancle.setVisibility(View.VISIBLE);
				company_btn_subscribe.setVisibility(View.GONE);
			}else{
				// The server is asked only when the local table has no matching row.
				checkFollowStatus() ;
			}			
		}
	}
	
	//判断第三方登录类别
	private void loginType(){
		// Both checks run, so if both platforms are authenticated the QQ table wins. If neither
		// is, tableName keeps its previous value.
		if(OauthHelper.isAuthenticated(getActivity(), SHARE_MEDIA.SINA)){ //获取新浪的开放平台授权 
			tableName = "sina_rankFollow";
		}
		if(OauthHelper.isAuthenticated(getActivity(), SHARE_MEDIA.QQ)){ //获取QQ的开放平台授权 
			tableName = "qq_rankFollow";
		}
	}
	
	//检查排行是否关注
	private void checkFollowStatus(){
		// Every ranking the server reports as followed is copied into the local table. The buttons
		// switch to followed only for the ranking that matches the application's current city and
		// industry. An empty list returns with no change, and errors are ignored.
		userID = getActivity().getSharedPreferences("UserInfo",Context.MODE_PRIVATE).getString("userID", "");
		WebDataService.followStatus(followType,userID,new StringCallBack() {
			@Override
			public void success(String response) {
				rawData = GsonUtil.rawFollowStatusJsonToRaw(response); 
				List<Rank> rankList = rawData.getData().getRankList();
				if(CollectionUtils.isEmpty(rankList)){
					return;
				}else{ 
					for(int i = 0;i<rankList.size();i++){
						String followID = rankList.get(i).getFollowID();
						String cityName = rankList.get(i).getCityName();
						String industry = rankList.get(i).getIndustryName();
						System.out.println("======industry===" + industry);
						if(BaseApplication.getInstance().getCity().equals(cityName)&& BaseApplication.getInstance().getIndustry().equals(industry)){
							company_btn_subscribe.setVisibility(View.GONE);
							company_btn_subscribe_cancle.setVisibility(View.VISIBLE);
						}
						BaseApplication.getInstance().putRankIntoDB(tableName,cityName, industry, followID);
					}
				}
			}
			@Override
			public void error(WebDataException e) {				
			}
		});
	}
	
	/**
	 * Left empty because pull-to-refresh is disabled in findViewById.
	 */
	@Override
	public void onRefresh() {
		
	}
	
	/**
	 * Called on both success and error, so the list indicators never stay spinning after a fetch.
	 */
	private void stopRefreshAndLoad(){
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(AndroidUtils.getCurrentTime());
	}
	
	@Override
	public void onLoadMore() {
		// The page number goes up before the fetch. The error callback undoes the increment, so a
		// failed page is requested again on the next load.
		if(isLoadAll == false){
			currentPage ++ ;
			initBestHit();
		}else{
			AndroidUtils.toast(getActivity(),"已全部加载");
		}
	}
	
}
