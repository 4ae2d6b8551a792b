/*
 * Launches KekeMusic on a Host device and checks start-up. The first launch stores the scanned
 * songs and shows the main screen. A second launch on the same Host also reaches it. The cover
 * shows the folder's picture when there is one, or else a no-album drawable.
 */
package com.example.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void firstLaunchScansTheDeviceAndLaterLaunchesGoStraightToTheMainScreen() throws Exception {
		File music = Host.music(tmp.newFolder("music"), "alpha", "beta");
		Host host = new Host(music);
		KekeMusic activity = host.launch();

		// Reads straight from the database the first launch filled. It holds one row per .mp3 of
		// the folder.
		ArrayList<Mp3Info> songs = DBUtil.loadMp3Infos();
		assertEquals(2, songs.size());
		assertEquals(music.getPath(), songs.get(0).getParentPath());
		// "alpha" is expected here; the provider lists the files sorted by name.
		assertEquals("alpha", ((TextView) activity.findViewById(R.id.albumText)).getText().toString());

		// The same Host keeps its data folder, so this launch starts from the stored scan rather
		// than an empty database.
		KekeMusic second = host.launch();
		assertNotNull(second.findViewById(R.id.allsong));
	}

	@Test
	public void mainScreenShowsTheAlbumArtOrANoAlbumCover() throws Exception {
		File music = Host.music(tmp.newFolder("music"), "song");
		Host host = new Host(music);
		// With no picture in the folder, the provider's `openFile` throws. The test then accepts
		// any of the three fallback drawables.
		int cover = shadowOf(host.launch().findViewById(R.id.albumPic).getBackground()).getCreatedFromResId();
		assertTrue(cover == R.drawable.noalbum1 || cover == R.drawable.noalbum2 || cover == R.drawable.noalbum3);

		// Every provider row has album id 1, so this picture becomes the art the next launch asks
		// for.
		Files.copy(new File("src/main/res/drawable/ic_launcher.png").toPath(), new File(music, "cover.png").toPath());
		Drawable art = host.launch().findViewById(R.id.albumPic).getBackground();
		assertNotNull(((BitmapDrawable) art).getBitmap());
	}
}
