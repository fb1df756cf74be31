/*
 * Holds a watch-face layout as plain getters and setters: a list of Data entries, each pairing a
 * location number with its Detail items, and each Detail giving a type string plus x and y
 * coordinates. Nothing is validated, so every list stays null until it is set.
 */
package com.rd.rdnordic.ruwatchdial.rudialbean;

import java.util.List;

/**
 * 表盘布局: 每个图层 (location) 内各控件的坐标
 */
public class RuDialFormatBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        private int location;
        private List<Detail> detail;

        public int getLocation() {
            return location;
        }

        public void setLocation(int location) {
            this.location = location;
        }

        public List<Detail> getDetail() {
            return detail;
        }

        public void setDetail(List<Detail> detail) {
            this.detail = detail;
        }
    }

    /**
     * Base class of RuDialInfoBean.Widget, so a widget shares the type, x and y fields and
     * accessors defined here.
     */
    public static class Detail {
        private String type;
        private int x;
        private int y;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }
    }
}
