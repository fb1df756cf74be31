/*
 * Carries a sync state, one of the STATUS_SYNC_* codes (-1 failed, 1 in progress, 2 succeeded),
 * plus a progress value; both are set at construction and can be changed through the setters.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class NordicSyncBean extends NordicBean {

    // Sync 状态
    // 同步失败
    public static final int STATUS_SYNC_FAIL = -1 ;
    // 同步中
    public static final int STATUS_SYNCING = 1 ;
    // 同步成功
    public static final int STATUS_SYNC_SUCCESS = 2 ;

    private  int status ;
    /**
     * Passed through unchanged; no range is enforced here.
     */
    private  int progress ;

    public NordicSyncBean(int status,int progress) {
        super(NordicBeanEnum.Sync);
        this.status = status ;
        this.progress = progress ;
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
