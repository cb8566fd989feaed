/*
 * Shows a company's photos as a paged list. requestPage asks WebDataService for one gallery page.
 * addPage parses the reply, appends its photos to the inherited allList and returns the server's
 * total. PhotoAdapter draws its rows from that same allList, so every photo appended by addPage is
 * the data it shows.
 */
package com.talretec.jobuiv2.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talretec.jobuiv2.CompanyIndexActivity;
import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.domain.PhotoList;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.object.RawCompanyPhoto;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.CollectionUtils;
import com.talretec.jobuiv2.util.GsonUtil;
import com.talretec.jobuiv2.util.StringUtils;

import java.util.List;

/**
 * 公司主页的环境标签：公司的照片（图、分类、说明），分页加载。
 */
public class Fragment_CompanyEnvironment extends CompanyTabListFragment<PhotoList> {

	public Fragment_CompanyEnvironment() {
		// The layout comes first, then the IDs of its list view, empty-state text and progress
		// bar, in the same order every tab fragment here passes them.
		super(R.layout.fragment_company_environment, R.id.lv_environment, R.id.tv_environment_empty,
				R.id.pb_environment);
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new PhotoAdapter();
	}

	@Override
	protected void requestPage(int page, StringCallBack callBack) {
		// companyID is an inherited string, and parseInt throws NumberFormatException when it is
		// null, empty or not a plain integer.
		WebDataService.getCompanyGallery(Integer.parseInt(companyID), page, callBack);
	}

	@Override
	protected int addPage(String response) {
		// getData() is used without a null check, so a reply with no data object throws here.
		RawCompanyPhoto rawPhoto = GsonUtil.companyPhotoJsonToRaw(response);
		List<PhotoList> photoList = rawPhoto.getData().getPhotoList();
		// A null or empty page adds no rows, but the total below is still returned.
		if (!CollectionUtils.isEmpty(photoList)) {
			allList.addAll(photoList);
		}
		// The total comes from the server, not from allList.size(), so it stays the same whichever
		// page was just parsed.
		return rawPhoto.getData().getTotalNum();
	}

	/**
	 * 照片列表：中图、分类标签和说明，标签或说明为空时隐藏
	 */
	private class PhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return allList.size();
		}

		@Override
		public Object getItem(int position) {
			// The returned object is the PhotoList at that index of the shared allList.
			return allList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row ID, since photos carry no ID of their own here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when the list has no recycled view to offer, and the
			// holder stored in the tag saves repeating the findViewById lookups on reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.item_company_photo, null);
				holder = new ViewHolder();
				holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
				holder.tv_label = (TextView) convertView.findViewById(R.id.tv_photo_label);
				holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_photo_desc);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			PhotoList photo = allList.get(position);
			// Every row shares the display options kept on CompanyIndexActivity, and a recycled
			// ImageView is simply pointed at the new path.
			ImageLoader.getInstance().displayImage(photo.getCompanyMiddlePhotoPath(), holder.iv_photo,
					CompanyIndexActivity.options);
			// Both branches set visibility because rows are recycled: a row that hid its label for
			// one photo must show it again when reused for a photo that has one. The same holds
			// for the description below.
			if (StringUtils.isEmpty(photo.getLabel())) {
				holder.tv_label.setVisibility(View.GONE);
			} else {
				holder.tv_label.setVisibility(View.VISIBLE);
				holder.tv_label.setText(photo.getLabel());
			}
			if (StringUtils.isEmpty(photo.getDesc())) {
				holder.tv_desc.setVisibility(View.GONE);
			} else {
				holder.tv_desc.setVisibility(View.VISIBLE);
				holder.tv_desc.setText(photo.getDesc());
			}
			return convertView;
		}

		/**
		 * Caches the three child views of one row, stored as that row's tag.
		 */
		class ViewHolder {
			ImageView iv_photo;
			TextView tv_label;
			TextView tv_desc;
		}
	}
}
