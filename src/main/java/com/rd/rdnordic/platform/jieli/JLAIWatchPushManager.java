/*
 * Singleton that builds custom watch-face files and pushes them, or prebuilt dial files, to a
 * watch through the shared JieLiWatchOp, and reports progress, failure and success to one
 * PushDialListener. Custom dials run through a worker thread that edits the shared dialInfo
 * widgets in place, waiting on convertLock while images are converted. The result goes to
 * WatchPushHandler as message 0, is turned into binary by CustomWatchDialNative and saved as
 * "wota0000". A RenameThread then stamps checkDialId into it and posts message 1, which uploads
 * the file and selects it as the current dial. init must run first to set watchOp and bmpConvert.
 * Push requests made before onWatchSystemInit(true) are stored and replayed once that callback
 * arrives.
 */
package com.rd.rdnordic.platform.jieli;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.jieli.bmp_convert.BmpConvert;
import com.jieli.bmp_convert.OnConvertListener;
import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener;
import com.jieli.jl_fatfs.model.FatFile;
import com.jieli.jl_fatfs.utils.FatUtil;
import com.jieli.jl_rcsp.interfaces.listener.ThreadStateListener;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.rd.rdnordic.bean.other.NordicFileEntryBean;
import com.rd.rdnordic.bean.other.WatchInfo;
import com.rd.rdnordic.listener.JLBmpConvertListener;
import com.rd.rdnordic.listener.PushDialListener;
import com.rd.rdnordic.ruwatchdial.rudialbean.RuDialFormatBean;
import com.rd.rdnordic.ruwatchdial.rudialbean.RuDialInfoBean;
import com.rd.rdnordic.ruwatchdial.rudialbean.RuWatchEntryBean;
import com.rd.rdnordic.ruwatchdial.rudialbean.WatchDialElementBean;
import com.rd.rdnordic.watchdial.CustomWatchDialNative;
import com.rd.rdnordic.watchdial.WatchDialDataUtils;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.FileUtils;
import com.rd.rdutils.ImageUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 杰理手表  推送
 */
public class JLAIWatchPushManager implements LifecycleEventObserver, JLWatchSystemManager.OnWatchSystemInitListener {
    /**
     * Tag used by the android.util.Log calls; most other logging goes through LogUtils with inline
     * prefixes.
     */
    private final String TAG = "JLAIWatchPushManager";
    /**
     * Application context taken in init, so the singleton does not hold on to an activity;
     * convertPhoto and the file writers fail fast while it is null.
     */
    private Context appContext;
    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance
     * to another thread.
     */
    private static volatile JLAIWatchPushManager instance;
    /**
     * Created in the constructor on the thread that first calls getInstance; all handleMessage
     * work (timeouts, renamed-file upload, binary building) runs on that thread's looper.
     */
    private WatchPushHandler handler;
    /**
     * Set when an upload starts and cleared in the upload's onStop or in notifyPushFail;
     * startPush, replaceWatchFile and the custom-dial entry points refuse new work while it is
     * true.
     */
    private boolean pushing;
    /**
     * At most one watch-info loader runs at a time; its ThreadStateListener clears this field in
     * onFinish only if the finishing thread id matches, and release interrupts it.
     */
    private RcspCommandRelay loadThread;

    private JieLiWatchOp watchOp;
    private BmpConvert bmpConvert;
    private PushDialListener listener;
    /**
     * Cache of WatchInfo objects read from the device; loadWatchInfoList answers straight from it
     * when it is not empty, and updateWatchFileListByDevice clears it to force a fresh read.
     */
    private final ArrayList<WatchInfo> watchInfoList = new ArrayList<>();
    /**
     * devFatFiles holds the last file list read from the device; customFatFiles is the subset
     * whose names contain "WOTA" in any case, rebuilt by filterWotaFiles.
     */
    private ArrayList<FatFile> devFatFiles, customFatFiles;


    /**
     * Id handed to the native rename1 call in RenameThread; RenameThread reads it when it runs,
     * not when it is created, so a later setter call still takes effect.
     */
    private int checkDialId;
    /**
     * Name of the dial file to replace; must be set before replaceWatchFile, which lower-cases it
     * to get the file name.
     */
    private String checkDialName;
    /**
     * Makes notifyPushFail report at most one failure per attempt; every start path resets it to
     * false.
     */
    private boolean pushFailReported;
    private boolean customDialPushStarted;
    /**
     * Layout description whose location details give each widget its target coordinates during
     * analysis.
     */
    private RuDialFormatBean dialFormat;
    private final Gson gson = new Gson();
    /**
     * Resource file name given to the photo widget's first res entry by applyPhotoWidgetRes.
     */
    private String defaultPhotoFileName = "001_00.res";
    /**
     * Guards waitingConvert: a worker thread waits on this lock until the image-conversion
     * callback clears the flag and calls notifyAll.
     */
    private final Object convertLock = new Object();
    private boolean waitingConvert;
    /**
     * startPushPending and replaceDialPending record a request made before the watch system was
     * ready. Each new request clears both, so at most one is replayed, and it always uses
     * pendingDialPath.
     */
    private boolean startPushPending;
    private boolean replaceDialPending;
    private String pendingDialPath;
    /**
     * Weak, so a destroyed activity can still be collected; when it is gone, listener callbacks
     * run on the calling thread instead of runOnUiThread.
     */
    private WeakReference<FragmentActivity> activityRef;
    /**
     * Mirrors the last onWatchSystemInit result; release sets it back to false.
     */
    private boolean watchSystemReady;

    /**
     * 是否每次推送还是都走全部流程
     */
    private boolean notCheckFile;

    /**
     * activity destory 时，是否自动销毁
     */
    private boolean autoRelease;

    //拼接自定义表盘 int 类型
    private static final int MODE_POINTER = 1, MODE_CUSTOM = 1, MODE_HEALTH = 2, MODE_NORMAL = 1;

    /**
     * Res file name written for the background widget ("11") in both analysis passes.
     */
    private static final String BG_RES_FILE_NAME = "017_00.res";
    /**
     * Name of the saved custom-dial file. Passing it to setCheckDialName takes the text after the
     * first 4 chars, "0000", and parses it as hex, giving checkDialId 0.
     */
    private static final String CUSTOM_WATCH_FILE_NAME = "wota0000";
    /**
     * Read by position in deleteWatch(List<Integer>): entry i must describe customFatFiles entry
     * i, and the list must be at least as long.
     */
    private List<String> customWatchIdList;

    /**
     * Failure codes passed to notifyPushFail; they only reach the log, since the listener's fail
     * callback takes no code. For example, RESULT_ERROR * 50 is logged as 100.
     */
    private static final int RESULT_OK = 0, RESULT_WARN = 1, RESULT_ERROR = 2;

    //json 文件格式布局类型
    private static final String
            TYPE_BG = "11",//杰理
    TYPE_PHOTO = "01", TYPE_S_LEFT = "41", TYPE_S_RIGHT = "42", TYPE_MAX_T_LEFT = "44", TYPE_MAX_T_RIGHT = "45",//杰理
            TYPE_MIN_T_LEFT = "47", TYPE_MIN_T_RIGHT = "48", TYPE_TIME_LEFT = "51", TYPE_TIME_RIGHT = "52", TYPE_HR_LEFT = "57",//杰理
            TYPE_HR_RIGHT = "58", TYPE_FLOOR_LEFT = "54", TYPE_FLOOR_RIGHT = "55",//杰理
            TYPE_POINTER_HOUR = "97", TYPE_POINTER_MIN = "98", TYPE_POINTER_SEC = "99", TYPE_TEP_L = "9A";//杰理

    /**
     * All health widget types: each icon type ("left") and its value type ("right") together.
     */
    private static final String[] HEALTH_TYPES = {
            TYPE_S_LEFT, TYPE_S_RIGHT, TYPE_MAX_T_LEFT, TYPE_MAX_T_RIGHT, TYPE_MIN_T_LEFT, TYPE_MIN_T_RIGHT, TYPE_TIME_LEFT, TYPE_TIME_RIGHT,
            TYPE_HR_LEFT, TYPE_HR_RIGHT, TYPE_FLOOR_LEFT, TYPE_FLOOR_RIGHT};

    /**
     * Health widgets moved to the builder's icon coordinates during analysis.
     */
    private static final String[] HEALTH_ICON_TYPES = {
            TYPE_S_LEFT, TYPE_MAX_T_LEFT, TYPE_MIN_T_LEFT, TYPE_TIME_LEFT, TYPE_HR_LEFT, TYPE_FLOOR_LEFT};
    /**
     * Health widgets moved to the builder's value coordinates; their res files are also renamed by
     * formatResFileName.
     */
    private static final String[] HEALTH_VALUE_TYPES = {
            TYPE_S_RIGHT, TYPE_MAX_T_RIGHT, TYPE_MIN_T_RIGHT, TYPE_TIME_RIGHT, TYPE_HR_RIGHT, TYPE_FLOOR_RIGHT};


    /**
     * Hand widgets, kept only when the builder's watch type equals MODE_CUSTOM and centred on the
     * screen.
     */
    private static final String[] POINTER_WATCH_TYPES = {
            TYPE_POINTER_HOUR, TYPE_POINTER_MIN, TYPE_POINTER_SEC};


    /**
     * The no-argument Handler constructor binds to the current thread's Looper and throws if there
     * is none, so the first getInstance call must come from a looper thread such as the main
     * thread.
     */
    private JLAIWatchPushManager() {
        autoRelease = true;
        handler = new WatchPushHandler(this);
    }//private constructor

    public static JLAIWatchPushManager getInstance() {
        if (null == instance) {
            synchronized (JLAIWatchPushManager.class) {
                if (null == instance) {
                    instance = new JLAIWatchPushManager();
                }//if
            }//synchronized
        }//if
        return instance;
    }//getInstance

