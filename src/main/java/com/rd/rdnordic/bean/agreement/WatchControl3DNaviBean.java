/*
 * Holds the navigation control command sent by the watch, read from byte 2 as an unsigned value.
 * Replies under 3 bytes keep command 0.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

/**
 * 智能手表控制地图导航 命令返回
 */
public class WatchControl3DNaviBean extends NordicBean {

    /**
     *  命令的值
     */
    private int command = 0;

    public WatchControl3DNaviBean(byte[] data) {
        super(NordicBeanEnum.WatchControl3DNavi);
        if (data.length < 3) {
            return;
        }
        command = data[2] & 0xff;
    }

    public int getCommand() {
        return command;
    }

}
