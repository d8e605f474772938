/*
 * Describes a locally created video by its VID and file path, with IsPic and IsAdd flags. The
 * four-argument constructor sets all four fields at once, while the no-argument one leaves them
 * null, 0 and false until the setters run.
 */
package com.evratra.shouchiled.bbean;

/**
 * 本地创建的视频
 */
public class VideoLocalBInfo {

	/** 是否是图片或者文字 */
	private boolean IsPic;

	/** Video的ID */
	private int VID;

	/** 是不是活动用到的 */
	private boolean IsAdd;

	/** 视频本地的地址 */
	private String VideoPath;

	public VideoLocalBInfo() {
		super();
	}

	public int getVID() {
		return VID;
	}

	public String getVideoPath() {
		return VideoPath;
	}

	public boolean isAdd() {
		return IsAdd;
	}

	public boolean isPic() {
		return IsPic;
	}

	public void setAdd(boolean isAdd) {
		IsAdd = isAdd;
	}

	public void setPic(boolean isPic) {
		IsPic = isPic;
	}

	public void setVID(int vid) {
		VID = vid;
	}

	public void setVideoPath(String videoPath) {
		VideoPath = videoPath;
	}

	public VideoLocalBInfo(boolean isPic, int vId, boolean isAdd, String videoPath) {
		super();
		IsPic = isPic;
		VID = vId;
		IsAdd = isAdd;
		VideoPath = videoPath;
	}
}
