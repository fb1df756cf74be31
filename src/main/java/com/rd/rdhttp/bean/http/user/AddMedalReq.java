/*
 * Carries a medal id, the time it was obtained and a band MAC address through plain getters and
 * setters, with no checks; unset fields stay 0 or null.
 */
package com.rd.rdhttp.bean.http.user;

/**
 * 添加勋章接口请求Bean
 * 
 */

public class AddMedalReq {

	/** 勋章id */
	private int medalId;
	/** 获取勋章时间 */
	private long obtainTime;
	/** 手环mac地址 */
	private String mac;

	public int getMedalId() {
		return medalId;
	}

	public void setMedalId(int medalId) {
		this.medalId = medalId;
	}

	public long getObtainTime() {
		return obtainTime;
	}

	public void setObtainTime(long obtainTime) {
		this.obtainTime = obtainTime;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

}
