/*
 * Builds one day's activity track by turning the watch's stored WiFi scans and cell-tower records
 * into location points, then handing the day's GPS points to the view. getDayData starts two
 * passes. Each pass loads its records off the main thread, drops those whose watch date already
 * has a GPS point, sends each remaining record to a location service through GpsImpl, and saves
 * each answer as a GpsPartBean. Per-pass counters post a finish message to the inner handler once
 * every record has replied; the handler clears that pass's flag, and when both are clear
 * getDayGpsData reads the day's GPS points and calls onRefreshData. getDayWifiData must run before
 * getDayGsmData because it raises both flags and re-arms the single GPS load.
 */
package com.rd.rdpresenter.presenter.activitytrack;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.main.WatchSendUtils;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdhttp.bean.FailBean;
import com.rd.rdhttp.bean.http.gps.LocationReq;
import com.rd.rdhttp.bean.http.gps.LocationRes;
import com.rd.rdhttp.callback.NetworkCallback;
import com.rd.rdhttp.impl.GpsImpl;
import com.rd.rdlitepal.bean.table.GpsPartBean;
import com.rd.rdlitepal.bean.table.GsmPartBean;
import com.rd.rdlitepal.bean.table.WifiPartBean;
import com.rd.rdlitepal.db.WatchGpsDB;
import com.rd.rdpresenter.base.BasePresenter;
import com.rd.rdpresenter.view.activitytrack.ActivityTrackView;
import com.rd.rdsdk.RDSdk;
import com.rd.rdutils.GPSUtil;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.StringUtils;
import com.rd.rdutils.rxjava3.RxCallbackWithData;
import com.rd.rdutils.rxjava3.RxUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Its fields are the state shared by both passes and by the handler, so the flags, counters and
 * day always describe the most recent getDayData round.
 */
public class ActivityTrackPresenter extends BasePresenter<ActivityTrackView, ActivityTrackPresenter> {

    private static final String TAG = "ActivityTrackPresenter";

    public ActivityTrackPresenter(ActivityTrackView baseView) {
        super(baseView);
    }

    /**
     * True while the WiFi pass may still have requests outstanding; raised by getDayWifiData and
     * getLocationInfosFromWifis, cleared by the handler or by an empty WiFi list.
     */
    private boolean wifiGettingLocation = false;
    /**
     * Same role for the cell-tower pass; getDayWifiData raises it as well, before the GSM pass has
     * even started.
     */
    private boolean gsmGettingLocation = false;
    /**
     * Limits getDayGpsData to one load per getDayWifiData call; only getDayWifiData clears it.
     */
    private boolean gpsGetting = false;
    /**
     * Used only to log responses and failures as JSON.
     */
    private Gson gson = new Gson();

    /**
     * Last day accepted by a loader; the handler reloads GPS points for this field, not for
     * anything carried in the message.
     */
    private String day;

    /**
     * Created during construction, so the no-argument Handler constructor binds it to the Looper
     * of the thread building the presenter, which must therefore have one.
     */
    private ActivityTrackHandler activityTrackHandler = new ActivityTrackHandler(this);

    /**
     * Turns the two finish messages into a single GPS reload: each message clears its own pass
     * flag, and the reload happens only when the other flag is already clear.
     */
    public class ActivityTrackHandler extends Handler {
        public WeakReference<ActivityTrackPresenter> weakReference;

