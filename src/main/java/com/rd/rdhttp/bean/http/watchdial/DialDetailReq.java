/*
 * Pairs a language code with a dial id for a detail lookup; both start null.
 */
package com.rd.rdhttp.bean.http.watchdial;

/**
 * 手表表盘详情接口请求Bean
 * 
 */

public class DialDetailReq {

	private String lang;
	private String dialId;

	public String getDialId() {
		return dialId;
	}

	public void setDialId(String dialId) {
		this.dialId = dialId;
	}

	public String getLang() {
		return lang;
	}

	/**
	 * The parameter is named type but is stored in lang.
	 */
	public void setLang(String type) {
		this.lang = type;
	}

}
