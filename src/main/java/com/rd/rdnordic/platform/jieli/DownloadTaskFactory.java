/*
 * Wraps one watch-to-phone file read in a chain task. The nested BaseTaskStep only holds the watch
 * handle, card, file entry and target folder, and build creates a DownloadStep. That step calls
 * readFileFromDevice and turns its callbacks into next(...) results: whole-percent progress,
 * success carrying the local path, failure, or a single user stop on cancel.
 */
package com.rd.rdnordic.platform.jieli;

import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener;
import com.jieli.jl_filebrowse.bean.FileStruct;
import com.jieli.jl_filebrowse.bean.SDCardBean;

import java.io.File;

/**
 * Builds the task that reads one file from the storage of a JieLi watch into a local folder.
 */
public class DownloadTaskFactory {

    /**
     * Shares its simple name with the package's BaseTaskStep; inside this file the plain name
     * means this nested class.
     */
    public static class BaseTaskStep {
        private final JieLiWatchOp watchOp;
        private final SDCardBean sdCardBean;
        private final FileStruct fileStruct;
        private final String saveDir;

        public BaseTaskStep(JieLiWatchOp watchOp, SDCardBean sdCardBean, FileStruct fileStruct, String saveDir) {
            this.watchOp = watchOp;
            this.sdCardBean = sdCardBean;
            this.fileStruct = fileStruct;
            this.saveDir = saveDir;
        }

        public ChainTask build() {
            return new DownloadStep(watchOp, sdCardBean, fileStruct, saveDir);
        }
    }

    /**
     * Fully qualified, so the superclass is the package-level BaseTaskStep and not the nested
     * class above.
     */
    private static class DownloadStep extends com.rd.rdnordic.platform.jieli.BaseTaskStep {
        private final JieLiWatchOp watchOp;
        private final SDCardBean sdCardBean;
        private final FileStruct fileStruct;
        private final String savePath;
        private boolean cancelled = false;

        DownloadStep(JieLiWatchOp watchOp, SDCardBean sdCardBean, FileStruct fileStruct, String saveDir) {
            this.watchOp = watchOp;
            this.sdCardBean = sdCardBean;
            this.fileStruct = fileStruct;
            // The local path is the folder, the platform separator and the watch file name; for
            // example, folder dl and file face.bin give dl/face.bin, with no separator trimmed.
            this.savePath = saveDir + File.separator + fileStruct.getName();
        }

        @Override
        public void execute() {
            cancelled = false;
            watchOp.readFileFromDevice(sdCardBean, fileStruct, savePath, new OnFatFileProgressListener() {
                @Override
                public void onStart(String filePath) {
                }

                @Override
                public void onProgress(float progress) {
                    // The float percent is truncated, so 42.9 reports 42; the other progress
                    // fields are zero.
                    if (!cancelled) next(new TransferProgress((int) progress, 0, 0, 0, 0));
                }

                @Override
                public void onStop(int code) {
                    if (cancelled) return;
                    // Any nonzero stop code maps to CODE_FAIL; only a success carries savePath as
                    // its result.
                    TransferError result = new TransferError(code == 0 ? TransferError.CODE_SUCCESS : TransferError.CODE_FAIL);
                    if (code == 0) result.setResult(savePath);
                    next(result);
                }
            });
        }

        @Override
        public void cancel() {
            // A repeated cancel is a no-op. After the first one, the read's own progress and stop
            // callbacks are dropped, so CODE_USER_STOP is the last result.
            if (cancelled) return;
            cancelled = true;
            next(new TransferError(TransferError.CODE_USER_STOP));
        }

        @Override
        public String getName() {
            return fileStruct.getName();
        }
    }
}