    /**
     * Needs both bmpConvert and appContext from init; without either it calls onError at once, on
     * the caller's thread. Every call recreates the same "jl_convert_bg" output file, so each
     * conversion replaces the previous output. The listener gets onComplete with the output path
     * when the converter reports success, and onError otherwise; a null listener drops the result.
     */
    public void convertPhoto(String path, JLBmpConvertListener listener) {
        if (null == bmpConvert) {
            LogUtils.e("JLAIWatchPushManager  convertPhoto() bmpConvert == null || weakReference == null");
            if (null != listener) {
                listener.onError();
            }
            return;
        }

        if (null == appContext) {
            LogUtils.e("JLAIWatchPushManager  convertPhoto() weakContext == null");
            if (null != listener) {
                listener.onError();
            }
            return;
        }

        LogUtils.d("convertPhoto path:" + path);

        String out = createConvertBgPath(appContext);
        bmpConvert.bitmapConvert(2, path, out, new OnConvertListener() {

            @Override
            public void onStart(String path) {
                LogUtils.d("JLAIWatchPushManager  bitmapConvert() onStart() path:" + path);
            }

            @Override
            public void onStop(boolean result, String output) {
                LogUtils.d("JLAIWatchPushManager  bitmapConvert() onStop() output:" + output + "  result:" + result);
                if (null == listener) {
                    return;
                }

                if (result) {
                    listener.onComplete(output);
                } else {
                    listener.onError();
                }
            }
        });
    }

    /**
     * 删除手上的自定义表盘
     * eg. FA8A
     *
     * @param paramList 型号
     */
    public void deleteWatch(final List<Integer> paramList) {
        // Walks customWatchIdList and, when entry i parses to an integer in paramList, deletes
        // customFatFiles entry i, so the two lists must line up by index. Deletes are only logged,
        // and the file-list refresh is requested as soon as they are issued, not from their
        // onStop.
        if (null == customFatFiles || 0 == customFatFiles.size()) {
            LogUtils.e("JLAIWatchPushManager deleteWatch() customDevFatFileList == null");
            return;
        }//if

        // Refreshes the device list only when at least one delete was issued.
        boolean find = false;
        for (int pos = 0, size = customWatchIdList.size(); pos < size; pos++) {
            String id = customWatchIdList.get(pos);
            if (containsParsedId(paramList, id)) {
                deleteWatchFileQuietly(customFatFiles.get(pos).getPath());
                find = true;
            }//if
        }//for

        if (find) {
            listFatFileList(appContext);
        }//if
    }//deleteWatch

    /**
     * 删除手上的自定义表盘
     * eg. wota A00A ......
     *
     * @param paramList 自定义表盘型号
     */
    public void deleteWatchDial(final List<String> paramList) {
        // Compares each custom file's upper-cased name with paramList, so entries must be upper
        // case: file "wota0000" matches "WOTA0000" but not "wota0000".
        if (null == customFatFiles || 0 == customFatFiles.size()) {
            LogUtils.e("JLAIWatchPushManager deleteWatch() customDevFatFileList == null");
            return;
        }//if

        boolean find = false;
        for (int pos = 0, size = customFatFiles.size(); pos < size; pos++) {
            String name = customFatFiles.get(pos).getName();
            if (containsUpperCaseId(paramList, name)) {
                deleteWatchFileQuietly(customFatFiles.get(pos).getPath());
                find = true;
            }//if
        }//for

        if (find) {
            listFatFileList(appContext);
        }//if
    }//deleteWatchDial

    /**
     * 手表设置自定义表盘
     * eg. wota A00A ......
     */
    public void enableWatchCustomBg(final String path, final OnWatchOpCallback<FatFile> resultCallback) {
        // Returns silently, without calling resultCallback, when init has not set watchOp.
        if (null == watchOp) {
            LogUtils.e("JLAIWatchPushManager startPush() jlWatchOp == null");
            return;
        }//if

        watchOp.enableCustomWatchBg(path, new OnWatchOpCallback<FatFile>() {
            @Override
            public void onFailed(BaseError baseError) {
                if (null != resultCallback) {
                    resultCallback.onFailed(baseError);
                }//if
            }//onFailed

            @Override
            public void onSuccess(FatFile fatFile) {
                // After the device accepts the background, the current dial's cached WatchInfo is
                // looked up so the new background path can be recorded on it.
                getCurrentWatchMsg(new OnWatchOpCallback<WatchInfo>() {
                    @Override
                    public void onFailed(BaseError baseError) {
                        if (null != resultCallback) {
                            resultCallback.onFailed(baseError);
                        }//if
                    }//onFailed

                    @Override
                    public void onSuccess(WatchInfo watchInfo) {
                        // findWatchInfo returns an object held in watchInfoList, so this edits the
                        // cache itself and later deleteWatch(WatchInfo) calls see the background
                        // path.
                        watchInfo.setCustomBgFatPath(path);
                        LogUtils.d("JLAIWatchPushManager  -enableWatchCustomBg- result = " + watchInfo);
                        if (null != resultCallback) {
                            resultCallback.onSuccess(fatFile);
                        }//if
                    }//onSuccess
                });
            }//onSuccess
        });
    }

    /**
     * 获取手表当前使用表盘的型号
     */
    public void getCurrentWatchMsg(final OnWatchOpCallback<WatchInfo> resultCallback) {
        // Makes sure watchInfoList is loaded first, because the device's answer is matched against
        // that cache by path; if the cache stays empty, the caller gets error 4097.
        loadWatchInfoList(new OnWatchOpCallback<ArrayList<WatchInfo>>() {
            @Override
            public void onFailed(BaseError baseError) {
                if (null != resultCallback) {
                    resultCallback.onFailed(baseError);
                }//if
            }//onFailed

            @Override
            public void onSuccess(ArrayList<WatchInfo> result) {
                if (result.isEmpty()) {
                    if (null != resultCallback) {
                        resultCallback.onFailed(new BaseError(4097, "not found watch info."));
                    }//if
                    return;
                }//if

                // The device returns the current dial as a FatFile; only its path is used to find
                // the matching cached WatchInfo.
                watchOp.getCurrentWatchInfo(new OnWatchOpCallback<FatFile>() {
                    @Override
                    public void onFailed(BaseError baseError) {
                        if (null != resultCallback) {
                            resultCallback.onFailed(baseError);
                        }//if
                    }//onFailed

                    @Override
                    public void onSuccess(FatFile result) {
                        LogUtils.d("JLAIWatchPushManager  -getCurrentWatchMsg- result = " + result);
                        WatchInfo watchInfo = findWatchInfo(result);
                        if (null != watchInfo) {
                            if (null != resultCallback) {
                                resultCallback.onSuccess(watchInfo);
                            }//if
                        } else {
                            if (null != resultCallback) {
                                resultCallback.onFailed(new BaseError(4097, "not found watch info."));
                            }//if
                        }//if
                    }//onSuccess
                });
            }//onSuccess
        });
    }

    /**
     * Returns the live list, which the next successful device listing replaces and which may be
     * null before any listing.
     */
    public ArrayList<FatFile> getDevFatFileList() {
        return devFatFiles;
    }

    /**
     * Returns the live cache; callers see it cleared and refilled by later loads.
     */
    public ArrayList<WatchInfo> getWatchInfoList() {
        return watchInfoList;
    }

    public void init(final FragmentActivity activity) {
        init(activity, true);
    }

    /**
     * 初始化
     *
     * @param activity                 FragmentActivity
     * @param autoObserveLifecycleRes: 是否自动监听页面的生命周期 不需要传入  true
     */
    public void init(final FragmentActivity activity, boolean autoObserveLifecycleRes) {
        // Only the application context is kept strongly; the activity goes behind a weak reference
        // so the singleton does not hold it.
        appContext = activity.getApplicationContext();
        activityRef = new WeakReference<>(activity);
        // When observed, the activity's destruction triggers release through onStateChanged while
        // autoRelease is true.
        if (autoObserveLifecycleRes && getActivity() != null) {
            getActivity().getLifecycle().addObserver(this);
        }//if

        if (null == bmpConvert) {
            bmpConvert = new BmpConvert();
        }//if

        // Takes whatever op the system manager holds now; registering as listener makes
        // onWatchSystemInit set watchSystemReady and replay any pending push.
        watchOp = JLWatchSystemManager.getInstance().getJlWatchOp();
        JLWatchSystemManager.getInstance().setOnWatchSystemInitListener(this);
    }

    private FragmentActivity getActivity() {
        return null != activityRef ? activityRef.get() : null;
    }

    @Override
    public void onMandatoryUpgrade() {

    }

    /**
     * 当前块是否是此支持的类型
     *
     * @param types:支持类型集合
     * @param type:当前类型
     */
    public boolean isCurrentHealthType(String[] types, String type) {
        // Linear scan with TextUtils.equals, so a null type matches only a null entry; the types
        // array itself must not be null.
        for (String string : types) {
            if (TextUtils.equals(string, type))
                return true;//if
        }//for
        return false;
    }

    /**
     * 是否属于健康的icon类的块
     *
     * @param type:当前类型
     */
    public boolean isHealthIcon(String type) {
        // True for the six "left" health types, which analysis moves to the builder's icon
        // position.
        for (int i = 0; i < HEALTH_ICON_TYPES.length; i++) {
            if (TextUtils.equals(HEALTH_ICON_TYPES[i], type)) {
                return true;//if
            }//if
        }//for
        return false;
    }

    /**
     * 是否属于健康的类型的块
     *
     * @param type:当前类型
     */
    public boolean isHealthType(String type) {
        // True for any of the twelve health types; analysis drops these when the builder has no
        // health function.
        for (int i = 0; i < HEALTH_TYPES.length; i++) {
            if (TextUtils.equals(type, HEALTH_TYPES[i])) {
                return true;//if
            }//if
        }//for
        return false;
    }

    /**
     * 是否属于健康的value类的块
     *
     * @param type:当前类型
     */
    public boolean isHealthValue(String type) {
        // True for the six "right" health types; analysis moves them to the value position and
        // renames their res files.
        for (int i = 0; i < HEALTH_VALUE_TYPES.length; i++) {
            if (TextUtils.equals(HEALTH_VALUE_TYPES[i], type)) {
                return true;//if
            }//if
        }//for
        return false;
    }

    /**
     * 是否属于指针表盘类型
     *
     * @param type:当前类型
     */
    public boolean isPointerWatchDial(String type) {
        // True for hour, minute and second hand types ("97", "98", "99").
        for (int i = 0; i < POINTER_WATCH_TYPES.length; i++) {
            if (TextUtils.equals(POINTER_WATCH_TYPES[i], type)) return true;//if
        }//for
        return false;
    }

    public boolean isPushDialIng() {
        return pushing;
    }

