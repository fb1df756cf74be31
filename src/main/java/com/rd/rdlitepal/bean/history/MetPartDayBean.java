/*
 * Holds MET figures for part of a day: a list of MetPartBean entries plus total, average, maximum,
 * minimum and latest values. All of these are set from outside, and nothing here derives them from
 * the list.
 */
package com.rd.rdlitepal.bean.history;

import com.rd.rdlitepal.bean.table.MetPartBean;

import java.util.ArrayList;
import java.util.List;

public class MetPartDayBean {
    private List<MetPartBean> metPartBeanList = new ArrayList<>();
    private float totalMet = 0;// 总MET
    private float averageMet = 0;//平均MET
    private float maxMet = 0;//最大MET
    private float minMet = 0;//最小MET
    /**
     * Defaults to zero like the other figures, so an unset bean looks the same as one with a zero
     * reading.
     */
    private float latestMet = 0;

    public float getLatestMet() {
        return latestMet;
    }

    public void setLatestMet(float latestMet) {
        this.latestMet = latestMet;
    }

    /**
     * getList and setList read and write metPartBeanList; the getter returns the stored list
     * itself.
     */
    public List<MetPartBean> getList() {
        return metPartBeanList;
    }

    public void setList(List<MetPartBean> metPartBeanList) {
        this.metPartBeanList = metPartBeanList;
    }

    public float getTotalMet() {
        return totalMet;
    }

    public void setTotalMet(float totalMet) {
        this.totalMet = totalMet;
    }

    public float getAverageMet() {
        return averageMet;
    }

    public void setAverageMet(float averageMet) {
        this.averageMet = averageMet;
    }

    public float getMaxMet() {
        return maxMet;
    }

    public void setMaxMet(float maxMet) {
        this.maxMet = maxMet;
    }

    public float getMinMet() {
        return minMet;
    }

    public void setMinMet(float minMet) {
        this.minMet = minMet;
    }
}
