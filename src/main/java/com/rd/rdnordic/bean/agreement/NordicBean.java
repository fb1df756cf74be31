/*
 * Base for every parsed device frame. It holds the frame kind as a NordicBeanEnum plus a max and
 * index pair.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class NordicBean {
    private int index;
    private int max;
    private NordicBeanEnum beanEnum;

    public NordicBean(NordicBeanEnum beanEnum) {
        this.beanEnum = beanEnum;
    }

    public NordicBeanEnum getBeanEnum() {
        return beanEnum;
    }

    public int getIndex() {
        return index;
    }

    public int getMax() {
        return max;
    }


    public void setBeanEnum(NordicBeanEnum beanEnum) {
        this.beanEnum = beanEnum;
    }

    /**
     * Returns this so the call can be chained after construction; max and index stay 0 until it is
     * called.
     */
    public NordicBean setMaxAndIndex(int max, int index) {
        this.max = max;
        this.index = index;
        return this;
    }


}
