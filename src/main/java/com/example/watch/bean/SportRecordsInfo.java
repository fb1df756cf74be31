/*
 * Reply whose data is a list of sport records, each with a type code, distance, duration, calorie,
 * pace and start time.
 */
package com.example.watch.bean;

import java.util.List;

/**
 * The payload is List<DataDTO>, so getData returns the whole list, which may be empty or null.
 */
public class SportRecordsInfo extends BaseReply<List<SportRecordsInfo.DataDTO>> {

    public static class DataDTO {
        /**
         * Boxed Integer. The numeric type codes are not mapped to names in this class, and the
         * other metrics stay as text.
         */
        private Integer sportType;
        private String distance;
        private String duration;
        private String calorie;
        private String avgPace;
        private String startTime;

        public Integer getSportType() { return sportType; }
        public void setSportType(Integer sportType) { this.sportType = sportType; }
        public String getDistance() { return distance; }
        public void setDistance(String distance) { this.distance = distance; }
        public String getDuration() { return duration; }
        public void setDuration(String duration) { this.duration = duration; }
        public String getCalorie() { return calorie; }
        public void setCalorie(String calorie) { this.calorie = calorie; }
        public String getAvgPace() { return avgPace; }
        public void setAvgPace(String avgPace) { this.avgPace = avgPace; }
        public String getStartTime() { return startTime; }
        public void setStartTime(String startTime) { this.startTime = startTime; }
    }
}
