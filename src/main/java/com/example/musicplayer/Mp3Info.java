/*
 * Holds one song's metadata and file locations, filled through the five-argument constructor or
 * the setters. Two instances are equal when their path strings match, and the hash comes from the
 * first character of path after its parentPath prefix.
 */
package com.example.musicplayer;

public class Mp3Info {
	private String songName;
	private String singerName;
	private String albumName;
	private String path;
	private String parentPath;
	private long songId;
	private long albumId;
	private String picPath;
	private String lyricPath;
	/**
	 * Set and read only through its own accessors; toString leaves it out, as it does albumId.
	 */
	private String song_singer_name;
	
	public void setAlbumId(long aid){
		this.albumId = aid;
	}
	public long getAlbumId(){
		return this.albumId;
	}
	public void setSong_Singer_Name(String n){
		this.song_singer_name = n;
	}
	public String getSong_Singer_Name(){
		return song_singer_name;
	}
	
	public long getSongId() {
		return songId;
	}
	
	public void setSongId(long songId) {
		this.songId = songId;
	}
	
	public String getPicPath() {
		return picPath;
	}
	
	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
	
	public String getLyricPath() {
		return lyricPath;
	}
	
	public void setLyricPath(String lyricPath) {
		this.lyricPath = lyricPath;
	}
	
	/**
	 * Leaves every field null or zero, so equals and hashCode throw until path and parentPath are
	 * set.
	 */
	public Mp3Info() { 

	}
	@Override
	public String toString() {
		return "Mp3Info [songId=" + songId + ", songName=" + songName
				+ ", singerName=" + singerName + ", albumName=" + albumName
				+ ", path=" + path + ", parentPath=" + parentPath
				+ ", picPath=" + picPath + ", lyricPath=" + lyricPath + "]";
	}
	public Mp3Info(String songName, String singerName, String albumName,
			String path, String parentPath) {
		super();
		this.songName = songName;
		this.singerName = singerName;
		this.albumName = albumName;
		this.path = path;
		this.parentPath = parentPath;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getSongName() {
		return songName;
	}

	public void setSongName(String songName) {
		this.songName = songName;
	}

	public String getSingerName() {
		return singerName;
	}

	public void setSingerName(String singerName) {
		this.singerName = singerName;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}



	public String getParentPath() {
		return parentPath;
	}

	public void setParentPath(String parentPath) {
		this.parentPath = parentPath;
	}
	
	@Override
	public boolean equals(Object o) {
		// Any object that is not an Mp3Info, including null, is unequal; path must be non-null on
		// this object.
		if (!(o instanceof Mp3Info))
			return false;
		Mp3Info mp3Info = (Mp3Info)o;
		if (this.path.equals(mp3Info.getPath()))
			return true;
		return false;
	}
	
	@Override
	public int hashCode() {
		// Example: path "/music/a.mp3" with parentPath "/music" leaves "/a.mp3", so the hash is
		// '/' = 47. Both fields must be set and path longer than parentPath, or an exception is
		// thrown.
		return this.path.substring(this.parentPath.length()).charAt(0);
	}
}
