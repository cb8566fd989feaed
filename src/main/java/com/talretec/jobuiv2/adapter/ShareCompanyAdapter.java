/*
 * Turns CompanyPay entries into one sentence per row of item_share_salary, built from the work
 * length, city, job name, salary and add time. Spans colour the salary part with shareColor and
 * the bracketed add time in grey, with their ranges found by searching the built text. Rows are
 * reused through a ViewHolder kept in each row's tag.
 */
package com.talretec.jobuiv2.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.domain.CompanyPay;

import java.util.List;

public class ShareCompanyAdapter extends BaseAdapter {

	private Activity activity;
	private List<CompanyPay> companyPayList;
	private LayoutInflater layoutInflater;

	public ShareCompanyAdapter(List<CompanyPay> companyPayList, Activity activity) {
		this.companyPayList = companyPayList;
		this.activity = activity;
		layoutInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return companyPayList.size();
	}

	@Override
	public Object getItem(int i) {
		return companyPayList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		// A view without a tag is not reused; a new row is inflated and tagged instead.
		if (convertView != null && convertView.getTag() != null) {

			viewHolder = (ViewHolder) convertView.getTag();

		} else {

			convertView = layoutInflater.inflate(R.layout.item_share_salary, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}

		viewHolder.refreshView(companyPayList.get(position));

		return convertView;
	}

	private class ViewHolder {
		private TextView share;

		private ViewHolder(View parent) {
			initView(parent);
		}

		private void initView(View parent) {
			share = (TextView) parent.findViewById(R.id.share);
		}

		private void refreshView(CompanyPay item) {
			String text = "工作" + item.getWorkLength() + "的 " + item.getCityName() + " 用户，分享了“ " + item.getJobName()
					+ " ”的工资： \uffe5" + item.getSalary() + " (" + item.getAddTime() + ") ";

			SpannableString ss = new SpannableString(text);

			// salary highlighted, add time greyed out
			ss.setSpan(
					new ForegroundColorSpan(activity.getResources().getColor(R.color.shareColor)),
					text.indexOf("\uffe5", 0),
					text.indexOf("(", text.indexOf("\uffe5", 0)),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(
					new ForegroundColorSpan(activity.getResources().getColor(R.color.grey)),
					text.indexOf("(", text.indexOf("\uffe5", 0)),
					text.indexOf(" ", text.indexOf("(", text.indexOf("\uffe5", 0))),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			share.setText(ss);
		}
	}
}
