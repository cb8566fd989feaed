package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

/**
 * Stand-in for the Umeng social SDK's sign-in handler of one platform. No platform app or page is
 * opened (UMSocialService answers sign-ins itself), so there is never a result to pass on.
 */
public abstract class UMSsoHandler {
    private final SHARE_MEDIA platform;
    private final int requestCode;

    protected UMSsoHandler(SHARE_MEDIA platform, int requestCode) {
        this.platform = platform;
        this.requestCode = requestCode;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /** Registers this handler with the SDK's config, as SocializeConfig.setSsoHandler does. */
    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
