/*
 * Updates the player screen of a KekeMusic activity from state broadcasts. A CONTINUE state
 * advances to the next song. Other states refresh the play button, seek bar, time labels and lyric
 * view, but only while the play view is showing. The last state and duration are kept between
 * broadcasts so later progress updates can use them.
 */
package com.example.musicplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

public class UpdateUIReceiver extends BroadcastReceiver {
	KekeMusic activity;
	LyricView myView;
	int duration;
	/**
	 * Last applied playback state; lyric scrolling on progress updates runs only while it is
	 * STATE_PLAYING.
	 */
	int state = Constant.STATE_STOP;
	boolean isFirst = true;

	public UpdateUIReceiver(KekeMusic act) {
		activity = act;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// CONTINUE moves on to the next song even when the play view is not shown.
		int tempState = intent.getIntExtra(Constant.STATE, -1);
		if (tempState == Constant.CONTINUE) {
			System.out.println("receive continue command");
			state = Constant.STATE_STOP;
			activity.getNextSongIndex();
			activity.playNext(true);
		} else {
			if (activity.isCurrViewPlayView) {
				ImageButton ibPlayAndPause = (ImageButton) activity
						.findViewById(R.id.play);
				SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBar);
				TextView timeCurr = (TextView) activity
						.findViewById(R.id.begintext);
				TextView timeTotal = (TextView) activity
						.findViewById(R.id.endtext);
				myView = (LyricView) activity.findViewById(R.id.lyric);
				// A missing DURATION extra reads as -1 and keeps the duration from an earlier
				// broadcast.
				int temp = intent.getIntExtra(Constant.DURATION, -1);
				if (temp != -1) {
					duration = temp;
					String tx = Utils.genTimeStr(duration);
					timeTotal.setText(tx);
					seekBar.setMax(duration);
				}
				int curPos = intent.getIntExtra(Constant.CUR_POS, 0);
				switch (tempState) {
				case Constant.STATE_STOP:
					ibPlayAndPause.setBackgroundResource(R.drawable.play);
					state = tempState;
					seekBar.setProgress(0);
					timeCurr.setText("00:00");
					timeTotal.setText(Utils.genTimeStr(duration));
					break;
				case Constant.STATE_PLAYING:
					ibPlayAndPause.setBackgroundResource(R.drawable.pause);
					state = tempState;
					break;
				case Constant.STATE_PAUSE:
					ibPlayAndPause.setBackgroundResource(R.drawable.play);
					state = tempState;
					break;
				case Constant.STATE_PB:
					seekBar.setMax(duration);
					seekBar.setProgress(curPos);
					if (state == Constant.STATE_PLAYING) {
						// Scrolls the lyrics up by the view's speed step, selects the line for
						// curPos, then redraws through the handler.
						myView.setOffsetY(myView.getOffsetY() - myView.SpeedLrc());
						myView.SelectIndex(curPos);
						mHandler.post(mUpdateResults);
					}
					timeCurr.setText(Utils.genTimeStr(curPos));
					timeTotal.setText(Utils.genTimeStr(duration));
					break;
				}
			}
		}
	}

	/**
	 * Handler bound to the thread that builds this receiver, used to queue the lyric redraw.
	 */
	Handler mHandler = new Handler();
	Runnable mUpdateResults = new Runnable() {
		public void run() {
			myView.invalidate(); // 更新视图
		}

	};

}
