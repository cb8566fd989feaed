package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng social SDK's Sina Weibo sign-in handler (see UMSsoHandler).
 */
public class SinaSsoHandler extends UMSsoHandler {

    public SinaSsoHandler() {
        super(SHARE_MEDIA.SINA, 5650);
    }
}
