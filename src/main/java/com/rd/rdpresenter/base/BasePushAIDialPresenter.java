/*
 * Downloads a watch-face package and pushes it to the connected watch. It picks one of three
 * device paths (Rtk, Mtk, JieLi) from the current BleBase. init sets up the matching push manager
 * with a listener that forwards progress and results to the view. downloadAndPush then checks the
 * cached zip against the expected MD5, and either unpacks and pushes it on a background task or
 * starts a download, counting attempts in downloadNumber. For a JieLi replace with no dial name,
 * it first asks the device for the replaceable dial and resumes from the event-bus reply in
 * onEvent.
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
import com.rd.rdhttp.download.IDownloadCallback;
import com.rd.rdhttp.download.IDownloadInfo;
import com.rd.rdhttp.download.IDownloadManager;
import com.rd.rdmtk.bean.other.MtkWatchPushData;
import com.rd.rdmtk.listener.MtkPushDialListener;
import com.rd.rdmtk.mtkwatchdial.MtkWatchDialUtils;
import com.rd.rdmtk.mtkwatchdial.MtkWatchFileEntry;
import com.rd.rdnordic.bean.other.NordicFileEntryBean;
import com.rd.rdnordic.listener.PushDialListener;
import com.rd.rdnordic.platform.jieli.JLAIWatchPushManager;
import com.rd.rdnordic.ruwatchdial.RuWatchPushUtils;
import com.rd.rdnordic.ruwatchdial.rudialbean.RuWatchEntryBean;
import com.rd.rdnordic.ruwatchdial.rudialbean.WatchDialElementBean;
import com.rd.rdsdk.RDSdk;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dial.WatchPushData;

/**
 * 表盘推送
 */
public class BasePushAIDialPresenter<V extends BasePushDialView, P extends BasePushAIDialPresenter<V, P>> extends BasePresenter<V, P> {
    private final String TAG = "BasePushDialPresenter";

    public BasePushAIDialPresenter(V view) {
        super(view);
        // Registration here is paired with unregister in release; without it onEvent never
        // receives the replaceable-dial reply.
        EventUtils.register(this);
    }

    /**
     * Holds the handle of the most recent download only; each downloadDialFile call overwrites it,
     * and release disposes just this one.
     */
    private Disposable disposable;
    /**
     * Only the manager matching the device type seen by an init call is set, and earlier ones keep
     * their values; each push path logs an error instead of pushing when its manager is null.
     */
    private RuWatchPushUtils ruWatchPushUtils;
    private MtkWatchDialUtils mtkWatchDialUtils;
    private JLAIWatchPushManager jlWatchPushManager;
    private final int maxDownloadNumber = 3;//最大下载尝试次数
    /**
     * Counts attempts across downloadDialFile calls; reset to 0 when the limit is hit or when
     * isFileAndSameMD5 accepts a cached file.
     */
    private int downloadNumber = 0;
    /**
     * Set only in the JieLi replace flow, so onEvent can resume the push once the device answers.
     */
    private WatchPushData watchPushData;

    public void init(FragmentActivity mActivity) {
        init(mActivity, true);
    }

    /**
     * checkFile is passed on only on the JieLi path; the Rtk and Mtk paths ignore it, and
     * init(FragmentActivity) passes true.
     */
    public void init(FragmentActivity mActivity, boolean checkFile) {
        // Without a device event or BleBase it logs and returns, leaving every manager field as it
        // was, so a later push path may find its manager null.
        ChangesDeviceEvent deviceEvent = RDSdk.getInstance().getDeviceEvent();
        if (deviceEvent == null) {
            LogUtils.e(TAG + " init() Error! deviceEvent = null");
            return;
        }
        BleBase bleBase = deviceEvent.getBleBase();
        if (bleBase == null) {
            LogUtils.e(TAG + " init() Error! bleBase == null");
            return;
        }
        // The branches are exclusive and checked in this order; a device that matches none gets no
        // manager and no listener.
        if (bleBase.isRtkDevice()) {
            LogUtils.d(TAG + " init() NordicDevice");
            ruWatchPushUtils = RuWatchPushUtils.getInstance();
            ruWatchPushUtils.init(mActivity, new RuPushDialImpl(baseView));
        } else if (bleBase.isMtkDevice()) {
            LogUtils.d(TAG + " init() MtkDevice");
            mtkWatchDialUtils = MtkWatchDialUtils.getInstance();
            mtkWatchDialUtils.init(mActivity, new MtkPushDialImpl(baseView));
        } else if (bleBase.isJieLiDevice()) {
            LogUtils.d(TAG + " init() JieliDevice");
            jlWatchPushManager = JLAIWatchPushManager.getInstance();
            jlWatchPushManager.init(mActivity, checkFile);
            jlWatchPushManager.setPushDialListener(new JieliPushDialListener(baseView));
        }

    }

