/*
 * Holds a connection-state image path and a switch code string.
 */
package com.rd.rdhttp.bean.other;

/**
 * 获取手环连接状态图片Bean
 * 
 */

public class ConStateImageData {

	/** 手环蓝牙开关0都关，1蓝牙打开，2电池打开，3蓝牙电池全开 */
	private String deviceSwitch = "0";
	/** 连接状态图片路径 */
	private String image = "";

	/**
	 * Returned as a string; "3" is the sum of codes 1 and 2.
	 */
	public String getDeviceSwitch() {
		return deviceSwitch;
	}

	public void setDeviceSwitch(String deviceSwitch) {
		this.deviceSwitch = deviceSwitch;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
