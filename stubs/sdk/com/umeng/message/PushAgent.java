package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.tag.TagManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng push SDK's PushAgent. Nothing registers with a push service: the alias
 * and the tags are kept in memory (static), and the notification click handler is kept so that a
 * test can fetch it with getNotificationClickHandler() and deliver a UMessage to it itself.
 * The device token comes from UmengRegistrar.
 */
public class PushAgent {
    private static final String TAG = "PushAgent";
    private static PushAgent instance;
    /** alias type → alias */
    private static final Map<String, String> aliases = new HashMap<String, String>();

    private final TagManager tagManager = new TagManager();
    private UmengNotificationClickHandler notificationClickHandler;
    private boolean enabled;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void enable() {
        enabled = true;
        Log.d(TAG, "enable");
    }

    public void onAppStart() {
        Log.d(TAG, "onAppStart");
    }

    public boolean addAlias(String alias, String aliasType) {
        synchronized (aliases) {
            aliases.put(aliasType, alias);
        }
        return true;
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    /** The handler a clicked notification is delivered to (what setNotificationClickHandler kept). */
    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
