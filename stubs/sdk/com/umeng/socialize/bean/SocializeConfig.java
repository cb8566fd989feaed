package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Umeng social SDK's config. As in the SDK there is one config, shared by every
 * UMSocialService (whatever its descriptor) and by UMSsoHandler.addToSocialSDK.
 * <p>
 * getPlatforms() is one list, holding the two sign-in platforms until setPlatforms replaces it;
 * setSsoHandler adds the handler's platform to it when missing.
 */
public class SocializeConfig {
    private static final SocializeConfig config = new SocializeConfig();

    private final Map<Integer, UMSsoHandler> ssoHandlers = new HashMap<Integer, UMSsoHandler>();
    private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>(
            Arrays.asList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ));

    private SocializeConfig() {
    }

    public static SocializeConfig getSocializeConfig() {
        return config;
    }

    public synchronized void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.put(handler.getRequestCode(), handler);
        if (!platforms.contains(handler.getPlatform())) {
            platforms.add(handler.getPlatform());
        }
    }

    /** The handler registered for this request code, or null. */
    public synchronized UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }

    public synchronized void setPlatforms(SHARE_MEDIA... medias) {
        platforms.clear();
        platforms.addAll(Arrays.asList(medias));
    }

    /** A copy of the platform list. */
    public synchronized List<SHARE_MEDIA> getPlatforms() {
        return new ArrayList<SHARE_MEDIA>(platforms);
    }

    /**
     * The stand-in keeps no listeners: every call of UMSocialService answers its listener before
     * it returns. So there is nothing to drop.
     */
    public void cleanListeners() {
    }
}
