/*
 * Reply reusing WatchSettingDisturb.DataBean as its payload shape and adding no fields.
 */
package com.example.watch.bean;

public class WatchSettingFlipScreen extends BaseReply<WatchSettingFlipScreen.DataBean> {

    public static class DataBean extends WatchSettingDisturb.DataBean {
    }
}
