/*
 * Turns device-screen actions into watch commands and server lookups for the device that RDSdk
 * currently tracks. Most command methods fetch the current ChangesDeviceEvent from RDSdk and pass
 * it, with the view's context, to WatchSendUtils or ServiceCommand. The three network methods
 * first check stored settings, the application id, the token and an authenticated BLE status, then
 * call SDKImpl or DeviceImpl. Their callbacks return early once the view is destroyed, and
 * otherwise hand the data, or null or an empty string, to the view. The firmware check runs
 * getOtaVersion, then buildFirmwareUpdateReq, which relies on isOtaSupported, and on a good reply
 * it runs checkOtaVersion, which picks one OTA outcome on the view. While BleSpUtils reports a
 * JieLi firmware update in progress, version data comes from a merge of the bound device and the
 * connected device instead of the connected device alone.
 */
package com.rd.rdpresenter.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.rd.blelibrary.utils.BLEManagerUtils;
import com.rd.rdbluetooth.bean.HandBrightBean;
import com.rd.rdbluetooth.bean.WatchDialBean;
import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.main.ServiceCommand;
import com.rd.rdbluetooth.main.WatchSendUtils;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdhttp.bean.ErrorCode;
import com.rd.rdhttp.bean.FailBean;
import com.rd.rdhttp.bean.Response;
import com.rd.rdhttp.bean.http.firmware.FirmwareUpdateRes;
import com.rd.rdhttp.bean.http.sdk.RDFirmwareUpdateReq;
import com.rd.rdhttp.bean.http.sdk.RDWatchDialNewReq;
import com.rd.rdhttp.bean.other.ConStateImageData;
import com.rd.rdhttp.bean.other.DialData;
import com.rd.rdhttp.callback.NetworkCallback;
import com.rd.rdhttp.impl.DeviceImpl;
import com.rd.rdhttp.impl.SDKImpl;
import com.rd.rdnordic.platform.jieli.JLWatchPushManager;
import com.rd.rdpresenter.base.BasePresenter;
import com.rd.rdpresenter.view.MainDeviceView;
import com.rd.rdsdk.RDSdk;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.StringUtils;
import com.rd.rdutils.firmware.FirmwareInfoBean;
import com.rd.rdutils.firmware.FirmwareUtils;
import com.rd.rdutils.rxjava3.RxTimer;
import com.rd.rdutils.rxjava3.RxTimerAction;

import java.util.ArrayList;
import java.util.Locale;

public class MainDevicePresenter extends BasePresenter<MainDeviceView, MainDevicePresenter> {
    /**
     * Used only to render firmware beans as JSON for log output.
     */
    public final Gson gson = new Gson();

    public MainDevicePresenter(MainDeviceView baseView) {
        super(baseView);
    }

    @Override
    public void release() {

    }

    /**
     * 解绑
     */
    public void unbindDevice() {
        // Does nothing, without any message, when the view disallows unbinding or no device is
        // tracked.
        if (baseView.isUnbindEnable() && RDSdk.getInstance().getDeviceEvent() != null) {
            ServiceCommand.UnBinding(baseView.getViewContext(), RDSdk.getInstance().getDeviceEvent().getBleBase());
        }
    }

    /**
     * 设置手表亮屏时间
     */
    public boolean setBrightTime(int value) {
        // Returns the send result unchanged; the device event is passed on even when it is null.
        return WatchSendUtils.setBrightTime(baseView.getViewContext(), RDSdk.getInstance().getDeviceEvent(), value);
    }

    /**
     * 抬手亮屏控制
     */
    public boolean setHandBright(HandBrightBean handBrightBean) {
        // The setting is stored before the send, so the saved value changes even when the send
        // returns false.
        BleSpUtils.getInstance().setWatchHandBright(handBrightBean);
        return WatchSendUtils.setHandBright(baseView.getViewContext(), RDSdk.getInstance().getDeviceEvent(), handBrightBean);
    }

    /**
     * 查找手表
     */
    public void findWatch() {
        WatchSendUtils.findWatch(baseView.getViewContext(), RDSdk.getInstance().getDeviceEvent());
    }

