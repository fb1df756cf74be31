/*
 * Looks up breathing records for each address by exact watchDate. The String overload first
 * converts the day with DateUtils.YMD2Long, so it finds only rows stored under exactly that
 * converted value.
 */
package com.rd.rdlitepal.db;

import com.rd.rdlitepal.bean.table.BreatheBean;
import com.rd.rdutils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class WatchBreatheDB {

    public static BreatheBean getDayBreathe(String address, long today) {
        return LitePal.where("address = ? and watchDate = ?", address, String.valueOf(today))
                .order("watchDate desc").findFirst(BreatheBean.class);
    }

    /**
     * Finds a row only if its watchDate equals YMD2Long of the day, not any time within that day.
     */
    public static BreatheBean getDayBreathe(String address, String today) {
        return getDayBreathe(address, DateUtils.YMD2Long(today));
    }

    public static BreatheBean getDayBreatheNotNull(String address, String today) {
        // Never returns null: when no row exists it returns a new BreatheBean that has not been
        // saved, so callers must not treat it as stored data.
        BreatheBean breathe = getDayBreathe(address, today);
        if (breathe == null) {
            return new BreatheBean();
        }
        return breathe;
    }

    public static List<BreatheBean> getBreatheNotMergeData(
            int maxLimit) {
        // Up to maxLimit of the newest rows with isMerge 0 from every address; a null result
        // becomes an empty list.
        List<BreatheBean> boList = LitePal.where("isMerge = ?", String.valueOf(0))
                .order("watchDate desc").limit(maxLimit).find(BreatheBean.class);
        return boList == null ? new ArrayList<BreatheBean>() : boList;
    }
}
