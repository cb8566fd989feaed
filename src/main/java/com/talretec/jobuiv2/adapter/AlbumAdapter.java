/*
 * Feeds a list view with album rows, each showing a logo, title, last update time, company count
 * and follow count. getView inflates item_company_special for each new row view and keeps a
 * ViewHolder holding the looked-up child views in its tag. It then hands the album at that
 * position to refershView, which hides or fills each field and decides whether the row opens
 * SpecialInfoActivity. The list passed in is stored as given, so getCount and getItem read it as
 * it stands at each call.
 */
package com.talretec.jobuiv2.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.SpecialInfoActivity;
import com.talretec.jobuiv2.domain.AlbumInfo;
import com.talretec.jobuiv2.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 专辑adapter
 */
public class AlbumAdapter extends BaseAdapter {

	/**
	 * Backing list; getItemId returns the position itself, so item IDs are just positions.
	 */
	private List<AlbumInfo> allSpecialList;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Image options passed to ImageLoader for every logo this adapter displays.
	 */
	private DisplayImageOptions options;

	public AlbumAdapter(List<AlbumInfo> allSpecialList, Context mContext,
			DisplayImageOptions options) {
		this.allSpecialList = allSpecialList;
		this.mContext = mContext;
		this.options = options;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return allSpecialList.size();
	}

	@Override
	public Object getItem(int position) {
		return allSpecialList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_company_special,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		// Read back from the tag on both paths, so a freshly made holder and a recycled one are
		// handled the same way.
		holder = (ViewHolder) convertView.getTag();
		holder.refershView(allSpecialList.get(position));
		return convertView;
	}

	class ViewHolder {
		ImageView logo;
		ImageView iv_updata;
		TextView name;
		TextView line1;
		TextView updata;
		TextView count;
		TextView follow;
		TextView sp_updata_desc;
		TextView sp_desc;
		TextView sp_follow_desc;
		TextView sp_count_desc;
		/**
		 * The row's root view; its click listener is cleared on every refresh and set again only
		 * for albums that pass every check.
		 */
		View parent ;

		public ViewHolder(View p) {
			this.parent = p;
			initView(p);
		}

		/**
		 * Looks up each child by ID once per inflated row, so later binds reuse the references
		 * instead of searching the view tree again.
		 */
		private void initView(View p) {
			logo = (ImageView) p.findViewById(R.id.sp_logo1);
			iv_updata = (ImageView) p.findViewById(R.id.sp_updata);
			name = (TextView) p.findViewById(R.id.sp_name);
			updata = (TextView) p.findViewById(R.id.sp_updata_time);
			count = (TextView) p.findViewById(R.id.sp_count);
			follow = (TextView) p.findViewById(R.id.sp_follow);
			sp_updata_desc = (TextView) p.findViewById(R.id.sp_updata_desc);
			line1 = (TextView) p.findViewById(R.id.line1);
			sp_desc = (TextView) p.findViewById(R.id.sp_desc1);
			sp_follow_desc = (TextView) p.findViewById(R.id.sp_follow_desc);
			sp_count_desc = (TextView) p.findViewById(R.id.sp_count_desc);
		}

		/**
		 * The fields nest from the title down. Update time is checked only when a title exists.
		 * Company count is checked only when an update time exists. Follow count is checked only
		 * when the company count is non-zero. A recycled row first has the nested fields hidden and
		 * its listener dropped, so an album missing one shows none below it and opens nothing.
		 */
		public void refershView(final AlbumInfo albumInfo) {
			line1.setVisibility(View.GONE);
			sp_updata_desc.setVisibility(View.GONE);
			updata.setVisibility(View.GONE);
			count.setVisibility(View.GONE);
			sp_count_desc.setVisibility(View.GONE);
			sp_desc.setVisibility(View.GONE);
			sp_follow_desc.setVisibility(View.GONE);
			follow.setVisibility(View.GONE);
			parent.setOnClickListener(null);
			// The logo is decided on its own, apart from the title chain below, so an album can
			// show a logo with no title.
			if (StringUtils.isEmpty(albumInfo.getAlbumLogoURL())) {
				logo.setVisibility(View.GONE);
			} else {
				logo.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						albumInfo.getAlbumLogoURL(), logo, options);
			}

			if (StringUtils.isEmpty(albumInfo.getAlbumTitle())) {
				name.setVisibility(View.GONE);
			} else {
				name.setVisibility(View.VISIBLE);
				name.setText(albumInfo.getAlbumTitle());
				
				if (StringUtils.isEmpty(albumInfo.getLastUpdateTime())) {
					line1.setVisibility(View.GONE);
					sp_updata_desc.setVisibility(View.GONE);
					updata.setVisibility(View.GONE);
				}else {
					line1.setVisibility(View.VISIBLE);
					sp_updata_desc.setVisibility(View.VISIBLE);
					updata.setVisibility(View.VISIBLE);
					updata.setText(albumInfo.getLastUpdateTime());
					// For an album with a title, an update time, company count 5 and follow count
					// 0, the row shows the update line and "5", hides the follow fields and is
					// left with no click listener.
					if (albumInfo.getCompanyNum() == 0) {
						count.setVisibility(View.GONE);
						sp_count_desc.setVisibility(View.GONE);
						sp_desc.setVisibility(View.GONE);
					}else {
						sp_desc.setVisibility(View.VISIBLE);
						sp_count_desc.setVisibility(View.VISIBLE);
						count.setVisibility(View.VISIBLE);
						// Appending "" turns the int into text; setText with a bare int would look
						// the number up as a string resource ID.
						count.setText(albumInfo.getCompanyNum()+"");
						if (albumInfo.getAlbumFollowNum() == 0) {
							sp_follow_desc.setVisibility(View.GONE);
							follow.setVisibility(View.GONE);
						}else {
							sp_follow_desc.setVisibility(View.VISIBLE);
							follow.setVisibility(View.VISIBLE);
							follow.setText(albumInfo.getAlbumFollowNum()+"");
							// The listener captures this albumInfo, so each bind installs a fresh
							// one for the album now shown. It passes the album ID as "albumID" and
							// the logo URL as "logoURL" to SpecialInfoActivity.
							parent.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(mContext, SpecialInfoActivity.class);
									intent.putExtra("albumID", albumInfo.getAlbumID());
									intent.putExtra("logoURL", albumInfo.getAlbumLogoURL());
									mContext.startActivity(intent);
								}
							});
						}
					}
				}
			}
		}
	}

}
