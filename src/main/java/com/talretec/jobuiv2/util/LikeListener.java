/*
 * Handles a heart tap in this order: like table, on-screen heart and count, saved PostInfo on the
 * post page, then the server request. The shown count is rebuilt from the post's FavoriteNum each
 * time, and a failed request is only logged, leaving the local change in place.
 */
package com.talretec.jobuiv2.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talretec.jobuiv2.DB.LikeDao;
import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.domain.CompanyCommunity;
import com.talretec.jobuiv2.domain.PostInfo;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.service.WebDataService;

import java.util.List;

/**
 * 帖子的点赞（红心）点击：在赞与取消赞之间切换。
 * 点的是哪条帖子、当前是不是红心，都从被点的心的tag里读（R.string.TAG_POSITION 是帖子在列表里的位置，
 * R.string.TAG_IMAGE_RES 是当前的心图），因为列表行会被复用，listener本身不记位置。
 * 新状态写进LikeDao（没有记录就插入，否则更新），数字和心图随之更新，再通知服务器。
 */
public class LikeListener implements View.OnClickListener {

	private Activity activity;
	private TextView like_sum;
	/**
	 * Shared with the list the heart tags index into; a position tag beyond its size throws.
	 */
	private List<CompanyCommunity> companyCommunityList;
	/**
	 * True on the post page, where the post's counts and like state are also kept in the saved
	 * PostInfo that the page reads when it loads.
	 */
	private boolean isPostInfo;

	public LikeListener(Activity activity, TextView like_sum,
			List<CompanyCommunity> companyCommunityList, boolean isPostInfo) {
		this.activity = activity;
		this.like_sum = like_sum;
		this.companyCommunityList = companyCommunityList;
		this.isPostInfo = isPostInfo;
	}

	@Override
	public void onClick(View v) {
		// The post page attaches this listener even when the server sent no post.
		if (CollectionUtils.isEmpty(companyCommunityList)) {
			return;
		}
		ImageView like_logo = (ImageView) v;
		// A heart whose position tag was never set unboxes null and throws NullPointerException.
		int position = (Integer) like_logo.getTag(R.string.TAG_POSITION);
		CompanyCommunity post = companyCommunityList.get(position);
		// commentID must be numeric text to serve as the like table key.
		int postID = Integer.parseInt(post.getCommentID());

		// Comparing through equals treats a missing image tag as not liked, so the first tap
		// likes.
		boolean wasLiked = Integer.valueOf(R.drawable.red_heart).equals(
				like_logo.getTag(R.string.TAG_IMAGE_RES));
		int likeState = wasLiked ? LikeDao.NOT_LIKED : LikeDao.LIKED;
		// Checking first updates an existing row instead of inserting another for the same post.
		if (LikeDao.isPostExist(activity, postID)) {
			LikeDao.updateIfLikedById(activity, postID, likeState);
		} else {
			LikeDao.insertIfLikedById(activity, postID, likeState);
		}

		// Same rule as ShortCommentAdapter.setLiked: a post liked here shows FavoriteNum + 1.
		int likeCount = Integer.parseInt(post.getFavoriteNum());
		// Example: FavoriteNum 12 shows 13 after a like and 12 after an unlike, so repeated taps
		// alternate rather than drift.
		if (likeState == LikeDao.LIKED) {
			likeCount++;
			like_logo.setImageResource(R.drawable.red_heart);
			like_logo.setTag(R.string.TAG_IMAGE_RES, R.drawable.red_heart);
		} else {
			like_logo.setImageResource(R.drawable.grey_heart);
			like_logo.setTag(R.string.TAG_IMAGE_RES, R.drawable.grey_heart);
		}
		like_sum.setText(String.valueOf(likeCount));

		if (isPostInfo) {
			// Only the like count and flag change; the comment count and notification flag are
			// written back as read.
			PostInfo postInfo = SpUtils.getPostInfo(activity);
			postInfo.setLikeNum(String.valueOf(likeCount));
			postInfo.setLiked(likeState == LikeDao.LIKED);
			SpUtils.setPostInfo(activity, postInfo);
		}

		// The new state goes as its decimal text together with the saved user token.
		WebDataService.likeOrDislikePost(activity, post.getCommentID(), post.getType(),
				post.getCompanyID(), String.valueOf(likeState),
				SpUtils.getUserToken(activity, "userToken"), new StringCallBack() {

					@Override
					public void success(String string) {
					}

					@Override
					public void error(WebDataException exception) {
						Log.e("LikeListener", exception.getMessage());
					}
				});
	}
}
