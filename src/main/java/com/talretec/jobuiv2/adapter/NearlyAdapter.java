/*
 * Fills each row of a nearby-companies list from a List of NearlyCompany records, with ImageLoader
 * fetching logos using the options given at construction. getView inflates item_nearly only when
 * no recycled row is passed in, stores a ViewHolder in the row's tag, and then has that holder
 * bind the company at the requested position. Binding hides every part whose data is empty or zero
 * and shows it otherwise. Because rows are reused, each check sets visibility in both directions.
 * Tapping a row opens CompanyIndexActivity with the company's ID under the extra key "companyID".
 */
package com.talretec.jobuiv2.adapter;

import android.content.Context;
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
import com.talretec.jobuiv2.domain.ImpressionList;
import com.talretec.jobuiv2.domain.NearlyCompany;
import com.talretec.jobuiv2.util.CollectionUtils;
import com.talretec.jobuiv2.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 附近企业adapter
 * 
 */
public class NearlyAdapter extends BaseAdapter {

	/**
	 * Context used both to build the inflater and to launch the company page when a row is tapped.
	 */
	private Context mContext;
	/**
	 * The list is stored as given, not copied, and getCount, getItem and getView index straight
	 * into it, so changes to it appear after notifyDataSetChanged.
	 */
	private List<NearlyCompany> allNearlyCompanyList;
	private DisplayImageOptions options;
	private LayoutInflater inflater;

	public NearlyAdapter(List<NearlyCompany> allNearlyCompanyList,
			Context mContext, DisplayImageOptions options) {
		this.allNearlyCompanyList = allNearlyCompanyList;
		this.mContext = mContext;
		this.options = options;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return allNearlyCompanyList.size();
	}

	@Override
	public Object getItem(int position) {
		return allNearlyCompanyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row IDs are plain positions, so they do not stay with a company when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a new row is inflated and given a holder. A recycled convertView already carries
		// its holder in its tag, which the cast below reads back.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_nearly, null);
			ViewHolder viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		viewHolder.refershView(allNearlyCompanyList.get(position), position);
		return convertView;
	}

	/**
	 * Caches the row's child views, looked up once per inflated row, and rebinds them for
	 * whichever company the row shows next.
	 */
	public class ViewHolder {

		TextView companyName, browse, follow, tip1, tip2, tip3, address, rang,
				browse_number_desc, line1, line2;
		RatingBar starNum;
		ImageView companyLogo;
		LinearLayout layout1, layout2, layout3;
		View parent;

		public ViewHolder(View parent) {
			this.parent = parent;
			initView(parent);
		}

		private void initView(View parent) {
			companyName = (TextView) parent.findViewById(R.id.rank_companyName);
			line1 = (TextView) parent.findViewById(R.id.line1);
			browse = (TextView) parent.findViewById(R.id.browse_number);
			browse_number_desc = (TextView) parent
					.findViewById(R.id.browse_number_desc);
			follow = (TextView) parent.findViewById(R.id.people_number);
			tip1 = (TextView) parent.findViewById(R.id.tip1);
			tip2 = (TextView) parent.findViewById(R.id.tip2);
			tip3 = (TextView) parent.findViewById(R.id.tip3);
			address = (TextView) parent.findViewById(R.id.company_address);
			rang = (TextView) parent.findViewById(R.id.company_rang);
			companyLogo = (ImageView) parent
					.findViewById(R.id.rank_companyLogo);
			layout1 = (LinearLayout) parent.findViewById(R.id.layout1);
			layout2 = (LinearLayout) parent.findViewById(R.id.layout2);
			layout3 = (LinearLayout) parent.findViewById(R.id.layout3);
			starNum = (RatingBar) parent.findViewById(R.id.rating_bar);
		}

