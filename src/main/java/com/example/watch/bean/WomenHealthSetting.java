/*
 * Reply carrying one women's health settings record: ids, an isOpen code, period and cycle fields,
 * reminder lead days and a remind time.
 */
package com.example.watch.bean;

public class WomenHealthSetting extends BaseReply<WomenHealthSetting.DataDTO> {

    public static class DataDTO {
        /**
         * id names this settings record itself, apart from patientId and deviceId.
         */
        private String id;
        private String patientId;
        private String deviceId;
        /**
         * isOpen is a boxed Integer code, not a boolean, so it can be null, and its values are not
         * defined here.
         */
        private Integer isOpen;
        /**
         * These three fields match WomenHealthRecord.DataDTO by name and type, so values can be
         * carried between the two directly.
         */
        private String lastPeriodStartDate;
        private Integer periodLength;
        private Integer cycleLength;
        /**
         * Both reminder lead fields are strings, not numbers, so a value like 3 days is held as
         * text and not parsed here.
         */
        private String periodRemindBeforeDays;
        private String ovulationRemindBeforeDays;
        /**
         * remindTime is a plain string, and its time format is not checked.
         */
        private String remindTime;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getPatientId() { return patientId; }
        public void setPatientId(String patientId) { this.patientId = patientId; }
        public String getDeviceId() { return deviceId; }
        public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
        public Integer getIsOpen() { return isOpen; }
        public void setIsOpen(Integer isOpen) { this.isOpen = isOpen; }
        public String getLastPeriodStartDate() { return lastPeriodStartDate; }
        public void setLastPeriodStartDate(String lastPeriodStartDate) { this.lastPeriodStartDate = lastPeriodStartDate; }
        public Integer getPeriodLength() { return periodLength; }
        public void setPeriodLength(Integer periodLength) { this.periodLength = periodLength; }
        public Integer getCycleLength() { return cycleLength; }
        public void setCycleLength(Integer cycleLength) { this.cycleLength = cycleLength; }
        public String getPeriodRemindBeforeDays() { return periodRemindBeforeDays; }
        public void setPeriodRemindBeforeDays(String periodRemindBeforeDays) { this.periodRemindBeforeDays = periodRemindBeforeDays; }
        public String getOvulationRemindBeforeDays() { return ovulationRemindBeforeDays; }
        public void setOvulationRemindBeforeDays(String ovulationRemindBeforeDays) { this.ovulationRemindBeforeDays = ovulationRemindBeforeDays; }
        public String getRemindTime() { return remindTime; }
        public void setRemindTime(String remindTime) { this.remindTime = remindTime; }
    }
}
