/*
 * Stores ECG recordings for each address. saveEcgData works out heart-rate statistics, serializes
 * the waveform and heart-rate lists to JSON with Gson, and saves one EcgBean. Readers fetch by
 * exact watchDate, by day range, or the rows with isMerge 0 across all addresses.
 */
package com.rd.rdlitepal.db;

import com.google.gson.Gson;
import com.rd.rdlitepal.bean.history.EcgDataBean;
import com.rd.rdlitepal.bean.history.EcgHrDataBean;
import com.rd.rdlitepal.bean.table.EcgBean;
import com.rd.rdutils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class WatchEcgDB {

    public static EcgBean getEcgToDate(String address, String day) {
        // Passes day unchanged as the watchDate match value, so the caller must give it in the
        // stored numeric form as text.
        EcgBean ecgBean = LitePal.where("address = ? and watchDate = ?", address, day).order("watchDate desc").findFirst(EcgBean.class);
        return ecgBean;
    }

    public static EcgBean getEcgToDate(String address, long day) {
        // The same exact match, with the long turned into text for the LitePal argument.
        return LitePal.where("address = ? and watchDate = ?", address, String.valueOf(day))
                .order("watchDate desc").findFirst(EcgBean.class);
    }

    public static List<EcgBean> getDayEcgList(String address, String today) {
        // Every ECG row of that day, newest first.
        long start = DateUtils.Time2Long(today + " 00:00:00");
        long end = DateUtils.Time2Long(today + " 23:59:59");
        return LitePal.where("address = ? and watchDate between ? and ?", address, start + "", end + "")
                .order("watchDate desc").find(EcgBean.class);
    }


    public static boolean saveEcgData(String address, ArrayList<Integer> ecgHrDataList,
                                      ArrayList<Integer> ecgList, long updateTime, int ecgSpeed, int ecgGain, int ecgRate, int ecgDimension) {
        // Both lists must be non-empty; otherwise nothing is written and the result is false.
        if (ecgHrDataList.isEmpty() || ecgList.isEmpty()) return false;
        int maxHeart = 0;
        int minHeart = 0;
        int sumHeart = 0;
        int countHeart = 0;
        // Only positive heart rates count. A max or min of 0 also means "not set yet", so the
        // first positive value sets both.
        for (int item : ecgHrDataList) {
            if (item > 0) {
                sumHeart += item;
                countHeart++;
                if (maxHeart == 0) {
                    maxHeart = item;
                } else if (item > maxHeart) {
                    maxHeart = item;
                }
                if (minHeart == 0) {
                    minHeart = item;
                } else if (item < minHeart) {
                    minHeart = item;
                }
            }
        }
        // Truncated integer average over the counted values. For [0, 70, 80, 75]: count 3, sum
        // 225, avg 75, max 80, min 70. If no value is positive, all three stay 0.
        int avgHeart = countHeart == 0 ? 0 : sumHeart / countHeart;
        EcgBean ecgBean = new EcgBean();
        ecgBean.setAddress(address);
        // The lists are wrapped in EcgDataBean and EcgHrDataBean before serializing, so the stored
        // JSON is an object holding the list, not a bare array.
        Gson gson = new Gson();
        EcgDataBean ecgDataBean = new EcgDataBean();
        ecgDataBean.setEcgList(ecgList);
        ecgBean.setEcgDataJson(gson.toJson(ecgDataBean));
        EcgHrDataBean ecgHrDataBean = new EcgHrDataBean();
        ecgHrDataBean.setHrList(ecgHrDataList);
        ecgBean.setEcgHrDataJson(gson.toJson(ecgHrDataBean));
        ecgBean.setMaxHr(maxHeart);
        ecgBean.setMinHr(minHeart);
        ecgBean.setAvgHr(avgHeart);
        // updateTime becomes watchDate, the key the getEcgToDate overloads match exactly.
        ecgBean.setWatchDate(updateTime);
        ecgBean.setEcgSpeed(ecgSpeed);
        ecgBean.setEcgGain(ecgGain);
        ecgBean.setEcgRate(ecgRate);
        ecgBean.setEcgDimension(ecgDimension);
        // Each call builds a new bean with no lookup of an existing row; the result is whatever
        // saveToDate reports.
        return ecgBean.saveToDate();
    }


    public static List<EcgBean> getEcgNotMergeData(
            int maxLimit) {
        // Up to maxLimit of the newest rows with isMerge 0 from every address; never null.
        List<EcgBean> boList = LitePal.where("isMerge = ?", String.valueOf(0))
                .order("watchDate desc").limit(maxLimit).find(EcgBean.class);
        return boList == null ? new ArrayList<EcgBean>() : boList;
    }


}
