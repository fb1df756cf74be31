/*
 * Typed reply whose data is three lists for a chart: time labels plus sbp and dbp integer values,
 * with status, message and timestamp inherited from BaseReply.
 */
package com.example.watch.bean;

import java.util.List;

public class BPChartData extends BaseReply<BPChartData.DataDTO> {

    /**
     * The three lists are independent fields, so equal lengths and index alignment depend on
     * whoever fills them.
     */
    public static class DataDTO {
        private List<String> timeList;
        private List<Integer> sbpList;
        private List<Integer> dbpList;

        public List<String> getTimeList() { return timeList; }
        public void setTimeList(List<String> timeList) { this.timeList = timeList; }
        public List<Integer> getSbpList() { return sbpList; }
        public void setSbpList(List<Integer> sbpList) { this.sbpList = sbpList; }
        public List<Integer> getDbpList() { return dbpList; }
        public void setDbpList(List<Integer> dbpList) { this.dbpList = dbpList; }
    }
}
