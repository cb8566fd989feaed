package com.talretec.jobuiv2.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talretec.jobuiv2.CompanyIndexActivity;
import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.base.BaseFragment;
import com.talretec.jobuiv2.domain.PhotoList;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.object.RawCompanyPhoto;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.AndroidUtils;
import com.talretec.jobuiv2.util.CollectionUtils;
import com.talretec.jobuiv2.util.GsonUtil;
import com.talretec.jobuiv2.util.StringUtils;
import com.talretec.jobuiv2.xlistview.XListView;
import com.talretec.jobuiv2.xlistview.XListView.IXListViewListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司主页的环境标签：公司的照片（图、分类、说明），分页加载。
 */
public class Fragment_CompanyEnvironment extends BaseFragment implements IXListViewListener {

	private XListView mListView;
	private TextView tv_empty;
	private ProgressBar pb_loading;
	private PhotoAdapter photoAdapter;
	private List<PhotoList> allPhotoList = new ArrayList<PhotoList>();
	private int currentPage = 1;
	private int countPage = 10;
	private boolean isLoadAll = false;
	private String companyID;

	@Override
	public int getLayoutResourceId() {
		return R.layout.fragment_company_environment;
	}

	@Override
	public void initView() {
		tv_empty = (TextView) getView().findViewById(R.id.tv_environment_empty);
		pb_loading = (ProgressBar) getView().findViewById(R.id.pb_environment);
		mListView = (XListView) getView().findViewById(R.id.lv_environment);
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(AndroidUtils.getCurrentTime());
		photoAdapter = new PhotoAdapter();
		mListView.setAdapter(photoAdapter);
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initData() {
		companyID = activity.getIntent().getStringExtra("companyID");
		// 翻页离开再回来时视图会重建，从第一页重新加载
		allPhotoList.clear();
		currentPage = 1;
		pb_loading.setVisibility(View.VISIBLE);
		getCompanyGallery();
	}

	private void getCompanyGallery() {
		WebDataService.getCompanyGallery(Integer.parseInt(companyID), currentPage, new StringCallBack() {
			@Override
			public void success(String response) {
				pb_loading.setVisibility(View.GONE);
				RawCompanyPhoto rawPhoto = GsonUtil.companyPhotoJsonToRaw(response);
				int totalNum = rawPhoto.getData().getTotalNum();
				List<PhotoList> photoList = rawPhoto.getData().getPhotoList();
				if (!CollectionUtils.isEmpty(photoList)) {
					allPhotoList.addAll(photoList);
				}
				if (allPhotoList.isEmpty()) {
					tv_empty.setVisibility(View.VISIBLE);
				}
				isLoadAll = totalNum <= currentPage * countPage;
				mListView.setPullLoadEnable(!isLoadAll);
				mListView.stopLoadMore();
				photoAdapter.notifyDataSetChanged();
			}

			@Override
			public void error(WebDataException e) {
				pb_loading.setVisibility(View.GONE);
				if (currentPage > 1) {
					currentPage--;
				}
				mListView.stopLoadMore();
				Log.d("Fragment_CompanyEnvironment", e.getMessage());
			}
		});
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		if (!isLoadAll) {
			currentPage++;
			getCompanyGallery();
		} else {
			AndroidUtils.toast(activity, "已全部加载");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Fragment_CompanyEnvironment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Fragment_CompanyEnvironment");
	}

	/**
	 * 照片列表：中图、分类标签和说明，标签或说明为空时隐藏
	 */
	private class PhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return allPhotoList.size();
		}

		@Override
		public Object getItem(int position) {
			return allPhotoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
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
			PhotoList photo = allPhotoList.get(position);
			ImageLoader.getInstance().displayImage(photo.getCompanyMiddlePhotoPath(), holder.iv_photo,
					CompanyIndexActivity.options);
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

		class ViewHolder {
			ImageView iv_photo;
			TextView tv_label;
			TextView tv_desc;
		}
	}
}
