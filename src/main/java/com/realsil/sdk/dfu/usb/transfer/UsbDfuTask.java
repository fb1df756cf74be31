/*
 * Runs a firmware update over USB. It connects with endpoint addresses taken from the config,
 * loads image files into a list of input streams, and sends data and typed commands with retry and
 * error codes. One callback object, registered on the connection when it is first fetched, hands
 * results to waiting threads. State changes wake connect() through mConnectionLock. Parsed replies
 * are routed by type: read data goes to mReadLock, status goes to responseLock via lastStatusFlag,
 * and progress goes to notifyProgress(). loadImageFiles() must fill pendingImageInputStreams
 * before prepareCurrentFile() picks the current and next streams, and it keeps two progress
 * objects in step: the base class's getDfuProgressInfo() and the USB-side progressInfo.
 */
package com.realsil.sdk.dfu.usb.transfer;

import android.content.Context;

import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.dfu.DfuException;
import com.realsil.sdk.dfu.exception.OtaException;
import com.realsil.sdk.dfu.image.FirmwareLoaderX;
import com.realsil.sdk.dfu.image.LoadParams;
import com.realsil.sdk.dfu.image.stream.BaseBinInputStream;
import com.realsil.sdk.dfu.internal.base.BaseDfuTask;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.usb.connection.UsbCallback;
import com.realsil.sdk.dfu.usb.connection.UsbConnection;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * usb task define
 */
public abstract class UsbDfuTask extends BaseDfuTask {
    /**
     * Monitor on which the receive callback publishes lastStatusFlag and wakes waiters; reply
     * types 5, 3 and 10 each notify it.
     */
    public Object responseLock = new Object();
    /**
     * USB-side progress, kept in step with getDfuProgressInfo() by loadImageFiles() and
     * prepareCurrentFile(); type-4 replies update its sent-byte count.
     */
    public DfuProgressInfo progressInfo;
    /**
     * Reset to null at the start of writeData() and sendCommand().
     */
    public volatile byte[] writeResponse = null;
    /**
     * Set true by a type-5 reply and false by type 3 or 10, always under responseLock.
     */
    public boolean lastStatusFlag;
    // default USB endpoint addresses, replaced from the config in initialize()
    public int inEndPointAddr = 0x82;
    public int outEndPointAddr = 2;

    /**
     * Created lazily by getConnection(); use that getter rather than this field, which may still
     * be null.
     */
    public UsbConnection connection;

