/*
 * Converts a dp value to pixels for the given context by passing it to AndroidUtils.dpToPx, which
 * takes its arguments in the opposite order.
 */
package com.talretec.jobuiv2.util;

import android.content.Context;

public class ViewUtils {

    public static int dp2px(Context context, int dp) {
        return AndroidUtils.dpToPx(dp, context);
    }
}
