package com.example.musicplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * The play view's lyric: read loads the lines of an .lrc file, SelectIndex picks the one being
 * sung, and onDraw draws them from offsetY, the current one highlighted. The lines are static
 * because read is called before the view may exist.
 */
public class LyricView extends View {
	static ArrayList<lrcObject> lrc_map = new ArrayList<lrcObject>();
	static int lrcIndex = 0;
	private float offsetY;
	private float textSize = 20;
	/** The space between two lines' baselines. */
	private float interval = 30;
	private Paint paint = new Paint();
	private Paint paintHL = new Paint();

	public LyricView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setColor(Color.LTGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paintHL.setAntiAlias(true);
		paintHL.setColor(Color.YELLOW);
		paintHL.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * Loads the lines of a lyric file, each ending where the next begins; none when the file is
	 * missing or unreadable.
	 */
	public static void read(String path) {
		ArrayList<lrcObject> lines = new ArrayList<lrcObject>();
		ArrayList<ArrayList> queues = ParseLrcFile.parse(path);
		if (queues.size() == 2) {
			ArrayList<Long> millis = queues.get(0);
			ArrayList<String> lyrics = queues.get(1);
			for (int i = 0; i < millis.size() && i < lyrics.size(); i++) {
				lrcObject line = new lrcObject();
				line.begintime = millis.get(i).intValue();
				line.lrc = lyrics.get(i).trim();
				lines.add(line);
			}
			for (int i = 0; i < lines.size(); i++) {
				lrcObject line = lines.get(i);
				line.endtime = i + 1 < lines.size() ? lines.get(i + 1).begintime : line.begintime + 5000;
				line.timeline = line.endtime - line.begintime;
			}
		}
		lrc_map = lines;
		lrcIndex = 0;
	}

	/** Sizes the text from the screen, set in onCreate. */
	public void SetTextSize() {
		int size = Math.min(Constant.SCREEN_WIDTH, Constant.SCREEN_HEIGHT);
		if (size > 0)
			textSize = size / 20;
		interval = textSize * 3 / 2;
		paint.setTextSize(textSize);
		paintHL.setTextSize(textSize);
	}

	public float getOffsetY() {
		return offsetY;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	/** Picks the line being sung at time ms and returns its index. */
	public int SelectIndex(int time) {
		int index = 0;
		for (int i = 0; i < lrc_map.size(); i++) {
			if (lrc_map.get(i).begintime <= time)
				index = i;
		}
		lrcIndex = index;
		return index;
	}

	/**
	 * How far to scroll on one one-second tick so that the current line moves up by one line over
	 * its time span.
	 */
	public float SpeedLrc() {
		if (lrcIndex >= lrc_map.size() || lrc_map.get(lrcIndex).timeline <= 0)
			return 0;
		return interval * 1000 / lrc_map.get(lrcIndex).timeline;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float x = getWidth() / 2;
		for (int i = 0; i < lrc_map.size(); i++) {
			canvas.drawText(lrc_map.get(i).lrc, x, offsetY + i * interval, i == lrcIndex ? paintHL : paint);
		}
	}
}
