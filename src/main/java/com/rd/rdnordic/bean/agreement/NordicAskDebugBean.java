/*
 * Splits a debug request frame into a type from byte 2, compared against the AD_TYPE constants,
 * and a copy of every byte after it.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class NordicAskDebugBean extends NordicBean {
    public static final  int AD_TYPE_SLEEP=0;
    public static final  int AD_TYPE_ECG=1;
    public static final  int AD_TYPE_HEART=2;
    public static final  int AD_TYPE_STEP=3;
    private int type=-1;
    private byte[] bytes;

    public NordicAskDebugBean( byte[] bytes) {
        super(NordicBeanEnum.AskDebug);
        // A null or short frame leaves type at -1, which matches no AD_TYPE constant, and leaves
        // bytes null. A three-byte frame gives an empty array.
        if(bytes==null||bytes.length<3){
            return;
        }
        type=bytes[2]&0xFF;
        this.bytes=new byte[bytes.length-3];
        System.arraycopy(bytes,3,this.bytes,0,this.bytes.length);

    }

    public byte[] getBytes() {
        return bytes;
    }

    public int getType() {
        return type;
    }
}
