/*
 * Checks lyric handling by driving the app through Host against a local LyricServer that serves a
 * folder of .lrc files. There are four cases: a lyric file beside the song is loaded and scrolled
 * as the song plays; a song without one gets its lyric fetched from the service and saved; a
 * failed download leaves no file; and ParseLrcFile reads both charsets. host() builds both
 * folders, starts the server, points the HTTP proxy port at it and opens the all-songs list, and
 * tap() then picks a row and waits for the search thread. The @After method frees the server's
 * port between tests.
 */
package com.example.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import lyricserver.LyricServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LyricTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	LyricServer server;

	@After
	public void stop() {
		if (server != null)
			server.stop();
	}

	private static void write(File file, String text, String charset) throws Exception {
		Files.write(file.toPath(), text.getBytes(charset));
	}

	private Host host(String lyricTitle) throws Exception {
		File music = Host.music(tmp.newFolder("music"), "a", "b", "c");
		write(new File(music, "c.lrc"), "[00:00.50]c one\n[00:03.00]c two\n[00:06.00]c three\n", "UTF-8");
		File lyrics = tmp.newFolder("service");
		// The server matches both the [ti:] and [ar:] tags against the request, so the artist tag
		// must be the "<unknown>" singer that the app sends for these songs.
		write(new File(lyrics, "x.lrc"), "[ti:" + lyricTitle + "]\n[ar:<unknown>]\n[00:01.00]b sung\n", "GB2312");
		// Port 0 lets the system pick a free port, which getPort reads back for the proxy setting.
		server = new LyricServer(lyrics, 0);
		Host host = new Host(music);
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		host.launch();
		host.activity.findViewById(R.id.allsong).performClick();
		return host;
	}

	private static void tap(Host host, int row) {
		((ListView) host.activity.findViewById(R.id.songlistview)).performItemClick(null, row, row);
		// Twenty rounds of 50 ms give the search about a second to finish and post its result.
		for (int i = 0; i < 20; i++) { // the lyric search runs on its own thread
			host.idle();
			Host.sleep(50);
		}
	}

	@Test
	public void aLyricBesideTheSongIsFollowedAndASongWithoutOneShowsNone() throws Exception {
		// A title that matches no song means b finds no lyric anywhere, so nothing may be saved
		// for it.
		Host host = host("nothing known");
		tap(host, 1);
		host.play(3500);
		assertTrue(host.service.get().commandReceiver.mediaPlayer.isPlaying());
		assertEquals(0, LyricView.lrc_map.size());
		assertFalse(new File(Constant.sdRoot + "kemimusic/lyric/b.lrc").exists());

		host.activity.findViewById(R.id.next).performClick();
		host.idle();
		LyricView view = (LyricView) host.activity.findViewById(R.id.lyric);
		// c.lrc holds three timed lines, so the map has one entry for each.
		assertEquals(3, LyricView.lrc_map.size());
		float offset = view.getOffsetY();
		host.play(3500);
		// At 3.5 s the 3.00 line has started and the 6.00 line has not, so index 1 is current and
		// the view has scrolled up.
		assertEquals(1, LyricView.lrcIndex);
		assertEquals("c two", LyricView.lrc_map.get(1).lrc);
		assertTrue(view.getOffsetY() < offset);
	}

	@Test
	public void aSongWithoutLyricGetsItFromTheService() throws Exception {
		Host host = host("b");
		tap(host, 1);
		assertTrue(new File(Constant.sdRoot + "kemimusic/lyric/b.lrc").exists());
		assertEquals("b sung", LyricView.lrc_map.get(0).lrc);

		// The title and singer are joined by $$ with the angle brackets percent-encoded; x.lrc is
		// first in the server's sorted listing, so its id is 1.
		String page = new HttpDownloader().download("http://box.zhangmen.baidu.com/x?op=12&count=1&title=b$$%3Cunknown%3E$$$$");
		assertTrue(page, page.contains("<lrcid>1</lrcid>"));
	}

	@Test
	public void aFailedDownloadLeavesNoFile() throws Exception {
		server = new LyricServer(tmp.newFolder("none"), 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		String url = "http://box.zhangmen.baidu.com/bdlrc/0/1.lrc"; // the service has no lyric 1
		// The download is run twice, so a second failure must also return -1 and still leave no
		// file behind.
		for (int i = 0; i < 2; i++)
			assertEquals(-1, new HttpDownloader().downFile(url, Constant.sdRoot + "kemimusic/lyric", "/gone.lrc"));
		assertFalse(new File(Constant.sdRoot + "kemimusic/lyric/gone.lrc").exists());

		// newFile makes a plain file, so no directory can be created beneath its path.
		String blocked = tmp.newFile("blocked") + "/lyric/"; // no folder can be made there
		FileUtils.write2SDFromInput(blocked, "b.lrc", new ByteArrayInputStream(new byte[1])); // logs, no throw
	}

	@Test
	public void parseReadsUtf8AndGb2312Lyrics() throws Exception {
		String text = "[ti:歌]\n\n[00:01.00]第一句\n续\n[1:02.50]第二句\n[01:03.00][01:05.00]三\n";
		for (String charset : new String[] { "UTF-8", "GB2312" }) {
			File file = tmp.newFile("song-" + charset + ".lrc");
			write(file, text, charset);
			ArrayList<ArrayList> parsed = ParseLrcFile.parse(file.getPath());
			// Times come out in milliseconds: 00:01.00 gives 1000 and 1:02.50 gives 62500. Of the
			// two stamps on one line, only 63000 is kept. The untagged line is appended to the
			// lyric before it, and the blank line and the [ti:] tag add nothing.
			assertEquals("[1000, 62500, 63000]", parsed.get(0).toString());
			assertEquals("[第一句\n续\n, 第二句\n, 三\n]", parsed.get(1).toString());
		}
		// A missing file yields an empty result rather than an exception.
		assertEquals(0, ParseLrcFile.parse(tmp.getRoot() + "/none.lrc").size());
	}
}
