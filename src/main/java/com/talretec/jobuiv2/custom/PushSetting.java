/*
 * A settings row with a title taken from the settingTitle attribute and a CheckBox from
 * push_setting_layout. Clicks on the CheckBox are passed to a single OnCheckBoxClickListener.
 * setChecked and isChecked write and read the box directly, so the checked state lives only in the
 * CheckBox.
 */
package com.talretec.jobuiv2.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talretec.jobuiv2.R;

public class PushSetting extends RelativeLayout implements View.OnClickListener {

    private TextView title;
    private String title_desc;
    private CheckBox cb_change;
    private OnCheckBoxClickListener listener;

    public interface OnCheckBoxClickListener {
        public void onCheckBoxClick(View view);
    }

    public PushSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.push_setting_layout, this);
        title = (TextView) view.findViewById(R.id.setting_title);
        cb_change = (CheckBox) view.findViewById(R.id.cb_change);
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.pushSetting);
        title_desc = (String) typeArray.getText(R.styleable.pushSetting_settingTitle);
        title.setText(title_desc);
        cb_change.setOnClickListener(this);
        typeArray.recycle();
    }

    public void setOnCheckBoxClickListener(OnCheckBoxClickListener listener) {
        this.listener = listener;
    }


    /**
     * Changing the state from code does not fire onClick, so the listener hears only about taps on
     * the box.
     */
    public void setChecked(boolean isChecked) {
        cb_change.setChecked(isChecked);
    }


    public boolean isChecked() {
        return cb_change.isChecked();
    }

    /**
     * By the time a click listener runs, CompoundButton has already toggled the box, so
     * isChecked() inside the callback returns the new state. The listener is invoked without a
     * null check and must be registered before the box can be tapped. The view passed on is the
     * CheckBox, not this row.
     */
    @Override
    public void onClick(View v) {
        listener.onCheckBoxClick(v);
    }
}
