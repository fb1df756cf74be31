/*
 * Contract with one parameterless callback for app-list change signals.
 */
package com.rd.rdbluetooth.listener;

public interface OnAppNotificationListener {
    /**
     * 应用列表发生变化时回调
     */
    void onAppInfoListRe();
}
