/*
 * Holds a list of url strings, stored by reference and null until set.
 */
package com.rd.rdhttp.bean.http.chatgpt.rendercard;

import java.util.List;

public class SwanPrefetchStructureInfo {
    private List<String> urls;

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
