/*
 * Collects the filters for the dial-market home page: device and angle codes, page number, screen
 * size and sleep style, dial style, firmware number, language, MAC, major firmware version and app
 * id. All fields start at 0 or an empty string and are copied in and out by plain accessors, with
 * no range checks on the documented codes.
 */
package com.rd.rdhttp.bean.http.watchdial;

/**
 * 表盘市场首页获取表盘数据接口请求Bean
 * 
 */

public class DialMarketListReq {

	// 设备类型（1:智能手环-R11, 2:智能手环-R11C, 3:智能手环-R13, 4:智能手环-R23, 5:智能手表-竖,
	// 6:智能手表-方, 7:智能手表-横）
	private int deviceType = 0;
	/**
	 * No range check is made, so a negative or 0 page passes through unchanged.
	 */
	private int pageNum = 0;
	// 表盘角度（1:竖屏表盘, 2:方屏表盘, 3:横屏表盘）
	private int angleType = 0;
	/**
	 * Kept as a string, not as an int code like device and angle type.
	 */
	private String screenSize = "";
	// 睡眠风格（1:表盘睡眠, 2:简单界面睡眠）
	private String screenType = "";
	// 表盘风格（1:智能、 2:商务、 3:科技、 4:金属、 5:运动、 6:个人、 7:数字、 8:卡通、 9:节日）
	private String dialStyle = "";
	// 固件号（999:主机ID）
	private String firmwareType = "";
	/*** /// 语言，支持 en:英文, zh:简体中文, ja:日语, es:西班牙语 */
	private String lang = "";
	// 手环mac地址
	private String mac = "";
	// 固件大版本
	private String majorVersion = "";
	// 应用Id
	private String app = "";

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

	/**
	 * Returns "" until setApp is called, unlike the "1" default in DialBannerReq and UserStepReq.
	 */
	public String getApp() {
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}

}
