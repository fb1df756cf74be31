/*
 * Singleton that downloads one entry of the watch's music file list into local storage and reports
 * the outcome to one FileDownloadCallback. init3 must run first: it obtains the shared
 * JieLiWatchOp, registers for the watch system init flag and gets the WatchHandler that supplies
 * the file list and storage card. startDownloadFile builds a ChainTask for the chosen entry, makes
 * this object its next listener and executes it. The task then calls back into the two next
 * methods, which turn progress and result codes into callback calls.
 */
package com.rd.rdnordic.platform.jieli;

import android.content.Context;

import com.jieli.jl_filebrowse.bean.FileStruct;
import com.jieli.jl_filebrowse.bean.SDCardBean;
import com.rd.rdutils.FileUtils;
import com.rd.rdutils.LogUtils;

import java.io.File;
import java.util.List;

public class FileDownloadManager implements OnUpgradeUnfinishedListener, JLWatchSystemManager.OnWatchSystemInitListener {
   
    private static final String TAG = "FileDownloadManager";
    /**
     * Holds the task from the latest startDownloadFile; each call replaces it, and cancelDownload
     * acts on it.
     */
    private ChainTask currentTask;

    private Context context;
    private JieLiWatchOp watchOp;
    private WatchHandler fileReadManager;
    private static volatile FileDownloadManager instance;

    /**
     * Set only from onWatchSystemInit; startDownloadFile refuses to run while it is false.
     */
    private boolean watchSystemInit = false;
    private FileDownloadCallback downloadCallback;

    /**
     * Double-checked locking: the volatile field lets threads that skip the lock see a fully built
     * instance, and the second null check stops two threads that both passed the first from
     * creating two.
     */
    public static FileDownloadManager getInstance() {
        if (instance == null) {
            synchronized (FileDownloadManager.class) {
                if (instance == null) {
                    instance = new FileDownloadManager();
                }
            }
        }
        return instance;
    }

    

    @Override
    public void onMandatoryUpgrade() {

    }

    /**
     * Final result of the chain. Code 0 is success and passes getResult() on as the saved path, -4
     * is a cancel, and any other code, e.g. -1, is an error whose message is logged when present.
     */
    @Override
    public void next(TransferError taskRequest) {
        int eventCode = taskRequest.code;
        if (eventCode == 0) {
            LogUtils.d(TAG + " onDownloadSuccess");
            if (downloadCallback != null)
                downloadCallback.onDownloadSuccess(taskRequest.getResult());
        } else if (eventCode == -4) {
            LogUtils.d(TAG + " onDownloadCancel");
            if (downloadCallback != null)
                downloadCallback.onDownloadCancel();
        } else {
            if (taskRequest.message != null)
                LogUtils.e(TAG + " TransferError msg:" + taskRequest.message);
            if (downloadCallback != null)
                downloadCallback.onDownloadError();
        }
    }

    @Override
    public void onWatchSystemInit(boolean isOk) {
        watchSystemInit = isOk;
    }

    /**
     * 初始化手表操作对象，已初始化时重新注册监听
     */
    public void init3(Context context) {
        if (context == null) {
            LogUtils.e(TAG + "  init() context == null");
            return;
        }
        // When already initialised, this only re-schedules the connection check and re-registers
        // as init listener; the stored context stays the one from the first successful call.
        if (watchOp != null) {
            //连接
            watchOp.scheduleConnectionCheck();
            JLWatchSystemManager.getInstance().setOnWatchSystemInitListener(this);
            return;
        }
        this.context = context.getApplicationContext();
        watchOp = JLWatchSystemManager.getInstance().getJlWatchOp();
        // If the watch system has no op yet, initialise it with this context and fetch again. If
        // it is still null, return without registering or setting fileReadManager, so
        // startDownloadFile keeps returning early.
        if (watchOp == null) {
            JLWatchSystemManager.getInstance().init(context, null);
            watchOp = JLWatchSystemManager.getInstance().getJlWatchOp();
            if (watchOp == null) {
                LogUtils.e(TAG + " init() jlWatchOp == null");
                return;
            }
        }
        watchOp.scheduleConnectionCheck();
        JLWatchSystemManager.getInstance().setOnWatchSystemInitListener(this);
        if (fileReadManager == null) {
            fileReadManager = WatchHandler.getInstance();
        }
    }


    /**
     * 取消下载
     */
    public void cancelDownload() {
        if (currentTask != null)
            currentTask.cancel();
    }

    @Override
    public void next(TransferProgress taskResult) {
        // Only the task's getIndex() is forwarded as progress; the other progress fields are
        // dropped.
        if (downloadCallback != null)
            downloadCallback.onDownloadProgress(taskResult.getIndex());

    }

    /**
     * Each precondition is checked in turn, and any failure logs and returns without touching the
     * callback. For example, position 5 on a list of 5 files gets no callback at all.
     */
    public void startDownloadFile(int position) {
        if (fileReadManager == null) {
            LogUtils.e(TAG + " startDownloadFile fileReadManager == null");
            return;
        }
        List<FileStruct> fileStructs = fileReadManager.getMusicFiles();
        if (fileStructs == null) {
            LogUtils.e(TAG + " startDownloadFile fileStructs == null");
            return;
        }
        if (position < 0 || position >= fileStructs.size()) {
            LogUtils.e(TAG + " startDownloadFile position < 0 || position >= fileStructs.size()");
            return;
        }
        SDCardBean sdCardBean = fileReadManager.getSdCardBean();
        if (sdCardBean == null) {
            LogUtils.e(TAG + " startDownloadFile sdCardBean == null");
            return;
        }
        FileStruct fileStruct = fileStructs.get(position);
        if (fileStruct == null) {
            LogUtils.e(TAG + " startDownloadFile fileStruct == null");
            return;
        }
        if (watchOp == null) {
            LogUtils.e(TAG + " startDownloadFile jlWatchOp == null");
            return;
        }
        if (!watchSystemInit) {
            LogUtils.e(TAG + "startDownloadFile watch system not init");
            return;
        }
        // The target is the path FileUtils.getRecordFile returns for the application context
        // stored by init3.
        File localSavePath = FileUtils.getRecordFile(context);
        String filePath = localSavePath.getAbsolutePath();
        ChainTask taskStep = new DownloadTaskFactory.BaseTaskStep(watchOp, sdCardBean, fileStruct, filePath).build();
        currentTask = taskStep;
        // The listener is attached before execute so the first progress or result report reaches
        // this object.
        currentTask.setINextTask(this);
        currentTask.execute();
    }

    /**
     * 设置下载回调
     */
    public void setDownloadCallback(FileDownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    public interface FileDownloadCallback {
        void onDownloadProgress(int progress);

        void onDownloadSuccess(String savePath);

        void onDownloadCancel();

        void onDownloadError();
    }

}
