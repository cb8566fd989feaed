package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng social SDK's QZone sign-in handler (see UMSsoHandler). It keeps what it
 * is given.
 */
public class QZoneSsoHandler extends UMSsoHandler {
    private final String appId;
    private final String appKey;

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        super(SHARE_MEDIA.QZONE, 5657);
        this.appId = appId;
        this.appKey = appKey;
    }
}
