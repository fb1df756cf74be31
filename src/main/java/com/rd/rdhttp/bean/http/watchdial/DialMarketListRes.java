/*
 * Carries one style group of the market home page: a style name, a title and its DialData list,
 * all Serializable.
 */
package com.rd.rdhttp.bean.http.watchdial;

import com.rd.rdhttp.bean.other.DialData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 表盘市场首页获取表盘数据接口响应Bean
 * 
 */

public class DialMarketListRes implements Serializable {

	// 智能、商务、科技、金属、运动、个人、数字、卡通、节日
	private String dialStyle = "";
	/**
	 * Starts as an empty ArrayList, so getResult stays non-null unless setResult is given null.
	 */
	private List<DialData> result = new ArrayList<DialData>();
	private String title = "";

	public String getDialStyle() {
		return dialStyle;
	}

	public void setDialStyle(String dialStyle) {
		this.dialStyle = dialStyle;
	}

	public List<DialData> getResult() {
		return result;
	}

	public void setResult(List<DialData> result) {
		this.result = result;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
