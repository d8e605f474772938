/*
 * Holds a user's VIP state: a phone string, an int UserVip and UserVipEnd kept as unparsed text.
 */
package com.evratra.shouchiled.bbean;

public class VipStatusBInfo {

	private String Phone;
	private int UserVip;
	private String UserVipEnd;

	public String getPhone() {
		return Phone;
	}

	public int getUserVip() {
		return UserVip;
	}

	public String getUserVipEnd() {
		return UserVipEnd;
	}

	public void setPhone(String Phone) {
		this.Phone = Phone;
	}

	public void setUserVip(int UserVip) {
		this.UserVip = UserVip;
	}

	public void setUserVipEnd(String UserVipEnd) {
		this.UserVipEnd = UserVipEnd;
	}
}