        public ActivityTrackHandler(ActivityTrackPresenter activityTrackPresenter) {
            this.weakReference = new WeakReference<>(activityTrackPresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the presenter has been collected, the message is dropped.
            ActivityTrackPresenter activityTrackPresenter = weakReference.get();
            if (activityTrackPresenter == null) {
                return;
            }
            switch (msg.what) {
                // Example: after getDayWifiData both flags are true; a WiFi finish clears only
                // wifiGettingLocation and stops, then the GSM finish clears gsmGettingLocation,
                // both are false, and getDayGpsData(day) runs.
                case MSG_WIFI_GETLOCATION_FINISHED:
                    activityTrackPresenter.wifiGettingLocation = false;
                    if (!activityTrackPresenter.wifiGettingLocation && !activityTrackPresenter.gsmGettingLocation) {
                        activityTrackPresenter.getDayGpsData(day);
                    }
                    break;
                case MSG_GSM_GETLOCATION_FINISHED:
                    activityTrackPresenter.gsmGettingLocation = false;
                    if (!activityTrackPresenter.wifiGettingLocation && !activityTrackPresenter.gsmGettingLocation) {
                        activityTrackPresenter.getDayGpsData(day);
                    }
                    break;
            }
        }
    }


    /**
     * Final step of the flow: reads every GPS point stored for the current device and day,
     * including those just saved by the WiFi and GSM lookups, and passes the list to the view. An
     * empty day or a missing device, BLE base or address logs and returns without touching
     * gpsGetting.
     */
    private void getDayGpsData(String day) {
        if (StringUtils.isEmpty(day)) {
            LogUtils.e(" getDayGpsData day isEmpty");
            return;
        }
        // A second finish message after the load has started ends here, so the view is refreshed
        // once per getDayData round.
        if (gpsGetting) {
            LogUtils.d(" getDayGpsData gpsGetting true");
            return;
        }
        ChangesDeviceEvent changesDeviceEvent = RDSdk.getInstance().getDeviceEvent();
        if (changesDeviceEvent == null) {
            LogUtils.e(TAG + " getDayGpsData Error! deviceEvent = null");
            return;
        }
        BleBase bleBase = changesDeviceEvent.getBleBase();
        if (bleBase == null) {
            LogUtils.e(TAG + " getDayGpsData Error! bleBase = null");
            return;
        }
        if (bleBase.getAddress() == null) {
            LogUtils.e(TAG + " getDayGpsData Error! bleBase.getAddress() = null");
            return;
        }
        // Set before the background read so overlapping calls are refused; it stays true after
        // completion until getDayWifiData resets it.
        gpsGetting = true;
        this.day = day;

        RxUtils.createRxJava3(new RxCallbackWithData<List<GpsPartBean>>() {

            @Override
            public List<GpsPartBean> doInBackground(String msg) {
                // msg is the day string passed as the last argument to RxUtils.createRxJava3; a
                // null result becomes an empty list so the view gets an empty list rather than
                // null.
                List<GpsPartBean> gpsPartBeanList = WatchGpsDB.getDayGpsList(bleBase.getAddress(), msg);
                if (gpsPartBeanList == null) {
                    gpsPartBeanList = new ArrayList<>();
                }
                LogUtils.d(TAG + " gpsPartBeanList size:" + gpsPartBeanList.size());
                return gpsPartBeanList;
            }

            @Override
            public void onComplete(List<GpsPartBean> gpsPartBeans) {
                // Nothing is shown if the view has been detached.
                if (baseView != null) {
                    baseView.onRefreshData(gpsPartBeans);
                }
            }
        }, day);
    }

