/*
 * Shows JobSalaryData entries as rows of item_salary_job with the job name, work place and salary
 * range, reusing recycled rows through a Holder stored in each row's tag. Tapping a row opens
 * JobIntroduceActivity with that job's ID under the extra "jobID", but only when the ID is
 * non-empty.
 */
package com.talretec.jobuiv2.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talretec.jobuiv2.JobIntroduceActivity;
import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.model.salary.JobSalaryData;

import java.util.List;

public class SalaryJobListAdapater extends BaseAdapter {

	private List<JobSalaryData> dataList;
	private Context context;
	/**
	 * Holds the holder of the row bound most recently; it is reassigned at the start of each
	 * getView and read only within that call.
	 */
	private Holder holder;

	public SalaryJobListAdapater(List<JobSalaryData> data, Context c) {
		this.dataList = data;
		this.context = c;

	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The three TextViews are looked up once when a row is inflated; later binds fetch them
		// back from the tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_salary_job, null);
			convertView.setTag(holder);
			holder.tv_jobname = (TextView) convertView
					.findViewById(R.id.tv_jobname);
			holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
			holder.tv_salary = (TextView) convertView
					.findViewById(R.id.tv_salary);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final JobSalaryData itemList = dataList.get(position);
		final String salary = itemList.getSalaryRange();

		// Empty values clear the TextView, so a recycled row keeps none of the previous row's
		// text.
		if (!TextUtils.isEmpty(salary)) {
			holder.tv_salary.setText(salary);
		} else {
			holder.tv_salary.setText("");
		}

		String jobname = itemList.getJobName();
		if (!TextUtils.isEmpty(jobname)) {
			holder.tv_jobname.setText(jobname);
		} else {
			holder.tv_jobname.setText("");
		}

		String area = itemList.getJobWorkPlace();
		if (!TextUtils.isEmpty(area)) {
			holder.tv_area.setText(area);
		} else {
			holder.tv_area.setText("");
		}

		// A new listener is set on each bind and captures the current item, so a recycled row
		// never opens the job it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, JobIntroduceActivity.class);
				intent.putExtra("jobID", itemList.getJobID());
				// With an empty jobID the tap does nothing.
				if (!TextUtils.isEmpty(itemList.getJobID())) {
					context.startActivity(intent);
				}
			}
		});

		return convertView;
	}

	class Holder {
		private TextView tv_jobname;
		private TextView tv_area;
		private TextView tv_salary;
	}

}
