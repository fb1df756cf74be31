/*
 * Describes one medal for display: id, name, image path, detail text and obtain time, each with a
 * plain getter and setter. medalId and obtainTime match the fields of AddMedalReq, but here the
 * strings start null instead of empty.
 */
package com.rd.rdhttp.bean.other;

/**
 * 勋章数据Bean
 */

public class MedalData {

	/** 获取方式和使用说明 */
	private String medalDetail;
	/** 勋章ID */
	private int medalId;
	/** 勋章图路径 */
	private String medalImage;
	/** 勋章名称 */
	private String medalName;
	/** 获取时间 */
	private long obtainTime;

	public String getMedalDetail() {
		return medalDetail;
	}

	public void setMedalDetail(String medalDetail) {
		this.medalDetail = medalDetail;
	}

	public int getMedalId() {
		return medalId;
	}

	public void setMedalId(int medalId) {
		this.medalId = medalId;
	}

	public String getMedalImage() {
		return medalImage;
	}

	public void setMedalImage(String medalImage) {
		this.medalImage = medalImage;
	}

	public String getMedalName() {
		return medalName;
	}

	public void setMedalName(String medalName) {
		this.medalName = medalName;
	}

	/**
	 * Stays 0 when the obtain time was never set.
	 */
	public long getObtainTime() {
		return obtainTime;
	}

	public void setObtainTime(long obtainTime) {
		this.obtainTime = obtainTime;
	}

}
