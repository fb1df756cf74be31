// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): the progress of a dial push.
package com.rd.rdmtk.listener;

public interface MtkPushDialListener {
    void onPushDialProgress(int progress, int max);

    void onPushDialFail();

    void onPushDialSuccess();
}
