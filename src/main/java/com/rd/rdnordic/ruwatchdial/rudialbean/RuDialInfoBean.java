/*
 * Describes a watch face's widgets. Each Widget inherits type, x and y from
 * RuDialFormatBean.Detail and adds a width, a height and a list of Res entries, each holding a
 * file name and a data string. RuWatchEntryBean keeps one of these beside the layout bean.
 */
package com.rd.rdnordic.ruwatchdial.rudialbean;

import java.util.List;

/**
 * 表盘描述: 控件 (widget) 及其资源文件 (res)
 */
public class RuDialInfoBean {
    private List<Widget> widget;

    public List<Widget> getWidget() {
        return widget;
    }

    public void setWidget(List<Widget> widget) {
        this.widget = widget;
    }

    public static class Widget extends RuDialFormatBean.Detail {
        /**
         * width and hight have getters but no setters here, so a Widget filled only through its
         * setters reports 0 for both.
         */
        private int width;
        private int hight;
        private List<Res> res;

        public int getWidth() {
            return width;
        }

        public int getHight() {
            return hight;
        }

        public List<Res> getRes() {
            return res;
        }

        public void setRes(List<Res> res) {
            this.res = res;
        }
    }

    public static class Res {
        private String file_name;
        private String data;

        public String getFile_name() {
            return file_name;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
