/*
 * Links the watch's 4G module to the cloud: it reads the module's IMSI details cached by
 * BleSpUtils, asks the server for VoLTE configuration or module firmware download links, and
 * passes the results on. getVolte sends a VoLTE link it finds straight to the watch as type 1 and
 * tells the view a download began, while getFota only hands the firmware link to the view. When
 * the server has no link, both report onLatestVersion; network failures are only logged. The other
 * methods forward APN settings and status queries to the watch through the current device event
 * from RDSdk.
 */
package com.rd.rdpresenter.presenter.fourthgeneration;

import android.text.TextUtils;

import com.rd.rdbluetooth.bean.ApnBean;
import com.rd.rdbluetooth.bean.ImsiInfoBean;
import com.rd.rdbluetooth.bean.VolteFotaBean;
import com.rd.rdbluetooth.main.WatchSendUtils;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdhttp.bean.FailBean;
import com.rd.rdhttp.bean.Response;
import com.rd.rdhttp.bean.http.apn.FotaRes;
import com.rd.rdhttp.bean.http.apn.VolteRes;
import com.rd.rdhttp.bean.http.sdk.RDFotaReq;
import com.rd.rdhttp.bean.http.sdk.RDVolteReq;
import com.rd.rdhttp.callback.NetworkCallback;
import com.rd.rdhttp.impl.SDKImpl;
import com.rd.rdpresenter.base.BasePresenter;
import com.rd.rdpresenter.view.FourthGeneration.FouthGenerationView;
import com.rd.rdsdk.RDSdk;
import com.rd.rdutils.LogUtils;

public class FourthGenerationPresenter extends BasePresenter<FouthGenerationView, FourthGenerationPresenter> {

    private static final String TAG = "FourthGenerationPresenter";

    public FourthGenerationPresenter(FouthGenerationView baseView) {
        super(baseView);
    }

    public boolean setApn(ApnBean apnBean) {
        // Returns whatever WatchSendUtils reports for sending the APN to the current device.
        return WatchSendUtils.setApn(RDSdk.getInstance().getDeviceEvent(), apnBean);
    }

    /**
     * Needs SDK credentials and cached IMSI info with a non-empty mcc and mnc; if any is missing
     * it logs and returns with no view callback. The cached VoLTE version is sent with the
     * request.
     */
    public void getVolte() {

        String applicationId = RDSdk.getInstance().getApplicationId();
        if (TextUtils.isEmpty(applicationId)) {
            LogUtils.e("FourthGenerationPresenter getLatestThreeWatchDial() Error! applicationId = null, please init RDSdk");
            return;
        }
        String token = RDSdk.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            LogUtils.e("FourthGenerationPresenter getLatestThreeWatchDial() Error! token = null, please init RDSdk");
            return;
        }

        ImsiInfoBean imsiInfoBean = BleSpUtils.getInstance().getImsiInfoBean();
        if (imsiInfoBean == null) {
            LogUtils.e("FourthGenerationPresenter getVolte() Error! imsiInfoBean = null");
            return;
        }

        String mcc = imsiInfoBean.getMcc();
        if (TextUtils.isEmpty(mcc)) {
            LogUtils.e("FourthGenerationPresenter getVolte() Error! mcc = null");
            return;
        }

        String mnc = imsiInfoBean.getMnc();
        if (TextUtils.isEmpty(mnc)) {
            LogUtils.e("FourthGenerationPresenter getVolte() Error! mnc = null");
            return;
        }

        int version = imsiInfoBean.getVolteVersion();

        LogUtils.d(TAG + " getVolte mcc:" + mcc + " mnc:" + mnc);

