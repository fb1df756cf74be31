/*
 * Models a result envelope with an int status, a message, a timestamp string and a DataDTO that
 * groups several kinds of readings. Only bp, heartRateStat and spo2 have their own classes. ecg,
 * hrv, temperature and sleep are typed Object, so their shape is whatever was stored there. Every
 * member is a plain getter or setter with no checks or derived values.
 */
package com.example.watch.bean;

public class LastDetectionResult {

    /**
     * Held as a primitive int, so an unset status reads as 0.
     */
    private int status;
    private String message;
    /**
     * Stays null until setData is called, so check it before reaching into the nested readings.
     */
    private DataDTO data;
    private String timestamp;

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

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * A static nested class, so it can be created without an outer LastDetectionResult instance.
     */
    public static class DataDTO {

        private BpDTO bp;
        /**
         * Object-typed fields need an instanceof check before casting, since a wrong cast throws
         * ClassCastException.
         */
        private Object ecg;
        private HeartRateStatDTO heartRateStat;
        private Object hrv;
        private Spo2DTO spo2;
        private Object temperature;
        private Object sleep;

        public BpDTO getBp() {
            return bp;
        }

        public void setBp(BpDTO bp) {
            this.bp = bp;
        }

        public Object getEcg() {
            return ecg;
        }

        public void setEcg(Object ecg) {
            this.ecg = ecg;
        }

        public HeartRateStatDTO getHeartRateStat() {
            return heartRateStat;
        }

        public void setHeartRateStat(HeartRateStatDTO heartRateStat) {
            this.heartRateStat = heartRateStat;
        }

        public Object getHrv() {
            return hrv;
        }

        public void setHrv(Object hrv) {
            this.hrv = hrv;
        }

        public Spo2DTO getSpo2() {
            return spo2;
        }

        public void setSpo2(Spo2DTO spo2) {
            this.spo2 = spo2;
        }

        public Object getTemperature() {
            return temperature;
        }

        public void setTemperature(Object temperature) {
            this.temperature = temperature;
        }

        public Object getSleep() {
            return sleep;
        }

        public void setSleep(Object sleep) {
            this.sleep = sleep;
        }

        public static class BpDTO {

            /**
             * Typed Integer, not int, so an absent value is held as null. Unboxing a null into an
             * int throws NullPointerException.
             */
            private Integer sbp;
            private Integer dbp;
            private Object bpHr;
            /**
             * Kept as a string; the class does not parse or check its format.
             */
            private String time;

            public Integer getSbp() {
                return sbp;
            }

            public void setSbp(Integer sbp) {
                this.sbp = sbp;
            }

            public Integer getDbp() {
                return dbp;
            }

            public void setDbp(Integer dbp) {
                this.dbp = dbp;
            }

            public Object getBpHr() {
                return bpHr;
            }

            public void setBpHr(Object bpHr) {
                this.bpHr = bpHr;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        public static class HeartRateStatDTO {

            /**
             * Only avgbpm is an Integer. maxbpm and minbpm are Object, so reading them as numbers
             * needs a type check first.
             */
            private Object maxbpm;
            private Object minbpm;
            private Integer avgbpm;
            private String time;

            public Integer getAvgbpm() {
                return avgbpm;
            }

            public void setAvgbpm(Integer avgbpm) {
                this.avgbpm = avgbpm;
            }

            public Object getMaxbpm() {
                return maxbpm;
            }

            public void setMaxbpm(Object maxbpm) {
                this.maxbpm = maxbpm;
            }

            public Object getMinbpm() {
                return minbpm;
            }

            public void setMinbpm(Object minbpm) {
                this.minbpm = minbpm;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        public static class Spo2DTO {

            /**
             * Same split as the heart-rate class: spo2Avg is an Integer, while spo2Max and spo2Min
             * are Object.
             */
            private Object spo2Max;
            private Object spo2Min;
            private Integer spo2Avg;
            /**
             * Named collectTime here rather than time as in the other two readings, so code that
             * reads timestamps must call getCollectTime for this one.
             */
            private String collectTime;

            public Integer getSpo2Avg() {
                return spo2Avg;
            }

            public void setSpo2Avg(Integer spo2Avg) {
                this.spo2Avg = spo2Avg;
            }

            public Object getSpo2Max() {
                return spo2Max;
            }

            public void setSpo2Max(Object spo2Max) {
                this.spo2Max = spo2Max;
            }

            public Object getSpo2Min() {
                return spo2Min;
            }

            public void setSpo2Min(Object spo2Min) {
                this.spo2Min = spo2Min;
            }

            public String getCollectTime() {
                return collectTime;
            }

            public void setCollectTime(String collectTime) {
                this.collectTime = collectTime;
            }
        }
    }
}
