/*
 * Builds custom watch-face files from a dial template and the user's photos, uploads them to the
 * connected watch through the watch operator taken from JLWatchSystemManager, and manages the dial
 * files already on the watch. A push request runs in stages. A worker thread rewrites the template
 * widgets in dialInfo, converting images with BmpConvert and moving widgets. Then messageHandler
 * turns the JSON into dial bytes, writes them to a local file, optionally stamps a dial id through
 * RenameThread, and calls createWatchFile followed by setCurrentWatchInfo. Requests that arrive
 * before the watch system reports success are kept in pendingPath and replayed from
 * onWatchSystemInit. Device file lists and parsed WatchInfo entries are cached in devFatFiles,
 * customFatFiles and watchInfoList. init must run first, because every device call goes through
 * watchOperator.
 */
package com.rd.rdnordic.platform.jieli;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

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
 * Serves as a lifecycle observer of the activity passed to init(FragmentActivity), so that
 * ON_DESTROY triggers release. It also serves as the watch system's init listener, so deferred
 * pushes can be replayed once the system is ready.
 */
public class JLWatchPushManager
        implements LifecycleEventObserver, JLWatchSystemManager.OnWatchSystemInitListener {
    /**
     * Resource file name given to the background widget (type "11") by the customised-dial
     * analysis. applyBackgroundImage writes the same literal directly.
     */
    private static final String DEFAULT_BG_FILE_NAME = "017_00.res";
    /**
     * Matched case-insensitively anywhere in a device file name, so "wota0000" and "XWOTA1" both
     * count as custom dials in refreshCustomFatFiles.
     */
    private static final String CUSTOM_FILE_PREFIX = "WOTA";
    /**
     * Every generated dial is written to this single local file, so each build overwrites the
     * previous one. When it is passed to setCheckDialName, characters from index 4 ("0000") are
     * parsed as hex, which yields dial id 0.
     */
    private static final String CUSTOM_WATCH_FILE_NAME = "wota0000";
    /**
     * What codes for messageHandler: build dial bytes from JSON, write renamed bytes and upload,
     * and report a stalled upload.
     */
    private static final int MSG_MAKE_WATCH_BIN = 0;
    private static final int MSG_WRITE_FILE = 1;
    private static final int MSG_PUSH_TIMEOUT = 2;
    /**
     * Widget type codes compared against RuDialInfoBean.Widget.getType(). The hand codes 97, 98
     * and 99 are placed at the screen centre when a pointer dial is generated.
     */
    private static final String TYPE_WEEK = "61";
    private static final String TYPE_HOUR_HAND = "97";
    private static final String TYPE_MINUTE_HAND = "98";
    private static final String TYPE_SECOND_HAND = "99";
    /**
     * Compared against the upper-cased widget type, so "9a" also matches. Widgets of this type are
     * always dropped from customised dials.
     */
    private static final String TYPE_9A = "9A";
    private static final String TYPE_PIC = "01";
    /**
     * Union of HEALTH_ICON_TYPES and HEALTH_VALUE_TYPES. Each icon code is paired with the value
     * code one higher, for example "41" with "42".
     */
    private static final String[] HEALTH_TYPES = {"41", "42", "44", "45", "47", "48", "51", "52", "57", "58", "54", "55"};
    private static final String[] HEALTH_ICON_TYPES = {"41", "44", "47", "51", "57", "54"};
    private static final String[] HEALTH_VALUE_TYPES = {"42", "45", "48", "52", "58", "55"};
    private static final String[] POINTER_TYPES = {"97", "98", "99"};

    private final String logTag = "JLWatchPushManager";
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile JLWatchPushManager instance;
    /**
     * Cache of parsed watch entries. It is filled only through WatchInfoListCallback and cleared
     * on failures or by updateWatchFileListByDevice. loadWatchInfoList returns this same list
     * instance, so callers see later changes to it.
     */
    private final ArrayList<WatchInfo> watchInfoList = new ArrayList<>();
    /**
     * Template being edited; dialFormat supplies the per-position coordinates. Both are replaced
     * on every call to the startPush variants that take a RuWatchEntryBean, then read by the
     * worker thread and by messageHandler.
     */
    private RuDialInfoBean dialInfo = null;
    private RuDialFormatBean dialFormat = null;
    /**
     * Subset of devFatFiles whose names contain "WOTA". It is rebuilt by refreshCustomFatFiles
     * after each device listing, and the delete methods index into it.
     */
    private ArrayList<FatFile> customFatFiles;
    private ArrayList<FatFile> devFatFiles;
    private PushDialListener pushDialListener;
    /**
     * Ensures pushDialListener.onPushDialFail fires at most once per push attempt. It is reset to
     * false at the start of each attempt.
     */
    private boolean pushFailReported = false;
    private boolean pushRequested = false;
    private boolean pushing = false;
    private final Gson gson = new Gson();
    /**
     * Resource name given to the small picture widget (type "01") when it is filled from
     * smallPhotoPath.
     */
    private String defaultResName = "001_00.res";
    /**
     * Guards waitingConvert. A worker thread waits on this monitor until the BmpConvert callback
     * clears the flag and calls notifyAll.
     */
    private final Object lock = new Object();
    private boolean waitingConvert = false;
    /**
     * Set only by onWatchSystemInit and cleared by release. While false, startPush(String) and
     * replaceWatchDial store their request instead of running it.
     */
    private boolean systemInited = false;
    /**
     * At most one of pendingReplace and pendingStart is true. Both entry points clear the two
     * flags before setting one, so only the latest request is replayed.
     */
    private boolean pendingReplace = false;
    private boolean pendingStart = false;
    /**
     * Weak reference so the singleton does not keep a destroyed activity alive. When it is empty,
     * listener callbacks run on the calling thread instead of the UI thread.
     */
    private WeakReference<FragmentActivity> activityRef;
    private Context appContext;
    private JieLiWatchOp watchOperator;
    private BmpConvert bmpConvert;
    /**
     * Path of the most recent startPush(String) or replaceWatchDial request. It is used when a
     * deferred request is replayed.
     */
    private String pendingPath;
    /**
     * Passed straight to createWatchFile as its check flag. release resets it to false.
     */
    private boolean notCheckFile = false;
    /**
     * checkDialName supplies the file name for a replace. checkDialId is the number handed to the
     * native rename step in RenameThread.
     */
    private String checkDialName;
    private int checkDialId;
    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that first calls getInstance. That thread must have a Looper, and all message work (native
     * JSON conversion, file writes) runs on it.
     */
    private DialMessageHandler messageHandler = new DialMessageHandler(this);
    /**
     * Non-null only while a watch-info loading thread is running. loadWatchInfoList uses it to
     * avoid starting a second one, and release interrupts it.
     */
    private RcspCommandRelay watchInfoLoader;
    /**
     * deleteWatch(List<Integer>) reads entry i together with customFatFiles entry i, so the list
     * must be index-aligned with customFatFiles.
     */
    private List<String> customWatchIds;

    private JLWatchPushManager() {
    }

    /**
     * The first check skips locking once the instance exists. The second check inside the lock
     * stops two racing threads from both constructing it.
     */
    public static JLWatchPushManager getInstance() {
        if (instance == null) {
            synchronized (JLWatchPushManager.class) {
                if (instance == null) {
                    instance = new JLWatchPushManager();
                }
            }
        }
        return instance;
    }

    /**
     * Converts the image at inputPath into the file from createConvertBgFile and reports the
     * output path through the listener. Without an active converter or context, onError is called
     * right away and nothing is converted. After release, this keeps failing until init runs
     * again.
     */
    public void convertPhoto(String inputPath, JLBmpConvertListener listener) {
        if (bmpConvert == null) {
            LogUtils.e("JLWatchPushManager  convertPhoto() bmpConvert == null || weakReference == null");
            if (listener != null) {
                listener.onError();
            }
            return;
        }

        Context context = appContext;
        if (context == null) {
            LogUtils.e("JLWatchPushManager  convertPhoto() weakContext == null");
            if (listener != null) {
                listener.onError();
            }
            return;
        }

        LogUtils.d("convertPhoto path:" + inputPath);

        // The output file has a fixed name and is deleted and recreated empty on every call. The
        // caller must read the result in onComplete before starting another conversion.
        String outputPath = createConvertBgFile(context);

        bmpConvert.bitmapConvert(2, inputPath, outputPath, new OnConvertListener() {
            @Override
            public void onStart(String path) {
                LogUtils.d("JLWatchPushManager  bitmapConvert() onStart() path:" + path);
            }

            @Override
            public void onStop(boolean result, String output) {
                LogUtils.d("JLWatchPushManager  bitmapConvert() onStop() output:" + output + "  result:" + result);
                if (listener != null) {
                    if (result) {
                        listener.onComplete(output);
                    } else {
                        listener.onError();
                    }
                }
            }
        });
    }

    /**
     * Deletes custom dials whose numeric id in customWatchIds appears in ids, then re-lists the
     * device to refresh devFatFiles and customFatFiles. Deletions are only requested. Their
     * outcome is logged by deleteFatFileQuietly and not reported to the caller.
     */
    public void deleteWatch(List<Integer> ids) {
        if (customFatFiles == null || customFatFiles.size() == 0) {
            LogUtils.e("JLWatchPushManager deleteWatch() customDevFatFileList == null");
            return;
        }
        boolean needRefresh = false;
        for (int i = 0, size = customWatchIds.size(); i < size; i++) {
            String id = customWatchIds.get(i);

            // containsWatchId parses the stored id as a decimal string. For example, "12" matches
            // an Integer 12 in ids.
            if (containsWatchId(ids, id)) {
                needRefresh = true;
                deleteFatFileQuietly(customFatFiles.get(i).getPath());
            }
        }

        // The refresh runs only if at least one file matched, which avoids a needless device
        // listing.
        if (needRefresh) {
            listFatFileList(appContext);
        }
    }

    /**
     * Deletes custom dials by file name. Each device name is upper-cased before the lookup, so ids
     * must be given in upper case. For example, a device file "wota0001" matches "WOTA0001" but
     * not "wota0001".
     */
    public void deleteWatchDial(List<String> ids) {
        if (customFatFiles == null || customFatFiles.size() == 0) {
            LogUtils.e("JLWatchPushManager deleteWatch() customDevFatFileList == null");
            return;
        }
        boolean needRefresh = false;
        for (int i = 0, size = customFatFiles.size(); i < size; i++) {
            String name = customFatFiles.get(i).getName();

            if (containsFileName(ids, name)) {
                needRefresh = true;
                deleteFatFileQuietly(customFatFiles.get(i).getPath());
            }
        }

        if (needRefresh) {
            listFatFileList(appContext);
        }
    }


    /**
     * Asks the watch to use the file at path as the custom background. On success, it records path
     * on the cached entry of the current dial, so that a later deleteWatch(WatchInfo, ...) also
     * removes that background file. If the current dial cannot be found in the cache, the caller
     * gets onFailed even though the device call succeeded.
     */
    public void enableWatchCustomBg(String path, OnWatchOpCallback<FatFile> callback) {
        if (watchOperator == null) {
            LogUtils.e("JLWatchPushManager startPush() jlWatchOp == null");
            return;
        }

        watchOperator.enableCustomWatchBg(path, new OnWatchOpCallback<FatFile>() {
            @Override
            public void onSuccess(FatFile fatFile) {
                getCurrentWatchMsg(new OnWatchOpCallback<WatchInfo>() {
                    @Override
                    public void onSuccess(WatchInfo watchInfo) {
                        // Changes the WatchInfo held in watchInfoList in place, because
                        // getWatchInfoByFile returns cached instances.
                        watchInfo.setCustomBgFatPath(path);
                        LogUtils.d("JLWatchPushManager  -enableWatchCustomBg- result = " + watchInfo);
                        if (callback != null) {
                            callback.onSuccess(fatFile);
                        }
                    }

                    @Override
                    public void onFailed(BaseError error) {
                        if (callback != null) {
                            callback.onFailed(error);
                        }
                    }
                });
            }

            @Override
            public void onFailed(BaseError error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
        });
    }

    /**
     * Makes sure the watch-info cache is loaded, asks the device which dial file is active, and
     * returns the cached entry whose FatFile path equals it. An empty cache, or a current file not
     * in the cache, becomes BaseError 4097. If watchOperator is null, loadWatchInfoList returns
     * without calling back, so this callback never fires.
     */
    public void getCurrentWatchMsg(OnWatchOpCallback<WatchInfo> callback) {
        loadWatchInfoList(new OnWatchOpCallback<ArrayList<WatchInfo>>() {
            @Override
            public void onSuccess(ArrayList<WatchInfo> watchFiles) {
                if (watchFiles.isEmpty()) {
                    if (callback != null) {
                        callback.onFailed(new BaseError(4097, "not found watch info."));
                    }
                    return;
                }

                watchOperator.getCurrentWatchInfo(new OnWatchOpCallback<FatFile>() {
                    @Override
                    public void onSuccess(FatFile fatFile) {
                        LogUtils.d("JLWatchPushManager  -getCurrentWatchMsg- result = " + fatFile);
                        WatchInfo watchInfo = getWatchInfoByFile(fatFile);
                        if (watchInfo != null && callback != null) {
                            callback.onSuccess(watchInfo);
                        } else if (callback != null) {
                            callback.onFailed(new BaseError(4097, "not found watch info."));
                        }
                    }

                    @Override
                    public void onFailed(BaseError error) {
                        if (callback != null) {
                            callback.onFailed(error);
                        }
                    }
                });
            }

            @Override
            public void onFailed(BaseError error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
        });

    }

    /**
     * Returns the live list from the latest device listing. It is null until the first listing and
     * is replaced, not copied, on each refresh.
     */
    public ArrayList<FatFile> getDevFatFileList() {
        return this.devFatFiles;
    }

    public ArrayList<WatchInfo> getWatchInfoList() {
        return watchInfoList;
    }

    /**
     * Full setup: stores the application context, keeps the activity weakly for UI-thread
     * callbacks, observes its lifecycle so release runs on destroy, and registers for watch-system
     * init. Call it before any push or list operation, because those methods return early or
     * dereference watchOperator.
     */
    public void init(FragmentActivity activity) {
        appContext = activity.getApplicationContext();
        activityRef = new WeakReference<>(activity);

        if (getActivity() != null) {
            getActivity().getLifecycle().addObserver(this);
        }

        if (bmpConvert == null) {
            bmpConvert = new BmpConvert();
        }

        // watchOperator is taken once here. If JLWatchSystemManager later holds a new operator,
        // init must be called again to pick it up.
        watchOperator = JLWatchSystemManager.getInstance().getJlWatchOp();
        JLWatchSystemManager.getInstance().setOnWatchSystemInitListener(this);
    }

    /**
     * Linear search of the caller's array using TextUtils.equals, which treats two nulls as equal.
     * For example, {"41","42"} with "42" returns true.
     */
    public boolean isCurrentHealthType(String[] healthTypes, String paramString) {
        int len = healthTypes.length;

        for (int i = 0; i < len; i++) {
            String type = healthTypes[i];
            if (TextUtils.equals(type, paramString)) return true;
        }
        return false;
    }

    public boolean isHealthIcon(String paramString) {
        for (int i = 0, len = HEALTH_ICON_TYPES.length; i < len; i++) {
            String id = HEALTH_ICON_TYPES[i];
            if (TextUtils.equals(id, paramString)) return true;
        }
        return false;
    }

    public boolean isHealthType(String paramString) {
        for (int i = 0, len = HEALTH_TYPES.length; i < len; i++) {
            String type = HEALTH_TYPES[i];
            if (TextUtils.equals(paramString, type)) return true;
        }
        return false;
    }

    public boolean isHealthValue(String paramString) {
        for (int i = 0, len = HEALTH_VALUE_TYPES.length; i < len; i++) {
            String id = HEALTH_VALUE_TYPES[i];
            if (TextUtils.equals(id, paramString)) return true;
        }
        return false;
    }

    /**
     * True for the hour, minute and second hand codes "97", "98" and "99".
     */
    public boolean isPointerWatchDial(String type) {
        for (int i = 0, len = POINTER_TYPES.length; i < len; i++) {
            String id = POINTER_TYPES[i];
            if (TextUtils.equals(id, type)) return true;
        }
        return false;
    }

    /**
     * True only from the start of a createWatchFile upload until its onStop, or until a failure is
     * reported. The widget analysis and image conversion before an upload do not set it.
     */
    public boolean isPushDialIng() {
        return pushing;
    }

    /**
     * Re-lists dial files on the watch and rebuilds customFatFiles. A null list from the device is
     * stored as an empty list. On failure the old list is cleared in place but customFatFiles is
     * left unchanged.
     */
    public void listFatFileList(Context paramContext) {

        OnWatchOpCallback<ArrayList<FatFile>> callback = new OnWatchOpCallback<ArrayList<FatFile>>() {
            @Override
            public void onSuccess(ArrayList<FatFile> fatFiles) {
                devFatFiles = fatFiles;

                if (devFatFiles == null) {
                    devFatFiles = new ArrayList<>();
                }
                refreshCustomFatFiles();
            }

            @Override
            public void onFailed(BaseError error) {
                if (devFatFiles != null) {
                    devFatFiles.clear();
                }
            }
        };
        watchOperator.listWatchList(callback);
    }

    @Override
    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event paramEvent) {
        // Comparing the target state reacts to ON_DESTROY, the only event whose target state is
        // DESTROYED.
        if (paramEvent.getTargetState() == Lifecycle.State.DESTROYED) {
            LogUtils.v(logTag + " onStateChanged()  DESTROYED");
            release();
            if (getActivity() != null) {
                LogUtils.v(logTag + " removeObserver()");
                getActivity().getLifecycle().removeObserver(this);
            }
        }
    }

    @Override
    public void onMandatoryUpgrade() {

    }

    /**
     * Called by JLWatchSystemManager when setup finishes. On success it replays the one stored
     * request using pendingPath. Because startPush and replaceWatchDial clear both pending flags,
     * at most one branch below runs.
     */
    @Override
    public void onWatchSystemInit(boolean result) {
        systemInited = result;

        if (result) {
            LogUtils.i("JLWatchPushManager  onWatchSystemInit  finished:" + result);
            if (pendingStart) {
                pendingStart = false;
                // The flag is cleared before the call so that the replay is not treated as still
                // pending. startPush clears the flags again on entry anyway.
                startPush(pendingPath);
            }
            if (pendingReplace) {
                pendingReplace = false;
                replaceWatchDial(pendingPath);
            }
        }
    }

    /**
     * Stops background loading, frees the image converter and unregisters from the watch system.
     * It also drops the push listener and resets the push and init flags, so pushes after this
     * wait for a new onWatchSystemInit success. The cached lists and the activity reference are
     * kept.
     */
    public void release() {
        if (watchInfoLoader != null) {
            watchInfoLoader.interrupt();
            watchInfoLoader = null;
        }
        if (bmpConvert != null) {
            bmpConvert.release();
            bmpConvert = null;
        }

        JLWatchSystemManager.getInstance().removeOnWatchSystemInitListener(this);
        pushDialListener = null;
        pushing = false;
        notCheckFile = false;
        systemInited = false;
    }

    /**
     * Entry point for replacing an existing dial with the file at watchFilePath. It lists the
     * device first, so customFatFiles is current, and then hands off to replaceWatchFile. If the
     * watch system is not ready yet, the request is stored and replayed by onWatchSystemInit. A
     * failed listing only clears devFatFiles, and the listener hears nothing.
     */
    public void replaceWatchDial(final String watchFilePath) {
        this.pendingPath = watchFilePath;
        pendingReplace = false;
        pendingStart = false;

        if (!systemInited) {
            pendingReplace = true;
            LogUtils.d("JLWatchPushManager watch system not init");
            return;
        }
        LogUtils.d("JLWatchPushManager listWatchList");
        watchOperator.listWatchList(new OnWatchOpCallback<ArrayList<FatFile>>() {
            @Override
            public void onSuccess(ArrayList<FatFile> fatFiles) {
                devFatFiles = fatFiles;
                if (devFatFiles == null) {
                    devFatFiles = new ArrayList<>();
                }
                refreshCustomFatFiles();
                replaceWatchFile(watchFilePath);
            }

            @Override
            public void onFailed(BaseError error) {
                if (devFatFiles != null) {
                    devFatFiles.clear();
                }
            }
        });
    }

    /**
     * Renames the local file to the lower-cased checkDialName (via FileUtils.renameFile) and
     * starts RenameThread on the new path. RenameThread stamps checkDialId into the bytes and then
     * posts MSG_WRITE_FILE for the upload. setCheckDialName must have been called first, otherwise
     * the request is only logged and dropped.
     */
    public void replaceWatchFile(final String watchFilePath) {
        if (watchOperator == null) {
            LogUtils.e("JLWatchPushManager replaceWatchDial() jlWatchOp == null");
            return;
        }
        if (pushing) {
            LogUtils.e("JLWatchPushManager replaceWatchDial() isPushing true");
            return;
        }

        String newFileName = getCheckDialFileName();
        if (TextUtils.isEmpty(newFileName)) {
            LogUtils.e("JLWatchPushManager watch dial needed to be replaced is not exist");
            return;
        }
        String newFilePath = FileUtils.renameFile(watchFilePath, newFileName);
        RenameThread renameThread = new RenameThread(messageHandler, newFilePath);
        renameThread.start();
    }

    /**
     * Sets only the numeric id used by RenameThread. checkDialName is left as it was.
     */
    public void setCheckDialId(int checkDialId) {
        this.checkDialId = checkDialId;
    }

    /**
     * Derives the dial id from the characters after the first four, read as hexadecimal. For
     * example, "WOTA001A" gives "001A", which is 26, and "wota0000" gives 0. The name must be
     * longer than four characters and end in hex digits, otherwise substring or parseInt throws.
     */
    public void setCheckDialName(String checkDialName) {
        this.checkDialName = checkDialName;
        // substring(4, length) keeps everything from index 4 to the end.
        String dialId = checkDialName.substring(4, checkDialName.length());
        this.checkDialId = Integer.parseInt(dialId, 16);
    }

    public void setCustomWatchId(List<String> watchIds) {
        this.customWatchIds = watchIds;
    }

    public void setNotCheckFile(boolean notCheckFile) {
        this.notCheckFile = notCheckFile;
    }

    public void setPushDialListener(PushDialListener paramPushDialListener) {
        this.pushDialListener = paramPushDialListener;
    }

    /**
     * Uploads an already built dial file and makes it the active dial. Progress, success and
     * failure are sent to pushDialListener. The call is ignored while another upload is running,
     * and it is deferred while the watch system is not ready. pushing is set before the device
     * call so that a second caller is turned away at once.
     */
    public void startPush(final String watchFilePath) {
        if (watchOperator == null) {
            LogUtils.e("JLWatchPushManager startPush() jlWatchOp == null");
            return;
        }
        this.pendingPath = watchFilePath;
        pendingReplace = false;
        pendingStart = false;
        if (!systemInited) {
            LogUtils.e("JLWatchPushManager watch system not init");
            pendingStart = true;
            return;
        }
        if (pushing) {
            LogUtils.e("JLWatchPushManager startPush() isPushing true");
            return;
        }
        pushing = true;
        pushFailReported = false;
        LogUtils.d("JLWatchPushManager startPush createWatchFile watchFilePath:" + watchFilePath);

        watchOperator.createWatchFile(watchFilePath, notCheckFile, new OnFatFileProgressListener() {
            @Override
            public void onProgress(float progress) {
                // Adds one and truncates, then caps at 100. For example, progress 0.0 reports 1,
                // 42.7 reports 43, and 99.5 reports 100. A started upload therefore never shows
                // 0%.
                int percent = (int) (progress + 1.0f);
                if (percent > 100) {
                    percent = 100;
                }
                notifyPushProgress(100, percent);

                // Each progress event pushes the stall timer six seconds further. If no progress
                // or stop arrives within that time, MSG_PUSH_TIMEOUT reports failure code 5. The
                // timer is only armed after the first progress event.
                if (messageHandler != null && messageHandler.hasMessages(MSG_PUSH_TIMEOUT)) {
                    messageHandler.removeMessages(MSG_PUSH_TIMEOUT);
                }
                messageHandler.sendEmptyMessageDelayed(MSG_PUSH_TIMEOUT, 6 * 1000);
            }

            @Override
            public void onStart(String filePath) {
                pushing = true;
                notifyPushProgress(100, 1);
            }

            @Override
            public void onStop(int result) {
                pushing = false;
                // The pending timeout is cancelled before the result is handled, so a finished
                // upload cannot also be reported as timed out.
                if (messageHandler != null && messageHandler.hasMessages(MSG_PUSH_TIMEOUT)) {
                    messageHandler.removeMessages(MSG_PUSH_TIMEOUT);
                }
                if (result == 0) {
                    // A successful transfer (result 0) is not reported as success by itself. The
                    // dial must also be set as current, using the device-side path that FatUtil
                    // derives from the local file path, and failure of that step is code 3.
                    watchOperator.setCurrentWatchInfo(FatUtil.getFatFilePath(watchFilePath), new OnWatchOpCallback<FatFile>() {
                        @Override
                        public void onFailed(BaseError error) {
                            LogUtils.e("JLWatchPushManager startPush() baseError:" + error.toString());
                            notifyPushFail(3);
                        }

                        @Override
                        public void onSuccess(FatFile fatFile) {
                            notifyPushSuccess();
                        }
                    });
                    return;
                }
                LogUtils.e("JLWatchPushManager startPush() result:" + result);
                // Any non-zero transfer result is reported as code 4.
                notifyPushFail(4);
            }
        });
    }

    /**
     * Builds a customised dial from the template in ruWatchEntryBean and the user's choices in
     * paramWatchDialElementBean. The analysis runs on an AnalysisThread with adjustColor set to
     * true, so analyzeCustomFile2 is used. An empty file list or a missing template fails with
     * code 4 before any thread starts.
     */
    public void startPushAdjustColor(RuWatchEntryBean ruWatchEntryBean, String path, String paramString2, WatchDialElementBean paramWatchDialElementBean) {
        dialInfo = ruWatchEntryBean.getRuDialInfoBean();
        dialFormat = ruWatchEntryBean.getRuDialFormatBean();
        if (pushing) {
            Log.e("JLWatchPushManager", "Error! isPushDialIng true.");
            return;
        }

        pushRequested = true;
        pushFailReported = false;

        List<NordicFileEntryBean> list = ruWatchEntryBean.getList();
        if (list.isEmpty() || dialInfo == null || dialFormat == null) {
            notifyPushFail(4);
            return;
        }
        AnalysisThread analysisThread = new AnalysisThread(messageHandler, list, path, paramString2, paramWatchDialElementBean, true);
        analysisThread.start();
    }

    /**
     * Same flow as startPushAdjustColor, but AnalysisThread gets adjustColor false and so runs
     * analyzeCustomFile1. Unlike analyzeCustomFile2, that variant drops health widgets when a
     * pointer dial (watch type 1) is generated.
     */
    public void startPushWithDragTimeAdjustColor(RuWatchEntryBean ruWatchEntryBean, String path, String paramString2, WatchDialElementBean paramWatchDialElementBean) {
        dialInfo = ruWatchEntryBean.getRuDialInfoBean();
        dialFormat = ruWatchEntryBean.getRuDialFormatBean();
        if (pushing) {
            Log.e("JLWatchPushManager", "Error! isPushDialIng true.");
            return;
        }

        pushRequested = true;
        pushFailReported = false;

        List<NordicFileEntryBean> list = ruWatchEntryBean.getList();
        if (list.isEmpty() || dialInfo == null || dialFormat == null) {
            notifyPushFail(4);
            return;
        }

        AnalysisThread analysisThread = new AnalysisThread(messageHandler, list, path, paramString2, paramWatchDialElementBean, false);
        analysisThread.start();
    }

    /**
     * Clearing the cache first forces loadWatchInfoList to query the device instead of returning
     * the cached list.
     */
    public void updateWatchFileListByDevice(OnWatchOpCallback<ArrayList<WatchInfo>> callback) {
        watchInfoList.clear();
        loadWatchInfoList(callback);
    }

    /**
     * Returns null when no name was set. Lower-casing with Locale.ROOT keeps the result
     * independent of the device language, so "WOTA001A" becomes "wota001a".
     */
    private String getCheckDialFileName() {
        if (checkDialName == null) {
            return null;
        }
        return checkDialName.toLowerCase(Locale.ROOT);
    }

    private FragmentActivity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    /**
     * Keeps the same list object when one already exists and refills it. It allocates a new list
     * only on first use or when the device list is empty.
     */
    private void refreshCustomFatFiles() {
        if (devFatFiles == null || devFatFiles.size() == 0) {
            customFatFiles = new ArrayList<>();
            return;
        }

        if (customFatFiles == null) {
            customFatFiles = new ArrayList<>();
        } else {
            customFatFiles.clear();
        }

        for (FatFile fatFile : devFatFiles) {
            if (fatFile.getName().toUpperCase(Locale.ROOT).contains(CUSTOM_FILE_PREFIX)) {
                customFatFiles.add(fatFile);
            }
        }
    }

    /**
     * Returns a fixed path under the converter image folder. The file is deleted and recreated
     * empty so the converter always writes to a fresh file. A failed createNewFile is only
     * printed, and the path is still returned.
     */
    private String createConvertBgFile(Context context) {
        String path = FileUtils.getJLConvertImagePath(context).getAbsolutePath() + File.separator + "jl_convert_bg";
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException paramContext) {
            paramContext.printStackTrace();
        }
        return path;
    }

    /**
     * The id is parsed as a decimal integer before the comparison. The == between an Integer
     * element and an int unboxes the element, so values are compared, not object references.
     */
    private boolean containsWatchId(List<Integer> ids, String id) {
        int idInt = Integer.parseInt(id);
        for (Integer itId : ids) {
            if (itId == idInt) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the device name is upper-cased, so the match is exact against whatever case the caller
     * used in fileNames.
     */
    private boolean containsFileName(List<String> fileNames, String fileName) {
        String upperCaseFileName = fileName.toUpperCase(Locale.ROOT);
        return fileNames.contains(upperCaseFileName);
    }

    /**
     * Fire-and-forget deletion. Progress and the result code are only logged, so callers cannot
     * tell whether the file was removed.
     */
    private void deleteFatFileQuietly(String path) {
        watchOperator.deleteWatchFile(path, new OnFatFileProgressListener() {
            @Override
            public void onProgress(float progress) {
                LogUtils.d("JLWatchPushManager  -deleteWatch-111  onProgress = " + progress);
            }

            @Override
            public void onStart(String filePath) {
                LogUtils.i("JLWatchPushManager  -deleteWatch- 111 onStart = " + filePath);
            }

            @Override
            public void onStop(int result) {
                LogUtils.w("JLWatchPushManager  -deleteWatch- 111 onStop = " + result);
            }
        });
    }

    /**
     * Returns the cached list at once when it is not empty. Otherwise it lists the device, keeps
     * only names starting with "WATCH" or "watch", and parses them on a RcspCommandRelay thread.
     * The result goes through WatchInfoListCallback, which refills the cache. If a relay is
     * already running, this call starts nothing and its callback is not invoked.
     */
    private void loadWatchInfoList(OnWatchOpCallback<ArrayList<WatchInfo>> callback) {
        if (watchOperator == null) {
            LogUtils.e("JLWatchPushManager startPush() jlWatchOp == null");
            return;
        }
        if (watchInfoList.isEmpty()) {
            watchOperator.listWatchList(new OnWatchOpCallback<ArrayList<FatFile>>() {
                @Override
                public void onSuccess(ArrayList<FatFile> fatFiles) {
                    devFatFiles = fatFiles;

                    if (devFatFiles == null) {
                        devFatFiles = new ArrayList<>();
                    }

                    ArrayList<FatFile> watchFiles = filterWatchFiles(fatFiles);
                    // With no dial files the cache is cleared and an empty list is returned as
                    // success, not as an error.
                    if (watchFiles.isEmpty()) {
                        watchInfoList.clear();
                        if (callback != null) {
                            callback.onSuccess(new ArrayList<WatchInfo>());
                        }

                        return;
                    }

                    if (watchInfoLoader == null) {
                        // Only one relay runs at a time. The listener below clears the field when
                        // that thread finishes, which allows a later load.
                        watchInfoLoader = new RcspCommandRelay(watchOperator, watchFiles, new WatchInfoListCallback(callback), new ThreadStateListener() {
                            @Override
                            public void onFinish(long threadId) {
                                // The thread id is compared so that a finished old relay cannot
                                // clear the reference to a newer one.
                                if (watchInfoLoader != null && watchInfoLoader.getId() == threadId) {
                                    watchInfoLoader = null;
                                }
                            }

                            @Override
                            public void onStart(long threadId) {
                            }
                        });
                        watchInfoLoader.start();
                    }
                }

                @Override
                public void onFailed(BaseError error) {
                    watchInfoList.clear();
                    if (callback != null) {
                        callback.onFailed(error);
                    }
                }
            });
            return;
        }

        if (callback != null) {
            callback.onSuccess(watchInfoList);
        }
    }

    /**
     * The prefix test is case-sensitive and accepts only "WATCH" or "watch". For example, "WATCH1"
     * and "watch2" pass, but "Watch3" and "BGP_W000" are skipped. A null input gives an empty
     * list.
     */
    private ArrayList<FatFile> filterWatchFiles(ArrayList<FatFile> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        ArrayList<FatFile> arrayList = new ArrayList<>();
        for (FatFile fatFile : list) {
            if (!fatFile.getName().startsWith("WATCH") && !fatFile.getName().startsWith("watch")) {
                continue;
            }
            arrayList.add(fatFile);
        }
        return arrayList;
    }


    /**
     * Matches on FatFile path equality against the cached entries. It returns null for a null
     * target, an empty cache or no match, and callers turn null into error 4097.
     */
    private WatchInfo getWatchInfoByFile(FatFile target) {
        if (target == null) {
            return null;
        }
        if (watchInfoList.isEmpty()) {
            return null;
        }
        for (WatchInfo watchInfo : watchInfoList) {
            LogUtils.d("JLWatchPushManager  -getWatchInfoByList- watchInfo = " + watchInfo + ", target = " + target);
            if (target.getPath() != null && target.getPath().equals(watchInfo.getFatFile().getPath())) {
                return watchInfo;
            }
        }
        return null;
    }

    /**
     * Rewrites dialInfo's widgets in place for a customised dial. Type "11" gets the large photo
     * and type "01" the small photo. Health, pointer and time widgets are moved or removed
     * according to the element bean, and resource data is filled from fileEntries. It returns an
     * entry with an empty JSON string, so the MSG_MAKE_WATCH_BIN handler serialises the edited
     * dialInfo itself. This variant drops health widgets from pointer dials.
     */
    private NordicFileEntryBean analyzeCustomFile1(List<NordicFileEntryBean> fileEntries, String largePhotoPath, String smallPhotoPath, WatchDialElementBean paramWatchDialElementBean) {
        NordicFileEntryBean fileEntryBean = new NordicFileEntryBean();
        if (dialInfo == null) {
            return fileEntryBean;
        }
        // Coordinates of the template layout for the chosen time position. The widget moves below
        // look up each widget type in this list.
        List<RuDialFormatBean.Detail> list = WatchDialDataUtils.getDetailsByLocation(dialFormat, paramWatchDialElementBean.getTimePosition());
        List<RuDialInfoBean.Widget> widgets = dialInfo.getWidget();
        ArrayList<RuDialInfoBean.Widget> removeList = new ArrayList<>();

        // Reference point for shifting the layout. For watch type 0 it starts at the week widget's
        // template position. Otherwise it stays 0 until the week widget is handled in the loop, so
        // widgets earlier in the list are shifted by the raw week coordinates.
        int offsetX = 0, offsetY = 0;
        if (paramWatchDialElementBean.getWatchType() == 0) {
            RuDialFormatBean.Detail detail = WatchDialDataUtils.findDetailByType(list, TYPE_WEEK);
            if (detail != null) {
                offsetX = detail.getX();
                offsetY = detail.getY();
            }
        }

        int widgetLen = widgets.size();
        for (int i = 0; i < widgetLen; i++) {
            RuDialInfoBean.Widget widget = widgets.get(i);

            // Returns true only for a type "11" widget, which has then been given the converted
            // large photo, or empty data if there is no usable photo.
            boolean result = applyWidgetImage(widget, largePhotoPath, "11",
                    DEFAULT_BG_FILE_NAME, paramWatchDialElementBean.getScreenType(), paramWatchDialElementBean.getWatchRadius(),
                    paramWatchDialElementBean.getWatchWidth(), paramWatchDialElementBean.getWatchHeight());
            // A background left with empty data (no photo path, or a missing file) is removed. If
            // conversion merely failed, the template data is kept.
            if (result) {
                String data = widget.getRes().get(0).getData();
                if (TextUtils.isEmpty(data)) {
                    removeList.add(widget);
                }
                // The loop runs by index over the live widget list, so removals are collected and
                // applied after the loop. Removing here would shift the indexes and skip widgets.
                continue;
            } else {
                //不是背景图
                result = applyWidgetImage(widget, smallPhotoPath, TYPE_PIC, defaultResName,
                        paramWatchDialElementBean.getScreenType(), paramWatchDialElementBean.getWatchRadius(),
                        paramWatchDialElementBean.getWatchWidth(), paramWatchDialElementBean.getWatchHeight());
                // true means the widget was type "01" and now holds the converted small picture,
                // or empty data. It is kept either way, unlike an empty background.
                if (result) {
                    continue;
                } else {
                    //不是小表图
                    if (isHealthType(widget.getType())) {
                        //是健康数据
                        if (paramWatchDialElementBean.isHasHealthFunction()) {
                            //有健康数据.
                            if (paramWatchDialElementBean.getWatchType() != 1) {
                                //但是不是生成指针表盘
                                if (isCurrentHealthType(paramWatchDialElementBean.getHealthType(), widget.getType())) {
                                    //且是表盘设置的这种健康数据.
                                    if (isHealthIcon(widget.getType())) {
                                        //修改对应的健康数据图标的位置
                                        widget.setX(paramWatchDialElementBean.getHealthIconX());
                                        widget.setY(paramWatchDialElementBean.getHealthIconY());
                                    } else if (isHealthValue(widget.getType())) {
                                        //修改对应的健康数据值的位置
                                        widget.setX(paramWatchDialElementBean.getHealthValueX());
                                        widget.setY(paramWatchDialElementBean.getHealthValueY());
                                    }
                                } else {
                                    //但是不是表盘设置的这种健康数据
                                    removeList.add(widget);
                                    continue;
                                }
                            }
                        } else {
                            //无健康数据
                            removeList.add(widget);
                            continue;
                        }
                    }

                    if (isPointerWatchDial(widget.getType())) {
                        //是指针表盘
                        if (paramWatchDialElementBean.getWatchType() == 1) {
                            //是生成该种指针表盘
                            if (TextUtils.equals(widget.getType(), TYPE_HOUR_HAND)) {
                                // Centres the hand horizontally and puts its bottom one pixel
                                // below the vertical centre. For example, screen 240x240 with a
                                // hand of width 10 and height 90 gives x = 120 - 5 = 115 and y =
                                // 120 - 90 + 1 = 31.
                                int hourHourX = paramWatchDialElementBean.getWatchWidth() / 2 - widget.getWidth() / 2;
                                int hour = paramWatchDialElementBean.getWatchHeight() / 2 - widget.getHight() + 1;
                                widget.setX(hourHourX);
                                widget.setY(hour);
                            } else if (TextUtils.equals(widget.getType(), TYPE_MINUTE_HAND)) {
                                int minuteX = paramWatchDialElementBean.getWatchWidth() / 2 - widget.getWidth() / 2;
                                int minuteY = paramWatchDialElementBean.getWatchHeight() / 2 - widget.getHight() + 1;
                                widget.setX(minuteX);
                                widget.setY(minuteY);
                            } else if (TextUtils.equals(widget.getType(), TYPE_SECOND_HAND)) {
                                LogUtils.v("TYPE_POINTER_SEC analysis");
                                int secondX = paramWatchDialElementBean.getWatchWidth() / 2 - widget.getWidth() / 2;
                                LogUtils.d("analysisCustomFile1 watchHeight:" + paramWatchDialElementBean.getWatchHeight()
                                        + " widgetHight:" + widget.getHight()
                                        + " offset:" + getPointerOffset(paramWatchDialElementBean.getWatchWidth(), paramWatchDialElementBean.getWatchHeight()));
                                // The second hand is raised less than the other hands by a
                                // screen-size offset from getPointerOffset. For example, width 240
                                // gives offset 24, so a hand of height 110 on a 240-high screen
                                // gets y = 120 - 110 + 24 = 34.
                                int secondY = paramWatchDialElementBean.getWatchHeight() / 2 - widget.getHight() + getPointerOffset(paramWatchDialElementBean.getWatchWidth(), paramWatchDialElementBean.getWatchHeight());
                                widget.setX(secondX);
                                widget.setY(secondY);
                            }

                        } else {
                            //非生成该种指针表盘
                            removeList.add(widget);
                            continue;
                        }

                    } else {
                        //不是指针表盘
                        if (paramWatchDialElementBean.getWatchType() == 1) {
                            //但是用户想生成指针表盘
                            if (!TextUtils.equals(widget.getType(), TYPE_PIC)) {
                                removeList.add(widget);
                                continue;
                            }
                        }

                        if (TextUtils.equals(widget.getType().toUpperCase(Locale.ROOT), TYPE_9A)) {
                            removeList.add(widget);
                            continue;
                        }
                    }

                    // When true, each widget goes to its template coordinates for the chosen time
                    // position. This is skipped for pointer dials, whose hands were already placed
                    // at the centre.
                    if (paramWatchDialElementBean.isUserTimePosition()) {
                        //模板表盘的时间位置不变
                        RuDialFormatBean.Detail detail = WatchDialDataUtils.findDetailByType(list, widget.getType());
                        if (paramWatchDialElementBean.getWatchType() != 1) {
                            if (detail != null) {
                                widget.setX(detail.getX());
                                widget.setY(detail.getY());
                            }
                        }
                    } else {
                        //模板表盘的时间位置改变
                        RuDialFormatBean.Detail detail = WatchDialDataUtils.findDetailByType(list, widget.getType());
                        if (paramWatchDialElementBean.getWatchType() != 1) {
                            if (detail != null) {
                                // The week widget goes to the user's position and records its
                                // template position as the shift origin. Every other widget is
                                // then moved by the same delta.
                                if (TextUtils.equals(widget.getType(), TYPE_WEEK)) {
                                    offsetX = detail.getX();
                                    offsetY = detail.getY();
                                    widget.setX(paramWatchDialElementBean.getWeekX());
                                    widget.setY(paramWatchDialElementBean.getWeekY());
                                } else {
                                    // Adds the week widget's displacement to the template position
                                    // and clamps at 0. For example, with the week template at
                                    // (40,100) and the user's week at (60,80), a widget at
                                    // (40,130) moves to (60,110), and one at y = 10 clamps from
                                    // -10 to 0.
                                    int x = detail.getX() + paramWatchDialElementBean.getWeekX() - offsetX;
                                    if (x < 0) {
                                        x = 0;
                                    }
                                    int y = detail.getY() + paramWatchDialElementBean.getWeekY() - offsetY;
                                    if (y < 0) {
                                        y = 0;
                                    }
                                    widget.setX(x);
                                    widget.setY(y);
                                }
                            }
                        }
                    }

                    // A resource's data is replaced only when fileEntries holds non-empty content
                    // for its name, so template data is kept otherwise. Health widgets with
                    // separate colours look up the name with an "_a" suffix.
                    List<RuDialInfoBean.Res> res = widget.getRes();
                    for (int i2 = 0, size = res.size(); i2 < size; i2++) {
                        RuDialInfoBean.Res target = res.get(i2);
                        String content;
                        if (isHealthType(widget.getType()) && paramWatchDialElementBean.isHealthFunctionColorSetSinglely()) {
                            content = WatchDialDataUtils.getFileContent(fileEntries, target.getFile_name() + "_a");
                        } else {
                            content = WatchDialDataUtils.getFileContent(fileEntries, target.getFile_name());
                        }
                        if (!StringUtils.isEmpty(content)) {
                            target.setData(content);
                        }
                    }

                    // Renaming runs after the data lookup, so the lookup above still uses the
                    // template's resource names.
                    if (isHealthValue(widget.getType())) {
                        fillResFileNames(widget);
                    }
                }
            }
        }

        // Removes the collected widgets from dialInfo's own list, so the template is changed for
        // any later use of the same bean.
        widgets.removeAll(removeList);
        fileEntryBean.setJsonBean("");
        fileEntryBean.setFileName("");
        LogUtils.d("NordicFileEntryBean:");
        return fileEntryBean;
    }

    /**
     * Same rewrite as analyzeCustomFile1, with two differences. Health widgets are repositioned
     * whatever the watch type. In pointer mode, health widgets are kept along with the small
     * picture.
     */
    private NordicFileEntryBean analyzeCustomFile2(List<NordicFileEntryBean> fileEntries, String largePhotoPath, String smallPhotoPath, WatchDialElementBean paramWatchDialElementBean) {
        NordicFileEntryBean fileEntryBean = new NordicFileEntryBean();
        if (dialInfo == null) {
            return fileEntryBean;
        }
        List<RuDialFormatBean.Detail> list = WatchDialDataUtils.getDetailsByLocation(dialFormat, paramWatchDialElementBean.getTimePosition());
        List<RuDialInfoBean.Widget> widgets = dialInfo.getWidget();
        ArrayList<RuDialInfoBean.Widget> removeList = new ArrayList<>();

        int offsetX = 0, offsetY = 0;
        if (paramWatchDialElementBean.getWatchType() == 0) {
            RuDialFormatBean.Detail detail = WatchDialDataUtils.findDetailByType(list, TYPE_WEEK);
            if (detail != null) {
                offsetX = detail.getX();
                offsetY = detail.getY();
            }
        }

        int widgetLen = widgets.size();
        for (int i = 0; i < widgetLen; i++) {
            RuDialInfoBean.Widget widget = widgets.get(i);

            boolean result = applyWidgetImage(widget, largePhotoPath, "11",
                    DEFAULT_BG_FILE_NAME, paramWatchDialElementBean.getScreenType(), paramWatchDialElementBean.getWatchRadius(),
                    paramWatchDialElementBean.getWatchWidth(), paramWatchDialElementBean.getWatchHeight());
            if (result) {
                String data = widget.getRes().get(0).getData();
                if (TextUtils.isEmpty(data)) {
                    removeList.add(widget);
                }
                continue;
            } else {
                //不是背景图
                result = applyWidgetImage(widget, smallPhotoPath, TYPE_PIC, defaultResName,
                        paramWatchDialElementBean.getScreenType(), paramWatchDialElementBean.getWatchRadius(),
                        paramWatchDialElementBean.getWatchWidth(), paramWatchDialElementBean.getWatchHeight());
                if (result) {
                    continue;
                } else {
                    //不是小表图
                    if (isHealthType(widget.getType())) {
                        //是健康数据
                        if (paramWatchDialElementBean.isHasHealthFunction()) {
                            //有健康数据
                            if (isCurrentHealthType(paramWatchDialElementBean.getHealthType(), widget.getType())) {
                                //且是表盘设置的这种健康数据.
                                if (isHealthIcon(widget.getType())) {
                                    //修改对应的健康数据图标的位置
                                    widget.setX(paramWatchDialElementBean.getHealthIconX());
                                    widget.setY(paramWatchDialElementBean.getHealthIconY());
                                } else if (isHealthValue(widget.getType())) {
                                    //修改对应的健康数据值的位置
                                    widget.setX(paramWatchDialElementBean.getHealthValueX());
                                    widget.setY(paramWatchDialElementBean.getHealthValueY());
                                }
                            } else {
                                //但是不是表盘设置的这种健康数据
                                removeList.add(widget);
                                continue;
                            }
                        } else {
                            //无健康数据
                            removeList.add(widget);
                            continue;
                        }
                    }

                    if (isPointerWatchDial(widget.getType())) {
                        //是指针表盘
                        if (paramWatchDialElementBean.getWatchType() == 1) {
                            //是生成该种指针表盘
                            if (TextUtils.equals(widget.getType(), TYPE_HOUR_HAND)) {
                                int hourHourX = paramWatchDialElementBean.getWatchWidth() / 2 - widget.getWidth() / 2;
                                int hour = paramWatchDialElementBean.getWatchHeight() / 2 - widget.getHight() + 1;

                                widget.setX(hourHourX);
                                widget.setY(hour);
                            } else if (TextUtils.equals(widget.getType(), TYPE_MINUTE_HAND)) {
                                int minuteX = paramWatchDialElementBean.getWatchWidth() / 2 - widget.getWidth() / 2;
                                int minuteY = paramWatchDialElementBean.getWatchHeight() / 2 - widget.getHight() + 1;
                                widget.setX(minuteX);
                                widget.setY(minuteY);
                            } else if (TextUtils.equals(widget.getType(), TYPE_SECOND_HAND)) {
                                LogUtils.v("TYPE_POINTER_SEC analysis");
                                int secondX = paramWatchDialElementBean.getWatchWidth() / 2 - widget.getWidth() / 2;
                                LogUtils.d("analysisCustomFile2 watchHeight:" + paramWatchDialElementBean.getWatchHeight()
                                        + " widgetHight:" + widget.getHight()
                                        + " offset:" + getPointerOffset(paramWatchDialElementBean.getWatchWidth(), paramWatchDialElementBean.getWatchHeight()));
                                int secondY = paramWatchDialElementBean.getWatchHeight() / 2 - widget.getHight() + getPointerOffset(paramWatchDialElementBean.getWatchWidth(), paramWatchDialElementBean.getWatchHeight());
                                widget.setX(secondX);
                                widget.setY(secondY);
                            }

                        } else {
                            //非生成该种指针表盘
                            removeList.add(widget);
                            continue;
                        }

                    } else {
                        //不是指针表盘
                        if (paramWatchDialElementBean.getWatchType() == 1) {
                            //但是用户想生成指针表盘
                            if (!TextUtils.equals(widget.getType(), TYPE_PIC)
                                    && !isHealthType(widget.getType())) {
                                removeList.add(widget);
                                continue;
                            }
                        }

                        if (TextUtils.equals(widget.getType().toUpperCase(Locale.ROOT), TYPE_9A)) {
                            removeList.add(widget);
                            continue;
                        }
                    }

                    if (paramWatchDialElementBean.isUserTimePosition()) {
                        //模板表盘的时间位置不变
                        RuDialFormatBean.Detail detail = WatchDialDataUtils.findDetailByType(list, widget.getType());
                        if (paramWatchDialElementBean.getWatchType() != 1) {
                            if (detail != null) {
                                widget.setX(detail.getX());
                                widget.setY(detail.getY());
                            }
                        }
                    } else {
                        //模板表盘的时间位置改变
                        RuDialFormatBean.Detail detail = WatchDialDataUtils.findDetailByType(list, widget.getType());
                        if (paramWatchDialElementBean.getWatchType() != 1) {
                            if (detail != null) {
                                if (TextUtils.equals(widget.getType(), TYPE_WEEK)) {
                                    offsetX = detail.getX();
                                    offsetY = detail.getY();
                                    widget.setX(paramWatchDialElementBean.getWeekX());
                                    widget.setY(paramWatchDialElementBean.getWeekY());
                                } else {
                                    int x = detail.getX() + paramWatchDialElementBean.getWeekX() - offsetX;
                                    if (x < 0) {
                                        x = 0;
                                    }
                                    int y = detail.getY() + paramWatchDialElementBean.getWeekY() - offsetY;
                                    if (y < 0) {
                                        y = 0;
                                    }
                                    widget.setX(x);
                                    widget.setY(y);
                                }
                            }
                        }
                    }

                    List<RuDialInfoBean.Res> res = widget.getRes();
                    for (int i2 = 0, size = res.size(); i2 < size; i2++) {
                        RuDialInfoBean.Res target = res.get(i2);
                        String content;
                        if (isHealthType(widget.getType()) && paramWatchDialElementBean.isHealthFunctionColorSetSinglely()) {
                            content = WatchDialDataUtils.getFileContent(fileEntries, target.getFile_name() + "_a");
                        } else {
                            content = WatchDialDataUtils.getFileContent(fileEntries, target.getFile_name());
                        }
                        if (!StringUtils.isEmpty(content)) {
                            target.setData(content);
                        }
                    }

                    if (isHealthValue(widget.getType())) {
                        fillResFileNames(widget);
                    }
                }
            }
        }

        widgets.removeAll(removeList);
        fileEntryBean.setJsonBean("");
        fileEntryBean.setFileName("");
        LogUtils.d("NordicFileEntryBean:");
        return fileEntryBean;
    }

    /**
     * Offset for the second hand, chosen by screen width: below 240 gives 18, from 240 up to 399
     * gives 24, and 400 or more gives 34. For example, 454 gives 34.
     */
    private int getPointerOffset(int watchWidth, int watchHeight) {
        return watchWidth < 240 ? 18 : (watchWidth < 400 && watchWidth >= 240) ? 24 : 34;
    }

    /**
     * Lighter setup without an activity. It does not observe a lifecycle and does not replace
     * activityRef, so listener callbacks run on the caller's thread unless an earlier
     * init(FragmentActivity) left a live activity. A null context logs and leaves the manager
     * unchanged.
     */
    public void init(Context paramContext) {
        LogUtils.d("JLWatchPushManager init context");

        if (paramContext == null) {
            LogUtils.e("JLWatchPushManager  init() context == null");
            return;
        }

        appContext = paramContext.getApplicationContext();

        if (bmpConvert == null) {
            this.bmpConvert = new BmpConvert();
        }

        watchOperator = JLWatchSystemManager.getInstance().getJlWatchOp();
        JLWatchSystemManager.getInstance().setOnWatchSystemInitListener(this);
    }

    /**
     * Simple template push: only background replacement and template positioning for position
     * paramInt, with no element-bean rules. The build runs on a plain new Thread, and the final
     * startPush(String) runs on that thread. An empty file list or missing template fails with
     * code 0.
     */
    public void startPush(RuWatchEntryBean ruWatchEntryBean, String largePhotoPath, int paramInt) {
        dialInfo = ruWatchEntryBean.getRuDialInfoBean();
        dialFormat = ruWatchEntryBean.getRuDialFormatBean();
        if (pushing) {
            Log.e("JLWatchPushManager", "Error! isPushDialIng true.");
            return;
        }

        pushRequested = true;
        pushFailReported = false;

        List<NordicFileEntryBean> list = ruWatchEntryBean.getList();

        if (list.isEmpty() || dialInfo == null || dialFormat == null) {
            notifyPushFail(0);
            return;
        }
        new Thread(() -> buildWatchDial(list, largePhotoPath, paramInt)).start();
    }

    /**
     * Fills the background from largePhotoPath and gives every other widget its template position
     * and file data. It converts the JSON to dial bytes natively, writes them to the fixed local
     * file and uploads it. Failure codes: 100 for an empty native result, 1 for no context, 2 for
     * a failed write.
     */
    private void buildWatchDial(List<NordicFileEntryBean> fileEntries, String largePhotoPath, int paramInt) {
        if (dialInfo == null) {
            return;
        }
        List<RuDialFormatBean.Detail> list = WatchDialDataUtils.getDetailsByLocation(dialFormat, paramInt);
        List<RuDialInfoBean.Widget> widgets = dialInfo.getWidget();
        for (int i = 0, size = widgets.size(); i < size; i++) {
            RuDialInfoBean.Widget widget = widgets.get(i);

            // applyBackgroundImage returns false for non-background widgets and also for a
            // background without a usable photo. In those cases the widget is positioned and
            // filled like any other.
            boolean modifyBgResult = applyBackgroundImage(widget, largePhotoPath);
            if (!modifyBgResult) {
                RuDialFormatBean.Detail detail = WatchDialDataUtils.findDetailByType(list, widget.getType());
                if (detail != null) {
                    widget.setX(detail.getX());
                    widget.setY(detail.getY());
                }

                List<RuDialInfoBean.Res> res = widget.getRes();
                for (int i2 = 0, size2 = res.size(); i2 < size2; i2++) {
                    RuDialInfoBean.Res target = res.get(i2);
                    String content = WatchDialDataUtils.getFileContent(fileEntries, target.getFile_name());
                    if (!StringUtils.isEmpty(content)) {
                        target.setData(content);
                    }
                }
            }
        }

        // makeJsonToWatchBin takes the serialised, edited template. An empty or null byte array
        // means the template could not be turned into a dial.
        byte[] bytes = CustomWatchDialNative.makeJsonToWatchBin(gson.toJson(dialInfo));
        if (bytes == null || bytes.length == 0) {
            notifyPushFail(100);
            return;
        }

        Context context = appContext;
        if (context == null) {
            notifyPushFail(1);
            return;
        }

        LogUtils.d("JNI_LOG bytes----------->" + bytes.length);
        String path = FileUtils.getCustomWatchFile(context).getAbsolutePath() + File.separator + CUSTOM_WATCH_FILE_NAME;
        LogUtils.d("getCustomWatchFile path----------->" + path);

        if (FileUtils.writeBytes2File(path, bytes)) {
            LogUtils.d("writeBytes2File success");
            startPush(path);
            return;
        }

        LogUtils.d("writeBytes2File fail");
        notifyPushFail(2);
    }

    public void stopPush() {
    }

    /**
     * Clears pushing so a new attempt can start, and reports failure at most once per attempt.
     * Delivery uses the activity's UI thread when one is alive, otherwise the calling thread. Each
     * errorCode is only logged, and the listener gets no code.
     */
    private void notifyPushFail(int errorCode) {
        Log.e("JLWatchPushManager", " Error! code:" + errorCode);
        pushing = false;
        if (!pushFailReported) {
            pushFailReported = true;
            if (pushDialListener != null) {
                if (getActivity() != null) {
                    // The listener field is read when the posted task runs, not when it is posted.
                    // If release clears the field in between, that task throws on the null
                    // listener.
                    getActivity().runOnUiThread(() -> pushDialListener.onPushDialFail());
                } else {
                    pushDialListener.onPushDialFail();
                }
            }
        }
    }

    /**
     * Unlike notifyPushFail, the null check happens inside the posted task, so a listener cleared
     * by release before the task runs is simply skipped.
     */
    private void notifyPushProgress(final int total, final int current) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (pushDialListener != null) {
                    pushDialListener.onPushDialProgress(total, current);
                }
            });
        } else {
            if (pushDialListener != null) {
                pushDialListener.onPushDialProgress(total, current);
            }
        }
    }

    private void notifyPushSuccess() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (pushDialListener != null) {
                    pushDialListener.onPushDialSuccess();
                }
            });
        } else {
            if (pushDialListener != null) {
                pushDialListener.onPushDialSuccess();
            }
        }
    }

    /**
     * Applies only to type "11". With a readable photo it names the resource "017_00.res",
     * converts the photo and stores the converted bytes as a string. It blocks the calling thread
     * until the converter reports completion or error. A missing path or file returns false and
     * leaves the widget unchanged.
     */
    private boolean applyBackgroundImage(RuDialInfoBean.Widget widget, String jpgPath) {
        if (widget.getType().equals("11")) {
            if (StringUtils.isEmpty(jpgPath)) {
                Log.e("JLWatchPushManager", "Error! modifyBG() jpgPath isEmpty.");
                return false;
            }

            File jpgFile = new File(jpgPath);
            if (!jpgFile.exists()) {
                Log.e("JLWatchPushManager", "Error! modifyBG() jpgFile not exists.");
                return false;
            }

            List<RuDialInfoBean.Res> res = widget.getRes();
            if (res == null) {
                res = new ArrayList<>();
                widget.setRes(res);
            }
            RuDialInfoBean.Res tRes;
            if (res.isEmpty()) {
                tRes = new RuDialInfoBean.Res();
                res.add(tRes);
            } else {
                tRes = widget.getRes().get(0);
            }
            final RuDialInfoBean.Res modifyRes = tRes;
            modifyRes.setFile_name("017_00.res");
            // The flag is raised before the conversion starts, so a callback that finishes early
            // still clears it before the wait loop below checks it.
            synchronized (lock) {
                waitingConvert = true;
            }
            convertPhoto(jpgPath, new JLBmpConvertListener() {
                @Override
                public void onComplete(String outPath) {
                    byte[] bytes = ByteUtils.readFile2byte(outPath);
                    // A failed read is not checked here. Whatever byteToString2 returns for it
                    // becomes the resource data.
                    modifyRes.setData(ByteUtils.byteToString2(bytes));
                    synchronized (lock) {
                        waitingConvert = false;
                        lock.notifyAll();
                    }
                }

                @Override
                public void onError() {
                    LogUtils.d("convertPhoto onError");
                    synchronized (lock) {
                        waitingConvert = false;
                        lock.notifyAll();
                    }
                }
            });

            synchronized (lock) {
                try {
                    // Looping on the flag, not a single wait, guards against spurious wakeups and
                    // against a notifyAll from some other conversion.
                    while (waitingConvert) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Also reached after an interrupt, so the flag never stays raised and blocks the next
            // conversion.
            waitingConvert = false;
            return true;
        }
        return false;
    }

    /**
     * Shared image step for the background ("11") and the small picture ("01"): it returns true
     * whenever the widget has type recType. With no path or a missing file it sets resName and
     * empty data. Otherwise the photo is shaped to the widget (for "01" only), converted and
     * stored, and the calling thread blocks until conversion ends. The first resource entry is
     * reused, or created if there is none.
     */
    private boolean applyWidgetImage(RuDialInfoBean.Widget widget, String jpgPath, String recType, String resName, String screenType, int radius, int width, int height) {
        if (widget.getType().equals(recType)) {
            List<RuDialInfoBean.Res> res = widget.getRes();
            if (res == null) {
                res = new ArrayList<>();
                widget.setRes(res);
            }
            RuDialInfoBean.Res tRes;
            if (res.isEmpty()) {
                tRes = new RuDialInfoBean.Res();
                res.add(tRes);
            } else {
                tRes = widget.getRes().get(0);
            }
            final RuDialInfoBean.Res modifyRes = tRes;

            if (StringUtils.isEmpty(jpgPath)) {
                Log.e("JLWatchPushManager", "Error! modifyBG() jpgPath isEmpty.");
                modifyRes.setFile_name(resName);
                modifyRes.setData("");
                return true;
            }

            File jpgFile = new File(jpgPath);
            if (!jpgFile.exists()) {
                Log.e("JLWatchPushManager", "Error! modifyBG() jpgFile not exists.");
                modifyRes.setFile_name(resName);
                modifyRes.setData("");
                return true;
            }


            modifyRes.setFile_name(resName);
            //处理一下大小图
            if (TextUtils.equals(recType, TYPE_PIC)) {
                // Only the small picture is reshaped. The background image is converted as given.
                Bitmap bitmap = ImageUtils.getSmallBitmap(jpgPath, 1);
                if (bitmap != null) {
                    if (TextUtils.equals(screenType, "0")
                            || TextUtils.equals(screenType, "1")) {

                        bitmap = ImageUtils.resizeBitmap565(bitmap, widget.getWidth(), widget.getHight());
                        if (TextUtils.equals(screenType, "0")) {
                            // Scales the screen corner radius to the widget size. Multiplying
                            // before dividing keeps integer precision: radius 20, widget 120 and
                            // screen 240 give 2400 / 240 = 10, where dividing first would give 0.
                            radius = radius * widget.getWidth() / width;
                            bitmap = ImageUtils.bitmapRound(bitmap, radius);
                        } else if (TextUtils.equals(screenType, "1")) {
                            // For screen type "1" the picture is rounded with half the widget
                            // width as radius, which makes a square widget a circle.
                            bitmap = ImageUtils.bitmapRound(bitmap, widget.getWidth() / 2);
                        }

                    } else if (TextUtils.equals(screenType, "2")) {
                        bitmap = ImageUtils.resizeBitmap565(bitmap, widget.getWidth(), widget.getHight());
                    }
                    // The reshaped picture overwrites the file at jpgPath, so the caller's photo
                    // is changed on disk before it is converted.
                    FileUtils.saveBitmapFile(bitmap, jpgPath, Bitmap.CompressFormat.JPEG);
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }
            synchronized (lock) {
                waitingConvert = true;
            }
            LogUtils.d("convertPhoto inPath:" + jpgPath);
            convertPhoto(jpgPath, new JLBmpConvertListener() {
                @Override
                public void onComplete(String outPath) {
                    LogUtils.d("convertPhoto outPath:" + outPath);
                    byte[] bytes = ByteUtils.readFile2byte(outPath);
                    modifyRes.setData(ByteUtils.byteToString2(bytes));
                    synchronized (lock) {
                        waitingConvert = false;
                        lock.notifyAll();
                    }
                }

                @Override
                public void onError() {
                    LogUtils.d("convertPhoto onError");
                    synchronized (lock) {
                        waitingConvert = false;
                        lock.notifyAll();
                    }
                }
            });

            synchronized (lock) {
                try {
                    while (waitingConvert) {
                        lock.wait();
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
     * Renames every resource of a health-value widget to "<type as decimal>_<index>.bmp", padding
     * each part with one leading zero when it is below 100 or 10. For example, type "42" is 66 and
     * gives "066_00.bmp" through "066_10.bmp"; type "97" is 151 and gives "151_00.bmp".
     */
    private void fillResFileNames(RuDialInfoBean.Widget widget) {
        List<RuDialInfoBean.Res> resList = widget.getRes();
        for (int i = 0, size = resList.size(); i < size; i++) {
            RuDialInfoBean.Res target = resList.get(i);
            // The widget type is read as hexadecimal. It is the same for every entry, so the value
            // does not depend on i.
            int id = Integer.parseInt(widget.getType(), 16);
            String name = (id < 100 ? ("0" + id) : id) + "_" + (i < 10 ? ("0" + i) : i) + ".bmp";
            target.setFile_name(name);
        }
    }

    /**
     * Writes generated dial bytes to the fixed local file and picks the next step. A replace goes
     * through replaceWatchDial, which uses the name from setCheckDialName. A new dial sets the
     * check name to "wota0000" (id 0) and stamps that id through RenameThread. Empty bytes fail
     * with 100, no context with 1, a failed write with 2.
     */
    private void writeDialBytes(byte[] buffer, boolean isReplace) {
        if (buffer == null || buffer.length == 0) {
            notifyPushFail(100);
            return;
        }
        if (appContext == null) {
            notifyPushFail(1);
            return;
        }
        LogUtils.d("JNI_LOG bytes----------->" + buffer.length);
        String path = FileUtils.getCustomWatchFile(appContext).getAbsolutePath() + File.separator + CUSTOM_WATCH_FILE_NAME;
        LogUtils.d("getCustomWatchFile path----------->" + path);

        if (FileUtils.writeBytes2File(path, buffer)) {
            LogUtils.d("writeBytes2File success replaceWatchDial " + isReplace);
            if (isReplace) {
                replaceWatchDial(path);
            } else {
                // Overwrites any name set by the caller, so a new-dial push always produces id 0
                // in RenameThread.
                setCheckDialName(CUSTOM_WATCH_FILE_NAME);
                RenameThread renameThread = new RenameThread(messageHandler, path);
                renameThread.start();
            }
        } else {
            LogUtils.d("writeBytes2File fail");
            notifyPushFail(2);
        }
    }

    /**
     * Final step of the rename paths: writes the stamped bytes over resultPath, uploads the file
     * and sets it as current, mirroring startPush(String). Unlike startPush, it does not check
     * pushing or the watch system state and arms no stall timeout. An empty buffer or a failed
     * write is only logged, and the listener is not told.
     */
    private void writeAndCreateWatchFile(byte[] buffer, final String resultPath) {
        if (buffer == null || buffer.length == 0) {
            LogUtils.e("JLWatchPushManager rename watchdial fail");
            return;
        }
        if (!FileUtils.writeBytes2File(resultPath, buffer)) {
            LogUtils.e("JLWatchPushManager save renameWatchDial fail");
            return;
        }
        pushing = true;
        pushFailReported = false;
        LogUtils.e("startPush replaceWatchFile");
        watchOperator.createWatchFile(resultPath, notCheckFile, new OnFatFileProgressListener() {
            @Override
            public void onProgress(float progress) {
                int percent = (int) (progress + 1.0f);
                if (percent > 100) {
                    percent = 100;
                }
                notifyPushProgress(100, percent);
            }

            @Override
            public void onStart(String filePath) {
                pushing = true;
                notifyPushProgress(100, 1);
            }

            @Override
            public void onStop(int result) {
                pushing = false;
                if (result == 0) {
                    watchOperator.setCurrentWatchInfo(FatUtil.getFatFilePath(resultPath), new OnWatchOpCallback<FatFile>() {
                        @Override
                        public void onFailed(BaseError error) {
                            LogUtils.e("JLWatchPushManager startPush() baseError:" + error.toString());
                            notifyPushFail(3);
                        }

                        @Override
                        public void onSuccess(FatFile fatFile) {
                            notifyPushSuccess();
                        }
                    });
                    return;
                }
                LogUtils.e("JLWatchPushManager startPush() result:" + result);
                notifyPushFail(4);
            }
        });
    }

    /**
     * Deletes a dial from the watch and reports through listener. When the dial has a custom
     * background, the background file is deleted first and the dial only if that succeeds, with
     * progress split into two halves. After deleting a dial whose name starts with "WATCH" or
     * "BGP", or after the second stage, the cache is reloaded before onStop. A failed reload
     * reports 12288 instead of the delete result.
     */
    public void deleteWatch(WatchInfo target, OnFatFileProgressListener listener) {
        if (watchOperator == null) {
            LogUtils.e("JLWatchPushManager startPush() jlWatchOp == null");
            return;
        }
        if (target == null || target.getFatFile() == null) {
            return;
        }
        LogUtils.d("JLWatchPushManager  -deleteWatch- info = " + target);
        if (target.hasCustomBgFatPath()) {
            LogUtils.i("JLWatchPushManager  -deleteWatch- CustomBgFatPath = " + target.getCustomBgFatPath());

            watchOperator.deleteWatchFile(target.getCustomBgFatPath(), new OnFatFileProgressListener() {
                @Override
                public void onProgress(float progress) {
                    // First stage maps 0–100 to 0–50. For example, 40 becomes 40 * 100 / 200 = 20.
                    progress = progress * 100 / 200f;
                    LogUtils.d("JLWatchPushManager  -deleteWatch- onProgress = " + progress);
                    if (listener != null) {
                        listener.onProgress(progress);
                    }
                }

                @Override
                public void onStart(String filePath) {
                    LogUtils.i("JLWatchPushManager  -deleteWatch- onStart = " + filePath);
                    if (listener != null) {
                        // Reports the dial's path rather than the background path, so the caller
                        // sees one operation for the dial.
                        listener.onStart(target.getFatFile().getPath());
                    }
                }

                @Override
                public void onStop(int result) {
                    LogUtils.i("JLWatchPushManager  -deleteWatch- onStop = " + result);
                    if (result == 0 && watchOperator != null) {
                        LogUtils.d("JLWatchPushManager  -deleteWatch- deleteWatchFile = " + target.getFatFile().getPath());
                        watchOperator.deleteWatchFile(target.getFatFile().getPath(), new OnFatFileProgressListener() {
                            @Override
                            public void onProgress(float progress) {
                                // Second stage maps 0–100 to 50–100. For example, 40 becomes 140 *
                                // 100 / 200 = 70.
                                progress = (progress + 100) * 100 / 200f;
                                LogUtils.d("JLWatchPushManager  -deleteWatch- onProgress = " + progress);
                                if (listener != null) {
                                    listener.onProgress(progress);
                                }
                            }

                            @Override
                            public void onStart(String filePath) {
                                LogUtils.i("JLWatchPushManager  -deleteWatch- onStart = " + filePath);
                            }

                            @Override
                            public void onStop(int result) {
                                LogUtils.w("JLWatchPushManager  -deleteWatch- onStop = " + result);
                                // The reload runs whatever the deletion result, and the original
                                // result is passed on once the reload succeeds.
                                updateWatchFileListByDevice(new OnWatchOpCallback<ArrayList<WatchInfo>>() {
                                    @Override
                                    public void onSuccess(ArrayList<WatchInfo> watchFiles) {
                                        if (listener != null) {
                                            listener.onStop(result);
                                        }
                                    }

                                    @Override
                                    public void onFailed(BaseError error) {
                                        if (listener != null) {
                                            listener.onStop(12288);
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        // A failed background deletion ends the operation here, and the dial file
                        // itself is not deleted.
                        if (listener != null) {
                            listener.onStop(result);
                        }
                    }
                }
            });
        } else {
            LogUtils.d("JLWatchPushManager  -deleteWatch- 111 deleteWatchFile = " + target.getFatFile().getPath());
            watchOperator.deleteWatchFile(target.getFatFile().getPath(), new OnFatFileProgressListener() {
                @Override
                public void onProgress(float progress) {
                    LogUtils.d("JLWatchPushManager  -deleteWatch-111  onProgress = " + progress);
                    if (listener != null) {
                        listener.onProgress(progress);
                    }
                }

                @Override
                public void onStart(String filePath) {
                    LogUtils.i("JLWatchPushManager  -deleteWatch- 111 onStart = " + filePath);
                    if (listener != null) {
                        listener.onStart(filePath);
                    }
                }

                @Override
                public void onStop(int result) {
                    LogUtils.w("JLWatchPushManager  -deleteWatch- 111 onStop = " + result);
                    // The prefix test is case-sensitive. Other files, and failed deletions, skip
                    // the cache reload and report the result directly.
                    if (result == 0 && (target.getFatFile().getName().startsWith("WATCH") || target.getFatFile().getName().startsWith("BGP"))) {
                        updateWatchFileListByDevice(new OnWatchOpCallback<ArrayList<WatchInfo>>() {
                            @Override
                            public void onSuccess(ArrayList<WatchInfo> watchFiles) {
                                if (listener != null) {
                                    listener.onStop(result);
                                }
                            }

                            @Override
                            public void onFailed(BaseError error) {
                                if (listener != null) {
                                    listener.onStop(12288);
                                }
                            }
                        });
                    } else {
                        if (listener != null) {
                            listener.onStop(result);
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs the steps that follow the worker threads. Because it is an inner class, it can also
     * call the outer instance directly, as the timeout case does with notifyPushFail.
     */
    private class DialMessageHandler extends Handler {
        WeakReference<JLWatchPushManager> managerRef;

        public DialMessageHandler(JLWatchPushManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            JLWatchPushManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            switch (msg.what) {
                case MSG_MAKE_WATCH_BIN:
                    // AnalysisThread sets arg1 to 2 for a replace and to 1 otherwise.
                    boolean isReplace = msg.arg1 == 2;
                    NordicFileEntryBean fileEntryBean = (NordicFileEntryBean) msg.obj;
                    String jsonBean = fileEntryBean.getJsonBean();
                    // The analysis methods return an empty JSON string, so in practice the edited
                    // dialInfo is serialised here. The native conversion runs on this handler's
                    // thread.
                    byte[] watchBinDataBuffer = CustomWatchDialNative.makeJsonToWatchBin(TextUtils.isEmpty(jsonBean) ?
                            gson.toJson(dialInfo) : jsonBean);

                    manager.writeDialBytes(watchBinDataBuffer, isReplace);
                    break;
                case MSG_WRITE_FILE:
                    NordicFileEntryBean paramJlNordicFileEntryBean = (NordicFileEntryBean) msg.obj;
                    // RenameThread puts the target path in the file name field and the stamped
                    // bytes in the data field.
                    manager.writeAndCreateWatchFile(paramJlNordicFileEntryBean.getDataBytes(), paramJlNordicFileEntryBean.getFileName());
                    break;
                case MSG_PUSH_TIMEOUT:
                    // Posted by startPush(String) six seconds after the last progress event and
                    // cancelled when the upload stops.
                    notifyPushFail(5);
                    break;
            }
        }
    }

    /**
     * Runs one of the two blocking widget analyses off the handler thread, because image
     * conversion makes them wait on the lock. The result is then posted as MSG_MAKE_WATCH_BIN.
     */
    private class AnalysisThread extends Thread {
        List<NordicFileEntryBean> entries;
        String bgPath;
        String picPath;
        WatchDialElementBean elementBean;
        Handler handler;
        boolean adjustColor;

        public AnalysisThread(Handler handler, List<NordicFileEntryBean> entry, String bgPathT, String picPathT, WatchDialElementBean watchDialElementBean, boolean adjustColor) {
            this.handler = handler;
            entries = entry;
            bgPath = bgPathT;
            picPath = picPathT;
            elementBean = watchDialElementBean;
            this.adjustColor = adjustColor;
        }


        @Override
        public void run() {
            NordicFileEntryBean fileEntryBean;
            if (adjustColor) {
                LogUtils.d("JLWatchPushManager" + "analysisCustomFile2");
                fileEntryBean = analyzeCustomFile2(entries, bgPath, picPath, elementBean);
            } else {
                LogUtils.d("JLWatchPushManager" + "analysisCustomFile1");
                fileEntryBean = analyzeCustomFile1(entries, bgPath, picPath, elementBean);
            }

            Message message = new Message();
            message.what = MSG_MAKE_WATCH_BIN;
            message.obj = fileEntryBean;
            // Tells the handler whether the finished dial replaces an existing one (2) or is
            // pushed as a new dial (1).
            message.arg1 = elementBean.isReplaceWatchDial() ? 2 : 1;
            handler.sendMessage(message);
        }
    }

    /**
     * Reads the local dial file, passes it through the native rename1 with the current
     * checkDialId, and posts the result for writing back to the same path and uploading. The file
     * is read off the handler thread, but the write happens on it.
     */
    class RenameThread extends Thread {
        Handler handler;
        String filePath;

        public RenameThread(Handler handler, String filePathReal) {
            this.handler = handler;
            filePath = filePathReal;
        }

        @Override
        public void run() {
            super.run();

            byte[] paramBuffer = FileUtils.readFile2byte1(this.filePath);

            LogUtils.d(logTag + " RenameThread before length " + paramBuffer.length);

            // checkDialId is read when the thread runs, so a setCheckDialName or setCheckDialId
            // call made before this point changes the stamped id.
            byte[] buffer = CustomWatchDialNative.rename1(paramBuffer, paramBuffer.length, checkDialId);

            LogUtils.d(logTag + " RenameThread after length " + buffer.length);

            NordicFileEntryBean fileEntryBean = new NordicFileEntryBean();
            fileEntryBean.setDataBytes(buffer);
            fileEntryBean.setFileName(filePath);

            Message message = new Message();
            message.what = MSG_WRITE_FILE;
            message.obj = fileEntryBean;

            handler.sendMessage(message);
        }
    }

    /**
     * Wraps the caller's callback so the cache is replaced with the relay's result before the
     * caller sees it. On failure the cache is emptied, so the next load queries the device again.
     */
    private final class WatchInfoListCallback implements OnWatchOpCallback<ArrayList<WatchInfo>> {
        private final OnWatchOpCallback<ArrayList<WatchInfo>> callback;

        public WatchInfoListCallback(OnWatchOpCallback<ArrayList<WatchInfo>> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(ArrayList<WatchInfo> watchFiles) {
            // Replaces the contents instead of the list object, so the list reference from
            // getWatchInfoList stays valid.
            watchInfoList.clear();
            watchInfoList.addAll(watchFiles);
            if (callback != null) {
                callback.onSuccess(watchFiles);
            }
        }

        @Override
        public void onFailed(BaseError error) {
            watchInfoList.clear();
            if (callback != null) {
                callback.onFailed(error);
            }
        }
    }
}