    /**
     * Second pass of getDayData: loads the day's cell-tower records for the current device and
     * forwards the ones without a GPS point to getLocationInfosFromGsm.
     */
    private void getDayGsmData(String day) {
        // An empty day still posts the GSM finish message instead of returning silently; the day
        // field is not updated on this path, so the handler works with the day from the previous
        // call.
        if (StringUtils.isEmpty(day)) {
            LogUtils.e(" getDayGpsData day isEmpty");
            gsmGettingLocation = false;
            activityTrackHandler.sendEmptyMessage(MSG_GSM_GETLOCATION_FINISHED);
            return;
        }
        // These early returns post no finish message and leave gsmGettingLocation as it was.
        ChangesDeviceEvent changesDeviceEvent = RDSdk.getInstance().getDeviceEvent();
        if (changesDeviceEvent == null) {
            LogUtils.e(TAG + " getDayGsmData Error! deviceEvent = null");
            return;
        }
        BleBase bleBase = changesDeviceEvent.getBleBase();
        if (bleBase == null) {
            LogUtils.e(TAG + " getDayGsmData Error! bleBase = null");
            return;
        }
        if (bleBase.getAddress() == null) {
            LogUtils.e(TAG + " getDayGsmData Error! bleBase.getAddress() = null");
            return;
        }
        this.day = day;

        // Reset here because getLocationInfosFromGsm compares this running count against its list
        // size and never resets it itself.
        gsmGetLocationInfoNum = 0;

        RxUtils.createRxJava3(new RxCallbackWithData<List<GsmPartBean>>() {

            @Override
            public List<GsmPartBean> doInBackground(String msg) {
                List<GsmPartBean> gsmPartBeans = WatchGpsDB.getDayGsmList(bleBase.getAddress(), msg);
                if (gsmPartBeans == null) {
                    gsmPartBeans = new ArrayList<>();
                }
                LogUtils.d(TAG + " gsmPartBeans size:" + gsmPartBeans.size());
                // skip entries that already have a resolved GPS point
                List<GsmPartBean> removeGsmPartBeans = new ArrayList<>();
                // Example: records at three watch dates, one of which already has a GPS point,
                // come back as a list of two, so only two location requests are made.
                for (GsmPartBean gsmPartBean : gsmPartBeans) {
                    // One database lookup per record on the background side, keyed by device
                    // address and the record's watch date.
                    GpsPartBean gpsPartBean = WatchGpsDB.getGpsPart(bleBase.getAddress(), gsmPartBean.getWatchDate());
                    if (gpsPartBean != null) {
                        removeGsmPartBeans.add(gsmPartBean);
                    }
                }
                if (!removeGsmPartBeans.isEmpty()) {
                    gsmPartBeans.removeAll(removeGsmPartBeans);
                }
                return gsmPartBeans;
            }

            @Override
            public void onComplete(List<GsmPartBean> gsmPartBeans) {
                if (baseView != null) {
                    // An empty filtered list still reaches getLocationInfosFromGsm, which then
                    // posts the finish message at once.
                    getLocationInfosFromGsm(gsmPartBeans);
                }
            }
        }, day);
    }

    /**
     * First pass of getDayData and the one that arms the flow: once the guards pass it resets the
     * WiFi counter, re-enables the GPS load and raises both pass flags before any background work
     * starts.
     */
    private void getDayWifiData(String day) {
        // An empty day or missing device returns here with no message and no flag change.
        if (StringUtils.isEmpty(day)) {
            LogUtils.e(" getDayGpsData day isEmpty");
            return;
        }
        ChangesDeviceEvent changesDeviceEvent = RDSdk.getInstance().getDeviceEvent();
        if (changesDeviceEvent == null) {
            LogUtils.e(TAG + " getDayWifiData Error! deviceEvent = null");
            return;
        }
        BleBase bleBase = changesDeviceEvent.getBleBase();
        if (bleBase == null) {
            LogUtils.e(TAG + " getDayWifiData Error! bleBase = null");
            return;
        }
        if (bleBase.getAddress() == null) {
            LogUtils.e(TAG + " getDayWifiData Error! bleBase.getAddress() = null");
            return;
        }
        this.day = day;

        wifiGetLocationInfoNum = 0;

        // Both flags go up here so a GSM pass finishing before the WiFi pass cannot start the GPS
        // load early; example: the GSM finish arrives first, wifiGettingLocation is still true,
        // and the handler waits.
        gpsGetting = false;
        wifiGettingLocation = true;
        gsmGettingLocation = true;

        RxUtils.createRxJava3(new RxCallbackWithData<List<WifiPartBean>>() {

            @Override
            public List<WifiPartBean> doInBackground(String msg) {
                List<WifiPartBean> wifiPartBeans = WatchGpsDB.getDayWifiList(bleBase.getAddress(), msg);
                if (wifiPartBeans == null) {
                    wifiPartBeans = new ArrayList<>();
                }
                LogUtils.d(TAG + " wifiPartBeans size:" + wifiPartBeans.size());
                // skip entries that already have a resolved GPS point
                List<WifiPartBean> removeWifiPartBeans = new ArrayList<>();
                for (WifiPartBean wifiPartBean : wifiPartBeans) {
                    // Same per-record lookup as in getDayGsmData, so a watch date already holding
                    // a GPS point is not sent again.
                    GpsPartBean gpsPartBean = WatchGpsDB.getGpsPart(bleBase.getAddress(), wifiPartBean.getWatchDate());
                    if (gpsPartBean != null) {
                        removeWifiPartBeans.add(wifiPartBean);
                    }
                }
                if (!removeWifiPartBeans.isEmpty()) {
                    wifiPartBeans.removeAll(removeWifiPartBeans);
                }
                return wifiPartBeans;
            }

            @Override
            public void onComplete(List<WifiPartBean> wifiPartBeans) {
                if (baseView != null) {
                    // The WiFi list goes to the batch lookup, which posts
                    // MSG_WIFI_GETLOCATION_FINISHED when it is done or when the list is empty.
                    getLocationInfosFromWifis(wifiPartBeans);
                }
            }
        }, day);

    }

