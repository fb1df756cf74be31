// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): connection and data events of the MTK watch.
package com.rd.rdmtk.listener;

import com.rd.rdmtk.bean.agreement.MtkBean;

public interface MtkListener {
    void onConnectChange(int code, int state);

    void onReceive(MtkBean mtkBean);
}
