package com.talretec.jobuiv2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.domain.IndustrySearch;

import java.util.List;

/**
 * 搜索页"行业"弹出列表，每行一个行业名；isRed的那一行（当前选中的行业）用红字
 */
public class PopWindowAdapter extends BaseAdapter {

	private List<IndustrySearch> industryList;
	private LayoutInflater inflater;

	public PopWindowAdapter(Context context, List<IndustrySearch> industryList) {
		this.industryList = industryList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return industryList.size();
	}

	@Override
	public Object getItem(int position) {
		return industryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.popwin_city_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv_name);
		IndustrySearch industry = industryList.get(position);
		name.setText(industry.getIndustry());
		name.setTextColor(industry.isRed() ? Color.RED : Color.parseColor("#333333"));
		return convertView;
	}
}
