/*
 * App entry identified by a page name and an app name string, with a check flag that starts false.
 */
package com.rd.rdbluetooth.bean.notification;

public class AppNotificationOtherBean {
    private String pageName;
    private String appName;
    private boolean check = false;

    public AppNotificationOtherBean(String pageName, String appName) {
        this.pageName = pageName;
        this.appName = appName;
    }

    public String getPageName() {
        return pageName;
    }

    public boolean isCheck() {
        return check;
    }
}
