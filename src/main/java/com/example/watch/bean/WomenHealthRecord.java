/*
 * Reply with a last period start date string, plus period and cycle lengths as boxed integers.
 */
package com.example.watch.bean;

public class WomenHealthRecord extends BaseReply<WomenHealthRecord.DataDTO> {

    public static class DataDTO {
        private String lastPeriodStartDate;
        /**
         * The lengths are boxed, so absent values read as null. A cycle of 28 and a period of 5
         * arrive as separate numbers, with no check that the period is shorter.
         */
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
