/*
 * Pairs a list position with the path a download is saved to. Both are set in the constructor and
 * can be changed through setters with no checks.
 */
package com.evratra.shouchiled.bbean;

/**
 * 在下载未完成时的保存状态
 */
public class VideoLoadTagBInfo {

	/** 在ListView中的位置 */
	private int Position;

	/** 下载存放的路径 */
	private String VideoPath;

	public VideoLoadTagBInfo(int position, String videoPath) {
		super();
		Position = position;
		VideoPath = videoPath;
	}

	public int getPosition() {
		return Position;
	}

	public String getVideoPath() {
		return VideoPath;
	}

	public void setPosition(int position) {
		Position = position;
	}

	public void setVideoPath(String videoPath) {
		VideoPath = videoPath;
	}
}
