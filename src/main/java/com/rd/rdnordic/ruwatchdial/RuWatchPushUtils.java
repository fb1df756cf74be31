/*
 * Turns a dial entry into a watch dial binary and streams it to the watch in 188-byte frames.
 * startPush checks the entry and marks a push as running. A new thread then fills widget positions
 * and resource data, optionally swaps in a custom background, converts the JSON to binary and
 * sends a header with the dial id and size. From then on each watch reply to onWatchPushDial asks
 * for a frame, restarts, fails or confirms success. That thread and the reply callback share the
 * state fields, and listener calls are posted to the main thread. init must come first so that
 * replies reach this object.
 */
package com.rd.rdnordic.ruwatchdial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.rd.rdnordic.RDNordicSendUtils;
import com.rd.rdnordic.bean.other.NordicFileEntryBean;
import com.rd.rdnordic.bean.other.NordicWatchPushBean;
import com.rd.rdnordic.listener.PushDialListener;
import com.rd.rdnordic.listener.RDWatchPushDialListener;
import com.rd.rdnordic.main.BLEAgmHelper;
import com.rd.rdnordic.ruwatchdial.natives.RuWatchDialNative;
import com.rd.rdnordic.ruwatchdial.rudialbean.RuDialFormatBean;
import com.rd.rdnordic.ruwatchdial.rudialbean.RuDialInfoBean;
import com.rd.rdnordic.ruwatchdial.rudialbean.RuWatchEntryBean;
import com.rd.rdnordic.watchdial.CustomWatchDialNative;
import com.rd.rdnordic.watchdial.WatchDialDataUtils;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * RTK 手表表盘推送: 由表盘压缩包内容生成表盘文件, 分包推送给手表
 */
public class RuWatchPushUtils implements RDWatchPushDialListener {

    private static final String TAG = "RuWatchPushUtils";
    /**
     * frameCount is the ceiling of the length over this size: a 1000-byte dial needs 6 frames,
     * five of 188 bytes and one of 60.
     */
    private static final int FRAME_SIZE = 188;
    private static final String BG_TYPE = "11";
    private static final String BG_RES_FILE_NAME = "017_00.res";

    private static RuWatchPushUtils instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PushDialListener pushDialListener;
    /**
     * Sent as the first two header bytes, high byte first; the default 65535 goes out as 0xFF
     * 0xFF.
     */
    private int checkDialId = 65535;
    private boolean pushing = false;
    /**
     * Keeps onPushDialFail to one call per push; only startPush resets it.
     */
    private boolean pushFailReported = false;
    private byte[] dialBytes = new byte[0];
    private int frameCount = 0;
    private int frameIndex = 0;

    public static RuWatchPushUtils getInstance() {
        if (instance == null) {
            instance = new RuWatchPushUtils();
        }
        return instance;
    }

    public void init(Context context, PushDialListener listener) {
        this.pushDialListener = listener;
        BLEAgmHelper.getInstance().setWatchPushDialListener(this);
    }

    public void setCheckDialId(int checkDialId) {
        this.checkDialId = checkDialId;
    }

    public boolean isPushDialIng() {
        return pushing;
    }

    public void startPush(RuWatchEntryBean entryBean) {
        startPush(entryBean, null, -1);
    }

    /**
     * @param bgPath       背景图片路径
     * @param timePosition 时间控件所在图层
     */
    public void startPush(RuWatchEntryBean entryBean, String bgPath, int timePosition) {
        if (pushing) {
            LogUtils.e(TAG + " Error! isPushDialIng true.");
            return;
        }
        pushFailReported = false;
        RuDialInfoBean dialInfo = entryBean.getRuDialInfoBean();
        List<NordicFileEntryBean> files = entryBean.getList();
        if (files == null || files.isEmpty() || dialInfo == null || dialInfo.getWidget() == null) {
            // A rejected entry fails with code 0 before pushing is set, so no reply is acted on.
            notifyPushFail(0);
            return;
        }
        pushing = true;
        new Thread(() -> buildAndPush(dialInfo, entryBean.getRuDialFormatBean(), files, bgPath, timePosition)).start();
    }

