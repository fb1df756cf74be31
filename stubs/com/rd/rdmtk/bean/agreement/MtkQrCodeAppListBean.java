// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): QR-code app list.
package com.rd.rdmtk.bean.agreement;

public class MtkQrCodeAppListBean extends MtkBean {
    private String[] list;

    public MtkQrCodeAppListBean() {
        super(MtkBeanEnum.QrCodeAppList);
    }

    public String[] getList() {
        return list;
    }
}
