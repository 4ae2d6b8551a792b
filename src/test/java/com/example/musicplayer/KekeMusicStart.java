package com.example.musicplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not a test): launches KekeMusic under Robolectric on a new device whose media
 * database offers the .mp3 files of -Dkeke.music, waits for the first-launch scan, prints the
 * screen's texts and saves a picture of the window as target/kekemusic.png. With -Dkeke.song=N it
 * then taps row N of all songs and shows the play view; the app's HTTP requests go to the lyric
 * stand-in on 127.0.0.1, port -Dkeke.proxyPort (8089).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KekeMusicStart {

	@Test
	public void start() throws Exception {
		Host host = new Host(new File(System.getProperty("keke.music", "music")).getAbsoluteFile());
		KekeMusic activity = host.launch();
		if (System.getProperty("keke.song") != null) {
			activity.findViewById(R.id.allsong).performClick();
			host.idle();
			ListView list = (ListView) activity.findViewById(R.id.songlistview);
			list.performItemClick(null, Integer.parseInt(System.getProperty("keke.song")), 0);
			for (int i = 0; i < 30; i++) {
				host.idle();
				Host.sleep(100);
			}
		}
		View root = activity.getWindow().getDecorView();
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/kekemusic.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved as target/kekemusic.png");
	}

	private static void print(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			print(((ViewGroup) view).getChildAt(i));
	}
}
