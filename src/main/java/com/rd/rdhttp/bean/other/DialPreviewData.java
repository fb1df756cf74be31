/*
 * Pairs a dial id with its preview image path; both start as empty strings, so the getters never
 * return null unless a setter passes null.
 */
package com.rd.rdhttp.bean.other;

/**
 * 手表表盘预览图表Bean
 * 
 */

public class DialPreviewData {

	/** 表盘ID */
	private String dialId = "";
	/** 镜像图路径 */
	private String imagePath = "";

	public String getDialId() {
		return dialId;
	}

	public void setDialId(String dialId) {
		this.dialId = dialId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

}
