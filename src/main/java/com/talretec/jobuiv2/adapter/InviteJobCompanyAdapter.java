/*
 * Binds InviteJobFromCompany entries to rows inflated from item_invitejobcompany, reusing each row
 * through a ViewHolder stored in its tag. On each bind, refershView fills in the job name,
 * requirement text, posting time, company name and logo. It also sets a click listener that opens
 * JobIntroduceActivity for that job.
 */
package com.talretec.jobuiv2.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretec.jobuiv2.JobIntroduceActivity;
import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.domain.InviteJobFromCompany;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 职位邀请列表(邀请公司)适配器
 */
public class InviteJobCompanyAdapter extends BaseAdapter {

	/**
	 * Backing list, read directly by getCount, getItem and getView.
	 */
	private List<InviteJobFromCompany> companyList;
	/**
	 * Used to build the inflater and to start JobIntroduceActivity from a row click.
	 */
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Display options applied when loading each company logo.
	 */
	private DisplayImageOptions options;
	public InviteJobCompanyAdapter(List<InviteJobFromCompany> companyList,
			Context mContext,DisplayImageOptions options) {
		super();
		this.companyList = companyList;
		this.mContext = mContext;
		this.options=options;
	    inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return companyList.size();
	}

	@Override
	public Object getItem(int position) {
		return companyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row and its holder are created only when no recycled view is supplied, so the tag
		// read below is always set.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_invitejobcompany, null);
			ViewHolder holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.refershView(companyList.get(position));
		return convertView;
	}




	public class ViewHolder {
		/**
		 * The whole row, kept so a click anywhere on it opens the job.
		 */
		View parent;
		TextView jobName, addTime, jobReruireStr, companyName;
		ImageView companyLogo;

		public ViewHolder(View parent) {
			this.parent = parent;
			initView(parent);
		}

		private void initView(View parent) {
			jobName = (TextView) parent.findViewById(R.id.tv_jobName);// 职位名称
			addTime = (TextView) parent.findViewById(R.id.tv_postTime);// 发布时间
			jobReruireStr = (TextView) parent.findViewById(R.id.tv_jobReruireStr);// 工作经验
			companyName = (TextView) parent.findViewById(R.id.tv_companyName);// 公司名字
			companyLogo = (ImageView) parent.findViewById(R.id.iv_companyLogo);// 公司的logo
		}
		/**
		 * The click listener is set again on every bind so a recycled row opens the job it now
		 * shows.
		 */
		public void refershView(final InviteJobFromCompany mInviteJobFromCompany) {
			jobName.setText(mInviteJobFromCompany.getJobName());
			jobReruireStr.setText(mInviteJobFromCompany.getJobReruireStr());
			addTime.setText(mInviteJobFromCompany.getAddTime());
			companyName.setText(mInviteJobFromCompany.getCompanyName());
			// ImageLoader loads the logo in the background into this row's view with the shared
			// options.
			ImageLoader.getInstance().displayImage(mInviteJobFromCompany.getLogoURL(), companyLogo, options);
			parent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The job ID and name are passed under the keys "jobID" and "jobTitle".
					Intent intent = new Intent(mContext,JobIntroduceActivity.class);
					intent.putExtra("jobID", mInviteJobFromCompany.getJobID());
					intent.putExtra("jobTitle", mInviteJobFromCompany.getJobName());
					mContext.startActivity(intent);	
				}
			});
		}
	}
}
