/*
 * Holds extra purchase page data: four description strings, a DefaultID and a WXPay value.
 * DefaultID and WXPay are ints stored as given, so the code that reads them decides what each
 * number selects. Unset fields stay null or 0.
 */
package com.evratra.shouchiled.bbean;

public class VipBuyExtInfo {

	private String Des1;
	private String Des2;
	private String Des3;
	private String Des4;
	private int DefaultID;
	private int WXPay;

	public String getDes1() {
		return Des1;
	}

	public String getDes2() {
		return Des2;
	}

	public String getDes3() {
		return Des3;
	}

	public String getDes4() {
		return Des4;
	}

	public int getDefaultID() {
		return DefaultID;
	}

	public int getWXPay() {
		return WXPay;
	}

	public void setDes1(String Des1) {
		this.Des1 = Des1;
	}

	public void setDes2(String Des2) {
		this.Des2 = Des2;
	}

	public void setDes3(String Des3) {
		this.Des3 = Des3;
	}

	public void setDes4(String Des4) {
		this.Des4 = Des4;
	}

	public void setDefaultID(int DefaultID) {
		this.DefaultID = DefaultID;
	}

	public void setWXPay(int WXPay) {
		this.WXPay = WXPay;
	}
}
