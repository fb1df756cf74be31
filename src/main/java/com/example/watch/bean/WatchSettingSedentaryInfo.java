package com.example.watch.bean;

import java.util.List;

public class WatchSettingSedentaryInfo extends BaseReply<List<WatchSettingSedentaryInfo.DataBean>> {

    public static class DataBean {
        private String id;
        private String patientId;
        private String deviceId;
        private String startTime;
        private String endTime;
        private String repeatSetting;
        private Integer isOpen;
        private Integer isOnce;
        private Integer remindFrequency;
        private Integer sittingThreshold;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getPatientId() { return patientId; }
        public void setPatientId(String patientId) { this.patientId = patientId; }
        public String getDeviceId() { return deviceId; }
        public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
        public String getStartTime() { return startTime; }
        public void setStartTime(String startTime) { this.startTime = startTime; }
        public String getEndTime() { return endTime; }
        public void setEndTime(String endTime) { this.endTime = endTime; }
        public String getRepeatSetting() { return repeatSetting; }
        public void setRepeatSetting(String repeatSetting) { this.repeatSetting = repeatSetting; }
        public Integer getIsOpen() { return isOpen; }
        public void setIsOpen(Integer isOpen) { this.isOpen = isOpen; }
        public Integer getIsOnce() { return isOnce; }
        public void setIsOnce(Integer isOnce) { this.isOnce = isOnce; }
        public Integer getRemindFrequency() { return remindFrequency; }
        public void setRemindFrequency(Integer remindFrequency) { this.remindFrequency = remindFrequency; }
        public Integer getSittingThreshold() { return sittingThreshold; }
        public void setSittingThreshold(Integer sittingThreshold) { this.sittingThreshold = sittingThreshold; }
    }
}
