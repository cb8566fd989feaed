package com.ta.utdid2.android.utils;

/**
 * Stand-in for the string helper bundled with the Umeng/utdid SDK jars.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
