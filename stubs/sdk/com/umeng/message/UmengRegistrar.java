package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * Stand-in for the Umeng push SDK's registrar. The device token is made once (44 random hex
 * characters) and kept in a preferences file of its own ("umeng_push", key "device_token"), so
 * every call returns the same token.
 */
public class UmengRegistrar {

    public static synchronized String getRegistrationId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = sp.getString("device_token", "");
        if (token.length() == 0) {
            byte[] bytes = new byte[22];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            token = sb.toString();
            sp.edit().putString("device_token", token).commit();
        }
        return token;
    }
}
