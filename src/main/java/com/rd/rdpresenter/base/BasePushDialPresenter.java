/*
 * Downloads a watch-face archive, checks it against the expected MD5 and pushes it to the
 * connected watch through one of three chipset-specific pushers, chosen from the flags of the
 * current device's BleBase. An init overload must run first so the pusher for the device type
 * exists. Both public push entry points end in downloadAndPush. If a valid zip is cached, it
 * unpacks the zip on a background RxJava task and starts the push there; otherwise it starts a
 * capped download and reports the result to the view. Progress and outcome from the pushers reach
 * the view through weak-reference listener adapters. The presenter is registered on EventBus from
 * construction until release.
 */
package com.rd.rdpresenter.base;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.rd.rdbluetooth.bean.SingleWatchDialBean;
import com.rd.rdbluetooth.bean.WatchDialBean;
import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.bean.event.EventBean;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdbluetooth.main.WatchSendUtils;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdbluetooth.utils.WatchFileUtils;
import com.rd.rdhttp.bean.other.DialData;
import com.rd.rdhttp.download.IDownloadCallback;
import com.rd.rdhttp.download.IDownloadInfo;
import com.rd.rdhttp.download.IDownloadManager;
import com.rd.rdmtk.bean.other.MtkWatchPushData;
import com.rd.rdmtk.listener.MtkPushDialListener;
import com.rd.rdmtk.mtkwatchdial.MtkWatchDialUtils;
import com.rd.rdmtk.mtkwatchdial.MtkWatchFileEntry;
import com.rd.rdnordic.bean.other.NordicFileEntryBean;
import com.rd.rdnordic.listener.PushDialListener;
import com.rd.rdnordic.platform.jieli.JLWatchPushManager;
import com.rd.rdnordic.ruwatchdial.RuWatchPushUtils;
import com.rd.rdnordic.ruwatchdial.rudialbean.RuWatchEntryBean;
import com.rd.rdnordic.ruwatchdial.rudialbean.WatchDialElementBean;
import com.rd.rdsdk.RDSdk;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.FileUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.MD5Utils;
import com.rd.rdutils.StringUtils;
import com.rd.rdutils.rxjava3.RxCallbackParam;
import com.rd.rdutils.rxjava3.RxUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dial.WatchPushData;
import manager.WatchDialManager;

public class BasePushDialPresenter<V extends BasePushDialView, P extends BasePushDialPresenter<V, P>> extends BasePresenter<V, P> {

    private static final String TAG = "BasePushDialPresenter";
    /**
     * Each pusher field is set only by an init overload for the matching device type. The push
     * paths check their pusher for null and only log when init did not create it.
     */
    private RuWatchPushUtils ruWatchPushUtils;
    private MtkWatchDialUtils mtkWatchDialUtils;
    private JLWatchPushManager jlWatchPushManager;
    /**
     * Last push request. downloadAndPush and pushCustomWatchDail store it here, and onEvent reuses
     * it to resume a push.
     */
    private WatchPushData watchPushData;

    public BasePushDialPresenter(V baseView) {
        super(baseView);
        // Registration starts in the constructor and only release undoes it, so every presenter
        // must be released to leave the event bus.
        EventUtils.register(this);
    }

    private Disposable disposable;
    /**
     * Together with downloadNumber, this caps repeated downloads. With no valid cached zip, the
     * first three requests each start a download (count 1, 2, 3). The fourth request sees 3 >= 3,
     * reports onDownloadFail and resets the count to 0.
     */
    private final int maxDownloadNumber = 3;//最大下载三次
    /**
     * Reset to 0 whenever isFileAndSameMD5 accepts an existing file, so the cap counts only
     * downloads since the last good file.
     */
    private int downloadNumber = 0;//当前下载次数

