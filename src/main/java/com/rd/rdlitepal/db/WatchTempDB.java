/*
 * Reads temperature records (TempBean) for a device address from LitePal: all records of a day,
 * the record at an exact timestamp, the latest record of a day, and a limited batch of records not
 * yet merged. Each query orders by watchDate newest first.
 */
package com.rd.rdlitepal.db;

import com.rd.rdlitepal.bean.table.TempBean;
import com.rd.rdutils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class WatchTempDB {


    /**
     * 获取指定一天内的数据列表
     * */
    public static List<TempBean> getDayTempList(String address,String dateTime) {

        // 包含 全天24小时时间点
        String timeStartDay=DateUtils.Time2Long(dateTime + " 00:00:00") + "";
        // BETWEEN makes the bounds cover the whole day inclusively; a day without records gives an
        // empty list.
        String timeEndDay= DateUtils.Time2Long(dateTime + " 23:59:59") + "";

        List<TempBean> sportBestData = LitePal.where("address = ? and watchDate between ? and ?",address, timeStartDay , timeEndDay)
                .order("watchDate desc").find(TempBean.class);
        return  sportBestData;
    }
    /**
     * 获取指定时间点的数据
     * */
    public static TempBean getDayTemp(String address,long dateTime) {
        // Matches the exact timestamp and returns null when no record has it.
        TempBean dataBeans = LitePal.where("address = ? and watchDate = ?" , address, String.valueOf(dateTime))
                .order("watchDate desc").findFirst(TempBean.class);// 降序

        return dataBeans;
    }

    /**
     * 获取指定时间内第一条数据
     * */
    public static TempBean getDayTempFirst(String address,String dateTime) {

        String startTime = DateUtils.Time2Long(dateTime + " 00:00:00") + "";
        String endTIme = DateUtils.Time2Long(dateTime + " 23:59:59") + "";
        // Because of the descending order, the latest record of the day is returned, or null.
        TempBean dataBeans = LitePal.where("address = ? and watchDate between ? and ?"
                , address,  startTime, endTIme)
                .order("watchDate desc").findFirst(TempBean.class);// 降序

        return dataBeans;
    }
    /***
     ** 获取 没有合并到服务器的数据 指定条数
     **/
    public static List<TempBean> getTempNotMergeData( int upNum) {

        // Returns rows with isMerge 0, up to upNum. A null result becomes an empty list.
        List<TempBean> tempBeans = LitePal.where("isMerge = ?",   String.valueOf(0))
                .order("watchDate desc")// 降序
                .limit(upNum).find(TempBean.class);
        return tempBeans==null?new ArrayList<TempBean>():tempBeans;
    }


}
