package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's platform names (those the app uses).
 */
public enum SHARE_MEDIA {
    SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
