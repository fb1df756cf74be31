/*
 * Collects the filters for fetching a page of dials of one style: device type, page, angle, screen
 * size and type, style, firmware, language, MAC and major version. Every field starts at 0 or an
 * empty string, so no getter returns null unless a setter is passed null. The fields match
 * DialMarketListReq except that there is no app id.
 */
package com.rd.rdhttp.bean.http.watchdial;

/**
 * 根据表盘风格获取表盘列表接口请求Bean
 * 
 */

public class DialListByStyleReq {

	/**
	 * The codes listed for device and angle type in DialMarketListReq start at 1, so the 0 default
	 * matches none of them.
	 */
	private int deviceType = 0;
	private int pageNum = 0;
	private int angleType = 0;
	private String screenSize = "";
	private String screenType = "";
	private String dialStyle = "";
	private String firmwareType = "";
	
	/*** /// 语言，支持 en:英文, zh:简体中文, ja:日语, es:西班牙语 */
	private String lang = "";
	
	/*** mac地址 */
	private String mac = "";
	
	/*** 大版本 */
	private String majorVersion = "";

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getAngleType() {
		return angleType;
	}

	public void setAngleType(int angleType) {
		this.angleType = angleType;
	}

	public String getScreenSize() {
		return screenSize;
	}

	public void setScreenSize(String screenSize) {
		this.screenSize = screenSize;
	}

	public String getScreenType() {
		return screenType;
	}

	public void setScreenType(String screenType) {
		this.screenType = screenType;
	}

	public String getDialStyle() {
		return dialStyle;
	}

	public void setDialStyle(String dialStyle) {
		this.dialStyle = dialStyle;
	}

	public String getFirmwareType() {
		return firmwareType;
	}

	public void setFirmwareType(String firmwareType) {
		this.firmwareType = firmwareType;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getMajorVersion() {
		return majorVersion;
	}

	public void setMajorVersion(String majorVersion) {
		this.majorVersion = majorVersion;
	}

}