    /**
     * The context argument is not read. On failure only devFatFiles is emptied and customFatFiles
     * keeps its old contents; on success both are rebuilt.
     */
    public void listFatFileList(final Context context) {
        watchOp.listWatchList(new OnWatchOpCallback<ArrayList<FatFile>>() {
            @Override
            public void onFailed(BaseError baseError) {
                if (null != devFatFiles) {
                    devFatFiles.clear();
                }//if
            }//onFailed

            @Override
            public void onSuccess(ArrayList<FatFile> fatFiles) {
                devFatFiles = fatFiles;

                // The device may hand back null; an empty list keeps later size checks and loops
                // free of null checks.
                if (null == devFatFiles) {
                    devFatFiles = new ArrayList<>();
                }//if

                filterWotaFiles();
            }//onSuccess
        });
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // ON_DESTROY moves the target state to DESTROYED; any other event is ignored.
        if (event.getTargetState() == Lifecycle.State.DESTROYED) {
            LogUtils.v("JLAIWatchPushManager onStateChanged()  DESTROYED");
            if (autoRelease) {
                // release leaves activityRef in place, so the activity can still be reached right
                // after it to unregister this observer.
                release();
                if (null != getActivity()) {
                    LogUtils.v("JLAIWatchPushManager removeObserver()");
                    getActivity().getLifecycle().removeObserver(this);
                }//if
            }//if
        }//if
    }//onStateChanged

    @Override
    public void onWatchSystemInit(boolean finished) {
        // Stored before the check so a false result blocks later pushes and makes them pending
        // until a true one arrives.
        watchSystemReady = finished;
        if (finished) {
            LogUtils.i("JLAIWatchPushManager  onWatchSystemInit  finished:" + finished);

            // The flags are cleared before the call because startPush and replaceWatchDial clear
            // and may set them again.
            if (startPushPending) {
                startPushPending = false;
                startPush(pendingDialPath);
            }//if
            if (replaceDialPending) {
                replaceDialPending = false;
                replaceWatchDial(pendingDialPath);
            }//if
        }//if
    }//onWatchSystemInit

    /**
     * After this, convertPhoto fails until init creates a new BmpConvert, and no listener gets
     * callbacks until setPushDialListener is called again. watchInfoList, the pending flags and
     * activityRef are left as they are.
     */
    public void release() {
        if (null != loadThread) {
            loadThread.interrupt();
            loadThread = null;
        }//if

        if (null != bmpConvert) {
            bmpConvert.release();
            bmpConvert = null;
        }//if

        JLWatchSystemManager.getInstance().removeOnWatchSystemInitListener(this);
        listener = null;
        pushing = false;
        notCheckFile = false;
        watchSystemReady = false;
    }//release

    /**
     * Refreshes the device file list before replacing, so customFatFiles is current. If the
     * listing fails, only devFatFiles is emptied and replaceWatchFile is not reached, so the
     * listener hears nothing.
     */
    public void replaceWatchDial(final String filePath) {
        pendingDialPath = filePath;
        startPushPending = false;
        replaceDialPending = false;

        // Before the watch system is ready the request is parked; onWatchSystemInit(true) calls
        // this method again with pendingDialPath.
        if (!watchSystemReady) {
            replaceDialPending = true;
            LogUtils.e("JLAIWatchPushManager watch system not init");
            return;
        }//if
        LogUtils.e("JLAIWatchPushManager listWatchList");
        watchOp.listWatchList(new OnWatchOpCallback<ArrayList<FatFile>>() {
            @Override
            public void onFailed(BaseError baseError) {
                if (null != devFatFiles) {
                    devFatFiles.clear();
                }//if
            }//onFailed

            @Override
            public void onSuccess(ArrayList<FatFile> fatFiles) {
                devFatFiles = fatFiles;

                if (null == devFatFiles) {
                    devFatFiles = new ArrayList<>();
                }//if

                filterWotaFiles();
                replaceWatchFile(filePath);
            }//onSuccess
        });
    }//replaceWatchDial

    /**
     * Renames the local file to the lower-cased checkDialName and then uses the path
     * FileUtils.renameFile returns. For example, after setCheckDialName("WOTA00A1") the file
     * becomes "wota00a1" and checkDialId is 0x00A1 = 161; RenameThread then stamps that id into
     * the bytes and posts them for upload.
     */
    public void replaceWatchFile(String filePath) {
        if (null == watchOp) {
            LogUtils.e("JLAIWatchPushManager replaceWatchDial() jlWatchOp == null");
            return;
        }//if
        if (pushing) {
            LogUtils.e("JLAIWatchPushManager replaceWatchDial() isPushing true");
            return;
        }

        // getCheckDialFileName lower-cases checkDialName, so a null name throws here; an empty
        // name stops the replace.
        final String fatName = getCheckDialFileName();
        if (TextUtils.isEmpty(fatName)) {
            LogUtils.e("JLAIWatchPushManager watch dial needed to be replaced is not exist");
            return;
        }//if

        String newPath = FileUtils.renameFile(filePath, fatName);
        RenameThread thread = new RenameThread(handler, newPath);
        thread.start();
    }//replaceWatchFile

    public void setCheckDialId(int checkDialId) {
        this.checkDialId = checkDialId;
    }

    /**
     * The name must have at least 4 characters and be followed by hex digits. "wota00A1" gives
     * "00A1" and so checkDialId 161; a name with non-hex characters after the first four throws
     * NumberFormatException.
     */
    public void setCheckDialName(final String name) {
        checkDialName = name;
        String id = checkDialName.substring(4, checkDialName.length());
        checkDialId = Integer.parseInt(id, 16);
    }//setCheckDialName

    /**
     * Keeps the caller's list itself; deleteWatch(List<Integer>) reads it by index against
     * customFatFiles.
     */
    public void setCustomWatchId(List<String> customWatchId) {
        customWatchIdList = customWatchId;
    }

    /**
     * 手表是否每次检查更新
     */
    public void setNotCheckFile(boolean notCheckFile) {
        // Passed straight to createWatchFile for each upload; release resets it to false.
        this.notCheckFile = notCheckFile;
    }

    public void setPushDialListener(PushDialListener listener) {
        this.listener = listener;
    }

    /**
     * The checks run in a fixed order: no watchOp drops the request; not ready stores it for
     * onWatchSystemInit; an upload already running drops it. Only after all three pass is pushing
     * set and the fail-once flag reset.
     */
    public void startPush(final String watchFilePath) {
        if (null == watchOp) {
            LogUtils.e("JLAIWatchPushManager startPush() jlWatchOp == null");
            return;
        }

        final String path = watchFilePath;
        // Both pending flags are cleared first, so a call here cancels any replace that was
        // waiting for the watch system.
        pendingDialPath = path;
        startPushPending = false;
        replaceDialPending = false;

        if (!watchSystemReady) {
            LogUtils.e("JLAIWatchPushManager watch system not init");
            startPushPending = true;
            return;
        }

        if (pushing) {
            LogUtils.e("JLAIWatchPushManager startPush() isPushing true");
            return;
        }
        pushing = true;
        pushFailReported = false;

        LogUtils.e("startPush createWatchFile watchFilePath:" + watchFilePath);
        // Uploads the local file; when the upload ends with code 0, the file's FAT path is set as
        // the current dial, and only then is success reported.
        watchOp.createWatchFile(watchFilePath, notCheckFile, new OnFatFileProgressListener() {
            @Override
            public void onStart(String filePath) {
                pushing = true;
                notifyPushProgress(100, 1);
            }

            @Override
            public void onProgress(float progress) {
                // Shifts the device's float progress by one and clamps it: 0 becomes 1, 42.7
                // becomes 43, and 99.5 becomes 100, so listeners never see 0 once progress flows.
                int max = 100;
                int current = (int) (progress + 1);
                if (current > 100) {
                    current = 100;
                }//if
                notifyPushProgress(max, current);
                if (handler != null && handler.hasMessages(WatchPushHandler.PROGRESS_TIME_OUT_TAG)) {
                    handler.removeMessages(WatchPushHandler.PROGRESS_TIME_OUT_TAG);
                }//if
                // Each progress event pushes the timeout 6 s further out. If no progress arrives
                // for 6 s, the handler reports failure code 5. The timer is armed only after the
                // first progress event.
                handler.sendEmptyMessageDelayed(WatchPushHandler.PROGRESS_TIME_OUT_TAG, 6 * 1000);
            }//onProgress

            @Override
            public void onStop(int code) {
                pushing = false;
                // The timeout is cancelled when the upload ends so a late timeout cannot report a
                // failure after success.
                if (handler != null && handler.hasMessages(WatchPushHandler.PROGRESS_TIME_OUT_TAG)) {
                    handler.removeMessages(WatchPushHandler.PROGRESS_TIME_OUT_TAG);
                }//if
                if (code == 0) {
                    // FatUtil maps the local path to the device path of the uploaded file; a
                    // failure to select it is reported as code 3, and a non-zero upload code as
                    // code 4.
                    watchOp.setCurrentWatchInfo(FatUtil.getFatFilePath(path), new OnWatchOpCallback<FatFile>() {
                        @Override
                        public void onFailed(BaseError baseError) {
                            LogUtils.e("JLAIWatchPushManager startPush() baseError:" + baseError.toString());
                            notifyPushFail(3);
                        }//onFailed

                        @Override
                        public void onSuccess(FatFile fatFile) {
                            notifyPushSuccess();
                        }//onSuccess
                    });
                } else {
                    LogUtils.e("JLAIWatchPushManager startPush() result:" + code);
                    notifyPushFail(4);
                }//if
            }//onStop
        });
    }//startPush

    public void startPushAdjustColor(RuWatchEntryBean ruWatchEntryBean, String watchBgResPath, String photoResPath, WatchDialElementBean builder) {
        // dialInfo and dialFormat are replaced before the pushing check, so a call rejected while
        // busy still overwrites the beans an ongoing analysis is working on.
        dialInfo = ruWatchEntryBean.getRuDialInfoBean();
        dialFormat = ruWatchEntryBean.getRuDialFormatBean();
        if (pushing) {
            Log.e(TAG, "Error! isPushDialIng true.");
            return;
        }
        customDialPushStarted = true;
        pushFailReported = false;
        List<NordicFileEntryBean> entryList = ruWatchEntryBean.getList();
        if (entryList.isEmpty() || dialInfo == null || dialFormat == null) {
            notifyPushFail(4);
            return;
        }

        // The last argument selects analyzeCustomFileV2; the result arrives at the handler as
        // message 0.
        AnalysisThread thread = new AnalysisThread(handler, entryList, watchBgResPath, photoResPath, builder, true);
        thread.start();
    }//startPushAdjustColor

