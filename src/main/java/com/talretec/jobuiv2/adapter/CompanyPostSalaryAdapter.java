/*
 * Binds a list of Job items to list rows that show each job's name, work place and salary range,
 * with "-" in place of any empty value. getView reuses the ViewHolder stored as a row's tag, or
 * inflates item_company_post and attaches a new holder, then calls refreshView to rebind that
 * row's texts and click handler. Tapping a row starts JobIntroduceActivity with the bound job's
 * name and ID.
 */
package com.talretec.jobuiv2.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talretec.jobuiv2.JobIntroduceActivity;
import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.domain.Job;
import com.talretec.jobuiv2.util.StringUtils;

import java.util.List;

/**
 * 全部职位adapter
 */
public class CompanyPostSalaryAdapter extends BaseAdapter {

	/**
	 * The adapter keeps the caller's list itself, not a copy, and getCount, getItem and getView
	 * all read it directly.
	 */
	private List<Job> jobList;

	private LayoutInflater layoutInflater;

	/**
	 * Used both to create the inflater and as the Context that launches the detail screen.
	 */
	private Activity activity;

	public CompanyPostSalaryAdapter(List<Job> jobList, Activity activity)
	{
		super();
		this.jobList = jobList;
		this.activity = activity;
		this.layoutInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return jobList.size();
	}

	@Override
	public Object getItem(int position) {
		return jobList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The ID is just the position, so it changes whenever items are inserted or removed before
		// it.
		return position;
	}

	/**
	 * Caches the three TextView lookups so findViewById runs once per inflated row rather than on
	 * every bind.
	 */
	private class ViewHolder {
		private TextView post;

		private TextView area;

		private TextView enterprise;
		
		/**
		 * The row's root view, kept so the click listener covers the whole row.
		 */
		View parent;

		private ViewHolder(View parent)
		{
			this.parent = parent;
			initView(parent);
		}

		private void initView(View parent) {

			post = (TextView) parent.findViewById(R.id.post);
			area = (TextView) parent.findViewById(R.id.area);
			enterprise = (TextView) parent.findViewById(R.id.enterprise);

		}

		private void refreshView(final Job item) {
			// A non-empty name is shown on up to two lines with a trailing ellipsis. The two-line
			// limit is never reset, so it stays on a recycled row that later shows "-".
			if (!StringUtils.isEmpty(item.getJobName()) && !item.getJobName().equals(""))
			{
				post.setText(item.getJobName());
				post.setMaxLines(2);
				post.setEllipsize(TextUtils.TruncateAt.END);
			}
			else
			{
				post.setText("-");
			}
			if (!StringUtils.isEmpty(item.getJobWorkPlace()) && !item.getJobWorkPlace().equals(""))
			{
				area.setText(item.getJobWorkPlace());
			}
			else
			{
				area.setText("-");
			}
			if (!StringUtils.isEmpty(item.getSalaryRange()) && !item.getSalaryRange().equals(""))
			{
				// Despite its field name, the enterprise view displays the job's salary range.
				enterprise.setText(item.getSalaryRange());
			}
			else
			{
				enterprise.setText("-");
			}

			// The listener is replaced on every bind, so a recycled row opens the job it currently
			// shows and not an earlier one.
			parent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String jobName = item.getJobName();
					// The job ID is sent as a string, and a job with a null ID throws here when
					// its row is tapped.
					String jobID = item.getJobID().toString();
					Intent intent = new Intent(activity,
							JobIntroduceActivity.class);
					intent.putExtra("jobTitle", jobName);
					intent.putExtra("jobID", jobID);
					activity.startActivity(intent);

				}
			});
		}

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// 重用convertView
		if (convertView != null && convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = layoutInflater.inflate(R.layout.item_company_post, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		// Rebinding runs on every call, including reused rows, so each text and the listener
		// reflect the item at this position.
		viewHolder.refreshView(jobList.get(position));

		return convertView;
	}
}
