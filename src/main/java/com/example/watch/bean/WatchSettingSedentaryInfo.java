/*
 * Reply whose data is a list of records shaped as SaveWatchSettingSedentaryInfo.
 */
package com.example.watch.bean;

import java.util.List;

public class WatchSettingSedentaryInfo extends BaseReply<List<WatchSettingSedentaryInfo.DataBean>> {

    public static class DataBean extends SaveWatchSettingSedentaryInfo {
    }
}
