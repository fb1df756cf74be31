/*
 * Reads one flag from element 2 of a frame: 1 means started, while any other value or a frame
 * under three elements means not started.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class NordicAtitudePressureBean extends NordicBean {

    private boolean start;

    public NordicAtitudePressureBean(int[] intArray) {
        super(NordicBeanEnum.AtitudePressure);
        start=false;
        if(intArray.length<3){
            return ;
        }
        start=(intArray[2]&0xFF)==1;

    }

    public boolean isStart() {
        return start;
    }
}
