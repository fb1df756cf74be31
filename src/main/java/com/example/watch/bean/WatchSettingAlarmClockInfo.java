package com.example.watch.bean;

import java.util.List;

public class WatchSettingAlarmClockInfo extends BaseReply<List<WatchSettingAlarmClockInfo.DataDTO>> {

    public static class DataDTO {
        private String id;
        private String patientId;
        private String deviceId;
        private String userId;
        private String repeatSetting;
        private String timeHour;
        private String timeMin;
        private Integer isOpen;
        private Integer isOnce;
        private String remark;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getPatientId() { return patientId; }
        public void setPatientId(String patientId) { this.patientId = patientId; }
        public String getDeviceId() { return deviceId; }
        public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
        public String getUserId() { return userId; }
        public void setUserId(String userId) { this.userId = userId; }
        public String getRepeatSetting() { return repeatSetting; }
        public void setRepeatSetting(String repeatSetting) { this.repeatSetting = repeatSetting; }
        public String getTimeHour() { return timeHour; }
        public void setTimeHour(String timeHour) { this.timeHour = timeHour; }
        public String getTimeMin() { return timeMin; }
        public void setTimeMin(String timeMin) { this.timeMin = timeMin; }
        public Integer getIsOpen() { return isOpen; }
        public void setIsOpen(Integer isOpen) { this.isOpen = isOpen; }
        public Integer getIsOnce() { return isOnce; }
        public void setIsOnce(Integer isOnce) { this.isOnce = isOnce; }
        public String getRemark() { return remark; }
        public void setRemark(String remark) { this.remark = remark; }
    }
}
