/*
 * Each test starts from a fresh launch with songs a and b. The helpers idle Host after every
 * action so that posted work has run before the assertions. The tests cover a wallpaper chosen
 * from the setup dialog and kept across a relaunch, the back key returning through each screen to
 * the main one, and the options menu. The menu is checked for rescanning the folder, the about
 * page, items disabled on the play screen, and exit clearing the notification and the service.
 */
package com.example.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;

import java.io.File;
import java.security.Permission;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * These are set afresh by launch before each test and used by all the helpers.
	 */
	File music;
	Host host;
	KekeMusic activity;

	@Before
	public void launch() throws Exception {
		music = Host.music(tmp.newFolder("music"), "a", "b");
		host = new Host(music);
		activity = host.launch();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		host.idle();
	}

	private void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.idle();
	}

	private void tapFirstRow(int listId) {
		((ListView) activity.findViewById(listId)).performItemClick(null, 0, 0);
		host.idle();
	}

	private String title(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The shadow records which drawable resource the background was built from, so screens can be
	 * compared by resource id.
	 */
	private int background(int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void wallpaperIsAppliedToListAndPlayAndRestoredOnLaunch() {
		click(R.id.setup);
		// The first dialog's item 0 opens a second dialog, whose item 2 picks the b_cat wallpaper
		// checked below.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("^_^", ShadowToast.getTextOfLatestToast());
		click(R.id.allsong);
		assertEquals(R.drawable.b_cat, background(R.id.playlist_view));
		click(R.id.list_back);
		click(R.id.albumPic);
		assertEquals(R.drawable.b_cat, background(R.id.play_view));

		// Launching again checks that the choice was stored, not just applied to the live views.
		activity = host.launch();
		click(R.id.allsong);
		assertEquals(R.drawable.b_cat, background(R.id.playlist_view));
	}

	@Test
	public void backFollowsThePreviousScreen() {
		click(R.id.allsong);
		back();
		assertNotNull(activity.findViewById(R.id.allsong));

		// A playlist holding one song lets the list titles show a count of 1.
		DBUtil.saveSongList("mine");
		DBUtil.addSong2List("mine", music + "/b.mp3");
		click(R.id.playlist);
		tapFirstRow(R.id.user_list);
		back();
		assertEquals("播放列表(1)", title(R.id.user_list_title));
		back();
		assertNotNull(activity.findViewById(R.id.allsong));

		click(R.id.singer);
		tapFirstRow(R.id.user_list);
		back();
		assertEquals("歌手(1)", title(R.id.user_list_title));
		back();
		assertNotNull(activity.findViewById(R.id.allsong));

		click(R.id.playlist);
		tapFirstRow(R.id.user_list);
		tapFirstRow(R.id.songlistview); // b, from "mine"
		back();
		click(R.id.albumPic); // the cover opens the song that was playing
		assertEquals("b", title(R.id.songTitle));
		back();
		assertNotNull(activity.findViewById(R.id.allsong));
		// Back on the main screen must not close the activity.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void menuRescansNewSongsShowsAboutIsLimitedOnPlayAndExits() throws Exception {
		// Adding c to the same folder gives the rescan a new song to find.
		Host.music(music, "c");
		activity.onOptionsItemSelected(new RoboMenuItem(1));
		assertTrue(activity.pd.isShowing());
		// Polls up to 100 times at 20 ms, about two seconds, for the background scan to close its
		// progress dialog.
		for (int i = 0; i < 100 && activity.pd.isShowing(); i++) {
			Host.sleep(20);
			host.idle();
		}
		assertFalse(activity.pd.isShowing());
		assertEquals(3, DBUtil.loadMp3Infos().size());
		assertEquals("成功更新歌曲信息^_^", ShadowToast.getTextOfLatestToast());

		activity.onOptionsItemSelected(new RoboMenuItem(2));
		click(R.id.about_back);
		assertNotNull(activity.findViewById(R.id.allsong));

		// A real MenuBuilder lets onPrepareOptionsMenu change item states that the test can then
		// read.
		MenuBuilder menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		click(R.id.albumPic);
		activity.onPrepareOptionsMenu(menu);
		assertFalse(menu.findItem(1).isEnabled());
		assertFalse(menu.findItem(2).isEnabled());
		assertTrue(menu.findItem(3).isEnabled());

		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		activity.findViewById(R.id.play).performClick();
		assertEquals(1, shadowOf(nm).size());
		// Turning System.exit into an exception keeps the test JVM alive and exposes the exit
		// status; the empty checkPermission lets every other check pass.
		System.setSecurityManager(new SecurityManager() {
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			public void checkPermission(Permission perm) {
			}
		});
		try {
			activity.onOptionsItemSelected(new RoboMenuItem(3));
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// The security manager is removed even if the exit path threw something else, so later
			// tests run without it.
			System.setSecurityManager(null);
		}
		host.idle();
		// Exiting must cancel the notification and stop the service that Host tracked.
		assertEquals(0, shadowOf(nm).size());
		assertNull(host.service);
	}
}
