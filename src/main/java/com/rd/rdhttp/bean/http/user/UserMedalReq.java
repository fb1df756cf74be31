/*
 * Holds a language code, an int obtain flag and a MAC address behind plain getters and setters;
 * nothing is validated, and unset strings stay null.
 */
package com.rd.rdhttp.bean.http.user;

/**
 * 获取用户获得的勋章明细表请求Bean
 */

public class UserMedalReq {

	/** 语种 */
	private String lang;
	/** 是否获得勋章 */
	private int obtain;
	/** 手环mac地址 */
	private String mac;

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public int getObtain() {
		return obtain;
	}

	public void setObtain(int obtain) {
		this.obtain = obtain;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

}
