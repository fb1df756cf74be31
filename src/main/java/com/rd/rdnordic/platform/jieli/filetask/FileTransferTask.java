/*
 * Uploads one local file to a JieLi watch through createWatchFile and reports through next(...):
 * whole-percent progress with byte counts, then success or failure from the stop code.
 * stopTransfer sends a single user stop and mutes every later progress and stop callback of that
 * run. startTransfer clears that flag, so the task can be started again.
 */
package com.rd.rdnordic.platform.jieli.filetask;

import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener;
import com.jieli.jl_filebrowse.bean.SDCardBean;
import com.rd.rdnordic.platform.jieli.AbstractTransferTask;
import com.rd.rdnordic.platform.jieli.JieLiWatchOp;
import com.rd.rdnordic.platform.jieli.TransferError;
import com.rd.rdnordic.platform.jieli.TransferProgress;

import java.io.File;

/**
 * Sends one file (e.g. a music file) to the storage of a JieLi watch.
 */
public class FileTransferTask extends AbstractTransferTask {
    private final JieLiWatchOp watchOp;
    private final SDCardBean sdCardBean;
    private final String filePath;
    private boolean stopped = false;

    public FileTransferTask(JieLiWatchOp watchOp, SDCardBean sdCardBean, String filePath) {
        this.watchOp = watchOp;
        this.sdCardBean = sdCardBean;
        this.filePath = filePath;
    }

    @Override
    public String getName() {
        return new File(filePath).getName();
    }

    @Override
    public void startTransfer() {
        stopped = false;
        // Any missing input ends the run with CODE_INVALID_PARAM before the watch is called;
        // sdCardBean is only checked here and is not passed on.
        if (watchOp == null || sdCardBean == null || !new File(filePath).exists()) {
            next(new TransferError(TransferError.CODE_INVALID_PARAM));
            return;
        }
        final long totalSize = new File(filePath).length();
        watchOp.createWatchFile(filePath, true, new OnFatFileProgressListener() {
            @Override
            public void onStart(String path) {
                onTransferLog("start transfer " + path);
            }

            @Override
            public void onProgress(float progress) {
                if (!stopped) {
                    // Bytes sent are derived from the percent: a 2000-byte file at 25.0 reports 25
                    // and 500.
                    next(new TransferProgress((int) progress, totalSize, (long) (totalSize * progress / 100), 0, 0));
                }
            }

            @Override
            public void onStop(int code) {
                if (!stopped) {
                    next(new TransferError(code == 0 ? TransferError.CODE_SUCCESS : TransferError.CODE_FAIL));
                }
            }
        });
    }

    @Override
    public void stopTransfer() {
        // A second stop is a no-op, so only one CODE_USER_STOP is emitted.
        if (stopped) return;
        stopped = true;
        next(new TransferError(TransferError.CODE_USER_STOP));
    }
}
