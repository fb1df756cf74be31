/*
 * Reply whose data is a list of alarm records shaped as AppendAlarmClock.
 */
package com.example.watch.bean;

import java.util.List;

public class WatchSettingAlarmClockInfo extends BaseReply<List<WatchSettingAlarmClockInfo.DataDTO>> {

    public static class DataDTO extends AppendAlarmClock {
    }
}
