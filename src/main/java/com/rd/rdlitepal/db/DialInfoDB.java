/*
 * Stores watch-face (dial) records for each device mac. saveDialInfo upserts by dialId and mac,
 * delDial removes one match, and the getters read either by dialId alone or list every dial of one
 * mac.
 */
package com.rd.rdlitepal.db;

import com.rd.rdlitepal.bean.table.DialInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class DialInfoDB {


    /**
     * Matches on dialId only, so with several devices it returns the first row of any mac, or
     * null.
     */
    public static DialInfoBean getDialId(String dialId) {
        return LitePal.where("dialId = ?", String.valueOf(dialId)).findFirst(DialInfoBean.class);
    }

    public static boolean saveDialInfo(DialInfoBean data) {
        // Looks up the row with the same dialId and mac and copies every field onto it, so a save
        // updates that row in place instead of adding a second one. With no match, a new bean is
        // filled and saved.
        DialInfoBean old = LitePal.where("dialId = ? and mac = ?", String.valueOf(data.getDialId()), String.valueOf(data.getMac())).findFirst(DialInfoBean.class);
        if (old == null) {
            old = new DialInfoBean();
        }
        old.setDialDesc(data.getDialDesc());
        old.setDialId(data.getDialId());
        old.setDialFormat(data.getDialFormat());
        old.setDialName(data.getDialName());
        old.setDownNum(data.getDownNum());
        old.setDialStyle(data.getDialStyle());
        old.setDialType(data.getDialType());
        old.setFilePath(data.getFilePath());
        old.setFileSize(data.getFileSize());
        old.setImagePath(data.getImagePath());
        old.setMd5(data.getMd5());
        old.setScreenType(data.getScreenType());
        old.setScreenSize(data.getScreenSize());
        old.setDialFormat(data.getDialFormat());
        old.setIsDownload(data.getIsDownload());
        old.setMac(data.getMac());
        // The result is whatever saveToDate reports.
        return old.saveToDate();
    }


    /**
     * Returns false when no row matches; otherwise true only if delete removed at least one row.
     */
    public static boolean delDial(String dialId, String mac) {
        DialInfoBean findData = LitePal.where("dialId = ? and mac = ?", dialId, mac).findFirst(DialInfoBean.class);
        if (findData == null) {
            return false;
        }
        return findData.delete() > 0;
    }

    public static List<DialInfoBean> getAllDialList(String mac) {
        // Newest updateDate first; a null result becomes an empty list, so callers can iterate
        // without a check.
        List<DialInfoBean> allDb = LitePal.where("mac = ?", mac).order("updateDate desc").find(DialInfoBean.class);
        return allDb == null ? new ArrayList<>() : allDb;
    }
}