    //下载并推送网络表盘
    public void downloadAndPushWatchDial(DialData dialData) {
        ChangesDeviceEvent deviceEvent = RDSdk.getInstance().getDeviceEvent();
        // A missing device event and a device event without a BleBase are treated the same:
        // nothing is pushed.
        BleBase bleBase = deviceEvent == null ? null : deviceEvent.getBleBase();
        if (bleBase == null) {
            LogUtils.e(TAG + " downloadAndPushDial Error! bleBase == null");
            return;
        }
        watchPushData = new WatchPushData(dialData,false);
        // The dial is recorded in WatchDialManager under its id, with the JieLi flag, before any
        // download or push starts.
        WatchDialManager.updateWatchDialById(dialData.getDialId(), watchPushData,bleBase.isJieLiDevice());
        downloadAndPush(watchPushData);
    }

    /**
     * The flags are tested in the order RTK, MTK, JieLi, and the first match wins. A device
     * matching none gets no pusher.
     */
    public void init(FragmentActivity activity) {
        ChangesDeviceEvent deviceEvent = RDSdk.getInstance().getDeviceEvent();
        BleBase bleBase = deviceEvent == null ? null : deviceEvent.getBleBase();
        if (bleBase == null) {
            LogUtils.e(TAG + " init() Error! bleBase == null");
            return;
        }
        if (bleBase.isRtkDevice()) {
            //初始化RTK设备
            LogUtils.d(TAG + " init() NordicDevice");
            this.ruWatchPushUtils = RuWatchPushUtils.getInstance();
            // The pusher is a shared singleton. It receives a listener that forwards its callbacks
            // to this presenter's view.
            ruWatchPushUtils.init(activity, new RuPushDialImpl(baseView));
        } else if (bleBase.isMtkDevice()) {
            LogUtils.d(TAG + " init() MtkDevice");
            //初始化MTK设备
            this.mtkWatchDialUtils = MtkWatchDialUtils.getInstance();
            mtkWatchDialUtils.init(activity, new MtkPushDialImpl(baseView));
        } else if (bleBase.isJieLiDevice()) {
            LogUtils.d(TAG + " init() JieliDevice");
            jlWatchPushManager = JLWatchPushManager.getInstance();
            jlWatchPushManager.init(activity);
            // Unlike the RTK and MTK pushers, the JieLi manager gets its listener through a setter
            // after init.
            jlWatchPushManager.setPushDialListener(new JieliPushDialListener(baseView));
        }
    }


    /**
     * Same selection as the FragmentActivity overload, initialising the pushers with a plain
     * Context instead.
     */
    public void init(Context context) {
        ChangesDeviceEvent deviceEvent = RDSdk.getInstance().getDeviceEvent();
        BleBase bleBase = deviceEvent == null ? null : deviceEvent.getBleBase();
        if (bleBase == null) {
            LogUtils.e(TAG + " init() Error! bleBase == null");
            return;
        }
        if (bleBase.isRtkDevice()) {
            //初始化RTK设备
            LogUtils.d(TAG + " init() NordicDevice");
            this.ruWatchPushUtils = RuWatchPushUtils.getInstance();
            ruWatchPushUtils.init(context, new RuPushDialImpl(baseView));
        } else if (bleBase.isMtkDevice()) {
            LogUtils.d(TAG + " init() MtkDevice");
            //初始化MTK设备
            this.mtkWatchDialUtils = MtkWatchDialUtils.getInstance();
            mtkWatchDialUtils.init(context, new MtkPushDialImpl(baseView));
        } else if (bleBase.isJieLiDevice()) {
            LogUtils.d(TAG + " init() JieliDevice");
            jlWatchPushManager = JLWatchPushManager.getInstance();
            jlWatchPushManager.init(context);
            jlWatchPushManager.setPushDialListener(new JieliPushDialListener(baseView));
        }
    }

