/*
 * Ranking screen with three tab pages: best hits, fans and talks. The intent extra currentItem
 * picks the opening page. Each page selection sets the heading text and fetches, for the current
 * city, the share text and link that the share button hands to the share controller. A city-change
 * broadcast updates the city label and runs the selection again for the page shown. shareFlag lets
 * only the reply for the latest selection replace the share content.
 */
package com.talretec.jobuiv2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.talretec.jobuiv2.adapter.TabsPagerAdapter;
import com.talretec.jobuiv2.base.BaseActivity;
import com.talretec.jobuiv2.base.BaseApplication;
import com.talretec.jobuiv2.base.BaseFragment;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.fragment.Fragment_BestHit;
import com.talretec.jobuiv2.fragment.Fragment_Fans;
import com.talretec.jobuiv2.fragment.Fragment_Talks;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.object.RawRankShare;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.GsonUtil;
import com.talretec.jobuiv2.util.SharePlatformUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 * 
 */
public class RankActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * Filled with the three fragment classes in initTabs and emptied on a city change.
	 */
	private List<Class<? extends BaseFragment>> classList = new ArrayList<Class<? extends BaseFragment>>();
	/**
	 * Broadcast action registered in initView; receiving it refreshes the city label and the share
	 * content.
	 */
	private static final String CITYISCHANGE = "action.talretec.cityIsChange";
	private ViewPager viewPager;
	private TabsPagerAdapter tabsPagerAdapter;

	private LinearLayout back;
	private TextView desc;
	private TextView subscribe;
	private TextView subscribe_cancle;
	private ImageView share;
	private ImageView search;
	private TextView tv_company_rank;
	/**
	 * Share text and link of the selected ranking. They are set from the share-content callback,
	 * read when the share button is pressed, and stay null until a reply has been parsed.
	 */
	private String doc;
	private String url;
	private String city;
	private String shareFlag;// the ranking whose share content was asked for last
	private TextView tv_city;
	
	/**
	 * One controller for the descriptor com.umeng.share; the share button fills it and onDestroy
	 * clears its listeners.
	 */
	UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	protected void beforeInitView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rank);
	}

	@Override
	protected void initView() {
		//加载分享平台
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		SharePlatformUtils.addSharePlatform(RankActivity.this);
		tv_city = (TextView) findViewById(R.id.tv_city);
		//当城市被修改时，重新加载数据
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(CITYISCHANGE);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(mBroadcastReceiver, intentFilter);
		back = (LinearLayout) findViewById(R.id.ll_back);
		desc = (TextView) findViewById(R.id.company_title);
		subscribe = (TextView) findViewById(R.id.subscribe);
		subscribe_cancle = (TextView) findViewById(R.id.subscribe_cancle);
		// The subscribe controls in the shared title layout are hidden on this screen.
		subscribe.setVisibility(View.GONE);
		subscribe_cancle.setVisibility(View.GONE);
		
		desc.setText("排行榜");
		tv_company_rank = (TextView) findViewById(R.id.tv_company_rank);
		share = (ImageView) findViewById(R.id.share);
		search = (ImageView) findViewById(R.id.search);
		
		initTabs();
	}

	@Override
	protected void initListener() {
		back.setOnClickListener(this);
		share.setOnClickListener(this);
		search.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		tv_city.setText(BaseApplication.getInstance().getCity());
	}

	/**
	 * Titles and fragments are built in the same order (best hits, fans, talks), so tab i shows
	 * page i.
	 */
	private void initTabs() {
		viewPager = (ViewPager) findViewById(R.id.pager);
		classList.addAll(genFragmentClazz());
		tabsPagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(),
				genFragments(), getTitles());
		viewPager.setAdapter(tabsPagerAdapter);

		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.rank_tabs);
		tabs.setOnPageChangeListener(this);
		tabs.setDividerColor(getResources().getColor(R.color.driverColor));
		tabs.setViewPager(viewPager);

		// Extra values 1 to 3 map to pages 0 to 2, and the default 1 opens best hits; for example,
		// 3 selects page 2 and requests companyReview. Any other value matches no case, so no
		// heading is set and no share content is fetched.
		int currentItem = getIntent().getIntExtra("currentItem", 1);
		switch (currentItem) {
		case 1:
			viewPager.setCurrentItem(0);
			runUI("本月最佳人气");
			city = BaseApplication.getInstance().getCity();
			getShareContent("companyRank", city);
			break;
		case 2:
			viewPager.setCurrentItem(1);
			runUI("本月最多粉丝");
			city = BaseApplication.getInstance().getCity();
			getShareContent("companyFans", city);
			break;
		case 3:
			viewPager.setCurrentItem(2);
			runUI("本月最多评论");
			city = BaseApplication.getInstance().getCity();
			getShareContent("companyReview", city);
			break;
		}
	}

	/**
	 * 取得标题数组
	 * 
	 * @return 标题数组
	 */
	private String[] getTitles() {
		// This order must match genFragments, because the adapter pairs titles and fragments by
		// position.
		int[] titleResIds = { R.string.bestHit, R.string.fans,
				R.string.talks };
		int count = titleResIds.length;

		String[] titleArray = new String[count];
		for (int i = 0; i < count; i++) {
			titleArray[i] = getResources().getString(titleResIds[i]);
		}
		return titleArray;
	}

	/**
	 * 生成列表数据
	 * 
	 * @return Fragment列表
	 */
	private List<Class<? extends BaseFragment>> genFragmentClazz() {
		return new ArrayList<Class<? extends BaseFragment>>() {
			{
				add(Fragment_BestHit.class);
				add(Fragment_Fans.class);
				add(Fragment_Talks.class);
			}
		};
	}

	private List<BaseFragment> genFragments() {
		// Each class is built by reflection through its no-argument constructor. A class that
		// fails is skipped after its stack trace is printed, which leaves fewer than three pages.
		Class[] clazz = { Fragment_BestHit.class,Fragment_Fans.class,Fragment_Talks.class };
		List<BaseFragment> pagerFragmentList = new ArrayList<BaseFragment>(3);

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
	public void onPageScrollStateChanged(int position) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Same mapping as the startup switch: page index to rank title and share flag. The city is
		// read again on every switch and on a city change, so the share content is the city's.
		switch (position) {
		case 0:
			viewPager.setCurrentItem(0);
			runUI("本月最佳人气");
			city = BaseApplication.getInstance().getCity();
			getShareContent("companyRank", city);
			break;
		case 1:
			viewPager.setCurrentItem(1);
			runUI("本月最多粉丝");
			city = BaseApplication.getInstance().getCity();
			getShareContent("companyFans", city);
			break;
		case 2:
			viewPager.setCurrentItem(2);
			runUI("本月最多评论");
			city = BaseApplication.getInstance().getCity();
			getShareContent("companyReview", city);
			break;
		}
	}
	
	/**
	 * Fetches share text and link on a new thread. doc, url and the shared content are replaced
	 * only when parsing returns non-null and no other ranking was asked for since; on error the
	 * previous content stays.
	 */
	private void getShareContent(final String flag,final String city){
		// Recorded before the thread starts, so a later call overwrites it and the callback check
		// then drops this request's reply.
		shareFlag = flag;
		new Thread(){
			public void run() {
				WebDataService.getShareRankContents(flag, city, new StringCallBack() {
					
					@Override
					public void success(String result) {
						RawRankShare rawData = GsonUtil.rawRankShareJsonToRaw(result);
						// Example: selecting fans and then talks sets shareFlag to companyReview,
						// so a late companyFans reply fails the check and cannot overwrite the
						// talks content.
						if (rawData != null && flag.equals(shareFlag)) {
							doc = rawData.getData().getDoc();
							url = rawData.getData().getUrl();
							SharePlatformUtils.setShareContent(mController, doc, url);
						}
					}
					
					@Override
					public void error(WebDataException ex) {
						
					}
				});
			};
		}.start();
	}

	private void runUI(final String value){
		// Posts the text to the main thread, so it can be called from any thread.
		runOnUiThread(new Runnable() {
			public void run() {
				tv_company_rank.setText(value);
			}
		});
	}
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Clears only classList and refreshes the adapter. The fragments the adapter already
			// holds are not rebuilt here; they reload on the same broadcast.
			if(intent.getAction().equals(CITYISCHANGE)){
				clearResult();
				tv_city.setText(BaseApplication.getInstance().getCity());
				// Running the selection again for the page shown resets its heading and requests
				// share content for the new city.
				onPageSelected(viewPager.getCurrentItem());
			}
		}
	};
	
	private void clearResult() {
		if (classList != null) {
			classList.clear();
		}
		if (tabsPagerAdapter != null) {
			tabsPagerAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.share:
			// The controller is shared with other screens: give it this ranking's doc and url again.
			SharePlatformUtils.setShareContent(mController, doc, url);
			// The share panel offers these five platforms only.
			mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA);
			mController.openShare(RankActivity.this, false);
			break;
		case R.id.search:
			// Opens search with no extras.
			Intent intent = new Intent(RankActivity.this, SearchResultActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * Unregisters the receiver before super.onDestroy, matching the registration in initView, then
	 * clears the listeners on the share controller.
	 */
	protected void onDestroy() {
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
		mController.getConfig().cleanListeners();
	}
	
	@Override
	protected void onPause() {
		// Analytics page tracking; the onPause and onResume calls stay paired.
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
