package com.example.watch.bean;

import java.util.List;

public class StepInfoByPage {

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
        private List<ListDTO> list;

        public List<ListDTO> getList() { return list; }
        public void setList(List<ListDTO> list) { this.list = list; }

        public static class ListDTO {
            private Integer step;
            private Double distance;
            private Integer targetStep;
            private String calorie;

            public Integer getStep() { return step; }
            public void setStep(Integer step) { this.step = step; }
            public Double getDistance() { return distance; }
            public void setDistance(Double distance) { this.distance = distance; }
            public Integer getTargetStep() { return targetStep; }
            public void setTargetStep(Integer targetStep) { this.targetStep = targetStep; }
            public String getCalorie() { return calorie; }
        }
    }
}
