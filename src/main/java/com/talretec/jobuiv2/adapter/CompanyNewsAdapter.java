/*
 * Shows company news items, each row with a title, content and a source line. getView inflates
 * item_news for new row views, stores a ViewHolder in the tag and reads it back. refershView then
 * fills the three TextViews from one CompanyNews.
 */
package com.talretec.jobuiv2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.domain.CompanyNews;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;

/**
 * 公司动态Adapter
 * 
 */
public class CompanyNewsAdapter extends BaseAdapter {

	/**
	 * Stored as given; getCount and getItem read it directly, and item IDs are just positions.
	 */
	private ArrayList<CompanyNews> allInfoList;
	private Context mContext;
	private LayoutInflater inflater;

	public CompanyNewsAdapter(Context mContext,
			ArrayList<CompanyNews> allInfoList) {
		this.mContext = mContext;
		this.allInfoList = allInfoList;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return allInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return allInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_news, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		// Taken from the tag on both paths, so new and recycled views are bound the same way.
		holder = (ViewHolder) convertView.getTag();
		holder.refershView(allInfoList.get(position));
		return convertView;
	}

	class ViewHolder {
		TextView title;
		TextView content;
		TextView desc;
		View parent;

		public ViewHolder(View parent) {
			this.parent = parent;
			initView(parent);
		}

		/**
		 * Looks up the three text views once per inflated row, so later binds reuse the
		 * references.
		 */
		private void initView(View parent) {
			title = (TextView) parent.findViewById(R.id.tv_news_title);
			content = (TextView) parent.findViewById(R.id.tv_news_content);
			desc = (TextView) parent.findViewById(R.id.tv_news_desc);
		}

		/**
		 * @param companyNews
		 *            显示公司动态
		 */
		public void refershView(CompanyNews companyNews) {
			// Title and content are set only when they are non-empty; otherwise they are cleared.
			if (!StringUtils.isEmpty(companyNews.getNewsTitle())) {
				title.setText(companyNews.getNewsTitle());
			} else {
				title.setText("");
			}
			if (!StringUtils.isEmpty(companyNews.getNewsContent())) {
				content
						.setText(companyNews.getNewsContent());
			} else {
				content.setText("");
			}
			// The source line needs both the publish time and the site. With site "S" and time "T"
			// it reads "来自 S T". If either is empty the line is cleared, so a recycled row does
			// not keep the previous item's source.
			if (!StringUtils.isEmpty(companyNews.getNewPublishTime())
					&& !StringUtils.isEmpty(companyNews.getNwesSite())) {
				desc.setText("来自 "+ companyNews.getNwesSite()+" "+companyNews.getNewPublishTime());
			} else {
				desc.setText("");
			}
		}

	}

}
