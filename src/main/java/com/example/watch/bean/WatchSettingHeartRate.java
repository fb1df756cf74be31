package com.example.watch.bean;

public class WatchSettingHeartRate extends BaseReply<WatchSettingHeartRate.DataBean> {

    public static class DataBean {
        private String id;
        private String patientId;
        private String deviceId;
        private String startTime;
        private String endTime;
        private Integer isOpen;
        private Integer testFrequency;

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
        public Integer getIsOpen() { return isOpen; }
        public void setIsOpen(Integer isOpen) { this.isOpen = isOpen; }
        public Integer getTestFrequency() { return testFrequency; }
        public void setTestFrequency(Integer testFrequency) { this.testFrequency = testFrequency; }
    }
}
