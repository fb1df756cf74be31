/*
 * Pairs a MAC string with an int legal flag from a MAC check; both start null or 0.
 */
package com.rd.rdhttp.bean.other;

/**
 * 校验mac地址是否合法Bean
 */

public class AlipayMacBean {

	private int legal;
	private String mac;

	public int getLegal() {
		return legal;
	}

	public void setLegal(int legal) {
		this.legal = legal;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

}