    /**
     * Same dispatch as init(FragmentActivity, boolean) but for a plain Context; the JieLi manager
     * is set up through its single-argument init, with no checkFile flag.
     */
    public void init(Context mActivity) {
        ChangesDeviceEvent deviceEvent = RDSdk.getInstance().getDeviceEvent();
        if (deviceEvent == null) {
            LogUtils.e(TAG + " init() Error! deviceEvent = null");
            return;
        }
        BleBase bleBase = deviceEvent.getBleBase();
        if (bleBase == null) {
            LogUtils.e(TAG + " init() Error! bleBase == null");
            return;
        }
        if (bleBase.isRtkDevice()) {
            LogUtils.d(TAG + " init() NordicDevice");
            ruWatchPushUtils = RuWatchPushUtils.getInstance();
            ruWatchPushUtils.init(mActivity, new RuPushDialImpl(baseView));
        } else if (bleBase.isMtkDevice()) {
            LogUtils.d(TAG + " init() MtkDevice");
            mtkWatchDialUtils = MtkWatchDialUtils.getInstance();
            mtkWatchDialUtils.init(mActivity, new MtkPushDialImpl(baseView));
        } else if (bleBase.isJieLiDevice()) {
            LogUtils.d(TAG + " init() JieliDevice");
            jlWatchPushManager = JLAIWatchPushManager.getInstance();
            jlWatchPushManager.init(mActivity);
            jlWatchPushManager.setPushDialListener(new JieliPushDialListener(baseView));
        }


    }

