/*
 * Shows one company album: a header with its title, description, follow count, company count and
 * publish time, above a list of the album's companies that loads page by page as the user scrolls.
 * The album ID comes from the launching intent's "albumID" extra and the icon from "logoURL".
 * Follow state is read from a local follow table picked by loginType, with the server's follow
 * list as a fallback. Follow and cancel requests update that table and swap the two buttons, then
 * broadcast REFERSHFOLLOWLIST. A login broadcast re-runs checkStatus so the buttons match the
 * newly logged-in user.
 */
package com.talretec.jobuiv2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talretec.jobuiv2.DB.DBParams;
import com.talretec.jobuiv2.adapter.CompanyRankAdapter2;
import com.talretec.jobuiv2.base.BaseActivity;
import com.talretec.jobuiv2.base.BaseApplication;
import com.talretec.jobuiv2.domain.Album;
import com.talretec.jobuiv2.domain.CompanyInfo;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.object.RawRankShare;
import com.talretec.jobuiv2.object.RawResult;
import com.talretec.jobuiv2.object.RawSpecialInfo;
import com.talretec.jobuiv2.object.RawStatus;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.AndroidUtils;
import com.talretec.jobuiv2.util.CollectionUtils;
import com.talretec.jobuiv2.util.GsonUtil;
import com.talretec.jobuiv2.util.SharePlatformUtils;
import com.talretec.jobuiv2.util.StringUtils;
import com.talretec.jobuiv2.xlistview.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.utils.OauthHelper;

import java.util.ArrayList;
import java.util.List;

