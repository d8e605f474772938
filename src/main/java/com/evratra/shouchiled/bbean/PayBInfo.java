/*
 * Plain holder for the details of one payment order: order ID, price, two pay URLs, seller and
 * partner identifiers, a private key, WXPartner and WXKey values and a money token. Every field is
 * a String stored exactly as set. No field is checked or derived, and unset fields stay null.
 */
package com.evratra.shouchiled.bbean;

public class PayBInfo {

	private String OrderID;
	/**
	 * Price is text such as "9.90", not a number, so any arithmetic or numeric comparison needs
	 * the caller to parse it first.
	 */
	private String Price;
	private String PayUrl;
	private String PayUrl2;
	private String Seller;
	private String Partner;
	private String PrivateKey;
	private String WXPartner;
	private String WXKey;
	private String MoneyToken;

	public String getOrderID() {
		return OrderID;
	}

	public String getPrice() {
		return Price;
	}

	public String getPayUrl() {
		return PayUrl;
	}

	public String getPayUrl2() {
		return PayUrl2;
	}

	public String getSeller() {
		return Seller;
	}

	public String getPartner() {
		return Partner;
	}

	public String getPrivateKey() {
		return PrivateKey;
	}

	public String getWXPartner() {
		return WXPartner;
	}

	public String getWXKey() {
		return WXKey;
	}

	public String getMoneyToken() {
		return MoneyToken;
	}

	public void setOrderID(String OrderID) {
		this.OrderID = OrderID;
	}

	public void setPrice(String Price) {
		this.Price = Price;
	}

	public void setPayUrl(String PayUrl) {
		this.PayUrl = PayUrl;
	}

	public void setPayUrl2(String PayUrl2) {
		this.PayUrl2 = PayUrl2;
	}

	public void setSeller(String Seller) {
		this.Seller = Seller;
	}

	public void setPartner(String Partner) {
		this.Partner = Partner;
	}

	public void setPrivateKey(String PrivateKey) {
		this.PrivateKey = PrivateKey;
	}

	public void setWXPartner(String WXPartner) {
		this.WXPartner = WXPartner;
	}

	public void setWXKey(String WXKey) {
		this.WXKey = WXKey;
	}

	public void setMoneyToken(String MoneyToken) {
		this.MoneyToken = MoneyToken;
	}
}
