package com.talretec.jobuiv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.domain.Type;

import java.util.List;

/**
 * 搜索页"公司性质"弹出列表，每行一个Type的名称
 */
public class TypeAdapter extends BaseAdapter {

	private List<Type> typeList;
	private LayoutInflater inflater;

	public TypeAdapter(Context context, List<Type> typeList) {
		this.typeList = typeList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return typeList.size();
	}

	@Override
	public Object getItem(int position) {
		return typeList.get(position);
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
		name.setText(typeList.get(position).getStaticsName());
		return convertView;
	}
}
