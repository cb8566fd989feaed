/*
 * Lists CompanySpecial albums, one row each, and opens SpecialInfoActivity when a complete row is
 * tapped. getView inflates only when no view is recycled, and refershView rebinds the holder every
 * time. Fields are shown in a fixed chain: title, publish time, company count, follow count. Each
 * link shows only if every earlier one is present, and the row becomes clickable only at the end
 * of the chain. The logo stands apart from the chain and is loaded through ImageLoader with the
 * options given at construction.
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
import com.talretec.jobuiv2.domain.CompanySpecial;
import com.talretec.jobuiv2.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SpecialAdapter extends BaseAdapter {

	/**
	 * Held by reference; getCount and getItem read the caller's list directly.
	 */
	private List<CompanySpecial> allSpecialList;
	private Context mContext;
	private LayoutInflater inflater;
	private DisplayImageOptions options;

	public SpecialAdapter(List<CompanySpecial> allSpecialList, Context mContext,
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
		// Position doubles as the id, so it does not follow an item when the list changes.
		return position;
	}
 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_company_special, null);
			holder = new ViewHolder(convertView);
			// 将ViewHolder存储在View中（view.setTag(Object)）；
			// 其中tag可以是一个state标志，或一个Int标志，也可以是一个object
			convertView.setTag(holder);
		}
		// 通过view.getTag()取出ViewHolder
		holder = (ViewHolder) convertView.getTag();

		// Called for new and recycled rows alike; refershView hides everything first, then draws
		// this album.
		holder.refershView(allSpecialList.get(position));

		return convertView;
	}

	/**
	 * Non-static inner class, so it can use the adapter's mContext and options.
	 */
	class ViewHolder {
		ImageView logo;
		TextView name;
		TextView updata;
		TextView count;
		TextView follow;
		TextView sp_updata_desc;
		TextView sp_desc;
		TextView sp_follow_desc;
		TextView sp_count_desc;
		// 分割线
		TextView line1;
		// 更新图片
		ImageView iv_updata;
		// rootView
		View parent;

		public ViewHolder(View view) {
			// The root is kept so refershView can put the click listener on the whole row.
			this.parent = view;
			initView(view);
		}

		private void initView(View view) {
			logo = (ImageView) view.findViewById(R.id.sp_logo1);
			iv_updata = (ImageView) view.findViewById(R.id.sp_updata);
			name = (TextView) view.findViewById(R.id.sp_name);
			updata = (TextView) view.findViewById(R.id.sp_updata_time);
			count = (TextView) view.findViewById(R.id.sp_count);
			follow = (TextView) view.findViewById(R.id.sp_follow);
			// 更新以下共同的字段
			sp_updata_desc = (TextView) view.findViewById(R.id.sp_updata_desc);
			line1 = (TextView) view.findViewById(R.id.line1);
			sp_desc = (TextView) view.findViewById(R.id.sp_desc1);
			sp_follow_desc = (TextView) view.findViewById(R.id.sp_follow_desc);
			sp_count_desc = (TextView) view.findViewById(R.id.sp_count_desc);
		}

		/**
		 * Each field is handled only when every field above it is non-empty. The nested views are
		 * hidden and the listener dropped first, so an empty publish time, for example, hides the
		 * time, count and follow views and the row opens nothing.
		 */
		public void refershView(final CompanySpecial special) {
			// A recycled row may still show another album's time, count or follow views and carry
			// its click listener. Without this reset, a shorter album could show stale numbers or
			// open the wrong album.
			line1.setVisibility(View.GONE);
			sp_updata_desc.setVisibility(View.GONE);
			updata.setVisibility(View.GONE);
			count.setVisibility(View.GONE);
			sp_count_desc.setVisibility(View.GONE);
			sp_desc.setVisibility(View.GONE);
			sp_follow_desc.setVisibility(View.GONE);
			follow.setVisibility(View.GONE);
			parent.setOnClickListener(null);
			// The logo does not depend on the chain: an album with no title still shows its logo
			// if the URL is non-empty.
			if (StringUtils.isEmpty(special.getAlbumLogoURL())) {
				logo.setVisibility(View.GONE);
			} else {
				logo.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						special.getAlbumLogoURL(), logo, options);
			}
			if (StringUtils.isEmpty(special.getAlbumTitle())) {
				name.setVisibility(View.GONE);
			} else {
				name.setVisibility(View.VISIBLE);
				name.setText(special.getAlbumTitle());
				if (StringUtils.isEmpty(special.getPubilcTime())) {
					line1.setVisibility(View.GONE);
					sp_updata_desc.setVisibility(View.GONE);
					updata.setVisibility(View.GONE);

				} else {
					line1.setVisibility(View.VISIBLE);
					sp_updata_desc.setVisibility(View.VISIBLE);
					updata.setVisibility(View.VISIBLE);
					updata.setText(special.getPubilcTime());
					// ---公司数目
					if (StringUtils.isEmpty(special.getCompanyNum())) {
						count.setVisibility(View.GONE);
						sp_count_desc.setVisibility(View.GONE);
						sp_desc.setVisibility(View.GONE);
					} else {
						sp_desc.setVisibility(View.VISIBLE);
						sp_count_desc.setVisibility(View.VISIBLE);
						count.setVisibility(View.VISIBLE);
						count.setText(special.getCompanyNum());
						// ---"关注"
						if (StringUtils
								.isEmpty(special.getAlbumFollowNum())) {
							sp_follow_desc.setVisibility(View.GONE);
							follow.setVisibility(View.GONE);
						} else {
							sp_follow_desc.setVisibility(View.VISIBLE);
							follow.setVisibility(View.VISIBLE);
							follow.setText(special.getAlbumFollowNum());
							// ------设置点击事件，传专辑ID和logo
							parent.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The row opens SpecialInfoActivity with albumID and logoURL.
									// This listener is set only when title, time, count and follow
									// are all present.
									Intent intent = new Intent(mContext,
											SpecialInfoActivity.class);
									// special is final and captured here, so the listener carries
									// the album bound at this refresh. The next rebind replaces or
									// clears it.
									intent.putExtra("albumID",
											special.getAlbumID());
									intent.putExtra("logoURL",
											special.getAlbumLogoURL());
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
