/*
 * Turns a vertical touch position into one of 27 equal slots. The `choose` field links touch
 * handling and drawing: `onTouchEvent` sets it and calls `invalidate()`, and `onDraw` highlights
 * that slot. The listener hears about a letter only when the finger enters a different slot. A
 * lift or cancel clears the highlight and reports the end.
 */
package com.example.musicplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical bar of the section letters (# and A-Z). Touching or moving over it reports the letter
 * under the finger; lifting reports the end.
 */
public class MyLetterListView extends View {
	/**
	 * The array order is the top-to-bottom drawing order. Its 27 entries set the slot count used
	 * in both `onDraw` and `onTouchEvent`.
	 */
	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * -1 means no finger is down, so no slot matches and every letter is drawn white.
	 */
	private int choose = -1;
	private Paint paint = new Paint();

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s, float y, float x);

		public void onTouchingLetterEnd();
	}

	public MyLetterListView(Context context) {
		super(context);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		onTouchingLetterChangedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each letter gets an equal share of the height. For example, a 540 px bar gives 20 px
		// slots and 16 px text.
		float height = (float) getHeight() / LETTERS.length;
		paint.setTextSize(height * 4 / 5);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.YELLOW : Color.WHITE);
			// The baseline sits a fifth of a slot above the slot's bottom edge. With 20 px slots,
			// "#" is drawn at y = 16.
			canvas.drawText(LETTERS[i], getWidth() / 2, height * (i + 1) - height / 5, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// For example, y = 510 in a 540 px bar gives 510 / 540 * 27 = 25.5, truncated to 25, which
		// is "Y". A finger dragged above or below the view gives an index outside 0..26, which the
		// next line clamps.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Comparing with `choose` stops repeat callbacks while the finger moves inside one
			// slot.
			if (index != choose && onTouchingLetterChangedListener != null)
				onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index], event.getY(), event.getX());
			choose = index;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			if (onTouchingLetterChangedListener != null)
				onTouchingLetterChangedListener.onTouchingLetterEnd();
		}
		// Redraws so the highlight follows `choose`. Returning true keeps the rest of the gesture
		// coming to this view.
		invalidate();
		return true;
	}
}
