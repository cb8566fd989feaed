/*
 * Fills a list with company cards built from CompanyInfo entries, inflating item_rank2 only when
 * there is no row to recycle and caching its child views in a ViewHolder kept as the row's tag.
 * Each getView call hands the current CompanyInfo and its position to ViewHolder.refershView,
 * which sets the texts, visibilities and images for that company. Logos and photos are loaded
 * through the shared ImageLoader instance with the DisplayImageOptions given to the constructor.
 * Tapping a row starts CompanyIndexActivity with the company's ID, using the Activity the adapter
 * was built with.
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

public class ResultAdapter extends BaseAdapter {
	/**
	 * The caller's list is stored, not copied, and is read on every getCount, getItem and getView
	 * call.
	 */
	private List<CompanyInfo> companyInfoList;
	private Activity activity;
	private LayoutInflater inflater;

	private DisplayImageOptions options;

	public ResultAdapter(List<CompanyInfo> companyInfoList, Activity activity, DisplayImageOptions options) {
		this.companyInfoList = companyInfoList;
		this.activity = activity;
		this.options = options;
		inflater = LayoutInflater.from(activity);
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
		// The row index doubles as its ID, so IDs shift whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated and given a holder only when there is no view to recycle; a recycled
		// view already carries its holder in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_rank2, null);
			ViewHolder holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		// The position is passed on because company photos are shown only on row 0.
		viewHolder.refershView(companyInfoList.get(position), position);
		return convertView;
	}

	/**
	 * Non-static inner class, so refershView can reach the adapter's activity and image options.
	 */
	class ViewHolder {

		private TextView companyName;
		private TextView line1, line2, jobCount, salaryCount, photoCount, commentCount;
		private TextView browse_number_desc;

		private TextView follow;

		private TextView tv_job1, tv_job2, tv_salary1, tv_salary2, tv_photo1, tv_photo2, tv_talk1;
		private TextView browse;
		private ImageView companyLogo, rank_companyImage1, rank_companyImage2, rank_companyImage3;
		private TextView tip1, tip2, tip3;
		private RatingBar starNum;
		LinearLayout layout1, layout2, layout3, layout4;
		/**
		 * Root view of the row, kept so refershView can attach the click listener to the whole
		 * row.
		 */
		View parent;

		public ViewHolder(View parent) {
			this.parent = parent;
			initView(parent);
		}

		private void initView(View parent) {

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
		 * Rows are recycled, so most blocks set a view's visibility for both outcomes; dropping
		 * one branch would let a row keep what the previous company left on it.
		 */
		public void refershView(final CompanyInfo companyInfo, int position) {

			companyName.setText(companyInfo.getCompanyName());
			int grade = companyInfo.getCompanyGrade();
			String viewNum = companyInfo.getViewNum();
			String followNum = companyInfo.getFollowNum();
			// A grade of 0 hides the rating bar and line1; any other grade is shown as that many
			// stars.
			if (grade == 0) {
				starNum.setVisibility(View.GONE);
				line1.setVisibility(View.GONE);
			} else {
				starNum.setVisibility(View.VISIBLE);
				line1.setVisibility(View.VISIBLE);

				starNum.setRating(Integer.valueOf(companyInfo.getCompanyGrade()));
			}

			// An empty view count hides the browse label; otherwise the count is followed by its
			// suffix.
			if (StringUtils.isEmpty(viewNum)) {
				browse.setVisibility(View.GONE);
			} else {
				browse.setVisibility(View.VISIBLE);
				browse.setText(viewNum + "人浏览");
			}

			if (StringUtils.isEmpty(followNum)) {
				follow.setVisibility(View.GONE);
			} else {
				follow.setVisibility(View.VISIBLE);
				follow.setText(followNum + "人关注");
			}

			// When both counts exist the browse text is rewritten with a slash separator, e.g.
			// viewNum "12" and followNum "5" give "12人浏览  / " followed by "5人关注".
			if (!StringUtils.isEmpty(viewNum) && !StringUtils.isEmpty(followNum)) {
				browse.setText(viewNum + "人浏览  / ");
				follow.setText(followNum + "人关注");
			}

			// Up to three impressions fill tip1 to tip3 in list order and extra entries are
			// ignored; e.g. a list of two shows tip1 and tip2 and hides tip3.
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
					tip1.setText(companyInfo.getImpressionList().get(0).getImpression());
					tip2.setText(companyInfo.getImpressionList().get(1).getImpression());
					tip3.setText(companyInfo.getImpressionList().get(2).getImpression());
				} else if (companyInfo.getImpressionList().size() == 2) {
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

			// Each of the four counts hides its bracketed number when empty or "0"; otherwise,
			// e.g. "7", it shows "(7)". A non-numeric count makes Integer.valueOf throw
			// NumberFormatException.
			if (StringUtils.isEmpty(companyInfo.getJobNum()) || Integer.valueOf(companyInfo.getJobNum()) == 0) {
				tv_job1.setVisibility(View.VISIBLE);
				jobCount.setVisibility(View.GONE);
			} else {
				tv_job1.setVisibility(View.VISIBLE);
				tv_job2.setVisibility(View.VISIBLE);
				jobCount.setVisibility(View.VISIBLE);
				jobCount.setText("(" + companyInfo.getJobNum() + ")");
			}

			if (StringUtils.isEmpty(companyInfo.getCompanySalaryNum())
					|| Integer.valueOf(companyInfo.getCompanySalaryNum()) == 0) {
				tv_salary1.setVisibility(View.VISIBLE);
				salaryCount.setVisibility(View.GONE);
			} else {
				tv_salary1.setVisibility(View.VISIBLE);
				salaryCount.setVisibility(View.VISIBLE);
				salaryCount.setText("(" + companyInfo.getCompanySalaryNum() + ")");
			}

			if (StringUtils.isEmpty(companyInfo.getPhotoNum()) || Integer.valueOf(companyInfo.getPhotoNum()) == 0) {
				tv_photo1.setVisibility(View.VISIBLE);
				photoCount.setVisibility(View.GONE);
			} else {
				tv_photo1.setVisibility(View.VISIBLE);
				photoCount.setVisibility(View.VISIBLE);
				photoCount.setText("(" + companyInfo.getPhotoNum() + ")");
			}

			if (StringUtils.isEmpty(companyInfo.getCommentNum()) || Integer.valueOf(companyInfo.getCommentNum()) == 0) {
				tv_talk1.setVisibility(View.VISIBLE);
				commentCount.setVisibility(View.GONE);
			} else {
				tv_talk1.setVisibility(View.VISIBLE);
				commentCount.setVisibility(View.VISIBLE);
				commentCount.setText("(" + companyInfo.getCommentNum() + ")");
			}

			// layout1 is hidden only when the grade is 0, the view count is empty and the follow
			// count is empty or "0".
			if ((StringUtils.isEmpty(String.valueOf(companyInfo.getCompanyGrade())) || companyInfo.getCompanyGrade() == 0)
					&& (StringUtils.isEmpty(companyInfo.getViewNum()))
					&& (StringUtils.isEmpty(companyInfo.getFollowNum()) || Integer.valueOf(companyInfo.getFollowNum()) == 0)) {
				layout1.setVisibility(View.GONE);
			} else {
				layout1.setVisibility(View.VISIBLE);
			}

			// Because && binds tighter than ||, this holds when the job count is non-empty and
			// either it is non-zero or any of the other three counts is both non-empty and
			// non-zero.
			if (!StringUtils.isEmpty(companyInfo.getJobNum()) && (Integer.valueOf(companyInfo.getJobNum()) != 0
					|| !StringUtils.isEmpty(companyInfo.getCompanySalaryNum())
					&& Integer.valueOf(companyInfo.getCompanySalaryNum()) != 0
					|| !StringUtils.isEmpty(companyInfo.getPhotoNum())
					&& Integer.valueOf(companyInfo.getPhotoNum()) != 0
					|| !StringUtils.isEmpty(companyInfo.getCommentNum())
					&& Integer.valueOf(companyInfo.getCommentNum()) != 0)) {
				layout4.setVisibility(View.VISIBLE);
			} else {
				// When the condition fails, layout4 is still shown together with the four label
				// views.
				layout4.setVisibility(View.VISIBLE);
				tv_job1.setVisibility(View.VISIBLE);
				tv_salary1.setVisibility(View.VISIBLE);
				tv_photo1.setVisibility(View.VISIBLE);
				tv_talk1.setVisibility(View.VISIBLE);
			}

			// The logo is loaded only for a non-empty URL; otherwise the view is hidden so a
			// recycled row does not display the previous company's logo.
			if (!StringUtils.isEmpty(companyInfo.getCompanyLogo()) && (!companyInfo.getCompanyLogo().equals(""))) {
				companyLogo.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(companyInfo.getCompanyLogo(), companyLogo, options);
			} else {
				companyLogo.setVisibility(View.GONE);
			}

			// An empty photo list hides the photo strip and all three images, whatever the row
			// position.
			if (CollectionUtils.isEmpty(companyInfo.getPhotoList())) {
				layout3.setVisibility(View.GONE);
				rank_companyImage1.setVisibility(View.GONE);
				rank_companyImage2.setVisibility(View.GONE);
				rank_companyImage3.setVisibility(View.GONE);
			} else {
				// only the first row shows the company photos
				if (position == 0) {
					layout3.setVisibility(View.VISIBLE);
					rank_companyImage1.setVisibility(View.VISIBLE);
					rank_companyImage2.setVisibility(companyInfo.getPhotoList().size() > 1 ? View.VISIBLE : View.GONE);
					rank_companyImage3.setVisibility(companyInfo.getPhotoList().size() > 2 ? View.VISIBLE : View.GONE);

					// On row 0 this reads up to photos 0, 1 and 2; with fewer, the images it has no
					// photo for stay hidden.
					ImageLoader.getInstance().displayImage(
							companyInfo.getPhotoList().get(0).getCompanySmallPhotoPath(), rank_companyImage1,options);
					if (companyInfo.getPhotoList().size() > 1) {
						ImageLoader.getInstance().displayImage(
							companyInfo.getPhotoList().get(1).getCompanySmallPhotoPath(), rank_companyImage2,options);
					}
					if (companyInfo.getPhotoList().size() > 2) {
						ImageLoader.getInstance().displayImage(
							companyInfo.getPhotoList().get(2).getCompanySmallPhotoPath(), rank_companyImage3,options);
					}

				} else {
					layout3.setVisibility(View.GONE);
					rank_companyImage1.setVisibility(View.GONE);
					rank_companyImage2.setVisibility(View.GONE);
					rank_companyImage3.setVisibility(View.GONE);
				}
			}

			// The listener is replaced on every bind, so a tap opens the company currently shown,
			// passing its ID under the extra "companyID".
			parent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, CompanyIndexActivity.class);
					intent.putExtra("companyID", companyInfo.getCompanyID());
					activity.startActivity(intent);
				}
			});
		}
	}

}
