// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): dial push; with no MTK watch bound a push fails.
package com.rd.rdmtk.mtkwatchdial;

import android.content.Context;

import com.rd.rdmtk.bean.other.MtkWatchPushData;
import com.rd.rdmtk.listener.MtkPushDialListener;

import java.util.List;

public class MtkWatchDialUtils {
    private static final MtkWatchDialUtils INSTANCE = new MtkWatchDialUtils();
    private MtkPushDialListener listener;

    public static MtkWatchDialUtils getInstance() {
        return INSTANCE;
    }

    public void init(Context context, MtkPushDialListener listener) {
        this.listener = listener;
    }

    public void startPush(MtkWatchPushData pushData, List<MtkWatchFileEntry> entries) {
        if (listener != null) listener.onPushDialFail();
    }

    public void stopPush() {
    }
}
