package com.rd.rdnordic.bean.type;

/**
 * Declaration order is not the connection sequence, so comparing ordinals does not measure
 * progress.
 */
public enum RDNordicStateEnum {
    Disconnect,// 系统未连接
    Unbind,// 系统已连接，未绑定
    Authenticated_fail,// 系统已连接，鉴权失败
    Connecting,// 系统正在连接
    Connected,// 系统已连接
    ServicesDiscovered,// 服务已发现
    Authenticated        // 已鉴权
}
