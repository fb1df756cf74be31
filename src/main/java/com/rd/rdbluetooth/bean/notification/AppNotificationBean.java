/*
 * One app entry for notification settings: an integer name and icon, a page name string, and a
 * check flag that starts false and is changed through setCheck.
 */
package com.rd.rdbluetooth.bean.notification;

public class AppNotificationBean {
    private int name;
    private int icon;
    private String pageName;
    private boolean check = false;

    public AppNotificationBean(int name, int icon, String pageName) {
        this.name = name;
        this.icon = icon;
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
