/*
 * Runs on its own thread, wrapping each FatFile in a WatchInfo until the list ends or the thread
 * is interrupted, then posts the outcome to the main looper. onStart is called on the worker
 * thread and onFinish on the main thread, both with this thread's id. onSuccess gets the list only
 * when no interrupt was seen.
 */
package com.rd.rdnordic.platform.jieli;

import android.os.Handler;
import android.os.Looper;

import com.jieli.jl_fatfs.model.FatFile;
import com.jieli.jl_rcsp.interfaces.listener.ThreadStateListener;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.rd.rdnordic.bean.other.WatchInfo;

import java.util.ArrayList;

/**
 * Builds the watch face list of a JieLi watch from its watch files, off the main thread.
 */
public class RcspCommandRelay extends Thread {
    private final JieLiWatchOp watchOp;
    private final ArrayList<FatFile> watchFiles;
    private final OnWatchOpCallback<ArrayList<WatchInfo>> callback;
    private final ThreadStateListener stateListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RcspCommandRelay(JieLiWatchOp watchOp, ArrayList<FatFile> watchFiles,
                            OnWatchOpCallback<ArrayList<WatchInfo>> callback, ThreadStateListener stateListener) {
        this.watchOp = watchOp;
        this.watchFiles = watchFiles;
        this.callback = callback;
        this.stateListener = stateListener;
    }

    @Override
    public void run() {
        long id = getId();
        if (stateListener != null) stateListener.onStart(id);
        ArrayList<WatchInfo> result = new ArrayList<>();
        // A null file list yields an empty result, still delivered through onSuccess.
        if (watchFiles != null) {
            for (FatFile fatFile : watchFiles) {
                if (isInterrupted()) break;
                result.add(new WatchInfo(fatFile));
            }
        }
        // Read once on the worker, because the posted lambda runs on the main thread after this
        // method returns.
        boolean interrupted = isInterrupted();
        mainHandler.post(() -> {
            if (!interrupted && callback != null) callback.onSuccess(result);
            if (stateListener != null) stateListener.onFinish(id);
        });
    }
}
