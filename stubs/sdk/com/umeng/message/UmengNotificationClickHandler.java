package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * Stand-in for the Umeng push SDK's notification click handler. The app registers one with
 * PushAgent.setNotificationClickHandler; handleMessage receives the message of a clicked
 * notification.
 */
public abstract class UmengNotificationClickHandler {

    public abstract void handleMessage(Context context, UMessage msg);
}
