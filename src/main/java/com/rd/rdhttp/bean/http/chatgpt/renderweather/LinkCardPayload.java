package com.rd.rdhttp.bean.http.chatgpt.renderweather;

/**
 * 天气
 */
public class LinkCardPayload {
}