    /**
     * 设置提醒模式
     */
    public boolean setRemindModel(int remindModel) {
        return WatchSendUtils.setRemindModel(baseView.getViewContext(), RDSdk.getInstance().getDeviceEvent(), remindModel);
    }

    /**
     * 获取当前安装的表盘
     */
    public void getDialInfo() {
        WatchSendUtils.getDialInfo(baseView.getViewContext(), RDSdk.getInstance().getDeviceEvent());
    }


    /**
     * 自拍
     */
    public void openCamera() {
        WatchSendUtils.openCamera(baseView.getViewContext(), RDSdk.getInstance().getDeviceEvent());
    }

    /**
     * 控制抖音（建立HID绑定）
     */
    public void controlTiktok() {
        ServiceCommand.createHidBond(baseView.getViewContext());
    }

    /**
     * 同步天气信息
     */
    public void syncWeather(boolean syncForceWeather) {
        // A false flag skips the sync entirely.
        if (syncForceWeather)
            ServiceCommand.syncWeather(baseView.getViewContext());
    }

    /**
     * 获取最新的三个表盘信息
     */
    public void getLatestThreeWatchDial() {
        // The stored dial bean, application id and token are each checked in turn; a missing one
        // is logged and the method returns without updating the view.
        WatchDialBean watchDialBean = BleSpUtils.getInstance().getWatchDial();
        if (watchDialBean == null) {
            LogUtils.e("MainDevicePresenter getLatestThreeWatchDial() Error! watchDialBean = null");
            return;
        }
        String applicationId = RDSdk.getInstance().getApplicationId();
        if (TextUtils.isEmpty(applicationId)) {
            LogUtils.e("MainDevicePresenter getLatestThreeWatchDial() Error! applicationId = null, please init RDSdk");
            return;
        }

        String token = RDSdk.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            LogUtils.e("MainDevicePresenter getLatestThreeWatchDial() Error! token = null, please init RDSdk");
            return;
        }

        ChangesDeviceEvent changesDeviceEvent = RDSdk.getInstance().getDeviceEvent();
        // Platforms without dial support, and devices not yet authenticated or without dial data,
        // end the call silently, so the view's list is left as it was.
        if (changesDeviceEvent == null || !changesDeviceEvent.getDevicePlatform().isDial()) {
            return;
        }
        if (changesDeviceEvent.getBleStatus() == null || !changesDeviceEvent.getBleStatus().isAuthenticated()) {
            return;
        }
        if (!watchDialBean.isHaveData()) {
            return;
        }
        RDWatchDialNewReq rdWatchDialNewReq = new RDWatchDialNewReq();
        // Locale.ENGLISH keeps the digits in ASCII whatever the phone's locale; for example, width
        // 240 and height 280 give "240*280".
        rdWatchDialNewReq.setScreenSize(String.format(Locale.ENGLISH, "%d*%d", watchDialBean.getWidth(), watchDialBean.getHeight()));
        rdWatchDialNewReq.setScreenType(String.valueOf(watchDialBean.getShape()));
        // Sends 0, 1 or 2 for the chip family, or -1 when it cannot be told.
        rdWatchDialNewReq.setDeviceType(getDeviceType(changesDeviceEvent));
        rdWatchDialNewReq.setAngleType(watchDialBean.getScreenAngleType());
        rdWatchDialNewReq.setMajorVersion(String.valueOf(watchDialBean.getVersion()));
        rdWatchDialNewReq.setApplicationId(applicationId);
        rdWatchDialNewReq.setToken(token);