    /**
     * 下载并且推送
     *
     * @param watchPushData 参数
     */
    public void downloadAndPush(WatchPushData watchPushData) {
        // Must run after init, since each platform path below uses the manager field that init
        // set.
        if (watchPushData == null) {
            LogUtils.e(TAG + " downloadAndPush() Error,watchPushData == null");
            return;
        }
        ChangesDeviceEvent deviceEvent = RDSdk.getInstance().getDeviceEvent();
        if (deviceEvent == null) {
            LogUtils.e(TAG + " downloadAndPush() Error! deviceEvent = null");
            return;
        }
        BleBase bleBase = deviceEvent.getBleBase();
        if (bleBase == null) {
            LogUtils.e(TAG + " downloadAndPush() Error,bleBase == null");
            return;
        }
        // Rtk devices go through the colour-adjust variant below.
        if (bleBase.isRtkDevice()) {
            downloadAndPushMcuAgmAdjustColor(watchPushData);
        } else if (bleBase.isMtkDevice()) {
            downloadAndPushMtk(watchPushData);
        } else if (bleBase.isJieLiDevice()) {
            // For a JieLi replace with no dial name, the data is stored and the device is queried
            // first, and the push resumes in onEvent. Example: replace true with an empty dialName
            // calls searchWatchDialNameReplaced(maxBytes), and nothing is downloaded or pushed
            // yet.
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
     * 查询可替换表盘名称,并且推送
     */
    public void searchWatchDialNameReplaced(int maxBytes) {
        ChangesDeviceEvent deviceEvent = RDSdk.getInstance().getDeviceEvent();
        if (deviceEvent == null) {
            LogUtils.e(TAG + " searchWatchDialNameReplaced() Error! deviceEvent = null");
            return;
        }
        // Sends the query only; the answer arrives later through the event bus in onEvent.
        WatchSendUtils.getDialReplacedInfo(baseView.getViewContext(), deviceEvent, maxBytes);
    }

    /**
     * 停止推送
     */
    public void stopPush() {
        // Stops every manager that any init call has set, not only the one for the current device.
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

    @Override
    public void release() {
        // Pauses every download in the shared download manager, not just those started here, then
        // disposes only the last saved handle.
        IDownloadManager.getInstance().pauseDownloadAll();
        if (disposable != null) {
            disposable.dispose();
        }
        EventUtils.unregister(this);
    }


    /**
     * 下载表盘
     *
     * @param url    下载链接
     * @param dialId 表盘ID
     */
    private void downloadDialFile(String url, String dialId) {
        // Example: with a limit of 3, the fourth call after three attempts without an accepted
        // file reports onDownloadFail, resets the count to 0 and starts no download.
        if (downloadNumber >= maxDownloadNumber) {
            baseView.onDownloadFail();
            downloadNumber = 0;
            return;
        }
        String savePath = FileUtils.getWatchPaths(baseView.getViewContext()).getAbsolutePath();
        // The zip is saved as dialId + ".zip" under the watch folder from FileUtils.
        String fileName = dialId + ".zip";
        IDownloadManager.getInstance().download(baseView.getViewContext(), url, savePath, fileName, new IDownloadCallback() {
            @Override
            public void onDisposable(Disposable d) {
                disposable = d;
            }

            @Override
            public void onIDownloadCallback(IDownloadInfo iDownloadInfo) {
                // Only the error and over states reach the view; other states are ignored. Success
                // only signals the view: nothing is pushed here, and the file is pushed when
                // downloadAndPush runs again and its MD5 check accepts it.
                String downloadStatus = iDownloadInfo.getDownloadStatus();
                switch (downloadStatus) {
                    case "error":
                        baseView.onDownloadFail();
                        break;
                    case "over":
                        baseView.onDownloadSuccess();
                        break;
                }
            }
        });
        // The count rises when a download is started, before its result is known.
        downloadNumber++;
    }

    //---------------------------------------------自有Mcu-Mtk------------------------------------------------------------

    /**
     * 下载并推送MTK表盘
     *
     * @param watchPushData 参数
     */
    private void downloadAndPushMtk(WatchPushData watchPushData) {
        // A cached zip that passes the MD5 check is unpacked and pushed on a background task;
        // otherwise a download attempt is made instead of a push.
        File zipFile = FileUtils.getWatchDialZip(baseView.getViewContext(), watchPushData.getDialId());
        if (isFileAndSameMD5(zipFile, watchPushData.getMd5())) {
            RxUtils.createRxJava3(new RxCallbackParam<List<MtkWatchFileEntry>, WatchPushData>() {
                @Override
                public List<MtkWatchFileEntry> doInBackground(WatchPushData watchPushData) {
                    LogUtils.e(TAG + " MTK param:" + new Gson().toJson(watchPushData));
                    // Copies the fields the MTK push needs into its own bean; the state text
                    // becomes the image-local value.
                    MtkWatchPushData mtkPushData = new MtkWatchPushData();
                    mtkPushData.setNumber(watchPushData.getNumber());
                    mtkPushData.setDateColor(watchPushData.getDateColor());
                    mtkPushData.setDialId(watchPushData.getDialId());
                    mtkPushData.setDialType(watchPushData.getDialType());
                    mtkPushData.setImageLocal(watchPushData.getStateText());
                    // The three positions are shifted up by one, so an input of 0 becomes 1; the
                    // time position is taken from getSpeed().
                    mtkPushData.setTimePosition(watchPushData.getSpeed() + 1);
                    mtkPushData.setStepPosition(watchPushData.getStepPosition() + 1);
                    mtkPushData.setHeartPosition(watchPushData.getHeartPosition() + 1);
                    // Unpacking and startPush both run in doInBackground; onComplete only hands
                    // the entry list to the view, even when the manager was null and nothing was
                    // pushed.
                    List<MtkWatchFileEntry> entryList = WatchFileUtils.zip2EntryMtk(baseView.getViewContext(), mtkPushData);
                    if (mtkWatchDialUtils != null) {
                        mtkWatchDialUtils.startPush(mtkPushData, entryList);
                    } else {
                        LogUtils.e(TAG + " downloadAndPushMtk() Error! mtkWatchDialUtils == null");
                    }
                    return entryList;
                }

                @Override
                public void onComplete(List<MtkWatchFileEntry> entryList) {
                    baseView.onFileComplete(entryList);
                }
            }, watchPushData);
        } else {
            //文件不存在
            downloadDialFile(watchPushData.getDownloadUrl(), watchPushData.getDialId());
        }
    }

    //--------------------------------杰里------------------------------------------------

    private void downloadAndPushJieli(WatchPushData watchPushData) {
        File zipFile = FileUtils.getWatchDialZip(baseView.getViewContext(), watchPushData.getDialId());
        if (isFileAndSameMD5(zipFile, watchPushData.getMd5())) {
            RxUtils.createRxJava3(new RxCallbackParam<RuWatchEntryBean, WatchPushData>() {
                @Override
                public RuWatchEntryBean doInBackground(WatchPushData watchPushData) {
                    RuWatchEntryBean entryBean = new RuWatchEntryBean();
                    if (jlWatchPushManager != null) {
                        jlWatchPushManager.setCheckDialId(watchPushData.getMaxBytes());
                        if (!TextUtils.isEmpty(watchPushData.getDialName())) {
                            jlWatchPushManager.setCheckDialName(watchPushData.getDialName());
                        }
                        WatchDialBean watchDial = BleSpUtils.getInstance().getWatchDial();
                        if (watchDial != null) {
                            String nordicCustomWatchId = watchDial.getNordicCustomWatchId();
                            if (!TextUtils.isEmpty(nordicCustomWatchId)) {
                                String[] split;
                                // Stored custom watch IDs are split on '|' into a list. "%7C" has
                                // no regex metacharacters, so splitting on it after the replace
                                // gives the same parts. Example: "a|b" becomes "a%7Cb" and then
                                // [a, b], while "a" stays [a].
                                if (nordicCustomWatchId.contains("|")) {
                                    nordicCustomWatchId = nordicCustomWatchId.replace("|", "%7C");
                                    split = nordicCustomWatchId.split("%7C");
                                } else {
                                    split = new String[]{nordicCustomWatchId};
                                }
                                jlWatchPushManager.setCustomWatchId(Arrays.asList(split));
                            }
                        }
                        // Drag-time-adjust dials are unpacked into entries and pushed with colour
                        // and layout data; other dials are pushed as a single file path.
                        if (watchPushData.isDragTimeAdjust()) {
                            entryBean = WatchFileUtils.zip2EntryJeili(baseView.getViewContext(), watchPushData.getDialId(), watchPushData.getDateColor(), jlWatchPushManager);
                            //初始化内容类
                            WatchDialElementBean elementBean = new WatchDialElementBean();
                            //健康标签样式
                            int healthFlag = watchPushData.getHealthFlag();
                            String[] tags = watchPushData.getTags();
                            elementBean.setHealthType(tags);
                            //表盘标签
                            int watchFlag = watchPushData.getWatchFlag();
                            int watchType = watchPushData.getWatchType();
                            elementBean.setWatchType(watchType);
                            //宽,高
                            elementBean.setWatchWidth(watchPushData.getWatchWidth());
                            elementBean.setWatchHeight(watchPushData.getWatchHeight());
                            elementBean.setHasHealthFunction(watchPushData.getHasHealthFunction());
                            //屏幕类型
                            elementBean.setScreenType(watchPushData.getScreenType());
                            //屏幕半径
                            elementBean.setWatchRadius(watchPushData.getWatchRadius());
                            elementBean.setReplaceWatchDial(watchPushData.isReplaceWatchDial());
                            elementBean.setUserTimePosition(watchPushData.getUserTimePosition());
                            // Always false here, because this branch runs only when
                            // isDragTimeAdjust is true.
                            elementBean.setHealthFunctionColorSetSinglely(!watchPushData.isDragTimeAdjust());
                            // File checking is switched off on the manager right before this push
                            // call.
                            jlWatchPushManager.setNotCheckFile(true);
                            jlWatchPushManager.startPushWithDragTimeAdjustColor(entryBean, watchPushData.getStateText(), watchPushData.getColor(), elementBean);
                        } else {
                            // Only the first unpacked file is used; a null or empty list pushes
                            // nothing and reports no failure.
                            List<String> stringList = WatchFileUtils.zip2File(baseView.getViewContext(), watchPushData.getDialId());
                            if (stringList != null && stringList.size() > 0) {
                                // In replace mode the same first path goes to replaceWatchDial
                                // instead of startPush.
                                if (watchPushData.isReplaceWatchDial()) {
                                    jlWatchPushManager.replaceWatchDial(stringList.get(0));
                                } else {
                                    jlWatchPushManager.startPush(stringList.get(0));
                                }
                            }
                        }
                    } else {
                        LogUtils.e(TAG + " downloadAndPushNordic() Error! ruWatchPushUtils == null");
                    }
                    // Outside the drag-adjust branch this is still the freshly created bean.
                    return entryBean;
                }

                @Override
                public void onComplete(RuWatchEntryBean entryBean) {
                    // A null entry bean gives the view a null list instead of throwing.
                    List<NordicFileEntryBean> fileList = null;
                    if (entryBean != null) {
                        fileList = entryBean.getList();
                    }
                    baseView.onFileComplete(fileList);
                }
            }, watchPushData);
        } else {
            //文件不存在
            downloadDialFile(watchPushData.getDownloadUrl(), watchPushData.getDialId());
        }
    }



    //-------------------------------Nordic---------------------------------

    /**
     * 下载并推送Nordic表盘
     *
     * @param watchPushData 参数
     */
    private void downloadAndPushMcuAgm(WatchPushData watchPushData) {
        // Unpacks and pushes an Rtk dial. With drag-time adjust it passes the date colour, state
        // text and speed; otherwise it passes the plain entry list. setCheckDialId gets maxBytes
        // in both cases.
        File zipFile = FileUtils.getWatchDialZip(baseView.getViewContext(), watchPushData.getDialId());
        if (isFileAndSameMD5(zipFile, watchPushData.getMd5())) {
            RxUtils.createRxJava3(new RxCallbackParam<RuWatchEntryBean, WatchPushData>() {
                @Override
                public RuWatchEntryBean doInBackground(WatchPushData watchPushData) {
                    RuWatchEntryBean entryBean = new RuWatchEntryBean();
                    if (ruWatchPushUtils != null) {
                        if (watchPushData.isDragTimeAdjust()) {
                            entryBean = WatchFileUtils.zip2EntryNordic(baseView.getViewContext(), watchPushData.getDialId(), watchPushData.getDateColor());
                            ruWatchPushUtils.setCheckDialId(watchPushData.getMaxBytes());
                            ruWatchPushUtils.startPush(entryBean, watchPushData.getStateText(), watchPushData.getSpeed());
                        } else {
                            entryBean = WatchFileUtils.zip2EntryNordic(baseView.getViewContext(), watchPushData.getDialId());
                            ruWatchPushUtils.setCheckDialId(watchPushData.getMaxBytes());
                            ruWatchPushUtils.startPush(entryBean);
                        }
                    } else {
                        LogUtils.e(TAG + " downloadAndPushNordic() Error! ruWatchPushUtils == null");
                    }
                    return entryBean;
                }

                @Override
                public void onComplete(RuWatchEntryBean entryBean) {
                    baseView.onFileComplete(entryBean.getList());
                }
            }, watchPushData);
        } else {
            //文件不存在
            downloadDialFile(watchPushData.getDownloadUrl(), watchPushData.getDialId());
        }
    }

    /**
     * 下载并推送Nordic表盘 - 带有调色
     *
     * @param watchPushData 参数
     */
    private void downloadAndPushMcuAgmAdjustColor(WatchPushData watchPushData) {
        // Same flow as downloadAndPushMcuAgm and the one downloadAndPush uses for Rtk devices; the
        // drag-adjust branch also builds an element bean from the tags.
        File zipFile = FileUtils.getWatchDialZip(baseView.getViewContext(), watchPushData.getDialId());
        if (isFileAndSameMD5(zipFile, watchPushData.getMd5())) {
            RxUtils.createRxJava3(new RxCallbackParam<RuWatchEntryBean, WatchPushData>() {
                @Override
                public RuWatchEntryBean doInBackground(WatchPushData watchPushData) {
                    RuWatchEntryBean entryBean = new RuWatchEntryBean();
                    if (ruWatchPushUtils != null) {
                        if (watchPushData.isDragTimeAdjust()) {
                            entryBean = WatchFileUtils.zip2EntryNordic(baseView.getViewContext(), watchPushData.getDialId(), watchPushData.getDateColor());
                            ruWatchPushUtils.setCheckDialId(watchPushData.getMaxBytes());
                            //初始化内容类
                            WatchDialElementBean elementBean = new WatchDialElementBean();
                            WatchDialElementBean build = elementBean;
                            //健康标签样式
                            int healthFlag = watchPushData.getHealthFlag();
                            build.setHealthType(watchPushData.getTags());
                            ruWatchPushUtils.startPush(entryBean, watchPushData.getStateText(), watchPushData.getSpeed());
                        } else {
                            entryBean = WatchFileUtils.zip2EntryNordic(baseView.getViewContext(), watchPushData.getDialId());
                            ruWatchPushUtils.setCheckDialId(watchPushData.getMaxBytes());
                            ruWatchPushUtils.startPush(entryBean);
                        }
                    } else {
                        LogUtils.e(TAG + " downloadAndPushNordic() Error! ruWatchPushUtils == null");
                    }
                    return entryBean;
                }

                @Override
                public void onComplete(RuWatchEntryBean entryBean) {
                    baseView.onFileComplete(entryBean.getList());
                }
            }, watchPushData);
        } else {
            //文件不存在
            downloadDialFile(watchPushData.getDownloadUrl(), watchPushData.getDialId());
        }
    }

    /**
     * Forwards JieLi push callbacks to a view held weakly, so the manager does not keep the view
     * alive; once the view is collected, callbacks are dropped.
     */
    public static class JieliPushDialListener implements PushDialListener {
        private final WeakReference<BasePushDialView> weakReference;

        public JieliPushDialListener(BasePushDialView baseView) {
            weakReference = new WeakReference<>(baseView);
        }

        @Override
        public void onPushDialSuccess() {
            if (weakReference.get() != null) {
                weakReference.get().onPushDialSuccess();
            }
        }

        @Override
        public void onPushDialFail() {
            if (weakReference.get() != null) {
                weakReference.get().onPushDialFail();
            }
        }

        @Override
        public void onPushDialProgress(int progress, int max) {
            if (weakReference.get() != null) {
                weakReference.get().onPushDialProgress(progress, max);
            }
        }
    }

    /**
     * Same weak forwarding for Rtk pushes, registered through RuWatchPushUtils.init.
     */
    public static class RuPushDialImpl implements PushDialListener {
        private final WeakReference<BasePushDialView> weakReference;

        public RuPushDialImpl(BasePushDialView baseView) {
            weakReference = new WeakReference<>(baseView);
        }

        @Override
        public void onPushDialSuccess() {
            if (weakReference.get() != null) {
                weakReference.get().onPushDialSuccess();
            }
        }

        @Override
        public void onPushDialFail() {
            if (weakReference.get() != null) {
                weakReference.get().onPushDialFail();
            }
        }

        @Override
        public void onPushDialProgress(int progress, int max) {
            if (weakReference.get() != null) {
                weakReference.get().onPushDialProgress(progress, max);
            }
        }
    }

    /**
     * Same weak forwarding for MTK pushes, through the MTK listener interface.
     */
    public static class MtkPushDialImpl implements MtkPushDialListener {
        private final WeakReference<BasePushDialView> weakReference;

        public MtkPushDialImpl(BasePushDialView baseView) {
            weakReference = new WeakReference<>(baseView);
        }

        public void onPushDialSuccess() {
            if (weakReference.get() != null) {
                weakReference.get().onPushDialSuccess();
            }
        }

        public void onPushDialFail() {
            if (weakReference.get() != null) {
                weakReference.get().onPushDialFail();
            }
        }

        public void onPushDialProgress(int progress, int max) {
            if (weakReference.get() != null) {
                weakReference.get().onPushDialProgress(progress, max);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        if (event != null) {
            if (event instanceof OtherEvent) {
                if (((OtherEvent) event).getState() == 2028) {
                    SingleWatchDialBean singleWatchDialBean = BleSpUtils.getInstance().getSingleWatchDialBean();
                    watchPushData.setExtraInfo(singleWatchDialBean.getWatchDialName());
                    downloadAndPush(watchPushData);
                }
            }
        }
    }

    /**
     * Decides whether the cached zip can be pushed. A null, empty or blank MD5 returns whether the
     * file is a regular file. Otherwise it compares lowercase MD5s with contains, and a mismatch
     * deletes the file so a later attempt downloads it again. Each accepted case resets
     * downloadNumber to 0.
     */
    private boolean isFileAndSameMD5(File file, String md5) {
        if (StringUtils.isEmpty(md5)) {
            LogUtils.d("isFileAndSameMD5() 服务器未返回MD5!");
            if (file.isFile()) {
                downloadNumber = 0;
            }
            return file.isFile();
        } else if (StringUtils.isEmpty(md5.trim())) {
            LogUtils.d("isFileAndSameMD5() 服务器未返回MD5!");
            if (file.isFile()) {
                downloadNumber = 0;
            }
            return file.isFile();
        }
        // Both sides are lowercased, so "ABC" from the server matches a local "abc"; contains also
        // accepts a server value that is only part of the local hash.
        String localMD5 = MD5Utils.md5(file).toLowerCase();
        md5 = md5.toLowerCase();
        LogUtils.d("isFileAndSameMD5() 本地计算:" + localMD5 + "  后台返回:" + md5);
        if (localMD5.contains(md5)) {
            downloadNumber = 0;
            return true;
        } else {
            if (file.exists()) {
                file.delete();
            }
        }
        return false;
    }
}
