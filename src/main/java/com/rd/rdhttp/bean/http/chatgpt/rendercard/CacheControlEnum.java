package com.rd.rdhttp.bean.http.chatgpt.rendercard;

/**
 * Two cache modes. Their lower-case names match the values described for the String field
 * cacheControl in SwanCacheStructureInfo, which does not use this enum type.
 */
public enum CacheControlEnum {
    no_store,//对被设为"no_store"的该实例将不续操作代理服务器、浏览器、网关、及任何缓存的。其结果是每次对该资源请求，都会被原始服务器完整的返回一个200的html视图。
    all//对被设为"all"的该实例允许操作代理服务器、浏览器、网关、及任何缓存的。也包括已经缓存的结果。其结果是可缓存，但必须经过后台服务器的重新校验。
}