    /**
     * Separate from the per-day flow: it needs only a device event, which it passes to
     * WatchSendUtils.getAllDayGPSData, and it changes no flags or counters.
     */
    public void getAllDayGPSData() {
        ChangesDeviceEvent changesDeviceEvent = RDSdk.getInstance().getDeviceEvent();
        if (changesDeviceEvent == null) {
            LogUtils.e(TAG + " getAllDayGPSData() Error! deviceEvent = null");
            return;
        }
        WatchSendUtils.getAllDayGPSData(changesDeviceEvent);
    }


    /**
     * Order matters: getDayWifiData raises both flags and resets gpsGetting before getDayGsmData
     * starts its own pass; the method returns without waiting for either pass.
     */
    public void getDayData(String day) {
        getDayWifiData(day);

        getDayGsmData(day);
    }

    /**
     * Resolves one cell-tower record through GpsImpl and stores the answer as a GpsPartBean keyed
     * by the device address and the record's watch date. If the device event, BLE base or address
     * is missing it returns without calling either callback, so a batch counting replies never
     * hears from that record.
     */
    public void getLocationInfoFromGsm(final GsmPartBean gsmPartBean, final OnGetLocationCallback onGetLocationCallback) {
        ChangesDeviceEvent changesDeviceEvent = RDSdk.getInstance().getDeviceEvent();
        if (changesDeviceEvent == null) {
            LogUtils.e(TAG + " getLocationInfoFromGsm() Error! deviceEvent = null");
            return;
        }
        BleBase bleBase = changesDeviceEvent.getBleBase();
        if (bleBase == null) {
            LogUtils.e(TAG + " getLocationInfoFromGsm() Error! bleBase = null");
            return;
        }
        if (bleBase.getAddress() == null) {
            LogUtils.e(TAG + " getLocationInfoFromGsm() Error! bleBase.getAddress()  = null");
            return;
        }

        // The part before the first '|' becomes bts with ",-100" appended and the rest becomes
        // nearbts. Example: "A|B|C" gives sp = 1, bts "A,-100" and nearbts "B|C"; with no '|', or
        // with '|' at index 0, the whole string becomes bts.
        int sp = gsmPartBean.getNearbts().indexOf("|");
        LocationReq locationReq = new LocationReq();
        // The WiFi request uses access type "1" and sends MACs instead; the fixed network and cdma
        // values here are sent on every GSM request.
        locationReq.setAccesstype("0");
        if (sp > 0) {
            locationReq.setBts(gsmPartBean.getNearbts().substring(0, sp) + ",-100");
            locationReq.setNearbts(gsmPartBean.getNearbts().substring(sp + 1, gsmPartBean.getNearbts().length()));
        } else {
            locationReq.setBts(gsmPartBean.getNearbts() + ",-100");
        }
        locationReq.setOutput("json");
        locationReq.setNetwork("WCDMA");
        // The Bluetooth address with its colons removed is sent as imei; example:
        // 12:34:56:78:9A:BC becomes 123456789ABC.
        locationReq.setImei(bleBase.getAddress().replace(":", ""));
        locationReq.setCdma("0");


        LogUtils.d(TAG + " getLocationInfoFromGsm bts:" + locationReq.getBts());
        new GpsImpl().getLocationInfo(locationReq, new NetworkCallback<LocationRes>() {

            @Override
            public void onResponse(LocationRes locationInfoFromGsm) {
                LogUtils.d(TAG + " getLocationInfoFromGsm onResponse");
                // Once the view is gone neither callback runs, so this record is never counted
                // toward the batch total.
                if (isDestroyView()) {
                    return;
                }
                if (locationInfoFromGsm == null) {
                    LogUtils.e(TAG + " locationInfoFromGsm data == null");
                    if (onGetLocationCallback != null) {
                        onGetLocationCallback.onFail();
                    }
                    return;
                }
                if (locationInfoFromGsm.getResult() == null) {
                    LogUtils.e(TAG + " locationInfoFromGsm  = null");
                    if (onGetLocationCallback != null) {
                        onGetLocationCallback.onFail();
                    }
                    return;
                }
                LogUtils.d(TAG + " locationInfoFromGsm:" + gson.toJson(locationInfoFromGsm));

                // Info code "10000" is the only reply that stores a point.
                if (TextUtils.equals(locationInfoFromGsm.getInfocode(), "10000")) {
                    String location = locationInfoFromGsm.getResult().getLocation();
                    // An empty or comma-less location still saves a point at 0,0 and reports
                    // success, so the watch date gets a stored GpsPartBean, which is what the day
                    // loaders look up when skipping records.
                    if (TextUtils.isEmpty(location) || !location.contains(",")) {
                        GpsPartBean gpsPartBean1 = new GpsPartBean();
                        gpsPartBean1.setAddress(bleBase.getAddress());
                        gpsPartBean1.setLongitude(0);
                        gpsPartBean1.setLatitude(0);
                        gpsPartBean1.setWatchDate(gsmPartBean.getWatchDate());
                        gpsPartBean1.saveToDate();
                        if (onGetLocationCallback != null) {
                            onGetLocationCallback.onSuccess();
                        }

                    } else {
                        // The location text is split on commas; element 1 is passed first as a
                        // double and element 0 second through Float.parseFloat. Index 0 of the
                        // returned pair is stored as latitude and index 1 as longitude; example:
                        // "x,y" calls gcj02_To_Gps84(y, x).
                        String[] locationArray = locationInfoFromGsm.getResult().getLocation().split(",");
                        GpsPartBean gpsPartBean1 = new GpsPartBean();
                        gpsPartBean1.setAddress(bleBase.getAddress());
                        double[] gps84=GPSUtil.gcj02_To_Gps84(Double.parseDouble(locationArray[1]), Float.parseFloat(locationArray[0]));
                        gpsPartBean1.setLongitude(gps84[1]);
                        gpsPartBean1.setLatitude(gps84[0]);
                        gpsPartBean1.setWatchDate(gsmPartBean.getWatchDate());
                        // Description and radius are copied only when the reply carries them;
                        // otherwise the bean keeps its own defaults.
                        if (locationInfoFromGsm.getResult().getDesc() != null) {
                            gpsPartBean1.setDesc(locationInfoFromGsm.getResult().getDesc());
                        }
                        if (locationInfoFromGsm.getResult().getRadius() != null) {
                            gpsPartBean1.setRadius(locationInfoFromGsm.getResult().getRadius());
                        }
                        gpsPartBean1.saveToDate();
                        if (onGetLocationCallback != null) {
                            onGetLocationCallback.onSuccess();
                        }

                    }
                } else if (TextUtils.equals(locationInfoFromGsm.getInfocode(), "40000") || TextUtils.equals(locationInfoFromGsm.getInfocode(), "40002") || TextUtils.equals(locationInfoFromGsm.getInfocode(), "40003")) {
                    // no retry for these info codes
                    if (onGetLocationCallback != null) {
                        onGetLocationCallback.onFail();
                    }
                } else {
                    // Every other info code resends the same record at once, with no limit and no
                    // delay; the callback fires only when a later reply reaches one of the
                    // branches above or onFail.
                    getLocationInfoFromGsm(gsmPartBean, onGetLocationCallback);
                }
            }

            @Override
            public void onFail(FailBean failBean) {
                LogUtils.e(TAG + " getLocationInfoFromGsm onFail");
                if (isDestroyView()) {
                    return;
                }
                // A network failure reports onFail so the batch still counts this record.
                if (onGetLocationCallback != null) {
                    onGetLocationCallback.onFail();
                }
            }
        });
    }

