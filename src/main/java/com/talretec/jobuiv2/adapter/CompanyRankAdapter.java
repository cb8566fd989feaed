/*
 * Renders a ranked list of companies. Each row shows a 1-based rank badge, the name, star rating,
 * view and follow counts, up to three impression tags, job/salary/photo/comment counts and a logo,
 * and only the first row shows up to three photos. Images are loaded through Universal Image
 * Loader with the shared DisplayImageOptions. getView inflates item_rank only when no view is
 * recycled and attaches a ViewHolder as its tag, then refershView sets visibility and text for the
 * new company so that state left over from a previous item does not remain. Tapping a row starts
 * CompanyIndexActivity with the company's ID, name and counts as extras.
 */
package com.talretec.jobuiv2.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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

public class CompanyRankAdapter extends BaseAdapter {

	/**
	 * The caller's list is held directly, and its order defines the ranking: the item at index i
	 * is displayed as rank i+1.
	 */
	private List<CompanyInfo> companyInfoList;

	private LayoutInflater inflater;

	private Activity activity;

	/**
	 * Passed unchanged to every displayImage call, for the logo and for the photos alike.
	 */
	private DisplayImageOptions options;


	public CompanyRankAdapter(List<CompanyInfo> companyInfoList,Activity activity,DisplayImageOptions options)
	{
		this.companyInfoList = companyInfoList;
		this.activity = activity;
		this.options = options;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return companyInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return companyInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView is inflated. A recycled view's tag is cast straight to
		// ViewHolder, so reused views must be rows this adapter inflated.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_rank, null);
			ViewHolder holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder)convertView.getTag();
		holder.refershView(companyInfoList.get(position), position);
		return convertView;
	}

	/**
	 * Holds the row's child views, looked up once per inflation, so that refershView can rebind
	 * them without searching again.
	 */
	class ViewHolder{
		View parent;

		Button number;
		TextView companyName;
		RatingBar starNum;
		TextView browse;
		TextView browse_number_desc;
		TextView follow;
		ImageView companyLogo;
		ImageView rank_companyImage1;
		ImageView rank_companyImage2;
		ImageView rank_companyImage3;
		TextView tip1;
		TextView tip2;
		TextView tip3;
		TextView line1;
		TextView line2;
		TextView tv_job1;
		TextView tv_job2;
		TextView tv_photo1;
		TextView tv_photo2;
		TextView tv_salary1;
		TextView tv_salary2;
		TextView tv_talk1;
		TextView jobCount;
		TextView salaryCount;
		TextView photoCount;
		TextView commentCount;
		LinearLayout layout1;
		LinearLayout layout2;
		LinearLayout layout3;
		LinearLayout layout4;

		public ViewHolder(View parent) {
			this.parent = parent;
			initView(parent);
		}

		private void initView(View parent){
			number = (Button) parent.findViewById(R.id.bt_rank);
			companyName = (TextView) parent.findViewById(R.id.rank_companyName);
			companyLogo = (ImageView) parent.findViewById(R.id.rank_companyLogo);
			rank_companyImage1 = (ImageView) parent.findViewById(R.id.rank_companyImage1);
			rank_companyImage2 = (ImageView) parent.findViewById(R.id.rank_companyImage2);
			rank_companyImage3 = (ImageView) parent.findViewById(R.id.rank_companyImage3);
			layout1 = (LinearLayout) parent.findViewById(R.id.layout1);
			layout2 = (LinearLayout) parent.findViewById(R.id.layout2);
			layout3 = (LinearLayout) parent.findViewById(R.id.layout3);
			layout4 = (LinearLayout) parent.findViewById(R.id.layout4);
			starNum = (RatingBar) parent.findViewById(R.id.rating_bar);
			browse = (TextView) parent.findViewById(R.id.browse_number);
			browse_number_desc = (TextView) parent.findViewById(R.id.browse_number_desc);
			follow = (TextView) parent.findViewById(R.id.people_number);
			tip1 = (TextView) parent.findViewById(R.id.tip1);
			tip2 = (TextView) parent.findViewById(R.id.tip2);
			tip3 = (TextView) parent.findViewById(R.id.tip3);
			line1 = (TextView) parent.findViewById(R.id.line1);
			line2 = (TextView) parent.findViewById(R.id.line2);
			tv_job1 = (TextView) parent.findViewById(R.id.tv_job1);
			tv_job2 = (TextView) parent.findViewById(R.id.tv_job2);
			tv_salary1 = (TextView) parent.findViewById(R.id.tv_salary1);
			tv_salary2 = (TextView) parent.findViewById(R.id.tv_salary2);
			tv_photo1 = (TextView) parent.findViewById(R.id.tv_photo1);
			tv_photo2 = (TextView) parent.findViewById(R.id.tv_photo2);
			tv_talk1 = (TextView) parent.findViewById(R.id.tv_talk1);
			jobCount = (TextView) parent.findViewById(R.id.tv_job_count);
			salaryCount = (TextView) parent.findViewById(R.id.tv_salary_count);
			photoCount = (TextView) parent.findViewById(R.id.tv_photo_count);
			commentCount = (TextView) parent.findViewById(R.id.tv_comment_count);
		}

		/**
		 * position is 0-based. For example, position 0 shows "1" on the badge.
		 */
		public void refershView(final CompanyInfo companyInfo,final int position){
			number.setText(String.valueOf(position+1));
			number.setTextSize(12.0f);
			number.setGravity(Gravity.CENTER);
			number.setTextColor(Color.WHITE);
			// Positions 0 to 2 (ranks 1 to 3) get the orange circle; position 3 (rank 4) and later
			// get the blue one.
			if(position > 2){
				number.setBackgroundResource(R.drawable.circle_blue);
			}else{
				number.setBackgroundResource(R.drawable.circle_orange);
			}
			companyName.setText(companyInfo.getCompanyName());
			int grade = companyInfo.getCompanyGrade();
			String viewNum = companyInfo.getViewNum();
			String followNum = companyInfo.getFollowNum();
			// A grade of 0 hides both the rating bar and its separator line1. Any other grade is
			// shown as that many stars.
			if(grade == 0){
				starNum.setVisibility(View.GONE);
				line1.setVisibility(View.GONE);
			}else{
				starNum.setVisibility(View.VISIBLE);
				line1.setVisibility(View.VISIBLE);
				starNum.setRating(Integer.valueOf(companyInfo.getCompanyGrade()));
			}
			// View and follow counts arrive as strings, and an empty value hides its text
			// entirely.
			if(StringUtils.isEmpty(viewNum)){
				browse.setVisibility(View.GONE);
			}else{
				browse.setVisibility(View.VISIBLE);
				browse.setText(viewNum+ "人浏览");
			}
			if(StringUtils.isEmpty(followNum)){
				follow.setVisibility(View.GONE);
			}else{
				follow.setVisibility(View.VISIBLE);
				follow.setText(followNum + "人关注");
			}
			// When both counts exist, the browse text is rewritten with a trailing separator, so
			// the pair reads as "12人浏览  / 3人关注".
			if(!StringUtils.isEmpty(viewNum) && !StringUtils.isEmpty(followNum)){
				browse.setText(viewNum+ "人浏览  / ");
				follow.setText(followNum + "人关注");
			}
			// With an empty list, the tag row and all three tags are hidden. Three or more
			// impressions fill tip1 to tip3 from the first three entries, two hide tip3, and one
			// hides tip2 and tip3.
			if(CollectionUtils.isEmpty(companyInfo.getImpressionList())){
				layout2.setVisibility(View.GONE);
				tip1.setVisibility(View.GONE);
				tip2.setVisibility(View.GONE);
				tip3.setVisibility(View.GONE);
			}else{
				layout2.setVisibility(View.VISIBLE);
				if(companyInfo.getImpressionList().size() >= 3){
					tip1.setVisibility(View.VISIBLE);
					tip2.setVisibility(View.VISIBLE);
					tip3.setVisibility(View.VISIBLE);
					tip1.setText(companyInfo.getImpressionList().get(0).getImpression());
					tip2.setText(companyInfo.getImpressionList().get(1).getImpression());
					tip3.setText(companyInfo.getImpressionList().get(2).getImpression());
				}else if (companyInfo.getImpressionList().size() == 2) {
					tip1.setVisibility(View.VISIBLE);
					tip2.setVisibility(View.VISIBLE);
					tip1.setText(companyInfo.getImpressionList().get(0).getImpression());
					tip2.setText(companyInfo.getImpressionList().get(1).getImpression());
					tip3.setVisibility(View.GONE);
				} else if (companyInfo.getImpressionList().size() == 1) {
					tip1.setVisibility(View.VISIBLE);
					tip1.setText(companyInfo.getImpressionList().get(0).getImpression());
					tip2.setVisibility(View.GONE);
					tip3.setVisibility(View.GONE);
				}
			}
			// Counts are numeric strings. The parse runs only when the string is non-empty, and
			// text that is not a number throws NumberFormatException. An empty or "0" count keeps
			// the label but hides the bracketed number; for example, "5" shows "(5)".
			if(StringUtils.isEmpty(companyInfo.getJobNum()) || Integer.valueOf(companyInfo.getJobNum()) == 0){
				tv_job1.setVisibility(View.VISIBLE);
				jobCount.setVisibility(View.GONE);
			}else{
				tv_job1.setVisibility(View.VISIBLE);
				tv_job2.setVisibility(View.VISIBLE);
				jobCount.setVisibility(View.VISIBLE);
				jobCount.setText("(" + companyInfo.getJobNum() + ")");
			}
			// Same rule as the job count, applied to the salary count.
			if(StringUtils.isEmpty(companyInfo.getCompanySalaryNum()) || Integer.valueOf(companyInfo.getCompanySalaryNum()) == 0){
				tv_salary1.setVisibility(View.VISIBLE);
				salaryCount.setVisibility(View.GONE);
			}else{
				tv_salary1.setVisibility(View.VISIBLE);
				salaryCount.setVisibility(View.VISIBLE);
				salaryCount.setText("(" + companyInfo.getCompanySalaryNum() + ")");
			}
			// Same rule, applied to the photo count.
			if(StringUtils.isEmpty(companyInfo.getPhotoNum()) || Integer.valueOf(companyInfo.getPhotoNum()) == 0){
				tv_photo1.setVisibility(View.VISIBLE);
				photoCount.setVisibility(View.GONE);
			}else{
				tv_photo1.setVisibility(View.VISIBLE);
				photoCount.setVisibility(View.VISIBLE);
				photoCount.setText("(" + companyInfo.getPhotoNum() + ")");
			}
			// Same rule, applied to the comment count.
			if(StringUtils.isEmpty(companyInfo.getCommentNum()) || Integer.valueOf(companyInfo.getCommentNum()) == 0){
				tv_talk1.setVisibility(View.VISIBLE);
				commentCount.setVisibility(View.GONE);
			}else{
				tv_talk1.setVisibility(View.VISIBLE);
				commentCount.setVisibility(View.VISIBLE);
				commentCount.setText("(" + companyInfo.getCommentNum() + ")");
			}
			// String.valueOf of an int is never empty, so the first test reduces to grade == 0.
			// layout1 is hidden only when the grade is 0, the view count is empty, and the follow
			// count is empty or "0". For example, grade 0, viewNum "" and followNum "0" hide it,
			// while grade 3 shows it.
			if((StringUtils.isEmpty(String.valueOf(companyInfo.getCompanyGrade())) || companyInfo.getCompanyGrade() == 0)
					&& StringUtils.isEmpty(companyInfo.getViewNum()) && ((StringUtils.isEmpty(companyInfo.getFollowNum()) || Integer.valueOf(companyInfo.getFollowNum()) == 0))){
				layout1.setVisibility(View.GONE);
			}else{
				layout1.setVisibility(View.VISIBLE);
			}
			// layout4 ends up visible either way. The first branch also forces all four labels
			// visible when there is no job count or every count is zero. If the job count is
			// empty, the other counts are never parsed.
			if(StringUtils.isEmpty(companyInfo.getJobNum()) || (
					(Integer.valueOf(companyInfo.getJobNum()) == 0) 
					&& (StringUtils.isEmpty(companyInfo.getCompanySalaryNum()) || Integer.valueOf(companyInfo.getCompanySalaryNum()) == 0)
					&& (StringUtils.isEmpty(companyInfo.getPhotoNum()) || Integer.valueOf(companyInfo.getPhotoNum()) == 0)
					&& (StringUtils.isEmpty(companyInfo.getCommentNum()) || Integer.valueOf(companyInfo.getCommentNum()) == 0))){
				layout4.setVisibility(View.VISIBLE);
				tv_job1.setVisibility(View.VISIBLE);
				tv_salary1.setVisibility(View.VISIBLE);
				tv_photo1.setVisibility(View.VISIBLE);
				tv_talk1.setVisibility(View.VISIBLE);
			}else{
				layout4.setVisibility(View.VISIBLE);
			}
			// An empty logo path hides the logo view; otherwise the image loads asynchronously
			// into it.
			if(StringUtils.isEmpty(companyInfo.getCompanyLogo()) || companyInfo.getCompanyLogo().equals("")){
				companyLogo.setVisibility(View.GONE);
			}else{
				companyLogo.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(companyInfo.getCompanyLogo(), companyLogo, options);
			}
			// Photos are shown only on the first-ranked row, which reads up to the first three
			// entries and hides the images it has none for; every other row hides the strip even
			// when photos exist.
			if(CollectionUtils.isEmpty(companyInfo.getPhotoList())){
				layout3.setVisibility(View.GONE);
				rank_companyImage1.setVisibility(View.GONE);
				rank_companyImage2.setVisibility(View.GONE);
				rank_companyImage3.setVisibility(View.GONE);
			}else if(position == 0){
				layout3.setVisibility(View.VISIBLE);
				rank_companyImage1.setVisibility(View.VISIBLE);
				rank_companyImage2.setVisibility(companyInfo.getPhotoList().size() > 1 ? View.VISIBLE : View.GONE);
				rank_companyImage3.setVisibility(companyInfo.getPhotoList().size() > 2 ? View.VISIBLE : View.GONE);
				// Each image uses the small photo path of the matching entry. For example, with
				// two photos, entries 0 and 1 load and the third image stays hidden.
				ImageLoader.getInstance().displayImage(companyInfo.getPhotoList().get(0).getCompanySmallPhotoPath(), rank_companyImage1, options);
				if(companyInfo.getPhotoList().size() > 1){
					ImageLoader.getInstance().displayImage(companyInfo.getPhotoList().get(1).getCompanySmallPhotoPath(), rank_companyImage2, options);
				}
				if(companyInfo.getPhotoList().size() > 2){
					ImageLoader.getInstance().displayImage(companyInfo.getPhotoList().get(2).getCompanySmallPhotoPath(), rank_companyImage3, options);
				}
			}else{
				layout3.setVisibility(View.GONE);
				rank_companyImage1.setVisibility(View.GONE);
				rank_companyImage2.setVisibility(View.GONE);
				rank_companyImage3.setVisibility(View.GONE);
			}
			// The listener is replaced on every bind, so a recycled row opens the company it now
			// shows.
			parent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity,CompanyIndexActivity.class);
					intent.putExtra("companyID", companyInfo.getCompanyID());
					intent.putExtra("companyName", companyInfo.getCompanyName());
					// The grade is sent as an int, while the other values are sent as the strings
					// stored on companyInfo.
					intent.putExtra("starNum", companyInfo.getCompanyGrade());
					intent.putExtra("browser", companyInfo.getViewNum());
					intent.putExtra("follow", companyInfo.getFollowNum());
					intent.putExtra("like", companyInfo.getVeryGood());
					// The comment count is sent under both "comment" and "community".
					intent.putExtra("comment", companyInfo.getCommentNum());

					// Counts are renamed for the target screen: the job count goes as "invite",
					// the photo count as "environment" and the salary count as "emolument".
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
