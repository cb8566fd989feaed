/*
 * Makes a ListView report the full height of all its rows by replacing the height spec in
 * onMeasure, so an outer scroll container does the scrolling. The width spec passes through
 * unchanged.
 */
package com.talretec.jobuiv2.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在ScrollView里的ListView：高度等于所有行的高度之和，不自己滚动
 */
public class AutoAdjustHeightListView extends ListView {

	public AutoAdjustHeightListView(Context context) {
		super(context);
	}

	public AutoAdjustHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoAdjustHeightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with the largest size a spec can hold makes ListView measure every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// MAX_VALUE >> 2 because the top two bits of a MeasureSpec hold the mode; a larger size
		// would spill into them.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