        RDVolteReq request = new RDVolteReq();
        request.setMcc(mcc);
        request.setMnc(mnc);
        request.setVersion(version);
        request.setApplicationId(applicationId);
        request.setToken(token);
        new SDKImpl().getVolte(request, new NetworkCallback<Response<VolteRes>>() {
            @Override
            public void onFail(FailBean failBean) {
                // A failure is only logged; the view gets no callback.
                LogUtils.d(TAG + " onFail message:" + failBean.getMessage());
            }

            @Override
            public void onResponse(Response<VolteRes> data) {


                // A null response, null data or an empty url each mean no update is available, and
                // each reports onLatestVersion.
                if (data == null) {
                    LogUtils.e(TAG + " getVolte onResponse data = null");
                    baseView.onLatestVersion();
                    return;
                }

                if (data.getData() == null) {
                    LogUtils.e(TAG + " getVolte onResponse data.getData() = null");
                    baseView.onLatestVersion();
                    return;
                }

                if (TextUtils.isEmpty(data.getData().getUrl())) {
                    LogUtils.e(TAG + " getVolte onResponse url isEmpty");
                    baseView.onLatestVersion();
                    return;
                }

                String url = data.getData().getUrl();
                LogUtils.d(TAG + " getVolte onResponse url:" + url);
                // The link is pushed to the watch with type 1 before the view is told the VoLTE
                // download has begun.
                setVolteFota(1, url);
                baseView.onVolteDownload();
            }
        });
    }

    /**
     * Has the same prerequisites as getVolte, but the request carries the module factory as a
     * string type and the module version, which must not be empty.
     */
    public void getFota() {

        String applicationId = RDSdk.getInstance().getApplicationId();
        if (TextUtils.isEmpty(applicationId)) {
            LogUtils.e("FourthGenerationPresenter getLatestThreeWatchDial() Error! applicationId = null, please init RDSdk");
            return;
        }
        String token = RDSdk.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            LogUtils.e("FourthGenerationPresenter getLatestThreeWatchDial() Error! token = null, please init RDSdk");
            return;
        }

        ImsiInfoBean imsiInfoBean = BleSpUtils.getInstance().getImsiInfoBean();
        if (imsiInfoBean == null) {
            LogUtils.e("FourthGenerationPresenter getVolte() Error! imsiInfoBean = null");
            return;
        }

        String type = String.valueOf(imsiInfoBean.getModuleFactory());
        if (TextUtils.isEmpty(type)) {
            LogUtils.e("FourthGenerationPresenter getFota() Error! type = null");
            return;
        }

        String version = imsiInfoBean.getModuleVersion();
        if (TextUtils.isEmpty(version)) {
            LogUtils.e("FourthGenerationPresenter getFota() Error! version = null");
            return;
        }

        LogUtils.d(TAG + " getFota type:" + type + " version:" + version);

        RDFotaReq request = new RDFotaReq();
        request.setType(type);
        request.setVersion(version);
        request.setApplicationId(applicationId);
        request.setToken(token);
        new SDKImpl().getFota(request, new NetworkCallback<Response<FotaRes>>() {
            @Override
            public void onFail(FailBean failBean) {
                // Only logged; the view gets no callback.
                LogUtils.d(TAG + " onFail message:" + failBean.getMessage());
            }

            @Override
            public void onResponse(Response<FotaRes> data) {


                if (data == null) {
                    LogUtils.d(TAG + " getFota onResponse data = null");
                    baseView.onLatestVersion();
                    return;
                }

                if (data.getData() == null) {
                    LogUtils.d(TAG + " getFota onResponse data.getData() = null");
                    baseView.onLatestVersion();
                    return;
                }

                if (TextUtils.isEmpty(data.getData().getUrl())) {
                    LogUtils.d(TAG + " getFota onResponse url isEmpty");
                    baseView.onLatestVersion();
                    return;
                }
                String url = data.getData().getUrl();
                LogUtils.d(TAG + " getFota onResponse url:" + url);

                // Unlike getVolte, nothing is sent to the watch here; the view decides what to do
                // with the firmware link.
                baseView.onFotaUrl(url);
            }
        });
    }

    public void checkModuleStatus() {
        // This and the next two methods each send a query to the current device and return
        // nothing, so no reply reaches this presenter through them.
        WatchSendUtils.query4GStatus(RDSdk.getInstance().getDeviceEvent());
    }

    public void queryFotaStatus() {
        WatchSendUtils.queryFotaStatus(RDSdk.getInstance().getDeviceEvent());
    }

    public void getImsiInfo() {
        WatchSendUtils.getImsiInfo(RDSdk.getInstance().getDeviceEvent());
    }

    /**
     * Wraps the type and download url in a VolteFotaBean and sends it to the current device;
     * getVolte calls it with type 1.
     */
    public void setVolteFota(int type, String url) {
        VolteFotaBean bean = new VolteFotaBean();
        bean.setType(type);
        bean.setDownloadUrl(url);

        LogUtils.d(TAG + " setVolteFota type:" + type + " url:" + url);

        WatchSendUtils.setVolteFota(RDSdk.getInstance().getDeviceEvent(), bean);
    }

    @Override
    public void release() {

    }
}
