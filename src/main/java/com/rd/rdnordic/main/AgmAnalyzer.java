/*
 * Turns raw BLE notification bytes from a watch into typed protocol beans and drives a
 * step-by-step history sync. analyzeData appends each notification to rawBuffer until a whole
 * 0xED-headed frame is present, then picks a bean from the first two payload bytes. Some records
 * span several frames and build up in their own buffers until the continuation flag clears. A sync
 * starts with a total-size frame: analyzeSyncCommand records each type's part count, and
 * continueSync requests the next length or part and reports progress to BleAgmListener. A 10
 * second Handler timeout ends a stalled sync, and watch-info frames set the flags that decide
 * which optional types are fetched.
 */
package com.rd.rdnordic.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rd.rdnordic.RDNordicSendUtils;
import com.rd.rdnordic.bean.agreement.AIWatchDailRespBean;
import com.rd.rdnordic.bean.agreement.AliAgentCertStateRespBean;
import com.rd.rdnordic.bean.agreement.AllDayGpsBean;
import com.rd.rdnordic.bean.agreement.DeviceMacBean;
import com.rd.rdnordic.bean.agreement.DeviceVapourModeBean;
import com.rd.rdnordic.bean.agreement.DeviceVapourPowerBean;
import com.rd.rdnordic.bean.agreement.DeviceVapourRemainingBean;
import com.rd.rdnordic.bean.agreement.ImsiInfoRespBean;
import com.rd.rdnordic.bean.agreement.ModuleStatusBean;
import com.rd.rdnordic.bean.agreement.NordicAddBookPushBean;
import com.rd.rdnordic.bean.agreement.NordicAlarmClockBean;
import com.rd.rdnordic.bean.agreement.NordicAliAgentBean;
import com.rd.rdnordic.bean.agreement.NordicAskDebugBean;
import com.rd.rdnordic.bean.agreement.NordicAtitudePressureBean;
import com.rd.rdnordic.bean.agreement.NordicBSAutoMonitorBean;
import com.rd.rdnordic.bean.agreement.NordicBSCalibrationBean;
import com.rd.rdnordic.bean.agreement.NordicBTInfo;
import com.rd.rdnordic.bean.agreement.NordicBatteryBean;
import com.rd.rdnordic.bean.agreement.NordicBean;
import com.rd.rdnordic.bean.agreement.NordicBlePhoneCallBean;
import com.rd.rdnordic.bean.agreement.NordicBoBean;
import com.rd.rdnordic.bean.agreement.NordicBoPartBean;
import com.rd.rdnordic.bean.agreement.NordicBpBean;
import com.rd.rdnordic.bean.agreement.NordicBpPartBean;
import com.rd.rdnordic.bean.agreement.NordicBreatheBean;
import com.rd.rdnordic.bean.agreement.NordicBreathePartBean;
import com.rd.rdnordic.bean.agreement.NordicBreatheSetInfoBean;
import com.rd.rdnordic.bean.agreement.NordicBrightTimeListBean;
import com.rd.rdnordic.bean.agreement.NordicBsBean;
import com.rd.rdnordic.bean.agreement.NordicBsMeasureBean;
import com.rd.rdnordic.bean.agreement.NordicBsPartBean;
import com.rd.rdnordic.bean.agreement.NordicCameraBean;
import com.rd.rdnordic.bean.agreement.NordicEcgBean;
import com.rd.rdnordic.bean.agreement.NordicEcgPartBean;
import com.rd.rdnordic.bean.agreement.NordicEcgSetBean;
import com.rd.rdnordic.bean.agreement.NordicEcgSetInfoBean;
import com.rd.rdnordic.bean.agreement.NordicFileStartBean;
import com.rd.rdnordic.bean.agreement.NordicFindPhoneBean;
import com.rd.rdnordic.bean.agreement.NordicFirmComBean;
import com.rd.rdnordic.bean.agreement.NordicFirmversionBean;
import com.rd.rdnordic.bean.agreement.NordicGpsTimeFrequencyBean;
import com.rd.rdnordic.bean.agreement.NordicHeartRateBean;
import com.rd.rdnordic.bean.agreement.NordicHeartRatePartBean;
import com.rd.rdnordic.bean.agreement.NordicMenstrualCycleBean;
import com.rd.rdnordic.bean.agreement.NordicMetBean;
import com.rd.rdnordic.bean.agreement.NordicMetPartBean;
import com.rd.rdnordic.bean.agreement.NordicMusicBean;
import com.rd.rdnordic.bean.agreement.NordicNotificationAppBean;
import com.rd.rdnordic.bean.agreement.NordicQrCodeAppListBean;
import com.rd.rdnordic.bean.agreement.NordicSetBleInfoBean;
import com.rd.rdnordic.bean.agreement.NordicSingleWatchDialBean;
import com.rd.rdnordic.bean.agreement.NordicSleepBean;
import com.rd.rdnordic.bean.agreement.NordicSportPartBean;
import com.rd.rdnordic.bean.agreement.NordicStepBean;
import com.rd.rdnordic.bean.agreement.NordicStepPartBean;
import com.rd.rdnordic.bean.agreement.NordicSyncBean;
import com.rd.rdnordic.bean.agreement.NordicTakeMedicineBean;
import com.rd.rdnordic.bean.agreement.NordicTempBean;
import com.rd.rdnordic.bean.agreement.NordicTempPartBean;
import com.rd.rdnordic.bean.agreement.NordicUnitBean;
import com.rd.rdnordic.bean.agreement.NordicVapourPartBean;
import com.rd.rdnordic.bean.agreement.NordicWatchDialBean;
import com.rd.rdnordic.bean.agreement.NordicWatchInfoBean;
import com.rd.rdnordic.bean.agreement.NordicWatchMusicBean;
import com.rd.rdnordic.bean.agreement.NordicWatchSettingBean;
import com.rd.rdnordic.bean.agreement.NordicWatchSettingPushBean;
import com.rd.rdnordic.bean.agreement.PayCertStateBean;
import com.rd.rdnordic.bean.agreement.PhotoAlbumResolutionRespBean;
import com.rd.rdnordic.bean.agreement.RemoteControlAsrBean;
import com.rd.rdnordic.bean.agreement.RemoteControlListBean;
import com.rd.rdnordic.bean.agreement.SmsFastReplyBean;
import com.rd.rdnordic.bean.agreement.WatchControl3DNaviBean;
import com.rd.rdnordic.bean.agreement.WatchRecordTypeBean;
import com.rd.rdnordic.bean.agreement.WeatherRespBean;
import com.rd.rdnordic.bean.agreement.WriteMacRespBean;
import com.rd.rdnordic.bean.other.NordicWatchPushBean;
import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdnordic.listener.BleAgmListener;
import com.rd.rdnordic.listener.RDWatchPushDialListener;
import com.rd.rdnordic.listener.RDWatchPushFileListener;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

