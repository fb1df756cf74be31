/*
 * Drives the watch-face screen: it asks the cloud for pages of dials that fit the connected
 * watch's screen and chip family, and fetches, checks and unpacks custom dial resources into
 * bitmaps for the view. downLoadCustomDialResource checks a cached zip against the server MD5 and
 * either decodes it or calls startDialDownload, whose finished download loops back into
 * downLoadCustomDialResource for another check. downloadRetryCount is shared across that loop and
 * caps it at three download attempts. release pauses downloads and disposes the stored download
 * subscription. Dial-page callbacks are dropped once the view is destroyed.
 */
package com.rd.rdpresenter.presenter.dial;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.rd.rdbluetooth.bean.WatchDialBean;
import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdbluetooth.utils.WatchFileUtils;
import com.rd.rdhttp.bean.ErrorCode;
import com.rd.rdhttp.bean.FailBean;
import com.rd.rdhttp.bean.Response;
import com.rd.rdhttp.bean.http.device.WatchDialPageRes;
import com.rd.rdhttp.bean.http.sdk.RDWatchDialPageReq;
import com.rd.rdhttp.bean.other.DialData;
import com.rd.rdhttp.callback.NetworkCallback;
import com.rd.rdhttp.download.IDownloadCallback;
import com.rd.rdhttp.download.IDownloadInfo;
import com.rd.rdhttp.download.IDownloadManager;
import com.rd.rdhttp.impl.SDKImpl;
import com.rd.rdpresenter.base.BasePresenter;
import com.rd.rdpresenter.view.dial.WatchDialOptionView;
import com.rd.rdsdk.RDSdk;
import com.rd.rdutils.FileUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.MD5Utils;
import com.rd.rdutils.StringUtils;
import com.rd.rdutils.rxjava3.RxCallbackParam;
import com.rd.rdutils.rxjava3.RxUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WatchDialOptionPresenter extends BasePresenter<WatchDialOptionView, WatchDialOptionPresenter> {

    /**
     * Holds the subscription passed in by the download manager's onDisposable callback so that
     * release can dispose it; each new download replaces it.
     */
    public Disposable downloadDisposable;
    //下载重试次数
    public int downloadRetryCount = 0;

    public WatchDialOptionPresenter(WatchDialOptionView baseView) {
        super(baseView);
    }

    /**
     * 获取自定义表盘
     */
    public void getCustomWatchDial(final String dialId, int page) {
        // Asks for dial type "-1" and the first page; with that type no dialId is added to the
        // request.
        getWatchDialByPage("-1", 1);
    }

    /**
     * Builds a dial-page request from the SDK credentials, the connected device and the cached
     * watch-dial settings, then passes the server's answer to the view; each missing prerequisite
     * only logs and returns, so the view gets no callback in that case.
     */
    public void getWatchDialByPage(String dialType, int page) {
        String applicationId = RDSdk.getInstance().getApplicationId();
        if (TextUtils.isEmpty(applicationId)) {
            LogUtils.e("WatchDialOptionPresenter getWatchDialByPage() Error! applicationId = null, please init RDSdk");
            return;
        }
        String token = RDSdk.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            LogUtils.e("WatchDialOptionPresenter getWatchDialByPage() Error! token = null, please init RDSdk");
            return;
        }
        ChangesDeviceEvent event = RDSdk.getInstance().getDeviceEvent();
        if (event == null) {
            LogUtils.e("WatchDialOptionPresenter getWatchDialByPage() Error! deviceEvent = null");
            return;
        }
        BleBase bleBase = event.getBleBase();
        if (bleBase == null) {
            LogUtils.e("WatchDialOptionPresenter getWatchDialByPage() Error! bleBase = null");
            return;
        }
        WatchDialBean watchDialBean = BleSpUtils.getInstance().getWatchDial();
        if (watchDialBean == null) {
            LogUtils.e("WatchDialOptionPresenter getWatchDialByPage() Error! watchDialBean = null");
            return;
        }
        RDWatchDialPageReq request = new RDWatchDialPageReq();
        request.setApplicationId(applicationId);
        request.setToken(token);
        // Screen size is sent as width*height, so a 240 by 280 dial gives "240*280";
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale.
        request.setScreenSize(String.format(Locale.ENGLISH, "%d*%d", watchDialBean.getWidth(), watchDialBean.getHeight()));
        request.setScreenType(String.valueOf(watchDialBean.getShape()));
        request.setDialType(dialType);
        request.setDeviceType(getDeviceType(bleBase));
        request.setFirmwareType(bleBase.getFirmwareVersionInfo());
        // The dial id is sent only when info is set and the type is neither "2" nor "-1"; each "|"
        // becomes "-", so "a|b" is sent as "a-b".
        if (!TextUtils.isEmpty(watchDialBean.getInfo()) && !"2".equals(dialType) && !"-1".equals(dialType))
            request.setDialId(watchDialBean.getInfo().replace("|", "-"));
        request.setAngleType(watchDialBean.getScreenAngleType());
        request.setMajorVersion(String.valueOf(watchDialBean.getVersion()));
        request.setPage(page);
        new SDKImpl().getDialPage(request, new NetworkCallback<Response<List<DialData>>>() {
            @Override
            public void onFail(FailBean failBean) {
                if (isDestroyView())
                    return;
                // A null failure is turned into a NetworkError, so the view always gets a non-null
                // FailBean.
                if (null == failBean) {
                    failBean = new FailBean();
                    failBean.setErrorCode(ErrorCode.NetworkError);
                }
                baseView.onError(failBean);
            }

            @Override
            public void onResponse(Response<List<DialData>> data) {
                if (isDestroyView())
                    return;
                // The view always receives a WatchDialPageRes: an Ok code copies data, message and
                // next page; a null response gets the NetworkError code; any other code is passed
                // on with no data.
                WatchDialPageRes cloudDialPageRes = new WatchDialPageRes();
                //成功
                if (data != null && data.getCode() == ErrorCode.Ok.getCode()) {
                    cloudDialPageRes.setCode(data.getCode());
                    cloudDialPageRes.setData((ArrayList<DialData>) data.getData());
                    cloudDialPageRes.setMessage(data.getMessage());
                    cloudDialPageRes.setNextPage(data.getNextPage());
                } else if (null == data) {
                    cloudDialPageRes.setCode(ErrorCode.NetworkError.getCode());
                } else {
                    cloudDialPageRes.setCode(data.getCode());
                }
                baseView.onResponse(cloudDialPageRes);
            }
        });
    }

    /**
     * 是否需要手动拖拽排序功能
     * 如果要对接表盘排序功能 请在此方法添加对应的过滤条件
     */
    public boolean haveWatchDialSortFunction(WatchDialBean watchDialBean) {
        // Decided only by the bean's delete/sort flag; the bean must not be null.
        return watchDialBean.isSupportDeleteSort();
    }

    /**
     * 下载自定义表盘资源
     *
     * @param downloadUrl    下载地址
     * @param needUpdateTime 需要更新表盘的名字
     * @param md5            检测MD5值
     */
    public void downLoadCustomDialResource(String downloadUrl, String needUpdateTime, String md5) {
        // The device is read again from RDSdk on every call, including the re-entry after a
        // download finishes.
        ChangesDeviceEvent deviceEvent = RDSdk.getInstance().getDeviceEvent();
        if (deviceEvent == null) {
            LogUtils.e("WatchDialOptionPresenter downLoadCustomDialResource() Error! deviceEvent = null");
            return;
        }
        BleBase bleBase = deviceEvent.getBleBase();
        if (bleBase == null) {
            LogUtils.e("WatchDialOptionPresenter downLoadCustomDialResource() Error! bleBase == null");
            return;
        }
        int deviceType = getDeviceType(bleBase);
        // Only devices that getDeviceType maps to 1 or 2 go on; types 0 and -1 return without
        // telling the view.
        if (deviceType != 1 && deviceType != 2)
            return;
//        1.检测zip文件是否存在
        File zipFile = FileUtils.getWatchDialZip(baseView.getViewContext(), needUpdateTime);
//        1.1如果文件存在直接转换
        if (isFileAndSameMD5(zipFile, md5)) {
            // A verified zip ends the download sequence, so the retry counter starts again from 0
            // next time.
            downloadRetryCount = 0;
            decodeDialBitmaps(needUpdateTime);
        } else {
//        1.2 不存在开始下载
            startDialDownload(bleBase, downloadUrl, needUpdateTime, md5);
        }
    }

    /**
     * 检测MD5码 true 则确认下载 否则已下载文件存在 也需要删除重新下载
     */
    public final boolean isFileAndSameMD5(File zipFile, String md5) {
//        1.如果服务器没返回md5
        if (StringUtils.isEmpty(md5)) {
            // With no MD5 to compare against, any existing regular file counts as a match.
            LogUtils.d("isFileAndSameMD5() 服务器未返回MD5!");
            return zipFile.isFile();
        }
//        1.如果服务器返回空字符串
        if (StringUtils.isEmpty(md5.trim())) {
            LogUtils.d("isFileAndSameMD5() 服务器未返回MD5!");
            return zipFile.isFile();
        }
//        计算文件md5码
        String md5Local = MD5Utils.md5(zipFile).toLowerCase();
        String md5Server = md5.toLowerCase();
        LogUtils.d("isFileAndSameMD5() 本地计算:" + md5Local + "  后台返回:" + md5Server);
//        3 判断是否相同
        if (md5Local.contains(md5Server))
            return true;
//        4 存在文件不符合则删除
        if (zipFile.exists())
            zipFile.delete();
        // A file that does not match has been deleted by now, so the caller downloads it again.
        return false;
    }

    @Override
    public void release() {
        // Pauses every download in the shared IDownloadManager, not only this presenter's, then
        // disposes the last stored subscription.
        IDownloadManager.getInstance().pauseDownloadAll();
        if (downloadDisposable != null)
            downloadDisposable.dispose();
    }

    /**
     * 解析自定义资源
     *
     * @param fileName 文件名
     **/
    public final void decodeDialBitmaps(String fileName) {
        // Unzipping and scaling run in doInBackground through RxUtils; onComplete passes on the
        // bitmaps, and a null result gives no view callback.
        RxCallbackParam<List<Bitmap>, String> param = new RxCallbackParam<List<Bitmap>, String>() {

            @Override
            public List<Bitmap> doInBackground(String inParams) {
                return WatchFileUtils.zip2EntryCustomScale(baseView.getViewContext(), inParams);
            }

            @Override
            public void onComplete(List<Bitmap> resultData) {
                if (null != resultData) {
                    baseView.onDownloadCustomResourceSuccess(resultData);
                }
            }
        };
        RxUtils.createRxJava3(param, fileName);
    }

    /**
     * 开始下载表盘
     */
    public final void startDialDownload(BleBase ble, String downloadUrl, String fileName, String md5) {
        //失败超过3次 则跳过
        if (downloadRetryCount >= 3) {
            // The sequence stops at three attempts: the counter is reset and the view gets a
            // NetworkError. Example: three attempts set the counter to 1, 2 and 3, so after the
            // third failure the next call sees 3 and reports the error.
            LogUtils.d("下载自定义表盘资源失败");
            downloadRetryCount = 0;
            FailBean failBean = new FailBean();
            failBean.setErrorCode(ErrorCode.NetworkError);
            baseView.onError(failBean);
            return;
        }
        // The download target is fileName plus ".zip" inside the watch directory; the local
        // variable url holds that file name.
        String fileSavePath = FileUtils.getWatchPaths(baseView.getViewContext()).getAbsolutePath();
        String url = fileName + ".zip";
        // Counted before the download starts, so every attempt uses up one of the three, including
        // one that finishes with a bad MD5.
        ++downloadRetryCount;
        IDownloadManager.getInstance().download(baseView.getViewContext(), downloadUrl, fileSavePath, url,
                new IDownloadCallback() {
                    @Override
                    public void onDisposable(Disposable disposable) {
                        downloadDisposable = disposable;
                    }

                    @Override
                    public void onIDownloadCallback(IDownloadInfo downloadInfo) {
                        switch (downloadInfo.getDownloadStatus()) {
                            case "download":
                                break;
                            case "error":
                                // An error retries only while the view exists, through the same
                                // counter.
                                if (!isDestroyView())
                                    startDialDownload(ble, downloadUrl, fileName, md5);
                                break;
                            case "over":
                                // A finished download is checked again: re-entering
                                // downLoadCustomDialResource verifies the MD5 and then either
                                // decodes or downloads once more.
                                downLoadCustomDialResource(downloadUrl, fileName, md5);
                                break;
                            case "cancel":
                                break;
                            case "pause":
                                break;
                        }
                    }
                });
    }

    /**
     * isMtkDevice gives 0, isRtkDevice 1 and isJieLiDevice 2, tested in that order so the first
     * true flag wins; a null device or none of the three gives -1.
     */
    public final int getDeviceType(BleBase ble) {
        if (null != ble) {
            if (ble.isMtkDevice()) {
                return 0;
            } else if (ble.isRtkDevice()) {
                return 1;
            } else if (ble.isJieLiDevice()) {
                return 2;
            }
        }
        return -1;
    }
}
