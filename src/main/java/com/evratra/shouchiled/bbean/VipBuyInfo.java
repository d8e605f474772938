/*
 * Holds one VIP purchase option: ID, title, summary, VipVision, price and sale values. All six are
 * Strings, including the ID, price and sale, so callers must parse them before comparing or
 * calculating with them. Unset fields remain null.
 */
package com.evratra.shouchiled.bbean;

public class VipBuyInfo {

	private String VipID;
	private String VipTitle;
	private String VipSummary;
	private String VipVision;
	private String VipPrice;
	private String VipSale;

	public String getVipID() {
		return VipID;
	}

	public String getVipTitle() {
		return VipTitle;
	}

	public String getVipSummary() {
		return VipSummary;
	}

	public String getVipVision() {
		return VipVision;
	}

	public String getVipPrice() {
		return VipPrice;
	}

	public String getVipSale() {
		return VipSale;
	}

	public void setVipID(String VipID) {
		this.VipID = VipID;
	}

	public void setVipTitle(String VipTitle) {
		this.VipTitle = VipTitle;
	}

	public void setVipSummary(String VipSummary) {
		this.VipSummary = VipSummary;
	}

	public void setVipVision(String VipVision) {
		this.VipVision = VipVision;
	}

	public void setVipPrice(String VipPrice) {
		this.VipPrice = VipPrice;
	}

	public void setVipSale(String VipSale) {
		this.VipSale = VipSale;
	}
}
