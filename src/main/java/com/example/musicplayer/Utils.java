package com.example.musicplayer;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;

public class Utils {
	private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

	/**
	 * The device's music as the media store lists it; parentPath is the folder of path. An empty
	 * list when the device offers none.
	 */
	public static ArrayList<Mp3Info> createMp3Info(Context context) {
		ArrayList<Mp3Info> mp3Infos = new ArrayList<Mp3Info>();
		String[] columns = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATA };
		Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				columns, MediaStore.Audio.Media.IS_MUSIC + "!=0", null, null);
		if (cursor == null)
			return mp3Infos;
		while (cursor.moveToNext()) {
			String path = cursor.getString(5);
			Mp3Info mp3Info = new Mp3Info(cursor.getString(1), cursor.getString(2),
					cursor.getString(3), path, new File(path).getParent());
			mp3Info.setSongId(cursor.getLong(0));
			mp3Info.setAlbumId(cursor.getLong(4));
			mp3Infos.add(mp3Info);
		}
		cursor.close();
		return mp3Infos;
	}

	/**
	 * The album's art from the media store, or null when it has none. This app has no default
	 * picture to give for allowDefault.
	 */
	public static Bitmap getArtwork(Context context, long songId, long albumId, boolean allowDefault) {
		try (InputStream in = context.getContentResolver().openInputStream(ContentUris.withAppendedId(ALBUM_ART_URI, albumId))) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		}
	}

	/** "mm:ss" for a time in ms. */
	public static String genTimeStr(int ms) {
		int seconds = ms / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	/** The lyric file as text: UTF-8 when it decodes as such, else GB2312 (KekeMusic.DEFAULT_LOCAL). */
	public static BufferedReader getReader(String path) throws IOException {
		byte[] bytes = Files.readAllBytes(new File(path).toPath());
		String text;
		try {
			text = Charset.forName("UTF-8").newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
		} catch (CharacterCodingException e) {
			text = new String(bytes, KekeMusic.DEFAULT_LOCAL);
		}
		if (text.startsWith("\uFEFF"))
			text = text.substring(1);
		return new BufferedReader(new StringReader(text));
	}
}
