/*
 * Binds a list of CompanyInfo records to rows inflated from item_rank2, keeping each row's child
 * views in a ViewHolder stored as the row's tag so recycled rows skip the lookups. getView
 * inflates only when no recycled view is passed in, then calls refershView, which sets text and
 * visibility for the rating, view and follow counts, impression tags, job/salary/photo/comment
 * counts, logo and photo strip from the bound company. Because a row may have shown another
 * company before, most branches set visibility in both the shown and hidden case. The photo strip
 * appears only on the row at position 0. Tapping a row opens CompanyIndexActivity with the
 * company's fields as extras.
 */
package com.talretec.jobuiv2.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talretec.jobuiv2.CompanyIndexActivity;
import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.domain.CompanyInfo;
import com.talretec.jobuiv2.util.CollectionUtils;
import com.talretec.jobuiv2.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 公司排行详情中适配器
 * 
 */
public class CompanyRankAdapter2 extends BaseAdapter
{
	
	/**
	 * Backing list, read directly by getCount, getItem and getView; the adapter keeps the
	 * reference it was given.
	 */
	private List<CompanyInfo> companyInfoList;
	/**
	 * Used both to build the inflater and as the context that starts CompanyIndexActivity on a row
	 * click.
	 */
	private Activity activity;
	
	private LayoutInflater inflater;
	/**
	 * Shared display options passed to every ImageLoader call for the logo and photos.
	 */
	private DisplayImageOptions options;