    /**
     * Single listener for both connection-state changes and incoming data; it passes results to
     * waiting threads through the three monitors.
     */
    public UsbCallback connectionCallback = new UsbCallback() {
        @Override
        public void onConnectionStateChanged(int state) {
            super.onConnectionStateChanged(state);
            // States 768 and 0 both mark the callback as arrived and wake connect(), which then
            // tells success from failure by comparing mConnectionState with 515.
            switch (state) {
                case 768:
                    synchronized (mConnectionLock) {
                        isConnectedCallbackCome = true;
                        mConnectionLock.notifyAll();
                    }
                    break;
                case 0:
                    synchronized (mConnectionLock) {
                        isConnectedCallbackCome = true;
                        mConnectionLock.notifyAll();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onDataReceived(byte[] data) {
            super.onDataReceived(data);

            // Replies shorter than four bytes parse to null and are dropped.
            ResponsePacket response = ResponsePacket.parse(data);
            if (response == null) return;
            switch (response.type) {
                case 4:
                    // progress report: bytes already received by the device
                    ByteBuffer buffer = ByteBuffer.wrap(response.payload);
                    buffer.order(ByteOrder.LITTLE_ENDIAN);

                    // Shorter payloads leave progress unchanged; for example, payload 00 10 00 00
                    // sets bytes sent to 4096.
                    if (buffer.remaining() >= 4) {
                        int offset = buffer.getInt(0);
                        getProgressInfo().setBytesSent(offset);
                        notifyProgress();
                    }
                    break;
                case 1:
                    // The whole raw reply, header included, is kept for the reader; the flag is
                    // set under mReadLock before notifyAll, so a reader checking it under that
                    // lock cannot miss the wake-up.
                    mReadRxData = data;
                    synchronized (mReadLock) {
                        mReadRequestCompleted = true;
                        mReadLock.notifyAll();
                    }
                    break;
                case 2:
                    // ignored
                    break;
                case 5:
                    // Success status for the pending operation.
                    synchronized (responseLock) {
                        lastStatusFlag = true;
                        responseLock.notifyAll();
                    }
                    break;
                case 3:
                    // The fixed error code 517 is set before the waiter is woken, so it sees the
                    // code on waking.
                    mErrorState = 517;
                    synchronized (responseLock) {
                        lastStatusFlag = false;
                        responseLock.notifyAll();
                    }
                    break;
                case 10:
                    buffer = ByteBuffer.wrap(response.payload);
                    buffer.order(ByteOrder.LITTLE_ENDIAN);
                    if (buffer.remaining() >= 4) {
                        // Device-supplied error code, read little-endian from the first four
                        // payload bytes; with a shorter payload mErrorState keeps its earlier
                        // value, but the waiter is still woken with failure.
                        mErrorState = buffer.getInt(0);
                    }

                    ZLogger.v(String.format("mErrorState=0x%04X", mErrorState));
                    synchronized (responseLock) {
                        lastStatusFlag = false;
                        responseLock.notifyAll();
                    }
                    break;
                // Any type not listed is treated like type 1 and handed to the reader.
                default:
                    mReadRxData = data;
                    synchronized (mReadLock) {
                        mReadRequestCompleted = true;
                        mReadLock.notifyAll();
                    }
                    break;
            }
        }
    };

    /**
     * initialize() runs inside the constructor, so the connection is fetched and the callback
     * registered before any caller can connect.
     */
    public UsbDfuTask(Context context, DfuConfig dfuConfig, UsbDfuCallback callback) {
        super(context, dfuConfig, callback);

        initialize();
    }

    /**
     * Returns 0 on success or an error code: 259 if the wait was interrupted, 260 if no state
     * callback came within 32 s, and 264 if one came but the state is not 515. A connection that
     * reports already connected returns 0 at once.
     */
    public int connect(String address) {
        setConnectionState(256);
        mErrorState = 0;
        // Cleared before connecting, so a callback from an earlier attempt cannot end the wait
        // below.
        isConnectedCallbackCome = false;

        if (DBG) {
            ZLogger.d("Connecting to device..." + address);
        }

        int isUsbConnected = getConnection().connect(address,
                inEndPointAddr,
                outEndPointAddr);
        if (isUsbConnected == 1) { // already connected
            ZLogger.d("already connected");
            return 0;
        }

        try {
            synchronized (mConnectionLock) {
                // Checked under the lock, so a callback that fires between the connect call and
                // here is not missed; missing it would stretch the wait to the full 32 s.
                if (!isConnectedCallbackCome
                        && mErrorState == 0) {
                    if (DBG) {
                        ZLogger.d("wait for connect gatt for 32000 ms");
                    }
                    // A wait can also end without a notify; the checks below decide the outcome
                    // from the flags and state, not from how the wait ended.
                    mConnectionLock.wait(32000L);
                }
            }
        } catch (InterruptedException e) {
            ZLogger.e("Sleeping interrupted : " + e.toString());
            mErrorState = 259;
        }

        if (mErrorState == 0) {
            if (!isConnectedCallbackCome) {
                ZLogger.w("wait for connect, but can not connect with no callback");
                mErrorState = 260;
            } else if (mConnectionState != 515) {
                ZLogger.w("connect with some error, please check. mConnectionState="
                        + mConnectionState);
                mErrorState = 264;
            }
        }

        if (mErrorState == 0) {
            if (DBG) {
                ZLogger.v("connected the device which going to upgrade");
            }
        }

        return mErrorState;
    }

    /**
     * terminateReason is only logged; unlike disconnect2(), this neither changes the state nor
     * waits.
     */
    public void terminateConnection(int terminateReason) {
        if (DBG) {
            ZLogger.d(String.format("terminateConnection, error = 0x%04X",
                    terminateReason));
        }

        getConnection().disconnect();
    }

    public boolean isRunning() {
        return !mAborted;
    }

    /**
     * initialize related to usb device initialization
     */
    @Override
    public void initialize() {
        // Base initialization runs first; the config's endpoint addresses then replace the
        // defaults before any connect().
        super.initialize();

        progressInfo = new DfuProgressInfo();
        lastStatusFlag = false;

        inEndPointAddr = getDfuConfig().getUsbEndPointInAddr();
        outEndPointAddr = getDfuConfig().getUsbEndPointOutAddr();

        // Called for its side effect: it creates the connection and registers connectionCallback.
        getConnection();

        initialized = true;
        ZLogger.d("initialize success");
    }

    @Override
    public int innerCheck() {
        int result = super.innerCheck();
        if (result != 0) {
            return result;
        }

        // Registers connectionCallback again each time the base checks pass, in addition to the
        // registration made when the connection was created.
        getConnection().registerCallback(connectionCallback);
        return 0;
    }

    /**
     * States 0 and 1280 count as already disconnected and return at once; with a connection, the
     * state becomes 1024 and the call blocks in waitUntilDisconnected(); without one, the state
     * goes straight to 0.
     */
    public void disconnect2() {
        if (mConnectionState == 0 || mConnectionState == 1280) {
            if (DBG) {
                ZLogger.d("already disconnect");
            }
            return;
        }
        if (connection != null) {
            setConnectionState(1024);

            if (DBG) {
                ZLogger.d("disconnect()");
            }

            connection.disconnect();
            waitUntilDisconnected();
        } else {
            if (DBG) {
                ZLogger.v("gatt == null");
            }

            setConnectionState(0);
        }
    }

    /**
     * Never returns null: it creates a fresh object when none exists.
     */
    public DfuProgressInfo getProgressInfo() {
        if (progressInfo == null) {
            progressInfo = new DfuProgressInfo();
        }

        return progressInfo;
    }

    /**
     * On first call, takes the connection from UsbConnection.getInstance and registers
     * connectionCallback on it; later calls return the cached field.
     */
    public UsbConnection getConnection() {
        if (connection == null) {
            connection = UsbConnection.getInstance(mContext);
            connection.registerCallback(connectionCallback);
        }

        return connection;
    }

    /**
     * Takes the index from getNextFileIndex() and falls back to 0 when it is out of range. It
     * records that index in both progress objects and initializes them from the stream's ids,
     * version and remaining size. It then sets mNextBinInputStream to the following stream, or
     * null after the last. For example, with 3 files, index 2 gives next null, and index 5 resets
     * to 0, giving next stream 1.
     */
    public void prepareCurrentFile() {
        // refresh current pack
        int maxFileCount = getDfuProgressInfo().getMaxFileCount();
        int currentUploadImageFileIndex = getDfuProgressInfo().getNextFileIndex();
        if (currentUploadImageFileIndex < 0
                || currentUploadImageFileIndex >= maxFileCount) {
            ZLogger.d("invalid mCurrentUploadImageFileIndex: " + currentUploadImageFileIndex
                    + ", reset to 0");
            // invalid, start from the first pack
            currentUploadImageFileIndex = 0;
        }
        getDfuProgressInfo().setCurrentFileIndex(currentUploadImageFileIndex);
        getProgressInfo().setCurrentFileIndex(currentUploadImageFileIndex);

        // When reached from loadImageFiles(), maxFileCount equals the list size, so the index is
        // in bounds; a null entry only logs and leaves progress uninitialized.
        mCurBinInputStream = pendingImageInputStreams.get(currentUploadImageFileIndex);
        if (mCurBinInputStream != null) {
            ZLogger.d(String.format("mCurBinInputStream's binId=0x%04X", mCurBinInputStream.getBinId()));
            getDfuProgressInfo().initialize(mCurBinInputStream.getBinId(),
                    mCurBinInputStream.getImageId(),
                    mCurBinInputStream.getImageVersion(),
                    mCurBinInputStream.remainSizeInBytes(),
                    getDfuConfig().isThroughputEnabled());

            getProgressInfo().initialize(mCurBinInputStream.getBinId(),
                    mCurBinInputStream.getImageId(),
                    mCurBinInputStream.getImageVersion(),
                    mCurBinInputStream.remainSizeInBytes(),
                    getDfuConfig().isThroughputEnabled());
        } else {
            ZLogger.w("mCurBinInputStream == null");
        }

        // point to next
        ++currentUploadImageFileIndex;

        if (currentUploadImageFileIndex < maxFileCount) {
            mNextBinInputStream = pendingImageInputStreams.get(currentUploadImageFileIndex);
        } else {
            mNextBinInputStream = null;
        }
    }

    public void loadImageFiles()
            throws DfuException {
        // Closes the previous current stream before the list is replaced.
        closeInputStream(mCurBinInputStream);
        // Section-size and version checks are always off here; the IC check follows the config.
        List<BaseBinInputStream> list = FirmwareLoaderX.loadImageFile(new LoadParams.Builder()
                .setPrimaryIcType(getDfuConfig().getPrimaryIcType())
                .fileLocation(getDfuConfig().getFileLocation())
                .setFilePath(getDfuConfig().getFilePath())
                .setFileSuffix(getDfuConfig().getFileSuffix())
                .with(mContext)
                .setFileIndicator(getDfuConfig().getFileIndicator())
                .setIcCheckEnabled(getDfuConfig().isIcCheckEnabled())
                .setSectionSizeCheckEnabled(false)
                .setVersionCheckEnabled(false)
                .build());
        pendingImageInputStreams = list;
        // A null or empty list throws OtaException with code 4097 before any file counts are set.
        if (pendingImageInputStreams == null || pendingImageInputStreams.size() <= 0) {
            ZLogger.w("pendingImageInputStreams == null || pendingImageInputStreams.size() <= 0");
            throw new OtaException("laod image file error", 4097);
        }

        // Both progress objects get the same count, which prepareCurrentFile() uses as its index
        // bound.
        getDfuProgressInfo().setMaxFileCount(pendingImageInputStreams.size());
        getProgressInfo().setMaxFileCount(pendingImageInputStreams.size());
        prepareCurrentFile();
        imageFileLoaded = true;
    }

    /**
     * Only a UsbDfuCallback receives the update; any other callback, or none, just logs.
     */
    public void notifyProgress() {
        if (mThreadCallback != null && (mThreadCallback instanceof UsbDfuCallback)) {
            ((UsbDfuCallback) mThreadCallback).onProgressChanged(getProgressInfo());
        } else {
            ZLogger.d("no ThreadCallback registed ");
        }
    }

    /**
     * Checks abort unless skipAbortCheck is set. Returns false without writing for null data or a
     * negative size, returns true after a successful write, and otherwise throws OtaException.
     */
    public boolean writeData(byte[] data, int size, boolean skipAbortCheck)
            throws DfuException {
        if (!skipAbortCheck && mAborted) {
            throw new OtaException("user aborted", 4128);
        }

        boolean result = false;
        int resendCount = 0;

        if (data == null || size < 0) {
            ZLogger.w("value == null || size < 0");
            return false;
        }

        writeResponse = null;

        mWriteRetransFlag = true;
        // Each pass writes once; any nonzero mErrorState after the write, including one left over
        // from before the call, ends the call with an OtaException carrying that code.
        while (mWriteRetransFlag) {
            mWriteRequestCompleted = false;

            // From the second pass on, sleeps one second and rechecks abort; an abort here throws
            // even when skipAbortCheck was set.
            if (resendCount > 0) {
                try {
                    if (BaseDfuTask.DBG) {
                        ZLogger.d("re-send command just wait a while");
                    }
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (mAborted) {
                    throw new OtaException("user aborted",
                            4128);
                }
            }

            result = getConnection().writeData(data, size);
            if (!result) {
                ZLogger.w("writePacket failed");
                mErrorState = 267;
                mWriteRetransFlag = true;
            } else {
                mWriteRequestCompleted = true;
                mWriteRetransFlag = false;
            }

            // After more than three resends with no error code, the code becomes 268.
            if (mErrorState == 0
                    && resendCount > 3) {
                ZLogger.e("send command reach max try time");
                // re-send command reached the max tries, failed
                mErrorState = 268;
            } else {
                resendCount++;
            }

            if (mErrorState != 0) {
                throw new OtaException("Error while send command",
                        mErrorState);
            }
        }

        return result;
    }

    /**
     * Same send-and-check pattern as writeData(), but through the connection's typed command call,
     * and abort is always checked; the loop ends when a send succeeds or an error code throws.
     */
    public boolean sendCommand(int type, byte[] value)
            throws DfuException {
        if (mAborted) {
            throw new OtaException("user aborted", 4128);
        }

        boolean result = false;
        int resendCount = 0;

        writeResponse = null;

        mWriteRequestCompleted = false;
        while (!mWriteRequestCompleted) {
            mWriteRequestCompleted = false;

            if (resendCount > 0) {
                try {
                    if (BaseDfuTask.DBG) {
                        ZLogger.v("re-send command just wait a while");
                    }
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (mAborted) {
                    throw new OtaException("user aborted",
                            4128);
                }
            }

            result = getConnection().sendCommand(type, value);
            if (!result) {
                ZLogger.w("writePacket failed");
                mErrorState = 267;
                mWriteRetransFlag = true;
            } else {
                mWriteRequestCompleted = true;
                mWriteRetransFlag = false;
            }

            if (mErrorState == 0
                    && resendCount > 3) {
                ZLogger.e("send command reach max try time");
                // re-send command reached the max tries, failed
                mErrorState = 268;
            } else {
                resendCount++;
            }

            if (mErrorState != 0) {
                throw new OtaException("Error while send command",
                        mErrorState);
            }
        }

        return result;
    }

    /**
     * True when bit 0x800 is clear, so 0x001 gives true and 0x801 gives false.
     */
    public boolean isFlagClear(int properties) {
        if ((properties & 0x800) == 0) {
            return true;
        }
        return false;
    }
}
