/*
 * Shared constants for the player: intent actions, extra keys and numeric codes passed between
 * CommandReceiver and the code that broadcasts to it, list-type codes, storage folders under
 * external storage, server protocol tokens and the screen size. A sender puts a MSG_* code under
 * KEY and adds PATH, CUR_POS, PLAY_MODE or IS_CURR_PLAY as that code needs. CommandReceiver
 * answers with broadcasts that carry a STATE_* value, STATE_PB or CONTINUE under STATE.
 */
package com.example.musicplayer;

import android.os.Environment;

public class Constant 
{
	public static final String ACTION_MSG="actionMsg";
	/**
	 * ACTION_UI has the same string as ACTION_MSG, so state updates and progress broadcasts arrive
	 * on one action; a receiver tells them apart only by the value under STATE.
	 */
	public static final String ACTION_UI="actionMsg";
	public static final String STATE="state";
	public static final String DURATION="duration";
	public static final String CUR_POS="curPos";
	/**
	 * STATE_PB (3) and CONTINUE (11) are kept distinct from the three player states (0 to 2), so
	 * one STATE extra can carry all of them without ambiguity.
	 */
	public static final int STATE_STOP=0;
	public static final int STATE_PLAYING=1;
	public static final int STATE_PAUSE=2;
	public static final int STATE_PB=3;
	public static final int LIST_CIRCLE=0;
	public static final int SINGLE_CIRCLE=1;
	public static final int RANDOM=2;
	public static final int VISUAL=8;
	public static final int SCAN_ITEM_LC=2;
	
	/*
	 * 0: UserSongList 1: StorageSonglist 2:ScanInfo 3:SongListSongs
	 */
	public static final int USL_LC = 0;
	public static final int SSL_LC = 1;
	public static final int SONG_LC = 3;

	/**
	 * CommandReceiver reads KEY with a default of -1 and returns at once on -1, so no message code
	 * may use that value.
	 */
	public static final String KEY = "msg";
	public static final String PATH = "path";

	// 判断当前播放界面是否为播放界面
	public static final String CURR_VIEW = "CURR_VIEW";
	public static final int MSG_CURR_VIEW = 10;
	public static final String IS_CURR_PLAY = "IS_CURR_PLAY";

	// 播放模式
	public static final String PLAY_MODE = "curPos";
	/**
	 * PLAY_MODE uses the same key text as CUR_POS; the receiver reads it as an int for MSG_MOVE
	 * and as a boolean for MSG_CHANGE_MODE.
	 */
	public static final int MSG_STOP = 4;
	public static final int MSG_PLAY = 5;
	public static final int MSG_PAUSE = 6;
	public static final int MSG_MOVE = 7;
	public static final int MSG_CHANGE_MODE = 9;
	public static final int CONTINUE = 11;
	/**
	 * These codes reuse numbers from the MSG_* codes (CREATE_LOCAL_SL and MSG_PLAY are both 5), so
	 * they can only be told apart by where they are sent.
	 */
	public static final int CREATE_LOCAL_SL = 5;
	public static final int UPDATE_LOCAL_SL = 6;
	public static final int CREATE_STORAGE_SL = 7;
	public static final int UPDATE_STORAGE_SL = 8;
	/**
	 * SHOW_SL has the same value as MSG_STOP.
	 */
	public static final int  SHOW_SL=4;
	// sdcard Root
	public static String sdRoot = Environment.getExternalStorageDirectory()
			+ "/";

	// 存储歌曲(歌词)的目录
	public static final String SONG_PATH = "kemimusic/song/";
	/**
	 * These folders are relative to sdRoot, which is read once when Constant is loaded, for
	 * example sdRoot + SONG_PATH for the song folder.
	 */
	public static final String LYRIC_PATH = "kemimusic/lyric";
	public static final String IMG_PATH = "kemimusic/img/";

	// 用于服务器端的分隔符(代码相关部分)
	public static final String RECORD_SEP = "$";
	/**
	 * Both separators are regex metacharacters, so splitting on them with String.split needs them
	 * escaped.
	 */
	public static final String SEPERATOR = "|";

