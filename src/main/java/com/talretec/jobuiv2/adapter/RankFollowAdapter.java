package com.talretec.jobuiv2.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talretec.jobuiv2.ChangeCityActivity;
import com.talretec.jobuiv2.IndustryActivity;
import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.RankActivity;
import com.talretec.jobuiv2.base.BaseApplication;
import com.talretec.jobuiv2.domain.RankFollow;
import com.talretec.jobuiv2.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 关注的排行榜列表：每行一个榜单（城市 + 行业）。
 * 点一行就切到这个榜单的城市和行业（与选择城市、选择行业页一样发出广播），再打开排行榜。
 */
public class RankFollowAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	private List<RankFollow> rankFollowList;

	/**
	 * The list is kept by reference; RankFollowActivity clears it in place before a reload.
	 * options is not kept: the rows show no image.
	 */
	public RankFollowAdapter(Activity activity, List<RankFollow> rankFollowList,
			DisplayImageOptions options) {
		this.activity = activity;
		this.rankFollowList = rankFollowList;
		inflater = LayoutInflater.from(activity);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_rank_follow, parent, false);
			holder = new ViewHolder(convertView);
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
		View parent;

		public ViewHolder(View parent) {
			this.parent = parent;
			city = (TextView) parent.findViewById(R.id.tv_rank_city);
			industry = (TextView) parent.findViewById(R.id.tv_rank_industry);
		}

		public void refreshView(final RankFollow rank) {
			city.setText(rank.getCityName() + "排行榜");
			// An empty industry is the ranking over all industries.
			if (StringUtils.isEmpty(rank.getIndustryName())) {
				industry.setText("全部行业");
			} else {
				industry.setText(rank.getIndustryName());
			}
			parent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String industryName = rank.getIndustryName() == null ? "" : rank.getIndustryName();
					BaseApplication.getInstance().setCity(rank.getCityName());
					BaseApplication.getInstance().setIndustry(industryName);
					Intent cityIntent = new Intent(ChangeCityActivity.CITYISCHANGE);
					cityIntent.putExtra("cityName", rank.getCityName());
					activity.sendBroadcast(cityIntent);
					Intent industryIntent = new Intent(IndustryActivity.INDUSTRYISCHANGE);
					industryIntent.putExtra("industry", industryName);
					activity.sendBroadcast(industryIntent);

					activity.startActivity(new Intent(activity, RankActivity.class));
				}
			});
		}
	}
}
