/*
 * Builds a company detail screen: a header filled from a company-info request, six tab fragments
 * in a ViewPager, follow and unfollow buttons, a share panel, and optional dot badges on three
 * tabs. Follow state is kept in a local table whose name depends on the login platform. That table
 * is filled from the server's follow list and updated after each follow or unfollow, which then
 * broadcasts REFERSHFOLLOWLIST. Share text and link come from a background request and are stored
 * in doc and url for the share click. Badge display depends on intent extras, the login state and
 * a "disPlayTime" timestamp in the "UserInfo" preferences.
 */
package com.talretec.jobuiv2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.talretec.jobuiv2.DB.DBParams;
import com.talretec.jobuiv2.adapter.TabsPagerAdapter;
import com.talretec.jobuiv2.base.BaseActivity;
import com.talretec.jobuiv2.base.BaseApplication;
import com.talretec.jobuiv2.base.BaseFragment;
import com.talretec.jobuiv2.custom.BadgeView;
import com.talretec.jobuiv2.domain.Comp;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.fragment.Fragment_CompanyCommunity;
import com.talretec.jobuiv2.fragment.Fragment_CompanyEnvironment;
import com.talretec.jobuiv2.fragment.Fragment_CompanyIntroduce;
import com.talretec.jobuiv2.fragment.Fragment_CompanyInvite;
import com.talretec.jobuiv2.fragment.Fragment_CompanySaraly;
import com.talretec.jobuiv2.fragment.Fragment_companyNews;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.object.RawCompanyBaseInfo;
import com.talretec.jobuiv2.object.RawRankShare;
import com.talretec.jobuiv2.object.RawResult;
import com.talretec.jobuiv2.object.RawStatus;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.CollectionUtils;
import com.talretec.jobuiv2.util.GsonUtil;
import com.talretec.jobuiv2.util.SharePlatformUtils;
import com.talretec.jobuiv2.util.StringUtils;
import com.talretec.jobuiv2.util.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.utils.OauthHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the page-change listener of the tab strip and as the click listener of the back, share,
 * subscribe and cancel views.
 */
public class CompanyIndexActivity extends BaseActivity implements OnPageChangeListener, OnClickListener {
	private static final String TAG = "FloatWindowTest";

	/**
	 * Filled once in initThirdTabs with the six fragment classes in tab order.
	 */
	private List<Class<? extends BaseFragment>> classList = new ArrayList<Class<? extends BaseFragment>>();
	private TabsPagerAdapter tabsPagerAdapter;
	private PagerSlidingTabStrip tabs;
	private ViewPager viewPager;
	private LinearLayout back;
	private TextView subscribe, subscribe_cancle, browse, desc;
	private ImageView iv_companyLogo, share;
	

	private LinearLayout grade;
	private RatingBar starNum;
	private TextView companyName;
	
	/**
	 * Read from the "companyID" intent extra in initData; it keys every request and local table
	 * lookup for this screen.
	 */
	private String comID;
	/**
	 * Read from preferences only when logged in, so it stays null for a logged-out user and is an
	 * empty string if no "userID" was saved.
	 */
	private String userID;
	private boolean isFollowed;
	/**
	 * Stays null until getCompanyBaseInfo succeeds; it is also sent with the share-content
	 * request.
	 */
	private String name;
	/**
	 * Share link and text from the last successful getShareContent response, used by the share
	 * click.
	 */
	private String url;
	private String doc;
	/**
	 * Both point at the "UserInfo" preferences; edit writes the "disPlayTime" badge timestamp.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor edit;
	
	
	/**
	 * Each badge stays null unless initThirdTabs creates it, so every hide call checks for null
	 * first.
	 */
	private BadgeView mJobBadgeView;
	private BadgeView mPhotoBadgeView;
	private BadgeView mReviewBadgeView;
	private TextView mFloatView;

	private RawStatus rawData;
	/**
	 * Set by loginType; stays null when neither Sina nor QQ is authenticated.
	 */
	private String tableName;
	private String commenter;
	/**
	 * Sent after a successful follow or unfollow so that a followed-companies list can reload.
	 */
	private String REFERSHFOLLOWLIST = "com.talretec.refershFollowList";
	
	
	/**
	 * Action names passed to the follow and cancel requests.
	 */
	private String formAction = "company_follow_companyFollow";
	private String cancelFormAction = "company_follow_cancelCompanyFollow";
	private String type = "company";// 关注对象类型

