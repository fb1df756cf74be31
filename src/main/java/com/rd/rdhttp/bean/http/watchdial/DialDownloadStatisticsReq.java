/*
 * Holds the dial id and firmware type for a download count; both start as empty strings rather
 * than null, so the getters return "" until set.
 */
package com.rd.rdhttp.bean.http.watchdial;

/**
 * 手表表盘下载次数统计接口请求Bean
 * 
 */

public class DialDownloadStatisticsReq {

	// 表盘ID
	private String dialId = "";
	// 固件类型(固件号)
	private String firmwareType = "";

	public String getDialId() {
		return dialId;
	}

	public void setDialId(String dialId) {
		this.dialId = dialId;
	}

	public String getFirmwareType() {
		return firmwareType;
	}

	public void setFirmwareType(String firmwareType) {
		this.firmwareType = firmwareType;
	}

}
