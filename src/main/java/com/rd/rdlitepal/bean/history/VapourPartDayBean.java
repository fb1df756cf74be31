/*
 * Groups VapourBean records with two counters, totalTimes and maxTimes, that start at 0.
 */
package com.rd.rdlitepal.bean.history;

import com.rd.rdlitepal.bean.table.VapourBean;

import java.util.ArrayList;

public class VapourPartDayBean {

    private ArrayList<VapourBean> list = new ArrayList<>();
    private int totalTimes = 0;
    private int maxTimes = 0;

    /**
     * Returns the live list rather than a copy, so callers add to it directly; there is no setter
     * for it.
     */
    public ArrayList<VapourBean> getList() {
        return list;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public int getMaxTimes() {
        return maxTimes;
    }

    public void setMaxTimes(int maxTimes) {
        this.maxTimes = maxTimes;
    }
}
