/*
 * Handles three kinds of location fragment for each device address: GPS, Wi-Fi and GSM parts, each
 * in its own table keyed by watchDate. Each kind offers the same shape: list one day newest first,
 * fetch one part by exact watchDate, and delete a whole day. GPS parts can also be deleted by
 * exact watchDate.
 */
package com.rd.rdlitepal.db;

import com.rd.rdlitepal.bean.table.GpsPartBean;
import com.rd.rdlitepal.bean.table.GsmPartBean;
import com.rd.rdlitepal.bean.table.WifiPartBean;
import com.rd.rdutils.DateUtils;

import java.util.List;

import org.litepal.LitePal;

public class WatchGpsDB {
    public static List<GpsPartBean> getDayGpsList(String address, String day) {
        // The day is widened to 00:00:00 through 23:59:59, inclusive at both ends.
        long startTime = DateUtils.Time2Long(day + " 00:00:00");
        long endTime = DateUtils.Time2Long(day + " 23:59:59");
        return LitePal.where("address = ? and watchDate between ? and ?", address, startTime + "", endTime + "")
                .order("watchDate desc").find(GpsPartBean.class);
    }

    public static GpsPartBean getGpsPart(String address, long watchDate) {
        // Null when no GPS part has exactly that watchDate.
        return LitePal.where("address = ? and watchDate = ?", address, String.valueOf(watchDate))
                .order("watchDate desc").findFirst(GpsPartBean.class);
    }

    public static void deleteGpsPart(String address, long watchDate) {
        // Deletes every GPS part of that address with exactly that watchDate, so duplicates go
        // too.
        LitePal.deleteAll(GpsPartBean.class, "address = ? and watchDate = ?", address, String.valueOf(watchDate));
    }

    /**
     * 清除某一天 gps 数据
     *
     * @param address 设备
     * @param day     时间
     */
    public static void clearDayGps(String address, String day) {
        // Uses the same bounds as getDayGpsList, so it removes exactly the rows that method lists.
        long startTime = DateUtils.Time2Long(day + " 00:00:00");
        long endTime = DateUtils.Time2Long(day + " 23:59:59");
        LitePal.deleteAll(GpsPartBean.class, "address = ? and watchDate between ? and ?", address, startTime + "", endTime + "");
    }


    public static List<WifiPartBean> getDayWifiList(String address, String day) {
        // The same whole-day bounds as the GPS list, applied to the Wi-Fi table.
        long startTime = DateUtils.Time2Long(day + " 00:00:00");
        long endTime = DateUtils.Time2Long(day + " 23:59:59");
        return LitePal.where("address = ? and watchDate between ? and ?", address, startTime + "", endTime + "")
                .order("watchDate desc").find(WifiPartBean.class);
    }

    public static WifiPartBean getWifiPart(String address, long watchDate) {
        // Null when no Wi-Fi part has exactly that watchDate.
        return LitePal.where("address = ? and watchDate = ?", address, String.valueOf(watchDate))
                .order("watchDate desc").findFirst(WifiPartBean.class);
    }

    /**
     * 清除某一天 wifi 数据
     *
     * @param address 设备
     * @param day     时间
     */
    public static void clearDayWifi(String address, String day) {
        // Uses the same bounds as getDayWifiList, so it removes exactly the rows that method
        // lists.
        long startTime = DateUtils.Time2Long(day + " 00:00:00");
        long endTime = DateUtils.Time2Long(day + " 23:59:59");
        LitePal.deleteAll(WifiPartBean.class, "address = ? and watchDate between ? and ?", address, startTime + "", endTime + "");
    }


    public static List<GsmPartBean> getDayGsmList(String address, String day) {
        // The same whole-day bounds, applied to the GSM table.
        long startTime = DateUtils.Time2Long(day + " 00:00:00");
        long endTime = DateUtils.Time2Long(day + " 23:59:59");
        return LitePal.where("address = ? and watchDate between ? and ?", address, startTime + "", endTime + "")
                .order("watchDate desc").find(GsmPartBean.class);
    }

    public static GsmPartBean getGsmPart(String address, long watchDate) {
        // Null when no GSM part has exactly that watchDate.
        return LitePal.where("address = ? and watchDate = ?", address, String.valueOf(watchDate))
                .order("watchDate desc").findFirst(GsmPartBean.class);
    }

    /**
     * 清除某一天 gsm 数据
     *
     * @param address 设备
     * @param day     时间
     */
    public static void clearDayGsm(String address, String day) {
        // Uses the same bounds as getDayGsmList, so it removes exactly the rows that method lists.
        long startTime = DateUtils.Time2Long(day + " 00:00:00");
        long endTime = DateUtils.Time2Long(day + " 23:59:59");
        LitePal.deleteAll(GsmPartBean.class, "address = ? and watchDate between ? and ?", address, startTime + "", endTime + "");
    }

}
