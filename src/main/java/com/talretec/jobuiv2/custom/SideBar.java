/*
 * Draws the letter index and turns touches into letter choices. onDraw splits the height into
 * equal slots and paints each letter, highlighting the one at choose. dispatchTouchEvent maps the
 * finger's y to a slot; on a new valid slot it notifies the listener, updates the popup TextView
 * and redraws. Release or cancel clears choose and hides the popup. The listener and the popup are
 * both optional and checked for null.
 */
package com.talretec.jobuiv2.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧的字母索引条：A到Z，最后是#（与PinyinComparator把#排在最后一致）。
 * 手指按下或滑过某个字母时通知监听器，并在setTextView给的TextView里显示这个字母，抬起时隐藏它。
 */
public class SideBar extends View {

	private static final String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * -1 while no letter is touched.
	 */
	private int choose = -1;
	/**
	 * One Paint is reused for every letter; onDraw resets it after each letter, so colour,
	 * typeface, antialiasing and size are set again each time.
	 */
	private Paint paint = new Paint();
	private TextView mTextDialog;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 显示当前触摸字母的TextView
	 */
	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer division: a height of 540 with 27 letters gives 20 per slot, and any leftover
		// pixels below the last slot stay blank.
		int singleHeight = height / letters.length;
		float density = getResources().getDisplayMetrics().density;

		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			// 12 times density makes the text size equal to 12dp in pixels.
			paint.setTextSize(12 * density);
			// Each letter is centred horizontally in its own slot.
			float xPos = width / 2f - paint.measureText(letters[i]) / 2f;
			// y is the text baseline, placed at the bottom of slot i: 20, 40, 60 and so on for
			// 20px slots.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			paint.reset();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		// oldChoose lets a move that stays within the same slot do nothing.
		final int oldChoose = choose;
		// The touched slot is the share of the bar's height above the finger.
		final int c = (int) (y / getHeight() * letters.length);

		// Every action other than up and cancel, such as down and move, falls to the default
		// branch.
		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			break;

		default:
			setBackgroundColor(Color.parseColor("#22000000"));
			// A finger at or below the bottom edge gives c of 27 or more; for example, y = 540 in
			// a 540px bar gives 27, which is ignored.
			if (oldChoose != c && c >= 0 && c < letters.length) {
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
				}
				if (mTextDialog != null) {
					mTextDialog.setText(letters[c]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
				choose = c;
				invalidate();
			}
			break;
		}
		// Consuming every event keeps the rest of the gesture coming to this view after the down.
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	/**
	 * Receives the touched letter as a string: "A" to "Z" or "#".
	 */
	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}
}