    public void startPushWithDragTimeAdjustColor(RuWatchEntryBean ruWatchEntryBean, String watchBgResPath, String photoResPath, WatchDialElementBean builder) {
        dialInfo = ruWatchEntryBean.getRuDialInfoBean();
        dialFormat = ruWatchEntryBean.getRuDialFormatBean();
        if (pushing) {
            Log.e(TAG, "Error! isPushDialIng true.");
            return;
        }
        customDialPushStarted = true;
        pushFailReported = false;
        List<NordicFileEntryBean> entryList = ruWatchEntryBean.getList();
        if (entryList.isEmpty() || dialInfo == null || dialFormat == null) {
            notifyPushFail(4);
            return;
        }

        // Same as startPushAdjustColor but uses analyzeCustomFileV1, which in custom mode also
        // drops health widgets.
        AnalysisThread thread = new AnalysisThread(handler, entryList, watchBgResPath, photoResPath, builder, false);
        thread.start();
    }//startPushWithDragTimeAdjustColor

    public void updateWatchFileListByDevice(OnWatchOpCallback<ArrayList<WatchInfo>> resultCallback) {
        // Clearing first makes loadWatchInfoList ask the device instead of answering from the
        // cache.
        watchInfoList.clear();
        loadWatchInfoList(resultCallback);
    }//updateWatchFileListByDevice

    private String getCheckDialFileName() {
        // Locale.ROOT keeps the lower-casing the same on every device locale.
        return checkDialName.toLowerCase(Locale.ROOT);
    }

    /**
     * The listener is read inside the posted runnable, so if release runs before it executes, the
     * success is dropped.
     */
    private void notifyPushSuccess() {
        if (null != getActivity()) {
            getActivity().runOnUiThread(() -> {
                if (null != listener) listener.onPushDialSuccess();
            });
        } else if (null != listener) listener.onPushDialSuccess();
    }

    /**
     * 判断当前集合是否有此自定义表盘
     *
     * @param customWatchIdList 自定义表盘ID
     * @param watchName         自定义表盘名称
     */
    private boolean containsUpperCaseId(List<String> customWatchIdList, String watchName) {
        // watchName must not be null.
        String upperCase = watchName.toUpperCase(Locale.ROOT);
        return customWatchIdList.contains(upperCase);
    }

    /**
     * 获取手表的自定义表盘
     */
    private void filterWotaFiles() {
        // Keeps files whose name contains "WOTA" anywhere, in any case: "wota0000" and "xWotA1"
        // stay, "WATCH1" does not. An empty or null device list yields a new empty list.
        if (devFatFiles == null || devFatFiles.size() == 0) {
            customFatFiles = new ArrayList<>();
            return;
        }
        if (customFatFiles == null) {
            customFatFiles = new ArrayList<>();
        } else {
            customFatFiles.clear();
        }

        for (FatFile file : devFatFiles) {
            String uppercase = file.getName().toUpperCase(Locale.ROOT);
            if (uppercase.contains("WOTA")) {
                customFatFiles.add(file);
            }//if
        }//for
    }//filterWotaFiles

    /**
     * 保存并推送自定义表盘数据
     */
    private void pushCustomWatchBytes(byte[] bytes, boolean isChange) {
        // Runs on the handler thread with the native converter's output. Empty output is reported
        // as code 100; a failed write as RESULT_ERROR.
        if (null == bytes || 0 == bytes.length) {
            notifyPushFail(RESULT_ERROR * 50);
            return;
        }

        if (null == appContext || 0 == bytes.length) {
            notifyPushFail(1);
            return;
        }

        LogUtils.d("JNI_LOG bytes----------->" + bytes.length);
        //保存表盘数据
        String customWatchPath = FileUtils.getCustomWatchFile(appContext).getAbsolutePath() + File.separator + CUSTOM_WATCH_FILE_NAME;
        LogUtils.d("getCustomWatchFile path----------->" + customWatchPath);
        boolean b = FileUtils.writeBytes2File(customWatchPath, bytes);
        if (b) {
            LogUtils.d("writeBytes2File success replaceWatchDial " + isChange);
            // A replace goes through replaceWatchDial, which depends on checkDialName having been
            // set earlier. A new dial sets checkDialName to "wota0000", so checkDialId becomes 0,
            // and starts RenameThread directly, without refreshing the device list or checking
            // pushing.
            if (isChange) {
                replaceWatchDial(customWatchPath);
            } else {
                setCheckDialName(CUSTOM_WATCH_FILE_NAME);
                //开启线程执行表盘的重命名
                RenameThread thread = new RenameThread(handler, customWatchPath);
                thread.start();
            }//if
        } else {
            LogUtils.d("writeBytes2File fail");
            notifyPushFail(RESULT_ERROR);
        }//if
    }

    /**
     * When the dial has its own background file, that file is deleted first and the dial second,
     * and the combined progress runs from 0 to 100. Otherwise only the dial file is deleted. A
     * null watchInfo or FatFile returns without calling callback.
     */
    public void deleteWatch(final WatchInfo watchInfo, OnFatFileProgressListener callback) {
        if (null == watchOp) {
            LogUtils.e("JLAIWatchPushManager startPush() jlWatchOp == null");
            return;
        }//if
        if (watchInfo == null || null == watchInfo.getFatFile()) return;
        LogUtils.d("JLAIWatchPushManager  -deleteWatch- info = " + watchInfo);
        if (watchInfo.hasCustomBgFatPath()) {
            LogUtils.i("JLAIWatchPushManager  -deleteWatch- CustomBgFatPath = " + watchInfo.getCustomBgFatPath());
            watchOp.deleteWatchFile(watchInfo.getCustomBgFatPath(), new OnFatFileProgressListener() {
                @Override
                public void onStart(String filePath) {
                    LogUtils.i("JLAIWatchPushManager  -deleteWatch- onStart = " + filePath);
                    if (callback != null) {
                        // The caller is told the dial's path, not the background's, since the dial
                        // is the item being removed.
                        callback.onStart(watchInfo.getFatFile().getPath());
                    }//if
                }

                @Override
                public void onProgress(float progress) {
                    // The background delete fills the first half of the bar: device progress 40
                    // becomes 40 * 100 / 200 = 20.
                    float d = progress * 100.0f / 200.f;
                    LogUtils.d("JLAIWatchPushManager  -deleteWatch- onProgress = " + d);
                    if (callback != null) {
                        callback.onProgress(d);
                    }
                }//onProgress

                @Override
                public void onStop(int code) {
                    LogUtils.i("JLAIWatchPushManager  -deleteWatch- onStop = " + code);
                    // The dial file is deleted only after the background delete ends with code 0;
                    // any other code ends the operation with that code.
                    if (code == 0 && watchOp != null) {
                        LogUtils.d("JLAIWatchPushManager  -deleteWatch- deleteWatchFile = " + watchInfo.getFatFile().getPath());
                        watchOp.deleteWatchFile(watchInfo.getFatFile().getPath(), new OnFatFileProgressListener() {
                            @Override
                            public void onStart(String filePath) {
                                LogUtils.i("JLAIWatchPushManager  -deleteWatch- onStart = " + filePath);
                            }

                            @Override
                            public void onProgress(float progress) {
                                // The dial delete fills the second half: device progress 40
                                // becomes (40 + 100) * 100 / 200 = 70.
                                float d = (progress + 100) * 100.f / 200.f;
                                LogUtils.d("JLAIWatchPushManager  -deleteWatch- onProgress = " + d);
                                if (callback != null) {
                                    callback.onProgress(d);
                                }//if
                            }//onProgress

                            @Override
                            public void onStop(int result) {
                                LogUtils.w("JLAIWatchPushManager  -deleteWatch- onStop = " + result);
                                // Whatever the dial delete returned, the watch-info cache is
                                // reloaded; the caller gets the delete code, or 12288 if the
                                // reload fails.
                                updateWatchFileListByDevice(new OnWatchOpCallback<ArrayList<WatchInfo>>() {
                                    @Override
                                    public void onFailed(BaseError baseError) {
                                        if (null != callback) {
                                            callback.onStop(12288);
                                        }//if
                                    }//onFailed

                                    @Override
                                    public void onSuccess(ArrayList<WatchInfo> watchInfos) {
                                        if (null != callback) {
                                            callback.onStop(result);
                                        }//if
                                    }//onSuccess
                                });
                            }//onStop
                        });
                    } else if (callback != null) {
                        callback.onStop(code);
                    }//if
                }//onStop
            });
        } else {
            LogUtils.d("JLAIWatchPushManager  -deleteWatch- 111 deleteWatchFile = " + watchInfo.getFatFile().getPath());
            watchOp.deleteWatchFile(watchInfo.getFatFile().getPath(), new OnFatFileProgressListener() {
                @Override
                public void onStart(String filePath) {
                    LogUtils.i("JLAIWatchPushManager  -deleteWatch- 111 onStart = " + filePath);
                    if (callback != null) {
                        callback.onStart(filePath);
                    }//if
                }

                @Override
                public void onProgress(float progress) {
                    LogUtils.d("JLAIWatchPushManager  -deleteWatch-111  onProgress = " + progress);
                    if (callback != null) {
                        callback.onProgress(progress);
                    }
                }//onProgress

                @Override
                public void onStop(int code) {
                    LogUtils.w("JLAIWatchPushManager  -deleteWatch- 111 onStop = " + code);
                    // Only a successful delete of a file named "WATCH..." or "BGP..." reloads the
                    // cache, and then reports 0; any other case passes the device code through as
                    // it is.
                    if (code == 0 && (watchInfo.getFatFile().getName().startsWith("WATCH") || watchInfo.getFatFile().getName().startsWith("BGP"))) {
                        updateWatchFileListByDevice(new OnWatchOpCallback<ArrayList<WatchInfo>>() {
                            @Override
                            public void onFailed(BaseError baseError) {
                                if (null != callback) {
                                    callback.onStop(12288);
                                }//if
                            }//onFailed

                            @Override
                            public void onSuccess(ArrayList<WatchInfo> result) {
                                if (null != callback) {
                                    callback.onStop(0);
                                }//if
                            }//onSuccess
                        });
                    } else if (callback != null) {
                        callback.onStop(code);
                    }//if
                }//onStop
            });
        }
    }//deleteWatch

    /**
     * Type of the week widget; when the user has not fixed the time position, the other widgets
     * are placed relative to it.
     */
    private static final String WEEK_WIDGET_TYPE = "61";

