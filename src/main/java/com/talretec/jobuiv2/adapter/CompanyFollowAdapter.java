/*
 * Lists followed companies, each row with a logo, name, review count and an update badge. getView
 * inflates item_company_follow for new row views and otherwise reuses the ViewHolder stored in the
 * tag. refershView then binds one CompanyFollow and installs a click listener that opens
 * CompanyIndexActivity for that company.
 */
package com.talretec.jobuiv2.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretec.jobuiv2.CompanyIndexActivity;
import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.domain.CompanyFollow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 关注公司Adapter
 * 
 */
public class CompanyFollowAdapter extends BaseAdapter {

	/**
	 * Used both to inflate rows and as the context for launching CompanyIndexActivity from a row
	 * click.
	 */
	private Activity activity;
	private LayoutInflater inflater;
	private List<CompanyFollow> followList;
	private DisplayImageOptions options;

	public CompanyFollowAdapter(Activity activity,
			List<CompanyFollow> followList, DisplayImageOptions options) {
		this.activity = activity;
		this.followList = followList;
		this.options = options;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return followList.size();
	}

	@Override
	public Object getItem(int position) {
		return followList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_company_follow, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.refershView(followList.get(position));
		return convertView;
	}

	public class ViewHolder {
		ImageView logo;
		ImageView updata;
		TextView companyName;
		TextView talkCount;
		TextView talkDesc;
		View parent;

		public ViewHolder(View parent) {
			this.parent = parent;
			initView(parent);
		}

		private void initView(View parent) {
			logo = (ImageView) parent.findViewById(R.id.sp_logo);
			updata = (ImageView) parent.findViewById(R.id.sp_updata);
			companyName = (TextView) parent.findViewById(R.id.sp_name);
			talkCount = (TextView) parent.findViewById(R.id.sp_talk_count);
			talkDesc = (TextView) parent.findViewById(R.id.desc);
		}

		/**
		 * @param company
		 *            显示关注的公司
		 */
		public void refershView(final CompanyFollow company) {
			// Made visible on every bind, so a recycled row shows the badge again. The click below
			// hides it only on the current view, and nothing records that, so the next bind of the
			// same company shows it again.
			updata.setVisibility(View.VISIBLE);
			// 公司logo
			if (company.getLogoURL().equals("")) {
				// Reached for an empty URL. getLogoURL must not return null, because the check
				// calls equals on it and a null would throw NullPointerException; the same holds
				// for getCompanyName below.
				logo.setVisibility(View.GONE);
			} else {
				logo.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(company.getLogoURL(),
						logo, options);
			}
			// 公司名称
			if (company.getCompanyName().equals("")) {
				companyName.setVisibility(View.GONE);
			} else {
				companyName.setVisibility(View.VISIBLE);
				companyName.setText(company.getCompanyName());
			}
			// Both branches show the count and its label, so a company with zero reviews displays
			// "0" instead of hiding them.
			if (company.getReviewNum() == 0) {
				talkCount.setVisibility(View.VISIBLE);// 点评数量
				talkDesc.setVisibility(View.VISIBLE);
				talkCount.setText(company.getReviewNum() + "");
			} else {
				talkCount.setVisibility(View.VISIBLE);// 点评数量
				talkDesc.setVisibility(View.VISIBLE);
				talkCount.setText(company.getReviewNum() + "");
			}
			// 点击事件
			parent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Hides the badge on this row view before leaving, then passes the company ID
					// and currentItem 4 to CompanyIndexActivity.
					updata.setVisibility(View.GONE);
					Intent intent = new Intent(activity,
							CompanyIndexActivity.class);
					intent.putExtra("companyID", company.getCompanyID());
					intent.putExtra("currentItem", 4);
					activity.startActivity(intent);
				}
			});
		}

	}

}
