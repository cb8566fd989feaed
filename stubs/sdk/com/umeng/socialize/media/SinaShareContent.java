package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's share content for Sina (see BaseShareContent).
 */
public class SinaShareContent extends BaseShareContent {
}
