/*
 * Drives the list screens of a freshly launched KekeMusic over three songs. It covers all songs
 * with letter headers and the letter bar, favourites, singers and user playlists. Long presses,
 * dialogs and text input go through the helpers below. Expected screen text is checked against
 * what DBUtil stores.
 */
package com.example.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	Host host;
	KekeMusic activity;

	@Before
	public void launch() throws Exception {
		// The titles fall under the headers A, H and Y. The Chinese title is the row expected
		// under Y.
		host = new Host(Host.music(tmp.newFolder("music"), "Apple", "hello", "月亮代表我的心"));
		activity = host.launch();
	}

	private ListView click(int id) {
		activity.findViewById(id).performClick();
		host.idle();
		ListView list = (ListView) activity.findViewById(R.id.songlistview);
		// Song screens show `songlistview`, while list-of-lists screens (playlists, singers) show
		// `user_list`. The helper returns whichever one is on screen.
		return list != null ? list : (ListView) activity.findViewById(R.id.user_list);
	}

	private String title(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private String row(ListView list, int position, int id) {
		// Builds a new row from the adapter instead of reading laid-out children, so any position
		// can be checked.
		View row = list.getAdapter().getView(position, null, list);
		TextView text = (TextView) row.findViewById(id);
		// A hidden view reads as "", so a row without a letter header compares equal to "".
		return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void longPress(ListView list, int position, int item) {
		// Calls the long-click listener directly, with the row id equal to its position, then taps
		// entry `item` of the menu dialog it opens.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		shadowOf(dialog()).clickOnItem(item);
		host.idle();
	}

	/**
	 * Menu entry 0 opens a second dialog of lists, and `listIndex` picks one of them.
	 */
	private void addTo(ListView list, int position, int listIndex) {
		longPress(list, position, 0);
		shadowOf(dialog()).clickOnItem(listIndex);
		host.idle();
	}

	private void answer(String text) {
		AlertDialog input = dialog();
		// The name field is taken to be the second child of the input dialog's view.
		EditText edit = (EditText) ((ViewGroup) shadowOf(input).getView()).getChildAt(1);
		edit.setText(text);
		input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.idle();
	}

	/**
	 * Depth-first search for the first letter bar in the view tree; null when there is none.
	 */
	private static MyLetterListView letterBar(View view) {
		if (view instanceof MyLetterListView)
			return (MyLetterListView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			MyLetterListView bar = letterBar(((ViewGroup) view).getChildAt(i));
			if (bar != null)
				return bar;
		}
		return null;
	}

	@Test
	public void allSongsShowLetterHeadersJumpByLetterAndPlayTheTappedSong() {
		ListView list = click(R.id.allsong);
		assertEquals("全部歌曲(3)", title(R.id.list_title));
		assertEquals("A", row(list, 0, R.id.alpha));
		assertEquals("H", row(list, 1, R.id.alpha));
		assertEquals("Y", row(list, 2, R.id.alpha));
		assertEquals("月亮代表我的心", row(list, 2, R.id.tv_song));
		assertEquals("<unknown>", row(list, 2, R.id.tv_singer));

		MyLetterListView bar = letterBar(activity.getWindow().getDecorView());
		// 25.5 / 27 of the height is the middle of slot 25, so the bar maps it to "Y".
		float y = bar.getHeight() * 25.5f / 27; // "Y", after "#" and A to X
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		// The down event alone makes the list jump to row 2, the first row under "Y".
		assertEquals(2, list.getSelectedItemPosition());
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));

		// Tapping the row starts playback. `host.idle()` then creates and starts the service, so
		// `service` is set when the test reads it.
		list.performItemClick(null, 2, 2);
		host.idle();
		assertEquals("月亮代表我的心", title(R.id.songTitle));
		assertTrue(host.service.get().commandReceiver.mediaPlayer.isPlaying());
	}

	@Test
	public void longPressAddsToListsRefusesDuplicatesAndDeletesOutsideAllSongs() {
		DBUtil.saveSongList("mine");
		click(R.id.playlist);
		activity.findViewById(R.id.user_list_back).performClick();
		ListView list = click(R.id.allsong);
		// The all-songs menu has only "add". Other song screens also offer delete as entry 1.
		assertEquals(1, shadowOf(dialogItemsOf(list, 0)).getItems().length); // all songs: add only
		dialog().dismiss();
		// In the list dialog, entry 0 is 我最爱听 and entry 1 is "mine". Rows 0 and 1 go to
		// favourites, and row 0 also goes to "mine". Adding row 0 to favourites again is refused.
		addTo(list, 0, 0);
		addTo(list, 1, 0);
		addTo(list, 0, 1);
		assertEquals("已添加至“mine”列表^_^", ShadowToast.getTextOfLatestToast());
		addTo(list, 0, 0);
		assertEquals("啊噢，该首歌曲已经在我最爱听列表中了哦O.O", ShadowToast.getTextOfLatestToast());
		assertEquals(1, DBUtil.getSongCountByList("mine"));

		activity.findViewById(R.id.list_back).performClick();
		list = click(R.id.like);
		assertEquals("我喜欢(2)", title(R.id.list_title));
		// Deleting row 0 (Apple) from favourites removes the song everywhere. The library drops
		// from three songs to two, and "mine", which held only Apple, becomes empty.
		longPress(list, 0, 1);
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.idle();
		// The list is looked up again after the delete, and the check reads that new adapter.
		list = (ListView) activity.findViewById(R.id.songlistview);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("hello", row(list, 0, R.id.tv_song));
		assertEquals(2, DBUtil.loadMp3Infos().size());
		assertEquals(0, DBUtil.getSongCountByList("mine"));
	}

	private AlertDialog dialogItemsOf(ListView list, int position) {
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		return dialog();
	}

	@Test
	public void singerListsShowCountsAndTheSingersSongsAndDeleteKeepsTheRest() {
		// Adds three songs outside the folder, two by zed and one by abc, so each singer shows a
		// different count.
		ArrayList<Mp3Info> others = new ArrayList<Mp3Info>();
		for (String singer : new String[] { "zed", "zed", "abc" })
			others.add(new Mp3Info("x", singer, "", "/other/x.mp3", "/other"));
		DBUtil.saveSongs(others);
		ListView singers = click(R.id.singer);
		assertEquals("歌手(3)", title(R.id.user_list_title));
		// Singers are listed as "<unknown>", abc, zed. The three launched songs all count under
		// "<unknown>".
		assertEquals("<unknown> (3首)", row(singers, 0, R.id.user_list_name));
		assertEquals("abc (1首)", row(singers, 1, R.id.user_list_name));
		assertEquals("zed (2首)", row(singers, 2, R.id.user_list_name));
		singers.performItemClick(null, 0, 0);
		host.idle();
		ListView songs = (ListView) activity.findViewById(R.id.songlistview);
		assertEquals("<unknown>", title(R.id.list_title));
		assertEquals(3, songs.getAdapter().getCount());

		// Deleting one song from a singer's list leaves the other two on screen.
		longPress(songs, 1, 1);
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.idle();
		ListAdapter shown = ((ListView) activity.findViewById(R.id.songlistview)).getAdapter();
		assertEquals(2, shown.getCount());
	}

	@Test
	public void favouritesShowTheStoredList() {
		// The song goes into favourites through the database before the screen opens, so the
		// screen shows what is stored.
		DBUtil.addSong2List("我最爱听", tmp.getRoot() + "/music/hello.mp3");
		ListView list = click(R.id.like);
		assertEquals("我喜欢(1)", title(R.id.list_title));
		assertEquals("hello", row(list, 0, R.id.tv_song));
	}

	@Test
	public void playlistsAreCreatedRenamedDeletedAndOpened() {
		click(R.id.playlist);
		assertEquals("播放列表(0)", title(R.id.user_list_title));
		activity.findViewById(R.id.add_user_list).performClick();
		// A name made only of spaces is refused with a toast.
		answer("  ");
		assertEquals("啊噢，添加失败~请输入列表名称←_←", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.add_user_list).performClick();
		answer("road");
		activity.findViewById(R.id.add_user_list).performClick();
		answer("night");
		activity.findViewById(R.id.add_user_list).performClick();
		// A duplicate name is refused, so the title still counts two lists.
		answer("road");
		assertEquals("啊噢，添加失败,列表“road”已存在O.O", ShadowToast.getTextOfLatestToast());
		assertEquals("播放列表(2)", title(R.id.user_list_title));

		ListView lists = (ListView) activity.findViewById(R.id.user_list);
		// Row 0 is "road", the first list added. Menu entry 0 renames it. A name already taken is
		// refused, and "day" then succeeds.
		longPress(lists, 0, 0);
		answer("night");
		assertEquals("啊噢，更新失败,列表“night”已存在O.O", ShadowToast.getTextOfLatestToast());
		longPress(lists, 0, 0);
		answer("day");
		ArrayList<String> names = DBUtil.getUserSongLists();
		assertEquals("[day, night]", names.toString());

		lists = (ListView) activity.findViewById(R.id.user_list);
		// Menu entry 1 deletes row 1 ("night") once the confirmation is accepted.
		longPress(lists, 1, 1);
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.idle();
		assertEquals("播放列表(1)", title(R.id.user_list_title));

		// The song is added straight to "day", so opening that list shows it.
		DBUtil.addSong2List("day", tmp.getRoot() + "/music/Apple.mp3");
		lists = (ListView) activity.findViewById(R.id.user_list);
		lists.performItemClick(null, 0, 0);
		host.idle();
		assertEquals("day", title(R.id.list_title));
		assertEquals("Apple", row((ListView) activity.findViewById(R.id.songlistview), 0, R.id.tv_song));
	}
}
