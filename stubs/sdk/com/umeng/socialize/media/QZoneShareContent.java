package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's share content for QZone (see BaseShareContent).
 */
public class QZoneShareContent extends BaseShareContent {
}
