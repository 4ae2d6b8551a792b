/*
 * Tests DBUtil's storage both directly and through `KekeMusic.loadScanData`. A Host is built in
 * each test so the database starts empty. Expected values are traced from what each step saved.
 */
package com.example.musicplayer;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static String names(ArrayList<Mp3Info> songs) {
		StringBuilder sb = new StringBuilder();
		for (Mp3Info song : songs)
			sb.append(song.getSongName());
		return sb.toString();
	}

	@Test
	public void scanResultsAreStoredAndReadByFolderAndFlagsKept() throws Exception {
		// Only the Host's side effect is needed here: a deleted database file and a media provider
		// over an empty folder.
		new Host(tmp.newFolder("music"));
		DBUtil.createTable();
		ArrayList<Mp3Info> scan = new ArrayList<Mp3Info>(Arrays.asList(
				new Mp3Info("x", "s", "b", "/m/b/x.mp3", "/m/b"),
				new Mp3Info("y", "s", "a", "/m/a/y.mp3", "/m/a"),
				new Mp3Info("z", "s", "b", "/m/b/z.mp3", "/m/b")));
		DBUtil.saveScanResult(scan);
		// Directories come back sorted, and the counts follow the same order: /m/a holds y, and
		// /m/b holds x and z.
		assertEquals("[/m/a, /m/b]", DBUtil.getCurDirectories().toString());
		assertEquals("[1首, 2首]", DBUtil.getCurEachDirectSongCount().toString());
		// Songs are grouped by directory in sorted order. Within /m/b they keep their saved order,
		// x before z.
		assertEquals("yxz", names(DBUtil.getCurAllSongs()));
		assertEquals("xz", names(DBUtil.loadMp3InfoByPath("/m/b")));
		// The result follows the order of the given folders (/m/b first), not the sorted order.
		assertEquals("xzy", names(DBUtil.loadScanMp3Infos(new ArrayList<String>(Arrays.asList("/m/b", "/m/a")))));
		// A new scan result replaces the old one, leaving only y.
		DBUtil.saveScanResult(new ArrayList<Mp3Info>(scan.subList(1, 2)));
		assertEquals("y", names(DBUtil.getCurAllSongs()));
		DBUtil.saveSongs(scan);
		assertEquals("[/m/a, /m/b]", DBUtil.getAllDirectories().toString());

		// A tag reads 1 before `updateTag` and 0 after it. An unknown tag reads -1 until `addTag`
		// creates it with 1.
		assertEquals(1, DBUtil.checkTag("firstStart"));
		DBUtil.updateTag("firstStart");
		assertEquals(0, DBUtil.checkTag("firstStart"));
		assertEquals(-1, DBUtil.checkTag("shown"));
		DBUtil.addTag("shown");
		assertEquals(1, DBUtil.checkTag("shown"));
	}

	@Test
	public void loadScanDataCountsFavouritesListsSongsAndSingers() throws Exception {
		Host host = new Host(Host.music(tmp.newFolder("music"), "a", "b"));
		KekeMusic activity = host.launch();
		String a = tmp.getRoot() + "/music/a.mp3";
		DBUtil.saveSongList("l1");
		DBUtil.saveSongList("l2");
		DBUtil.addSong2List("l2", a);
		DBUtil.addSong2List("我最爱听", a);
		DBUtil.addSong2List("我最爱听", tmp.getRoot() + "/music/b.mp3");
		activity.userSongLists = DBUtil.getUserSongLists();
		activity.loadScanData();
		// l1 is empty, l2 holds one song, and both songs are favourites by the single singer
		// "<unknown>", so the counts read as asserted.
		assertEquals("[2首, 0首, 1首, 2首, 1位歌手]", activity.count.toString());
	}
}
