/*
 * Runs one file decode on a background thread: run checks the manager and both paths, reports a
 * failure through the state callback with a negative code, or else passes the paths to the
 * manager's native decoder, and then gives the finish listener this thread's id.
 */
package com.jieli.jl_audio_decode.tool;

import android.text.TextUtils;

import com.jieli.jl_audio_decode.callback.OnStateCallback;
import com.jieli.jl_audio_decode.callback.OnThreadFinishListener;

import java.io.File;

public class DecodeFileThread extends Thread {
    private final BaseManager mManager;
    private final OnStateCallback mCallback;
    private final OnThreadFinishListener mThreadListener;
    private final String inFile;
    private final String outFile;

    public DecodeFileThread(BaseManager manager, String in, String out,
                            OnStateCallback callback, OnThreadFinishListener threadListener) {
        this.mManager = manager;
        this.inFile = in;
        this.outFile = out;
        this.mCallback = callback;
        this.mThreadListener = threadListener;
    }

    @Override
    public void run() {
        if (mManager == null) {
            if (mCallback != null) {
                mCallback.onError(-1, "Invalid parameter");
            }
        } else {
            File file = TextUtils.isEmpty(inFile) ? null : new File(inFile);
            // The empty check on inFile runs first, so file is never used while null; the output
            // path is only checked for being empty, not for existing.
            if (TextUtils.isEmpty(inFile) || TextUtils.isEmpty(outFile) || !file.exists() || !file.isFile()) {
                if (mCallback != null) {
                    mCallback.onError(-2, "file not exist.");
                }

            } else {
                // The call runs on this thread, so the finish notice below comes only after it
                // returns.
                mManager.nativeDecodeFile(inFile, outFile);
            }

        }
        // Reached on every path that returns normally, including both error cases, so the listener
        // hears about each run, failed or not, keyed by getId().
        if (mThreadListener != null) {
            mThreadListener.onThreadFinish(getId());
        }
    }
}
