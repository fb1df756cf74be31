// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): the base of the data the watch reports.
package com.rd.rdmtk.bean.agreement;

public class MtkBean {
    private final MtkBeanEnum beanEnum;

    public MtkBean(MtkBeanEnum beanEnum) {
        this.beanEnum = beanEnum;
    }

    public MtkBeanEnum getBeanEnum() {
        return beanEnum;
    }
}
