/*
 * Adds two callbacks to BasePushDialView that report whether a dial transfer during an upgrade
 * finished or failed.
 */
package com.rd.rdpresenter.view.device;

import com.rd.rdpresenter.base.BasePushDialView;

public interface PushDialView extends BasePushDialView {
    /**
     * 升级过程中传输完成
     */
    void onDialDownloadStatisticsFinish();

    /**
     * 升级过程中传输失败
     */
    void onDialDownloadStatisticsFail();
}
