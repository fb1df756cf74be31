/*
 * Reads an address book push index from a frame given as ints. getIndex is overridden, so it
 * returns this value rather than the one set by setMaxAndIndex.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class NordicAddBookPushBean extends NordicBean {
    private int index=0;

    public NordicAddBookPushBean(int[] intArray) {
        super(NordicBeanEnum.AddressBookPush);
        if(intArray.length<6){
            return ;
        }
        // Big-endian index from elements 4 and 5, e.g. 0x01,0x02 gives 258.
        index=(intArray[4]<<8)&0xFF00|intArray[5]&0xFF;
    }

    @Override
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
