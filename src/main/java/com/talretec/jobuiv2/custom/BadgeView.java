/*
 * Splices a small badge over a target view at construction. applyTo swaps the target out of its
 * parent for a FrameLayout, then stacks the target and the badge inside it, with the badge at the
 * top right. show and hide only toggle visibility; the caller sets the text and background.
 */
package com.talretec.jobuiv2.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 盖在目标控件（如一个tab）右上角的小红点或数字。构造时把目标换成一个FrameLayout，
 * 目标和本控件都放进去，FrameLayout沿用目标原来的位置和布局参数。创建后先隐藏，show才显示。
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setTextSize(10);
		setGravity(Gravity.CENTER);
		setVisibility(View.GONE);
		applyTo(target);
	}

	private void applyTo(View target) {
		// The target must already sit in a ViewGroup parent, or this cast and the calls after it
		// fail.
		ViewGroup parent = (ViewGroup) target.getParent();
		ViewGroup.LayoutParams targetParams = target.getLayoutParams();
		// The index is read before removal so the container can take the target's exact slot among
		// its siblings.
		int index = parent.indexOfChild(target);
		parent.removeView(target);

		FrameLayout container = new FrameLayout(getContext());
		// Reusing the target's own layout params keeps the container's size and place in the old
		// parent, such as a LinearLayout weight.
		parent.addView(container, index, targetParams);
		container.addView(target, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT);
		// 5dp converted to pixels; at density 2.0 this is 10px from the top and right edges.
		int margin = (int) (5 * getResources().getDisplayMetrics().density);
		badgeParams.setMargins(0, margin, margin, 0);
		// Added after the target, so the FrameLayout draws it on top.
		container.addView(this, badgeParams);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
