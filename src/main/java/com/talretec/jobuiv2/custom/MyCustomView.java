/*
 * A vertical, centred LinearLayout that reads android:text from its XML attributes and, when the
 * attribute is set, adds a centred TextView with that text. The label is added in the constructor,
 * ahead of any children the layout inflater adds afterward. Only the constructor taking attributes
 * exists, so this view is built from layout XML.
 */
package com.talretec.jobuiv2.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 首页的入口方块（人气公司、关注公司、点评公司、专辑排行、附近公司）。
 * 是一个竖排居中的LinearLayout：布局里写在它里面的子控件照常显示；
 * 给了android:text时再在末尾加一行这个文字。点击由Fragment_Main设的监听处理。
 */
public class MyCustomView extends LinearLayout {

	private static final int[] ATTRS = { android.R.attr.text };

	public MyCustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);

		// ATTRS has one entry, so index 0 is android:text. After recycle the array must not be
		// read again.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
		CharSequence text = typedArray.getText(0);
		typedArray.recycle();
		if (text != null) {
			TextView label = new TextView(context);
			label.setText(text);
			label.setGravity(Gravity.CENTER);
			addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
