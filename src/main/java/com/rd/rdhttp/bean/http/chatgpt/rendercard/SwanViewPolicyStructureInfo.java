package com.rd.rdhttp.bean.http.chatgpt.rendercard;

import java.util.List;

/**
 * View policy for a rendered card. It nests the cache settings, render mode and size, prefetch and
 * background objects, a permission list, a task, an orientation and an HTTP flag. Nothing here
 * sets defaults beyond Java's own: ints are 0, the boolean is false and references are null. A
 * null or unset field therefore means that the default described in the field comments applies.
 */
public class SwanViewPolicyStructureInfo {
    //该字段决定了技能对百度图灵智能硬件系统的缓存行为。如果不填，所有的技能默认开启此功能。
    private SwanCacheStructureInfo cache;
//    该字段表示发生神经元采集的场景和条件，你可以参考相关差异测试的文档来获取有参考意义的数据，方便进行差异测试。 打开后，将会在技能对应的争取性数据报表中看到你所需要的数据
    private String analytics;
    //一般取值为"full"即可
    private String renderMode;

    /**
     * From here on, each descriptive comment sits below the field it describes. This field is the
     * render width, and it reads 0 when unset.
     */
    private int renderWidth;
    //渲染宽度
    private int renderHeight;
//    渲染高度
    private SwanPrefetchStructureInfo prefetch;
    /**
     * Null when the data carries no background, so check it before use.
     */
    private BackgroundInfo background;
    //卡片的背景设置。如果卡片渲染模式为“full”，则为所有屏幕添加背景都为创作卡片时选择的背景。如果是半屏，则半屏上方为插图背景。如果是卡片”，则卡片为创作卡片时选择的背景
    private List<String> permission;
//    使用设备权限的列表
    private String task;
//    任务声明
    private String orientation;
    //如果需要内嵌的网页为横向屏幕，请设此字段为"landscape"，则此卡片在显示时将以横屏布局呈现。如果该值为"portrait"或没有填写此字段，则此卡片的内嵌网页将以纵向的方式呈现。
//    注意，此字段为专为百度图灵智能硬件系统中的网页提供的呈现方式，如将卡片导入百度神经元平台则无法识别此图层显示字段。而全系统卡片内已有此字段
    private boolean disableHTTP;
//     true或false（默认为false）：
//启用此字段后，百度图灵智能硬件系统将在即将加载网页的过程中不允许使用HTTP及WebSocket的访问。
//所以默认情况下，除非且仅除非你需要在网页端调用HTTP接口，或向百度图灵智能硬件系统发送或接收消息，都无需配置此项。


    public SwanCacheStructureInfo getCache() {
        // Null when unset. Per the field comment, leaving cache out keeps caching on by default
        // rather than turning it off.
        return cache;
    }

    public void setCache(SwanCacheStructureInfo cache) {
        this.cache = cache;
    }

    public String getAnalytics() {
        return analytics;
    }

    public void setAnalytics(String analytics) {
        this.analytics = analytics;
    }

    public String getRenderMode() {
        // The field comment says "full" is the usual value. This class supplies no default, so the
        // value is null until set.
        return renderMode;
    }

    public void setRenderMode(String renderMode) {
        this.renderMode = renderMode;
    }

    public int getRenderWidth() {
        return renderWidth;
    }

    public void setRenderWidth(int renderWidth) {
        this.renderWidth = renderWidth;
    }

    public int getRenderHeight() {
        // Like renderWidth, this reads 0 when unset, so a 0 width or height may mean the value was
        // never supplied.
        return renderHeight;
    }

    public void setRenderHeight(int renderHeight) {
        this.renderHeight = renderHeight;
    }

    public SwanPrefetchStructureInfo getPrefetch() {
        return prefetch;
    }

    public void setPrefetch(SwanPrefetchStructureInfo prefetch) {
        this.prefetch = prefetch;
    }

    public BackgroundInfo getBackground() {
        return background;
    }

    public void setBackground(BackgroundInfo background) {
        this.background = background;
    }

    public List<String> getPermission() {
        // Returns the stored list itself, not a copy, so changes made through the result change
        // this object.
        return permission;
    }

    public void setPermission(List<String> permission) {
        // Keeps the caller's list reference, so later changes to that list show up here.
        this.permission = permission;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getOrientation() {
        // Per the field comment, only "landscape" switches to a horizontal layout, and null or
        // "portrait" both give a vertical one. This class does no comparison itself.
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public boolean isDisableHTTP() {
        // Reads false when unset, which matches the default stated in the field comment.
        return disableHTTP;
    }

    public void setDisableHTTP(boolean disableHTTP) {
        this.disableHTTP = disableHTTP;
    }
}