    /**
     * Pushes a caller-built WatchPushData. dialData supplies only the id used to record the dial
     * in WatchDialManager.
     */
    public void pushCustomWatchDail(DialData dialData,WatchPushData watchPushData) {
        ChangesDeviceEvent deviceEvent = RDSdk.getInstance().getDeviceEvent();
        BleBase bleBase = deviceEvent == null ? null : deviceEvent.getBleBase();
        if (bleBase == null) {
            LogUtils.e(TAG + " pushCustomWatchDail Error! bleBase == null");
            return;
        }
        if (dialData == null) {
            LogUtils.e(TAG + " pushCustomWatchDail Error! dialData == null");
            return;
        }
        if (watchPushData == null){
            LogUtils.e(TAG + " pushCustomWatchDail Error! watchPushData == null");
        }
        // Stored so onEvent can resume this request later.
        this.watchPushData = watchPushData;
        WatchDialManager.updateWatchDialById(dialData.getDialId(), watchPushData,bleBase.isJieLiDevice());
        downloadAndPush(watchPushData);
    }


    /**
     * Dispatches by the same flag order as init. A device matching none of the three types gets no
     * download and no push, and no log entry.
     */
    private void downloadAndPush(WatchPushData watchPushData) {
        if (watchPushData == null) {
            LogUtils.e(TAG + " downloadAndPush() Error,watchPushData == null");
            return;
        }
        ChangesDeviceEvent deviceEvent = RDSdk.getInstance().getDeviceEvent();
        BleBase bleBase = deviceEvent == null ? null : deviceEvent.getBleBase();
        if (bleBase == null) {
            LogUtils.e(TAG + " downloadAndPush() Error,bleBase == null");
            return;
        }
        if (bleBase.isRtkDevice()) {
            // RTK devices always take the adjust-colour variant, which handles both plain and
            // colour-adjusted dials.
            downloadAndPushMcuAgmAdjustColor(watchPushData);
        } else if (bleBase.isMtkDevice()) {
            downloadAndPushMtk(watchPushData);
        } else if (bleBase.isJieLiDevice()) {
            // A JieLi replacement dial with no dial name first asks the watch about the dial being
            // replaced. The request is saved in the field so onEvent's state-2028 branch can add
            // the name as extra info and call this method again.
            if (watchPushData.isReplaceWatchDial()) {
                if (TextUtils.isEmpty(watchPushData.getDialName())) {
                    this.watchPushData = watchPushData;
                    searchWatchDialNameReplaced(watchPushData.getMaxBytes());
                } else {
                    downloadAndPushJieli(watchPushData);
                }
            } else {
                downloadAndPushJieli(watchPushData);
            }
        }
    }

    /**
     * Forwards JieLi push callbacks to the view. Holding the view weakly keeps the long-lived
     * pusher from keeping it in memory; once the view is collected, callbacks are silently
     * dropped.
     */
    public static class JieliPushDialListener implements PushDialListener {
        private final WeakReference<BasePushDialView> weakReference;

        public JieliPushDialListener(BasePushDialView view) {
            this.weakReference = new WeakReference<>(view);
        }

        @Override
        public void onPushDialProgress(int index, int progress) {
            if (weakReference.get() != null) {
                weakReference.get().onPushDialProgress(index, progress);
            }
        }

        @Override
        public void onPushDialFail() {
            LogUtils.d(TAG + " onPushDialFail");
            if (weakReference.get() != null) {
                weakReference.get().onPushDialFail();
            }
        }

        @Override
        public void onPushDialSuccess() {
            LogUtils.d(TAG + " onPushDialSuccess");
            if (weakReference.get() != null) {
                weakReference.get().onPushDialSuccess();
            }
        }
    }

    /**
     * Same forwarding adapter as JieliPushDialListener, for the MTK pusher's listener interface.
     */
    public static class MtkPushDialImpl implements MtkPushDialListener {
        private final WeakReference<BasePushDialView> weakReference;

        public MtkPushDialImpl(BasePushDialView view) {
            this.weakReference = new WeakReference<>(view);
        }

        public void onPushDialProgress(int index, int progress) {
            if (weakReference.get() != null) {
                weakReference.get().onPushDialProgress(index, progress);
            }
        }

        public void onPushDialFail() {
            LogUtils.d(TAG + " onPushDialFail");
            if (weakReference.get() != null) {
                weakReference.get().onPushDialFail();
            }
        }

