/*
 * Reads an automatic monitoring schedule made of an enable flag, start and end hour and minute,
 * and a time value. get tells whether the frame was accepted.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class NordicBSAutoMonitorBean extends NordicBean {
    private boolean get=false;
    private boolean check;
    private int startH;
    private int startM;
    private int endH;
    private int endM;
    private int time;

    public NordicBSAutoMonitorBean(byte[] bytes) {
        super(NordicBeanEnum.BSAutoMonitor);
        // A frame under eight bytes, or one whose end-hour byte is zero, is treated as not
        // received and leaves every field at its default.
        if(bytes.length<8||bytes[5]==0){
            get=false;
            return;
        }
        get=true;
        check=bytes[2]==1;
        // These bytes are read without masking, so they are signed values from -128 to 127.
        startH= bytes[3] ;
        startM= bytes[4] ;
        endH= bytes[5] ;
        endM= bytes[6] ;
        time= bytes[7];

    }

    public int getEnd_h() {
        return endH;
    }

    public int getEnd_m() {
        return endM;
    }

    public int getStart_h() {
        return startH;
    }

    public int getStart_m() {
        return startM;
    }

    public int getTime() {
        return time;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean isGet() {
        return get;
    }
}
