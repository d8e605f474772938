/*
 * Describes one local picture or video file: its path, the file name taken from that path, an ID,
 * size, duration and a selection flag.
 */
package com.evratra.shouchiled.bbean;

/**
 * 图片的封装类
 */
public class PicBInfo {

	/** 类型，是图片或者是视频 */
	private boolean IsVideo;

	/** 本地路径 */
	private String LocalPath;

	/** 文件名字 */
	private String FileName;

	/** ID */
	private int ID;

	/** 是否选择 */
	private boolean isSelect;

	/** 大小 */
	private long Size;

	/** 视频的时常 */
	private int Duration;

	/**
	 * 
	 * @param isVideo
	 *            是否是视频
	 * @param id
	 *            id
	 * @param localPath
	 *            本地地址
	 * @param size
	 *            大小
	 * @param duration
	 *            时常
	 */
	public PicBInfo(boolean isVideo, int id, String localPath, long size, int duration) {
		super();
		IsVideo = isVideo;
		LocalPath = localPath;
		// FileName is the part after the last slash, so "/sdcard/DCIM/a.mp4" gives "a.mp4". With
		// no slash, lastIndexOf gives -1 and the whole path is kept, and a null path throws here.
		FileName = localPath.substring(localPath.lastIndexOf("/") + 1);
		ID = id;
		Size = size;
		Duration = duration;
	}

	/**
	 * Leaves every field at its default: null strings, 0 numbers and false flags.
	 */
	public PicBInfo() {
		super();
	}

	public int getDuration() {
		return Duration;
	}

	public String getFileName() {
		return FileName;
	}

	public int getID() {
		return ID;
	}

	public String getLocalPath() {
		return LocalPath;
	}

	public long getSize() {
		return Size;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public boolean isVideo() {
		return IsVideo;
	}

	public void setDuration(int duration) {
		Duration = duration;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public void setID(int id) {
		ID = id;
	}

	/**
	 * Only LocalPath changes here; FileName keeps whatever was derived or set before, so the two
	 * can differ.
	 */
	public void setLocalPath(String localPath) {
		LocalPath = localPath;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setSize(long size) {
		Size = size;
	}

	public void setVideo(boolean isVideo) {
		IsVideo = isVideo;
	}
}