    /**
     * 拼接自定义表盘
     */
    private NordicFileEntryBean analyzeCustomFileV2(List<NordicFileEntryBean> entryList, String watchBgResPath, String photoResPath, WatchDialElementBean builder) {
        // Edits dialInfo's widgets in place on the AnalysisThread and returns an entry with empty
        // JSON. The handler therefore serialises the edited dialInfo itself. Widgets to drop are
        // collected and removed after the loop, since removing during the index loop would skip
        // the next widget.
        NordicFileEntryBean entryBean = new NordicFileEntryBean();
        final List<RuDialInfoBean.Widget> removeWdgetList = new ArrayList<>();
        if (dialInfo == null) {
            return entryBean;
        }

        int mode = 0;
        // Mode 0 selects which location details of the format bean supply coordinates.
        final List<RuDialFormatBean.Detail> infoList = WatchDialDataUtils.getDetailsByLocation(dialFormat, mode);

        List<RuDialInfoBean.Widget> widgetList = dialInfo.getWidget();
        int weekX = 0;
        int weekY = 0;
        for (int a = 0; a < widgetList.size(); a++) {
            RuDialInfoBean.Widget widget = widgetList.get(a);
            //背景的特殊处理
            if (applyPhotoWidgetRes(widget, watchBgResPath, TYPE_BG, BG_RES_FILE_NAME, builder.getScreenType(), builder.getWatchRadius(), builder.getWatchWidth(), builder.getWatchHeight())) {
                //背景为空而直接移除
                String data = widget.getRes().get(0).getData();
                if (TextUtils.isEmpty(data))
                    removeWdgetList.add(widget);
                continue;
            }

            //照片表盘的特殊处理
            if (applyPhotoWidgetRes(widget, photoResPath, TYPE_PHOTO, defaultPhotoFileName, builder.getScreenType(), builder.getWatchRadius(), builder.getWatchWidth(), builder.getWatchHeight())) {
                continue;
            }

            // Health widgets are dropped when the builder has no health function or did not pick
            // this type. Kept ones move to the icon or value position, which the position step
            // below can still overwrite outside custom mode.
            if (isHealthType(widget.getType())) {
                if (!builder.isHasHealthFunction()) {
                    removeWdgetList.add(widget);
                    continue;
                } else {
                    //是否保存健康表盘的健康类型
                    if (!isCurrentHealthType(builder.getHealthType(), widget.getType())) {
                        removeWdgetList.add(widget);
                        continue;
                    }

                    if (isHealthIcon(widget.getType())) {//if
                        widget.setX(builder.getHealthIconX());
                        widget.setY(builder.getHealthIconY());
                    } else if (isHealthValue(widget.getType())) {//if
                        widget.setX(builder.getHealthValueX());
                        widget.setY(builder.getHealthValueY());
                    }//if
                }//if
            }//if

            // Hands are kept only when watch type is MODE_CUSTOM and are centred horizontally. For
            // a 360x360 screen and a 20x150 hour hand: x = 180 - 10 = 170 and y = 180 - 150 + 1 =
            // 31. The second hand uses getPointerOffset(360) = 24 instead of 1, so y = 54.
            if (isPointerWatchDial(widget.getType())) {
                if (builder.getWatchType() == MODE_CUSTOM) {
                    if (TextUtils.equals(widget.getType(), TYPE_POINTER_HOUR)) {
                        widget.setX(builder.getWatchWidth() / 2 - widget.getWidth() / 2);
                        widget.setY(builder.getWatchHeight() / 2 - widget.getHight() + 1);
                    } else if (TextUtils.equals(widget.getType(), TYPE_POINTER_MIN)) {
                        widget.setX(builder.getWatchWidth() / 2 - widget.getWidth() / 2);
                        widget.setY(builder.getWatchHeight() / 2 - widget.getHight() + 1);
                    } else if (TextUtils.equals(widget.getType(), TYPE_POINTER_SEC)) {//if
                        //=指针秒针的特殊处理
                        LogUtils.v("TYPE_POINTER_SEC analysis");
                        widget.setX(builder.getWatchWidth() / 2 - widget.getWidth() / 2);
                        widget.setY(builder.getWatchHeight() / 2 - widget.getHight() + getPointerOffset(builder.getWatchWidth()));
                    }//if
                } else {
                    removeWdgetList.add(widget);
                    continue;
                }//if
                //=指针表盘特殊处理结束
            } else {
                // In custom mode only photo and health widgets survive here. The temperature type
                // "9A" is dropped in every mode, compared after upper-casing.
                if (builder.getWatchType() == MODE_CUSTOM &&
                        !TextUtils.equals(widget.getType(), TYPE_PHOTO) && !isHealthType(widget.getType())) {
                    removeWdgetList.add(widget);
                    continue;
                }

                if (TextUtils.equals(widget.getType().toUpperCase(Locale.ROOT), TYPE_TEP_L)) {
                    removeWdgetList.add(widget);
                    continue;
                }
            }
            //时间位置是否为用户自己设置的
            if (builder.isUserTimePosition()) {
                RuDialFormatBean.Detail detail = WatchDialDataUtils.findDetailByType(infoList, widget.getType());
                if (builder.getWatchType() != MODE_CUSTOM && null != detail) {//构建虚拟表盘坐标才变
                    //修改坐标以及res
                    widget.setX(detail.getX());
                    widget.setY(detail.getY());
                }//if
            } else {
                RuDialFormatBean.Detail detail = WatchDialDataUtils.findDetailByType(infoList, widget.getType());

                // Otherwise the week widget moves to the builder's week point, and later widgets
                // keep their format offset from it. Format week at (100,50), builder week at
                // (120,60) and a date at (100,80) give (120+100-100, 60+80-50) = (120,90). Widgets
                // listed before the week widget use an offset of 0.
                if (builder.getWatchType() != MODE_CUSTOM && null != detail) {//构建虚拟表盘坐标才变
                    if (TextUtils.equals(widget.getType(), WEEK_WIDGET_TYPE)) {
                        weekX = detail.getX();
                        weekY = detail.getY();
                        widget.setX(builder.getWeekX());
                        widget.setY(builder.getWeekY());
                    } else {
                        widget.setX(builder.getWeekX() + detail.getX() - weekX);
                        widget.setY(builder.getWeekY() + detail.getY() - weekY);
                    }//if
                }//if
            }

            // Each res takes new colour data from entryList when a matching file exists; otherwise
            // its existing data stays. Health widgets with separate colouring look up the name
            // with "_a" appended, so "X" becomes "X_a".
            List<RuDialInfoBean.Res> resList = widget.getRes();
            for (int index = 0; index < resList.size(); index++) {
                RuDialInfoBean.Res res = resList.get(index);
                String
                        singlelyColorFileName = res.getFile_name() + "_a",//健康单独变色
                        singlelyColorFileContent = "",
                        colorFileName = res.getFile_name(),//普通变色
                        colorFileContent = "",
                        finalFileContent = "";
                if (isHealthType(widget.getType()) && builder.isHealthFunctionColorSetSinglely()) {//健康类型单独变色
                    singlelyColorFileContent = WatchDialDataUtils.getFileContent(entryList, singlelyColorFileName);
                    finalFileContent = singlelyColorFileContent;
                } else {//普通变色
                    colorFileContent = WatchDialDataUtils.getFileContent(entryList, colorFileName);
                    finalFileContent = colorFileContent;
                }//if

                //设置新颜色
                if (!StringUtils.isEmpty(finalFileContent)) {
                    res.setData(finalFileContent);
                }//if
            }//for

            //修正图片名称
            if (isHealthValue(widget.getType())) {
                formatResFileName(widget);
            }
        }//for

        widgetList.removeAll(removeWdgetList);
        String string = "";
        entryBean.setJsonBean(string);
        String name = "";
        entryBean.setFileName(name);
        LogUtils.d("NordicFileEntryBean:");
        return entryBean;
    }

    /**
     * Shared, mutable dial description: set by the start methods, edited by the worker threads,
     * and serialised by the handler thread.
     */
    private RuDialInfoBean dialInfo = null;

    private static final String WOTA_FILE_MARKER = "WOTA";

    /**
     * 拼接自定义表盘
     */
    private void buildAndPushDial(List<NordicFileEntryBean> entryList, String path, int mode) {
        // Runs on the plain worker thread started by startPush(RuWatchEntryBean, String, int). It
        // applies the background, moves every widget that has a format detail, replaces colour
        // data, converts the JSON to binary, saves it as "wota0000" and uploads it through
        // startPush(String).
        if (dialInfo == null) {
            return;
        }//if

        final List<RuDialFormatBean.Detail> infoList = WatchDialDataUtils.getDetailsByLocation(dialFormat, mode);
        List<RuDialInfoBean.Widget> widgetList = dialInfo.getWidget();
        for (int i = 0; i < widgetList.size(); i++) {
            RuDialInfoBean.Widget widget = widgetList.get(i);
            // applyBackgroundRes returns false when the JPEG path is empty or missing; the
            // background widget then goes through the position and colour steps like any other
            // widget.
            if (applyBackgroundRes(widget, path)) {
                continue;
            }

            RuDialFormatBean.Detail info = WatchDialDataUtils.findDetailByType(infoList, widget.getType());
            if (null != info) {
                //修改坐标以及res
                widget.setX(info.getX());
                widget.setY(info.getY());
            }//if

            List<RuDialInfoBean.Res> resList = widget.getRes();
            for (int index = 0; index < resList.size(); index++) {
                RuDialInfoBean.Res res = resList.get(index);
                String fileContent = WatchDialDataUtils.getFileContent(entryList, res.getFile_name());
                //设置新颜色
                if (!StringUtils.isEmpty(fileContent)) {
                    res.setData(fileContent);
                }//if
            }//for
        }

        String jsonString = gson.toJson(dialInfo);
        // The native converter turns the serialised widget JSON into the watch's binary dial
        // format; null or empty output is reported as code 1.
        byte[] bytes = CustomWatchDialNative.makeJsonToWatchBin(jsonString);
        if (null == appContext || null == bytes || 0 == bytes.length) {
            notifyPushFail(1);
            return;
        }//if

        LogUtils.d("JNI_LOG bytes----------->" + bytes.length);
        //保存表盘数据
        String customWatchPath = FileUtils.getCustomWatchFile(appContext).getAbsolutePath() + File.separator + CUSTOM_WATCH_FILE_NAME;
        LogUtils.d("getCustomWatchFile path----------->" + customWatchPath);
        boolean b = FileUtils.writeBytes2File(customWatchPath, bytes);
        if (b) {
            LogUtils.d("writeBytes2File success");
            // Called from the worker thread, so the upload and its watch-system-ready and pushing
            // checks start off the handler thread.
            startPush(customWatchPath);
        } else {
            LogUtils.d("writeBytes2File fail");
            notifyPushFail(RESULT_ERROR);
        }//if
    }

