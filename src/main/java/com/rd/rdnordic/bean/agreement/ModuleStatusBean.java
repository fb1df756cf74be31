/*
 * Reads a module status frame where byte 2 selects the module type and byte 3 gives its status.
 * is4G, isFota and isRecord compare the type against the three type constants.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.LogUtils;

public class ModuleStatusBean extends NordicBean {
    private static final String TAG="ModuleStatusBean";
    private int status = 0;
    private int type;
    private final static int TYPE_RECORD = 0X01;  //记录仪
    private final static int TYPE_4G = 0X02;   //4G
    private final static int TYPE_FOTA = 0X03;   //Fota

    public ModuleStatusBean(byte[] response) {
        super(NordicBeanEnum.ModuleStatus);
        // A frame under four bytes leaves type at 0, which matches none of the three type
        // constants, and status at 0.
        if (response.length < 4) {
            return;
        }
        type = response[2] & 0xFF;
        status = response[3] & 0xFF;
        LogUtils.d(TAG+" type:" + type + " status:" + status);
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public boolean is4G() {
        return type == TYPE_4G;
    }

    public boolean isFota() {
        return type == TYPE_FOTA;
    }

    public boolean isRecord() {
        return type == TYPE_RECORD;
    }
}
