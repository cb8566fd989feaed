package com.talretec.jobuiv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.domain.Worker;

import java.util.List;

/**
 * 搜索页"公司规模"弹出列表，每行一个Worker（人数档）的名称
 */
public class WorkerAdapter extends BaseAdapter {

	private List<Worker> workerList;
	private LayoutInflater inflater;

	public WorkerAdapter(Context context, List<Worker> workerList) {
		this.workerList = workerList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return workerList.size();
	}

	@Override
	public Object getItem(int position) {
		return workerList.get(position);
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
		name.setText(workerList.get(position).getStaticsName());
		return convertView;
	}
}
