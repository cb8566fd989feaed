/*
 * Shows a company's introduction page: initData shows a progress view, reads the company id from
 * the hosting activity's intent and requests the company record through WebDataService, and the
 * success callback parses the JSON and fills in or hides each section. Views are bound once in
 * initView and kept as fields. The callback also stores baseInfo, showGrade, impressList,
 * rankInfo, photoList and tempDetails, and onClick later reads baseInfo and tempDetails to expand
 * or collapse the introduction. Clicks on the photo and evaluation areas move the activity's
 * ViewPager to pages 3 and 4. onResume and onPause report page start and end to the analytics
 * agent under one fixed page name.
 */
package com.talretec.jobuiv2.fragment;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talretec.jobuiv2.CompanyIndexActivity;
import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.adapter.ProductAndServerAdapter;
import com.talretec.jobuiv2.base.BaseFragment;
import com.talretec.jobuiv2.custom.AutoAdjustHeightListView;
import com.talretec.jobuiv2.domain.BaseInfo;
import com.talretec.jobuiv2.domain.CompanyProductList;
import com.talretec.jobuiv2.domain.PhotoList;
import com.talretec.jobuiv2.domain.RankInfo;
import com.talretec.jobuiv2.domain.ShowGrade;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.object.RawInfo;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.CollectionUtils;
import com.talretec.jobuiv2.util.GsonUtil;
import com.talretec.jobuiv2.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Acts as its own click listener, so a single onClick dispatches by view id for the views
 * registered in initListener.
 */
public class Fragment_CompanyIntroduce extends BaseFragment implements View.OnClickListener{

	/**
	 * Assigned only in the success callback and null until a request succeeds, which is why the
	 * stretch click checks it before use.
	 */
	private BaseInfo baseInfo;
	private ShowGrade showGrade;
	private List<String> impressList;
	
	private RankInfo rankInfo;
	private TextView top500Ranking, companyViewRankingNum, companyFocusRanking;
	private TextView company_industry, company_detail, stretch, strink, hot_about;
	private TextView top500RankingDesc, moblieViewNum, companyViewRangkingDesc, followNum, companyFollowRangkingDesc, 
						linkMan, address, homePage,phone, email, one_desc,  tag1, tag2, tag3;
	private ImageView company_photo, company_photo2, company_photo3;
	private ImageButton ib_chat, ib_phone, ib_email;
	private TextView company_desc, linkMan_desc,address_desc,homePage_desc, phone_desc,email_desc; 
	private LinearLayout  ll_tag, frame_tag;
	private LinearLayout rl_hot, rl_follow,top500;
	private LinearLayout frame1,frame2,frame3;
	private RelativeLayout rl_circleProgressBar, rl_linkMan, rl_address, rl_homePage,rl_phone,rl_email;
	private RelativeLayout rl_netFriendGrad, rl_photo, ll_evaluate1;
	private TextView tv_evaluateCount, tv_produtAndServer, tv_netFriendGrad;
	/**
	 * Holds the response's photo list when it is non-empty; at most its first three entries are
	 * displayed.
	 */
	private List<PhotoList> photoList;
	//星级
	private RatingBar rating_bar, rating_bar1, rating_bar2,rating_bar3,rating_bar4, rating_bar5;
	
	//简介截断后的内容
	private String tempDetails = "";
	//产品与服务
	private AutoAdjustHeightListView listView;
	/**
	 * Handed to a new ProductAndServerAdapter on each successful load whose product list is
	 * non-empty.
	 */
	private List<CompanyProductList> companyProductList;
	private ProductAndServerAdapter adapter;
	/**
	 * Looked up through the activity, not this fragment's layout, and used only by onClick to
	 * switch pages.
	 */
	private ViewPager viewPager;


	/**
	 * Android recreates fragments through a public no-argument constructor, so one must stay
	 * available.
	 */
	public Fragment_CompanyIntroduce() {
		super();
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.fragment_introduce;
	}

	@Override
	public void initView() {
		
		findViewById();
	}