        new SDKImpl().getDialNew(rdWatchDialNewReq, new NetworkCallback<Response<ArrayList<DialData>>>() {
            @Override
            public void onResponse(Response<ArrayList<DialData>> response) {
                // The reply can arrive after the screen has closed; returning here keeps the
                // callback from touching a destroyed view.
                if (isDestroyView()) {
                    return;
                }
                // A null response, missing data or any code other than Ok all clear the list with
                // null, the same as a network failure.
                if (response == null || response.getData() == null || response.getCode() != ErrorCode.Ok.getCode()) {
                    baseView.setDialList(null);
                    return;
                }

                baseView.setDialList(response.getData());
            }

            @Override
            public void onFail(FailBean failBean) {
                if (isDestroyView()) {
                    return;
                }
                baseView.setDialList(null);
            }

        });
    }



    /**
     * 获取固件版本信息
     */
    public boolean getOtaVersion() {
        // Returns false only when no request could be sent; true means a request is in flight, not
        // that an update exists.
        String applicationId = RDSdk.getInstance().getApplicationId();
        if (TextUtils.isEmpty(applicationId)) {
            LogUtils.e("MainDevicePresenter getAIWatchDialStyle() Error! applicationId = null, please init RDSdk");
            return false;
        }
        String token = RDSdk.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            LogUtils.e("MainDevicePresenter getAIWatchDialStyle() Error! token = null, please init RDSdk");
            return false;
        }
        // Null when OTA is unsupported, the device has no BLE base, or no firmware type can be
        // read.
        RDFirmwareUpdateReq req = buildFirmwareUpdateReq(RDSdk.getInstance().getDeviceEvent());
        if (req == null) {
            return false;
        }
        req.setApplicationId(applicationId);
        req.setToken(token);
        LogUtils.d("getOtaVersion 手表芯片平台:" + req.getWareSoft());
        new SDKImpl().getFirmwareVersion(req, new NetworkCallback<Response<FirmwareUpdateRes>>() {
            @Override
            public void onResponse(Response<FirmwareUpdateRes> response) {
                if (isDestroyView()) {
                    return;
                }
                // A failed or empty reply only resets the view's OTA state, with no upgrade
                // prompt.
                if (response == null || response.getData() == null || response.getCode() != ErrorCode.Ok.getCode()) {
                    baseView.resetOtaType();
                    return;
                }

                // The server's version string is parsed into the same bean form as the device's,
                // so checkOtaVersion can compare the two.
                FirmwareInfoBean newBean = FirmwareUtils.getFirmwareInfo(response.getData().getVersion());
                LogUtils.v("getOtaVersion newBean:" + gson.toJson(newBean));
                checkOtaVersion(newBean, response.getData().getFilePath(), response.getData().getForceUpgrade());
            }

            @Override
            public void onFail(FailBean failBean) {
                if (isDestroyView()) {
                    return;
                }
                baseView.resetOtaType();
            }

        });

        return true;
    }

    /**
     * 手表表盘删除 功能
     */
    public boolean haveWatchDialDeletionFunction() {
        return BleSpUtils.getInstance().getWatchDial().isSupportDeleteSort();
    }

    /**
     * 根据网络同步最新的UI
     */
    public void getDeviceImgFromNetwork() {

        ChangesDeviceEvent deviceEvent = RDSdk.getInstance().getDeviceEvent();
        if (deviceEvent == null) {
            return;
        }
        // Same gate as the other lookups: the device must be tracked, authenticated and have a BLE
        // base before its firmware type is read.
        if (deviceEvent.getBleStatus() == null || !deviceEvent.getBleStatus().isAuthenticated()) {
            return;
        }
        if (deviceEvent.getBleBase() == null) {
            return;
        }
        FirmwareInfoBean bean = FirmwareUtils.getFirmwareInfo(deviceEvent.getBleBase().getFirmwareVersionInfo());
        if (bean == null) {
            return;
        }
        // The firmware type parsed from the device's version info is the key for the image lookup;
        // an empty type sends no request.
        String deviceTypeCode = bean.getFirmwareType();
        if (StringUtils.isEmpty(deviceTypeCode)) {
            return;
        }

        new DeviceImpl().getDeviceInfo(deviceTypeCode, new NetworkCallback<Response<ConStateImageData>>() {
            @Override
            public void onResponse(Response<ConStateImageData> response) {
                if (isDestroyView()) {
                    return;
                }

                if (response == null || response.getData() == null || response.getCode() != ErrorCode.Ok.getCode()) {
                    // An empty string on failure, so the view receives a value on every path.
                    baseView.setConStateImage("");
                    return;
                }
                String image = response.getData().getImage();


                baseView.setConStateImage(image);
            }

            @Override
            public void onFail(FailBean failBean) {
                if (isDestroyView()) {
                    return;
                }
                baseView.setConStateImage("");
            }
        });
    }

    /**
     * 删除手机和手表配对
     */
    public void removeBtBond(String publicMacAddress) {
        // Two independent timers: at 1200 ms the system bond is removed and the JieLi
        // first-connect preference is set to 0, and at 1800 ms the view is told. The notice
        // follows about 600 ms later by delay alone, not because the removal has finished.
        new RxTimer().timer(1200, new RxTimerAction() {
            @Override
            public void action(long number) {
                BLEManagerUtils.getInstance().removeBtBond(publicMacAddress);
                BleSpUtils.getInstance().setSP_ConnectFirstJLDevice(0);
            }
        });
        new RxTimer().timer(1800, new RxTimerAction() {
            @Override
            public void action(long number) {
                baseView.removeBtBondFinished(publicMacAddress);
            }
        });
    }

    /**
     * 获取手表的FAT文件列表
     */
    public void getDeviceFatFileList() {
        // Only JieLi devices have their FAT file list requested; with no device or another chip
        // the call returns silently.
        ChangesDeviceEvent deviceEvent = RDSdk.getInstance().getDeviceEvent();
        BleBase bleBase = deviceEvent == null ? null : deviceEvent.getBleBase();
        if (bleBase == null) {
            return;
        }
        if (!bleBase.isJieLiDevice()) {
            return;
        }
        JLWatchPushManager.getInstance().listFatFileList(baseView.getViewContext());
    }

    /**
     * Maps the chip family to a request code: MTK 0, RTK 1, JieLi 2, tested in that order so the
     * first match wins. It returns -1 when the event or BLE base is null or none match.
     */
    public final int getDeviceType(ChangesDeviceEvent changesDeviceEvent) {
        int deviceType = -1;
        if (changesDeviceEvent != null) {
            BleBase bleBase = changesDeviceEvent.getBleBase();
            if (bleBase != null) {
                if (bleBase.isMtkDevice()) {
                    deviceType = 0;
                } else if (bleBase.isRtkDevice()) {
                    deviceType = 1;
                } else if (bleBase.isJieLiDevice()) {
                    deviceType = 2;
                }
            }
        }
        return deviceType;
    }

    public final RDFirmwareUpdateReq buildFirmwareUpdateReq(ChangesDeviceEvent changesDeviceEvent) {
        if (!isOtaSupported(changesDeviceEvent)) {
            return null;
        }
        BleBase bleBase = changesDeviceEvent.getBleBase();
        if (bleBase == null) {
            return null;
        }

        FirmwareInfoBean infoBean;
        // During a JieLi firmware update the version is taken from FirmwareUtils merging the bound
        // device's stored info with the connected device's info, rather than from the connected
        // device alone.
        if (BleSpUtils.getInstance().isJlFirmwareIsUpdating()) {
            FirmwareInfoBean curFirmwareInfoBean = FirmwareUtils.getFirmwareInfo(BleSpUtils.getInstance().getBindingDevice().getFirmwareVersionInfo());
            FirmwareInfoBean firmwareInfoBean = FirmwareUtils.getFirmwareInfo(bleBase.getFirmwareVersionInfo());
            infoBean = FirmwareUtils.getFirmwareInfoBean(curFirmwareInfoBean, firmwareInfoBean);
        } else {
            infoBean = FirmwareUtils.getFirmwareInfo(bleBase.getFirmwareVersionInfo());
        }

        if (infoBean == null) {
            return null;
        }
        String firmwareType = infoBean.getFirmwareType();
        // A request cannot be built without a firmware type, so an empty type yields null and
        // getOtaVersion returns false.
        if (firmwareType.equals("")) {
            return null;
        }

        RDFirmwareUpdateReq rdFirmwareUpdateReq = new RDFirmwareUpdateReq();
        rdFirmwareUpdateReq.setVersion(infoBean.getFirmwareVersionInfo());
        // The same update-in-progress flag fixes the platform field to 4; otherwise the connected
        // device's firmware platform is sent.
        if (BleSpUtils.getInstance().isJlFirmwareIsUpdating()) {
            rdFirmwareUpdateReq.setWareSoft(4);
        } else {
            rdFirmwareUpdateReq.setWareSoft(changesDeviceEvent.getBleBase().getFirmwarePlatform());
        }

        return rdFirmwareUpdateReq;
    }


    /**
     * All three must hold: a device is tracked, its platform allows firmware upgrades, and its BLE
     * status is authenticated.
     */
    public final boolean isOtaSupported(ChangesDeviceEvent changesDeviceEvent) {
        if (changesDeviceEvent == null) {
            return false;
        }
        if (!changesDeviceEvent.getDevicePlatform().isFirmwareUpgrade()) {
            return false;
        }
        if (changesDeviceEvent.getBleStatus() == null || !changesDeviceEvent.getBleStatus().isAuthenticated()) {
            return false;
        }
        return true;
    }

    /**
     * Chooses one outcome. Incomplete firmware goes to otaIncomplete whatever the versions.
     * Otherwise a newer server version goes to serverForceUpgrade when forceUpgrade is above 0, or
     * to otaIsUpdate when it is not. A version that is not newer goes to otaComplete.
     */
    public final void checkOtaVersion(FirmwareInfoBean infoBean, String downloadOtaUrl, int forceUpgrade) {
        ChangesDeviceEvent changesDeviceEvent = RDSdk.getInstance().getDeviceEvent();
        if (changesDeviceEvent != null) {
            int firmwarePlatform;
            // The platform comes from the bound device during a JieLi update and from the
            // connected device otherwise, matching the source used for the current version below.
            if (BleSpUtils.getInstance().isJlFirmwareIsUpdating()) {
                firmwarePlatform = BleSpUtils.getInstance().getBindingDevice().getFirmwarePlatform();
            } else {
                firmwarePlatform = changesDeviceEvent.getBleBase().getFirmwarePlatform();
            }
            // During an update the merged bean's version string is parsed again; otherwise the
            // connected device's version string is parsed directly.
            FirmwareInfoBean curFirmwareInfoBean = FirmwareUtils.getFirmwareInfo(BleSpUtils.getInstance().isJlFirmwareIsUpdating() ? FirmwareUtils.getFirmwareInfoBean(FirmwareUtils
                    .getFirmwareInfo(BleSpUtils.getInstance().getBindingDevice().getFirmwareVersionInfo()), FirmwareUtils.getFirmwareInfo(changesDeviceEvent.getBleBase().getFirmwareVersionInfo())).getFirmwareVersionInfo() : changesDeviceEvent.getBleBase()
                    .getFirmwareVersionInfo());
            LogUtils.v("checkOtaVersion() oldBean:" + gson.toJson(curFirmwareInfoBean));
            LogUtils.v("checkOtaVersion() newBean:" + gson.toJson(infoBean));
            // Returns before resetOtaType, so in this case the view's OTA state is left as it was.
            if (curFirmwareInfoBean == null) {
                LogUtils.e("checkOtaVersion() oldBean == null");
                return;
            }
            LogUtils.v("checkOtaVersion() isFirmwareComplete:" + changesDeviceEvent.getBleBase().isFirmwareComplete());
            LogUtils.v("checkOtaVersion() isVersionNew:" + FirmwareUtils.isVersionNew(infoBean, curFirmwareInfoBean));
            LogUtils.v("checkOtaVersion() forceUpgrade:" + forceUpgrade);
            if (!changesDeviceEvent.getBleBase().isFirmwareComplete()) {
                if (changesDeviceEvent.getBleBase().isJieLiDevice()) {
                    baseView.otaIncomplete(firmwarePlatform, downloadOtaUrl, infoBean, curFirmwareInfoBean);
                } else {
                    baseView.otaIncomplete(firmwarePlatform, downloadOtaUrl, infoBean, curFirmwareInfoBean);
                }
            } else {
                if (FirmwareUtils.isVersionNew(infoBean, curFirmwareInfoBean)) {
                    // Any positive value is passed on to the view; 0 or a negative value makes the
                    // update optional.
                    if (forceUpgrade > 0) {
                        baseView.serverForceUpgrade(firmwarePlatform, downloadOtaUrl, infoBean, curFirmwareInfoBean, forceUpgrade);
                    } else {
                        baseView.otaIsUpdate(firmwarePlatform, downloadOtaUrl, infoBean, curFirmwareInfoBean);
                    }
                } else {
                    baseView.otaComplete();
                }
            }
        }
        // Runs after every outcome above and also when no device is tracked, but not after the
        // early return for a missing current version.
        baseView.resetOtaType();
    }
}
