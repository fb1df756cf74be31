/*
 * Wraps a list of AppNotificationBean that starts empty, so getList returns null only after
 * setList has been passed null.
 */
package com.rd.rdbluetooth.bean.notification;

import java.util.ArrayList;

public class AppNotificationListBean {
    private ArrayList<AppNotificationBean> list = new ArrayList<>();

    public ArrayList<AppNotificationBean> getList() {
        return list;
    }

    public void setList(ArrayList<AppNotificationBean> list) {
        this.list = list;
    }
}
