/*
 * Holds a blood-sugar summary for part of a day: the BSBean readings, plus latest, highest, lowest
 * and average values, and three maps from an integer key to a high, low or average value. Nothing
 * here computes these figures. Every field is filled by its setter, and the class keeps no link
 * between the list and the summary values, so they agree only if callers set them together. Each
 * getter returns the stored list or map object itself, so edits made through it change this bean.
 * Numbers default to zero and collections start empty rather than null.
 */
package com.rd.rdlitepal.bean.history;

import com.rd.rdlitepal.bean.table.BSBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BSPartDayBean {
    private List<BSBean> list = new ArrayList<>();
    private float currentBS = 0;//最新血糖
    private float heightBS = 0;//最高血糖
    private float lowBS = 0;//最低血糖
    private float averageBS = 0;//血糖平均值
    private Map<Integer, Float> highBsMap = new HashMap<>();
    private Map<Integer, Float> lowBsMap = new HashMap<>();
    private Map<Integer, Float> averageBsMap = new HashMap<>();

    public float getCurrentBS() {
        return currentBS;
    }

    public void setCurrentBS(float currentBS) {
        this.currentBS = currentBS;
    }

    public List<BSBean> getList() {
        return list;
    }

    public void setList(List<BSBean> list) {
        this.list = list;
    }

    public float getHeightBS() {
        return heightBS;
    }

    public void setHeightBS(float heightBS) {
        this.heightBS = heightBS;
    }

    public float getLowBS() {
        return lowBS;
    }

    public void setLowBS(float lowBS) {
        this.lowBS = lowBS;
    }

    public float getAverageBS() {
        return averageBS;
    }

    public void setAverageBS(float averageBS) {
        this.averageBS = averageBS;
    }

    public Map<Integer, Float> getHighBsMap() {
        return highBsMap;
    }

    public void setHighBsMap(Map<Integer, Float> highBsMap) {
        this.highBsMap = highBsMap;
    }

    public Map<Integer, Float> getLowBsMap() {
        return lowBsMap;
    }

    public void setLowBsMap(Map<Integer, Float> lowBsMap) {
        this.lowBsMap = lowBsMap;
    }

    public Map<Integer, Float> getAverageBsMap() {
        return averageBsMap;
    }

    public void setAverageBsMap(Map<Integer, Float> averageBsMap) {
        this.averageBsMap = averageBsMap;
    }
}
