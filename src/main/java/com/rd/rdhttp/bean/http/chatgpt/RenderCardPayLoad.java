package com.rd.rdhttp.bean.http.chatgpt;

/**
 * Holds no fields or methods, so an instance carries no data.
 */
public class RenderCardPayLoad {
}
