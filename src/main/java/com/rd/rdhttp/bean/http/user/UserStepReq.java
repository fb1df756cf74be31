/*
 * Groups one step-count upload: country, time, step total, timezone offset and MAC address, plus
 * an app id. Every field has a plain getter and setter with no validation or conversion.
 */
package com.rd.rdhttp.bean.http.user;

/**
 * 上传运动步数信息接口请求Bean
 * 
 */

public class UserStepReq {

	/**
	 * Starts as the string "1", so the app id is present even if setApp is never called.
	 */
	private String app = "1";
	/** 国家 */
	private String country;
	/** 运动时间 */
	private long dateTime;
	/** 运动步数 */
	private int steps;
	/** 时区 */
	private int timezone;
	/** 手环mac地址 */
	private String mac;

	public String getApp() {
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public long getDateTime() {
		return dateTime;
	}

	public void setDateTime(long dateTime) {
		this.dateTime = dateTime;
	}

	public int getSteps() {
		return steps;
	}

	public void setSteps(int steps) {
		this.steps = steps;
	}

	public int getTimezone() {
		return timezone;
	}

	public void setTimezone(int timezone) {
		this.timezone = timezone;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

}
