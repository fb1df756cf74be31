package com.example.watch.bean;

public class WomenHealthRecord {

    private int status;
    private String message;
    private String timestamp;
    private DataDTO data;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public DataDTO getData() { return data; }
    public void setData(DataDTO data) { this.data = data; }

    public static class DataDTO {
        private String lastPeriodStartDate;
        private Integer periodLength;
        private Integer cycleLength;

        public String getLastPeriodStartDate() { return lastPeriodStartDate; }
        public void setLastPeriodStartDate(String lastPeriodStartDate) { this.lastPeriodStartDate = lastPeriodStartDate; }
        public Integer getPeriodLength() { return periodLength; }
        public void setPeriodLength(Integer periodLength) { this.periodLength = periodLength; }
        public Integer getCycleLength() { return cycleLength; }
        public void setCycleLength(Integer cycleLength) { this.cycleLength = cycleLength; }
    }
}
