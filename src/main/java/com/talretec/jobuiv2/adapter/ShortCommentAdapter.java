/*
 * Feeds a list view with community posts, one row per CompanyCommunity in the list given at
 * construction. getView inflates a row only when no recycled view is offered and keeps a
 * ViewHolder in the row's tag, so the child views are looked up once per row. The holder's
 * refreshView then fills the row every time it is bound. The post type picks which of three
 * sections (review, comment, question) is visible, and a non-empty grade shows the rating bar.
 * setLiked draws the heart and count from the local records in LikeDao.
 */
package com.talretec.jobuiv2.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talretec.jobuiv2.DB.LikeDao;
import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.domain.CompanyCommunity;
import com.talretec.jobuiv2.util.LikeListener;
import com.talretec.jobuiv2.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 小评论的adapter (简答评论，长评论，问题)
 *
 */
public class ShortCommentAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so getCount and getItem read the caller's list as it is now;
	 * changes show once the adapter is told its data changed.
	 */
	private List<CompanyCommunity> companyCommunityList;
	private DisplayImageOptions options;
	private LayoutInflater layoutInflater;
	/**
	 * Serves as the inflater context and as the context passed to LikeDao and LikeListener.
	 */
	private Activity activity;

	public ShortCommentAdapter(Activity activity,
			List<CompanyCommunity> companyCommunityList,
			DisplayImageOptions options) {
		this.activity = activity;
		this.companyCommunityList = companyCommunityList;
		this.options = options;
		layoutInflater = LayoutInflater.from(activity);
	}

	public int getCount() {
		return companyCommunityList.size();
	}

	public Object getItem(int position) {
		return companyCommunityList.get(position);
	}

	/**
	 * The row id is just the position, so ids do not stay with an item when items are inserted or
	 * removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Inflated with a null parent, so the root's layout params from the XML are not applied to
		// the row.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_company_community, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Runs for new and recycled rows alike, so refreshView must set every view that an earlier
		// item may have changed.
		holder.refreshView(companyCommunityList.get(position), position);

		return convertView;
	}

	/**
	 * Non-static inner class, so it can use the adapter's options, activity and
	 * companyCommunityList.
	 */
	private class ViewHolder  {
	
		TextView name;
		TextView time;
		TextView message;
		TextView like_sum;
		TextView comment_sum;
		TextView tv_short_comment;
		TextView tv_question_comment;
		TextView tv_long_comment_title;
		TextView tv_advantage;
		TextView tv_defect;
		TextView tv_suggestion;
		RatingBar rating_bar;
		ImageView icon;
		ImageView like_logo;
		LinearLayout ll_short_comment;
		LinearLayout ll_question_comment;
		LinearLayout ll_like;
		LinearLayout ll_def;
		LinearLayout ll_adv;
		LinearLayout ll_long_comment;
		LinearLayout ll_sug;
		/**
		 * Overwritten on each refresh; it holds the type of the item bound last.
		 */
		private String type;
		private boolean isVote = false;

		private ViewHolder(View view) {
		    initView(view);
		}

		public void initView(View parent) {
			name = (TextView) parent.findViewById(R.id.userName);
			time = (TextView) parent.findViewById(R.id.time);
			message = (TextView) parent.findViewById(R.id.message);
			like_sum = (TextView) parent.findViewById(R.id.like_sum);
			comment_sum = (TextView) parent.findViewById(R.id.comment_sum);
			tv_short_comment = (TextView) parent
					.findViewById(R.id.tv_short_comment);
			tv_question_comment = (TextView) parent
					.findViewById(R.id.tv_question_comment);
			tv_long_comment_title = (TextView) parent
					.findViewById(R.id.tv_long_comment_title);
			tv_advantage = (TextView) parent.findViewById(R.id.tv_advantage);
			tv_defect = (TextView) parent.findViewById(R.id.tv_defect);
			tv_suggestion = (TextView) parent.findViewById(R.id.tv_suggestion);
			rating_bar = (RatingBar) parent.findViewById(R.id.rating_bar);
			icon = (ImageView) parent.findViewById(R.id.icon);
			like_logo = (ImageView) parent.findViewById(R.id.like_logo);
			ll_adv = (LinearLayout) parent.findViewById(R.id.ll_adv);
			ll_def = (LinearLayout) parent.findViewById(R.id.ll_def);
			ll_sug = (LinearLayout) parent.findViewById(R.id.ll_sug);
			ll_short_comment = (LinearLayout) parent.findViewById(R.id.ll_short_comment);
			ll_long_comment = (LinearLayout) parent.findViewById(R.id.ll_long_comment);
			ll_question_comment = (LinearLayout) parent.findViewById(R.id.ll_question_comment);
			ll_like = (LinearLayout) parent.findViewById(R.id.ll_like);
			// Attached once per inflated row, not on each refresh. The listener gets the whole
			// list rather than this row's item, and the row's position is not passed here;
			// setLiked stores it as a tag on like_logo on every refresh.
			like_logo.setOnClickListener(new LikeListener(activity, like_sum,
					companyCommunityList, false));
		}
		
			/**
			 * Three separate checks below each match one type string. The branch that matches sets
			 * all three section visibilities itself, because a recycled row may last have shown a
			 * different type.
			 */
			public void refreshView(Object item_detail,int position) {
				CompanyCommunity cmpCommunity = (CompanyCommunity) item_detail;
				name.setText(cmpCommunity.getUserName());
				time.setText(cmpCommunity.getTime());
				message.setText(cmpCommunity.getCommentNum());
				comment_sum.setText(cmpCommunity.getCommentNum()); 
				// Runs before the type sections. It parses commentID and favoriteNum as ints, so a
				// non-numeric value throws NumberFormatException while the row is bound.
				setLiked(cmpCommunity, like_logo, like_sum,position);
				ImageLoader.getInstance().displayImage(cmpCommunity.getUserFigure(),icon,options);

					type = cmpCommunity.getType();

				if (!StringUtils.isEmpty(type)) {
					if (type.equals("review")) {

						ll_short_comment.setVisibility(View.GONE);
						ll_question_comment.setVisibility(View.GONE);
						ll_long_comment.setVisibility(View.VISIBLE);

						if (!TextUtils.isEmpty(cmpCommunity.getTitle())) {
							tv_long_comment_title.setVisibility(View.VISIBLE);
							tv_long_comment_title
									.setText(cmpCommunity.getTitle());
						} else {
							tv_long_comment_title.setVisibility(View.GONE);
						}

						// Advantage, defect and suggestion each have their own block, hidden when
						// the value is null or empty. A review with only a defect therefore shows
						// ll_def alone.
						if (null != cmpCommunity.getAdvantage()
								&& !StringUtils
										.isEmpty(cmpCommunity.getAdvantage())) {
							ll_adv.setVisibility(View.VISIBLE);
							tv_advantage.setText(cmpCommunity.getAdvantage());
						} else {
							ll_adv.setVisibility(View.GONE);
						}

						if (null != cmpCommunity.getDefect()
								&& !StringUtils
										.isEmpty(cmpCommunity.getDefect())) {
							ll_def.setVisibility(View.VISIBLE);
							tv_defect.setText(cmpCommunity.getDefect());
						} else {
							ll_def.setVisibility(View.GONE);
						}

						if (null != cmpCommunity.getSuggestion()
								&& !StringUtils.isEmpty(cmpCommunity
										.getSuggestion())) {
							ll_sug.setVisibility(View.VISIBLE);
							tv_suggestion
									.setText(cmpCommunity.getSuggestion());
						} else {
							ll_sug.setVisibility(View.GONE);
						}

					}
				}

				if (!StringUtils.isEmpty(type)) {
					if (type.equals("comment")) {

						ll_long_comment.setVisibility(View.GONE);
						ll_question_comment.setVisibility(View.GONE);
						ll_short_comment.setVisibility(View.VISIBLE);

						tv_short_comment.setText(cmpCommunity.getContent());

					}
				}

				if (!StringUtils.isEmpty(type)) {
					if (type.equals("question")) {

						ll_long_comment.setVisibility(View.GONE);
						ll_short_comment.setVisibility(View.GONE);
						ll_question_comment.setVisibility(View.VISIBLE);

						tv_question_comment.setText(cmpCommunity.getContent());
					}
				}

				// The grade is parsed as an int, so "4" gives four stars while "4.5" throws
				// NumberFormatException. An empty grade hides the bar.
				if (!StringUtils.isEmpty(cmpCommunity.getTotalGrade())) {
					rating_bar.setVisibility(View.VISIBLE);
					rating_bar.setRating(Integer.valueOf(cmpCommunity
							.getTotalGrade())); 
				} else {
					rating_bar.setVisibility(View.GONE);
				}
			}

	}

	/**
	 * Builds the count from favoriteNum plus the local like state. For example, with favoriteNum
	 * "12", a stored liked record gives a red heart and "13". An unliked record, or no record at
	 * all, gives a grey heart and "12". The drawable chosen is also stored under TAG_IMAGE_RES, so
	 * the current icon can be read back from the view.
	 */
	public void setLiked(final CompanyCommunity cmpCommunity,
			final ImageView like_logo, final TextView like_sum, int position) {
		like_logo.setTag(R.string.TAG_POSITION, position);
		// queryIfLikedById is only consulted when a local record exists; a post with no record is
		// treated as not liked.
		final boolean isPostExist = LikeDao.isPostExist(activity,
				Integer.parseInt(cmpCommunity.getCommentID()));
		int like_sum_count = Integer.parseInt(cmpCommunity.getFavoriteNum());
		if (isPostExist) {
			boolean isLiked = LikeDao.queryIfLikedById(activity,
					Integer.parseInt(cmpCommunity.getCommentID()));
			if (isLiked) {
				like_logo.setImageResource(R.drawable.red_heart);
				like_logo.setTag(R.string.TAG_IMAGE_RES, R.drawable.red_heart);
				like_sum.setText(String.valueOf(like_sum_count + 1));
			} else {
				like_logo.setImageResource(R.drawable.grey_heart);
				like_logo
						.setTag(R.string.TAG_IMAGE_RES, R.drawable.grey_heart);
				like_sum.setText(String.valueOf(like_sum_count));
			}
		} else {
			like_logo.setImageResource(R.drawable.grey_heart);
			like_logo.setTag(R.string.TAG_IMAGE_RES, R.drawable.grey_heart);
			like_sum.setText(String.valueOf(like_sum_count));
		}
	}

}