		/**
		 * Every check below sets visibility in both branches, because a reused row may still carry
		 * the hidden or shown state left by an earlier company.
		 */
		public void refershView(final NearlyCompany nearlyCompany, int position) {

			if (StringUtils.isEmpty(nearlyCompany.getCompanyName())) {
				companyName.setVisibility(View.GONE);
			} else {
				companyName.setVisibility(View.VISIBLE);
				companyName.setText(nearlyCompany.getCompanyName());
			}
			// The logo view is hidden when the URL is empty; otherwise ImageLoader loads it into
			// the view with the adapter's options.
			if (StringUtils.isEmpty(nearlyCompany.getCompanyLogo())
					|| nearlyCompany.getCompanyLogo().equals("")) {
				companyLogo.setVisibility(View.GONE);
			} else {
				companyLogo.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						nearlyCompany.getCompanyLogo(), companyLogo, options);
			}
			// The star bar and its divider line1 are hidden when the grade is empty or zero. A
			// grade of 4 is passed to setRating as 4.
			if (StringUtils.isEmpty(String.valueOf(nearlyCompany
					.getTotalGrade()))
					|| Integer.valueOf(nearlyCompany.getTotalGrade()) == 0) {
				starNum.setVisibility(View.GONE);
				line1.setVisibility(View.GONE);
			} else {
				starNum.setVisibility(View.VISIBLE);
				line1.setVisibility(View.VISIBLE);
				starNum.setRating(Integer.valueOf(nearlyCompany.getTotalGrade()));
			}
			// When present, the view count is shown with its suffix, e.g. "30" reads "30人浏览".
			if (StringUtils.isEmpty(nearlyCompany.getMobileTotalViewNum())) {
				browse.setVisibility(View.GONE);
			} else {
				browse.setVisibility(View.VISIBLE);
				browse.setText(nearlyCompany.getMobileTotalViewNum() + "人浏览");
			}
			// The follow count is hidden when it is empty or parses to 0.
			if (StringUtils.isEmpty(nearlyCompany.getFollowNum())
					|| Integer.valueOf(nearlyCompany.getFollowNum()) == 0) {
				follow.setVisibility(View.GONE);
			} else {
				follow.setVisibility(View.VISIBLE);
				follow.setText(nearlyCompany.getFollowNum() + "人关注");
			}
			// This must run after the two checks above, because it overwrites their text. When
			// both counts are shown, the view count gains a " / " separator, e.g. views "30" and
			// follows "12" give "30人浏览  / " followed by "12人关注".
			if (!StringUtils.isEmpty(nearlyCompany.getMobileTotalViewNum())
					&& !StringUtils.isEmpty(nearlyCompany.getFollowNum())
					&& Integer.valueOf(nearlyCompany.getFollowNum()) != 0) {
				browse.setText(nearlyCompany.getMobileTotalViewNum() + "人浏览  / ");
				follow.setText(nearlyCompany.getFollowNum() + "人关注");
			}
			// layout1 holds the rating, views and follows. It is hidden only when all three of the
			// earlier conditions hid their own parts.
			if ((StringUtils.isEmpty(String.valueOf(nearlyCompany
					.getTotalGrade())) || Integer.valueOf(nearlyCompany
					.getTotalGrade()) == 0)
					&& StringUtils.isEmpty(nearlyCompany.getMobileTotalViewNum())
					&& (StringUtils.isEmpty(nearlyCompany.getFollowNum()) || Integer
							.valueOf(nearlyCompany.getFollowNum()) == 0)) {
				layout1.setVisibility(View.GONE);
			} else {
				layout1.setVisibility(View.VISIBLE);
			}

			// Up to three impression tags fill tip1 to tip3 in list order. Entries past the third
			// are not shown, and unused tips are hidden.
			if (CollectionUtils.isEmpty(nearlyCompany.getImpressionList())) {
				layout2.setVisibility(View.GONE);
				tip1.setVisibility(View.GONE);
				tip2.setVisibility(View.GONE);
				tip3.setVisibility(View.GONE);
			} else {
				layout2.setVisibility(View.VISIBLE);
				if (nearlyCompany.getImpressionList().size() >= 3) {
					tip1.setVisibility(View.VISIBLE);
					tip2.setVisibility(View.VISIBLE);
					tip3.setVisibility(View.VISIBLE);
					tip1.setText(nearlyCompany.getImpressionList().get(0)
							.getImpression());
					tip2.setText(nearlyCompany.getImpressionList().get(1)
							.getImpression());
					tip3.setText(nearlyCompany.getImpressionList().get(2)
							.getImpression());
				} else if (nearlyCompany.getImpressionList().size() == 2) {
					tip1.setVisibility(View.VISIBLE);
					tip2.setVisibility(View.VISIBLE);
					tip1.setText(nearlyCompany.getImpressionList().get(0)
							.getImpression());
					tip2.setText(nearlyCompany.getImpressionList().get(1)
							.getImpression());
					tip3.setVisibility(View.GONE);
				} else if (nearlyCompany.getImpressionList().size() == 1) {
					tip1.setVisibility(View.VISIBLE);
					tip1.setText(nearlyCompany.getImpressionList().get(0)
							.getImpression());
					tip2.setVisibility(View.GONE);
					tip3.setVisibility(View.GONE);
				}
			}

			// Address and distance share layout3, which is hidden only when both are missing; a
			// missing distance alone is hidden by itself. A distance of zero counts as missing. A
			// distance of "1.5" is shown as "1.5km".
			if ((StringUtils.isEmpty(nearlyCompany.getAddress()) || nearlyCompany
					.getAddress().equals(""))
					&& (StringUtils.isEmpty(nearlyCompany.getDistance()) || Double
							.valueOf(nearlyCompany.getDistance()) == 0)) {
				address.setVisibility(View.GONE);
				rang.setVisibility(View.GONE);
				layout3.setVisibility(View.GONE);
			} else {
				layout3.setVisibility(View.VISIBLE);
				address.setVisibility(View.VISIBLE);
				rang.setVisibility(StringUtils.isEmpty(nearlyCompany.getDistance()) || Double
						.valueOf(nearlyCompany.getDistance()) == 0 ? View.GONE : View.VISIBLE);
				address.setText(nearlyCompany.getAddress());
				rang.setText(nearlyCompany.getDistance() + "km");
			}

			// A new listener is set on every bind so that the click uses the company now shown in
			// the row, not the one the recycled row first held.
			parent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							CompanyIndexActivity.class);
					intent.putExtra("companyID", nearlyCompany.getCompanyID());
					mContext.startActivity(intent);
				}
			});
		}
	}
}