    /**
     * One of the two methods runs for each request that reaches a final reply; both batch methods
     * count the two outcomes the same way, so they differ only in whether a point was stored.
     */
    public interface OnGetLocationCallback {
        void onFail();

        void onSuccess();
    }

    /***
     * Resolves the WiFi scan of a record to a location and stores it as a GPS point.
     */
    public void getLocationInfoFromWifi(final WifiPartBean wifiPartBean, final OnGetLocationCallback onGetLocationCallback) {
        // Same flow as the GSM lookup with one extra precondition: a watch dial must be stored in
        // BleSpUtils. Without it, as with a missing device, the method returns without calling
        // either callback.
        ChangesDeviceEvent changesDeviceEvent = RDSdk.getInstance().getDeviceEvent();
        if (changesDeviceEvent == null) {
            LogUtils.e(TAG + " getLocationInfoFromWifi Error! deviceEvent = null");
            return;
        }
        BleBase bleBase = changesDeviceEvent.getBleBase();
        if (bleBase == null) {
            LogUtils.e(TAG + " getLocationInfoFromWifi Error! bleBase = null");
            return;
        }
        if (bleBase.getAddress() == null) {
            LogUtils.e(TAG + " getLocationInfoFromWifi Error! bleBase.getAddress() = null");
            return;
        }
        if (BleSpUtils.getInstance().getWatchDial() == null) {
            LogUtils.e(TAG + " getLocationInfoFromWifi() Error! watchDialBean = null");
            return;
        }

        LocationReq locationReq = new LocationReq();
        locationReq.setAccesstype("1");
        // The record's WiFi list is sent as macs exactly as stored; unlike the GSM request, no
        // network or cdma fields are set.
        locationReq.setMacs(wifiPartBean.getWifis());
        locationReq.setOutput("json");
        locationReq.setImei(bleBase.getAddress().replace(":", ""));


        LogUtils.d(TAG + " getLocationInfoFromWifi macs:" + locationReq.getMacs());
        new GpsImpl().getLocationInfo(locationReq, new NetworkCallback<LocationRes>() {

            @Override
            public void onResponse(LocationRes locationRes) {
                LogUtils.d(TAG + " getLocationInfoFromWifi onResponse");
                // Once the view is gone neither callback runs, so this record is never counted
                // toward the WiFi total.
                if (isDestroyView()) {
                    LogUtils.e(TAG + " getLocationInfoFromWifi isDestroyView");
                    return;
                }
                if (locationRes == null) {
                    LogUtils.e(TAG + " locationInfoFromWifi data == null");
                    if (onGetLocationCallback != null) {
                        onGetLocationCallback.onFail();
                    }
                    return;
                }
                if (locationRes.getResult() == null) {
                    LogUtils.e(TAG + " locationInfoFromWifi data.getResult() = null");
                    if (onGetLocationCallback != null) {
                        onGetLocationCallback.onFail();
                    }
                    return;
                }
                LogUtils.d(TAG + " locationInfoFromWifi:" + gson.toJson(locationRes));
                // Reply handling matches getLocationInfoFromGsm: "10000" stores a point (0,0 when
                // the location is empty or has no comma), 40000, 40002 and 40003 fail, and any
                // other code resends.
                if (TextUtils.equals(locationRes.getInfocode(), "10000")) {
                    String location = locationRes.getResult().getLocation();
                    if (TextUtils.isEmpty(location) || !location.contains(",")) {
                        GpsPartBean gpsPartBean1 = new GpsPartBean();
                        gpsPartBean1.setAddress(bleBase.getAddress());
                        gpsPartBean1.setLongitude(0);
                        gpsPartBean1.setLatitude(0);
                        gpsPartBean1.setWatchDate(wifiPartBean.getWatchDate());
                        gpsPartBean1.saveToDate();
                        if (onGetLocationCallback != null) {
                            onGetLocationCallback.onSuccess();
                        }
                    } else {
                        String[] locationArray = locationRes.getResult().getLocation().split(",");
                        GpsPartBean gpsPartBean1 = new GpsPartBean();
                        gpsPartBean1.setAddress(bleBase.getAddress());
                        // Same coordinate order as the GSM path: element 1 goes first, element 0
                        // second, and result index 0 becomes latitude.
                        double[] gps84=GPSUtil.gcj02_To_Gps84(Double.parseDouble(locationArray[1]), Float.parseFloat(locationArray[0]));
                        gpsPartBean1.setLongitude(gps84[1]);
                        gpsPartBean1.setLatitude(gps84[0]);
                        gpsPartBean1.setWatchDate(wifiPartBean.getWatchDate());
                        if (locationRes.getResult().getDesc() != null) {
                            gpsPartBean1.setDesc(locationRes.getResult().getDesc());
                        }
                        if (locationRes.getResult().getRadius() != null) {
                            gpsPartBean1.setRadius(locationRes.getResult().getRadius());
                        }
                        gpsPartBean1.saveToDate();
                        if (onGetLocationCallback != null) {
                            onGetLocationCallback.onSuccess();
                        }
                    }
                } else if (TextUtils.equals(locationRes.getInfocode(), "40000") || TextUtils.equals(locationRes.getInfocode(), "40002") || TextUtils.equals(locationRes.getInfocode(), "40003")) {
                    // no retry for these info codes
                    if (onGetLocationCallback != null) {
                        onGetLocationCallback.onFail();
                    }
                } else {
                    // Resends the same record at once, with no limit and no delay.
                    getLocationInfoFromWifi(wifiPartBean, onGetLocationCallback);
                }

            }

            @Override
            public void onFail(FailBean failBean) {
                // The failure details are logged as JSON before the view check.
                LogUtils.e(TAG + " getLocationInfoFromWifi onFail:" + gson.toJson(failBean));
                if (isDestroyView()) {
                    return;
                }
                if (onGetLocationCallback != null) {
                    onGetLocationCallback.onFail();
                }
            }
        });
    }

