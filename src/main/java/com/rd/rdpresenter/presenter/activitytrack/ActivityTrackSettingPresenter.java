/*
 * Reads and writes the watch's GPS time-frequency setting for activity tracks and loads the
 * locally cached copy for the view. The two device calls fetch the current device event from RDSdk
 * on every call and stop with an error log when there is none. The cache read runs through
 * RxUtils: doInBackground reads the stored bean and onComplete hands it to the view.
 */
package com.rd.rdpresenter.presenter.activitytrack;

import com.rd.rdbluetooth.bean.GpsTimeFrequencyBean;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.main.WatchSendUtils;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdpresenter.base.BasePresenter;
import com.rd.rdpresenter.view.activitytrack.ActivityTrackSettingView;
import com.rd.rdsdk.RDSdk;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.rxjava3.RxCallbackWithData;
import com.rd.rdutils.rxjava3.RxUtils;

public class ActivityTrackSettingPresenter extends BasePresenter<ActivityTrackSettingView, ActivityTrackSettingPresenter> {
    private static final String TAG = "ActivityTrackSettingPresenter";

    public ActivityTrackSettingPresenter(ActivityTrackSettingView baseView) {
        super(baseView);
    }


    @Override
    public void release() {

    }

    /**
     * Only sends the query to the watch; nothing comes back to the caller here.
     */
    public void getGPSTimeFrequency() {
        ChangesDeviceEvent deviceEvent = RDSdk.getInstance().getDeviceEvent();
        if (deviceEvent == null) {
            LogUtils.e(TAG + " getGPSTimeFrequency() Error! deviceEvent = null");
            return;
        }
        WatchSendUtils.getGPSTimeFrequency(deviceEvent);
    }

    public void getGPSTimeFrequencyBean(){
        //获取缓存数据
        RxUtils.createRxJava3(new RxCallbackWithData<GpsTimeFrequencyBean>() {
            @Override
            public GpsTimeFrequencyBean doInBackground(String data) {
                return BleSpUtils.getInstance().getActivityTrackSetting();
            }

            @Override
            public void onComplete(GpsTimeFrequencyBean gpsTimeFrequencyBean) {
                // The view may have been detached while the background read ran, so it is checked
                // before the result is delivered.
                if (baseView != null){
                    baseView.onRefreshData(gpsTimeFrequencyBean);
                }
            }
        }, "");
    }

    /**
     * Returns false without sending when no device event is available; otherwise passes on the
     * result of WatchSendUtils.setGPSTimeFrequency.
     */
    public boolean setGPSTimeFrequency(GpsTimeFrequencyBean bean) {
        ChangesDeviceEvent deviceEvent = RDSdk.getInstance().getDeviceEvent();
        if (deviceEvent == null) {
            LogUtils.e(TAG + " setGPSTimeFrequency() Error! deviceEvent = null");
            return false;
        }
        return WatchSendUtils.setGPSTimeFrequency(deviceEvent,bean);
    }
}