        public void onPushDialSuccess() {
            LogUtils.d(TAG + " onPushDialSuccess");
            if (weakReference.get() != null) {
                weakReference.get().onPushDialSuccess();
            }
        }
    }


    /**
     * Same forwarding adapter for the RTK pusher, without the log lines on fail and success.
     */
    public static class RuPushDialImpl implements PushDialListener {
        private final WeakReference<BasePushDialView> weakReference;

        public RuPushDialImpl(BasePushDialView view) {
            this.weakReference = new WeakReference<>(view);
        }

        @Override
        public void onPushDialProgress(int index, int progress) {
            if (weakReference.get() != null) {
                weakReference.get().onPushDialProgress(index, progress);
            }
        }

        @Override
        public void onPushDialFail() {
            if (weakReference.get() != null) {
                weakReference.get().onPushDialFail();
            }
        }

        @Override
        public void onPushDialSuccess() {
            if (weakReference.get() != null) {
                weakReference.get().onPushDialSuccess();
            }
        }
    }


    /**
     * A cached zip whose MD5 matches is unpacked and pushed on a background task. Otherwise the
     * zip is downloaded; this method does not push after that download, and the view is told
     * through onDownloadSuccess or onDownloadFail.
     */
    private void downloadAndPushJieli(WatchPushData watchPushData) {
        LogUtils.d(TAG + " downloadAndPushJieli dialId:" + watchPushData.getDialId());
        File zipFile = FileUtils.getWatchDialZip(baseView.getViewContext(), watchPushData.getDialId());
        if (isFileAndSameMD5(zipFile, watchPushData.getMd5())) {
            RxUtils.createRxJava3(new RxCallbackParam<RuWatchEntryBean, WatchPushData>() {
                @Override
                public RuWatchEntryBean doInBackground(WatchPushData pushData) {
                    RuWatchEntryBean ruWatchEntryBean = new RuWatchEntryBean();
                    if (jlWatchPushManager != null) {
                        // The dial's maxBytes value is handed to the manager as the id to check,
                        // and the name is set only when present.
                        jlWatchPushManager.setCheckDialId(pushData.getMaxBytes());
                        if (!TextUtils.isEmpty(pushData.getDialName())) {
                            jlWatchPushManager.setCheckDialName(pushData.getDialName());
                        }
                        WatchDialBean watchDial = BleSpUtils.getInstance().getWatchDial();
                        if (watchDial != null) {
                            String nordicCustomWatchId = watchDial.getNordicCustomWatchId();
                            if (!TextUtils.isEmpty(nordicCustomWatchId)) {
                                // The stored custom watch ids are one string joined with '|'.
                                // Because split takes a regular expression, splitting directly on
                                // "|" would match the empty pattern and cut between every
                                // character. Swapping the bars for "%7C" first gives a plain
                                // literal: "12|34" becomes "12%7C34" and then ["12", "34"]. A
                                // value with no bar becomes a one-element list.
                                String[] customWatchIdArr;
                                if (nordicCustomWatchId.contains("|")) {
                                    nordicCustomWatchId = nordicCustomWatchId.replace("|", "%7C");
                                    customWatchIdArr = nordicCustomWatchId.split("%7C");
                                } else {
                                    customWatchIdArr = new String[]{nordicCustomWatchId};
                                }
                                jlWatchPushManager.setCustomWatchId(Arrays.asList(customWatchIdArr));
                            }
                        }
                        if (pushData.isAdjustColor()) {  //有拖动表盘推送
                            // Colour-adjusted dial: entries are unpacked with the date colour
                            // applied. Each getter read from watchPushData below follows its
                            // prepare call (prepareDial before getTags, prepareWatchType before
                            // getWatchType); keep that order when editing.
                            ruWatchEntryBean = WatchFileUtils.zip2EntryJeili(baseView.getViewContext(), pushData.getDialId(), pushData.getDateColor(), jlWatchPushManager);
                            WatchDialElementBean watchDialElementBean = new WatchDialElementBean();
                            watchPushData.prepareDial();
                            watchDialElementBean.setHealthType(watchPushData.getTags());
                            watchPushData.prepareWatchType();
                            watchDialElementBean.setWatchType(watchPushData.getWatchType());
                            watchDialElementBean.setWatchWidth(watchPushData.getWatchWidth());
                            watchDialElementBean.setWatchHeight(watchPushData.getWatchHeight());
                            watchDialElementBean.setHasHealthFunction(watchPushData.hasHealthFunction());
                            watchDialElementBean.setScreenType(watchPushData.getScreenType());
                            watchDialElementBean.setWatchRadius(watchPushData.getWatchRadius());
                            watchDialElementBean.setReplaceWatchDial(watchPushData.isReplaceWatchDial());
                            watchDialElementBean.setUserTimePosition(watchPushData.getUserTimePosition());
                            watchDialElementBean.setHealthFunctionColorSetSinglely(false);
                            jlWatchPushManager.setNotCheckFile(true);
                            LogUtils.d(TAG + " imageLocal:" + pushData.getStateText() + " previewImaPath:" + pushData.getPreviewPath());
                            jlWatchPushManager.startPushWithDragTimeAdjustColor(ruWatchEntryBean, pushData.getStateText(), pushData.getPreviewPath(), watchDialElementBean);
                        } else {
                            // Plain dial: the zip is unpacked to file paths, and the path matching
                            // the dial id is pushed. When the unpack yields no paths, nothing is
                            // pushed and only the empty bean is returned.
                            List<String> watchPathList = WatchFileUtils.zip2File(baseView.getViewContext(), pushData.getDialId());
                            if (watchPathList != null && watchPathList.size() > 0) {
                                //不需要解析实体类
                                String watchPath = getWatchPath(pushData.getDialId(), watchPathList);
                                LogUtils.d(TAG + " WatchPath:" + watchPath);
                                // Replacement dials go through replaceWatchDial; all others start
                                // a fresh push with the same path.
                                if (watchPushData.isReplaceWatchDial()) {
                                    jlWatchPushManager.replaceWatchDial(watchPath);
                                } else {
                                    jlWatchPushManager.startPush(watchPath);
                                }
                            }
                        }
                    } else {
                        LogUtils.e(TAG + " downloadAndPushNordic() Error! ruWatchPushUtils == null");
                    }
                    // On the plain path this is still the freshly created bean, so its list may be
                    // empty or null.
                    return ruWatchEntryBean;
                }

                @Override
                public void onComplete(RuWatchEntryBean ruWatchEntryBean) {
                    // onFileComplete receives null whenever there is no bean, so the view must
                    // accept a null list.
                    List<NordicFileEntryBean> list = null;
                    if (ruWatchEntryBean != null) {
                        list = ruWatchEntryBean.getList();
                    }
                    baseView.onFileComplete(list);
                }
            }, watchPushData);
        } else {
            LogUtils.d(TAG + " downloadAndPushJieli downloadDialFile");
            //文件不存在 或者md5不一样 重新下载
            downloadDialFile(watchPushData.getDownloadUrl(), watchPushData.getDialId());
        }
    }