    /**
     * Unlike init(FragmentActivity), this neither sets activityRef nor observes a lifecycle, so
     * nothing releases the manager automatically.
     */
    public void init(Context context) {
        if (null == context) {
            LogUtils.e("JLAIWatchPushManager  init() context == null");
            return;
        }//if

        appContext = context.getApplicationContext();

        if (null == bmpConvert) {
            bmpConvert = new BmpConvert();
        }//if

        watchOp = JLWatchSystemManager.getInstance().getJlWatchOp();
        JLWatchSystemManager.getInstance().setOnWatchSystemInitListener(this);
    }//init

    public void startPush(RuWatchEntryBean ruWatchEntryBean, String jpgPath, int mode) {
        dialInfo = ruWatchEntryBean.getRuDialInfoBean();
        dialFormat = ruWatchEntryBean.getRuDialFormatBean();
        if (pushing) {
            Log.e(TAG, "Error! isPushDialIng true.");
            return;
        }//if
        customDialPushStarted = true;
        pushFailReported = false;
        List<NordicFileEntryBean> entryList = ruWatchEntryBean.getList();
        // An empty entry list or a missing bean is reported as code 0 before any thread starts.
        if (entryList.isEmpty() || dialInfo == null || dialFormat == null) {
            notifyPushFail(0);
            return;
        }//if

        Thread thread = new Thread(() -> {
            buildAndPushDial(entryList, jpgPath, mode);
        });
        thread.start();
    }//startPush

    @SuppressLint("HandlerLeak")
    private class WatchPushHandler extends Handler {

        /**
         * Weak reference to the manager; if it is gone, the message is dropped.
         */
        WeakReference<JLAIWatchPushManager> managerWeakReference;

        /**
         * Value 2 marks the progress timeout; 0 carries an analysis result and 1 carries renamed
         * dial bytes.
         */
        public static final int PROGRESS_TIME_OUT_TAG = 2;

        public WatchPushHandler(JLAIWatchPushManager jlAIWatchPushManager) {
            managerWeakReference = new WeakReference<>(jlAIWatchPushManager);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            JLAIWatchPushManager manager = managerWeakReference.get();
            if (manager == null) {
                return;
            }//if

            if (msg.what == PROGRESS_TIME_OUT_TAG) {
                // No progress for 6 s during startPush; notifyPushFail also clears pushing.
                notifyPushFail(5);
                return;
            }//if

            if (msg.what == 1) {
                final NordicFileEntryBean entryBean = (NordicFileEntryBean) msg.obj;
                byte[] dataBytes = entryBean.getDataBytes();
                String fileName = entryBean.getFileName();
                // The renamed bytes are written back to the path they came from and uploaded.
                manager.pushBytesAsWatchFile(dataBytes, fileName);
            } else if (msg.what == 0) {
                // arg1 is 2 when the builder asked to replace an existing dial, which sends the
                // bytes through replaceWatchDial instead of a new-dial rename.
                boolean isChange = msg.arg1 == 2;
                final NordicFileEntryBean entryBean = (NordicFileEntryBean) msg.obj;
                String jsonStr = entryBean.getJsonBean();
                // Both analysis passes return empty JSON, so this fallback serialises the edited
                // dialInfo on the handler thread.
                if (TextUtils.isEmpty(jsonStr)) {
                    jsonStr = gson.toJson(dialInfo);
                }
                byte[] bytes = CustomWatchDialNative.makeJsonToWatchBin(jsonStr);
                manager.pushCustomWatchBytes(bytes, isChange);
            }
        }//handleMessage
    }//WatchPushHandler

    /**
     * Reads the dial file, lets the native rename1 stamp checkDialId into it, and posts the result
     * as message 1 with the same path as file name, so the upload overwrites the source file.
     */
    class RenameThread extends Thread {
        Handler handler;
        String filePath = "";

        public RenameThread(Handler handler, String filePath) {
            this.handler = handler;
            this.filePath = filePath;
        }//

        @Override
        public void run() {
            super.run();
            byte[] bytes = FileUtils.readFile2byte1(filePath);
            LogUtils.d("JLAIWatchPushManager RenameThread before length " + bytes.length);
            // The byte length is passed next to the array; the returned array can differ in
            // length, which the two log lines record.
            byte[] renameBytes = CustomWatchDialNative.rename1(bytes, bytes.length, checkDialId);
            LogUtils.d("JLAIWatchPushManager RenameThread after length " + renameBytes.length);
            NordicFileEntryBean info = new NordicFileEntryBean();
            info.setDataBytes(renameBytes);
            info.setFileName(filePath);
            Message message = new Message();
            message.what = 1;
            message.obj = info;
            handler.sendMessage(message);
        }
    }

    /**
     * Runs one of the two analysis passes off the handler thread, since image conversion blocks
     * while it waits on convertLock.
     */
    private class AnalysisThread extends Thread {
        Handler handler;
        List<NordicFileEntryBean> entryList;
        String watchBgResPath;
        String photoResPath;
        WatchDialElementBean builder;
        boolean isV2;

        public AnalysisThread(Handler handler, List<NordicFileEntryBean> entryList, String watchBgResPath, String photoResPath, WatchDialElementBean builder, boolean isV2) {
            this.handler = handler;
            this.entryList = entryList;
            this.watchBgResPath = watchBgResPath;
            this.photoResPath = photoResPath;
            this.builder = builder;
            this.isV2 = isV2;
        }

        @Override
        public void run() {
            NordicFileEntryBean info;
            if (isV2) {
                LogUtils.d("JLAIWatchPushManageranalysisCustomFile2");
                info = analyzeCustomFileV2(entryList, watchBgResPath, photoResPath, builder);
            } else {
                LogUtils.d("JLAIWatchPushManageranalysisCustomFile1");
                info = analyzeCustomFileV1(entryList, watchBgResPath, photoResPath, builder);
            }//if

            Message message = new Message();
            message.what = 0;
            message.obj = info;
            // Replace requests are marked with 2, read as isChange in the handler.
            message.arg1 = builder.isReplaceWatchDial() ? 2 : 1;
            handler.sendMessage(message);
        }//run
    }

    /**
     * 缓存手表信息列表后再回调
     */
    private final class WatchInfoListCallback implements OnWatchOpCallback<ArrayList<WatchInfo>> {
        /**
         * The caller's callback, called after the cache is updated; may be null.
         */
        private final OnWatchOpCallback<ArrayList<WatchInfo>> resultCallback;

        public WatchInfoListCallback(OnWatchOpCallback<ArrayList<WatchInfo>> resultCallback) {
            this.resultCallback = resultCallback;
        }

        @Override
        public void onFailed(BaseError baseError) {
            // On failure the cache is emptied, so the next load goes back to the device.
            watchInfoList.clear();
            if (null != resultCallback) {
                resultCallback.onFailed(baseError);
            }//if
        }//onFailed

        @Override
        public void onSuccess(ArrayList<WatchInfo> result) {
            watchInfoList.clear();
            // The cache is refilled before the caller hears of it, so getWatchInfoList and
            // findWatchInfo already see the new entries inside onSuccess.
            watchInfoList.addAll(result);
            if (null != resultCallback) {
                resultCallback.onSuccess(result);
            }//if
        }//onSuccess
    }

    public void stopPush() {

    }//stopPush

    /**
     * 创建缓存bg路径，用于裁剪bmp
     *
     * @return 路径
     */
    private String createConvertBgPath(Context context) {
        // Deletes any earlier output and creates an empty file at the same path; the path is
        // returned even when creation throws.
        String path = FileUtils.getJLConvertImagePath(context).getAbsolutePath() + File.separator + "jl_convert_bg";
        File file = new File(path);

        if (file.exists()) {
            boolean delete = file.delete();
        }//if

        try {
            boolean newFile = file.createNewFile();
            return path;
        } catch (IOException e) {
            e.printStackTrace();
        }//try

        return path;
    }

    /**
     * 创建文件并推送文件
     *
     * @param data           DataBytes
     * @param renameWatchDir 重命名
     */
    private void pushBytesAsWatchFile(byte[] data, String renameWatchDir) {
        // Runs on the handler thread for renamed bytes. Unlike startPush, it checks neither
        // watchSystemReady nor pushing and arms no progress timeout. Empty data and a failed write
        // are only logged; the listener hears nothing.
        if (data == null || data.length == 0) {
            LogUtils.e("JLAIWatchPushManager rename watchdial fail");
            return;
        }//if

        if (FileUtils.writeBytes2File(renameWatchDir, data)) {
            pushing = true;
            pushFailReported = false;
            LogUtils.e("startPush replaceWatchFile");
            //推送当前文件
            watchOp.createWatchFile(renameWatchDir, notCheckFile, new OnFatFileProgressListener() {
                @Override
                public void onStart(String filePath) {
                    pushing = true;
                    notifyPushProgress(100, 1);
                }

                @Override
                public void onProgress(float progress) {
                    int max = 100;
                    // Same mapping as in startPush: 0 becomes 1 and anything from 99 upward
                    // becomes 100.
                    int current = (int) (progress + 1);
                    if (current > 100) {
                        current = 100;
                    }
                    notifyPushProgress(max, current);
                }

                @Override
                public void onStop(int code) {
                    pushing = false;
                    if (code == 0) {
                        // Once uploaded, the file's FAT path is made the current dial; a failure
                        // there is code 3, and a failed upload is code 4.
                        watchOp.setCurrentWatchInfo(FatUtil.getFatFilePath(renameWatchDir), new OnWatchOpCallback<FatFile>() {
                            @Override
                            public void onFailed(BaseError baseError) {
                                LogUtils.e("JLAIWatchPushManager startPush() baseError:" + baseError.toString());
                                notifyPushFail(3);
                            }//onFailed

                            @Override
                            public void onSuccess(FatFile fatFile) {
                                notifyPushSuccess();
                            }//onSuccess
                        });
                    } else {
                        LogUtils.e("JLAIWatchPushManager startPush() result:" + code);
                        notifyPushFail(4);
                    }//if
                }//onStop
            });
        } else {
            LogUtils.e("JLAIWatchPushManager save renameWatchDial fail");
        }//if
    }

