/*
 * Shows shared salary records, one TextView per row built from work length, city, job name, salary
 * and add time. getView inflates item_salary_share for new row views and reads the five fields of
 * the CompanyPayList at that position. It then hands three text pieces and their colors to
 * StringUtils.setTextColors, and the SpannableString it returns becomes the row text.
 */
package com.talretec.jobuiv2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.model.salary.CompanyPayList;
import com.talretec.jobuiv2.util.StringUtils;

import java.util.List;

public class CompanyPayListAdapter extends BaseAdapter {

	private List<CompanyPayList> dataList;
	/**
	 * One field for all rows, reassigned on each getView to the holder of the view being bound;
	 * nothing relies on it between calls.
	 */
	private Holder holder;
	private Context context;

	public CompanyPayListAdapter(List<CompanyPayList> data, Context c) {
		dataList = data;
		context = c;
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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_salary_share,
					null);
			// The holder is stored in the tag before its TextView is looked up; both steps finish
			// before the view is returned, so a later recycle finds a filled holder.
			holder = new Holder();
			convertView.setTag(holder);

			holder.tv_data = (TextView) convertView.findViewById(R.id.tv_data);
		} else {
			holder = (Holder) convertView.getTag();
		}
		CompanyPayList itemList = dataList.get(position);
		String workLength = itemList.getWorkLength();
		String addTime = itemList.getAddTime();
		String cityName = itemList.getCityName();
		String jobName = itemList.getJobName();
		String salary = itemList.getSalary();
		// The text is built only when all five fields are non-empty; otherwise the row is blank.
		if (!TextUtils.isEmpty(workLength) && !TextUtils.isEmpty(cityName)
				&& !TextUtils.isEmpty(jobName) && !TextUtils.isEmpty(salary)
				&& !TextUtils.isEmpty(addTime)) {
			String introText = "工作" + workLength + "的" + cityName + " 用户，分享了"
					+ jobName + "的工资：";
			// For salary "8000" and add time "T" the pieces are "￥8000" and "(T)", colored #FF6600
			// and #999999 after the intro in #333333.
			String salaryText = "￥" + salary;
			String timeText = "(" + addTime + ")";
			SpannableString ssMsg = StringUtils.setTextColors(context, introText,
					Color.parseColor("#333333"), salaryText,
					Color.parseColor("#FF6600"), timeText,
					Color.parseColor("#999999"));
			holder.tv_data.setText(ssMsg);
		} else {
			holder.tv_data.setText("");
		}

		return convertView;
	}

	class Holder {
		private TextView tv_data;
	}
}
