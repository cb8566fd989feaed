/*
 * Registers QQ and QZone sign-on handlers with the social SDK, then sets per-platform share media
 * on a controller from one text and link pair. Each setShareContent call builds Sina, QQ and QZone
 * media from its arguments and sets them on the given controller.
 */
package com.talretec.jobuiv2.util;

import android.app.Activity;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;

/**
 * 分享平台：添加QQ、QQ空间分享平台（新浪的SSO handler由各界面自己设置），
 * 并按服务端返回的分享文案和链接设置各平台的分享内容
 */
public class SharePlatformUtils {
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    /**
     * 添加QQ和QQ空间分享平台
     */
    public static void addSharePlatform(Activity activity) {
        // Both handlers use the same app id and key pair and are built on the given activity.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, QQ_APP_ID, QQ_APP_KEY);
        qqSsoHandler.addToSocialSDK();
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, QQ_APP_ID, QQ_APP_KEY);
        qZoneSsoHandler.addToSocialSDK();
    }

    /**
     * 设置分享内容：新浪微博分享文案加链接，QQ和QQ空间分享文案，点击跳到链接
     * @param doc 分享文案
     * @param url 分享链接
     */
    public static void setShareContent(UMSocialService mController, String doc, String url) {
        // 分享到新浪微博
        SinaShareContent sinaContent = new SinaShareContent();
        // Joined with no separator, so doc must end in a space or punctuation to keep the link
        // apart.
        sinaContent.setShareContent(doc + url);
        mController.setShareMedia(sinaContent);

        // 分享到QQ
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(doc);
        // QQ and QZone carry the link as the tap target instead of inside the text.
        qqShareContent.setTargetUrl(url);
        mController.setShareMedia(qqShareContent);

        // 分享到QQ空间
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(doc);
        qzone.setTargetUrl(url);
        mController.setShareMedia(qzone);
    }
}
