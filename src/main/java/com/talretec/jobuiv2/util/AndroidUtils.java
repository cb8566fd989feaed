/*
 * Static helpers for screens: short toasts, a time stamp string, dp to pixel conversion and a
 * centered placeholder text view.
 */
package com.talretec.jobuiv2.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AndroidUtils {

    public static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 屏幕中间显示的toast
     */
    public static void toastInMiddle(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 当前时间，用作列表刷新时间
     */
    public static String getCurrentTime() {
        // A new formatter per call avoids sharing one SimpleDateFormat across threads; the pattern
        // gives 24-hour time to the minute.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    public static int dpToPx(int dps, Context context) {
        // applyDimension scales by screen density and the cast truncates: 3 dp at density 1.5
        // gives 4.5, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 在容器中放一个居中的提示文字
     */
    public static TextView creatTextView(Context context, String text, int color, ViewGroup container) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        // Filling the container both ways lets Gravity.CENTER center the text in the whole area;
        // returning the view lets the caller remove it later.
        container.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }
}
