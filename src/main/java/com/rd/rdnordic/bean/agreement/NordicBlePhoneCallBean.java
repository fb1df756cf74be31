/*
 * Reads a call control code from element 2, compared against the COMMAND_PHONE_CALL constants. A
 * frame under three elements leaves state at -1, which matches none of them.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class NordicBlePhoneCallBean extends NordicBean {
    public static final  byte COMMAND_PHONE_CALL_HANGUP=0X00;
    public static final  byte COMMAND_PHONE_CALL_ANSWER=0X01;
    public static final  byte COMMAND_PHONE_CALL_MUTE=0X02;
    private int state=-1;
    public NordicBlePhoneCallBean(int[] intArray) {
        super(NordicBeanEnum.BlePhoneCall);
        if(intArray.length<3){
            return;
        }
        state=intArray[2];
    }

    public int getState() {
        return state;
    }
}
