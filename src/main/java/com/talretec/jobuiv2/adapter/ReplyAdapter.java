/*
 * Shows the replies under a community post, one row per CommunityReply, with avatar, user name,
 * time, text and floor number. getView inflates item_community_info only for a new row, tags it
 * with a ViewHolder, and the holder binds the reply at that position. The avatar is loaded through
 * ImageLoader into a RoundImageView with the given options.
 */
package com.talretec.jobuiv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.custom.RoundImageView;
import com.talretec.jobuiv2.domain.CommunityReply;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 评论回复
 * 
 * 
 */
public class ReplyAdapter extends BaseAdapter {

	private Context mContext;
	private List<CommunityReply> replyList;
	private LayoutInflater inflater;
	private DisplayImageOptions options;

	public ReplyAdapter(Context mContext, List<CommunityReply> replyList,
			DisplayImageOptions options) {
		this.mContext = mContext;
		this.replyList = replyList;
		this.options = options;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return replyList.size();
	}

	@Override
	public Object getItem(int position) {
		return replyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation and holder creation happen only for a new row. A recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_community_info, null);
			ViewHolder holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.refreshView(replyList.get(position), position);
		return convertView;
	}

	public class ViewHolder {

		private TextView userName;
		private TextView content;
		private TextView time;
		private TextView floor;
		private RoundImageView icon;
		private View bg;

		public ViewHolder(View parent) {
			initView(parent);
		}

		public void initView(View parent) {
			userName = (TextView) parent.findViewById(R.id.userName1);
			content = (TextView) parent.findViewById(R.id.comment1);
			time = (TextView) parent.findViewById(R.id.time1);
			floor = (TextView) parent.findViewById(R.id.floor);
			icon = (RoundImageView) parent.findViewById(R.id.icon1);
			bg = parent.findViewById(R.id.bg);
		}

		/**
		 * item must be a CommunityReply, as the cast requires. position sets both the floor label
		 * and whether the background shows.
		 */
		public void refreshView(Object item, int position) {
			CommunityReply reply = (CommunityReply) item;
			ImageLoader.getInstance().displayImage(reply.getUserFigure(), icon,
					options);
			userName.setText(reply.getUserName());
			time.setText(reply.getTime());
			content.setText(reply.getContent());
			// Floors count from 1, so position 0 shows "1#" and position 4 shows "5#".
			floor.setText((position + 1) + "#");
			if (position == 0) {
				// 只有第一条显示背景
				bg.setVisibility(View.VISIBLE);
			} else {
				// Without this, a row that once showed position 0 could be reused for a later
				// reply and keep its background.
				bg.setVisibility(View.GONE);
			}
		}
	}
}
