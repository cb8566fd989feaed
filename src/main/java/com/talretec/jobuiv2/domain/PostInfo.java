/*
 * Holds a post's comment count, like count and two flags (liked and notification), and the four
 * key constants give each value a text name. The counts are Strings, while the flags are booleans
 * that default to false.
 */
package com.talretec.jobuiv2.domain;

public class PostInfo {
	/**
	 * Key names for the four fields; nothing in this class reads them, so they only give callers
	 * shared names.
	 */
	public static final String COMMENT_NUM = "comment_num";
	public static final String LIKE_NUM = "like_num";
	public static final String IS_LIKED = "is_liked";
	public static final String IS_NOTIFICATION = "is_notification";

	// 评论数
	private String commentNum;
	// 点赞数
	private String likeNum;
	// 是否喜欢
	private boolean isLiked;
	// 是否通知
	private boolean isNotification;

	/**
	 * Leaves both counts null and both flags false until the setters run.
	 */
	public PostInfo() {

	}

	public PostInfo(String commentNum, String likeNum, boolean isLiked,
			boolean isNotification) {
		this.commentNum = commentNum;
		this.likeNum = likeNum;
		this.isLiked = isLiked;
		this.isNotification = isNotification;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	public String getLikeNum() {
		return likeNum;
	}

	public void setLikeNum(String likeNum) {
		this.likeNum = likeNum;
	}

	public boolean isLiked() {
		return isLiked;
	}

	public void setLiked(boolean isLiked) {
		this.isLiked = isLiked;
	}

	public boolean isNotification() {
		return isNotification;
	}

	public void setNotification(boolean isNotification) {
		this.isNotification = isNotification;
	}

	/**
	 * Prints all four fields in a fixed order and shows null counts as the word null, e.g.
	 * PostInfo [commentNum=3, likeNum=null, isLiked=false, isNotification=true].
	 */
	@Override
	public String toString() {
		return "PostInfo [commentNum=" + commentNum + ", likeNum=" + likeNum
				+ ", isLiked=" + isLiked + ", isNotification=" + isNotification
				+ "]";
	}
}
