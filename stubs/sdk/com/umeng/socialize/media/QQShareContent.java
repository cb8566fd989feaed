package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's share content for QQ (see BaseShareContent).
 */
public class QQShareContent extends BaseShareContent {
}
