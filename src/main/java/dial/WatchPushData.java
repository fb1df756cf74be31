/*
 * Extends DialItem with watch-dial push fields. The constructor copies the preview path and the
 * custom flag from DialData, and getters expose several inherited DialItem fields under
 * dial-specific names. Two prepare methods overwrite tags and screen geometry, one from the health
 * flag and one from the stored watch dial.
 */
package dial;

import com.rd.rdbluetooth.bean.WatchDialBean;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdhttp.bean.other.DialData;

/**
 * 表盘推送参数: stateText 为背景图本地路径, speed 为时间位置, dialSize 为步数位置, extraInfo 为表盘名称, checked 为替换表盘
 */
public class WatchPushData extends DialItem {

    public int number;
    public int dateColor;
    public int heartPosition;
    public int healthFlag;
    public int watchFlag;
    public int watchType;
    public int watchWidth;
    public int watchHeight;
    public int watchRadius;
    public boolean userTimePosition;
    public boolean hasHealthFunction;
    public boolean adjustColor;
    public String previewPath = "";
    public String color;

    public WatchPushData(DialData json, boolean server) {
        super(json, server);
        // Dereferences json, so a null DialData cannot construct this object.
        this.previewPath = json.getImagePath();
        this.adjustColor = json.isCustom();
    }

    public boolean isReplaceWatchDial() {
        return checked;
    }

    public String getDialName() {
        return extraInfo;
    }

    public String getDownloadUrl() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isDragTimeAdjust() {
        // Reports the inherited selected flag, which DialInfo.setCustom and
        // WatchDialParam.setSelected both write.
        return selected;
    }

    public boolean isAdjustColor() {
        return adjustColor;
    }

    public int getNumber() {
        return number;
    }

    public int getDateColor() {
        return dateColor;
    }

    public int getStepPosition() {
        return dialSize;
    }

    public int getHeartPosition() {
        return heartPosition;
    }

    public int getHealthFlag() {
        return healthFlag;
    }

    public int getWatchFlag() {
        return watchFlag;
    }

    public int getWatchType() {
        return watchType;
    }

    public int getWatchWidth() {
        return watchWidth;
    }

    public int getWatchHeight() {
        return watchHeight;
    }

    public int getWatchRadius() {
        return watchRadius;
    }

    public boolean getUserTimePosition() {
        return userTimePosition;
    }

    public boolean getHasHealthFunction() {
        return hasHealthFunction;
    }

    public boolean hasHealthFunction() {
        return hasHealthFunction;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public String getColor() {
        return color;
    }

    /**
     * 健康标签样式作为表盘标签
     */
    public void prepareDial() {
        // Replaces any earlier tags, such as one set by setDialCategory, with the health flag as
        // text; for example, healthFlag 2 gives {"2"}.
        tags = new String[]{String.valueOf(healthFlag)};
    }

    /**
     * 按手表表盘信息取宽高及圆角
     */
    public void prepareWatchType() {
        WatchDialBean watchDial = BleSpUtils.getInstance().getWatchDial();
        // Without a stored watch dial, width, height and radius keep their previous values.
        if (watchDial == null) {
            return;
        }
        watchWidth = watchDial.getWidth();
        watchHeight = watchDial.getHeight();
        // A screen angle type above 1 is used as the radius directly; otherwise the radius is half
        // the width, so type 0 or 1 on a 240-wide screen gives 120.
        watchRadius = watchDial.getScreenAngleType() > 1 ? watchDial.getScreenAngleType() : watchDial.getWidth() / 2;
    }
}