	/**
	 * One share service shared by the share click and the background share-content thread.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	protected void beforeInitView() {
		// Android requires window features to be requested before setContentView adds content;
		// calling them in the other order throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_companyindex);
	}
	@Override
	protected void initView() {
		// Registered here and unregistered in onDestroy, so login changes made on other screens
		// update this screen's buttons.
		IntentFilter myIntentFilter = new IntentFilter();  
		myIntentFilter.addAction("com.talretec.app.LOGIN");
		myIntentFilter.addAction("com.talretec.app.EXIT_LOGIN");
		registerReceiver(mBroadcastReceiver,myIntentFilter);
		/** 设置新浪SSO handler **/
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		SharePlatformUtils.addSharePlatform(this);
		// Must run before initThirdTabs, which reads the sp field set here.
		findViewById();
		initThirdTabs();
	}
	/**
	 * 初始化id
	 * 
	 */
	private void findViewById() {
		sp = getSharedPreferences("UserInfo", MODE_PRIVATE);
		edit = sp.edit();
		// 分数的星星
		starNum = (RatingBar) findViewById(R.id.rating_bar);
		// 公司名称
		companyName = (TextView) findViewById(R.id.tv_companyName);
		// 浏览人数和关注人数
		browse = (TextView) findViewById(R.id.browser);
		// 公司简介
		desc = (TextView) findViewById(R.id.company_title);
		// 关注
		subscribe = (TextView) findViewById(R.id.subscribe);
		subscribe_cancle = (TextView) findViewById(R.id.subscribe_cancle);
		
		grade = (LinearLayout) findViewById(R.id.gra);
		// 返回
		back = (LinearLayout) findViewById(R.id.ll_back);
		// 分享
		share = (ImageView) findViewById(R.id.share);
		iv_companyLogo = (ImageView) findViewById(R.id.iv_companyLogo);
	}

	/**
	 * 监听事件
	 * 
	 */
	@Override
	protected void initListener() {
		back.setOnClickListener(this);
		share.setOnClickListener(this);
		subscribe.setOnClickListener(this);
		subscribe_cancle.setOnClickListener(this);
	}
	/**
	 * 初始化数据
	 * 
	 */
	@Override
	protected void initData() {
		
		Intent intent = getIntent();
		comID = intent.getStringExtra("companyID");
		// getShareContent starts before the base-info response arrives, so name may still be null
		// in that first share request.
		checkStatus();
		
		getCompanyBaseInfo();
		getShareContent("company", comID);
	}
	/**
	 * Does nothing when logged out. A hit in the local table shows the cancel button right away;
	 * otherwise the server is asked.
	 */
	private void checkStatus() {
		boolean loginStatus = BaseApplication.getInstance().isLogin();
		//如果登陆过
		if(loginStatus){
		// loginType must run before the DB query below, because it picks the table name.
		this.userID = getSharedPreferences("UserInfo", MODE_PRIVATE).getString("userID", "");
		loginType();
		isFollowed = BaseApplication.getInstance().queryCompanyFromDB(tableName, comID);
		if(isFollowed){	
			subscribe_cancle.setVisibility(View.VISIBLE);
			subscribe.setVisibility(View.GONE);
		}else{
			//发起post请求查看关注状态
			checkFollowStatus();
			}
		}
	}
	/**
	 * 从服务器查询关注状态，并把已关注的公司存入本地数据库
	 */
	private void checkFollowStatus() {
		// The server returns every company this user follows, not only this one.
		WebDataService.followStatus(type,userID,new StringCallBack() {
			@Override
			public void success(String response) {
				
				rawData = GsonUtil.rawFollowStatusJsonToRaw(response);
				List<Comp> companyList = rawData.getData().getCompanyList();
				if(CollectionUtils.isEmpty(companyList)){
					return ;
				}else{
					// Each listed company is stored locally with its follow ID, and the buttons
					// switch only when this comID appears in the list. A company missing from the
					// list never switches the buttons back to subscribe.
					for (int i = 0; i < companyList.size() ; i++) {
					String followID = companyList.get(i).getFollowID();
					String cID = companyList.get(i).getCompanyID();
					if(comID.equals(cID)){
						subscribe_cancle.setVisibility(View.VISIBLE);
						subscribe.setVisibility(View.GONE);
					}
					BaseApplication.getInstance().putCompanyIntoDB(tableName, cID, followID);
				   }
				}
				
			}
			
			@Override
			public void error(WebDataException exception) {
				Toast.makeText(CompanyIndexActivity.this, "关注专辑状态出错了...", Toast.LENGTH_LONG).show();
				
			}
		});
	}
	
	/**
	 * 判断登陆方式，使用sqlite时要用到的表名
	 */
	private void loginType() {
		// Both checks run, so when Sina and QQ are both authenticated the QQ table wins.
		if (OauthHelper.isAuthenticated(this, SHARE_MEDIA.SINA)) {
			tableName = "sina_companyFollow";
		}
		if (OauthHelper.isAuthenticated(this, SHARE_MEDIA.QQ)) {
			tableName = "qq_companyFollow";
		}
		
	}
	/**
	 * 获取公司的基本信息
	 */
	private void getCompanyBaseInfo() {
		// On success it fills the header views, and on failure it closes the screen.
		WebDataService.getCompanyInfo(comID, new StringCallBack() {
			@Override
			public void success(String response) {
				RawCompanyBaseInfo rawData = GsonUtil.rawCompanyBaseInfoJsonToRaw(response);
				if (rawData != null) {
					name = rawData.getData().getCompanyName();
					int star = rawData.getData().getTotalGrade();
					String browser = rawData.getData().getViewNum();
					int follower = rawData.getData().getFollowNum();
					String logoURL = rawData.getData().getCompanySquareLogoURL();
                    
					if (StringUtils.isEmpty(logoURL)) {
						iv_companyLogo.setVisibility(View.GONE);
					} else {
						iv_companyLogo.setVisibility(View.VISIBLE);
						ImageLoader.getInstance().displayImage(logoURL, iv_companyLogo, options);
					}

					if (StringUtils.isEmpty(name)) {
						companyName.setVisibility(View.GONE);
					} else {
						companyName.setVisibility(View.VISIBLE);
						companyName.setText(name);
					}

					// A total grade of zero hides the rating bar; any other value is shown as that
					// many stars.
					if (star == 0) {
						starNum.setVisibility(View.GONE);
					} else {
						starNum.setVisibility(View.VISIBLE);
						starNum.setRating(star);
					}

					// Four cases: both counts, for example "120人浏览 / 8人关注"; neither, which hides
					// the view; only views, for example "120人浏览"; or only followers. The last two
					// keep the view's current visibility.
					if (!StringUtils.isEmpty(browser) && follower != 0) {
						browse.setVisibility(View.VISIBLE);
						browse.setText(browser + "人浏览 / " + follower + "人关注");
					} else if (StringUtils.isEmpty(browser) && follower == 0) {
						browse.setVisibility(View.GONE);
					} else if (!StringUtils.isEmpty(browser) && follower == 0) {
						browse.setText(browser + "人浏览  ");
					} else if (StringUtils.isEmpty(browser) && follower != 0) {
						browse.setText(follower + "人关注  ");
					}
				}
			}

			@Override
			public void error(WebDataException exception) {
				Toast.makeText(CompanyIndexActivity.this, "获取基本信息出错", Toast.LENGTH_LONG).show();
				Log.d(TAG, exception.getMessage());
				// Ends the screen, since it cannot be shown without base info.
				finish();
			}
		});
	}
	

	/**
	 * 添加tabs
	 * 
	 */
	private void initThirdTabs() {
		viewPager = (ViewPager) findViewById(R.id.pager_companyInfo);
		classList.addAll(genFragmentClazz());
		// Fragments and titles are built in the same order, so page i shows title i.
		tabsPagerAdapter = new TabsPagerAdapter(this.getSupportFragmentManager(), genFragments(), getTitles());
		viewPager.setAdapter(tabsPagerAdapter);

		tabs = (PagerSlidingTabStrip) findViewById(R.id.companyInfo_tabs);
		tabs.setDividerColor(getResources().getColor(R.color.driverColor));
		tabs.setOnPageChangeListener(this);
		tabs.setViewPager(viewPager);

		// Only the values 0, 1, 3 and 4 move the pager. Any other value, such as 2 or 5, leaves it
		// on the first tab.
		int currentItem = getIntent().getIntExtra("currentItem", 0);
		switch (currentItem) {
		case 0:
			viewPager.setCurrentItem(0);
			break;
		case 1:
			viewPager.setCurrentItem(1);
			break;
		case 3:
			viewPager.setCurrentItem(3);
			break;
		case 4:
			viewPager.setCurrentItem(4);
			break;

		}
		
				
				// Badges are considered only for a logged-in user with at least one non-empty
				// new-content extra.
				boolean login = BaseApplication.getInstance().isLogin(); 
						if(login){
							Intent intent = getIntent();
							String jobNewNum = intent.getStringExtra("jobNewNum");
							String photoNewNum = intent.getStringExtra("photoNewNum");
							String reviewNewNum = intent.getStringExtra("reviewNewNum");
							
							if(StringUtils.isEmpty(jobNewNum) && StringUtils.isEmpty(photoNewNum) && StringUtils.isEmpty(reviewNewNum)){
								
							}else{
								// disPlayTime is saved when a badged tab is tapped. If it is
								// non-zero and more than 1000 ms old, no badges are created: a tap
								// saved yesterday suppresses them, while a zero value creates
								// them.
								long clickTime = sp.getLong("disPlayTime", 0);
								long currentTime = System.currentTimeMillis();
								
								  if (clickTime != 0 && (currentTime - clickTime) > 1000) {
						                if (mJobBadgeView != null) mJobBadgeView.hide();
						                if (mPhotoBadgeView != null) mPhotoBadgeView.hide();
						                if (mReviewBadgeView != null) mReviewBadgeView.hide();
						            } else {
										// The strip's first child holds one view per tab, so child
										// indexes 1, 3 and 4 match pager positions 1, 3 and 4.
										LinearLayout ll = (LinearLayout) tabs.getChildAt(0);
										
										if("true".equals(jobNewNum)) {
											TextView job = (TextView) ll.getChildAt(1);
											mJobBadgeView = new BadgeView(this, job);
										    createBadgeView(mJobBadgeView, viewPager, job, 1); 
										    
										}
										if("true".equals(photoNewNum)){
											TextView photo = (TextView) ll.getChildAt(3);
											mPhotoBadgeView = new BadgeView(this, photo);
									        createBadgeView(mPhotoBadgeView, viewPager, photo, 3);  
									        
									    }
										
										if("true".equals(reviewNewNum)){
											TextView review = (TextView) ll.getChildAt(4);
	                                        mReviewBadgeView = new BadgeView(this, review);
	                                        createBadgeView(mReviewBadgeView, viewPager, review, 4);
										}
						        }
							}
					
				}
	}

	/**
	 * Resolves the six title resources in the same order as genFragments.
	 */
	private String[] getTitles() {
		int[] titleResIds = new int[] { R.string.introduce, R.string.invited,R.string.emolument,R.string.environment,R.string.community,R.string.news};
		int count = titleResIds.length;
		String[] titleArray = new String[count];
		for (int i = 0; i < count; i++) {
			titleArray[i] = getResources().getString(titleResIds[i]);
		}
		return titleArray;
	}

	/**
	 * Uses an anonymous ArrayList subclass whose instance initializer adds the six classes.
	 */
	private List<Class<? extends BaseFragment>> genFragmentClazz() {
		return new ArrayList<Class<? extends BaseFragment>>() {
			{
				add(Fragment_CompanyIntroduce.class);
				add(Fragment_CompanyInvite.class);
				add(Fragment_CompanySaraly.class);
				add(Fragment_CompanyEnvironment.class);
				add(Fragment_CompanyCommunity.class);
				add(Fragment_companyNews.class);

			}
		};
	}

	/**
	 * Each class is created through its no-argument constructor. A class that fails to instantiate
	 * is only printed and skipped, which leaves fewer pages than titles and shifts the later
	 * pages.
	 */
	private List<BaseFragment> genFragments() {
		Class[] clazz = new Class[] { 
				Fragment_CompanyIntroduce.class,
				Fragment_CompanyInvite.class , 
				Fragment_CompanySaraly.class,
				Fragment_CompanyEnvironment.class,
				Fragment_CompanyCommunity.class,
				Fragment_companyNews.class
		};
		// The capacity is only a starting size; the list grows to hold all six fragments.
		List<BaseFragment> pagerFragmentList = new ArrayList<BaseFragment>(5);
		for (Class aClass : clazz) {
			try {
				BaseFragment fragment = (BaseFragment) aClass.newInstance();
				pagerFragmentList.add(fragment);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return pagerFragmentList;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	  
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Any page change hides every badge whose extra was "true", whichever tab was chosen, and then
	 * moves the pager to the chosen position.
	 */
	@Override
	public void onPageSelected(int position) {
		boolean login = BaseApplication.getInstance().isLogin(); 
		if(login){
		Intent intent = getIntent();
		String jobNewNum = intent.getStringExtra("jobNewNum");
		String photoNewNum = intent.getStringExtra("photoNewNum");
		String reviewNewNum = intent.getStringExtra("reviewNewNum");
		
		if(StringUtils.isEmpty(jobNewNum) && StringUtils.isEmpty(photoNewNum) && StringUtils.isEmpty(reviewNewNum)){
			
		}else{
			if("true".equals(jobNewNum) && mJobBadgeView != null){
				mJobBadgeView.hide();
			}
			if("true".equals(photoNewNum) && mPhotoBadgeView != null){
				mPhotoBadgeView.hide();
			}
			if("true".equals(reviewNewNum) && mReviewBadgeView != null){
				mReviewBadgeView.hide();
			}
		}
		}	
		viewPager.setCurrentItem(position);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.subscribe:
			// Following needs a login; otherwise the login screen opens and this screen stays on
			// the back stack.
			boolean loginStatus = BaseApplication.getInstance().isLogin(); 
			if(loginStatus){
				followCompany();
				}else {
	     			Intent intent = new Intent(CompanyIndexActivity.this,
	     					LoginActivity.class);
	     			startActivity(intent);
				}
			break;
		case R.id.subscribe_cancle:
			cancleFollow();
			break;
		case R.id.share:
			// The share panel opens at once with the content fetched when the page loaded; it is
			// fetched again on a background thread and set on mController if it arrives while the
			// page is open. name is null until getCompanyBaseInfo has succeeded.
			String cid = getIntent().getStringExtra("companyID");
			getShareContent("company", cid);
			SharePlatformUtils.setShareContent(mController, doc, url);
			mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
					SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
			mController.openShare(CompanyIndexActivity.this, false);
			break;
		}
	}
	/**
	 * Shows an 8 dp dot on the tab view. The tab's own click listener is replaced, so the new
	 * listener must switch the page itself and also records the tap time used in initThirdTabs.
	 */
	public  void createBadgeView(final BadgeView mBadgeView, final ViewPager viewPager, View view, final int position) {  
	       
	       mBadgeView.setBackgroundResource(R.drawable.u100);
	       mBadgeView.setWidth(ViewUtils.dp2px(this, 8));
	       mBadgeView.setHeight(ViewUtils.dp2px(this, 8));
	       mBadgeView.show();
	       
	       view.setOnClickListener(new OnClickListener() {
	           @Override
	           public void onClick(View v) {
	               mBadgeView.hide();
	               
	               viewPager.setCurrentItem(position);
	               
	               long disPlayTime = System.currentTimeMillis();
	    	       edit.putLong("disPlayTime", disPlayTime);
	    	       // commit writes synchronously, so the timestamp is stored before another launch
	    	       // of this screen reads it.
	    	       edit.commit();
	           }
	       });
	   }
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		
	}

	/**
	 * Asks the server again on every resume while logged in, in addition to the checkStatus path.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		boolean login = BaseApplication.getInstance().isLogin(); 
		if(login){
			checkFollowStatus();
		}
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in initView; leaving it out would leak the receiver.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}
	/**
	 * 显示分享内容
	 * 
	 */
	private void getShareContent(final String type, final String cID) {
		// The request is started from a new thread each time. isFinishing keeps a late response
		// from updating a screen that is closing.
		new Thread() {
			@Override
			public void run() {
				WebDataService.getShareCompanyContents(type, cID,name, new StringCallBack() {
					@Override
					public void success(String response) {
						RawRankShare rawData = GsonUtil.rawRankShareJsonToRaw(response);
						if (rawData != null && !isFinishing()) {
							doc = rawData.getData().getDoc();
							url = rawData.getData().getUrl();
							// 设置分享内容
							SharePlatformUtils.setShareContent(mController, doc, url);
						}
					}

					@Override
					public void error(WebDataException exception) {
					}
				});
			}
		}.start();
	}
	
	private void followCompany() {
		// The request is skipped only when both IDs are empty.
		if(StringUtils.isEmpty(userID) && StringUtils.isEmpty(comID)){
			Toast.makeText(CompanyIndexActivity.this, "数据出错了...",Toast.LENGTH_LONG).show();
		}else{
			WebDataService.getFollowCompanyView(userID, formAction, comID, new StringCallBack() {
	
				@Override
				public void success(String response) {
					
					RawResult follow = GsonUtil.rawFollowJsonToRaw(response);
					int followID = follow.getData().getResult();
					System.out.println("followID==" + followID);
					// Any result of zero or more is taken as the new follow ID and stored with
					// comID, so cancleFollow can later send it back to the server.
					if (followID > -1) {
						Toast.makeText(CompanyIndexActivity.this, "关注成功",Toast.LENGTH_LONG).show();
						BaseApplication.getInstance().putCompanyIntoDB(tableName,comID,String.valueOf(followID));
						subscribe.setVisibility(View.GONE);
						subscribe_cancle.setVisibility(View.VISIBLE);
						Intent intent = new Intent(REFERSHFOLLOWLIST);
						sendBroadcast(intent);
						// 发送广播刷新已关注的列表
					} else {
						Toast.makeText(CompanyIndexActivity.this, "关注失败",Toast.LENGTH_LONG).show();
					}
				}
	
				@Override
				public void error(WebDataException exception) {
					Log.d("companyIntroduce", exception.getMessage());
	
				}
			});
		}
		

	}
	/**
	 * 返回公司名称
	 */
	public String getCompanyName(){
		return name;
	}
	

	private void cancleFollow() {

		// Reads the follow ID that followCompany or checkFollowStatus stored in the local table,
		// because the cancel request needs it.
		DBParams dbParam = BaseApplication.getInstance().queryCompanyFromDBToDelete(tableName, comID);
		String followID = dbParam.getFollowID();

		WebDataService.cancleFollowCompanyView(cancelFormAction,userID,comID, followID, new StringCallBack() {

			@Override
			public void success(String response) {
				RawResult cancleFollow = GsonUtil.rawFollowJsonToRaw(response);
				if (cancleFollow != null) {

					// Only a result of 1 counts as success; then the local row is deleted, the
					// buttons swap and the follow list is told to reload.
					if (cancleFollow.getData().getResult() == 1) {
						Toast.makeText(CompanyIndexActivity.this, "取消成功",Toast.LENGTH_SHORT).show();
						BaseApplication.getInstance().deleteCompanyFromDB(tableName,comID);
						subscribe_cancle.setVisibility(View.GONE);
						subscribe.setVisibility(View.VISIBLE);
						Intent intent = new Intent(REFERSHFOLLOWLIST);
						sendBroadcast(intent);
					} else {
						Toast.makeText(CompanyIndexActivity.this, "取消失败",Toast.LENGTH_SHORT).show();
				     }
				 }
				}

			@Override
			public void error(WebDataException exception) {
				Log.d("companyIntroduce_cancle", exception.getMessage());

			}
		});

	}

	/**
	 * LOGIN runs the full status check again. EXIT_LOGIN only resets the buttons and leaves the
	 * local table unchanged.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {	                     

		         @Override  
		        public void onReceive(Context context, Intent intent) { 
		             if (intent.getAction().equals("com.talretec.app.LOGIN")) {
		            	 checkStatus();
		             } 
		             if (intent.getAction().equals("com.talretec.app.EXIT_LOGIN")) {
		            	subscribe.setVisibility(View.VISIBLE);
		    			subscribe_cancle.setVisibility(View.GONE);
		             }
					
		           }  
		 
		 }; 
}
