/*
 * Plain holder for one advert entry: a numeric ID, a picture string and a target URL, each read
 * and written through accessors with no checks.
 */
package com.evratra.shouchiled.bbean;

public class AdvBInfo {

	private int AdvID;
	private String Pic;
	private String Url;

	public int getAdvID() {
		return AdvID;
	}

	public String getPic() {
		return Pic;
	}

	public String getUrl() {
		return Url;
	}

	public void setAdvID(int AdvID) {
		this.AdvID = AdvID;
	}

	public void setPic(String Pic) {
		this.Pic = Pic;
	}

	public void setUrl(String Url) {
		this.Url = Url;
	}
}