    /**
     * Posts to the UI thread while the activity is reachable, otherwise calls on the caller's
     * thread; a null listener drops the update.
     */
    private void notifyPushProgress(final int max, final int current) {
        if (null != getActivity()) {
            getActivity().runOnUiThread(() -> {
                if (null != listener) {
                    listener.onPushDialProgress(max, current);
                }//if
            });
        } else if (null != listener) {
            listener.onPushDialProgress(max, current);
        }//if
    }//notifyPushProgress

    private void notifyPushFail(final int code) {
        // pushing is cleared on every call, even repeated ones, so a new push can start after any
        // failure.
        Log.e(TAG, " Error! code:" + code);
        pushing = false;
        // Only the first failure of an attempt reaches the listener: a timeout (5) followed by an
        // upload stop (4) gives one onPushDialFail.
        if (!pushFailReported) {
            pushFailReported = true;

            if (null != listener) {
                if (null != getActivity()) {
                    getActivity().runOnUiThread(() -> listener.onPushDialFail());
                } else {
                    listener.onPushDialFail();
                }//if
            }//if
        }
    }//notifyPushFail

    /**
     * Same walk as analyzeCustomFileV2 with two differences. Health selection and positioning
     * apply only outside custom mode. In custom mode every non-hand widget except the photo is
     * dropped, health widgets included.
     */
    private NordicFileEntryBean analyzeCustomFileV1(List<NordicFileEntryBean> entryList, String watchBgResPath, String photoResPath, WatchDialElementBean builder) {
        NordicFileEntryBean entryBean = new NordicFileEntryBean();
        final List<RuDialInfoBean.Widget> removeWdgetList = new ArrayList<>();
        if (dialInfo == null) {
            return entryBean;
        }
        int mode = 0;
        final List<RuDialFormatBean.Detail> infoList = WatchDialDataUtils.getDetailsByLocation(dialFormat, mode);

        List<RuDialInfoBean.Widget> widgetList = dialInfo.getWidget();
        int weekX = 0, weekY = 0;
        for (int a = 0; a < widgetList.size(); a++) {
            RuDialInfoBean.Widget widget = widgetList.get(a);
            //背景的特殊处理
            if (applyPhotoWidgetRes(widget, watchBgResPath, TYPE_BG, BG_RES_FILE_NAME, builder.getScreenType(), builder.getWatchRadius(), builder.getWatchWidth(), builder.getWatchHeight())) {
                //背景为空而直接移除
                String data = widget.getRes().get(0).getData();
                if (TextUtils.isEmpty(data))
                    removeWdgetList.add(widget);
                continue;
            }

            //照片表盘的特殊处理
            if (applyPhotoWidgetRes(widget, photoResPath, TYPE_PHOTO, defaultPhotoFileName, builder.getScreenType(), builder.getWatchRadius(), builder.getWatchWidth(), builder.getWatchHeight())) {
                continue;
            }

            if (isHealthType(widget.getType())) {
                if (!builder.isHasHealthFunction()) {
                    removeWdgetList.add(widget);
                    continue;
                } else {
                    //是否保存健康表盘的健康类型
                    if (builder.getWatchType() != MODE_CUSTOM) {
                        if (!isCurrentHealthType(builder.getHealthType(), widget.getType())) {
                            removeWdgetList.add(widget);
                            continue;
                        }

                        if (isHealthIcon(widget.getType())) {//if
                            widget.setX(builder.getHealthIconX());
                            widget.setY(builder.getHealthIconY());
                        } else if (isHealthValue(widget.getType())) {//if
                            widget.setX(builder.getHealthValueX());
                            widget.setY(builder.getHealthValueY());
                        }//if
                    }//if
                }//if
            }//if

            if (isPointerWatchDial(widget.getType())) {
                if (builder.getWatchType() == MODE_CUSTOM) {
                    if (TextUtils.equals(widget.getType(), TYPE_POINTER_HOUR)) {
                        widget.setX(builder.getWatchWidth() / 2 - widget.getWidth() / 2);
                        widget.setY(builder.getWatchHeight() / 2 - widget.getHight() + 1);
                    } else if (TextUtils.equals(widget.getType(), TYPE_POINTER_MIN)) {
                        widget.setX(builder.getWatchWidth() / 2 - widget.getWidth() / 2);
                        widget.setY(builder.getWatchHeight() / 2 - widget.getHight() + 1);
                    } else if (TextUtils.equals(widget.getType(), TYPE_POINTER_SEC)) {//if
                        //=指针秒针的特殊处理
                        LogUtils.v("TYPE_POINTER_SEC analysis");
                        widget.setX(builder.getWatchWidth() / 2 - widget.getWidth() / 2);
                        widget.setY(builder.getWatchHeight() / 2 - widget.getHight() + getPointerOffset(builder.getWatchWidth()));
                    }//if
                } else {
                    removeWdgetList.add(widget);
                    continue;
                }//if
                //=指针表盘特殊处理结束
            } else {
                // Only the photo widget survives among non-hand widgets in custom mode.
                if (builder.getWatchType() == MODE_CUSTOM &&
                        !TextUtils.equals(widget.getType(), TYPE_PHOTO)) {
                    removeWdgetList.add(widget);
                    continue;
                }
                //过滤掉气温 9A
                if (TextUtils.equals(widget.getType().toUpperCase(Locale.ROOT), TYPE_TEP_L)) {
                    removeWdgetList.add(widget);
                    continue;
                }
            }
            //时间位置是否为用户自己设置的
            if (builder.isUserTimePosition()) {
                RuDialFormatBean.Detail detail = WatchDialDataUtils.findDetailByType(infoList, widget.getType());
                if (builder.getWatchType() != MODE_CUSTOM && null != detail) {//构建虚拟表盘坐标才变
                    //修改坐标以及res
                    widget.setX(detail.getX());
                    widget.setY(detail.getY());
                }//if
            } else {
                RuDialFormatBean.Detail detail = WatchDialDataUtils.findDetailByType(infoList, widget.getType());

                if (builder.getWatchType() != MODE_CUSTOM && null != detail) {//构建虚拟表盘坐标才变
                    if (TextUtils.equals(widget.getType(), WEEK_WIDGET_TYPE)) {
                        weekX = detail.getX();
                        weekY = detail.getY();
                        widget.setX(builder.getWeekX());
                        widget.setY(builder.getWeekY());
                    } else {
                        // The week widget must come first for this offset to be relative to it;
                        // earlier widgets are shifted with weekX and weekY still 0.
                        widget.setX(builder.getWeekX() + detail.getX() - weekX);
                        widget.setY(builder.getWeekY() + detail.getY() - weekY);
                    }//if
                }//if
            }

            List<RuDialInfoBean.Res> resList = widget.getRes();
            for (int index = 0; index < resList.size(); index++) {
                RuDialInfoBean.Res res = resList.get(index);
                String
                        singlelyColorFileName = res.getFile_name() + "_a",//健康单独变色
                        singlelyColorFileContent = "",
                        colorFileName = res.getFile_name(),//普通变色
                        colorFileContent = "",
                        finalFileContent = "";
                if (isHealthType(widget.getType()) && builder.isHealthFunctionColorSetSinglely()) {//健康类型单独变色
                    singlelyColorFileContent = WatchDialDataUtils.getFileContent(entryList, singlelyColorFileName);
                    finalFileContent = singlelyColorFileContent;
                } else {//普通变色
                    colorFileContent = WatchDialDataUtils.getFileContent(entryList, colorFileName);
                    finalFileContent = colorFileContent;
                }//if

                //设置新颜色
                if (!StringUtils.isEmpty(finalFileContent)) {
                    res.setData(finalFileContent);
                }//if
            }//for

            //修正图片名称
            if (isHealthValue(widget.getType())) {
                formatResFileName(widget);
            }
        }//for
        // Removal happens only after the loop so the index walk sees every widget once.
        widgetList.removeAll(removeWdgetList);
        String string = "";
        entryBean.setJsonBean(string);
        String name = "";
        entryBean.setFileName(name);
        LogUtils.d("NordicFileEntryBean:");
        return entryBean;
    }

    /**
     * 格式化res文件名
     */
    private void formatResFileName(RuDialInfoBean.Widget widget) {
        // Each res is renamed from the widget type read as hex and its index.
        List<RuDialInfoBean.Res> resList = widget.getRes();
        final int maxIndex = 10;
        for (int a = 0, size = resList.size(); a < size; a++) {
            RuDialInfoBean.Res res = resList.get(a);
            // For type "42", the hex value 0x42 = 66 gives "066"; index 3 gives "03"; the name
            // becomes "066_03.bmp". Types of 100 or more and indexes of 10 or more take no leading
            // zero, so "9A" gives "154".
            int typeInt = Integer.parseInt(widget.getType(), 16);
            String typeStr = typeInt < 100 ? "0" + typeInt : typeInt + "";
            String indexStr = a < maxIndex ? "0" + a : a + "";
            res.setFile_name(typeStr + "_" + indexStr + ".bmp");
        }//for
    }//formatResFileName

