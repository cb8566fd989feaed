/*
 * Fills a grid with names. Each cell is inflated once and then recycled, and only its single
 * TextView is looked up and set to the name at that position. getItem returns the String itself,
 * so a click handler can cast the item straight to String.
 */
package com.talretec.jobuiv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talretec.jobuiv2.R;

import java.util.List;

/**
 * 热门城市/热门行业的网格，每格一个名称；getItem返回名称字符串
 */
public class SpellAdapter extends BaseAdapter {

	private List<String> nameList;
	private LayoutInflater inflater;

	public SpellAdapter(List<String> nameList, Context context) {
		this.nameList = nameList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return nameList.size();
	}

	@Override
	public Object getItem(int position) {
		return nameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_spell, parent, false);
		}
		// No holder is kept, so the lookup runs on every bind; with one view per cell this is a
		// single search.
		TextView name = (TextView) convertView.findViewById(R.id.tv_spell_name);
		name.setText(nameList.get(position));
		return convertView;
	}
}
