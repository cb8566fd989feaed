/*
 * Clips drawing to a circle centred in the view, with a radius of half the shorter side, then lets
 * ImageView draw inside that clip. For example, a 100x60 view gets a radius of 30 centred at (50,
 * 30).
 */
package com.talretec.jobuiv2.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：按宽高中较小的一边画成圆，圆外的部分不画
 */
public class RoundImageView extends ImageView {

	private final Path clipPath = new Path();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Nothing is drawn until layout has given the view a size.
		if (width == 0 || height == 0) {
			return;
		}
		// The path is rebuilt on every draw so size changes take effect, and the single Path
		// object avoids allocating during onDraw.
		clipPath.reset();
		clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
		// save and restore keep the circular clip from applying to later drawing on the same
		// canvas.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
