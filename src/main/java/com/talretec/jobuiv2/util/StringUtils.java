/*
 * Text helpers: a null-safe empty check and three-part coloring.
 */
package com.talretec.jobuiv2.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class StringUtils {

    /**
     * Null counts as empty; whitespace does not.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 三段文字拼接，每段一种颜色
     */
    public static SpannableString setTextColors(Context context, String str1, int color1,
            String str2, int color2, String str3, int color3) {
        // Example: ab, cde and f give spans 0 to 2, 2 to 5 and 5 to 6; str1 and str2 must be
        // non-null because their lengths are read.
        SpannableString ss = new SpannableString(str1 + str2 + str3);
        int end1 = str1.length();
        int end2 = end1 + str2.length();
        ss.setSpan(new ForegroundColorSpan(color1), 0, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color2), end1, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color3), end2, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