    private void downloadAndPushMcuAgm(WatchPushData watchPushData) {
        File zipFile = FileUtils.getWatchDialZip(baseView.getViewContext(), watchPushData.getDialId());
        if (isFileAndSameMD5(zipFile, watchPushData.getMd5())) {
            RxUtils.createRxJava3(new RxCallbackParam<RuWatchEntryBean, WatchPushData>() {
                @Override
                public RuWatchEntryBean doInBackground(WatchPushData pushData) {
                    RuWatchEntryBean ruWatchEntryBean = new RuWatchEntryBean();
                    if (ruWatchPushUtils != null) {
                        if (pushData.isAdjustColor()) {  //有拖动表盘推送
                            ruWatchEntryBean = WatchFileUtils.zip2EntryNordic(baseView.getViewContext(), pushData.getDialId(), pushData.getDateColor());
                            ruWatchPushUtils.setCheckDialId(pushData.getMaxBytes());
                            ruWatchPushUtils.startPush(ruWatchEntryBean, pushData.getStateText(), pushData.getSpeed());
                        } else {
                            ruWatchEntryBean = WatchFileUtils.zip2EntryNordic(baseView.getViewContext(), pushData.getDialId());
                            ruWatchPushUtils.setCheckDialId(pushData.getMaxBytes());
                            ruWatchPushUtils.startPush(ruWatchEntryBean);
                        }
                    } else {
                        LogUtils.e(TAG + " downloadAndPushNordic() Error! ruWatchPushUtils == null");
                    }
                    return ruWatchEntryBean;
                }

                @Override
                public void onComplete(RuWatchEntryBean ruWatchEntryBean) {
                    baseView.onFileComplete(ruWatchEntryBean.getList());
                }
            }, watchPushData);
        } else {
            //文件不存在 或者md5不一样 重新下载
            downloadDialFile(watchPushData.getDownloadUrl(), watchPushData.getDialId());
        }
    }

