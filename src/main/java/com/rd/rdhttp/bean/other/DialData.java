/*
 * Describes one watch dial: text fields, download and preview paths, MD5, counters and format
 * flags. Every field has a non-null default. Flags stored as strings (format, type, screen size)
 * must be compared as strings, for example "0" and not 0. It is Serializable, so it can travel
 * inside DialMarketListRes.
 */
package com.rd.rdhttp.bean.other;

import java.io.Serializable;

/**
 * 表盘表Bean
 * 
 */

public class DialData implements Serializable {

	/** 表盘描述 */
	private String dialDesc = "";
	/** 表盘ID */
	private String dialId = "";
	/** 表盘名称 */
	private String dialName = "";
	/** 智能、商务、科技、金属、运动、个人、数字、卡通、节日 */
	private String dialStyle = "";
	/*** 表盘下载文件路径 */
	private String filePath = "";
	/** 表盘预览图路径 */
	private String imagePath = "";
	/** 睡眠风格（表盘睡眠、简单界面睡眠） */
	private String screenType = "";
	/** 文件md5 */
	private String md5 = "";
	/** 下载次数 */
	private int downNum = 0;
	/** 文件大小 */
	private int fileSize = 0;
	/** 是否下载了这个表盘 1表示是 */
	private int isDownload = 0;
	/** 表盘格式1老的表盘格式0固件升级表盘格式 */
	private String dialFormat = "0";
	/** 表盘类型1表示希伯来，0表示其他全部 */
	private String dialType = "0";
	/** 表盘屏幕尺寸 0：1.45寸_400X400; 1:1.69寸_240*280; 2:1.76寸_240*296 */
	private String screenSize = "";
	// 是否是自定义表盘
	private boolean isCustom = false;

	public String getDialDesc() {
		return dialDesc;
	}

	public void setDialDesc(String dialDesc) {
		this.dialDesc = dialDesc;
	}

	public String getDialId() {
		return dialId;
	}

	public void setDialId(String dialId) {
		this.dialId = dialId;
	}

	public String getDialName() {
		return dialName;
	}

	public void setDialName(String dialName) {
		this.dialName = dialName;
	}

	public String getDialStyle() {
		return dialStyle;
	}

	public void setDialStyle(String dialStyle) {
		this.dialStyle = dialStyle;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getScreenType() {
		return screenType;
	}

	public void setScreenType(String screenType) {
		this.screenType = screenType;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	/**
	 * downNum and fileSize are ints, so a count or size above 2147483647 cannot be stored here.
	 */
	public int getDownNum() {
		return downNum;
	}

	public void setDownNum(int downNum) {
		this.downNum = downNum;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * 1 means downloaded; the default 0 reads as not downloaded until set.
	 */
	public int getIsDownload() {
		return isDownload;
	}

	public void setIsDownload(int isDownload) {
		this.isDownload = isDownload;
	}

	/**
	 * Compared as a string; an unset dial reports "0".
	 */
	public String getDialFormat() {
		return dialFormat;
	}

	public void setDialFormat(String dialFormat) {
		this.dialFormat = dialFormat;
	}

	public String getDialType() {
		return dialType;
	}

	public void setDialType(String dialType) {
		this.dialType = dialType;
	}

	/**
	 * Holds a code string such as "1", not a measured size.
	 */
	public String getScreenSize() {
		return screenSize;
	}

	public void setScreenSize(String screenSize) {
		this.screenSize = screenSize;
	}

	/**
	 * Under JavaBeans naming, isCustom and setCustom define a boolean property named custom, not
	 * isCustom, so bean-based mapping uses that name.
	 */
	public boolean isCustom() {
		return isCustom;
	}

	public void setCustom(boolean custom) {
		isCustom = custom;
	}
}