	public CompanyRankAdapter2(List<CompanyInfo> companyInfoList,
			Activity activity, DisplayImageOptions options)
	{
		super();
		this.companyInfoList = companyInfoList;
		this.activity = activity;
		this.options = options;
		// The inflater is created once here and reused for every new row.
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount()
	{
		return companyInfoList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return companyInfoList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is simply the position, so it changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new row is inflated and given a holder only when there is nothing to recycle, so the
		// tag read below is always a ViewHolder for both new and recycled rows.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_rank2, null);
			ViewHolder holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// The position is passed along because refershView shows photos only for the first row.
		holder.refershView(companyInfoList.get(position),position);
		return convertView;
	}
	
	/**
	 * Caches the child views of one row so findViewById runs once per inflated row, not once per
	 * bind.
	 */
	class ViewHolder{
		/**
		 * The row view itself, kept so refershView can attach the click listener to the whole row.
		 */
		View parent;
		ImageView companyLogo, rank_companyImage1, rank_companyImage2,rank_companyImage3;
		RatingBar starNum;//星级
		TextView companyName,browse,follow,browse_number_desc;
		TextView tip1, tip2, tip3,line1,line2;
		TextView tv_job1, tv_job2, tv_photo1, tv_photo2, tv_salary1,tv_salary2,tv_talk1;
		TextView jobCount, salaryCount,photoCount,commentCount;
		LinearLayout layout1,layout2,layout3,layout4;
		public ViewHolder(View parent) {
			super();
			this.parent = parent;
			initView(parent);
		}
		private void initView(View parent){
			companyName = (TextView) parent.findViewById(R.id.rank_companyName);//公司名
			companyLogo = (ImageView) parent.findViewById(R.id.rank_companyLogo);//logo
			rank_companyImage1 = (ImageView) parent.findViewById(R.id.rank_companyImage1);//公司图片1
			rank_companyImage2 = (ImageView) parent.findViewById(R.id.rank_companyImage2);//公司图片2
			rank_companyImage3 = (ImageView) parent.findViewById(R.id.rank_companyImage3);//公司图片3
			layout1=(LinearLayout) parent.findViewById(R.id.layout1);
			layout2=(LinearLayout) parent.findViewById(R.id.layout2);
			layout3=(LinearLayout) parent.findViewById(R.id.layout3);
			layout4=(LinearLayout) parent.findViewById(R.id.layout4);
			starNum = (RatingBar) parent.findViewById(R.id.rating_bar);//推荐星级
			browse = (TextView) parent.findViewById(R.id.browse_number);//浏览量
			browse_number_desc=(TextView) parent.findViewById(R.id.browse_number_desc);
			follow = (TextView) parent.findViewById(R.id.people_number);//关注量
			tip1 = (TextView) parent.findViewById(R.id.tip1);//印象标签1
			tip2 = (TextView) parent.findViewById(R.id.tip2);//印象标签2
			tip3 = (TextView) parent.findViewById(R.id.tip3);//印象标签3
			line1=(TextView)parent.findViewById(R.id.line1);
			line2=(TextView)parent.findViewById(R.id.line2);
			tv_job1 = (TextView) parent.findViewById(R.id.tv_job1);//查看招聘的文本1
			tv_job2  = (TextView) parent.findViewById(R.id.tv_job2);//查看招聘的文本2
			tv_salary1 = (TextView) parent.findViewById(R.id.tv_salary1);//查看薪酬的文本1
			tv_salary2 = (TextView) parent.findViewById(R.id.tv_salary2);//查看薪酬的文本2
			tv_photo1 = (TextView) parent.findViewById(R.id.tv_photo1);//查看环境的文本1
			tv_photo2 = (TextView) parent.findViewById(R.id.tv_photo2);//查看环境的文本2
			tv_talk1 = (TextView) parent.findViewById(R.id.tv_talk1);//参与吧友的文本
			jobCount = (TextView) parent.findViewById(R.id.tv_job_count);//招聘信息条数
			salaryCount = (TextView) parent.findViewById(R.id.tv_salary_count);//薪资信息条数
			photoCount = (TextView) parent.findViewById(R.id.tv_photo_count);//环境图片条数
			commentCount = (TextView) parent.findViewById(R.id.tv_comment_count);//评论条数
			
		}
		/**
		 * 刷新view
		 * @param companyInfo
		 * @param position
		 */
		public void refershView(final CompanyInfo companyInfo,int position) {
			// The rating and its separator line1 are hidden when the grade is 0; otherwise the
			// grade becomes the star count, e.g. grade 3 shows 3.0 stars.
			companyName.setText(companyInfo.getCompanyName());
			//星级图
			int grade=companyInfo.getCompanyGrade();
			//浏览量
			String viewNum = companyInfo.getViewNum();
			//关注量
			String followNum= companyInfo.getFollowNum();
			if(grade==0){
				starNum.setVisibility(View.GONE);
				line1.setVisibility(View.GONE);
			}else{
				starNum.setVisibility(View.VISIBLE);
				line1.setVisibility(View.VISIBLE);
				starNum.setRating(Integer.valueOf(companyInfo.getCompanyGrade()));
			}
			// Each count is hidden when its string is empty and shown with its suffix otherwise,
			// e.g. viewNum "120" gives "120人浏览".
			if(StringUtils.isEmpty(viewNum)){
				browse.setVisibility(View.GONE);
			}else{
				browse.setVisibility(View.VISIBLE);
				browse.setText(viewNum+"人浏览");
			}
			if(StringUtils.isEmpty(followNum)){
				follow.setVisibility(View.GONE);
			}else{
				follow.setVisibility(View.VISIBLE);
				follow.setText(followNum+"人关注");
			}
			//浏览量  关注量都不空
			if(!StringUtils.isEmpty(viewNum)&&!StringUtils.isEmpty(followNum)){
				browse.setText(viewNum + "人浏览  / ");
				follow.setText(followNum + "人关注");
			}
			
			// At most three impression tags are shown and any extra ones are ignored, e.g. two
			// impressions show tip1 and tip2 and hide tip3; an empty list hides the whole tag row
			// layout2.
			if (CollectionUtils.isEmpty(companyInfo.getImpressionList())) {
				layout2.setVisibility(View.GONE);
				tip1.setVisibility(View.GONE);
				tip2.setVisibility(View.GONE);
				tip3.setVisibility(View.GONE);
			} else {
				layout2.setVisibility(View.VISIBLE);
				if (companyInfo.getImpressionList().size() >= 3) {
					tip1.setVisibility(View.VISIBLE);
					tip2.setVisibility(View.VISIBLE);
					tip3.setVisibility(View.VISIBLE);
					tip1.setText(companyInfo.getImpressionList().get(0)
							.getImpression());
					tip2.setText(companyInfo.getImpressionList().get(1)
							.getImpression());
					tip3.setText(companyInfo.getImpressionList().get(2)
							.getImpression());
				} else if (companyInfo.getImpressionList().size() == 2) {
					tip1.setVisibility(View.VISIBLE);
					tip2.setVisibility(View.VISIBLE);
					tip1.setText(companyInfo.getImpressionList().get(0)
							.getImpression());
					tip2.setText(companyInfo.getImpressionList().get(1)
							.getImpression());
					tip3.setVisibility(View.GONE);
				} else if (companyInfo.getImpressionList().size() == 1) {
					tip1.setVisibility(View.VISIBLE);
					tip1.setText(companyInfo.getImpressionList().get(0).getImpression());
					tip2.setVisibility(View.GONE);
					tip3.setVisibility(View.GONE);
				}

			}
			// A count is hidden when empty or "0" and otherwise shown in parentheses, e.g. jobNum
			// "5" shows "(5)"; non-empty strings go through Integer.valueOf, so a non-numeric
			// value throws NumberFormatException here.
			if (StringUtils.isEmpty(companyInfo.getJobNum())|| Integer.valueOf(companyInfo.getJobNum()) == 0) {
				tv_job1.setVisibility(View.VISIBLE);
				jobCount.setVisibility(View.GONE);
			} else {
				tv_job1.setVisibility(View.VISIBLE);
				tv_job2.setVisibility(View.VISIBLE);
				jobCount.setVisibility(View.VISIBLE);
				jobCount.setText("(" + companyInfo.getJobNum() + ")");
			}
			if (StringUtils.isEmpty(companyInfo.getCompanySalaryNum())|| Integer.valueOf(companyInfo.getCompanySalaryNum()) == 0) {
				tv_salary1.setVisibility(View.VISIBLE);
				salaryCount.setVisibility(View.GONE);
			} else {
				tv_salary1.setVisibility(View.VISIBLE);
				salaryCount.setVisibility(View.VISIBLE);
				salaryCount.setText("(" + companyInfo.getCompanySalaryNum()+ ")");
			}
			if (StringUtils.isEmpty(companyInfo.getPhotoNum())|| Integer.valueOf(companyInfo.getPhotoNum()) == 0) {
				tv_photo1.setVisibility(View.VISIBLE);
				photoCount.setVisibility(View.GONE);
			} else {
				tv_photo1.setVisibility(View.VISIBLE);
				photoCount.setVisibility(View.VISIBLE);
				photoCount.setText("(" + companyInfo.getPhotoNum() + ")");
			}
			if (StringUtils.isEmpty(companyInfo.getCommentNum())|| Integer.valueOf(companyInfo.getCommentNum()) == 0) {
				tv_talk1.setVisibility(View.VISIBLE);
				commentCount.setVisibility(View.GONE);
			} else {
				tv_talk1.setVisibility(View.VISIBLE);
				commentCount.setVisibility(View.VISIBLE);
				commentCount.setText("(" + companyInfo.getCommentNum() + ")");
			}
			// String.valueOf of an int always yields digits, so in effect only a grade of 0
			// reaches the inner test; layout1 is then hidden only when viewNum is empty and
			// followNum is empty or "0".
			if(StringUtils.isEmpty(String.valueOf(companyInfo.getCompanyGrade()))|| companyInfo.getCompanyGrade() == 0){
				if(StringUtils.isEmpty(companyInfo.getViewNum())&&(StringUtils.isEmpty(companyInfo.getFollowNum())|| Integer.valueOf(companyInfo.getFollowNum()) == 0)){
					layout1.setVisibility(View.GONE);
				}else{
					layout1.setVisibility(View.VISIBLE);
				}
			}else{
				layout1.setVisibility(View.VISIBLE);
			}
			// The condition is true when jobNum is empty, or when all four counts are empty or
			// "0"; in that case the four label texts are forced visible, and layout4 is made
			// visible in both branches.
			if(StringUtils.isEmpty(companyInfo.getJobNum())||(Integer.valueOf(companyInfo.getJobNum()) == 0
					&&(StringUtils.isEmpty(companyInfo.getCompanySalaryNum())|| Integer.valueOf(companyInfo.getCompanySalaryNum()) == 0)
					&&(StringUtils.isEmpty(companyInfo.getPhotoNum())|| Integer.valueOf(companyInfo.getPhotoNum()) == 0)
					&&(StringUtils.isEmpty(companyInfo.getCommentNum())|| Integer.valueOf(companyInfo.getCommentNum()) == 0))){
					layout4.setVisibility(View.VISIBLE);
					tv_job1.setVisibility(View.VISIBLE);
					tv_salary1.setVisibility(View.VISIBLE);
					tv_photo1.setVisibility(View.VISIBLE);
					tv_talk1.setVisibility(View.VISIBLE);
			}else{
				layout4.setVisibility(View.VISIBLE);
			}
			// The logo view is hidden when the URL is empty so a recycled row does not keep
			// another company's logo.
			if (!StringUtils.isEmpty(companyInfo.getCompanyLogo())&&!companyInfo.getCompanyLogo().equals("")) {
				companyLogo.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						companyInfo.getCompanyLogo(), companyLogo, options);
			}else{
				companyLogo.setVisibility(View.GONE);
			}
			// 设置图片
			if (!(CollectionUtils.isEmpty(companyInfo.getPhotoList()))) {
				if (position == 0) {
					layout3.setVisibility(View.VISIBLE);
					rank_companyImage1.setVisibility(View.VISIBLE);
					rank_companyImage2.setVisibility(companyInfo.getPhotoList().size() > 1 ? View.VISIBLE : View.GONE);
					rank_companyImage3.setVisibility(companyInfo.getPhotoList().size() > 2 ? View.VISIBLE : View.GONE);
					ImageLoader.getInstance().displayImage(companyInfo.getPhotoList().get(0).getCompanySmallPhotoPath(),
									rank_companyImage1, options);
					if (companyInfo.getPhotoList().size() > 1) {
						ImageLoader.getInstance().displayImage(companyInfo
									.getPhotoList().get(1).getCompanySmallPhotoPath(),
									rank_companyImage2, options);
					}
					if (companyInfo.getPhotoList().size() > 2) {
						ImageLoader.getInstance().displayImage(companyInfo
									.getPhotoList().get(2).getCompanySmallPhotoPath(),
									rank_companyImage3, options);
					}

				} else {
					layout3.setVisibility(View.GONE);
					rank_companyImage1.setVisibility(View.GONE);
					rank_companyImage2.setVisibility(View.GONE);
					rank_companyImage3.setVisibility(View.GONE);
				}

			} else {
				layout3.setVisibility(View.GONE);
				rank_companyImage1.setVisibility(View.GONE);
				rank_companyImage2.setVisibility(View.GONE);
				rank_companyImage3.setVisibility(View.GONE);
			}
			// The listener is replaced on each bind, so a recycled row opens the company it
			// currently shows; companyInfo is final so the anonymous class can capture it.
			parent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, CompanyIndexActivity.class);
					// The comment count is sent twice, under both "comment" and "community"; the
					// grade goes under "starNum".
					intent.putExtra("companyID", companyInfo.getCompanyID());
					intent.putExtra("companyName", companyInfo.getCompanyName());
					intent.putExtra("starNum", companyInfo.getCompanyGrade());
					
					intent.putExtra("browser", companyInfo.getViewNum());
					intent.putExtra("follow", companyInfo.getFollowNum());
					intent.putExtra("like", companyInfo.getVeryGood());
					
					intent.putExtra("comment", companyInfo.getCommentNum());
					
					intent.putExtra("invite", companyInfo.getJobNum());
					intent.putExtra("environment", companyInfo.getPhotoNum());
					intent.putExtra("emolument", companyInfo.getCompanySalaryNum());
					intent.putExtra("community", companyInfo.getCommentNum());
					activity.startActivity(intent);
				}
			});
		}
	}

	
	
}
