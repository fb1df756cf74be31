/*
 * Holds a single app id string, defaulting to "1", behind a getter and setter.
 */
package com.rd.rdhttp.bean.http.watchdial;

/**
 * 首页心品推荐接口请求Bean
 */

public class DialBannerReq {

	private String app = "1";

	public String getApp() {
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}

}
