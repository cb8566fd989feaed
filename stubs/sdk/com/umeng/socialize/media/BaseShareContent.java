package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's share content of one platform: the text and the link
 * target, as the caller set them.
 */
public abstract class BaseShareContent {
    private String shareContent;
    private String targetUrl;

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
