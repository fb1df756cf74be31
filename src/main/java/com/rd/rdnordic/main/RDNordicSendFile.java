/*
 * Sends a byte payload or image to a watch in 188-byte frames over a push-file channel and reports
 * progress, success or failure to a listener. init registers a push listener with BLEAgmHelper;
 * startSend requests a push start, and the start callback stores the shared start parameters and
 * builds the payload on a background thread, cropping and compressing images where the type needs
 * it. Ordinary types send one frame per watch acknowledgment, while 3D navigation snapshots and
 * photo previews are paced by a Handler every 35 ms. Counters and the sending flag live on the
 * single shared instance and are reset by init, pauseSend and stopSend.
 */
package com.rd.rdnordic.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.rd.rdnordic.RDNordicSendUtils;
import com.rd.rdnordic.bean.agreement.NordicFileStartBean;
import com.rd.rdnordic.bean.other.NordicFileEntryBean;
import com.rd.rdnordic.bean.other.NordicWatchPushBean;
import com.rd.rdnordic.listener.RDWatchPushFileListener;
import com.rd.rdnordic.listener.RuSendFileListener;
import com.rd.rdnordic.ruwatchdial.natives.RuWatchDialNative;
import com.rd.rdnordic.utils.CrcUtils;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.FileUtils;
import com.rd.rdutils.ImageUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.image.ImageComUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class RDNordicSendFile {

    private final String tag = "RDNordicSendFile";
    private WeakReference<FragmentActivity> activityRef;  // 弱引用，防止内存泄漏
    private RuSendFileListener sendListener;
    private byte[] fileData = null;
    private Bitmap bitmapTime;
    private int shape;
    private int watchWidth;
    private int watchHeight;

    /**
     * Picks both the payload builder in startSendThread and the pacing: types 4 and 5 are
     * timer-driven, and every other type is driven by acknowledgments.
     */
    private int sendType = 0;
    /**
     * Latch so the listener hears at most one failure per attempt; it is cleared only when
     * startSendThread begins building, not by resetState.
     */
    private boolean sendFailed = false;
    /**
     * True from the moment a payload is ready until pause or reset; onDataReady does nothing while
     * it is false.
     */
    private boolean sending = false;
    private static final int FRAME_PAYLOAD_SIZE = 192;

    /**
     * Whole payload that is sliced into frames; it is a one-byte placeholder while idle.
     */
    private byte[] frameBytes = new byte[1];
    private int frameCount = 0;
    /**
     * One-based number of the next frame to send; a value above frameCount means every frame has
     * gone out.
     */
    private int frameIndex = 0;
    private int fileSize = 0;
    private int frameSize = 0;

    public final static int FILE_TYPE_SPORT_IMAGE = 1;
    public final static int FILE_TYPE_AI_WATCHDIAL_PREVIEW = 2;
    public final static int FILE_TYPE_REMOTE_CONTROL_IRDATA = 3;
    public final static int FILE_TYPE_NAVI_3D_SNAPSHOT = 4;
    public final static int FILE_TYPE_PHOTO_PREVIEW = 5;
    /**
     * Delay in milliseconds before the first timer-driven frame and between later ones.
     */
    public final static int NAVI_3D_DELAY_SEND_TIME = 35;

    private Bitmap bitmap = null;
    private Context appContext;

    private static volatile RDNordicSendFile instance = null;
    private WatchPushListener watchPushListener;
    private FrameHandler frameHandler;
    /**
     * Start parameters reported by the watch, kept across calls until resetState clears them;
     * bitmap sends reuse them to skip a new start request.
     */
    private static NordicFileStartBean startBean;

    /**
     * Set while a builder waits for an asynchronous compression callback; the callback clears it
     * to release the wait.
     */
    private boolean waiting = false;
    private final int MSG_FIRST_FRAME = 100;
    private final int MSG_FRAME = 101;
    private boolean facingFront = true;

    /**
     * Lazily creates the single instance with double-checked locking; the volatile field makes the
     * constructed object visible to other threads.
     */
    public static RDNordicSendFile getInstance() {
        if (instance == null) {
            synchronized (RDNordicSendFile.class) {
                if (instance == null) {
                    instance = new RDNordicSendFile();
                }
            }
        }
        return instance;
    }

    private RDNordicSendFile() {

    }

    /**
     * Holds only a weak reference, so the registration with BLEAgmHelper does not keep the sender
     * alive; callbacks that arrive after the owner is cleared or collected are dropped.
     */
    private static class WatchPushListener implements RDWatchPushFileListener {
        private final WeakReference<RDNordicSendFile> owner;

        private WatchPushListener(RDNordicSendFile owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void onWatchPushData(NordicWatchPushBean watchPushBean) {
            RDNordicSendFile instance = owner.get();
            if (instance == null) return;

            //信息展示
            LogUtils.i(instance.tag+" onServiceEventMainThread -> : " + new Gson().toJson(watchPushBean));
            // The branch is chosen from the (index, receivedIndex) pair, and order matters: a
            // receivedIndex equal to frameCount fails the "less than" test and falls through to
            // the success branch. With frameCount 6, (0xFFFF, 5) sends frame 6 and (0xFFFF, 6)
            // reports success.
            int i = watchPushBean.getIndex();
            int receivedIndex = watchPushBean.getReceivedIndex();
            if (i == 0xFFFF && receivedIndex == 0xFFFD) {
                // Timer-paced types ignore the start acknowledgment because their frames come from
                // FrameHandler.
                if (instance.sendType == FILE_TYPE_NAVI_3D_SNAPSHOT || instance.sendType == FILE_TYPE_PHOTO_PREVIEW) {
                    return;
                }
                //启动推送，发送第一包数据
                instance.sendFirstFrame();
            } else if (i == 0xFFFF && receivedIndex < instance.frameCount) {
                if (instance.sendType == FILE_TYPE_NAVI_3D_SNAPSHOT || instance.sendType == FILE_TYPE_PHOTO_PREVIEW) {
                    return;
                }
                //发送第N包数据
                instance.frameIndex = receivedIndex + 1;
                instance.sendFrame();
            } else if (i == 0xFFFE && receivedIndex == 0) {
                //单包失败
                LogUtils.i(instance.tag+" onServiceEventMainThread -> : 单包失败！");
                // notifyFail reaches the listener at most once, and removeMessage then halts any
                // timer-driven loop.
                instance.notifyFail(1);
                instance.removeMessage();
            } else if (i == 0xFFFF && receivedIndex == 0xFFFE) {
                //数据推送错误
                LogUtils.i("");
                instance.notifyFail(2);
                instance.removeMessage();
            } else if (i == 0xFFFF && (receivedIndex == 0xFFFF || receivedIndex == instance.frameCount)) {
                //数据推送成功结束
                LogUtils.i(instance.tag+" onServiceEventMainThread -> : 数据推送成功！");
                instance.notifySuccess();
                instance.removeMessage();
            }
        }

        @Override
        public void onWatchPushDataStart(NordicFileStartBean startBean) {
            // The parameters are stored before the owner check, so they survive even when the
            // sender is gone, and a later bitmap send can reuse them.
            RDNordicSendFile.startBean = startBean;
            RDNordicSendFile instance = owner.get();
            if (instance == null) return;
            instance.startSendThread();
        }

        public void clearOwner() {
            this.owner.clear();
        }
    }

    /**
     * Resets first, which unregisters any earlier listener and clears the start bean, then
     * registers a fresh listener; listener callbacks run on this activity's UI thread while it is
     * alive.
     */
    public void init(FragmentActivity activity, RuSendFileListener sendListener) {
        resetState();
        this.activityRef = new WeakReference<>(activity);
        this.sendListener = sendListener;
        this.appContext = activity.getApplicationContext();
        this.watchPushListener = new WatchPushListener(RDNordicSendFile.this);
        BLEAgmHelper.getInstance().setWatchPushFileListener(watchPushListener);
    }
    /**
     * With no activity, listener callbacks are invoked directly on whichever thread triggers them.
     */
    public void init(Context appContext, RuSendFileListener sendListener) {
        resetState();
        this.sendListener = sendListener;
        this.appContext = appContext;
        this.watchPushListener = new WatchPushListener(RDNordicSendFile.this);
        BLEAgmHelper.getInstance().setWatchPushFileListener(watchPushListener);
    }


    /**
     * For types 4 and 5 the FrameHandler is created here; Handler's no-argument constructor binds
     * to the calling thread's Looper, so this call must come from a thread that has one.
     */
    public boolean startSend(int sendType, Bitmap bitmap) {
        this.sendType = sendType;
        this.bitmap = bitmap;
        if (sendType == FILE_TYPE_NAVI_3D_SNAPSHOT || sendType == FILE_TYPE_PHOTO_PREVIEW) {
            if (frameHandler == null) {
                frameHandler = new FrameHandler(RDNordicSendFile.this);
            }
            if (startBean == null) {
                // 尚未收到start推送，先请求推送开始
                RDNordicSendUtils.pushFileStart(sendType);
            } else {
                // 已收到start推送，直接构建并发送数据
                startSendThread();
            }
            return true;
        }

        RDNordicSendUtils.pushFileStart(sendType);
        return true;
    }

    /**
     * The whole file is read into memory; if the read yields null, buildRawEntry or buildBmpEntry
     * later reports code 4.
     */
    public boolean startSend(int sendType, String path) {
        this.sendType = sendType;
        this.fileData = FileUtils.readFile2byte(path);
        return startSend(sendType, fileData);
    }

    /**
     * A start request is always sent, and the payload is built only when onWatchPushDataStart
     * delivers the start parameters.
     */
    public boolean startSend(int sendType, byte[] fileData) {
        this.sendType = sendType;
        this.fileData = fileData;

        RDNordicSendUtils.pushFileStart(sendType);
        return true;
    }

    /**
     * Each message schedules the next MSG_FRAME before sending, so the loop repeats every 35 ms
     * until sendData2 runs past the last frame and removeMessage cancels the message just queued.
     */
    private class FrameHandler extends Handler {
        private WeakReference<RDNordicSendFile> owner;

        public FrameHandler(RDNordicSendFile instance) {
            owner = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RDNordicSendFile instance = owner.get();
            if (instance == null) return;
            switch (msg.what) {
                case MSG_FIRST_FRAME:
                    LogUtils.d(instance.tag + " MSG_FIRST_FRAME");
                    // Queued before sending so that removeMessage inside sendData2 can cancel it
                    // after the last frame; reversing the order would re-arm the loop after every
                    // stop.
                    RDNordicSendFile.this.frameHandler.sendEmptyMessageDelayed(MSG_FRAME, NAVI_3D_DELAY_SEND_TIME);
                    instance.sendFirstFrame();
                    break;
                case MSG_FRAME:
                    LogUtils.d(instance.tag + " MSG_FAME");
                    RDNordicSendFile.this.frameHandler.sendEmptyMessageDelayed(MSG_FRAME, NAVI_3D_DELAY_SEND_TIME);
                    instance.sendFrame();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the payload off the calling thread because the image builders block until compression
     * finishes. Each builder that returns null has already called notifyFail, so the later code 6
     * is blocked by the latch and only logged.
     */
    private void startSendThread() {
        new Thread(() -> {
            sendFailed = false;
            NordicFileEntryBean nordicFileEntryBean = null;
            if (sendType == FILE_TYPE_SPORT_IMAGE) {
                nordicFileEntryBean = buildBmpEntry(startBean);
            } else if(sendType == FILE_TYPE_AI_WATCHDIAL_PREVIEW) {
                nordicFileEntryBean = buildAIGCEntry(startBean);
            } else if (sendType == FILE_TYPE_NAVI_3D_SNAPSHOT) {
                nordicFileEntryBean = buildNavi3dEntry(startBean);
            } else if (sendType == FILE_TYPE_PHOTO_PREVIEW) {
                nordicFileEntryBean = buildPhotoPreviewEntry(startBean);
            } else {
                nordicFileEntryBean = buildRawEntry(startBean);
            }
            if (null != nordicFileEntryBean) {
                sending = true;
                sendFailed = false;
                onDataReady(sendType, nordicFileEntryBean);
                if(sendType == FILE_TYPE_NAVI_3D_SNAPSHOT || sendType == FILE_TYPE_PHOTO_PREVIEW) {
                    if (frameHandler != null) {
                        // Timer-paced types start their frame loop here, 35 ms after the payload
                        // push, and the loop runs on the FrameHandler's thread rather than this
                        // one.
                        frameHandler.sendEmptyMessageDelayed(MSG_FIRST_FRAME, NAVI_3D_DELAY_SEND_TIME);
                    }
                }
            } else {
                notifyFail(6);
            }
        }).start();
    }

    // 构建AIGC预览图数据
    private NordicFileEntryBean buildAIGCEntry(NordicFileStartBean fileStartBean) {
        if (null == bitmap) {
            notifyFail(4);
            return null;
        }
        //裁剪并保存到本地
        bitmap = ImageUtils.cropBitmap565(bitmap, fileStartBean.getPreviewWidth(), fileStartBean.getPreviewHeight());
        LogUtils.d("preview width:" + fileStartBean.getPreviewWidth() + " height:" + fileStartBean.getPreviewHeight());
        String srcPath = FileUtils.getAIGCFile(appContext).getAbsolutePath() + File.separator + System.currentTimeMillis() + "_p.jpg";
        FileUtils.saveBitmapFile(bitmap, srcPath, Bitmap.CompressFormat.JPEG);

        waiting = true;
        final Object lock = new Object();       // 用于内部逻辑等待和唤醒的对象
        NordicFileEntryBean nordicFileEntryBean = new NordicFileEntryBean();
        ImageComUtils compress = new ImageComUtils().setMaxByte(7 * 1024)
                .setWidthAndHeight(fileStartBean.getPreviewWidth(), fileStartBean.getPreviewHeight());
        compress.start(srcPath, outPath -> {
            LogUtils.d("compress path:" + srcPath + " outPath:" + outPath);
            fileData = ByteUtils.readFile2byte(outPath);
            LogUtils.d("compress dataBytes size:" + fileData.length);
            nordicFileEntryBean.setFileName("");
            nordicFileEntryBean.setDataBytes(fileData);
            // Recycles the cropped bitmap held in the field, so each send needs a new bitmap
            // passed through startSend.
            if (null != bitmap)
                bitmap.recycle();
            synchronized (lock) {
                // Checking waiting under the lock prevents a lost wakeup: if the callback finishes
                // before the wait below starts, waiting is already false and the loop never
                // blocks.
                if (waiting) {
                    waiting = false;
                    lock.notifyAll();
                }
            }
        });

        synchronized (lock) {
            try {
                // The loop guards against spurious wakeups; an interrupt ends the wait early and
                // returns the bean as filled so far.
                while (waiting) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        waiting = false;
        return nordicFileEntryBean;
    }


    // 构建3D导航抓图数据
    private NordicFileEntryBean buildNavi3dEntry(NordicFileStartBean fileStartBean) {
        if (null == bitmap) {
            notifyFail(4);
            return null;
        }
        bitmap = ImageUtils.cropPortraitBitmapBottom(bitmap, fileStartBean.getNavi3DWidth(), fileStartBean.getNavi3DHeight());
        LogUtils.d("NordicFileStartBean width:" + fileStartBean.getNavi3DWidth() + " height:" + fileStartBean.getNavi3DHeight());
        String srcPath = FileUtils.getNavi3dFile(appContext).getAbsolutePath() + File.separator + System.currentTimeMillis() + "_p.jpg";
        FileUtils.saveBitmapFile(bitmap, srcPath, Bitmap.CompressFormat.PNG);

        waiting = true;
        final Object lock = new Object();       // 用于内部逻辑等待和唤醒的对象
        NordicFileEntryBean nordicFileEntryBean = new NordicFileEntryBean();
        ImageComUtils compress = new ImageComUtils().setMaxByte(fileStartBean.getNavi3DSize())
                .setWidthAndHeight(fileStartBean.getNavi3DWidth(), fileStartBean.getNavi3DHeight());
        compress.startDechotomyCompress(srcPath, outPath -> {
            LogUtils.d("compress path:" + srcPath + " outPath:" + outPath);
            fileData = ByteUtils.readFile2byte(outPath);
            LogUtils.d("compress dataBytes size:" + fileData.length);
            nordicFileEntryBean.setFileName("");
            nordicFileEntryBean.setDataBytes(fileData);

            // 压缩完成后回收
            if (null != bitmap) {
                bitmap.recycle();
            }

            // 删除临时文件
            File srcFile = new File(srcPath);
            if (srcFile.exists()) {
                srcFile.delete();
            }

            File outFile = new File(outPath);
            if (outFile.exists()) {
                outFile.delete();
            }

            synchronized (lock) {
                if (waiting) {
                    waiting = false;
                    lock.notifyAll();
                }
            }
        });

        synchronized (lock) {
            try {
                while (waiting) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        waiting = false;
        return nordicFileEntryBean;
    }


    // 构建照片预览数据
    private NordicFileEntryBean buildPhotoPreviewEntry(NordicFileStartBean fileStartBean) {
        if (null == bitmap) {
            notifyFail(4);
            return null;
        }
        bitmap = ImageUtils.cropPortraitBitmapCenter(bitmap, fileStartBean.getPreviewWidth(), fileStartBean.getPreviewHeight(), facingFront);
        String srcPath = FileUtils.getPhotoPreviewFile(appContext).getAbsolutePath() + File.separator + System.currentTimeMillis() + "_p.jpg";
        FileUtils.saveBitmapFile(bitmap, srcPath, Bitmap.CompressFormat.PNG);
        LogUtils.d("NordicFileStartBean PreviewSize:" + fileStartBean.getPreviewSize());
        waiting = true;
        final Object lock = new Object();       // 用于内部逻辑等待和唤醒的对象
        NordicFileEntryBean nordicFileEntryBean = new NordicFileEntryBean();
        ImageComUtils compress = new ImageComUtils().setUnlimitedMaxByte(fileStartBean.getPreviewSize())
                .setWidthAndHeight(fileStartBean.getPreviewWidth(), fileStartBean.getPreviewHeight());

        compress.startDechotomyCompress(srcPath, outPath -> {
            fileData = ByteUtils.readFile2byte(outPath);
            nordicFileEntryBean.setFileName("");
            nordicFileEntryBean.setDataBytes(fileData);

            // 压缩完成后回收
            if (null != bitmap) {
                bitmap.recycle();
            }

            // 删除临时文件
            File srcFile = new File(srcPath);
            if (srcFile.exists()) {
                srcFile.delete();
            }

            File outFile = new File(outPath);
            if (outFile.exists()) {
                outFile.delete();
            }

            synchronized (lock) {
                if (waiting) {
                    waiting = false;
                    lock.notifyAll();
                }
            }
        });

        synchronized (lock) {
            try {
                while (waiting) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        waiting = false;
        return nordicFileEntryBean;
    }


    // 构建一个标准的图片格式数据 FILE_TYPE_SPORT_IMAGE
    private NordicFileEntryBean buildBmpEntry(NordicFileStartBean fileStartBean) {

        if (null == fileData) {
            notifyFail(4);
            return null;
        }
        if (fileData.length == 0) {
            notifyFail(5);
            return null;
        }
        String fileStr = ByteUtils.byteToString2(fileData);
        byte[] bt_shape = RuWatchDialNative.imageToWatchBmp(fileStr, fileStartBean.isReverse(), fileStartBean.isCompress());

        NordicFileEntryBean nordicFileEntryBean = new NordicFileEntryBean();
        nordicFileEntryBean.setFileName("");
        nordicFileEntryBean.setDataBytes(bt_shape);
        return nordicFileEntryBean;
    }

    // 构建普通的二进制数据，不用特殊处理，直接发送即可
    private NordicFileEntryBean buildRawEntry(NordicFileStartBean fileStartBean) {
        if (null == fileData) {
            notifyFail(4);
            return null;
        }
        if (fileData.length == 0) {
            notifyFail(5);
            return null;
        }
        NordicFileEntryBean nordicFileEntryBean = new NordicFileEntryBean();
        nordicFileEntryBean.setFileName("");
        nordicFileEntryBean.setDataBytes(fileData);
        return nordicFileEntryBean;
    }


    private void onDataReady(int type, NordicFileEntryBean nordicFileEntryBean) {
        if (!sending) {
            return;
        }
        // Fixed frame size used both to count frames and to slice each one.
        frameSize = 188;

        fileSize = nordicFileEntryBean.getFileSize();
        // Rounds up so a partial last frame is counted: a 1000-byte file gives ceil(1000 / 188) =
        // 6 frames.
        frameCount = (int) Math.ceil(fileSize * 1.00 / frameSize);
        frameBytes = nordicFileEntryBean.getDataBytes();

        // Payloads shorter than two bytes fail with code 3 before anything is pushed.
        if (frameBytes.length < 2) {
            notifyFail(3);
            return;
        }

        long crc = CrcUtils.calculate(frameBytes, 0, fileSize);

        byte[] sendData = new byte[0];
        // The first frame then follows either the watch's start acknowledgment or the FrameHandler
        // timer.
        RDNordicSendUtils.pushFile(sendData);
    }

    /**
     * Clears counters and timers but keeps the listener registration and start bean, so a later
     * startSend works without init; stopSend instead unregisters and requires a new init.
     */
    public boolean pauseSend() {
        sending = false;
        frameBytes = new byte[1];
        frameCount = 0;
        frameIndex = 0;
        fileSize = 0;
        frameSize = 0;

        removeMessage();
        RDNordicSendUtils.stopPushFile();
        return true;
    }

    /**
     * Acts only for timer-paced types because no messages are queued for the others; it reads
     * sendType, so it must run before sendType switches to another kind.
     */
    public void removeMessage() {
        if (sendType == FILE_TYPE_NAVI_3D_SNAPSHOT || sendType == FILE_TYPE_PHOTO_PREVIEW) {
            if (null != frameHandler) {
                if (frameHandler.hasMessages(MSG_FIRST_FRAME)) {
                    frameHandler.removeMessages(MSG_FIRST_FRAME);
                }

                if (frameHandler.hasMessages(MSG_FRAME)) {
                    frameHandler.removeMessages(MSG_FRAME);
                }
            }
        }
    }

    public boolean stopSend() {
        resetState();
        RDNordicSendUtils.stopPushFile();
        return true;
    }

    /**
     * Restarts at frame 1 regardless of earlier progress, and unlike sendFrame it reports no
     * progress.
     */
    public void sendFirstFrame() {
        // 发送首包数据
        frameIndex = 1;
        sendData2();
    }

    public void sendFrame() {
        //发送中
        notifyProgress();
        sendData2();
    }

    /**
     * Synchronized so calls from the Handler and from the push callback cannot interleave. It
     * sends the frame at frameIndex and advances it, and once past the last frame it halts the
     * timer and returns false. A null slice returns false without advancing, so the next call
     * tries the same frame again.
     */
    private synchronized boolean sendData2() {
        if (frameIndex <= frameCount) {
            byte[] dataBytes = ByteUtils.copyBytesAndCheckCode(frameBytes, frameIndex - 1, frameSize);
            if (dataBytes == null) {
                LogUtils.e("RDNordicSendFile ---------->sendData()  dataBytes==null");
                return false;
            }
            sendData0(dataBytes);
            frameIndex++;
            return true;
        }
        removeMessage();
        return false;
    }

    private void sendData0(byte[] pkg) {
        byte[] sendData = new byte[0];
        sendData = ByteUtils.arrayCat(sendData, pkg);
        RDNordicSendUtils.pushFile(sendData);
    }



    /****************  handle result  ***************/

    private FragmentActivity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    /**
     * Delivers on the activity's UI thread when init received a still-live activity, and otherwise
     * synchronously on the caller's thread.
     */
    private void notifyProgress() {
        if (getActivity() != null) {
            activityRef.get().runOnUiThread(() -> {
                if (sendListener != null) {
                    sendListener.onSendFileProgress(frameCount, frameIndex);
                }
            });
        } else {
            if (sendListener != null) {
                sendListener.onSendFileProgress(frameCount, frameIndex);
            }
        }
    }

    /**
     * @param errCode 1：单包发送失败   2：数据推送失败
     */
    private void notifyFail(int errCode) {
        // Codes 3 to 6 are also used: 3 for a payload under two bytes, 4 for missing input, 5 for
        // empty input and 6 for a builder that returned nothing. Only the first failure of an
        // attempt reaches the listener.
        LogUtils.e(tag + " Error! code:" + errCode);
        if (!sendFailed) {
            sendFailed = true;
            if (getActivity() != null) {
                activityRef.get().runOnUiThread(() -> {
                    if (sendListener != null) {
                        sendListener.onSendFileFail();
                    }
                });
            } else {
                if (sendListener != null) {
                    sendListener.onSendFileFail();
                }
            }
        }
    }

    /**
     * Not latched, so every success acknowledgment produces a callback.
     */
    private void notifySuccess() {
        if (getActivity() != null) {
            activityRef.get().runOnUiThread(() -> {
                if (sendListener != null) {
                    sendListener.onSendFileSuccess();
                }
            });
        } else {
            if (sendListener != null) {
                sendListener.onSendFileSuccess();
            }
        }
    }


    public void setWatchWidth(int watchWidth) {
        this.watchWidth = watchWidth;
    }

    public void setWatchHight(int watchHight) {
        this.watchHeight = watchHight;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public void setBitmapTime(Bitmap bitmapTime) {
        this.bitmapTime = bitmapTime;
    }

    /**
     * Read by buildPhotoPreviewEntry when cropping; it defaults to true.
     */
    public void setFacingFront(boolean facingFront) {
        this.facingFront = facingFront;
    }

    /**
     * Also clears the static start bean, so the next send must request fresh start parameters, and
     * unregisters the push listener; clearing its owner turns any callback still in flight into a
     * no-op. sendType and sendFailed are left as they were.
     */
    private void resetState() {
        sending = false;
        frameBytes = new byte[1];
        frameCount = 0;
        frameIndex = 0;
        fileSize = 0;
        frameSize = 0;
        startBean = null;

        removeMessage();
        BLEAgmHelper.getInstance().cancelWatchPushFileListener();
        if (watchPushListener != null) {
            this.watchPushListener.clearOwner();
            this.watchPushListener = null;
        }
    }
}
