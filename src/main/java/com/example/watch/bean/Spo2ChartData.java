package com.example.watch.bean;

import java.util.List;

public class Spo2ChartData {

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
        private List<String> timeList;
        private List<Integer> spo2AvgList;

        public List<String> getTimeList() { return timeList; }
        public void setTimeList(List<String> timeList) { this.timeList = timeList; }
        public List<Integer> getSpo2AvgList() { return spo2AvgList; }
        public void setSpo2AvgList(List<Integer> spo2AvgList) { this.spo2AvgList = spo2AvgList; }
    }
}