    private void buildAndPush(RuDialInfoBean dialInfo, RuDialFormatBean dialFormat, List<NordicFileEntryBean> files, String bgPath, int timePosition) {
        // A negative timePosition, as the one-argument startPush passes, gives an empty detail
        // list for the lookups below.
        List<RuDialFormatBean.Detail> details = timePosition < 0 ? new ArrayList<>() : WatchDialDataUtils.getDetailsByLocation(dialFormat, timePosition);
        for (RuDialInfoBean.Widget widget : dialInfo.getWidget()) {
            // A background widget whose custom image was applied skips position and file filling;
            // if applyBackground returns false, the widget is handled like any other.
            if (BG_TYPE.equals(widget.getType()) && applyBackground(widget, bgPath)) {
                continue;
            }
            RuDialFormatBean.Detail detail = WatchDialDataUtils.findDetailByType(details, widget.getType());
            if (detail != null) {
                widget.setX(detail.getX());
                widget.setY(detail.getY());
            }
            if (widget.getRes() == null) {
                continue;
            }
            for (RuDialInfoBean.Res res : widget.getRes()) {
                String content = WatchDialDataUtils.getFileContent(files, res.getFile_name());
                if (!StringUtils.isEmpty(content)) {
                    res.setData(content);
                }
            }
        }
        byte[] bytes = CustomWatchDialNative.makeJsonToWatchBin(new Gson().toJson(dialInfo));
        if (bytes == null || bytes.length == 0) {
            notifyPushFail(1);
            return;
        }
        dialBytes = bytes;
        frameCount = (int) Math.ceil(bytes.length * 1.0 / FRAME_SIZE);
        frameIndex = 0;
        int size = bytes.length;
        // Header: the dial id in two bytes, then the size in four, high byte first; a 1000-byte
        // dial with id 65535 sends FF FF 00 00 03 E8.
        RDNordicSendUtils.pushWatchDial(new byte[]{(byte) (checkDialId >> 8), (byte) checkDialId,
                (byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size});
    }

    private boolean applyBackground(RuDialInfoBean.Widget widget, String bgPath) {
        // A missing path or file, or a failed conversion, returns false so the widget keeps its
        // own resources.
        if (StringUtils.isEmpty(bgPath) || !new File(bgPath).exists()) {
            return false;
        }
        byte[] bmp = RuWatchDialNative.imageToWatchBmp(ByteUtils.byteToString2(ByteUtils.readFile2byte(bgPath)), false, false);
        if (bmp == null) {
            return false;
        }
        List<RuDialInfoBean.Res> res = widget.getRes();
        if (res == null) {
            res = new ArrayList<>();
            widget.setRes(res);
        }
        if (res.isEmpty()) {
            res.add(new RuDialInfoBean.Res());
        }
        res.get(0).setFile_name(BG_RES_FILE_NAME);
        res.get(0).setData(ByteUtils.byteToString2(bmp));
        return true;
    }

    @Override
    public void onWatchPushDial(NordicWatchPushBean bean) {
        // Replies after a stop, failure or success are dropped, because pushing is already false.
        if (!pushing) {
            return;
        }
        int index = bean.getIndex();
        int received = bean.getReceivedIndex();
        // Branches are tested in this order and the first match wins. 0xFFFD restarts at frame 0,
        // and any value below frameCount is the frame the watch wants next. Index 0xFFFE with 0
        // fails with code 2, and received 0xFFFE fails with code 3. Received 0xFFFF or frameCount
        // means done, and other replies are ignored.
        if (index == 0xFFFF && received == 0xFFFD) {
            frameIndex = 0;
            sendFrame();
        } else if (index == 0xFFFF && received < frameCount) {
            // The watch's count sets the position, so a resend or resume follows the watch;
            // progress reports that position before the frame goes out.
            frameIndex = received;
            notifyProgress();
            sendFrame();
        } else if (index == 0xFFFE && received == 0) {
            notifyPushFail(2);
        } else if (index == 0xFFFF && received == 0xFFFE) {
            notifyPushFail(3);
        } else if (index == 0xFFFF && (received == 0xFFFF || received == frameCount)) {
            pushing = false;
            mainHandler.post(() -> {
                if (pushDialListener != null) {
                    pushDialListener.onPushDialSuccess();
                }
            });
        }
    }

    private void sendFrame() {
        byte[] frame = ByteUtils.copyBytesAndCheckCode(dialBytes, frameIndex, FRAME_SIZE);
        // A null frame sends nothing and leaves pushing set, so the push waits on the next reply.
        if (frame == null) {
            return;
        }
        frameIndex++;
        RDNordicSendUtils.pushWatchDial(frame);
    }

    public void stopPush() {
        if (pushing) {
            RDNordicSendUtils.stopPushWatchDial();
        }
        pushing = false;
        frameIndex = 0;
        frameCount = 0;
    }

    private void notifyProgress() {
        final int total = frameCount;
        final int current = frameIndex;
        mainHandler.post(() -> {
            if (pushDialListener != null) {
                pushDialListener.onPushDialProgress(total, current);
            }
        });
    }

    private void notifyPushFail(int errorCode) {
        LogUtils.e(TAG + " Error! code:" + errorCode);
        // pushing is cleared on every failure, even a repeated one, while the listener hears only
        // the first.
        pushing = false;
        if (pushFailReported) {
            return;
        }
        pushFailReported = true;
        mainHandler.post(() -> {
            if (pushDialListener != null) {
                pushDialListener.onPushDialFail();
            }
        });
    }
}
