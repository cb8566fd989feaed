/*
 * Binds followed rankings to list rows. getView reuses a recycled row when one is given and keeps
 * its two TextViews in a ViewHolder stored as the row's tag. refreshView then writes the city with
 * a fixed ranking suffix, and the industry name or an all-industries label. The adapter reads the
 * caller's list directly, so after that list changes the caller must call notifyDataSetChanged.
 */
package com.talretec.jobuiv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.domain.RankFollow;
import com.talretec.jobuiv2.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 关注的排行榜列表：每行一个榜单（城市 + 行业）。
 */
public class RankFollowAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<RankFollow> rankFollowList;

	/**
	 * The list is kept by reference; RankFollowActivity clears it in place before a reload.
	 * options is not kept: the rows show no image.
	 */
	public RankFollowAdapter(Context context, List<RankFollow> rankFollowList,
			DisplayImageOptions options) {
		this.rankFollowList = rankFollowList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return rankFollowList.size();
	}

	@Override
	public Object getItem(int position) {
		return rankFollowList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, because a row has no stable id of its own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Passing parent with attachToRoot false gives the row the list's layout params
			// without adding it; the list adds it itself.
			convertView = inflater.inflate(R.layout.item_rank_follow, parent, false);
			holder = new ViewHolder(convertView);
			// The holder saved as the tag spares findViewById on every later reuse of this row.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.refreshView(rankFollowList.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView city;
		TextView industry;

		public ViewHolder(View parent) {
			city = (TextView) parent.findViewById(R.id.tv_rank_city);
			industry = (TextView) parent.findViewById(R.id.tv_rank_industry);
		}

		public void refreshView(RankFollow rank) {
			city.setText(rank.getCityName() + "排行榜");
			// An empty industry is the ranking over all industries.
			if (StringUtils.isEmpty(rank.getIndustryName())) {
				industry.setText("全部行业");
			} else {
				industry.setText(rank.getIndustryName());
			}
		}
	}
}
