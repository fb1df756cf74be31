/*
 * A contract for collecting request header key/value pairs and reading them back as a map.
 */
package com.rd.rdhttp.impl;

import java.util.HashMap;

/**
 * 设置请求头参数
 */
public interface HeaderParams {
    void addHeader(String key, String value);

    HashMap<String, String> getHeaders();
}