    /**
     * Same cache-or-download decision as the JieLi path. Before startPush, the RTK pusher gets
     * maxBytes as the dial id to check. A colour-adjusted push also passes the date-coloured
     * entries, the state text and the speed value.
     */
    private void downloadAndPushMcuAgmAdjustColor(WatchPushData watchPushData) {
        LogUtils.d(TAG + " downloadAndPushMcuAgmAdjustColor dialId:" + watchPushData.getDialId());
        File zipFile = FileUtils.getWatchDialZip(baseView.getViewContext(), watchPushData.getDialId());
        if (isFileAndSameMD5(zipFile, watchPushData.getMd5())) {
            RxUtils.createRxJava3(new RxCallbackParam<RuWatchEntryBean, WatchPushData>() {
                @Override
                public RuWatchEntryBean doInBackground(WatchPushData pushData) {
                    RuWatchEntryBean ruWatchEntryBean = new RuWatchEntryBean();
                    if (ruWatchPushUtils != null) {
                        if (pushData.isAdjustColor()) {  //有拖动表盘推送
                            ruWatchEntryBean = WatchFileUtils.zip2EntryNordic(baseView.getViewContext(), pushData.getDialId(), pushData.getDateColor());
                            ruWatchPushUtils.setCheckDialId(pushData.getMaxBytes());
                            WatchDialElementBean watchDialElementBean = new WatchDialElementBean();
                            watchPushData.prepareDial();
                            ruWatchPushUtils.startPush(ruWatchEntryBean, pushData.getStateText(), pushData.getSpeed());
                        } else {
                            ruWatchEntryBean = WatchFileUtils.zip2EntryNordic(baseView.getViewContext(), pushData.getDialId());
                            ruWatchPushUtils.setCheckDialId(pushData.getMaxBytes());
                            ruWatchPushUtils.startPush(ruWatchEntryBean);
                        }
                    } else {
                        LogUtils.e(TAG + " downloadAndPushNordic() Error! ruWatchPushUtils == null");
                    }
                    return ruWatchEntryBean;
                }

                @Override
                public void onComplete(RuWatchEntryBean ruWatchEntryBean) {
                    // onComplete reads the bean's list without a null check, relying on
                    // doInBackground always returning a non-null bean.
                    baseView.onFileComplete(ruWatchEntryBean.getList());
                }
            }, watchPushData);
        } else {
            LogUtils.d(TAG + " downloadAndPushMcuAgmAdjustColor downloadDialFile");
            //文件不存在 或者md5不一样 重新下载
            downloadDialFile(watchPushData.getDownloadUrl(), watchPushData.getDialId());
        }
    }

