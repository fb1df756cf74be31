// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): the automatic heart-rate measurement period.
package com.rd.rdmtk.bean.send;

public class MtkAutoHeartBean {
    private final boolean check;
    private final int start_h, start_m, end_h, end_m, time;

    public MtkAutoHeartBean(boolean check, int start_h, int start_m, int end_h, int end_m, int time) {
        this.check = check;
        this.start_h = start_h;
        this.start_m = start_m;
        this.end_h = end_h;
        this.end_m = end_m;
        this.time = time;
    }

    public boolean isCheck() {
        return check;
    }

    public int getStart_h() {
        return start_h;
    }

    public int getStart_m() {
        return start_m;
    }

    public int getEnd_h() {
        return end_h;
    }

    public int getEnd_m() {
        return end_m;
    }

    public int getTime() {
        return time;
    }
}
