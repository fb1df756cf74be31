// Stand-in for Realtek's rtk-dfu BaseDfuTask (the SDK is not served): the state a DFU task shares with its subclasses.
package com.realsil.sdk.dfu.internal.base;

import android.content.Context;

import com.realsil.sdk.dfu.image.stream.BaseBinInputStream;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.y.DfuCallback;

import java.io.IOException;
import java.util.List;

public abstract class BaseDfuTask {
    public static boolean DBG = false;
    protected Context mContext;
    protected DfuCallback mThreadCallback;
    protected final Object mConnectionLock = new Object();
    protected final Object mReadLock = new Object();
    protected volatile boolean isConnectedCallbackCome, mReadRequestCompleted, mAborted, initialized, imageFileLoaded;
    protected volatile boolean mWriteRetransFlag, mWriteRequestCompleted;
    protected volatile byte[] mReadRxData;
    protected volatile int mErrorState, mConnectionState;
    protected BaseBinInputStream mCurBinInputStream, mNextBinInputStream;
    protected List<BaseBinInputStream> pendingImageInputStreams;
    private final DfuConfig dfuConfig;
    private final DfuProgressInfo dfuProgressInfo = new DfuProgressInfo();

    public BaseDfuTask(Context context, DfuConfig dfuConfig, DfuCallback callback) {
        mContext = context;
        this.dfuConfig = dfuConfig;
        mThreadCallback = callback;
    }

    public void initialize() {
        mErrorState = 0;
        mAborted = false;
    }

    public int innerCheck() {
        return 0;
    }

    public void setConnectionState(int state) {
        mConnectionState = state;
    }

    public DfuConfig getDfuConfig() {
        return dfuConfig;
    }

    public DfuProgressInfo getDfuProgressInfo() {
        return dfuProgressInfo;
    }

    public void waitUntilDisconnected() {
        setConnectionState(0);
    }

    public void closeInputStream(BaseBinInputStream stream) {
        if (stream == null) return;
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }
}
