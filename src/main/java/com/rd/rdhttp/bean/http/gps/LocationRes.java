/*
 * The reply's status, info and infocode describe the outcome, and the nested Result holds type,
 * location, radius and desc, all as strings. There are only getters, so values arrive by
 * reflection. location and radius are text, so any numeric use requires the caller to parse them.
 */
package com.rd.rdhttp.bean.http.gps;

/**
 * 高德智能硬件定位响应
 */
public class LocationRes {
    private String status;
    private String info;
    private String infocode;
    private Result result;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public String getInfocode() {
        return infocode;
    }

    public Result getResult() {
        return result;
    }

    /**
     * Result is a static nested class, so a mapper can build it without an enclosing instance;
     * result stays null when absent.
     */
    public static class Result {
        private String type;
        private String location;
        private String radius;
        private String desc;

        public String getType() {
            return type;
        }

        public String getLocation() {
            return location;
        }

        public String getRadius() {
            return radius;
        }

        public String getDesc() {
            return desc;
        }
    }
}
