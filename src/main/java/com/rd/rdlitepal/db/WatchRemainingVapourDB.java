/*
 * Reads RemainingVapourBean rows for a device address from LitePal. A caller can get all rows of a
 * day ordered newest first, only the newest row of a day, or the row stored at an exact timestamp.
 * A day spans the epoch milliseconds that DateUtils.Time2Long returns for 00:00:00 and 23:59:59 of
 * the date string passed in.
 */
package com.rd.rdlitepal.db;

import com.rd.rdlitepal.bean.table.RemainingVapourBean;
import com.rd.rdutils.DateUtils;

import java.util.List;

import org.litepal.LitePal;

public class WatchRemainingVapourDB {

    public static List<RemainingVapourBean> getDayRemainingVapourBeanList(String address, String ymd) {
        List<RemainingVapourBean> list = LitePal.where("address = ? and watchDate between ? and ?"
                , address, DateUtils.Time2Long(ymd + " 00:00:00") + ""
                ,  DateUtils.Time2Long(ymd + " 23:59:59") + "")
                .order("watchDate desc")
                .find(RemainingVapourBean.class);
        return list;
    }

    public static RemainingVapourBean getDayRemainingVapourBean(String address, long watchDate) {
         // Exact timestamp equality, so this returns null unless the same millisecond value was
         // stored.
         return   LitePal.where("address = ? and watchDate = ?",address,String.valueOf(watchDate))
                 .order("watchDate desc")
                .findFirst(RemainingVapourBean.class);
    }


    /**
     * Descending order makes findFirst return the latest row of the day, or null if there is none.
     */
    public static RemainingVapourBean getDayRemainingVapourBeanFirst(String address, String ymd) {
        return LitePal.where("address = ? and watchDate between ? and ?"
                , address, DateUtils.Time2Long(ymd + " 00:00:00") + ""
                ,  DateUtils.Time2Long(ymd + " 23:59:59") + "")
                .order("watchDate desc")
                .findFirst(RemainingVapourBean.class);

    }
}
