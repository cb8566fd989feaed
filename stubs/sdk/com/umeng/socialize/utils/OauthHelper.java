package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng social SDK's sign-in state. A platform counts as authorised from a
 * completed UMSocialService.doOauthVerify until UMSocialService.deleteOauth. The state is kept in
 * a preferences file of its own ("umeng_socialize_oauth", one boolean per platform name), so it
 * lasts across app starts as the SDK's stored tokens do.
 */
public class OauthHelper {
    private static final String SP_NAME = "umeng_socialize_oauth";

    public static boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getBoolean(platform.name(), false);
    }

    public static void setAuthenticated(Context context, SHARE_MEDIA platform, boolean authenticated) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(platform.name(), authenticated).commit();
    }
}