    //下载并推送MTK表盘
    private void downloadAndPushMtk(WatchPushData watchPushData) {
        File zipFile = FileUtils.getWatchDialZip(baseView.getViewContext(), watchPushData.getDialId());
        if (isFileAndSameMD5(zipFile, watchPushData.getMd5())) {
            RxUtils.createRxJava3(new RxCallbackParam<List<MtkWatchFileEntry>, WatchPushData>() {
                @Override
                public List<MtkWatchFileEntry> doInBackground(WatchPushData pushData) {
                    LogUtils.e(TAG + " MTK param:" + new Gson().toJson(pushData));
                    MtkWatchPushData timePosition = new MtkWatchPushData();
                    timePosition.setNumber(pushData.getNumber());
                    timePosition.setDateColor(pushData.getDateColor());
                    timePosition.setDialId(pushData.getDialId());
                    timePosition.setDialType(pushData.getDialType());
                    timePosition.setImageLocal(pushData.getStateText());
                    // The time, step and heart positions come from the speed, dialSize and
                    // heartPosition fields, each shifted up by one; a stored 0 becomes position 1.
                    timePosition.setTimePosition(pushData.getSpeed() + 1);
                    timePosition.setStepPosition(pushData.getDialSize() + 1);
                    timePosition.setHeartPosition(pushData.getHeartPosition() + 1);
                    // The entry list is built and returned to the view even when no MTK pusher
                    // exists, in which case only an error is logged.
                    List<MtkWatchFileEntry> list = WatchFileUtils.zip2EntryMtk(baseView.getViewContext(), timePosition);
                    if (mtkWatchDialUtils != null) {
                        mtkWatchDialUtils.startPush(timePosition, list);
                    } else {
                        LogUtils.e(TAG + " downloadAndPushMtk() Error! mtkWatchDialUtils == null");
                    }
                    return list;
                }

                @Override
                public void onComplete(List<MtkWatchFileEntry> mtkWatchFileEntries) {
                    baseView.onFileComplete(mtkWatchFileEntries);
                }
            }, watchPushData);
        } else {
            //文件不存在 或者md5不一样 重新下载
            downloadDialFile(watchPushData.getDownloadUrl(), watchPushData.getDialId());
        }
    }

    //下载表盘
    private void downloadDialFile(String downloadUrl, String dialId) {
        // Once the cap is reached, the view gets a download failure and the counter restarts, so
        // the next request may download again.
        if (downloadNumber >= maxDownloadNumber) {
            LogUtils.e(TAG + " downloadDialFile downloadNumber >= maxDownloadNumber");
            baseView.onDownloadFail();
            downloadNumber = 0;
            return;
        }
        // An empty URL or dial id returns without counting an attempt and without notifying the
        // view.
        if (TextUtils.isEmpty(downloadUrl)) {
            LogUtils.e(TAG + " downloadDialFile url isEmpty");
            return;
        }
        if (TextUtils.isEmpty(dialId)) {
            LogUtils.e(TAG + " downloadDialFile dialId isEmpty");
            return;
        }
        File watchPaths = FileUtils.getWatchPaths(baseView.getViewContext());
        String path = watchPaths.getAbsolutePath();
        // The file is saved under the dial id with a ".zip" suffix.
        String dialFileName = dialId + ".zip";
        LogUtils.d(TAG + " downloadDialFile url:" + downloadUrl + " dialId:" + dialId + " path:" + path);
        //调用接口下载
        IDownloadManager.getInstance().download(baseView.getViewContext(), downloadUrl, path, dialFileName, new IDownloadCallback() {
            @Override
            public void onDisposable(Disposable d) {
                // Only the most recent download's Disposable is kept; release disposes that one.
                disposable = d;
            }

            @Override
            public void onIDownloadCallback(IDownloadInfo iDownloadInfo) {
                switch (iDownloadInfo.getDownloadStatus()) {
                    case "download":
                        // Percentage computed in float. For example, 512 of 2048 bytes gives 0.25
                        // * 100 = 25. The value is only logged.
                        int progress = (int) (iDownloadInfo.getProgress() * 1.0f / iDownloadInfo.getTotal() * 100);
                        LogUtils.d(TAG + " progress:" + progress + " total:" + iDownloadInfo.getTotal());
                        break;
                    // Only "error" and "over" reach the view. Any other status besides "download"
                    // is ignored.
                    case "error":
                        baseView.onDownloadFail();
                        LogUtils.d(TAG + " onDownloadFail");
                        break;
                    case "over":
                        baseView.onDownloadSuccess();
                        LogUtils.d(TAG + " onDownloadSuccess");
                        break;
                }
            }
        });
        // Counted when the download is started, not when it finishes. A download that fails
        // asynchronously still uses up one of the three attempts.
        downloadNumber++;
    }


