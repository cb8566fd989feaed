package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.utils.OauthHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the Umeng social SDK's controller (sign-in through Sina / QQ and the share panel).
 * No platform is contacted.
 * <p>
 * Sign-in answers with the account named by the system property
 * {@code social.<platform>.account}, the platform's name in lower case: {@code social.sina.account},
 * {@code social.qq.account} (also {@code social.qzone.account} ...). The value is
 * "uid,token,screen name,avatar url". Without the property (or with an empty one) a sign-in is
 * cancelled: UMAuthListener.onCancel.
 * <ul>
 * <li>doOauthVerify: onStart, then onComplete with a Bundle of "uid" and "access_token"; the
 * platform is authorised from then on (OauthHelper.isAuthenticated) until deleteOauth.</li>
 * <li>getPlatformInfo: onStart, then onComplete(200, map of "uid", "access_token", "screen_name",
 * "profile_image_url"); onComplete(-1, null) when the platform has no account or is not
 * authorised.</li>
 * <li>deleteOauth: onStart, then onComplete(200, this controller's entity).</li>
 * </ul>
 * Every listener is answered before the call returns.
 * <p>
 * Share: setShareMedia remembers the content; openShare shows the content last given in a dialog
 * and records it (getSharedMedia). Content given while that dialog is showing replaces what it
 * shows and what is recorded, since the panel shares what the app has set when the user picks a
 * platform.
 */
public class UMSocialService {
    private static final int STATUS_OK = 200;
    private static final int STATUS_FAILED = -1;

    private final SocializeEntity entity;
    private BaseShareContent shareMedia;
    private BaseShareContent sharedMedia;
    private AlertDialog shareBoard;

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String[] account = account(platform);
        if (account == null) {
            listener.onCancel(platform);
            return;
        }
        OauthHelper.setAuthenticated(context, platform, true);
        Bundle value = new Bundle();
        value.putString("uid", account[0]);
        value.putString("access_token", account[1]);
        listener.onComplete(value, platform);
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, UMDataListener listener) {
        listener.onStart();
        String[] account = account(platform);
        if (account == null || !OauthHelper.isAuthenticated(context, platform)) {
            listener.onComplete(STATUS_FAILED, null);
            return;
        }
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("uid", account[0]);
        info.put("access_token", account[1]);
        info.put("screen_name", account[2]);
        info.put("profile_image_url", account[3]);
        listener.onComplete(STATUS_OK, info);
    }

    public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeClientListener listener) {
        listener.onStart();
        OauthHelper.setAuthenticated(context, platform, false);
        listener.onComplete(STATUS_OK, entity);
    }

    /** uid, token, screen name, avatar url ("" for a missing part), or null without an account. */
    private static String[] account(SHARE_MEDIA platform) {
        String value = System.getProperty("social." + platform.name().toLowerCase(Locale.ROOT) + ".account");
        if (value == null || value.trim().length() == 0) {
            return null;
        }
        String[] parts = value.split(",", 4);
        String[] account = new String[] { "", "", "", "" };
        for (int i = 0; i < parts.length; i++) {
            account[i] = parts[i].trim();
        }
        return account;
    }

    public void setShareMedia(final BaseShareContent media) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    setShareMedia(media);
                }
            });
            return;
        }
        shareMedia = media;
        if (shareBoard != null && shareBoard.isShowing()) {
            sharedMedia = media;
            shareBoard.setMessage(text(media));
        }
    }

    public void openShare(Activity activity, boolean forceLogin) {
        sharedMedia = shareMedia;
        shareBoard = new AlertDialog.Builder(activity)
                .setTitle("分享")
                .setMessage(text(shareMedia))
                .setPositiveButton("确定", null)
                .create();
        shareBoard.show();
    }

    /** The content the last share panel showed (null before openShare or when nothing was set). */
    public BaseShareContent getSharedMedia() {
        return sharedMedia;
    }

    private static String text(BaseShareContent media) {
        if (media == null) {
            return "";
        }
        String text = media.getShareContent() == null ? "" : media.getShareContent();
        return media.getTargetUrl() == null ? text : text + "\n" + media.getTargetUrl();
    }
}