    /**
     * 应用背景资源
     *
     * @param widget:当前块
     * @param jpgPath:jpg文件绝对路径
     */
    private boolean applyBackgroundRes(RuDialInfoBean.Widget widget, String jpgPath) {
        // Only the background type is handled. The widget's first res (created if missing) is
        // named "017_00.res" and filled with the converted JPEG, while the caller's thread blocks
        // until conversion ends. Both callers run on worker threads.
        if (widget.getType().equals(TYPE_BG)) {
            if (StringUtils.isEmpty(jpgPath)) {
                Log.e(TAG, "Error! modifyBG() jpgPath isEmpty.");
                return false;
            }//if

            File jpgFile = new File(jpgPath);
            if (!jpgFile.exists()) {
                Log.e(TAG, "Error! modifyBG() jpgFile not exists.");
                return false;
            }//if

            List<RuDialInfoBean.Res> resList = widget.getRes();
            if (null == resList) {
                resList = new ArrayList<>();
                widget.setRes(resList);
            }//if

            RuDialInfoBean.Res res;
            if (resList.isEmpty()) {
                res = new RuDialInfoBean.Res();
                resList.add(res);
            } else {
                res = widget.getRes().get(0);
            }//if

            res.setFile_name("017_00.res");
            // The flag is raised before conversion starts so a callback that fires at once, such
            // as convertPhoto's onError when bmpConvert is null, clears it and the wait below ends
            // without blocking.
            synchronized (convertLock) {
                waitingConvert = true;
            }
            RuDialInfoBean.Res finalRes = res;
            convertPhoto(jpgPath, new JLBmpConvertListener() {
                @Override
                public void onComplete(String outPath) {
                    //先创建文件
                    byte[] bytes = ByteUtils.readFile2byte(outPath);
                    //设置新颜色
                    finalRes.setData(ByteUtils.byteToString2(bytes));
                    //统一通知
                    synchronized (convertLock) {
                        if (waitingConvert) {
                            waitingConvert = false;
                            convertLock.notifyAll();
                        }//if
                    }
                }

                @Override
                public void onError() {
                    LogUtils.d("convertPhoto onError");
                    //统一通知
                    synchronized (convertLock) {
                        if (waitingConvert) {
                            waitingConvert = false;
                            convertLock.notifyAll();
                        }//if
                    }
                }
            });
            synchronized (convertLock) {
                try {
                    // Waiting in a loop covers spurious wakeups; an interrupt ends the wait with
                    // the res data possibly unset, and the method still returns true.
                    while (waitingConvert) {
                        convertLock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            waitingConvert = false;
            return true;
        }
        return false;
    }

    /**
     * Screen width below 240 gives 18, 240 to 399 gives 24, and 400 or more gives 34.
     */
    private int getPointerOffset(int width) {
        int offset = 34;
        if (width < 240) {
            offset = 18;
        } else if (width >= 240 && width < 400) {
            offset = 24;
        }
        return offset;
    }

    /**
     * Handles the widget only if its type matches, and then always returns true. A missing or
     * empty photo path leaves the first res named resName with empty data, which the background
     * case uses to drop the widget. Otherwise the image is converted and stored in that res while
     * the thread waits.
     */
    private boolean applyPhotoWidgetRes(RuDialInfoBean.Widget widget, String photoResPath, String type, String resName, String screenType, int watchRadius, int width, int height) {
        if (widget.getType().equals(type)) {
            //先获取是否存在 res 如果不存在 则在扩展
            List<RuDialInfoBean.Res> resList = widget.getRes();
            if (null == resList) {
                resList = new ArrayList<>();
                widget.setRes(resList);
            }//if

            RuDialInfoBean.Res res;
            if (resList.isEmpty()) {
                res = new RuDialInfoBean.Res();
                resList.add(res);
            } else {
                res = widget.getRes().get(0);
            }//if

            if (StringUtils.isEmpty(photoResPath)) {
                Log.e(TAG, "Error! modifyBG() jpgPath isEmpty.");
                res.setFile_name(resName);
                res.setData("");
                return true;
            }//if

            File photoFile = new File(photoResPath);
            if (!photoFile.exists()) {
                Log.e(TAG, "Error! modifyBG() jpgFile not exists.");
                res.setFile_name(resName);
                res.setData("");
                return true;
            }//if
            res.setFile_name(resName);
            //照片表盘需要先缩放并裁剪
            if (TextUtils.equals(type, TYPE_PHOTO)) {
                // Photo widgets are first scaled to the widget size and rounded, then saved over
                // the caller's photo file as JPEG, so the source file is replaced before
                // conversion.
                Bitmap srcBitmap = ImageUtils.getSmallBitmap(photoResPath, 1);
                if (null != srcBitmap) {
                    //修改图片大小
                    Bitmap bitmap = ImageUtils.resizeBitmap565(srcBitmap, widget.getWidth(), widget.getHight());
                    //=对图片进行裁剪(按照圆形来裁剪)
                    Bitmap bitmap1;
                    // A round screen ("0") scales the watch radius to the widget: radius 180,
                    // widget 200 wide, screen 360 gives 180 * 200 / 360 = 100. Other screens use
                    // half the widget width.
                    if (TextUtils.equals(screenType, "0")) {//圆形普通表盘
                        bitmap1 = ImageUtils.bitmapRound(bitmap, watchRadius * widget.getWidth() / width);
                    } else {
                        bitmap1 = ImageUtils.bitmapRound(bitmap, widget.getWidth() / 2);
                    }
                    FileUtils.saveBitmapFile(bitmap1, photoResPath, Bitmap.CompressFormat.JPEG);

                    if (null != bitmap1) {
                        bitmap1.recycle();
                    }
                }//if
            }//if
            // Same handshake as applyBackgroundRes: the flag is set under the lock before
            // conversion, and the callback clears it and wakes this thread.
            synchronized (convertLock) {
                waitingConvert = true;
            }
            RuDialInfoBean.Res finalRes = res;
            LogUtils.d("convertPhoto inPath:" + photoResPath);
            convertPhoto(photoResPath, new JLBmpConvertListener() {
                @Override
                public void onComplete(String outPath) {
                    LogUtils.d("convertPhoto outPath:" + outPath);
                    //先创建文件
                    byte[] bytes = ByteUtils.readFile2byte(outPath);
                    //设置新颜色
                    finalRes.setData(ByteUtils.byteToString2(bytes));
                    //统一通知
                    synchronized (convertLock) {
                        if (waitingConvert) {
                            waitingConvert = false;
                            convertLock.notifyAll();
                        }//if
                    }
                }

                @Override
                public void onError() {
                    LogUtils.d("convertPhoto onError");
                    //统一通知
                    synchronized (convertLock) {
                        if (waitingConvert) {
                            waitingConvert = false;
                            convertLock.notifyAll();
                        }//if
                    }
                }
            });
            synchronized (convertLock) {
                try {
                    while (waitingConvert) {
                        convertLock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            waitingConvert = false;
            return true;
        }
        return false;
    }//applyPhotoWidgetRes

    /**
     * 列表中是否含有与此ID相同的整数
     */
    private boolean containsParsedId(List<Integer> idList, String id) {
        // The id must be a decimal integer: "1001" matches 1001, while a hex id such as "A00A"
        // throws NumberFormatException.
        int parsedId = Integer.parseInt(id);
        for (Integer value : idList) {
            if (value.intValue() == parsedId) {
                return true;
            }//if
        }//for
        return false;
    }

    /**
     * 删除手表文件，只记录日志
     */
    private void deleteWatchFileQuietly(String path) {
        // Fire-and-forget delete: the result is only logged, and callers do not wait for it.
        watchOp.deleteWatchFile(path, new OnFatFileProgressListener() {
            @Override
            public void onStart(String filePath) {
                LogUtils.i("JLAIWatchPushManager  -deleteWatch- 111 onStart = " + filePath);
            }

            @Override
            public void onProgress(float progress) {
                LogUtils.d("JLAIWatchPushManager  -deleteWatch-111  onProgress = " + progress);
            }//onProgress

            @Override
            public void onStop(int code) {
                LogUtils.w("JLAIWatchPushManager  -deleteWatch- 111 onStop = " + code);
            }//onStop
        });
    }

    /**
     * 加载手表信息列表，已有缓存时直接返回
     */
    private void loadWatchInfoList(final OnWatchOpCallback<ArrayList<WatchInfo>> resultCallback) {
        // Without watchOp, the callback is never called. With a non-empty cache, the cached list
        // itself is returned.
        if (null == watchOp) {
            LogUtils.e("JLAIWatchPushManager startPush() jlWatchOp == null");
            return;
        }//if

        if (!watchInfoList.isEmpty()) {
            if (null != resultCallback) {
                resultCallback.onSuccess(watchInfoList);
            }//if
            return;
        }//if

        watchOp.listWatchList(new OnWatchOpCallback<ArrayList<FatFile>>() {
            @Override
            public void onFailed(BaseError baseError) {
                watchInfoList.clear();
                if (null != resultCallback) {
                    resultCallback.onFailed(baseError);
                }//if
            }//onFailed

            @Override
            public void onSuccess(ArrayList<FatFile> fatFiles) {
                // The device list also replaces devFatFiles, but customFatFiles is not rebuilt
                // here.
                devFatFiles = fatFiles;
                if (null == devFatFiles) {
                    devFatFiles = new ArrayList<>();
                }//if

                ArrayList<FatFile> watchFiles = filterWatchFiles(fatFiles);
                // With no dial files, the cache is emptied and the caller gets an empty list
                // rather than an error.
                if (watchFiles.isEmpty()) {
                    watchInfoList.clear();
                    if (null != resultCallback) {
                        resultCallback.onSuccess(new ArrayList<>());
                    }//if
                    return;
                }//if

                // A new loader starts only when none is running; it reads info for each dial file
                // and fills the cache through WatchInfoListCallback.
                if (null == loadThread) {
                    loadThread = new RcspCommandRelay(watchOp, watchFiles, new WatchInfoListCallback(resultCallback), new ThreadStateListener() {
                        @Override
                        public void onStart(long id) {
                        }

                        @Override
                        public void onFinish(long id) {
                            if (null != loadThread && loadThread.getId() == id) {
                                loadThread = null;
                            }//if
                        }
                    });
                    loadThread.start();
                }//if
            }//onSuccess
        });
    }//loadWatchInfoList

    /**
     * 筛选出表盘文件
     */
    private ArrayList<FatFile> filterWatchFiles(ArrayList<FatFile> fatFiles) {
        // Keeps names starting with exactly "WATCH" or "watch": "WATCH12" and "watch_a" stay,
        // "Watch1" and "BGP1" do not.
        if (null == fatFiles) {
            return new ArrayList<>();
        }//if
        ArrayList<FatFile> result = new ArrayList<>();
        for (FatFile file : fatFiles) {
            if (file.getName().startsWith("WATCH") || file.getName().startsWith("watch")) {
                result.add(file);
            }//if
        }//for
        return result;
    }//filterWatchFiles

    /**
     * 在缓存的手表信息中查找对应文件
     */
    private WatchInfo findWatchInfo(FatFile fatFile) {
        // Matches by exact path; returns null when the cache is empty, the FatFile or its path is
        // null, or no entry has that path.
        if (null != fatFile && !watchInfoList.isEmpty()) {
            for (WatchInfo watchInfo : watchInfoList) {
                LogUtils.d("JLAIWatchPushManager  -getWatchInfoByList- watchInfo = " + watchInfo + ", target = " + fatFile);
                if (fatFile.getPath() != null && fatFile.getPath().equals(watchInfo.getFatFile().getPath())) {
                    return watchInfo;
                }//if
            }//for
        }//if
        return null;
    }//findWatchInfo
}
