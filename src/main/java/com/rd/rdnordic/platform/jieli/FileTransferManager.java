/*
 * Singleton that pushes local files to the watch and exchanges raw custom-command frames with it
 * through the shared JieLiWatchOp. init4 obtains the op and registers for the watch system init
 * flag. pushFiles first asks the watch for its free space, and the reply handler calls startPush2,
 * which compares file sizes with that space and runs a TransferTaskQueue whose results go to the
 * TransferListener. The pushing flag is set when a push starts and cleared on its final result,
 * which keeps pushes from overlapping. The frame-sending methods use responseCallback to decode
 * replies for the start, single-file and stop listeners.
 */
package com.rd.rdnordic.platform.jieli;

import android.content.Context;

import com.jieli.jl_fatfs.model.FatFile;
import com.jieli.jl_filebrowse.FileBrowseManager;
import com.jieli.jl_filebrowse.bean.SDCardBean;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.rd.rdnordic.bean.agreement.FileStartTransferRespBean;
import com.rd.rdnordic.bean.agreement.FileStopTransferRespBean;
import com.rd.rdnordic.bean.agreement.SingleFileTransferRespBean;
import com.rd.rdnordic.bean.other.WatchInfo;
import com.rd.rdnordic.listener.OnFileStartToTransferListener;
import com.rd.rdnordic.listener.OnFileStopToTransferListener;
import com.rd.rdnordic.listener.OnSingleFileTransferListener;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileTransferManager implements JLWatchSystemManager.OnWatchSystemInitListener {
    private static final String TAG = "";

    private Context context;
    private JieLiWatchOp watchOp;
    private static volatile FileTransferManager instance;

    private boolean watchSystemInit = false;
    private TransferTask currentTask;
    private TransferListener transferListener;
    private final ArrayList<WatchInfo> watchInfos = new ArrayList<>();
    private RcspCommandRelay transferTask;
    private ArrayList<FatFile> fileList;

    /**
     * Free space in KB as last reported by the watch. It stays 0 until a reply arrives, so before
     * any query, files with a non-zero total size never fit.
     */
    private long remainingSpace = 0L;
    private boolean freeSpaceQueried = false;
    private OnFileStartToTransferListener fileStartListener;
    private OnFileStopToTransferListener fileStopListener;
    private OnSingleFileTransferListener singleFileListener;
    private long totalSpace;
    /**
     * True from the start of a push until its final next(TransferError); both pushFiles and
     * startPush2 check it.
     */
    private boolean pushing = false;
    private FileTransferManager() {

    }

    /**
     * Reply handler for the frames sent by the transfer methods. Only replies whose first byte is
     * 0x05 are handled, and the second byte selects the type: 0x02 start, 0x04 single file, 0x03
     * stop. Any other second byte is ignored and nothing is reported.
     */
    private JieLiWatchOp.OnDataReceiveListener responseCallback = new JieLiWatchOp.OnDataReceiveListener() {
        @Override
        public void onDataReceive(byte[] bytes) {
            if (bytes[0] == 0x05) {
                LogUtils.i("" + ByteUtils.byteToString(bytes));
                switch (bytes[1]) {
                    case 0x02:
                        FileStartTransferRespBean fileTransferRespBean = new FileStartTransferRespBean(bytes);
                        LogUtils.d(TAG + " [onReceiveData] fileTransferRespBean isAgree:" + fileTransferRespBean.isAgree()
                                + " protocal:" + fileTransferRespBean.getProtocal());
                        if (fileStartListener != null) {
                            if (fileTransferRespBean.isAgree()) {
                                fileStartListener.onAgreeTransfer(fileTransferRespBean.getProtocal());
                            } else {
                                fileStartListener.onRejectTransfer(fileTransferRespBean.getProtocal());
                            }
                        }
                        break;
                    case 0x04:
                        SingleFileTransferRespBean singleFileTransferRespBean = new SingleFileTransferRespBean(bytes);
                        LogUtils.d(TAG + " [onReceiveData] singleFileTransferRespBean fileIndex:" + singleFileTransferRespBean.getFileIndex());
                        if (singleFileListener != null) {
                            singleFileListener.onSingleFileTransfer(singleFileTransferRespBean.getFileIndex());
                        }
                        break;
                    case 0x03:
                        FileStopTransferRespBean fileStopTransferRespBean = new FileStopTransferRespBean(bytes);
                        LogUtils.d(TAG + " [onReceiveData] fileStopTransferRespBean isSuccess:" + fileStopTransferRespBean.isSuccess());
                        if (fileStopListener != null) {
                            if (fileStopTransferRespBean.isSuccess()) {
                                fileStopListener.onTransferSuccess();
                            } else {
                                fileStopListener.onTransferFail();
                            }

                        }
                        break;
                }
            }
        }
    };

    /**
     * Same double-checked locking as in the download manager; the private constructor makes this
     * the only way to get an instance.
     */
    public static FileTransferManager getInstance() {
        if (instance == null) {
            synchronized (FileTransferManager.class) {
                if (instance == null) {
                    instance = new FileTransferManager();
                }
            }
        }
        return instance;
    }

    public void setOnFileStartToTransferListener(OnFileStartToTransferListener fileStartListener) {
        this.fileStartListener = fileStartListener;
    }

    public void setOnFileStopToTransferListener(OnFileStopToTransferListener fileStopListener) {
        this.fileStopListener = fileStopListener;
    }

    public void setOnSingleFileTransferListener(OnSingleFileTransferListener singleFileListener) {
        this.singleFileListener = singleFileListener;
    }

    public void setOnTransferListener(TransferListener transferListener) {
        this.transferListener = transferListener;
    }

    /**
     * 获取竟力设备的文件列表
     */
    private void listWatchFileList2() {
        if (watchOp == null) {
            LogUtils.e(TAG + " listWatchFileList() jlWatchOp == null");
            return;
        }
        // Asynchronous: fileList is replaced only when the watch answers successfully. On failure
        // the previous list is kept and only a log line is written.
        watchOp.listWatchList(new OnWatchOpCallback<ArrayList<FatFile>>() {
            @Override
            public void onSuccess(ArrayList<FatFile> fatFiles) {

                fileList = fatFiles;
            }

            @Override
            public void onFailed(BaseError error) {
                LogUtils.e(TAG + " listWatchList onFailed() code: " + error.getCode() + " message: " + error.getMessage());
            }
        });
    }

    /**
     * 获取竟力手表存储卡信息
     */
    public SDCardBean getSDCardBean() {
        // Returns the first online device whose getType() is 0. It returns null when the list is
        // null or empty or when no device has that type, and startPush2 passes the result on
        // unchecked.
        List<SDCardBean> sdCardBeans = FileBrowseManager.getInstance().getOnlineDev();
        if (sdCardBeans == null || sdCardBeans.isEmpty()) {
            LogUtils.e(TAG + " getSDCardBean sdCardBeans == null");
            return null;
        }
        SDCardBean tmpSdCardBean = null;
        for (SDCardBean sdCardBean : sdCardBeans) {
            if (sdCardBean.getType() == 0) {
                tmpSdCardBean = sdCardBean;
                break;
            }
        }
        return tmpSdCardBean;
    }
    public void release() {
        if (watchOp != null) {
            watchOp.sendCustomCommand(null, null);
        }
        JLWatchSystemManager.getInstance().removeOnWatchSystemInitListener(this);
    }

    /**
     * Refreshes totalSpace and remainingSpace only; with null files and callback, the reply
     * handler does not start a push.
     */
    public void queryFreeSpace() {
        getFreeSpaceSize(null, null);
    }

    public interface PushSpaceCallback {
        void onSpaceInsufficient(long remainingSpace);
    }

    /**
     * Entry point for a push. The space query runs first and its reply calls startPush2, so the
     * push starts asynchronously and only if the watch answers with a valid space frame. The
     * pushing check here only stops a new query while a push is running.
     */
    public void pushFiles(List<String> filesToPush, PushSpaceCallback callback) {
        if (pushing) {
            LogUtils.d(TAG + " push isPushing return");
            return;
        }

        getFreeSpaceSize(filesToPush, callback);
    }

    /**
     * 竟力手表初始化
     */
    public void init4(Context context) {
        if (context == null) {
            LogUtils.e(TAG + "  init() context == null");
            return;
        }
        // When the op is already held, this only re-schedules the connection check and
        // re-registers; the stored context is not replaced.
        if (watchOp != null) {
            //连接
            watchOp.scheduleConnectionCheck();
            JLWatchSystemManager.getInstance().setOnWatchSystemInitListener(this);
            return;
        }
        this.context = context.getApplicationContext();
        watchOp = JLWatchSystemManager.getInstance().getJlWatchOp();
        // If there is no op yet, the watch system is initialised and the op fetched again. If it
        // is still null, the method returns unregistered and watchOp stays null, so later sends
        // only log.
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
    }


    public void startPush2(List<String> filePaths, PushSpaceCallback callback) {
        if (filePaths == null || filePaths.isEmpty()) {
            LogUtils.e(TAG + " startPush() filePaths == null || isEmpty");
            return;
        }
        if (watchOp == null) {
            LogUtils.e(TAG + " startPush() jlWatchOp == null");
            return;
        }
        if (!watchSystemInit) {
            LogUtils.e(TAG + "startPush watch system not init");
            return;
        }
        long allFilesTotalSize = calAllFilesTotalSize(filePaths);
        // 剩余空间以 KB 为单位
        if (allFilesTotalSize > remainingSpace*1024) {
            callback.onSpaceInsufficient(this.remainingSpace);
           return;
        }
        // The space check runs before this busy check, so a caller can get onSpaceInsufficient
        // even while another push is running.
        if (pushing) {
            LogUtils.d(TAG + " startPush isPushing return");
            return;
        }
        LogUtils.d(TAG + " startPush");
        // Set before the task starts so that a second call arriving during the transfer is turned
        // away.
        pushing = true;
        SDCardBean sdCardBean = getSDCardBean();
        TransferTask transferTask = new TransferTaskQueue.MusicTaskFactory(sdCardBean, filePaths).createTransferTask();
        currentTask = transferTask;
        ((TransferTaskQueue) currentTask).delayTask = 100;
        currentTask.setINextTask(new OnUpgradeUnfinishedListener() {
            @Override
            public void next(TransferProgress taskResult) {
                if (transferListener != null)
                    transferListener.onTransferProgress(taskResult.getIndex(), taskResult.getTotalSize(), taskResult.getOffset()
                            , taskResult.getRetryCount(), taskResult.getBlockSize());
            }

            @Override
            public void next(TransferError taskRequest) {
                // Final result of the push: 0 is success, -4 is a cancel, and any other code is a
                // failure with its message logged. In every case pushing is cleared so a new push
                // can start.
                int eventCode = taskRequest.code;
                if (eventCode == 0) {
                    if (transferListener != null)
                        transferListener.onTransferSuccess();
                } else if (eventCode == -4) {
                    if (transferListener != null)
                        transferListener.onTransferCancel();
                } else {
                    if (taskRequest.message != null)
                        LogUtils.e(TAG + " TransferError msg:" + taskRequest.message);
                    if (transferListener != null)
                        transferListener.onTransferFail();
                }
                pushing = false;
            }
        });
        currentTask.startTransfer();
    }

    public void getFreeSpaceSize(List<String> filesToPush, PushSpaceCallback callback) {
        // Cleared first so that freeSpaceQueried is true only after a reply to this latest request
        // has been parsed.
        freeSpaceQueried = false;
        if (watchOp == null) {
            LogUtils.e(TAG + " [getFreeSpaceSize] jlWatchOp = null");
            return;
        }
        LogUtils.d(TAG + " [getFreeSpaceSize] sendCustomCommand");
        byte[] data = {};//取剩余空间
        watchOp.sendCustomCommand(data, new JieLiWatchOp.OnDataReceiveListener() {
            @Override
            public void onDataReceive(byte[] bytes) {
                // A valid space reply needs at least 11 bytes: the header 0x05 0x01 0x01, then
                // total space from the four bytes at offset 3 and remaining space from the four at
                // offset 7, each read with ByteUtils.byteToIntBig4. Shorter replies or replies
                // with a different header are ignored, and no push starts.
                if (bytes.length < 11) {
                    LogUtils.d("getFreeSpaceSize bytes.length < 11");
                    return;
                }
                if (bytes[0] == 0x05 && bytes[1] == 0x01 && bytes[2] == 0x01) {
                    totalSpace = ByteUtils.byteToIntBig4(bytes, 3, 4);
                    remainingSpace = ByteUtils.byteToIntBig4(bytes, 7, 4);
                    long usedSpace = (totalSpace - remainingSpace);
                    freeSpaceQueried = true;
                    LogUtils.d("getFreeSpaceSize totalSpace:" + totalSpace + " usedSpace:" + usedSpace + " remainingSpace:" + remainingSpace + "");

                    // Only pushFiles passes both arguments, so only its query continues into
                    // startPush2 with the fresh remainingSpace.
                    if (filesToPush != null && callback != null)
                        startPush2(filesToPush, callback);
                }
            }
        });
    }

   public void startToTransferMultiFile(int transferFlag, int fileCounts, int newFileBounds, long lastFileName) {
    if (watchOp == null) {
        LogUtils.e(TAG + " [startToTransferMultiFile] jlWatchOp = null");
        return;
    }
    watchOp.sendCustomCommand(new byte[]{}, responseCallback);
}

    public void startToTransferSingleFile(int fileIndex, int fragIndex, long fileName, int sendFlag, int containData, byte[] content) {
        if (watchOp == null) {
            LogUtils.e(TAG + " [startToTransferSingleFile] jlWatchOp = null");
            return;
        }
        // Frame layout: 0x05 0x04, then file index and fragment index as two bytes each, high byte
        // first, then the low 32 bits of fileName as four bytes, high byte first, then sendFlag,
        // the data length and containData bytes of content. For example, fileIndex 258 becomes
        // 0x01 0x02. content must hold at least containData bytes or System.arraycopy throws, and
        // the length field keeps only the low eight bits of containData.
        byte[] sendData = new byte[12 + containData];
        sendData[0] = 0x5;
        sendData[1] = 0x4;
        sendData[2] = (byte) (fileIndex >> 8 & 0xff);
        sendData[3] = (byte) (fileIndex & 0xff);
        sendData[4] = (byte) (fragIndex >> 8 & 0xff);
        sendData[5] = (byte) (fragIndex & 0xff);
        sendData[6] = (byte) (fileName >> 24 & 0xffL);
        sendData[7] = (byte) (fileName >> 16 & 0xffL);
        sendData[8] = (byte) (fileName >> 8 & 0xffL);
        sendData[9] = (byte) (fileName & 0xffL);
        sendData[10] = (byte)sendFlag;
        sendData[11] = (byte)containData;
        System.arraycopy(content, 0, sendData, 12, containData);
        watchOp.sendCustomCommand(sendData, responseCallback);
    }


    public void stopToTransferMultiFile(int transferFlag) {
        if (watchOp == null) {
            LogUtils.e(TAG + " [stopToTransferMultiFile] jlWatchOp = null");
            return;
        }
        // Three-byte stop frame: 0x05 0x03 plus transferFlag. Its reply reaches responseCallback
        // as a 0x03 response.
        byte[] sendData = new byte[3];
        sendData[0] = 0x5;
        sendData[1] = 0x3;
        sendData[2] = (byte)transferFlag;
        watchOp.sendCustomCommand(sendData, responseCallback);
    }

    /**
     * Sums File.length() in bytes; a missing file counts as 0, and a null or empty list gives 0.
     */
    private static long calAllFilesTotalSize(List<String> filePaths) {
        long totalSize = 0L;
        if (filePaths != null && !filePaths.isEmpty()) {
            long[] fileSizes = new long[filePaths.size()];
            for (int i = 0; i < filePaths.size(); i++) {
                totalSize += fileSizes[i] = new File(filePaths.get(i)).length();
            }
            return totalSize;
        }
        LogUtils.e(TAG + " calAllFilesTotalSize list == null || isEmpty");
        return 0L;
    }

    /**
     * Acts on the task from the latest startPush2; if none was started, it does nothing.
     */
    public void stopPush() {
        if (currentTask != null) {
            currentTask.stopTransfer();
        }
    }


    public interface TransferListener {
        void onTransferFail();

        void onTransferSuccess();

        void onTransferCancel();

        void onTransferProgress(int index, long total, long offset, int retryCount, int blockSize);
    }

    @Override
    public void onMandatoryUpgrade() {

    }

    @Override
    public void onWatchSystemInit(boolean isOk) {
        // The only writer of watchSystemInit; startPush2 refuses to run while it is false.
        watchSystemInit = isOk;
    }

}