/**
 * Instances keep state between analyzeData calls: partial frames, part-built records, and sync
 * counters and flags persist until a record completes, a sync finishes or times out, or release is
 * called.
 */
public class AgmAnalyzer {

    /**
     * Prefix for the verbose progress logs written by getSyncProgress.
     */
    private final String logTag = "RDAgmAnalysisUtils";

    /**
     * Collects notification bytes until the length in the frame header is satisfied; it is cleared
     * once a full frame is taken, on a bad header, and on any exception while parsing.
     */
    private final ByteArrayOutputStream rawBuffer = new ByteArrayOutputStream();
    /**
     * One buffer per history type; each gathers the bytes after packet offset 8 from the frames of
     * one part until the continuation flag clears, and is reset when the part completes, when its
     * type reports zero parts, and when a sync begins.
     */
    private final ByteArrayOutputStream stepPartBuffer = new ByteArrayOutputStream();
    private final ByteArrayOutputStream sleepBuffer = new ByteArrayOutputStream();
    private final ByteArrayOutputStream heartBuffer = new ByteArrayOutputStream();
    private final ByteArrayOutputStream bpBuffer = new ByteArrayOutputStream();
    private final ByteArrayOutputStream boBuffer = new ByteArrayOutputStream();
    private final ByteArrayOutputStream sportBuffer = new ByteArrayOutputStream();
    private final ByteArrayOutputStream tempBuffer = new ByteArrayOutputStream();
    private final ByteArrayOutputStream ecgBuffer = new ByteArrayOutputStream();
    private final ByteArrayOutputStream breatheBuffer = new ByteArrayOutputStream();
    private final ByteArrayOutputStream bsBuffer = new ByteArrayOutputStream();
    private final ByteArrayOutputStream metBuffer = new ByteArrayOutputStream();
    /**
     * Built up the same way but outside the sync sequence, so a completed record here does not
     * request anything further.
     */
    private final ByteArrayOutputStream aliAgentBuffer = new ByteArrayOutputStream();

    /**
     * These buffers are reset only when their own record completes, not by resetBuffers.
     */
    private final ByteArrayOutputStream smsBuffer = new ByteArrayOutputStream();
    private final ByteArrayOutputStream gpsBuffer = new ByteArrayOutputStream();
    private final ByteArrayOutputStream vapourBuffer = new ByteArrayOutputStream();

    /**
     * Capability flags copied from the last watch-info frame by applyWatchInfo; continueSync
     * queries an optional history type only when its flag is true, so before any watch-info frame
     * arrives, a sync covers only step, sleep, sport and heart data.
     */
    private boolean hasBp = false;
    private boolean hasBo = false;
    private boolean hasTemp = false;
    private boolean hasEcg = false;
    private boolean hasBreathe = false;
    private boolean hasBs = false;
    private boolean hasMet = false;
    private boolean hasVapour = false;

    /**
     * Set by the first total-size header and cleared by finishSync or the timeout; while true,
     * repeated headers are ignored so a sync cannot restart halfway.
     */
    private boolean headerReceived = false;
    /**
     * Total part count announced in the header; getSyncProgress divides by it, and continueSync
     * ends the sync at once when it is zero or less.
     */
    private int totalSize = 0;
    /**
     * Chooses between continueSync's two paths: the full ordered sync, or fetching only the parts
     * still pending.
     */
    private boolean syncActive = false;

    /**
     * For each type, Max is the part count the watch reported, Index counts parts requested so
     * far, and Known records that the length reply has arrived; resetSyncState zeroes every
     * triple.
     */
    private int stepIndex = 0;
    private int stepMax = 0;
    private boolean stepKnown = false;

    private int sleepIndex = 0;
    private int sleepMax = 0;
    private boolean sleepKnown = false;

    private int heartIndex = 0;
    private int heartMax = 0;
    private boolean heartKnown = false;

    private int bpIndex = 0;
    private int bpMax = 0;
    private boolean bpKnown = false;

    private int spareIndex = 0;
    private int spareMax = 0;
    private boolean boKnown = false;

    private int boIndex = 0;
    private int boMax = 0;

    private boolean syncCancelled = false;

    private int sportIndex = 0;
    private int sportMax = 0;
    private boolean sportKnown = false;

    private int tempIndex = 0;
    private int tempMax = 0;
    private boolean tempKnown = false;

    private int ecgIndex = 0;
    private int ecgMax = 0;
    private boolean ecgKnown = false;

    private int breatheIndex = 0;
    private int breatheMax = 0;
    private boolean breatheKnown = false;

    private int bsIndex = 0;
    private int bsMax = 0;
    private boolean bsKnown = false;

    private int metIndex = 0;
    private int metMax = 0;
    private boolean metKnown = false;

    private int vapourIndex = 0;
    private int vapourMax = 0;
    private boolean vapourKnown = false;

    private BleAgmListener agmListener;
    private RDWatchPushDialListener dialListener;
    private RDWatchPushFileListener fileListener;
    private final SyncTimeoutHandler timeoutHandler;
    private byte[] scratchBuffer;

    /**
     * Ends a sync that has gone 10 seconds without another request; messages run on the looper
     * given at construction, here the constructing thread's.
     */
    private class SyncTimeoutHandler extends Handler {
        /**
         * Held weakly so a pending timeout does not keep the Context alive.
         */
        WeakReference<Context> contextRef;

