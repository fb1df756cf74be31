/*
 * Describes one dial entry: where it comes from, its file path and MD5, display, state and
 * ordering values, selection flags and a byte range. Most values are public mutable fields with
 * plain getters and setters, so any holder of the object can change them directly. The constructor
 * copies only the identifying fields from a DialData record and records the origin. Every other
 * field keeps its declared default until a setter or direct assignment changes it.
 * canRecoverWatchDial is tied directly to that origin flag.
 */
package dial;

import com.rd.rdhttp.bean.other.DialData;

public class DialItem implements GetMaxByteContact {

    /**
     * 是否来自服务端
     */
    public boolean fromServer;

    /**
     * 显示名称
     */
    public String label;

    /**
     * 索引
     */
    public int index;

    /**
     * 表盘 ID 字符串
     */
    public String dialId="";

    /**
     * 表盘状态文本
     */
    public String stateText="";

    /**
     * 是否选中
     */
    public boolean selected;

    /**
     * Left null by the constructor and returned unchanged by getRouteInfo, so callers must handle
     * null.
     */
    public RouteInfo routeInfo;

    /**
     * 目标信息
     */
    public TargetInfo targetInfo;

    /**
     * 表盘文件路径
     */
    public String filePath="";

    /**
     * 表盘文件 MD5
     */
    public String md5="";

    /**
     * 最小字节数
     */
    public int minBytes = 0;

    /**
     * 最大字节数
     */
    public int maxBytes = 65535;

    /**
     * 排序序号
     */
    public int sortOrder = 0;

    /**
     * 表盘传输速度
     */
    public int speed = 0;

    /**
     * 表盘总大小（字节）
     */
    public int dialSize = 0;

    /**
     * 计数
     */
    public int count = 0;

    /**
     * 是否勾选
     */
    public boolean checked;

    /**
     * 表盘类型标识
     */
    public String dialType = "0";

    /**
     * 表盘优先级
     */
    public int priority = 0;

    /**
     * 等级
     */
    public int rank = 0;

    /**
     * 顺序索引
     */
    public int orderIndex = 0;

    /**
     * 屏幕类型
     */
    public String screenType = "";

    /**
     * 标记位
     */
    public boolean flagged = false;

    /**
     * 额外信息
     */
    public String extraInfo;

    /**
     * 标签
     */
    public String[] tags;

    /**
     * Copies only dialId, filePath, dialType, md5 and screenType from the record, replacing the
     * declared defaults with whatever the getters return. label, tags, routeInfo and targetInfo
     * stay null, and the numeric fields keep their declared values (for example, maxBytes stays
     * 65535).
     */
    public DialItem(DialData json, boolean server) {
        this.fromServer = server;
        this.dialId = json.getDialId();
        this.filePath = json.getFilePath();
        this.dialType = json.getDialType();
        this.md5 = json.getMd5();
        this.screenType = json.getScreenType();
    }

    /**
     * Returns 65535 unless setMaxBytes or a direct field write has changed it; nothing here keeps
     * it at or above minBytes.
     */
    public int getMaxBytes() {
        return maxBytes;
    }

    public void setStateText(String state) {
        this.stateText = state;
    }

    public RouteInfo getRouteInfo() {
        return routeInfo;
    }

    public String getDialId() {
        return dialId;
    }

    public String getDialType() {
        return dialType;
    }

    public String getFilePath() {
        return filePath;
    }

    public TargetInfo getTargetInfo() {
        return targetInfo;
    }

    public String[] getTags() {
        return tags;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getStateText() {
        return stateText;
    }

    public String getMd5() {
        return md5;
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public String getScreenType() {
        return screenType;
    }

    public int getDialSize() {
        return dialSize;
    }

    public int getMinBytes() {
        return minBytes;
    }

    public int getSpeed() {
        return speed;
    }

    public int getRank() {
        return rank;
    }

    public int getIndex() {
        return index;
    }

    public int getPriority() {
        return priority;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public boolean isFromServer() {
        return fromServer;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setMaxBytes(int maxBytes) {
        this.maxBytes = maxBytes;
    }

    public void setMinBytes(int minBytes) {
        this.minBytes = minBytes;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The parameter name promptFresh is stored as the flagged field.
     */
    public void setFlagged(boolean promptFresh) {
        this.flagged = promptFresh;
    }

    /**
     * True exactly when the item was built with server set to true, or when fromServer was
     * assigned later.
     */
    @Override
    public boolean canRecoverWatchDial() {
        return fromServer;
    }

    /**
     * Declares no members, so instances differ only by identity.
     */
    public static class RouteInfo {
    }

    public static class TargetInfo {
    }
}