    //根据dialId找到对应的WatchPath
    private String getWatchPath(String dialId, List<String> paths) {
        if (paths == null) {
            return "";
        }
        String hex = ByteUtils.int2HexStr(Integer.parseInt(dialId));
        for (String path : paths) {
            // The second test compares an upper-cased copy of the path, so a match is found even
            // when the path ends in a different case than the hex text.
            if (path.endsWith(hex) || path.toUpperCase(Locale.ENGLISH).endsWith(hex)) {
                return path;
            }
        }
        // Falls back to the first path when none matches. An empty list would throw here, but the
        // only caller checks that the list is non-empty.
        return paths.get(0);
    }


    //判断文件存在MD5是否一致
    private boolean isFileAndSameMD5(File file, String md5) {
        // With no expected MD5, mere presence of the file is accepted, and the counter is reset
        // only when the file exists.
        if (StringUtils.isEmpty(md5)) {
            LogUtils.d("isFileAndSameMD5() 服务器未返回MD5!");
            if (file.isFile()) {
                downloadNumber = 0;
            }
            return file.isFile();
        }
        // Catches an expected MD5 that is only whitespace, which the first check lets through, and
        // handles it the same way.
        if (StringUtils.isEmpty(md5.trim())) {
            LogUtils.d("isFileAndSameMD5() 服务器未返回MD5!");
            if (file.isFile()) {
                downloadNumber = 0;
            }
            return file.isFile();
        }
        String md51 = MD5Utils.md5(file).toLowerCase();
        String md52 = md5.trim().toLowerCase();
        LogUtils.d("isFileAndSameMD5() 本地计算:" + md51 + "  后台返回:" + md52);
        if (md51.equals(md52)) {
            downloadNumber = 0;
            return true;
        }
        if (file.exists()) {
            file.delete();
        }
        return false;
    }

    /**
     * Runs on the main thread. Only an OtherEvent with state 2028 is handled; every other event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        if (event == null) {
            return;
        }
        if (event instanceof OtherEvent) {
            switch (((OtherEvent) event).getState()) {
                case 2028:
                    SingleWatchDialBean singleWatchDialBean = BleSpUtils.getInstance().getSingleWatchDialBean();
                    // The dial name from the single watch dial bean saved in BleSpUtils is
                    // attached to the stored request as extra info before the push is retried.
                    watchPushData.setExtraInfo(singleWatchDialBean.getWatchDialName());
                    downloadAndPush(watchPushData);
                    break;
            }
        }
    }

    /**
     * Sends the dial's maxBytes value to the watch as the dial bytes of the dial to be replaced,
     * using the current device event.
     */
    private void searchWatchDialNameReplaced(int dialBytes) {
        WatchSendUtils.getDialReplacedInfo(baseView.getViewContext(), RDSdk.getInstance().getDeviceEvent(), dialBytes);
    }


    /**
     * Pauses every download in the shared download manager, not only this presenter's. It disposes
     * only the last stored Disposable. It does not stop a running push; stopPush does that.
     */
    @Override
    public void release() {
        IDownloadManager.getInstance().pauseDownloadAll();
        if (disposable != null) {
            disposable.dispose();
        }
        EventUtils.unregister(this);
    }

    /**
     * Stops every pusher this presenter has created. These come from getInstance singletons, so a
     * push started elsewhere through the same pusher is stopped too.
     */
    public void stopPush() {
        if (mtkWatchDialUtils != null) {
            mtkWatchDialUtils.stopPush();
        }
        if (ruWatchPushUtils != null) {
            ruWatchPushUtils.stopPush();
        }
        if (jlWatchPushManager != null) {
            jlWatchPushManager.stopPush();
        }
    }
}
