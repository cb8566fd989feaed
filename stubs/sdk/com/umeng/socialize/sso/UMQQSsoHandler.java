package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng social SDK's QQ sign-in handler (see UMSsoHandler). It keeps what it is
 * given.
 */
public class UMQQSsoHandler extends UMSsoHandler {
    private final String appId;
    private final String appKey;
    private String targetUrl;

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(SHARE_MEDIA.QQ, 5658);
        this.appId = appId;
        this.appKey = appKey;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
