/*
 * Runs a series of transfer tasks one at a time and reports their combined progress and outcome to
 * one upstream listener. Tasks come in through add or put, which point each task's completion back
 * at this queue. startTransfer launches the head task. next(TransferError) removes that task and
 * then either stops everything on error or schedules the following head after delayTask
 * milliseconds on the main thread. Progress from the running task is rescaled against per-file KB
 * sizes held in static fields, which MusicTaskFactory fills when it is built.
 */
package com.rd.rdnordic.platform.jieli;

import android.os.Handler;
import android.os.Looper;

import com.jieli.jl_filebrowse.bean.SDCardBean;
import com.rd.rdnordic.platform.jieli.filetask.FileTransferTask;
import com.rd.rdutils.LogUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 传输任务队列
 */
public class TransferTaskQueue extends ArrayBlockingQueue<TransferTask>
        implements OnUpgradeUnfinishedListener, TransferTask, OnLogListener {
    private static final String TAG = "rds";
    /**
     * Pause in milliseconds between the end of one task and the start of the next, read each time
     * next(TransferError) posts a start.
     */
    public int delayTask = 3 * 1000;
    private OnUpgradeUnfinishedListener iNextTask;
    private OnTransferResultListener mOnTaskChangeCallback;
    private OnLogListener mOnTransferLogCallback;

    /**
     * 任务是否存在延时
     */
    private boolean hasDelayTask = false;
    /**
     * Index of the task being transferred, with -1 meaning idle; startTransfer increments it and
     * it indexes taskSizes.
     */
    private int taskSeq = -1;   //第几个任务
    private final Handler mDelayHandler = new Handler(Looper.getMainLooper());

    @Override
    public String getName() {
        return "";
    }

    public TransferTaskQueue(int capacity) {
        super(capacity);
    }


    /**
     * Static, so shared by every queue instance; the latest calculateAllFilesSize call decides the
     * sizes that all of them use for progress.
     */
    private static long totalSize;//所有任务总和KB数.
    private static long[] taskSizes;

    /**
     * 计算所有文件总KB数
     *
     * @param paths 文件路径
     */
    private static void calculateAllFilesSize(List<String> paths) {
        // On a null or empty list, totalSize and taskSizes keep whatever values they already had.
        if (paths == null || paths.isEmpty()) {
            LogUtils.e(TAG + " calAllFilesTotalSize list == null || isEmpty");
            return;
        }
        totalSize = 0;
        taskSizes = new long[paths.size()];
        for (int i = 0; i < paths.size(); i++) {
            taskSizes[i] = new File(paths.get(i)).length();
            // Bytes are rounded to the nearest KB, then up to a multiple of 4 with a floor of 4:
            // 5000 bytes gives 5 KB and then 8, 8192 bytes stays 8, and an empty file counts as 4.
            taskSizes[i] = Math.round(taskSizes[i] / 1024.0);//获取文件KB数
            taskSizes[i] = (taskSizes[i] % 4 == 0 && taskSizes[i] != 0) ? taskSizes[i] : (taskSizes[i] / 4 + 1) * 4; //按4KB向上取整
            totalSize += taskSizes[i];
        }
    }

    private long currentFileSize() {
        // Returns 0 when idle (-1) or when more tasks have started than sizes were recorded.
        if (taskSeq >= 0 && taskSeq < taskSizes.length) {
            return taskSizes[taskSeq];
        }
        return 0;
    }

    private long completedSize() {
        long total = 0;
        // Sums the sizes of the tasks before the current one, which have already finished.
        for (int i = 0; i < taskSeq; i++) {
            total += taskSizes[i];
        }
        return total;
    }

    /**
     * 重置
     */
    private void resetTransfer() {
        taskSeq = -1;
        // Only the head can be running, so only it is stopped; clear then drops it along with
        // every queued task.
        TransferTask tx = peek();
        if (tx != null) {
            tx.stopTransfer();
            clear();
        }

        mDelayHandler.removeCallbacks(this::startTransfer);
        // A pending delayed start means the upstream listener is still waiting, so it is told of
        // the cancellation with code -1.
        if (hasDelayTask && iNextTask != null) {
            iNextTask.next(new TransferError(-1, "cancel task"));
        }
        hasDelayTask = false;
    }

    /**
     * 是否正在传输
     *
     * @return 正在传输
     */
    public boolean isTransfering() {
        return taskSeq >= 0 && !isEmpty();
    }

    /**
     * 当前任务结束: 出错则停止全部任务,成功则延时开始下一任务,全部完成后通知上层
     *
     * @param error transfer error
     */
    @Override
    public void next(TransferError error) {
        // The task that just finished is always the head, so it is removed before deciding what
        // follows.
        poll();
        // Any nonzero code stops and clears the remaining tasks, then passes the same error
        // upstream.
        if (error.code != 0) {
            stopTransfer();
            if (iNextTask != null) {
                iNextTask.next(error);
                return;
            }
        } else {
            // More tasks remain, so the next one starts after the delay; the flag lets a stop in
            // between report the cancel.
            if (peek() != null) {
                hasDelayTask = true;
                mDelayHandler.postDelayed(this::startTransfer, delayTask);
                return;
            }
            // The last task succeeded: the queue goes back to idle and reports code 0 upstream.
            taskSeq = -1;
            onTransferLog(TransferError.describeCode(0));
            if (iNextTask != null) {
                iNextTask.next(new TransferError(0));
            }
        }
    }


    @Override
    public void onLog(String content) {
        if (mOnTransferLogCallback != null) {
            mOnTransferLogCallback.onLog(content);
        }
    }

    @Override
    public void onTransferLog(String msg) {
        LogUtils.d(TAG + " msg:" + msg);
        if (mOnTransferLogCallback != null) {
            mOnTransferLogCallback.onLog(msg);
        }
    }

    @Override
    public void setINextTask(OnUpgradeUnfinishedListener iValue) {
        this.iNextTask = iValue;
    }

    public void setOnTaskChangeCallback(OnTransferResultListener onTaskChangeCallback) {
        mOnTaskChangeCallback = onTaskChangeCallback;
    }

    @Override
    public void setOnTransferLogCallback(OnLogListener onTransferLogCallback) {
        mOnTransferLogCallback = onTransferLogCallback;
    }

    @Override
    public void startTransfer() {
        hasDelayTask = false;
        TransferTask tx = peek();
        if (tx == null) {
            return;
        }
        // The first start moves taskSeq from -1 to 0, so it matches the index of that file in
        // taskSizes.
        taskSeq++;
        onTransferLog("----Transfer num" + taskSeq);
        if (this.mOnTaskChangeCallback != null) {
            mOnTaskChangeCallback.onTransferResult(tx, taskSeq);
        }
        tx.startTransfer();
    }

    @Override
    public void stopTransfer() {
        resetTransfer();
    }

    @Override
    public boolean add(TransferTask iTransfer) {
        // Both links send the task's completion, progress and log lines through this queue; put
        // below sets only the completion link.
        iTransfer.setINextTask(this);
        iTransfer.setOnTransferLogCallback(this);
        return super.add(iTransfer);
    }

    @Override
    public void put(TransferTask iTransfer) throws InterruptedException {
        iTransfer.setINextTask(this);
        super.put(iTransfer);
    }

    @Override
    public void next(TransferProgress progress) {
        long currentProgress = completedSize();//之前任务总大小
        currentProgress += currentFileSize() * progress.getIndex() / 100;
        // Overall percent: with sizes {8, 4} KB and the second task at 50%, 8 + 4*50/100 = 10 KB
        // and 10*100/12 = 83; totalSize must be nonzero, so the sizes must be calculated first.
        int total = (int) (currentProgress * 100 / totalSize);
        LogUtils.d(TAG + " Transfer progress:" + total + " transferedSize:" + currentProgress + " totalSize:" + totalSize + " currentNum:" + (taskSeq + 1)  + " totalNum:" + taskSizes.length);
        LogUtils.d(TAG + " iNextTask != null " + (iNextTask != null));
        if (iNextTask != null) {
            // The task number is reported 1-based, out of the count of recorded sizes.
            TransferProgress transferProgress = new TransferProgress(total, currentProgress, totalSize, taskSeq+1, taskSizes.length);
            iNextTask.next(transferProgress);
        }
    }

    /**
     * 音乐文件
     */
    public static class MusicTaskFactory implements TransferTaskFactory {
        private final SDCardBean sdCardBean;
        private List<String> paths;

        /**
         * Building the factory recomputes the shared static sizes in path order, which is also the
         * order the tasks are queued in.
         */
        public MusicTaskFactory(SDCardBean sdCard, List<String> paths) {
            this.sdCardBean = sdCard;
            this.paths = paths;
            calculateAllFilesSize(paths);
        }

        @Override
        public TransferTask createTransferTask() {
            if (paths == null || paths.isEmpty()) {
                LogUtils.e("MusicFactory create paths == null || isEmpty");
                return null;
            }
            // Capacity equals the path count, so each add below fits.
            TransferTaskQueue taskQueue = new TransferTaskQueue(paths.size());
            for (String s : paths) {
                taskQueue.add(new FileTransferTask(JLWatchSystemManager.getInstance().getJlWatchOp(), sdCardBean, s));
            }
            return taskQueue;
        }

    }

    public static class QueueTaskFactory implements TransferTaskFactory {
        private final TransferTaskFactory factory;

        public QueueTaskFactory(TransferTaskFactory factory) {
            this.factory = factory;
        }

        @Override
        public TransferTask createTransferTask() {
            // The wrapped factory must return a TransferTaskQueue, or this cast throws
            // ClassCastException.
            return (TransferTaskQueue) factory.createTransferTask();
        }
    }

}
