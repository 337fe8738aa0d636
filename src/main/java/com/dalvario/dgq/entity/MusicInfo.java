/*
 * One song with its metadata, the tid it belongs to, and playback state. musicPlayerStatus starts
 * at stop and playThid at 0, so a new item reads as not playing; both fields are public and also
 * have accessors over the same values.
 */
package com.dalvario.dgq.entity;

import com.dalvario.dgq.entity.enums.MusicPlayerStatus;

/**
 * 一首歌: 歌名、歌手、链接、歌词、封面, 和它所在的帖子及播放状态
 */
public class MusicInfo {
	private String songId;
	private String songName;
	private String artistName;
	private String songLink;
	private String lyric;
	private String album_pic;
	private String pic_640;
	private int tid;
	/**
	 * Separate from tid: setting one never changes the other, so code tracking playback must set
	 * playThid itself.
	 */
	public int playThid;
	/**
	 * Every new instance starts here, so a check for any other state fails until
	 * setMusicPlayerStatus or a direct write changes it.
	 */
	public MusicPlayerStatus musicPlayerStatus = MusicPlayerStatus.stop;

	public String getSongId() {
		return songId;
	}

	public void setSongId(String songId) {
		this.songId = songId;
	}

	public String getSongName() {
		return songName;
	}

	public void setSongName(String songName) {
		this.songName = songName;
	}

	public String getArtistName() {
		return artistName;
	}

	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	public String getSongLink() {
		return songLink;
	}

	public void setSongLink(String songLink) {
		this.songLink = songLink;
	}

	public String getLyric() {
		return lyric;
	}

	public void setLyric(String lyric) {
		this.lyric = lyric;
	}

	public String getAlbum_pic() {
		return album_pic;
	}

	public void setAlbum_pic(String album_pic) {
		this.album_pic = album_pic;
	}

	public String getPic_640() {
		return pic_640;
	}

	public void setPic_640(String pic_640) {
		this.pic_640 = pic_640;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	/** 正在播放的帖子 */
	public int getPlayThid() {
		return playThid;
	}

	public void setPlayThid(int playThid) {
		this.playThid = playThid;
	}

	public MusicPlayerStatus getMusicPlayerStatus() {
		return musicPlayerStatus;
	}

	public void setMusicPlayerStatus(MusicPlayerStatus musicPlayerStatus) {
		this.musicPlayerStatus = musicPlayerStatus;
	}
}
