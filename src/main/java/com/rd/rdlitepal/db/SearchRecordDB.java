/*
 * Lists and deletes search records whose searchDate lies between a fixed start time and the last
 * second of a given day.
 */
package com.rd.rdlitepal.db;

import com.rd.rdlitepal.bean.table.SearchRecordBean;
import com.rd.rdutils.DateUtils;

import java.util.List;

import org.litepal.LitePal;

public class SearchRecordDB {


    public static List<SearchRecordBean> getAllRecords(String endDay) {
        long defaultBegin = DateUtils.Time2Long("2023-01-01 00:00:00");
        // endDay is widened to its last second, so the whole end day is included; the list is
        // newest first.
        long defaultEn = DateUtils.Time2Long(endDay + " 23:59:59");
        return LitePal.where("searchDate between ? and ?", defaultBegin + "", defaultEn + "").order("searchDate desc").find(SearchRecordBean.class);
    }


    /**
     * 删除截至 endDay 的所有搜索记录
     */
    public static void deleteAllRecords(String endDay) {
        // Uses the same bounds as getAllRecords, so it deletes exactly the records that method
        // lists.
        long defaultBegin = DateUtils.Time2Long("2023-01-01 00:00:00");
        long defaultEn = DateUtils.Time2Long(endDay + " 23:59:59");
        LitePal.deleteAll(SearchRecordBean.class, "searchDate between ? and ?", defaultBegin + "", defaultEn + "");
    }

}