    /**
     * Replies counted so far in the current WiFi and GSM batches, successes and failures alike;
     * each is reset only by its own day loader.
     */
    private int wifiGetLocationInfoNum = 0;
    private int gsmGetLocationInfoNum = 0;


    /**
     * Kept as constant int fields so they can serve as case labels in the handler's switch; their
     * values only need to differ.
     */
    private final int MSG_WIFI_GETLOCATION_FINISHED = 0;
    private final int MSG_GSM_GETLOCATION_FINISHED = 1;


    /**
     * Sends one lookup per record and posts the GSM finish message when the reply count reaches
     * the list size. Example: three records whose replies fail, succeed and succeed raise the
     * count to 1, 2 and 3, and the third reply posts MSG_GSM_GETLOCATION_FINISHED.
     */
    public void getLocationInfosFromGsm(final List<GsmPartBean> gsmPartBeans) {
        // A null or empty list finishes at once so the handler is not left waiting on this pass.
        if (gsmPartBeans == null || gsmPartBeans.isEmpty()) {
            gsmGettingLocation = false;
            activityTrackHandler.sendEmptyMessage(MSG_GSM_GETLOCATION_FINISHED);
            return;
        }
        gsmGettingLocation = true;
        // size is captured once so every callback compares the shared counter against the same
        // total.
        final int size = gsmPartBeans.size();
        for (int i = 0; i < gsmPartBeans.size(); i++) {
            GsmPartBean gsmPartBean = gsmPartBeans.get(i);
            int time = 0;
            // The delay is the same for every record: lists of 30 or more schedule all requests 34
            // ms out and shorter lists at 0 ms, so the requests are not spaced apart from each
            // other.
            if (size > 29) {
                time = 34;
            }
            // Each timer emits on the main thread, and the lookup starts there; the Disposable
            // returned by subscribe is not kept.
            Observable.timer(time, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Throwable {

                            getLocationInfoFromGsm(gsmPartBean, new OnGetLocationCallback() {
                                @Override
                                public void onFail() {
                                    // Failures count toward the total too, so one unresolved
                                    // record does not keep the pass open.
                                    gsmGetLocationInfoNum++;
                                    if (gsmGetLocationInfoNum >= size) {
                                        activityTrackHandler.sendEmptyMessage(MSG_GSM_GETLOCATION_FINISHED);
                                    }
                                }

                                @Override
                                public void onSuccess() {
                                    gsmGetLocationInfoNum++;
                                    if (gsmGetLocationInfoNum >= size) {
                                        activityTrackHandler.sendEmptyMessage(MSG_GSM_GETLOCATION_FINISHED);
                                    }
                                }
                            });
                        }
                    });
        }


    }

