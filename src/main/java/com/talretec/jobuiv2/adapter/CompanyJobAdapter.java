/*
 * Shows a company's job openings, one row per CompanyJob with job name, work place, requirement
 * and publish time. Each ViewHolder is also its row's click listener. refreshView records the
 * bound job in item, and onClick reads that job to open JobIntroduceActivity with its title, ID
 * and the city keyword.
 */
package com.talretec.jobuiv2.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talretec.jobuiv2.JobIntroduceActivity;
import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.base.BaseApplication;
import com.talretec.jobuiv2.domain.CompanyJob;

import java.util.List;

/**
 * 招聘信息，职位Adapter
 */
public class CompanyJobAdapter extends BaseAdapter {

	private List<CompanyJob> companyJobList;
	private Activity activity;
	private LayoutInflater layoutInflater;
	private String cityKw = "";
	private BaseApplication baseApplication;

	public CompanyJobAdapter(List<CompanyJob> companyJobList,
			Activity activity) {
		this.companyJobList = companyJobList;
		this.activity = activity;
		layoutInflater = LayoutInflater.from(activity);
		baseApplication = BaseApplication.getInstance();
		// Read once here from BaseApplication; a city changed later is not seen by this adapter.
		cityKw = baseApplication.getCity();
	}

	/**
	 * Holds the size returned by the latest getCount call, which is 0 when the list is null.
	 */
	public int count;

	@Override
	public int getCount() {
		count = companyJobList != null ? companyJobList.size() : 0;
		return count;
	}

	@Override
	public Object getItem(int position) {
		return companyJobList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row view without a tag is treated like a new one and inflated again.
		if (convertview != null && convertview.getTag() != null) {
			viewHolder = (ViewHolder) convertview.getTag();
		} else {
			convertview = layoutInflater
					.inflate(R.layout.item_company_invite, null);
			viewHolder = new ViewHolder(convertview);
			convertview.setTag(viewHolder);
		}
		viewHolder.refreshView(companyJobList.get(position));
		return convertview;
	}

	private class ViewHolder implements View.OnClickListener {

		private TextView job_name;
		private TextView require;
		private View parent;
		private TextView city;
		private TextView job_publish_time;
		private CompanyJob item;

		private ViewHolder(View view) {
			parent = view;
			initView(view);
		}

		private void initView(View view) {
			job_name = (TextView) view.findViewById(R.id.job_name);
			require = (TextView) view.findViewById(R.id.require);
			job_publish_time = (TextView) view
					.findViewById(R.id.job_publish_time);
			city = (TextView) view.findViewById(R.id.city);
		}

		private void refreshView(CompanyJob companyJob) {
			// Kept so onClick opens the job bound most recently, since a recycled row's holder
			// moves from position to position.
			item = companyJob;
			job_name.setText(item.getJobName());
			// "--" marks an empty requirement, so the place is shown alone and the old requirement
			// is cleared. Otherwise place "X" and requirement "R" show as "X | " and "R".
			// getRequire must not return null.
			if (item.getRequire().equals("--")) {
				city.setText(item.getWorkPlace());
				require.setText("");
			} else {
				city.setText(item.getWorkPlace() + " | ");
				require.setText(item.getRequire());
			}
			job_publish_time.setText(item.getAddTime());
			parent.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			String jobTitle = item.getJobName();
			// toString needs a non-null job ID; the ID travels as a string extra.
			String jobID = item.getJobID().toString();
			Intent intent = new Intent(activity, JobIntroduceActivity.class);
			intent.putExtra("jobTitle", jobTitle);
			intent.putExtra("jobID", jobID);
			intent.putExtra("cityKw", cityKw);
			activity.startActivity(intent);
		}

	}

}
