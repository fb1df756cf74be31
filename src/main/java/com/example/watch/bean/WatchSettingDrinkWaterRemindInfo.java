/*
 * Reply with one drink-water reminder setting shaped as SaveWatchSettingDrinkWaterInfo.
 */
package com.example.watch.bean;

public class WatchSettingDrinkWaterRemindInfo extends BaseReply<WatchSettingDrinkWaterRemindInfo.DataBean> {

    public static class DataBean extends SaveWatchSettingDrinkWaterInfo {
    }
}
