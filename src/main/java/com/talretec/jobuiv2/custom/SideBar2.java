/*
 * A SideBar subclass that adds nothing; its three constructors only pass their arguments on to
 * SideBar's.
 */
package com.talretec.jobuiv2.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 行业选择页的字母索引条，与SideBar相同
 */
public class SideBar2 extends SideBar {

	public SideBar2(Context context) {
		super(context);
	}

	public SideBar2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