public class SpecialInfoActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	private TextView special_btn_subscribe;
	private TextView special_btn_subscribe_cancle;
	private RelativeLayout rl_circleProgressBar;
	private TextView albumTitle;
	private TextView albumDesc;
	private XListView mListView;
	private LinearLayout back;
	private TextView desc;
	private ImageView sp_icon;
	private ImageView im_special_logo;
	private ImageView share;
	private RawSpecialInfo specialInfo;
	/**
	 * Read from the intent in checkStatus, followSpeical and the share click; cancleFollow uses it
	 * without reading it again, so it relies on one of those having set it.
	 */
	private String albumID;
	/**
	 * Broadcast after every successful follow or cancel so that any screen listening for it can
	 * reload its follow list.
	 */
	private String REFERSHFOLLOWLIST = "com.talretec.refershFollowList";
	private CompanyRankAdapter2 specialInfoAdapter ;
	/**
	 * 1-based page number that getSpecialInfo requests; onLoadMore increments it before each
	 * request and the error callback decrements it again.
	 */
	private int nextPage = 1;
	/**
	 * Total company count reported by the server, compared with nextPage * countPage to decide
	 * whether more pages remain.
	 */
	int totalNum = 0;
	/**
	 * Page size assumed when checking whether the server has more pages than those already loaded.
	 */
	private int countPage = 10;
	/**
	 * Set once the last page has arrived; onLoadMore then shows a toast instead of requesting.
	 */
	boolean isLoadAll = false;
	/**
	 * The adapter holds this same list, so pages appended here appear after notifyDataSetChanged;
	 * nothing clears it, so it grows for the life of the screen.
	 */
	private ArrayList<CompanyInfo> allSpecialList = new ArrayList<CompanyInfo>();
	private String formAction = "company_album_followAlbum";
	private String cancelFormAction = "company_album_cancelAlbum";

	private RawStatus rawData;
	private String userID;
	private String type = "album";
	private boolean isFollowed;
	private TextView pubilcTime;
	private TextView albumFollowNum;
	private TextView companyNum;
	/**
	 * Local table of followed albums for the current login type; loginType sets it and every DB
	 * call here passes it.
	 */
	private String tableName;
	/**
	 * Share text and link written by the getShareContent callback; they stay null until the first
	 * response arrives.
	 */
	private String doc;
	private String url;
	/**
	 * Share controller configured in initView and onClick; its listeners are cleared in onDestroy.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	protected void beforeInitView() {
		// requestWindowFeature must be called before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_specialinfo);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initView() {
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		SharePlatformUtils.addSharePlatform(SpecialInfoActivity.this);
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.talretec.app.LOGIN");
		// Paired with unregisterReceiver in onDestroy; lets a login made on another screen refresh
		// the follow buttons here.
		registerReceiver(mBroadcastReceiver, myIntentFilter);

		// Sets the view fields that initListener and initData read.
		findViewById();
	}

	private void findViewById() {
		special_btn_subscribe = (TextView) this.findViewById(R.id.subscribe);
		special_btn_subscribe_cancle = (TextView) this
				.findViewById(R.id.subscribe_cancle);
		rl_circleProgressBar = (RelativeLayout) this
				.findViewById(R.id.rl_circleProgressBar);
		albumTitle = (TextView) this.findViewById(R.id.tv_company_rank);
		albumDesc = (TextView) this.findViewById(R.id.tv_company_rank_desc);
		mListView = (XListView) this.findViewById(R.id.pull_refresh_scrollview);
		// Pull-to-refresh stays off because onRefresh is empty; paging happens only through
		// load-more.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(true);
		mListView.setAutoLoadEnable(true);//开启自动加载
		mListView.setXListViewListener(this);// 控制下拉刷新的接口
		mListView.setRefreshTime(AndroidUtils.getCurrentTime());// 监听更新数据的信息显示时间
		// The adapter wraps allSpecialList itself, not a copy.
		specialInfoAdapter = new CompanyRankAdapter2(allSpecialList,SpecialInfoActivity.this,options);
		mListView.setAdapter(specialInfoAdapter);
		initHeaderView();
		back = (LinearLayout) this.findViewById(R.id.ll_back);
		desc = (TextView) this.findViewById(R.id.company_title);
		sp_icon = (ImageView) this.findViewById(R.id.sp_icon);
		// This screen shows the album icon and hides the other logo view.
		sp_icon.setVisibility(View.VISIBLE);
		im_special_logo = (ImageView) this.findViewById(R.id.im_special_logo);
		im_special_logo.setVisibility(View.GONE);
		share = (ImageView) this.findViewById(R.id.share);
	}

	
		/**
		 * Inflates the header row, keeps its three text views for getSpecialInfo to fill, and adds
		 * the row as a list header so it scrolls with the companies.
		 */
		private void initHeaderView() {
			View view = View.inflate(this,
					R.layout.item_special_info,null);
			pubilcTime = (TextView) view
					.findViewById(R.id.sp_updata_time);
			albumFollowNum = (TextView) view
					.findViewById(R.id.sp_count);
			companyNum = (TextView) view
					.findViewById(R.id.sp_follow);
			mListView.addHeaderView(view);
		}

	@Override
	protected void initListener() {
		back.setOnClickListener(this);
		share.setOnClickListener(this);
		special_btn_subscribe.setOnClickListener(this);
		special_btn_subscribe_cancle.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The overlay stays visible until the first page's success or error callback hides it.
		rl_circleProgressBar.setVisibility(View.VISIBLE);
		String logoURL = getIntent().getStringExtra("logoURL");
		ImageLoader.getInstance().displayImage(logoURL, sp_icon, options);
		// These three calls start independent requests, so their responses can arrive in any
		// order.
		checkStatus();
		getSpecialInfo();
		getShareContent("album", getIntent().getStringExtra("albumID"));
	}
	
	/**
	 * Does nothing when logged out, so the buttons keep their layout defaults. When logged in it
	 * loads userID, picks the table, and asks the server only if the local table has no entry for
	 * this album.
	 */
	private void checkStatus() {
		if(BaseApplication.getInstance().isLogin()){
			SharedPreferences currentSharedPreferences = getSharedPreferences(
					"UserInfo", Context.MODE_PRIVATE);
			userID = currentSharedPreferences.getString("userID", "");
			loginType();
			albumID = getIntent().getStringExtra("albumID");
			isFollowed = BaseApplication.getInstance().queryCompanyFromDB(tableName, albumID);
			if (isFollowed) {
				special_btn_subscribe_cancle.setVisibility(View.VISIBLE);
				special_btn_subscribe.setVisibility(View.GONE);
			} else {
				checkFollowStatus();
			}
		}
	}

	/**
	 * Sina is checked first and QQ second, so QQ wins if both are authenticated; if neither is,
	 * tableName keeps its previous value.
	 */
	private void loginType() {
		if (OauthHelper.isAuthenticated(SpecialInfoActivity.this, SHARE_MEDIA.SINA)) {
			tableName = "sina_specialFollow";
		} 
		if (OauthHelper.isAuthenticated(SpecialInfoActivity.this, SHARE_MEDIA.QQ)) {
			tableName = "qq_specialFollow";
		}
	}
	
	

	/**
	 * Fetches the user's followed albums, shows the cancel button if this album is among them, and
	 * stores every album's followID locally so later checks and cancels can find them.
	 */
	private void checkFollowStatus() {
		SharedPreferences currentSharedPreferences = getSharedPreferences(
				"UserInfo", Context.MODE_PRIVATE);
		userID = currentSharedPreferences.getString("userID", "");
		WebDataService.followStatus(type,userID,new StringCallBack() {

			@Override
			public void success(String responseString) {
				rawData = GsonUtil.rawFollowStatusJsonToRaw(responseString);
				List<Album> albumList = rawData.getData().getAlbumList();
				for (int i = 0; i < albumList.size(); i++) {
				String followID = albumList.get(i).getFollowID();
				String aID = albumList.get(i).getAlbumID();
				if(aID != null && aID.equals(albumID)){
						special_btn_subscribe_cancle.setVisibility(View.VISIBLE);
				special_btn_subscribe.setVisibility(View.GONE);
						}
				// Runs for each album in the response, not only the match, so the whole follow
				// list is cached.
				BaseApplication.getInstance().putCompanyIntoDB(tableName, aID, followID);				
				}
			}
			@Override
			public void error(WebDataException e) {

			}
		});
	}
	

	
	
	/**
	 * Requests page nextPage of the album. The ID is parsed as an int, so a missing or non-numeric
	 * "albumID" extra throws NumberFormatException.
	 */
	private void getSpecialInfo() {
		int id = Integer.valueOf(getIntent().getStringExtra("albumID"));
		WebDataService.getSpecialInfo(nextPage,id,
				new StringCallBack() {
					@Override
					public void success(String responseString) {
						specialInfo = GsonUtil.specialInfoJsonToRaw(responseString);	
						totalNum = Integer.valueOf(specialInfo.getData().getTotalNum());
							// 更新数据
						if (specialInfo != null
									&& !CollectionUtils.isEmpty(specialInfo.getData()
											.getCompanyList())) {
								// Example: with totalNum 25, page 2 gives 25 > 20, so loading
								// stays on; page 3 gives 25 > 30, which is false, so isLoadAll is
								// set and load-more turns off.
								if (totalNum > (nextPage)* countPage) {
									isLoadAll = false;
									mListView.setPullLoadEnable(true);
									
								} else {
									isLoadAll = true;
									mListView.setPullLoadEnable(false);
								}
								
								stopRefreshAndLoad();
								// Each field is shown only when non-empty, and the page's companies
								// are appended whichever fields are blank.
								if(StringUtils.isEmpty(specialInfo.getData().getAlbumTitle())){
									albumTitle.setVisibility(View.GONE);
								}else{
									albumTitle.setVisibility(View.VISIBLE);
									albumTitle.setText(specialInfo.getData().getAlbumTitle());
								}
								if(StringUtils.isEmpty(specialInfo.getData().getAlbumDesc())){
									albumDesc.setVisibility(View.GONE);
								}else{
									albumDesc.setVisibility(View.VISIBLE);
									albumDesc.setText(specialInfo.getData().getAlbumDesc());
								}
								if(StringUtils.isEmpty(specialInfo.getData().getAlbumFollowNum())){
									albumFollowNum.setVisibility(View.GONE);
								}else{
									albumFollowNum.setVisibility(View.VISIBLE);
									albumFollowNum.setText(specialInfo.getData().getAlbumFollowNum());
								}
								if(StringUtils.isEmpty(specialInfo.getData().getCompanyNum())){
									companyNum.setVisibility(View.GONE);
								}else{
									companyNum.setVisibility(View.VISIBLE);
									companyNum.setText(specialInfo.getData().getCompanyNum());
								}
								if(StringUtils.isEmpty(specialInfo.getData().getPubilcTime())){
									pubilcTime.setVisibility(View.GONE);
								}else{
									pubilcTime.setVisibility(View.VISIBLE);
									pubilcTime.setText(specialInfo.getData().getPubilcTime());
								}
								// Appends rather than replaces, so each page adds to those already
								// shown.
								allSpecialList.addAll(specialInfo.getData().getCompanyList());
								specialInfoAdapter.notifyDataSetChanged();		
							}
							// Hides the overlay whether or not the page held any companies.
							rl_circleProgressBar.setVisibility(View.GONE);
					}					
					@Override
					public void error(WebDataException e) {
						// The page that failed is asked for again by the next load.
						nextPage--;
						stopRefreshAndLoad();
						rl_circleProgressBar.setVisibility(View.GONE);
						Toast.makeText(SpecialInfoActivity.this, "当前网络不可用", Toast.LENGTH_LONG).show();
						Log.d("SpecialInfoActivity", e.getMessage());
					}
				});
	}
	
	/**
	 * Subscribe needs a login and otherwise opens LoginActivity; after login, the broadcast
	 * receiver re-runs checkStatus.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_back:
			this.finish();
			break;
		case R.id.subscribe:
			if(BaseApplication.getInstance().isLogin()){
				followSpeical();
			}else{
				intent = new Intent(this,LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.subscribe_cancle:			
			cancleFollow();
			break;
		case R.id.share:
			albumID = getIntent().getStringExtra("albumID");
			// The panel opens with the text and link fetched when the screen loaded; they are
			// fetched again on a background thread and set on mController if they arrive while the
			// page is open.
			getShareContent("album",albumID);
			SharePlatformUtils.setShareContent(mController,doc,url);
		     // Limits the share panel to these five platforms.
		     mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA);
		     mController.openShare(SpecialInfoActivity.this, false);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Starts the request from a new thread. The callback writes doc and url and updates
	 * mController, and skips both once the activity is finishing.
	 */
	private void getShareContent(final String shareType, final String albID) {
		new Thread(){
			@Override
			public void run() {
				WebDataService.getShareAlbumContents(shareType,albID,new StringCallBack() {
					
					@Override
					public void success(String responseString) {
						RawRankShare rawData = GsonUtil.rawRankShareJsonToRaw(responseString);
						if(rawData != null && !isFinishing()){
						doc = rawData.getData().getDoc();
						url = rawData.getData().getUrl();
						SharePlatformUtils.setShareContent(mController,doc,url);
						}
					}
					
					@Override
					public void error(WebDataException e) {
						
					}
				});
			}
		}.start();
	
	}

	/**
	 * Sends a follow request for albumID. A result of 0 or more is taken as the new followID and
	 * stored locally; a negative result shows a failure toast.
	 */
	private void followSpeical() {
		albumID = getIntent().getStringExtra("albumID");
		if (StringUtils.isEmpty(userID)&&StringUtils.isEmpty(albumID)) {
			Toast.makeText(SpecialInfoActivity.this, "数据出错了...", Toast.LENGTH_LONG).show();
		} else {
			WebDataService.getFollowSpecialView(userID,formAction,albumID, new StringCallBack() {
				
				@Override
				public void success(String responseString) {
					RawResult follow = GsonUtil
							.rawFollowJsonToRaw(responseString);
					int followID = follow.getData().getResult();
					// Example: a result of 57 stores "57" as the followID for this album; a result
					// of -1 shows "关注失败".
					if (followID > -1) {
						Toast.makeText(SpecialInfoActivity.this, "关注成功",
								Toast.LENGTH_SHORT).show();
						BaseApplication.getInstance().putCompanyIntoDB(tableName, albumID, String.valueOf(followID));
						special_btn_subscribe_cancle.setVisibility(View.VISIBLE);
						special_btn_subscribe.setVisibility(View.GONE);
			            Intent intent=new Intent(REFERSHFOLLOWLIST);
			            sendBroadcast(intent);
					} else {
						Toast.makeText(SpecialInfoActivity.this, "关注失败",
								Toast.LENGTH_LONG).show();
					}
				}
				
				@Override
				public void error(WebDataException e) {
					Toast.makeText(SpecialInfoActivity.this, "当前网络不可用",
						Toast.LENGTH_LONG).show();
					Log.d("companyIntroduce", e.getMessage());
				}
			});
		}
	}
	
	
	/**
	 * The server needs the followID, so it is read from the local table cached by
	 * checkFollowStatus or followSpeical. Only a result of exactly 1 counts as success.
	 */
	private void cancleFollow() {
		DBParams dbParam  = BaseApplication.getInstance().queryCompanyFromDBToDelete(tableName, albumID);
		String followID = dbParam.getFollowID();
		WebDataService.cancleFollowSpecialView(cancelFormAction,userID,albumID,followID,new StringCallBack() {
			
			@Override
			public void success(String responseString) {
				RawResult cancleFollow = GsonUtil
						.rawFollowJsonToRaw(responseString);
				if (cancleFollow != null && cancleFollow.getData().getResult() == 1) {
					Toast.makeText(SpecialInfoActivity.this, "取消成功",
							Toast.LENGTH_SHORT).show();
					// Removes the local row so the next checkStatus falls back to asking the
					// server.
					BaseApplication.getInstance().deleteCompanyFromDB(tableName, albumID);
					special_btn_subscribe_cancle.setVisibility(View.GONE);
					special_btn_subscribe.setVisibility(View.VISIBLE);
					Intent intent=new Intent(REFERSHFOLLOWLIST);
		            sendBroadcast(intent);
				}
			}
			
			@Override
			public void error(WebDataException e) {
				Log.d("companyIntroduce_cancle", e.getMessage());
			}
		});
	}

	//接收广播
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
		
			   // Only the login action is registered, so this re-checks follow state after any
			   // login.
			   if(intent.getAction().equals("com.talretec.app.LOGIN")){
				   checkStatus();
		  }
		}
		};


	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, matching the registration in initView.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
		mController.getConfig().cleanListeners();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Analytics session pause, paired with onResume below.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	/**
	 * Ends both the refresh and load-more indicators and stamps the refresh time.
	 */
	private void stopRefreshAndLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		// 设置刷新时间
		mListView.setRefreshTime(AndroidUtils.getCurrentTime());
	}
	
	
	/**
	 * Left empty because pull-to-refresh is disabled in findViewById.
	 */
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// Advances the page and fetches it; if the fetch fails, the error callback rolls nextPage
		// back.
		if (!isLoadAll) {
			nextPage++;
			getSpecialInfo();
		} else {
			AndroidUtils.toast(SpecialInfoActivity.this, "已全部加载");
		}
	}

}
