/*
 * Reply carrying one base watch settings record: its id, patient and device ids, a remind mode
 * code and a screen light duration.
 */
package com.example.watch.bean;

public class WatchSettingBaseInfo extends BaseReply<WatchSettingBaseInfo.DataBean> {

    public static class DataBean {
        private String id;
        private String patientId;
        private String deviceId;
        /**
         * Both are boxed Integers that may be null. Their codes and the duration's unit are not
         * defined here.
         */
        private Integer remindMode;
        private Integer screenLightDuration;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getPatientId() { return patientId; }
        public void setPatientId(String patientId) { this.patientId = patientId; }
        public String getDeviceId() { return deviceId; }
        public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
        public Integer getRemindMode() { return remindMode; }
        public void setRemindMode(Integer remindMode) { this.remindMode = remindMode; }
        public Integer getScreenLightDuration() { return screenLightDuration; }
        public void setScreenLightDuration(Integer screenLightDuration) { this.screenLightDuration = screenLightDuration; }
    }
}
