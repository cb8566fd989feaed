/*
 * Lists sorted names with a letter header. getView asks getSectionForPosition for a row's first
 * letter, then getPositionForSection for the first row with that letter, and shows the header only
 * where the two positions match. Recycled rows keep their holder in the tag, so the letter's
 * visibility is set on every bind, in both branches.
 */
package com.talretec.jobuiv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.domain.SortModel;

import java.util.List;

/**
 * 按拼音首字母排好序的名称列表（城市或行业）。每组的第一行上方显示该组的字母。
 * 列表要先用PinyinComparator排好序，同一字母的行才连在一起。
 */
public class SortAdapter extends BaseAdapter {

	private List<SortModel> list;
	private LayoutInflater inflater;

	public SortAdapter(Context context, List<SortModel> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_sort, parent, false);
			holder = new ViewHolder();
			holder.tvLetter = (TextView) convertView.findViewById(R.id.tv_sort_letter);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_sort_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SortModel model = list.get(position);
		// The letter shows only on the first row of its group.
		int section = getSectionForPosition(position);
		// With letters A, A, B: row 1 has section 'A' whose first row is 0, so its header is
		// hidden; row 2 is the first 'B' row, so it shows "B".
		if (position == getPositionForSection(section)) {
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(model.getSortLetters());
		} else {
			holder.tvLetter.setVisibility(View.GONE);
		}
		holder.tvName.setText(model.getName());
		return convertView;
	}

	/**
	 * 某行首字母的char值，如"G"得'G'
	 */
	public int getSectionForPosition(int position) {
		// Returns the first char as an int without changing case, while getPositionForSection
		// upper-cases before comparing. The two agree only when sortLetters is already upper case
		// or "#". An empty sortLetters throws StringIndexOutOfBoundsException.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 首字母为section的第一行在本adapter中的位置，没有这个字母时返回-1
	 */
	public int getPositionForSection(int section) {
		// Linear scan from the top, where the first match wins. Each bind can cost up to getCount
		// steps.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		// -1 when no row has that letter, for example a SideBar letter that starts no name.
		return -1;
	}

	private static class ViewHolder {
		TextView tvLetter;
		TextView tvName;
	}
}
