/*
 * Reads and updates stored AI chat records through LitePal, filtered by device id, session id and
 * chat time. Day strings become whole-day ranges: DateUtils.Time2Long turns each day plus "
 * 00:00:00" or " 23:59:59" into a long, and the SQL between test includes both ends.
 */
package com.rd.rdlitepal.db;

import android.content.ContentValues;

import com.rd.rdlitepal.bean.table.AIChatBean;
import com.rd.rdutils.DateUtils;

import java.util.List;

import org.litepal.LitePal;

public class AIChatDB {

    /**
     * Covers the start of sTime through the end of eTime, oldest first; an eTime earlier than
     * sTime gives an empty range.
     */
    public static List<AIChatBean> getAIChat(String mac, String sTime, String eTime) {
        long startTime = DateUtils.Time2Long(sTime + " 00:00:00");
        long endTime = DateUtils.Time2Long(eTime + " 23:59:59");
        return LitePal.where("deviceId = ? and chatTime between ? and ?", mac, "" + startTime, "" + endTime)
                .order("chatTime asc").find(AIChatBean.class);
    }

    /**
     * Changes only the isTodo column, on every row that matches both the session id and the type;
     * the type is passed as text because LitePal condition arguments are strings.
     */
    public static void updateData(boolean isTodo, String sessionId, String mac, int type) {
        ContentValues beanContentValues = new ContentValues();
        beanContentValues.put("isTodo", isTodo);
        LitePal.updateAll(AIChatBean.class, beanContentValues, "sessionId = ? and type = ?", sessionId, String.valueOf(type));
    }

    /**
     * The descending order makes findFirst return the newest record of that device on that day, or
     * null if there is none.
     */
    public static AIChatBean getLatestAIChatBean(String mac, String userId, String today) {
        long startTime = DateUtils.Time2Long(today + " 00:00:00");
        long endTime = DateUtils.Time2Long(today + " 23:59:59");
        return LitePal.where("deviceId = ? and chatTime between ? and ?", mac, "" + startTime, "" + endTime).order("chatTime desc").findFirst(AIChatBean.class);
    }

    /**
     * The newest record for that session on that device, or null.
     */
    public static AIChatBean querySessionData(String sessionId, String deviceNo) {
        return LitePal.where("sessionId = ? and deviceId = ? ", sessionId, deviceNo).order("chatTime desc").findFirst(AIChatBean.class);
    }
}
