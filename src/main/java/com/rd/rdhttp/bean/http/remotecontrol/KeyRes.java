/*
 * Holds a list of KeyBean entries under keys; the list is null until set.
 */
package com.rd.rdhttp.bean.http.remotecontrol;

import java.util.List;

public class KeyRes {
    private List<KeyBean> keys;

    public List<KeyBean> getKeys() {
        return keys;
    }

    public void setKeys(List<KeyBean> keys) {
        this.keys = keys;
    }
}