        public SyncTimeoutHandler(Looper looper, Context context) {
            super(looper);
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Context ctx = contextRef.get();
            // If the Context has been collected, the timeout is silently dropped and sync state is
            // left as it is.
            if (ctx == null) {
                return;
            }
            // armTimeout only ever posts what 0.
            if (msg.what == 0) {
                // Reports code 2 with 100, unlike the normal end, which sends code 2 with 1, then
                // clears all sync state.
                headerReceived = false;
                if (agmListener != null) {
                    agmListener.onAgmReceive(new NordicSyncBean(2, 100));
                }
                finishSync();
            }
        }
    }

    /**
     * Only release calls this; a new sync keeps the flags from the last watch-info frame.
     */
    private void resetFlags() {
        hasBp = false;
        hasBo = false;
        hasTemp = false;
        hasEcg = false;
        hasBreathe = false;
        hasBs = false;
        hasMet = false;
        hasVapour = false;
    }

    /**
     * Common end point for completion, empty syncs and timeouts; the pending timeout is removed so
     * it cannot fire after the sync has ended.
     */
    private void finishSync() {
        resetSyncState();
        headerReceived = false;
        syncActive = false;
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Exceptions are printed and swallowed so release always reaches the listener-clearing steps
     * after it.
     */
    private void closeBuffers() {
        try {
            rawBuffer.close();
            stepPartBuffer.close();
            sleepBuffer.close();
            heartBuffer.close();
            sportBuffer.close();
            bpBuffer.close();
            boBuffer.close();
            tempBuffer.close();
            ecgBuffer.close();
            breatheBuffer.close();
            bsBuffer.close();
            metBuffer.close();
            vapourBuffer.close();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports percent done as the sum of requested part indices over totalSize; sport and vapour
     * indices are not counted. Example: totalSize 20, stepIndex 5, sleepIndex 3 and the rest 0
     * give 8/20 = 0.4, returned as 40.
     */
    private int getSyncProgress() {
        float val = (stepIndex + sleepIndex + heartIndex + bpIndex + boIndex + tempIndex + ecgIndex + breatheIndex + bsIndex + metIndex) * 1.0f / totalSize;
        LogUtils.v(logTag + " getSyncPro() stepPartMaxSize:" + stepMax + " stepPartSize:" + stepIndex);
        LogUtils.v(logTag + " getSyncPro() sleepMaxSize:" + sleepMax + " sleepSize:" + sleepIndex);
        LogUtils.v(logTag + " getSyncPro() heartMaxSize:" + heartMax + " heartSize:" + heartIndex);
        LogUtils.v(logTag + " getSyncPro() bpMaxSize:" + bpMax + " bpSize:" + bpIndex);
        LogUtils.v(logTag + " getSyncPro() boMaxSize:" + boMax + " boSize:" + boIndex);
        LogUtils.v(logTag + " getSyncPro() tempMaxSize:" + tempMax + " tempSize:" + tempIndex);
        LogUtils.v(logTag + " getSyncPro() ecgMaxSize:" + ecgMax + " ecgSize:" + ecgIndex);
        LogUtils.v(logTag + " getSyncPro() breatheMaxSize:" + breatheMax + " breatheSize:" + breatheIndex);
        LogUtils.v(logTag + " getSyncPro() dataSize:" + totalSize + " pro:" + val);
        LogUtils.v(logTag + " getSyncPro() bsMaxSize:" + bsMax + " bsSize:" + bsIndex);
        LogUtils.v(logTag + " getSyncPro() metMaxSize:" + metMax + " metSize:" + metIndex);
        LogUtils.v(logTag + " getSyncPro() vapourMaxSize:" + vapourMax + " vapourSize:" + vapourIndex);
        // Clamps to 0..0.99 so progress stays below 100 until the final sync bean is sent.
        if (val < 0.0f) {
            val = 0.0f;
        }
        if (val >= 1.0f) {
            val = 0.99f;
        }
        return (int) (val * 100.0f);
    }

    /**
     * Leaves syncActive and headerReceived alone; callers set those themselves.
     */
    private void resetSyncState() {
        totalSize = 0;
        stepIndex = 0;
        stepMax = 0;
        stepKnown = false;
        sleepIndex = 0;
        sleepMax = 0;
        sleepKnown = false;
        heartIndex = 0;
        heartMax = 0;
        heartKnown = false;
        bpIndex = 0;
        bpMax = 0;
        bpKnown = false;
        boIndex = 0;
        boMax = 0;
        boKnown = false;
        sportIndex = 0;
        sportMax = 0;
        sportKnown = false;
        tempIndex = 0;
        tempMax = 0;
        tempKnown = false;
        ecgIndex = 0;
        ecgMax = 0;
        ecgKnown = false;
        breatheIndex = 0;
        breatheMax = 0;
        breatheKnown = false;
        bsIndex = 0;
        bsMax = 0;
        bsKnown = false;
        metIndex = 0;
        metMax = 0;
        metKnown = false;
        vapourIndex = 0;
        vapourMax = 0;
        vapourKnown = false;
    }

    /**
     * Clears counters and part buffers before a new header's totalSize is stored; the caller must
     * set totalSize after this, since the reset zeroes it.
     */
    private void beginSync() {
        syncActive = true;
        resetSyncState();
        resetBuffers();
    }

    // Requests the next history type or part; outside a full sync only pending parts are fetched.
    private void continueSync() {
        // Outside a full sync, this path runs after a length reply or a finished part: it requests
        // the next pending part in the order step, sleep, heart, sport, bp, bo and onward, then
        // ends once nothing is left. It sends no progress and arms no timeout.
        if (!syncActive) {
            // Increments before sending, so the request carries the old index; this matches the
            // active path, which sends first and then increments.
            if (stepIndex < stepMax) {
                stepIndex++;
                RDNordicSendUtils.watchSyncStepPart(stepIndex - 1);
            } else if (sleepIndex < sleepMax) {
                sleepIndex++;
                RDNordicSendUtils.watchSyncSleepPart(sleepIndex - 1);
            } else if (heartIndex < heartMax) {
                heartIndex++;
                RDNordicSendUtils.watchSyncHeartPart(heartIndex - 1);
            } else if (sportIndex < sportMax) {
                sportIndex++;
                RDNordicSendUtils.watchSyncSportPart(sportIndex - 1);
            } else if (bpIndex < bpMax) {
                bpIndex++;
                RDNordicSendUtils.watchSyncBpPart(bpIndex - 1);
            } else if (boIndex < boMax) {
                boIndex++;
                RDNordicSendUtils.watchSyncBoPart(boIndex - 1);
            } else if (tempIndex < tempMax) {
                tempIndex++;
                RDNordicSendUtils.watchSyncTempPart(tempIndex - 1);
            } else if (ecgIndex < ecgMax) {
                ecgIndex++;
                RDNordicSendUtils.watchSyncEcgPart(ecgIndex - 1);
            } else if (breatheIndex < breatheMax) {
                breatheIndex++;
                RDNordicSendUtils.watchSyncBreathePart(breatheIndex - 1);
            } else if (bsIndex < bsMax) {
                bsIndex++;
                RDNordicSendUtils.watchSyncBsPart(bsIndex - 1);
            } else if (metIndex < metMax) {
                metIndex++;
                RDNordicSendUtils.watchSyncMetPart(metIndex - 1);
            } else if (vapourIndex < vapourMax) {
                vapourIndex++;
                RDNordicSendUtils.watchSyncVapourPart(vapourIndex - 1);
            } else {
                // Nothing is pending, so all counters are cleared; a later length reply begins
                // again from index 0.
                finishSync();
            }
            return;
        }
        // Each step re-arms the 10 second timer; a sync stalls into the timeout only if no reply
        // leads here again within that time.
        armTimeout();
        // The header announced no data, so the sync ends at once with the same code 2 with 1 as a
        // normal finish.
        if (totalSize <= 0) {
            agmListener.onAgmReceive(new NordicSyncBean(2, 1));
            finishSync();
        } else if (!stepKnown) {
            agmListener.onAgmReceive(new NordicSyncBean(1, getSyncProgress()));
            RDNordicSendUtils.getHistoryStepData();
        } else if (stepIndex < stepMax) {
            agmListener.onAgmReceive(new NordicSyncBean(1, getSyncProgress()));
            RDNordicSendUtils.watchSyncStepPart(stepIndex);
            stepIndex++;
        } else if (!sleepKnown) {
            // Length queries for sleep, sport and heart send no progress bean; only step, met and
            // vapour length queries report progress.
            RDNordicSendUtils.getHistorySleepData();
        } else if (sleepIndex < sleepMax) {
            agmListener.onAgmReceive(new NordicSyncBean(1, getSyncProgress()));
            RDNordicSendUtils.watchSyncSleepPart(sleepIndex);
            sleepIndex++;
        } else if (!sportKnown) {
            RDNordicSendUtils.getHistorySportData();
        } else if (sportIndex < sportMax) {
            agmListener.onAgmReceive(new NordicSyncBean(1, getSyncProgress()));
            RDNordicSendUtils.watchSyncSportPart(sportIndex);
            sportIndex++;
        } else if (!heartKnown) {
            RDNordicSendUtils.getHistoryHeartData();
        } else if (heartIndex < heartMax) {
            agmListener.onAgmReceive(new NordicSyncBean(1, getSyncProgress()));
            RDNordicSendUtils.watchSyncHeartPart(heartIndex);
            heartIndex++;
        } else if (hasBp && !bpKnown) {
            RDNordicSendUtils.getHistoryBpData();
        } else if (bpIndex < bpMax) {
            agmListener.onAgmReceive(new NordicSyncBean(1, getSyncProgress()));
            RDNordicSendUtils.watchSyncBpPart(bpIndex);
            bpIndex++;
        } else if (hasBo && !boKnown) {
            RDNordicSendUtils.getHistoryBoData();
        } else if (boIndex < boMax) {
            agmListener.onAgmReceive(new NordicSyncBean(1, getSyncProgress()));
            RDNordicSendUtils.watchSyncBoPart(boIndex);
            boIndex++;
        } else if (hasTemp && !tempKnown) {
            RDNordicSendUtils.getHistoryTempData();
        } else if (tempIndex < tempMax) {
            agmListener.onAgmReceive(new NordicSyncBean(1, getSyncProgress()));
            RDNordicSendUtils.watchSyncTempPart(tempIndex);
            tempIndex++;
        } else if (hasEcg && !ecgKnown) {
            RDNordicSendUtils.getHistoryEcgData();
        } else if (ecgIndex < ecgMax) {
            agmListener.onAgmReceive(new NordicSyncBean(1, getSyncProgress()));
            RDNordicSendUtils.watchSyncEcgPart(ecgIndex);
            ecgIndex++;
        } else if (hasBreathe && !breatheKnown) {
            RDNordicSendUtils.getHistoryBreatheData();
        } else if (breatheIndex < breatheMax) {
            agmListener.onAgmReceive(new NordicSyncBean(1, getSyncProgress()));
            RDNordicSendUtils.watchSyncBreathePart(breatheIndex);
            breatheIndex++;
        } else if (hasBs && !bsKnown) {
            RDNordicSendUtils.getHistoryBsData();
        } else if (bsIndex < bsMax) {
            agmListener.onAgmReceive(new NordicSyncBean(1, getSyncProgress()));
            RDNordicSendUtils.watchSyncBsPart(bsIndex);
            bsIndex++;
        } else if (hasMet && !metKnown) {
            agmListener.onAgmReceive(new NordicSyncBean(1, getSyncProgress()));
            RDNordicSendUtils.getHistoryMetData();
        } else if (metIndex < metMax) {
            agmListener.onAgmReceive(new NordicSyncBean(1, getSyncProgress()));
            RDNordicSendUtils.watchSyncMetPart(metIndex);
            metIndex++;
        } else if (hasVapour && !vapourKnown) {
            agmListener.onAgmReceive(new NordicSyncBean(1, getSyncProgress()));
            RDNordicSendUtils.getHistoryVapourData();
        } else if (vapourIndex < vapourMax) {
            agmListener.onAgmReceive(new NordicSyncBean(1, getSyncProgress()));
            RDNordicSendUtils.watchSyncVapourPart(vapourIndex);
            vapourIndex++;
        } else {
            // Every type is exhausted: report completion with code 2 and 1, then clear the sync
            // state.
            agmListener.onAgmReceive(new NordicSyncBean(2, 1));
            finishSync();
        }
    }

    /**
     * Excludes rawBuffer and the sms, gps and ali-agent buffers, so a frame or record still being
     * built outside the sync survives a new sync.
     */
    private void resetBuffers() {
        stepPartBuffer.reset();
        sleepBuffer.reset();
        bpBuffer.reset();
        heartBuffer.reset();
        boBuffer.reset();
        sportBuffer.reset();
        tempBuffer.reset();
        ecgBuffer.reset();
        breatheBuffer.reset();
        bsBuffer.reset();
        metBuffer.reset();
        vapourBuffer.reset();
    }

    /**
     * Removing every pending message first leaves at most one timeout queued.
     */
    private void armTimeout() {
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendEmptyMessageDelayed(0, 10000L);
    }

    /**
     * The timeout handler binds to Looper.myLooper(), so timeouts are delivered on the thread that
     * builds the analyzer.
     */
    public AgmAnalyzer(Context ctx, BleAgmListener listener) {
        this.agmListener = listener;
        this.timeoutHandler = new SyncTimeoutHandler(Looper.myLooper(), ctx);
    }

    /**
     * Clears flags, sync state and buffers and cancels the timer before dropping the listeners;
     * frames parsed after this still return beans, but no listener is called.
     */
    public void release() {
        resetFlags();
        finishSync();
        resetBuffers();
        closeBuffers();
        timeoutHandler.removeCallbacksAndMessages(null);
        agmListener = null;
        dialListener = null;
        fileListener = null;
    }

    /**
     * Stops the file start and data callbacks from dial key 68 and 69 frames; those frames then
     * only return the empty result.
     */
    public void clearFileListener() {
        fileListener = null;
    }

    /**
     * Reads a big-endian 16-bit count from payload entries 3 and 4 as given by
     * ByteUtils.bytes2Ints, for example 1 and 44 give 1*256+44 = 300. Payloads shorter than five
     * entries yield 0, which a caller treats as no parts.
     */
    private int parseLength(int[] payload) {
        if (payload.length < 5) {
            return 0;
        }
        return payload[3] * 256 + payload[4];
    }

    /**
     * Receives the dial pushes from command 3, key 50; with no listener those frames are dropped.
     */
    public void setDialListener(RDWatchPushDialListener listener) {
        dialListener = listener;
    }

    public void clearDialListener() {
        dialListener = null;
    }

    /**
     * Receives the file start from key 68 and the data from key 69 under command 3.
     */
    public void setFileListener(RDWatchPushFileListener listener) {
        fileListener = listener;
    }

    /**
     * Called once per BLE notification. It returns a typed bean for a complete frame and the empty
     * bean for partial, unknown, dropped or listener-routed frames. Synchronized so notifications
     * on different threads cannot mix their bytes in rawBuffer.
     */
    public synchronized NordicBean analyzeData(byte[] data) {
        // Shared "nothing to report" result; callers get this plain NordicBean instead of null.
        NordicBean emptyResult = new NordicBean(NordicBeanEnum.NordicBean);
        byte value;
        try {
            // Appends first, so a frame split across notifications is joined before its length is
            // checked.
            rawBuffer.write(data);
            byte[] packet = rawBuffer.toByteArray();
            // Frame: 0xED header, payload length in bytes 4-5, payload from byte 6
            if (packet.length < 6 || packet[0] != -19) {
                // A start that is too short or lacks the 0xED byte is thrown away, not kept, so
                // even a correct header split before byte 6 is lost.
                rawBuffer.reset();
                return emptyResult;
            }
            int payloadSize = (packet[4] & 0xff) * 256 + (packet[5] & 0xff);
            // Too few bytes for the stated length: rawBuffer is kept and the next notification is
            // appended. Example: length 20 but only 14 bytes after offset 6, so it returns empty
            // and waits.
            if (payloadSize > packet.length - 6) {
                return emptyResult;
            }
            LogUtils.i("oo- BLE收到数据 ->NORD: " + ByteUtils.byteToString(packet));
            // The whole buffer is cleared, so any bytes beyond this frame in the same notification
            // are discarded.
            rawBuffer.reset();
            byte[] payload = new byte[payloadSize];
            System.arraycopy(packet, 6, payload, 0, payloadSize);
            // Some beans take the signed byte payload, others this int form; which one each
            // constructor wants is fixed per key below.
            int[] intPayload = ByteUtils.bytes2Ints(payload);
            // Frames whose flag byte packet[1] fails this test are dropped after rawBuffer has
            // already been cleared.
            if (!ProtocolCodes.isBit6Set(packet[1])) {
                return emptyResult;
            }
            // payload[0] selects the command group and payload[1] the key within it; both are
            // signed bytes here.
            switch (payload[0]) {
                case 4:
                    value = payload[1];
                    if (value == 2) {
                        return new NordicFindPhoneBean(intPayload);
                    }
                    if (value == 16) {
                        return new NordicEcgSetBean(intPayload);
                    }
                    // Part-built records copy from packet offset 8, which skips the six header
                    // bytes and the two command bytes, and they take everything up to the end of
                    // the packet.
                    if (value == 22) {
                        // Multi-packet payloads accumulate until the continuation flag clears
                        smsBuffer.write(packet, 8, packet.length - 8);
                        // The returned bean covers every frame of the record; the buffer is reset
                        // only after the bean has its copy of the bytes.
                        if (ProtocolCodes.isBit7Set(packet[1])) {
                            return emptyResult;
                        }
                        SmsFastReplyBean smsResult = new SmsFastReplyBean(smsBuffer.toByteArray());
                        smsBuffer.reset();
                        return smsResult;
                    }
                    if (value == 25) {
                        return new NordicWatchMusicBean(intPayload);
                    }
                    if (value == 31) {
                        return new WatchControl3DNaviBean(payload);
                    }
                    // Frames with keys 4, 5 and 6 whose flag byte passes isBit5Set are ignored;
                    // only the others produce a camera bean.
                    if (value == 4 || value == 5 || value == 6) {
                        if (ProtocolCodes.isBit5Set(packet[1])) {
                            return emptyResult;
                        }
                        return new NordicCameraBean(intPayload);
                    }
                    if (value == 7) {
                        return new NordicMusicBean(intPayload);
                    }
                    if (value == 11) {
                        return new NordicBatteryBean(intPayload);
                    }
                    if (value == 12) {
                        return new NordicBlePhoneCallBean(intPayload);
                    }
                    if (value == 19) {
                        return new NordicAtitudePressureBean(intPayload);
                    }
                    if (value == 20) {
                        return new NordicBsMeasureBean(intPayload);
                    }
                    if (value == 27) {
                        return new WatchRecordTypeBean(payload);
                    }
                    if (value == 28) {
                        return new AIWatchDailRespBean(payload);
                    }
                    // An unknown key in a known group yields the empty bean, not an error.
                    return emptyResult;
                case 3:
                    value = payload[1];
                    if (value == 48) {
                        return new WeatherRespBean(payload);
                    }
                    if (value == 56) {
                        return new NordicAddBookPushBean(intPayload);
                    }
                    if (value == 66) {
                        return new NordicQrCodeAppListBean(intPayload);
                    }
                    if (value == 85) {
                        // Built up across frames like the sms record and handed over only on the
                        // frame that clears the continuation flag.
                        gpsBuffer.write(packet, 8, packet.length - 8);
                        if (ProtocolCodes.isBit7Set(packet[1])) {
                            return emptyResult;
                        }
                        AllDayGpsBean gpsResult = new AllDayGpsBean(gpsBuffer.toByteArray());
                        gpsBuffer.reset();
                        return gpsResult;
                    }
                    // Routed to the dial listener and never returned, so analyzeData's caller sees
                    // only the empty bean for it.
                    if (value == 50) {
                        if (dialListener != null) {
                            dialListener.onWatchPushDial(new NordicWatchPushBean(intPayload));
                        }
                        return emptyResult;
                    }
                    if (value == 51) {
                        LogUtils.i("oo- BLE收到数据 ->NORD GET_DEVICE_SUPPORT_NOTIFY_APP: "
                                + ByteUtils.byteToString(payload));
                        return new NordicNotificationAppBean(payload);
                    }
                    if (value == 68) {
                        if (fileListener != null) {
                            fileListener.onWatchPushDataStart(new NordicFileStartBean(intPayload));
                        }
                        return emptyResult;
                    }
                    // Data frames are dropped when no file listener is set; either way the caller
                    // gets the empty bean.
                    if (value == 69 && fileListener != null) {
                        fileListener.onWatchPushData(new NordicWatchPushBean(intPayload));
                    }
                    return emptyResult;
                case 2:
                    value = payload[1];
                    // Key bytes above 127 read as negative because payload is a signed byte array.
                    if (value == -16) {
                        return new NordicWatchSettingPushBean(intPayload);
                    }
                    if (value == -14) {
                        return new NordicBrightTimeListBean(intPayload);
                    }
                    if (value == 2) {
                        return new NordicWatchSettingBean(intPayload);
                    }
                    if (value == 5) {
                        return new NordicUnitBean(intPayload);
                    }
                    if (value == 17) {
                        return new NordicAlarmClockBean(intPayload);
                    }
                    if (value == 22) {
                        return new NordicBreatheSetInfoBean(intPayload);
                    }
                    if (value == 27) {
                        return new NordicBSCalibrationBean(payload);
                    }
                    if (value == 36) {
                        return new RemoteControlAsrBean(payload);
                    }
                    if (value == 38) {
                        return new NordicGpsTimeFrequencyBean(payload);
                    }
                    if (value == 40) {
                        return new DeviceVapourModeBean(payload);
                    }
                    if (value == 19) {
                        return new NordicMenstrualCycleBean(intPayload);
                    }
                    if (value == 20) {
                        return new NordicEcgSetInfoBean(intPayload);
                    }
                    if (value == 24) {
                        return new NordicTakeMedicineBean(payload);
                    }
                    if (value == 25) {
                        return new NordicBSAutoMonitorBean(payload);
                    }
                    if (value == 42) {
                        return new DeviceVapourPowerBean(payload);
                    }
                    if (value == 43) {
                        return new DeviceVapourRemainingBean(payload);
                    }
                    if (value == 30) {
                        return new PhotoAlbumResolutionRespBean(payload);
                    }
                    if (value == 31) {
                        return new ModuleStatusBean(payload);
                    }
                    if (value == 32) {
                        return new RemoteControlListBean(payload);
                    }
                    return emptyResult;
                case 1:
                    value = payload[1];
                    if (value == 4) {
                        // Besides returning the info bean, this updates the capability flags used
                        // by the next or current sync.
                        NordicWatchInfoBean infoResult = new NordicWatchInfoBean(payload);
                        applyWatchInfo(infoResult);
                        return infoResult;
                    }
                    if (value == 6) {
                        return new NordicWatchDialBean(intPayload);
                    }
                    if (value == 8) {
                        return new NordicFirmComBean(intPayload);
                    }
                    if (value == 12) {
                        return new NordicBTInfo(intPayload);
                    }
                    if (value == 13) {
                        return new NordicSetBleInfoBean(intPayload);
                    }
                    if (value == 16) {
                        return new NordicSingleWatchDialBean(payload);
                    }
                    if (value == 17) {
                        return new NordicFirmversionBean(payload);
                    }
                    if (value == 18) {
                        return new PayCertStateBean(payload);
                    }
                    if (value == 19) {
                        return new AliAgentCertStateRespBean(payload);
                    }
                    if (value == 20) {
                        return new DeviceMacBean(payload);
                    }
                    if (value == 21) {
                        return new WriteMacRespBean(payload);
                    }
                    if (value == 22) {
                        return new ImsiInfoRespBean(payload);
                    }
                    return emptyResult;
                case 10:
                    // Group 10 carries history and live-measurement data: key 1 is a sync length
                    // or header reply, part keys feed the sync chain, and the rest build
                    // single-frame beans.
                    switch (payload[1]) {
                        case 1:
                            LogUtils.i("analyzeCmdSyncData");
                            return analyzeSyncCommand(intPayload);
                        case 7:
                            // Each blood-pressure part may arrive as several frames; only the last
                            // one builds the bean and moves the sync on.
                            bpBuffer.write(packet, 8, packet.length - 8);
                            if (ProtocolCodes.isBit7Set(packet[1])) {
                                return emptyResult;
                            }
                            NordicBean bpResult = new NordicBpPartBean(bpBuffer.toByteArray());
                            // Index and max are stamped before continueSync runs, so the bean
                            // carries the count of parts requested so far, which includes this
                            // one: with bpMax 3, the first part reports index 1 of 3.
                            bpResult.setMaxAndIndex(bpMax, bpIndex);
                            bpBuffer.reset();
                            // Requesting the next item only after a part is complete keeps one
                            // request outstanding and re-arms the timeout during a full sync.
                            continueSync();
                            return bpResult;
                        case 20:
                            breatheBuffer.write(packet, 8, packet.length - 8);
                            if (ProtocolCodes.isBit7Set(packet[1])) {
                                return emptyResult;
                            }
                            NordicBean breatheResult = new NordicBreathePartBean(breatheBuffer.toByteArray());
                            breatheResult.setMaxAndIndex(breatheMax, breatheIndex);
                            breatheBuffer.reset();
                            continueSync();
                            return breatheResult;
                        case 19:
                            ecgBuffer.write(packet, 8, packet.length - 8);
                            if (ProtocolCodes.isBit7Set(packet[1])) {
                                return emptyResult;
                            }
                            NordicBean ecgResult = new NordicEcgPartBean(ecgBuffer.toByteArray());
                            ecgResult.setMaxAndIndex(ecgMax, ecgIndex);
                            ecgBuffer.reset();
                            continueSync();
                            return ecgResult;
                        case 18:
                            // Single-frame readings like this one do not touch sync counters or
                            // call continueSync.
                            return new NordicEcgBean(payload);
                        case 5:
                            heartBuffer.write(packet, 8, packet.length - 8);
                            if (ProtocolCodes.isBit7Set(packet[1])) {
                                return emptyResult;
                            }
                            NordicBean heartResult = new NordicHeartRatePartBean(heartBuffer.toByteArray());
                            heartResult.setMaxAndIndex(heartMax, heartIndex);
                            heartBuffer.reset();
                            continueSync();
                            return heartResult;
                        case 10:
                            return new NordicHeartRateBean(intPayload);
                        case 22:
                            return new NordicAskDebugBean(payload);
                        case 17:
                            tempBuffer.write(packet, 8, packet.length - 8);
                            if (ProtocolCodes.isBit7Set(packet[1])) {
                                return emptyResult;
                            }
                            NordicBean tempResult = new NordicTempPartBean(tempBuffer.toByteArray());
                            tempResult.setMaxAndIndex(tempMax, tempIndex);
                            tempBuffer.reset();
                            continueSync();
                            return tempResult;
                        case 16:
                            return new NordicTempBean(intPayload);
                        case 11:
                            return new NordicStepBean(intPayload);
                        case 3:
                            stepPartBuffer.write(packet, 8, packet.length - 8);
                            if (ProtocolCodes.isBit7Set(packet[1])) {
                                return emptyResult;
                            }
                            NordicBean stepResult = new NordicStepPartBean(stepPartBuffer.toByteArray());
                            stepResult.setMaxAndIndex(stepMax, stepIndex);
                            stepPartBuffer.reset();
                            continueSync();
                            return stepResult;
                        case 4:
                            sleepBuffer.write(packet, 8, packet.length - 8);
                            if (ProtocolCodes.isBit7Set(packet[1])) {
                                return emptyResult;
                            }
                            NordicBean sleepResult = new NordicSleepBean(sleepBuffer.toByteArray());
                            sleepResult.setMaxAndIndex(sleepMax, sleepIndex);
                            sleepBuffer.reset();
                            continueSync();
                            return sleepResult;
                        case 15:
                            sportBuffer.write(packet, 8, packet.length - 8);
                            if (ProtocolCodes.isBit7Set(packet[1])) {
                                return emptyResult;
                            }
                            NordicBean sportResult = new NordicSportPartBean(sportBuffer.toByteArray());
                            sportResult.setMaxAndIndex(sportMax, sportIndex);
                            sportBuffer.reset();
                            continueSync();
                            return sportResult;
                        case 12:
                            return new NordicBpBean(intPayload);
                        case 13:
                            return new NordicBoBean(intPayload);
                        case 8:
                            boBuffer.write(packet, 8, packet.length - 8);
                            if (ProtocolCodes.isBit7Set(packet[1])) {
                                return emptyResult;
                            }
                            NordicBean boResult = new NordicBoPartBean(boBuffer.toByteArray());
                            boResult.setMaxAndIndex(boMax, boIndex);
                            boBuffer.reset();
                            continueSync();
                            return boResult;
                        case 24:
                            metBuffer.write(packet, 8, packet.length - 8);
                            if (ProtocolCodes.isBit7Set(packet[1])) {
                                return emptyResult;
                            }
                            NordicBean metResult = new NordicMetPartBean(metBuffer.toByteArray());
                            metResult.setMaxAndIndex(metMax, metIndex);
                            metBuffer.reset();
                            continueSync();
                            return metResult;
                        case 25:
                            return new NordicMetBean(intPayload);
                        case 26:
                            bsBuffer.write(packet, 8, packet.length - 8);
                            if (ProtocolCodes.isBit7Set(packet[1])) {
                                return emptyResult;
                            }
                            NordicBean bsResult = new NordicBsPartBean(bsBuffer.toByteArray());
                            bsResult.setMaxAndIndex(bsMax, bsIndex);
                            bsBuffer.reset();
                            continueSync();
                            return bsResult;
                        case 27:
                            return new NordicBsBean(intPayload);
                        case 29:
                            // Ali-agent records are built up like history parts but carry no max
                            // or index and do not advance the sync.
                            aliAgentBuffer.write(packet, 8, packet.length - 8);
                            if (ProtocolCodes.isBit7Set(packet[1])) {
                                return emptyResult;
                            }
                            NordicBean aliResult = new NordicAliAgentBean(aliAgentBuffer.toByteArray(), true);
                            aliAgentBuffer.reset();
                            return aliResult;
                        case 30:
                            vapourBuffer.write(packet, 8, packet.length - 8);
                            if (ProtocolCodes.isBit7Set(packet[1])) {
                                return emptyResult;
                            }
                            NordicBean vapourResult = new NordicVapourPartBean(vapourBuffer.toByteArray());
                            vapourResult.setMaxAndIndex(vapourMax, vapourIndex);
                            vapourBuffer.reset();
                            // Vapour parts advance the chain like the other types, though
                            // getSyncProgress leaves their index out.
                            continueSync();
                            return vapourResult;
                        default:
                            break;
                    }
                    return emptyResult;
                default:
                    break;
            }
            return emptyResult;
        } catch (Exception e) {
            rawBuffer.reset();
            e.printStackTrace();
        }
        return emptyResult;
    }

    /**
     * Handles group 10 key 1 replies: payload[2] names the type and payload[3..4] its part count.
     * Key 15 starts a full sync, and the other keys store one type's count and mark it Known.
     */
    private NordicBean analyzeSyncCommand(int[] payload) {
        byte[] emptyBytes = new byte[0];
        // The int entry is cast back to a byte before matching the type codes.
        switch ((byte) payload[2]) {
            case 1:
                // Known must be set before continueSync, or the active path would ask for the
                // length again instead of requesting part 0.
                stepMax = parseLength(payload);
                stepKnown = true;
                // Runs before the zero check, so with zero parts the chain has already moved to
                // the next type by the time the empty bean is returned.
                continueSync();
                // Zero parts still produce an empty step bean with max 0, so the caller gets a
                // result for this type even though no part frames will follow.
                if (stepMax == 0) {
                    stepPartBuffer.reset();
                    return new NordicStepPartBean(emptyBytes).setMaxAndIndex(stepMax, stepIndex);
                }
                break;
            case 2:
                sleepMax = parseLength(payload);
                sleepKnown = true;
                continueSync();
                if (sleepMax == 0) {
                    sleepBuffer.reset();
                    return new NordicSleepBean(emptyBytes).setMaxAndIndex(sleepMax, sleepIndex);
                }
                break;
            case 3:
                heartMax = parseLength(payload);
                heartKnown = true;
                continueSync();
                if (heartMax == 0) {
                    heartBuffer.reset();
                    return new NordicHeartRatePartBean(emptyBytes).setMaxAndIndex(heartMax, heartIndex);
                }
                break;
            case 4:
                sportMax = parseLength(payload);
                sportKnown = true;
                continueSync();
                if (sportMax == 0) {
                    sportBuffer.reset();
                    return new NordicSportPartBean(emptyBytes).setMaxAndIndex(sportMax, sportIndex);
                }
                break;
            case 5:
                bpMax = parseLength(payload);
                bpKnown = true;
                continueSync();
                if (bpMax == 0) {
                    bpBuffer.reset();
                    return new NordicBpPartBean(emptyBytes).setMaxAndIndex(bpMax, bpIndex);
                }
                break;
            case 6:
                boMax = parseLength(payload);
                boKnown = true;
                continueSync();
                if (boMax == 0) {
                    boBuffer.reset();
                    return new NordicBoPartBean(emptyBytes).setMaxAndIndex(boMax, boIndex);
                }
                break;
            case 7:
                tempMax = parseLength(payload);
                tempKnown = true;
                continueSync();
                if (tempMax == 0) {
                    tempBuffer.reset();
                    return new NordicTempPartBean(emptyBytes).setMaxAndIndex(tempMax, tempIndex);
                }
                break;
            case 8:
                ecgMax = parseLength(payload);
                ecgKnown = true;
                continueSync();
                if (ecgMax == 0) {
                    ecgBuffer.reset();
                    return new NordicEcgPartBean(emptyBytes).setMaxAndIndex(ecgMax, ecgIndex);
                }
                break;
            case 9:
                breatheMax = parseLength(payload);
                breatheKnown = true;
                continueSync();
                if (breatheMax == 0) {
                    breatheBuffer.reset();
                    return new NordicBreathePartBean(emptyBytes).setMaxAndIndex(breatheMax, breatheIndex);
                }
                break;
            case 10:
                bsMax = parseLength(payload);
                bsKnown = true;
                continueSync();
                if (bsMax == 0) {
                    bsBuffer.reset();
                    return new NordicBsPartBean(emptyBytes).setMaxAndIndex(bsMax, bsIndex);
                }
                break;
            case 11:
                metMax = parseLength(payload);
                metKnown = true;
                continueSync();
                if (metMax == 0) {
                    metBuffer.reset();
                    return new NordicMetPartBean(emptyBytes).setMaxAndIndex(metMax, metIndex);
                }
                break;
            case 12:
                vapourMax = parseLength(payload);
                vapourKnown = true;
                continueSync();
                if (vapourMax == 0) {
                    vapourBuffer.reset();
                    return new NordicVapourPartBean(emptyBytes).setMaxAndIndex(vapourMax, vapourIndex);
                }
                break;
            case 15:
                // Only the first header after a finish or timeout counts; duplicates while a sync
                // runs fall to the generic result.
                if (!headerReceived) {
                    headerReceived = true;
                    beginSync();
                    // Set after beginSync, whose reset would otherwise zero it. Example: a header
                    // count of 12 starts the chain with a step length query and progress against
                    // 12.
                    totalSize = parseLength(payload);
                    continueSync();
                }
                break;
            default:
                break;
        }
        // Header replies and non-zero length replies return the plain bean; the data itself
        // arrives later as part frames.
        return new NordicBean(NordicBeanEnum.NordicBean);
    }

    /**
     * Copies each capability from the watch-info bean; a type turned off here is skipped from the
     * next continueSync decision, even mid-sync.
     */
    private void applyWatchInfo(NordicWatchInfoBean info) {
        hasBp = info.isBp();
        hasBo = info.isBo();
        hasTemp = info.isTemp();
        hasEcg = info.isEcg();
        hasBreathe = info.isBreathe();
        hasBs = info.isBs();
        hasMet = info.isMet();
        hasVapour = info.isSupportVapour();
    }
}
