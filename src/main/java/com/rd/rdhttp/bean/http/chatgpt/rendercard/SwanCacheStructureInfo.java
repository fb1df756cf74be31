package com.rd.rdhttp.bean.http.chatgpt.rendercard;

/**
 * Cache settings for a card: the cacheControl mode, a one-time forceRefresh flag and an eTag.
 * cacheControl is a String rather than a CacheControlEnum, so code that uses it compares strings,
 * for example against CacheControlEnum.no_store.name().
 */
public class SwanCacheStructureInfo {
    //该字段决定了技能对百度图灵智能硬件系统的缓存行为
    //no_store：对被设为"no_store"的该实例将不续操作代理服务器、浏览器、网关、及任何缓存的。其结果是每次对该资源请求，都会被原始服务器完整的返回一个200的html视图。
    //all：对被设为"all"的该实例允许操作代理服务器、浏览器、网关、及任何缓存的。也包括已经缓存的结果。其结果是可缓存，但必须经过后台服务器的重新校验。
    private String cacheControl;
    /**
     * Defaults to false, so a forced refresh happens only when the incoming data or a caller sets
     * it.
     */
    private boolean forceRefresh;
//    仅在百度图灵智能硬件系统中生效，为true时，当用户第一次调用此技能的时候，强制使用服务器返回的卡片结构数据进行渲染，而不是本地的缓存数据，有且仅有一次。建议渲染失败的技能，在提交新的版本包含修复项之后，将该字段设为true，让其有更大的机会收到更新后的卡片结构数据，得以修复
    private String eTag;
    //该字段会在你的skillId变更时或者cacheControl、cacheTTL、renderMode、renderContent、renderWidth或renderHeight字段发生变更时，会由百度图灵智能硬件系统自动修改。你无需也无法设置此字段。

    public String getCacheControl() {
        return cacheControl;
    }

    public void setCacheControl(String cacheControl) {
        this.cacheControl = cacheControl;
    }

    public boolean isForceRefresh() {
        return forceRefresh;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    /**
     * For a field named eTag the accessors become geteTag and seteTag. Bean introspection still
     * reports the property as "eTag", because a name whose first letter is lower case is left
     * unchanged.
     */
    public String geteTag() {
        return eTag;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }
}
