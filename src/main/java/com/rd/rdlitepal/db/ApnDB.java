/*
 * Queries and clears the stored APN table by carrier codes or by APN id, with results ordered by
 * apnId.
 */
package com.rd.rdlitepal.db;

import com.rd.rdlitepal.bean.table.AvailableApnBean;

import java.util.List;

import org.litepal.LitePal;

public class ApnDB {
    public static List<AvailableApnBean> getApnList(String mcc, String mnc) {
        return LitePal.where("mcc = ? and mnc = ?", mcc, mnc).order("apnId asc").find(AvailableApnBean.class);
    }

    /**
     * Treats any row with that apnId as the sign that APN data is already loaded; a null or empty
     * result gives false.
     */
    public static boolean isXmlParsed() {
        List<AvailableApnBean> availableApnBeans = queryByApnId("1621");
        return availableApnBeans != null && !availableApnBeans.isEmpty();
    }

    public static List<AvailableApnBean> queryByApnId(String id) {
        return LitePal.where("apnId = ?", id).order("apnId asc").find(AvailableApnBean.class);
    }

    /**
     * Removes every APN row, whatever its carrier.
     */
    public static void deleteAll() {
        LitePal.deleteAll(AvailableApnBean.class);
    }
}
