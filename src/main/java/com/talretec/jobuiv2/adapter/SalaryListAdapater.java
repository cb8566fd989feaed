/*
 * Shows SalaryIntervalList entries as rows of item_salary_company, each with a salary text, a
 * percentage label and a progress bar. Rows are reused through a Holder in the row's tag, and each
 * bind also sets the text colour of both labels from the item's orange-style flag.
 */
package com.talretec.jobuiv2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.model.salary.SalaryIntervalList;

import java.util.List;

public class SalaryListAdapater extends BaseAdapter {

	private List<SalaryIntervalList> dataList;
	private Context context;
	/**
	 * Reassigned at the start of each getView and read only within that call.
	 */
	private Holder holder;

	public SalaryListAdapater(List<SalaryIntervalList> data, Context c) {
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

		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_salary_company,
					null);
			convertView.setTag(holder);
			holder.tv_salary = (TextView) convertView
					.findViewById(R.id.tv_salary);
			holder.tv_percent = (TextView) convertView
					.findViewById(R.id.tv_percent);
			holder.pb_percent = (ProgressBar) convertView
					.findViewById(R.id.pb_percent);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final SalaryIntervalList itemList = dataList.get(position);
		final String salary = itemList.getSalary();

		if (!TextUtils.isEmpty(salary)) {
			holder.tv_salary.setText(salary);
		} else {
			holder.tv_salary.setText("");
		}

		// The bar uses getMobilePercent while the label uses getPercent; e.g. a mobile percent of
		// 42.75f prints as "42.75", the text before the dot is "42", and the bar is set to 42.
		float percent = itemList.getMobilePercent();

		// integer part of the percentage, used as progress value
		String pbpercent = String.valueOf(percent).substring(0,
				String.valueOf(percent).indexOf("."));

		holder.tv_percent.setText(String.valueOf(itemList.getPercent()) + "%");

		holder.pb_percent.setProgress(Integer.parseInt(pbpercent));

		// Both labels are coloured in either case, so a recycled row never keeps the previous
		// row's highlight.
		boolean isShowSalaryStatus = itemList.isOrangeStyle();

		if (isShowSalaryStatus) {
			holder.tv_salary.setTextColor(Color.parseColor("#ff9966"));
			holder.tv_percent.setTextColor(Color.parseColor("#ff9966"));
		} else {
			holder.tv_salary.setTextColor(Color.parseColor("#333333"));
			holder.tv_percent.setTextColor(Color.parseColor("#333333"));
		}

		return convertView;
	}

	class Holder {
		private TextView tv_salary;
		private TextView tv_percent;
		private ProgressBar pb_percent;
	}
}
