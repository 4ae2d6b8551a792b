/*
 * Plain holder for one lyric line and its integer timing values.
 */
package com.example.musicplayer;

public class lrcObject {
public int begintime;
public int timeline;
public String lrc;		//歌词
public int endtime;		//结束时间
}