	// CINETS 请求 SERVER 命令
	public static final String REGISTER = "<#REGISTER#>";
	/**
	 * Command tokens are wrapped in <# and #> so they stand out from record data in a message.
	 */
	public static final String LOGIN = "<#LOGIN#>";

	public static final String ADD_STORAGE_LIST = "<#ADD_STORAGE_LIST#>";
	public static final String DELETE_STORAGE_LIST = "<#DELETE_STORAGE_LIST#>";
	public static final String UPDATE_STORAGE_LIST = "<#UPDATE_STORAGE_LIST#>";
	public static final String UPDATE_MY_STORAGE = "<#UPDATE_MY_STORAGE#>";
	public static final String STORAGE_ONLINE = "<#STORAGE_ONLINE#>";

	public static final String SL_SONGS_COUNT = "<#SL_SONGS_COUNT#>";

	public static final String SONG_LIST = "<#SONG_LIST#>";

	public static final String SL_SONGS = "<#SL_SONGS#>";

	public static final String SINGER_CATEGORY = "<#SINGER_CATEGORY#>";
	public static final String SINGER_SONG_COUNT = "<#SINGER_SONG_COUNT#>";
	public static final String SINGER_SONG = "<#SINGER_SONG#>";
	public static final String SINGER_CATEGORY_COUNT = "<#SINGER_CATEGORY_COUNT#>";
	public static final String SINGER = "<#SINGER#>";
	public static final String SINGER_COUNT = "<#SINGER_COUNT#>";

	public static final String RANK_LIST = "<#RANK_LIST#>";
	public static final String RANK_SONGS_COUNT = "<#RANK_SONGS_COUNT#>";
	public static final String RANK_SONGS = "<#RANK_SONGS#>";
	public static final String RANK_LIST_COUNT = "<#RANK_LIST_COUNT#>";

	public static final String SEARCH_SONG_COUNT = "<#SEARCH_SONG_COUNT#>";
	public static final String SEARCH_SONG = "<#SEARCH_SONG#>";
	//最新推荐(最新专辑，最新单曲，最受关注发布的专辑)
	public static final String REC_COLLECTION = "<#REC_COLLECTION#>";
	public static final String REC_COLLECTION_SIZE = "<#REC_COLLECTION_SIZE#>";
	public static final String REC_ALBUM = "<#REC_ALBUM#>";
	public static final String REC_ALBUM_SIZE = "<#REC_ALBUM_SIZE#>";
	public static final String REC_SINGLE = "<#REC_SINGLE#>";
	public static final String REC_SINGLE_SIZE = "<#REC_SINGLE_SIZE#>";
	//上述三项中专辑对应的歌曲
	public static final String REC_ALBUM_SONG="<#REC_ALBUM_SONG#>";
	public static final String REC_ALBUM_SONG_SIZE = "<#REC_ALBUM_SONG_SIZE#>";
	public static final String REC_COLLECTION_SONG="<#REC_COLLECTION_SONG#>";
	public static final String REC_COLLECTION_SONG_SIZE = "<#REC_COLLECTION_SONG_SIZE#>";

	public static final String DOWN_MP3 = "<#DOWN_MP3#>";
	public static final String FILE = "<#FILE#>";
	/**
	 * The token sent for FILE_SIZE is <#PICTURE_SIZE#>, so the other side must match that text,
	 * not the constant's name.
	 */
	public static final String FILE_SIZE = "<#PICTURE_SIZE#>";
	public static final String FILE_END = "<#FILE_END#>";

	// WAVESURFACE
	public static final String WAVE_FORM = "WAVE_FORM";
	public static final String SET_WAVE = "SET_WAVE";

	// 屏幕宽度，高度
	public static int SCREEN_WIDTH = 0;
	/**
	 * Both start at 0 and keep that value until some code assigns them, so anything that divides
	 * by them before then divides by zero.
	 */
	public static int SCREEN_HEIGHT = 0;

}
