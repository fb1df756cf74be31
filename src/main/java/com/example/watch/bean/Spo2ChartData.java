/*
 * Typed reply with parallel lists of time labels and spo2AvgList integers for a chart, inside
 * BaseReply's status envelope.
 */
package com.example.watch.bean;

import java.util.List;

public class Spo2ChartData extends BaseReply<Spo2ChartData.DataDTO> {

    public static class DataDTO {
        private List<String> timeList;
        /**
         * Boxed integers, so elements may be null.
         */
        private List<Integer> spo2AvgList;

        public List<String> getTimeList() { return timeList; }
        public void setTimeList(List<String> timeList) { this.timeList = timeList; }
        public List<Integer> getSpo2AvgList() { return spo2AvgList; }
        public void setSpo2AvgList(List<Integer> spo2AvgList) { this.spo2AvgList = spo2AvgList; }
    }
}
