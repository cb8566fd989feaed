/*
 * A two-option toggle built in code: two TextViews sit side by side, the left showing the yes
 * string and the right the no string, each padded 16dp across and 8dp up and down. The selected
 * side is drawn cyan with white text and the other grey with grey text. A tap on either side swaps
 * these colours, records the choice in isChecked and reports it to the registered
 * OnCheckedListener.
 */
package com.talretec.jobuiv2.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.util.AndroidUtils;

public class CheckView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private TextView leftView;
    private TextView rightView;
    /**
     * Starts true because init draws the left (yes) side as selected; onClick keeps it in step
     * with whichever side is coloured cyan.
     */
    private boolean isChecked = true;

    public CheckView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    private OnCheckedListener onCheckedListener;

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    private void init(Context context) {
        leftView = new TextView(context);
        leftView.setBackgroundResource(R.color.cyan);
        leftView.setTextColor(context.getResources().getColor(R.color.white));
        leftView.setTextSize(14);
        leftView.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8));
        leftView.setText(R.string.activit_comment_yes);
        this.addView(leftView);
        leftView.setOnClickListener(this);

        rightView = new TextView(context);
        rightView.setBackgroundResource(R.color.grey);
        rightView.setTextColor(context.getResources().getColor(R.color.grey_text));
        rightView.setTextSize(14);
        rightView.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8));
        rightView.setText(R.string.activit_comment_no);
        this.addView(rightView);
        rightView.setOnClickListener(this);

    }

    /**
     * Tapping the side that is already selected still reapplies the same colours and notifies the
     * listener again. The listener is called without a null check, so setOnCheckedListener must
     * run before the first tap.
     */
    @Override
    public void onClick(View v) {

        if (v.equals(leftView)) {
            isChecked = true;
            leftView.setBackgroundResource(R.color.cyan);
            leftView.setTextColor(context.getResources().getColor(R.color.white));
            rightView.setBackgroundResource(R.color.grey);
            rightView.setTextColor(context.getResources().getColor(R.color.grey_text));
            onCheckedListener.onChecked(isChecked);
        } else if (v.equals(rightView)) {
            isChecked = false;
            leftView.setBackgroundResource(R.color.grey);
            leftView.setTextColor(context.getResources().getColor(R.color.grey_text));
            rightView.setBackgroundResource(R.color.cyan);
            rightView.setTextColor(context.getResources().getColor(R.color.white));
            onCheckedListener.onChecked(isChecked);
        }

    }

    public interface OnCheckedListener {
        public void onChecked(boolean isChecked);
    }


    /**
     * Converts through AndroidUtils with the stored context; for example the 16 passed in init
     * becomes the pixel size of 16dp on the current screen.
     */
    public int dpToPx(int dps) {
        return AndroidUtils.dpToPx(dps, context);
    }

}
