/*
 * Wraps two preference files behind static getters and setters. Reads never fail on a missing key:
 * text falls back to an empty string and flags to false, except the push settings, which default
 * to true. The PostInfo pair is written by LikeListener and UmengTool.
 */
package com.talretec.jobuiv2.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.talretec.jobuiv2.domain.PostInfo;
import com.talretec.jobuiv2.domain.PushSettingState;

/**
 * 读写SharedPreferences："UserInfo"存登录用户，"config"存帖子信息和推送设置
 */
public class SpUtils {

    private static SharedPreferences userInfo(Context context) {
        return context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    private static SharedPreferences config(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * Unlike getUserToken, the caller chooses the file here, while the key is fixed as userID.
     */
    public static String getUserID(Context context, String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString("userID", "");
    }

    public static String getPlatformIconURL(Context context, String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getString("profile_image_url", "");
    }

    /**
     * @param key "UserInfo"中保存userToken的键
     */
    public static String getUserToken(Context context, String key) {
        return userInfo(context).getString(key, "");
    }

    /**
     * An unsaved post reads as empty counts and both flags false.
     */
    public static PostInfo getPostInfo(Context context) {
        SharedPreferences sp = config(context);
        return new PostInfo(sp.getString(PostInfo.COMMENT_NUM, ""), sp.getString(PostInfo.LIKE_NUM, ""),
                sp.getBoolean(PostInfo.IS_LIKED, false), sp.getBoolean(PostInfo.IS_NOTIFICATION, false));
    }

    /**
     * All four values go in one edit and commit writes them before returning, so a getPostInfo
     * right after sees them.
     */
    public static void setPostInfo(Context context, PostInfo postInfo) {
        config(context).edit()
                .putString(PostInfo.COMMENT_NUM, postInfo.getCommentNum())
                .putString(PostInfo.LIKE_NUM, postInfo.getLikeNum())
                .putBoolean(PostInfo.IS_LIKED, postInfo.isLiked())
                .putBoolean(PostInfo.IS_NOTIFICATION, postInfo.isNotification())
                .commit();
    }

    /** 没存过时四项都开着：推送默认都收，没有关掉它的标签 */
    public static PushSettingState getPushSettingState(Context context) {
        SharedPreferences sp = config(context);
        return new PushSettingState(sp.getBoolean(PushSettingState.DYNAMIC_STATE, true),
                sp.getBoolean(PushSettingState.JOB_STATE, true),
                sp.getBoolean(PushSettingState.RANK_STATE, true),
                sp.getBoolean(PushSettingState.SPECIAL_STATE, true));
    }

    /**
     * Saves all four switches in one synchronous commit, under the keys getPushSettingState reads.
     */
    public static void setPushSettingState(Context context, PushSettingState state) {
        config(context).edit()
                .putBoolean(PushSettingState.DYNAMIC_STATE, state.isDynamicChecked())
                .putBoolean(PushSettingState.JOB_STATE, state.isJobChecked())
                .putBoolean(PushSettingState.RANK_STATE, state.isRankChecked())
                .putBoolean(PushSettingState.SPECIAL_STATE, state.isSpecialChecked())
                .commit();
    }
}
