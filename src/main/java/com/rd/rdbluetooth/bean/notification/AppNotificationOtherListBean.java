/*
 * Wraps a list of AppNotificationOtherBean that starts empty, so getList returns null only after
 * setList has been passed null.
 */
package com.rd.rdbluetooth.bean.notification;

import java.util.ArrayList;

public class AppNotificationOtherListBean {
    private ArrayList<AppNotificationOtherBean> list = new ArrayList<>();

    public ArrayList<AppNotificationOtherBean> getList() {
        return list;
    }

    public void setList(ArrayList<AppNotificationOtherBean> list) {
        this.list = list;
    }
}