	/**
	 * Every lookup goes through getActivity().findViewById, which searches the whole activity
	 * window, so these ids resolve only if the fragment layout is already attached there when
	 * initView runs. An id that is not found leaves its field null, and the first setVisibility or
	 * setOnClickListener on it then throws a NullPointerException.
	 */
	private void findViewById() {
		
		rl_circleProgressBar = (RelativeLayout) getActivity().findViewById(R.id.rl_circleProgressBar);
		
		frame3 = (LinearLayout) getActivity().findViewById(R.id.frame3);
		frame1 = (LinearLayout) getActivity().findViewById(R.id.frame1);
		frame2 = (LinearLayout) getActivity().findViewById(R.id.frame2);
		
		// The ll_tag field holds the view whose id is frame_tag; that is the container hidden when
		// the impression list is empty.
		ll_tag = (LinearLayout) getActivity().findViewById(R.id.frame_tag);
		
		ll_evaluate1 = (RelativeLayout) getActivity().findViewById(R.id.ll_evaluate1);
		rl_photo = (RelativeLayout) getActivity().findViewById(R.id.rl_photo);
		
		top500 = (LinearLayout) getActivity().findViewById(R.id.top500);
		rl_hot = (LinearLayout) getActivity().findViewById(R.id.rl_hot);
		rl_photo = (RelativeLayout) getActivity().findViewById(R.id.rl_photo);
		rl_follow = (LinearLayout) getActivity().findViewById(R.id.rl_follow);
		rl_linkMan = (RelativeLayout) getActivity().findViewById(R.id.rl_linkMan);
		rl_address = (RelativeLayout) getActivity().findViewById(R.id.rl_address);
		rl_homePage = (RelativeLayout) getActivity().findViewById(R.id.rl_homePage);
		rl_phone = (RelativeLayout) getActivity().findViewById(R.id.rl_phone);
		rl_email = (RelativeLayout) getActivity().findViewById(R.id.rl_email);
		rl_netFriendGrad = (RelativeLayout) getActivity().findViewById(R.id.rl_netFriendGrad);
		company_desc = (TextView) getActivity().findViewById(R.id.company_desc);
		tv_evaluateCount = (TextView) getActivity().findViewById(R.id.tv_evaluateCount);
		tv_produtAndServer = (TextView) getActivity().findViewById(R.id.tv_produtAndServer);
		tv_netFriendGrad = (TextView) getActivity().findViewById(R.id.tv_netFriendGrad);
		company_industry = (TextView) getActivity().findViewById(R.id.company_industry);
		company_detail = (TextView) getActivity().findViewById(R.id.company_detail);		
		stretch = (TextView) getActivity().findViewById(R.id.stretch);
		strink = (TextView) getActivity().findViewById(R.id.strink);
		hot_about = (TextView) getActivity().findViewById(R.id.hot_about);
		
		top500RankingDesc = (TextView) getActivity().findViewById(R.id.top500RankingDesc);
		moblieViewNum = (TextView) getActivity().findViewById(R.id.moblieViewNum);
		companyViewRangkingDesc = (TextView) getActivity().findViewById(R.id.companyViewRangkingDesc);
		followNum = (TextView) getActivity().findViewById(R.id.followNum);
		companyFollowRangkingDesc = (TextView) getActivity().findViewById(R.id.companyFollowRangkingDesc);
		
		linkMan_desc = (TextView) getActivity().findViewById(R.id.linkMan_desc);
		linkMan = (TextView) getActivity().findViewById(R.id.linkMan);
		address_desc = (TextView) getActivity().findViewById(R.id.address_desc);
		address = (TextView) getActivity().findViewById(R.id.address);
		homePage_desc = (TextView) getActivity().findViewById(R.id.homePage_desc);
		homePage = (TextView) getActivity().findViewById(R.id.homePage);
		phone_desc = (TextView) getActivity().findViewById(R.id.phone_desc);		
		phone = (TextView) getActivity().findViewById(R.id.phone);
		email_desc = (TextView) getActivity().findViewById(R.id.email_desc);	
		email = (TextView) getActivity().findViewById(R.id.email);
		one_desc = (TextView) getActivity().findViewById(R.id.one_desc);
		tag1 = (TextView) getActivity().findViewById(R.id.tag1);
		tag2 = (TextView) getActivity().findViewById(R.id.tag2);
		tag3 = (TextView) getActivity().findViewById(R.id.tag3);		
		
		company_photo = (ImageView) getActivity().findViewById(R.id.company_photo);
		company_photo2 = (ImageView) getActivity().findViewById(R.id.company_photo2);
		company_photo3 = (ImageView) getActivity().findViewById(R.id.company_photo3);
		
		ib_chat = (ImageButton) getActivity().findViewById(R.id.ib_chat);
		ib_phone = (ImageButton) getActivity().findViewById(R.id.ib_phone);
		ib_email = (ImageButton) getActivity().findViewById(R.id.ib_email);
		
		top500Ranking = (TextView) getActivity().findViewById(R.id.top500Ranking);
		companyViewRankingNum = (TextView) getActivity().findViewById(R.id.companyViewRankingNum);
		companyFocusRanking = (TextView) getActivity().findViewById(R.id.companyFocusRanking);
		
		//总评价----------->评价星级部分的初始化
		rating_bar = (RatingBar) getActivity().findViewById(R.id.rating_bar0);
		// rating_bar takes the overall grade, and rating_bar1 to rating_bar5 take promotion,
		// allocation, management, atmosphere and education, in that order, in the success
		// callback.
		rating_bar1 = (RatingBar) getActivity().findViewById(R.id.rating_bar1);
		rating_bar2 = (RatingBar) getActivity().findViewById(R.id.rating_bar2);
		rating_bar3 = (RatingBar) getActivity().findViewById(R.id.rating_bar3);
		rating_bar4 = (RatingBar) getActivity().findViewById(R.id.rating_bar4);
		rating_bar5 = (RatingBar) getActivity().findViewById(R.id.rating_bar5);
		//产品与服务部分ListView初始化
		listView = (AutoAdjustHeightListView) getActivity().findViewById(R.id.produtListView);
		viewPager = (ViewPager) getActivity().findViewById(R.id.pager_companyInfo);
	}

