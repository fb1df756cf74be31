/*
 * Holds a single key string, which is null until set.
 */
package com.rd.rdhttp.bean.http.remotecontrol;

public class IrKey {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
