/*
 * Typed reply with parallel lists of time labels and avgbpm integers for a chart, inside
 * BaseReply's status envelope.
 */
package com.example.watch.bean;

import java.util.List;

public class HRChartData extends BaseReply<HRChartData.DataDTO> {

    public static class DataDTO {
        private List<String> timeList;
        /**
         * List<Integer> allows null elements.
         */
        private List<Integer> avgbpmList;

        public List<String> getTimeList() { return timeList; }
        public void setTimeList(List<String> timeList) { this.timeList = timeList; }
        public List<Integer> getAvgbpmList() { return avgbpmList; }
        public void setAvgbpmList(List<Integer> avgbpmList) { this.avgbpmList = avgbpmList; }
    }
}
