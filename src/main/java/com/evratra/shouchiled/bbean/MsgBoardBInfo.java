/*
 * Plain holder for one message board record: its record ID, the posted content and time, the reply
 * text with a ReplyColor string, and the posting client's ID and name. PostTime and ReplyColor are
 * kept as unparsed text. Nothing is validated, so unset strings stay null and unset IDs stay 0.
 */
package com.evratra.shouchiled.bbean;

public class MsgBoardBInfo {

	private int RecID;
	private String Content;
	private String ReplyColor;
	private String PostTime;
	private String ReplyContent;
	private int ClientID;
	private String ClientName;

	public int getClientID() {
		return ClientID;
	}

	public String getClientName() {
		return ClientName;
	}

	public String getContent() {
		return Content;
	}

	public String getPostTime() {
		return PostTime;
	}

	public int getRecID() {
		return RecID;
	}

	public String getReplyColor() {
		return ReplyColor;
	}

	public String getReplyContent() {
		return ReplyContent;
	}

	public void setClientID(int ClientID) {
		this.ClientID = ClientID;
	}

	public void setClientName(String ClientName) {
		this.ClientName = ClientName;
	}

	public void setContent(String Content) {
		this.Content = Content;
	}

	public void setPostTime(String PostTime) {
		this.PostTime = PostTime;
	}

	public void setRecID(int RecID) {
		this.RecID = RecID;
	}

	public void setReplyColor(String ReplyColor) {
		this.ReplyColor = ReplyColor;
	}

	public void setReplyContent(String ReplyContent) {
		this.ReplyContent = ReplyContent;
	}
}
