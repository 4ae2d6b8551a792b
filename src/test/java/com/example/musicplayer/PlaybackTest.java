/*
 * Walks one long session through the playback service's CommandReceiver. It checks early commands
 * with no player, play-mode cycling, choosing a song, the notification, the seek bar, pause and
 * resume, seeking by drag, next and previous, looping, advancing on completion and adding a
 * favourite. Each step depends on the state the steps before it left. The player is fetched again
 * after each song change because the receiver may hold a new MediaPlayer.
 */
package com.example.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void playPauseSeekSkipModesCompletionFavouriteAndNotification() throws Exception {
		File music = Host.music(tmp.newFolder("music"), "alpha", "beta", "gamma");
		Host host = new Host(music);
		KekeMusic activity = host.launch();
		CommandReceiver receiver = host.service.get().commandReceiver;
		// With no song loaded, play, pause and move messages must be ignored and leave the
		// receiver stopped.
		for (int msg : new int[] { Constant.MSG_PLAY, Constant.MSG_PAUSE, Constant.MSG_MOVE }) // no player yet
			activity.sendBroadcast(new Intent("actionMsg").putExtra("msg", msg));
		host.idle();
		assertEquals(Constant.STATE_STOP, receiver.state);

		activity.findViewById(R.id.albumPic).performClick(); // the cover opens play
		host.idle();
		activity.findViewById(R.id.playmode).performClick(); // before any song has played
		host.idle();
		assertEquals("单曲循环", ShadowToast.getTextOfLatestToast());
		// Three clicks bring the mode back to where it began, so the cycle has three modes and
		// later clicks repeat it.
		activity.findViewById(R.id.playmode).performClick();
		activity.findViewById(R.id.playmode).performClick();
		host.idle();
		// Back leaves the play screen so the song list can be opened from the main screen.
		activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);

		activity.findViewById(R.id.allsong).performClick();
		((ListView) activity.findViewById(R.id.songlistview)).performItemClick(null, 1, 1);
		host.idle();
		MediaPlayer player = host.service.get().commandReceiver.mediaPlayer;
		assertEquals(DataSource.toDataSource(music + "/beta.mp3"), shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The playing song is shown under notification id 18, with the song name as title and the
		// artist as text.
		Notification notification = shadowOf(nm).getNotification(18);
		assertEquals("beta", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("<unknown>", notification.extras.getString(Notification.EXTRA_TEXT));

		SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBar);
		host.play(2500);
		// The seek bar's maximum is the song length in milliseconds: 10 s gives 10000, shown as
		// 00:10, and 2.5 s played shows as 00:02.
		assertEquals(10000, seekBar.getMax());
		assertEquals("00:02", ((TextView) activity.findViewById(R.id.begintext)).getText().toString());
		assertEquals("00:10", ((TextView) activity.findViewById(R.id.endtext)).getText().toString());

		activity.findViewById(R.id.play).performClick();
		host.idle();
		assertFalse(player.isPlaying());
		activity.findViewById(R.id.play).performClick();
		host.idle();
		assertTrue(player.isPlaying());

		// Driving the registered listener through start, change and stop mimics a user drag, so
		// the seek happens on release.
		SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(seekBar);
		drag.onProgressChanged(seekBar, 6000, true);
		drag.onStopTrackingTouch(seekBar);
		host.idle();
		assertEquals(6000, player.getCurrentPosition());

		activity.findViewById(R.id.next).performClick();
		host.idle();
		assertEquals("gamma", ((TextView) activity.findViewById(R.id.songTitle)).getText().toString());
		activity.findViewById(R.id.previous).performClick();
		// Two steps back from gamma pass beta and land on alpha.
		activity.findViewById(R.id.previous).performClick();
		host.idle();
		player = host.service.get().commandReceiver.mediaPlayer;
		assertEquals(DataSource.toDataSource(music + "/alpha.mp3"), shadowOf(player).getDataSource());

		activity.findViewById(R.id.playmode).performClick();
		host.idle();
		// The first mode in the cycle sets the player to loop the one song.
		assertTrue(player.isLooping());
		activity.findViewById(R.id.playmode).performClick();
		host.idle();
		assertFalse(player.isLooping());
		assertEquals("随机播放", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.playmode).performClick();
		host.idle();

		// Eleven seconds passes alpha's ten-second end, and the third mode then moves on to the
		// next song, beta.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11)); // alpha ends
		host.idle();
		player = host.service.get().commandReceiver.mediaPlayer;
		assertEquals(DataSource.toDataSource(music + "/beta.mp3"), shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());

		// The love button adds the current song to the favourites list.
		activity.findViewById(R.id.love).performClick();
		assertEquals("beta", DBUtil.getMp3InfoByList("我最爱听").get(0).getSongName());
	}
}
