/*
 * Shared base for the table beans. It builds on LitePalSupport so each subclass can be saved, and
 * adds an update timestamp and merge and sync flags, both false by default.
 */
package com.rd.rdlitepal.bean.table;

import org.litepal.crud.LitePalSupport;

/**
 * 基类
 */
public class BaseDataSupport extends LitePalSupport {
    private boolean isMerge = false;
    private boolean isSync = false;

    /**
     * 更新的日期
     */
    private long updateDate;

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public boolean isMerge() {
        return isMerge;
    }

    public void setMerge(boolean merge) {
        isMerge = merge;
    }

    public boolean isSync() {
        return isSync;
    }

    public void setSync(boolean sync) {
        isSync = sync;
    }

    /**
     * Stamps updateDate with the current epoch milliseconds before saving, so each row written
     * this way records when it was written. It returns the result of save.
     */
    public boolean saveToDate(){
        setUpdateDate(System.currentTimeMillis());
        return save();
    }
}
