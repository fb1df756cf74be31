/*
 * Models a response that returns a list of sleep records together with an int status, a message
 * and a timestamp string. Each DataDTO record holds the seventeen fields of ReportSleepData, with
 * the same names and types, plus an id and a createTime. The class has no conversion between the
 * two; any mapping copies fields one by one. Every method is a plain getter or setter.
 */
package com.example.watch.bean;

import java.util.List;

public class SleepRecordsInfo {

    /**
     * Primitive int, so an unset status reads as 0 rather than null.
     */
    private int status;
    private String message;
    private String timestamp;
    /**
     * Null until setData is called. A null list and an empty list are different states, so check
     * for both before iterating.
     */
    private List<DataDTO> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public List<DataDTO> getData() {
        // Returns the stored list itself, so adding or removing records through it changes this
        // object.
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * A static nested class, so instances exist without an outer SleepRecordsInfo. Each instance
     * is one record in the data list.
     */
    public static class DataDTO {

        /**
         * Declaration order scatters each stage's hour and minute, for example deepSleepMinute
         * comes after deviceId. That order has no effect on behaviour.
         */
        private Integer deepSleepHour;
        private String deviceId;
        private Integer deepSleepMinute;
        private Integer lightSleepHour;
        /**
         * Every numeric field here is an Integer and may be null when not set. Unboxing one into
         * an int throws NullPointerException.
         */
        private Integer awakeHour;
        private String wakeTime;
        private String patientId;
        private Integer lightSleepMinute;
        private String sleepDate;
        private Integer remSleepHour;
        private Integer remSleepMinute;
        private Integer awakeMinute;
        private Integer awakeCount;
        private Integer totalSleepHour;
        /**
         * Present only in this record class, not in ReportSleepData. It is a String, so compare
         * ids with equals, not ==.
         */
        private String id;
        private String sleepTime;
        private Integer totalSleepMinute;
        private String dataInfo;
        /**
         * Also absent from ReportSleepData; it is kept as a raw string with no parsing.
         */
        private String createTime;

        public Integer getDeepSleepHour() {
            return deepSleepHour;
        }

        public void setDeepSleepHour(Integer deepSleepHour) {
            this.deepSleepHour = deepSleepHour;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public Integer getDeepSleepMinute() {
            return deepSleepMinute;
        }

        public void setDeepSleepMinute(Integer deepSleepMinute) {
            this.deepSleepMinute = deepSleepMinute;
        }

        public Integer getLightSleepHour() {
            return lightSleepHour;
        }

        public void setLightSleepHour(Integer lightSleepHour) {
            this.lightSleepHour = lightSleepHour;
        }

        public Integer getAwakeHour() {
            return awakeHour;
        }

        public void setAwakeHour(Integer awakeHour) {
            this.awakeHour = awakeHour;
        }

        public String getWakeTime() {
            return wakeTime;
        }

        public void setWakeTime(String wakeTime) {
            this.wakeTime = wakeTime;
        }

        public String getPatientId() {
            return patientId;
        }

        public void setPatientId(String patientId) {
            this.patientId = patientId;
        }

        public Integer getLightSleepMinute() {
            return lightSleepMinute;
        }

        public void setLightSleepMinute(Integer lightSleepMinute) {
            this.lightSleepMinute = lightSleepMinute;
        }

        public String getSleepDate() {
            return sleepDate;
        }

        public void setSleepDate(String sleepDate) {
            this.sleepDate = sleepDate;
        }

        public Integer getRemSleepHour() {
            return remSleepHour;
        }

        public void setRemSleepHour(Integer remSleepHour) {
            this.remSleepHour = remSleepHour;
        }

        public Integer getRemSleepMinute() {
            return remSleepMinute;
        }

        public void setRemSleepMinute(Integer remSleepMinute) {
            this.remSleepMinute = remSleepMinute;
        }

        public Integer getAwakeMinute() {
            return awakeMinute;
        }

        public void setAwakeMinute(Integer awakeMinute) {
            this.awakeMinute = awakeMinute;
        }

        public Integer getAwakeCount() {
            return awakeCount;
        }

        public void setAwakeCount(Integer awakeCount) {
            this.awakeCount = awakeCount;
        }

        public Integer getTotalSleepHour() {
            return totalSleepHour;
        }

        public void setTotalSleepHour(Integer totalSleepHour) {
            this.totalSleepHour = totalSleepHour;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSleepTime() {
            return sleepTime;
        }

        public void setSleepTime(String sleepTime) {
            this.sleepTime = sleepTime;
        }

        public Integer getTotalSleepMinute() {
            return totalSleepMinute;
        }

        public void setTotalSleepMinute(Integer totalSleepMinute) {
            this.totalSleepMinute = totalSleepMinute;
        }

        public String getDataInfo() {
            return dataInfo;
        }

        public void setDataInfo(String dataInfo) {
            this.dataInfo = dataInfo;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Setters store the value as given, including null, without any checks.
         */
        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