	@Override
	public void initListener() {
		// These fields are null until findViewById has run, so initView must come before this
		// method.
		stretch.setOnClickListener(this);
		
		strink.setOnClickListener(this);
		
		rl_phone.setOnClickListener(this);
		rl_photo.setOnClickListener(this);
		
		ll_evaluate1.setOnClickListener(this);
		
	}

	@Override
	public void initData() {
		// Shown before the request and hidden at the start of both the success and the error
		// callbacks.
		rl_circleProgressBar.setVisibility(View.VISIBLE);
		getCompanyInfo();
		
	}

	private void getCompanyInfo() {
		// getStringExtra returns null when the extra is missing, and that null is passed to
		// companyInfo as it is.
		String id = getActivity().getIntent().getStringExtra("companyID");
		WebDataService.companyInfo(id, new StringCallBack() {
			
			@Override
			public void success(String data) {
				
				// Hiding the progress view first clears the overlay before any section is filled.
				rl_circleProgressBar.setVisibility(View.GONE);
				//首先隐藏收缩按钮
		        strink.setVisibility(View.GONE);
				// Every section below reads from rawInfo.getData(); baseInfo and rankInfo are
				// dereferenced without null checks, so the parsed response must contain both.
				RawInfo rawInfo = GsonUtil.rawCompanyInfoJsonToRaw(data);
				// 基本信息：规模、公司简介、负责人、地址信息以及主页、电话、邮箱的  productIntro  companyIntro
				baseInfo  = rawInfo.getData().getBaseInfo();
				//评级展示
				showGrade = rawInfo.getData().getShowGrade();
				//基本信息部分_标签云信息
				impressList = rawInfo.getData().getImpressionList();
				//产品与服务信息获取
				companyProductList = rawInfo.getData().getCompanyProductList();
				//基本信息部分_数据处理部分
				if(baseInfo.getCompanyGain().equals("")&& 
						(baseInfo.getWorker().equals("")||baseInfo.getWorker().equals("未知"))){
					// Hidden only when the gain text is empty and the worker text is empty or
					// "未知".
					company_desc.setVisibility(View.GONE);
				}else{
					company_desc.setVisibility(View.VISIBLE);
					
					// Examples: gain "A" and worker "B" give "A | B"; gain "A" and worker "" give
					// "A"; gain "" and worker "B" give "B". A worker of "未知" hides the view only
					// when gain is also empty; with gain "A" it shows "A | 未知". These equals calls
					// assume both values are non-null.
					if(!baseInfo.getCompanyGain().equals("") && !baseInfo.getWorker().equals("")){
						company_desc.setText(baseInfo.getCompanyGain()+" | "+baseInfo.getWorker());
					}else if(!baseInfo.getCompanyGain().equals("") && baseInfo.getWorker().equals("")){
						company_desc.setText(baseInfo.getCompanyGain());
					}else if(baseInfo.getCompanyGain().equals("") && !baseInfo.getWorker().equals("")){
						company_desc.setText(baseInfo.getWorker());
					}
				}
				//基本信息_标签云部分---行业展示
				if(!StringUtils.isEmpty(baseInfo.getIndustry())&&(!baseInfo.getIndustry().equals(""))&&(!baseInfo.getIndustry().equals("其他"))){
					// An industry of "其他" is treated like a missing one and hides the label.
					company_industry.setVisibility(View.VISIBLE);
					company_industry.setText(baseInfo.getIndustry());
				}else{
					company_industry.setVisibility(View.GONE);
				}
				
				//基本信息部分_标签云部分
				if(CollectionUtils.isEmpty(impressList)){
					ll_tag.setVisibility(View.GONE);
				}else{
					ll_tag.setVisibility(View.VISIBLE);
					// At most the first three entries are shown in tag1 to tag3.
					if(impressList.size() >= 3){
						tag1.setVisibility(View.VISIBLE);
						tag2.setVisibility(View.VISIBLE);
						tag3.setVisibility(View.VISIBLE);
						tag1.setText(impressList.get(0));
						tag2.setText(impressList.get(1));
						tag3.setText(impressList.get(2));
					}else if(impressList.size() == 2){
						tag1.setVisibility(View.VISIBLE);
						tag2.setVisibility(View.VISIBLE);
						tag1.setText(impressList.get(0));
						tag2.setText(impressList.get(1));
						tag3.setVisibility(View.GONE);
					}else if(impressList.size() == 1){
						tag1.setVisibility(View.VISIBLE);
						tag1.setText(impressList.get(0));
						tag2.setVisibility(View.GONE);
						tag3.setVisibility(View.GONE);
					}
				}
				//一句话简介部分
				if(StringUtils.isEmpty(rawInfo.getData().getShortContent())){
					// When the short text is present, only the text is set here; the view's
					// visibility stays as it already was.
					one_desc.setVisibility(View.GONE);
				}else{
					one_desc.setText(rawInfo.getData().getShortContent());
				}
				//总评部分
				if(showGrade == null && rawInfo.getData().getReviewNum() == 0){
					// Both views are hidden only when there is no grade and no reviews. If
					// showGrade is null but reviewNum is above zero, neither this block nor the
					// next one runs, and the views keep their current visibility.
					tv_netFriendGrad.setVisibility(View.GONE);
					rl_netFriendGrad.setVisibility(View.GONE);
				}
				if(showGrade != null){
					// The overall bar takes getTotalGrade, and the count line is the review number
					// followed by "人评价", so 12 reviews show "12人评价".
					tv_netFriendGrad.setVisibility(View.VISIBLE);
					rl_netFriendGrad.setVisibility(View.VISIBLE);
					//总评部分
					rating_bar.setRating(rawInfo.getData().getTotalGrade());
					//评价人数
					tv_evaluateCount.setText((rawInfo.getData().getReviewNum())+"人评价");
					
					//具体信息总评各项部加载
					if(showGrade.getPromotion() != 0){
						// A sub-grade of 0 skips setRating, so that bar keeps its current rating
						// instead of being set to zero; the same rule holds for the four bars
						// below.
						rating_bar1.setRating(showGrade.getPromotion());
					}
					if(showGrade.getAllocation() != 0){
						rating_bar2.setRating(showGrade.getAllocation());	
					}
					if(showGrade.getManagement() != 0){
						rating_bar3.setRating(showGrade.getManagement());
					}
					if(showGrade.getAtmosphere() != 0){
						rating_bar4.setRating(showGrade.getAtmosphere());
					}
					if(showGrade.getEducation() != 0){
						rating_bar5.setRating(showGrade.getEducation());
					}
				}
				
				//产品与服务部分 
				if(CollectionUtils.isEmpty(companyProductList)){
					tv_produtAndServer.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
				}else{
					tv_produtAndServer.setVisibility(View.VISIBLE);
					listView.setVisibility(View.VISIBLE);
					//ListView部分->标题、内容动态设置
					adapter = new ProductAndServerAdapter(companyProductList, getActivity(), CompanyIndexActivity.options);
					listView.setAdapter(adapter);
				}
				if(CollectionUtils.isEmpty(rawInfo.getData().getPhotoList())){
					rl_photo.setVisibility(View.GONE);
				}else{
					rl_photo.setVisibility(View.VISIBLE);
					//加载图片资源
					photoList = rawInfo.getData().getPhotoList();
					// Each shown photo loads its small photo path. With two photos, company_photo
					// and company_photo2 load entries 0 and 1 and company_photo3 is hidden; with
					// five, only entries 0 to 2 are loaded.
					if(photoList.size() >= 3){
						ImageLoader.getInstance().displayImage(photoList.get(0).getCompanySmallPhotoPath(),company_photo,CompanyIndexActivity.options);
						ImageLoader.getInstance().displayImage(photoList.get(1).getCompanySmallPhotoPath(),company_photo2,CompanyIndexActivity.options);
						ImageLoader.getInstance().displayImage(photoList.get(2).getCompanySmallPhotoPath(),company_photo3,CompanyIndexActivity.options);
					}else if(photoList.size() == 2){
						ImageLoader.getInstance().displayImage(photoList.get(0).getCompanySmallPhotoPath(),company_photo,CompanyIndexActivity.options);
						ImageLoader.getInstance().displayImage(photoList.get(1).getCompanySmallPhotoPath(),company_photo2,CompanyIndexActivity.options);
						company_photo3.setVisibility(View.GONE);
					}else if(photoList.size() == 1){
						ImageLoader.getInstance().displayImage(photoList.get(0).getCompanySmallPhotoPath(),company_photo,CompanyIndexActivity.options);
						company_photo2.setVisibility(View.GONE);
						company_photo3.setVisibility(View.GONE);
					}
				}
				
				//基本信息全部为空时隐藏整块
				if(baseInfo.getCompanyGain().equals("")&& 
						(baseInfo.getWorker().equals("")||baseInfo.getWorker().equals("未知")) &&
						(StringUtils.isEmpty(baseInfo.getIndustry())||baseInfo.getIndustry().equals("其他")) 
						&& CollectionUtils.isEmpty(impressList) 
						&& CollectionUtils.isEmpty(rawInfo.getData().getPhotoList())){
					// frame1 is hidden only when the gain and worker text, the industry, the tags
					// and the photos are all missing, using the same tests as the sections above.
					frame1.setVisibility(View.GONE);			
				}
				
				if(StringUtils.isEmpty(baseInfo.getCompanyIntro()) || baseInfo.getCompanyIntro().equals("")){
					// A null or empty intro hides the detail text.
					company_detail.setVisibility(View.GONE);
				}else{
					
					company_detail.setVisibility(View.VISIBLE);//收缩的文本框可见
					// Intros longer than 300 characters are cut to their first 130 characters plus
					// "...", so a 450-character intro shows characters 0 to 129. tempDetails keeps
					// that cut so the collapse click can restore it. An intro of exactly 300
					// characters goes to the final else branch and is shown whole.
					if(baseInfo.getCompanyIntro().length() > 300){
						tempDetails = baseInfo.getCompanyIntro().substring(0, 130);
						company_detail.setText(tempDetails +"...");//设置默认的...部分具体的内容
						company_detail.setEllipsize(TextUtils.TruncateAt.END);//只显示前部分内容
						
					}else if(baseInfo.getCompanyIntro().length() == 0){
						company_detail.setVisibility(View.GONE);
					}else{
						// Intros of 1 to 300 characters are shown whole, and both toggle buttons
						// are hidden because nothing is left to expand.
						company_detail.setText(baseInfo.getCompanyIntro());
						
						//简介较短时，不显示“拉伸”部分
						stretch.setVisibility(View.GONE);
						strink.setVisibility(View.GONE);
					}
				}
				if(StringUtils.isEmpty(baseInfo.getCompanyIntro()) ){
					// frame2 wraps the introduction and is hidden when the intro is empty.
					frame2.setVisibility(View.GONE);
					
				}
				
				//“公司理解”部分的显示合理化处理
				rankInfo = rawInfo.getData().getRankInfo();
				
				//top500部分数据动态加载------------------------------
				if(StringUtils.isEmpty(rankInfo.getTop500RankingDesc()) || rankInfo.getTop500RankingDesc().equals("")){
					
					// The label, the rank number and their container are hidden or shown together,
					// depending only on the description text.
					top500RankingDesc.setVisibility(View.GONE);
					top500Ranking.setVisibility(View.GONE);
					top500.setVisibility(View.GONE);
				}else{
					top500.setVisibility(View.VISIBLE);
					top500RankingDesc.setVisibility(View.VISIBLE);
					top500Ranking.setVisibility(View.VISIBLE);
					
					// A description "X" gives "该公司是X评选获得者排名第", and the rank number appears in its
					// own view next to it.
					top500RankingDesc.setText("该公司是"+rankInfo.getTop500RankingDesc()+"评选获得者排名第");
					// Appending "" turns the value into a String, so setText uses its CharSequence
					// overload and shows the value as text.
					top500Ranking.setText(rankInfo.getTop500Ranking()+"");
				}
				
				//企业热度部分动态加载----------------------------------
				//手机浏览量信息展示
				if(StringUtils.isEmpty(rankInfo.getMoblieViewNum()) || rankInfo.getMoblieViewNum().equals("") || rankInfo.getMoblieViewNum().equals("0")){
					// The view count is a String here and is compared as text: null, "" and "0"
					// all hide the count line.
					moblieViewNum.setVisibility(View.GONE);					
				}else{
					moblieViewNum.setVisibility(View.VISIBLE);
					moblieViewNum.setText("公司热度:  "+rankInfo.getMoblieViewNum()+" 次浏览");
				}
				//公司热度部分信息展示
				if(StringUtils.isEmpty(rankInfo.getCompanyViewRangkingDesc())||rankInfo.getCompanyViewRangkingDesc().equals("")){
					companyViewRangkingDesc.setVisibility(View.GONE);
					companyViewRankingNum.setVisibility(View.GONE);
				}else{
					companyViewRangkingDesc.setVisibility(View.VISIBLE);
					companyViewRankingNum.setVisibility(View.VISIBLE);
					// Same layout as the top-500 line: the description plus " 热度排名第", with the
					// number shown separately as text.
					companyViewRangkingDesc.setText(rankInfo.getCompanyViewRangkingDesc()+" 热度排名第");
					companyViewRankingNum.setText(rankInfo.getCompanyViewRankingNum()+"");
				}
				
				//公司热度部分合理化处理-----------------------------					
				if(StringUtils.isEmpty(rankInfo.getMoblieViewNum()) && 
						(StringUtils.isEmpty(rankInfo.getCompanyViewRangkingDesc()) || (rankInfo.getCompanyViewRangkingDesc().equals("")))){
					// This test uses isEmpty only, so a count of "0" hides moblieViewNum above but
					// does not by itself count toward hiding rl_hot.
					rl_hot.setVisibility(View.GONE);
				}
				
				//公司关注部分--------------关注+热度部分------------------
				//关注人数
				if(rankInfo.getFollowNum() == 0){
					// The follow count is numeric, and 0 means missing; 35 followers show "公司关注:
					// 35人".
					followNum.setVisibility(View.GONE);
				}else{
					followNum.setVisibility(View.VISIBLE);
					followNum.setText("公司关注: "+rankInfo.getFollowNum()+"人");
				}
				//关注排名
				if(!StringUtils.isEmpty(rankInfo.getCompanyFollowRangkingDesc())&&(!rankInfo.getCompanyFollowRangkingDesc().equals(""))){
					companyFollowRangkingDesc.setVisibility(View.VISIBLE);
					companyFocusRanking.setVisibility(View.VISIBLE);
					// A description "X" shows "X 中排名第", with companyFocusRanking holding the
					// number as text.
					companyFollowRangkingDesc.setText(rankInfo.getCompanyFollowRangkingDesc()+" 中排名第");
					companyFocusRanking.setText(rankInfo.getCompanyFocusRanking()+"");
				}else{
					companyFollowRangkingDesc.setVisibility(View.GONE);
					companyFocusRanking.setVisibility(View.GONE);
				}
				//公司关注部分合理化部分操作
				if(rankInfo.getFollowNum() == 0 && (StringUtils.isEmpty(rankInfo.getCompanyFollowRangkingDesc())
						|| (rankInfo.getCompanyFollowRangkingDesc().equals("")))){
					// rl_follow is hidden only when the follow count is 0 and the ranking
					// description is also missing.
					rl_follow.setVisibility(View.GONE);			
				}
				//公司理解部分--------------------整体合理化处理----------------
				if(StringUtils.isEmpty(rankInfo.getTop500RankingDesc()) && StringUtils.isEmpty(rankInfo.getMoblieViewNum()) 
						&& StringUtils.isEmpty(rankInfo.getCompanyViewRangkingDesc()) && rankInfo.getFollowNum() == 0 
						 && StringUtils.isEmpty(rankInfo.getCompanyFollowRangkingDesc())){
					// The header and frame3 are hidden only when all five ranking values are
					// missing. A view count of "0" is not empty to isEmpty, so it keeps this block
					// visible.
					hot_about.setVisibility(View.GONE);
				    frame3.setVisibility(View.GONE);
				}	
				
				//公司联系信息------------->动态隐藏显示处理部分
				if(StringUtils.isEmpty(baseInfo.getLinkMan())||baseInfo.getLinkMan().equals("")){
					// Each contact item follows the same rule: the label, the value and their row
					// are hidden together when the value is null or empty, and otherwise shown
					// with the value as text. Address, home page, phone and email below repeat
					// this pattern.
					linkMan.setVisibility(View.GONE);
					linkMan_desc.setVisibility(View.GONE);
					rl_linkMan.setVisibility(View.GONE);
				}else{
					rl_linkMan.setVisibility(View.VISIBLE);
					linkMan.setVisibility(View.VISIBLE);
					linkMan_desc.setVisibility(View.VISIBLE);
					linkMan.setText(baseInfo.getLinkMan());
				}
					//-------------------------公司地址部分----------------------------------------------------
					if(StringUtils.isEmpty(baseInfo.getAddress())||baseInfo.getAddress().equals("")){
						address.setVisibility(View.GONE);
						address_desc.setVisibility(View.GONE);
						rl_address.setVisibility(View.GONE);
					}else{
						rl_address.setVisibility(View.VISIBLE);
						address.setVisibility(View.VISIBLE);
						address_desc.setVisibility(View.VISIBLE);
						address.setText(baseInfo.getAddress());
					}
					
					//-----------------------------公司主页信息处理合理化-------------------------------------------
					if(StringUtils.isEmpty(baseInfo.getHomePage())||baseInfo.getHomePage().equals("")){
						homePage.setVisibility(View.GONE);
						homePage_desc.setVisibility(View.GONE);
						rl_homePage.setVisibility(View.GONE);
					}else{
						rl_homePage.setVisibility(View.VISIBLE);
						homePage.setVisibility(View.VISIBLE);
						homePage_desc.setVisibility(View.VISIBLE);
						homePage.setText(baseInfo.getHomePage());
					}
					
					//---------------------------公司电话信息合理化处理------------------------------------------------
					if(StringUtils.isEmpty(baseInfo.getPhone())||baseInfo.getPhone().equals("")){
						phone.setVisibility(View.GONE);
						phone_desc.setVisibility(View.GONE);
						rl_phone.setVisibility(View.GONE);
					}else{
						rl_phone.setVisibility(View.VISIBLE);
						phone_desc.setVisibility(View.VISIBLE);
						phone.setVisibility(View.VISIBLE);
						phone.setText(baseInfo.getPhone());
					}
					
					//----------------------公司邮箱信息合理化处理----------------------------------------------------
					if(StringUtils.isEmpty(baseInfo.getEmail())||baseInfo.getEmail().equals("")){
						email.setVisibility(View.GONE);
						email_desc.setVisibility(View.GONE);
						rl_email.setVisibility(View.GONE);
					}else{
						rl_email.setVisibility(View.VISIBLE);
						email_desc.setVisibility(View.VISIBLE);
						email.setVisibility(View.VISIBLE);
						email.setText(baseInfo.getEmail());
					}
					
			}

			@Override
			public void error(WebDataException ex) {
				// On error the progress bar is hidden and a log line is written; every section keeps
				// the visibility it had before.
				rl_circleProgressBar.setVisibility(View.GONE);//用于加载之前的隐藏显示----最后使之隐藏起来
				Log.d("fragment_companyIntroduce", ex.getMessage());
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; rl_phone is registered in initListener but has no
		// case here, so its clicks do nothing.
		switch (v.getId()) {

		case R.id.rl_photo:
			// Index 3 is the fourth page of the activity's pager, since ViewPager indexes from
			// zero.
			viewPager.setCurrentItem(3);
			break;
		case R.id.stretch:	
			// The request may still be pending or may have failed, and baseInfo stays null until
			// it succeeds.
			if (baseInfo == null) {
				break;
			}
			company_detail.setText(baseInfo.getCompanyIntro());
			// INVISIBLE, unlike GONE, keeps the button's space in the layout, so surrounding views
			// do not shift when the toggle swaps.
			stretch.setVisibility(View.INVISIBLE);//隐藏这个按钮
			strink.setVisibility(View.VISIBLE);//显示收缩按钮
			break;
		case R.id.strink:	
			// tempDetails holds the 130-character cut when the intro was longer than 300
			// characters; otherwise it is still the empty string, and only "..." is shown.
			company_detail.setText(tempDetails+"...");//将简介复原
			strink.setVisibility(View.INVISIBLE);//隐藏收缩按钮		
			stretch.setVisibility(View.VISIBLE);//显示拉伸按钮
			break;
			
		case R.id.ll_evaluate1:		
			// Index 4 is the fifth page of the same pager.
			viewPager.setCurrentItem(4);
			break;
		}
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
		
	@Override
	public void onResume() {
		super.onResume();
		// Pairs with onPageEnd in onPause, so each visible period is reported under the same page
		// name.
		MobclickAgent.onPageStart("Fragment_CompanyIntroduce");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Called before the fragment is paused, closing the page period opened in onResume.
		MobclickAgent.onPageEnd("Fragment_CompanyIntroduce");
	}
}
