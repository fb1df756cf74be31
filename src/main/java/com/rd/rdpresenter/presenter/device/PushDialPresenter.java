/*
 * Asks the connected watch for its dial information and reports dial downloads to the server. Both
 * methods read the current device from the RDSdk singleton. The server report's outcome reaches
 * the view through onDialDownloadStatisticsFail or onDialDownloadStatisticsFinish.
 */
package com.rd.rdpresenter.presenter.device;

import android.content.Context;

import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.main.WatchSendUtils;
import com.rd.rdhttp.bean.FailBean;
import com.rd.rdhttp.bean.Response;
import com.rd.rdhttp.bean.http.watchdial.DialDownloadStatisticsReq;
import com.rd.rdhttp.callback.NetworkCallback;
import com.rd.rdhttp.impl.WatchDialImpl;
import com.rd.rdpresenter.base.BasePushDialPresenter;
import com.rd.rdpresenter.view.device.PushDialView;
import com.rd.rdsdk.RDSdk;
import com.rd.rdutils.LogUtils;

public class PushDialPresenter extends BasePushDialPresenter<PushDialView, PushDialPresenter> {

    public PushDialPresenter(PushDialView baseView) {
        super(baseView);
    }

    /**
     * Shared HTTP client for dial requests, created once per presenter.
     */
    public final WatchDialImpl watchDialImpl = new WatchDialImpl();

    public void getDialInfo() {
        Context viewContext = baseView.getViewContext();
        ChangesDeviceEvent changesDeviceEvent = RDSdk.getInstance().getDeviceEvent();
        // The device event is passed on as is, even if it is null.
        WatchSendUtils.getDialInfo(viewContext, changesDeviceEvent);
    }

    /**
     * Returns silently when no device is connected, so the view gets no callback in that case. The
     * firmware version info string is sent as the firmware type without being parsed.
     */
    public void setDialDownloadStatistics(String dialId) {
        ChangesDeviceEvent changesDeviceEvent = RDSdk.getInstance().getDeviceEvent();
        if (changesDeviceEvent == null) {
            return;
        }
        DialDownloadStatisticsReq dialDownloadStatisticsReq = new DialDownloadStatisticsReq();
        dialDownloadStatisticsReq.setDialId(dialId);
        String strFirmwareType = changesDeviceEvent.getBleBase().getFirmwareVersionInfo();
        dialDownloadStatisticsReq.setFirmwareType(strFirmwareType);
        watchDialImpl.setDialDownloadStatistics(dialDownloadStatisticsReq, new NetworkCallback<Response<String>>() {
            @Override
            public void onFail(FailBean failBean) {
                baseView.onDialDownloadStatisticsFail();
                LogUtils.d("[setDialDownloadStatistics] updateDownloadStatisticsFail");
            }

            @Override
            public void onResponse(Response<String> stringData) {
                baseView.onDialDownloadStatisticsFinish();
                LogUtils.d("[setDialDownloadStatistics] updateDownloadStatisticsSuccess");
            }
        });

    }
}
