/*
 * Holds one video entry with its download state. VideoPath, Title, Pic, Vedio and VIP describe the
 * entry, while IsLoading, IsHasLoad and Progress track its download. The two flags are separate
 * fields, so nothing here stops both being true at once, and Progress takes any int with no range
 * check. VIP is an int rather than a flag, so any value can be stored.
 */
package com.evratra.shouchiled.bbean;

/**
 * 当前的Video信息
 */
public class VideoServerBInfo {

	/** 视频的视频路径 */
	private String VideoPath;

	/** 是否已经下载中 */
	private boolean IsLoading;

	/** 是否已经下载了 */
	private boolean IsHasLoad;

	/** 进度 */
	private int Progress;

	/** 视频ID */
	private int VID;

	/** 标题 */
	private String Title;

	/** 略缩图 */
	private String Pic;

	/** 创建的Video */
	private String Vedio;

	/** 是不是VIP的创意 */
	private int VIP;

	public String getPic() {
		return Pic;
	}

	public int getProgress() {
		return Progress;
	}

	public String getTitle() {
		return Title;
	}

	public int getVID() {
		return VID;
	}

	public int getVIP() {
		return VIP;
	}

	public String getVedio() {
		return Vedio;
	}

	public String getVideoPath() {
		return VideoPath;
	}

	public boolean isHasLoad() {
		return IsHasLoad;
	}

	public boolean isLoading() {
		return IsLoading;
	}

	public void setHasLoad(boolean isHasLoad) {
		IsHasLoad = isHasLoad;
	}

	public void setLoading(boolean isLoading) {
		IsLoading = isLoading;
	}

	public void setPic(String pic) {
		Pic = pic;
	}

	public void setProgress(int progress) {
		Progress = progress;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setVID(int vId) {
		VID = vId;
	}

	public void setVIP(int VIP) {
		this.VIP = VIP;
	}

	public void setVedio(String vedio) {
		Vedio = vedio;
	}

	public void setVideoPath(String videoPath) {
		VideoPath = videoPath;
	}
}
