package com.example.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Plays Android's part for KekeMusic under Robolectric, no more: the activity through its
 * lifecycle, PlayerService created and started when it is asked for, the app's data folder, the
 * media database offering the .mp3 files of one folder, and the decoder giving each file a
 * duration.
 */
public class Host {
	static final File DATA = new File("/data/data/com.example.musicplayer");
	public ActivityController<KekeMusic> controller;
	public KekeMusic activity;
	public ServiceController<PlayerService> service;
	private int startId;
	private CommandReceiver receiver;
	private static Host last;

	/** A device with an empty data folder whose media database offers the .mp3 files of music. */
	public Host(File music) {
		// The app's requests go to this machine: to the lyric stand-in, where one listens there.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", System.getProperty("keke.proxyPort", "8089"));
		if (last != null && last.receiver != null) // the last run's progress thread ends with it
			last.receiver.state = Constant.STATE_STOP;
		last = this;
		DATA.mkdirs();
		new File(DATA, "kemimusic.db").delete();
		MediaStoreProvider.music = music;
		ProviderInfo info = new ProviderInfo();
		info.authority = "media";
		Robolectric.buildContentProvider(MediaStoreProvider.class).create(info);
	}

	/** A folder holding an .mp3 of 10 s for each title. */
	public static File music(File folder, String... titles) throws IOException {
		folder.mkdirs();
		for (String title : titles)
			Files.write(new File(folder, title + ".mp3").toPath(), new byte[160000]);
		return folder;
	}

	/** Launches the app and waits until the main screen shows (after a first launch's scan). */
	public KekeMusic launch() {
		controller = Robolectric.buildActivity(KekeMusic.class).setup();
		activity = controller.get();
		for (int i = 0; i < 1000 && activity.findViewById(R.id.allsong) == null; i++) {
			idle();
			sleep(10);
		}
		idle();
		return activity;
	}

	/** Runs what is due on the main thread and starts or stops the service as it was asked. */
	public void idle() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		for (int round = 0; round < 10; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent start = app.getNextStartedService();
			Intent stop = app.getNextStoppedService();
			if (start == null && stop == null)
				return;
			if (start != null) {
				if (service == null) {
					service = Robolectric.buildService(PlayerService.class, start).create();
					receiver = service.get().commandReceiver;
				} else // Android keeps one registration of a receiver for an equal filter
					RuntimeEnvironment.getApplication().unregisterReceiver(service.get().commandReceiver);
				service.withIntent(start).startCommand(0, ++startId);
			}
			if (stop != null && service != null) {
				service.destroy();
				service = null;
			}
		}
	}

	/** Moves playback on by ms and waits until the service's progress ticks show it. */
	public void play(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBar);
		for (int i = 0; i < 40 && seekBar.getProgress() < ms; i++) {
			sleep(100);
			idle();
		}
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The device's media database: each .mp3 of the folder, as Android's scanner lists an untagged
	 * file (title = file name, artist <unknown>, album = folder name), once it is asked for. A
	 * picture in the folder is the album's art. The decoder gives a file 1 ms per 16 bytes
	 * (128 kbit/s).
	 */
	public static class MediaStoreProvider extends ContentProvider {
		static File music;
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("create table audio(_id integer primary key autoincrement, title text, artist text,"
					+ " album text, album_id integer, _data text unique, is_music integer)");
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			File[] files = music.listFiles();
			Arrays.sort(files);
			for (int i = 0; files != null && i < files.length; i++) {
				String name = files[i].getName();
				if (!name.endsWith(".mp3"))
					continue;
				ContentValues row = new ContentValues();
				row.put("title", name.substring(0, name.length() - 4));
				row.put("artist", "<unknown>");
				row.put("album", music.getName());
				row.put("album_id", 1);
				row.put("_data", files[i].getPath());
				row.put("is_music", 1);
				if (db.insertWithOnConflict("audio", null, row, SQLiteDatabase.CONFLICT_IGNORE) != -1)
					ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(files[i].getPath()),
							new ShadowMediaPlayer.MediaInfo((int) Math.max(1, files[i].length() / 16), 0));
			}
			return db.query("audio", projection, selection, args, null, null, sort);
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			File[] art = music.listFiles((dir, name) -> name.endsWith(".png") || name.endsWith(".jpg"));
			if (!uri.getPath().equals("/external/audio/albumart/1") || art == null || art.length == 0)
				throw new FileNotFoundException(uri.toString());
			return ParcelFileDescriptor.open(art[0], ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
