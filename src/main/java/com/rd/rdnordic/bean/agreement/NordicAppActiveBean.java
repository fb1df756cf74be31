/*
 * Reads the outcome of a measurement started from the app. Element 2 is the measurement type,
 * element 3 the result and element 4 an error code, each matched against the public constants
 * below.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class NordicAppActiveBean extends NordicBean {
    /**
     * Type codes found in element 2.
     */
    public static final byte  ACTIVE_TYPE_HEART=0X01;  //心率
    public static final byte  ACTIVE_TYPE_BP=0X02;   //血压
    public static final byte  ACTIVE_TYPE_BO=0X03;   //血氧
    public static final byte  ACTIVE_TYPE_TEMP=0X04;  //体温
    public static final byte  ACTIVE_TYPE_BREATHE=0X05;   //呼吸


    /**
     * Error codes found in element 4. The first five share their values with the type codes, and
     * OTHER is 0x06.
     */
    public static final byte  ACTIVE_ERROR_CODE_HEART=0X01;
    public static final byte  ACTIVE_ERROR_CODE_BP=0X02;
    public static final byte  ACTIVE_ERROR_CODE_BO=0X03;
    public static final byte  ACTIVE_ERROR_CODE_TEMP=0X04;
    public static final byte  ACTIVE_ERROR_CODE_BREATHE=0X05;
    public static final byte  ACTIVE_ERROR_CODE_OTHER=0X06;

    /**
     * Result codes found in element 3.
     */
    public static final byte  ACTIVE_RESULT_QUIT=0X00;
    public static final byte  ACTIVE_RESULT_SUCCESS=0X01;
    public static final byte  ACTIVE_RESULT_ERROR=0X02;

    private int type=0;
    private int result=0;
    private int errorCode=0;

    public NordicAppActiveBean(int[] intArray) {
        super(NordicBeanEnum.AppActive);
        // A frame under five elements leaves all three fields at 0, which reads as
        // ACTIVE_RESULT_QUIT.
        if(intArray.length<5){
            return ;
        }
        type=intArray[2];
        result=intArray[3];
        errorCode=intArray[4];

    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getResult() {
        return result;
    }

    public int getType() {
        return type;
    }

}