    /**
     * WiFi counterpart of getLocationInfosFromGsm, with the same counting, the same empty-list
     * shortcut and the same fixed 34 ms delay for 30 or more records; it posts
     * MSG_WIFI_GETLOCATION_FINISHED instead.
     */
    public void getLocationInfosFromWifis(final List<WifiPartBean> wifiPartBeans) {
        if (wifiPartBeans == null || wifiPartBeans.isEmpty()) {
            wifiGettingLocation = false;
            activityTrackHandler.sendEmptyMessage(MSG_WIFI_GETLOCATION_FINISHED);
            return;
        }
        wifiGettingLocation = true;
        final int size = wifiPartBeans.size();
        for (int i = 0; i < wifiPartBeans.size(); i++) {
            WifiPartBean wifiPartBean = wifiPartBeans.get(i);
            int time = 0;
            if (size > 29) {
                time = 34;
            }
            Observable.timer(time, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Throwable {
                            getLocationInfoFromWifi(wifiPartBean, new OnGetLocationCallback() {
                                @Override
                                public void onFail() {
                                    // Failures and successes both advance the shared WiFi count
                                    // against the captured size.
                                    wifiGetLocationInfoNum++;
                                    if (wifiGetLocationInfoNum >= size) {
                                        activityTrackHandler.sendEmptyMessage(MSG_WIFI_GETLOCATION_FINISHED);
                                    }
                                }

                                @Override
                                public void onSuccess() {
                                    wifiGetLocationInfoNum++;
                                    if (wifiGetLocationInfoNum >= size) {
                                        activityTrackHandler.sendEmptyMessage(MSG_WIFI_GETLOCATION_FINISHED);
                                    }
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Leaves the handler, its queued messages and any in-flight requests untouched; replies that
     * arrive after the view is gone are dropped by the isDestroyView checks.
     */
    @Override
    public void release() {
    }

}
