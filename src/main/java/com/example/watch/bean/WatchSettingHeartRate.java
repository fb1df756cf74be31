/*
 * Reply whose payload extends WatchSettingDisturb.DataBean with one extra field, a boxed
 * testFrequency integer that may be null.
 */
package com.example.watch.bean;

public class WatchSettingHeartRate extends BaseReply<WatchSettingHeartRate.DataBean> {

    public static class DataBean extends WatchSettingDisturb.DataBean {
        private Integer testFrequency;

        public Integer getTestFrequency() { return testFrequency; }
        public void setTestFrequency(Integer testFrequency) { this.testFrequency = testFrequency; }
    }
}
