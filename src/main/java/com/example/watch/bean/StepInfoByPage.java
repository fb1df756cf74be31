/*
 * Reply whose data wraps a list of step entries. Each entry has step and target counts, a Double
 * distance and a calorie string.
 */
package com.example.watch.bean;

import java.util.List;

public class StepInfoByPage extends BaseReply<StepInfoByPage.DataDTO> {

    public static class DataDTO {
        /**
         * getList returns null until a list is set.
         */
        private List<ListDTO> list;

        public List<ListDTO> getList() { return list; }
        public void setList(List<ListDTO> list) { this.list = list; }

        public static class ListDTO {
            /**
             * The types are mixed: counts are Integer, distance is Double, and calorie stays a
             * string, so callers convert each differently.
             */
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
