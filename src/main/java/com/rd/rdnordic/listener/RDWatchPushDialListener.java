/*
 * Single callback that delivers a NordicWatchPushBean for watch dial pushes.
 */
package com.rd.rdnordic.listener;

import com.rd.rdnordic.bean.other.NordicWatchPushBean;

/***
 * 表盘回调
 */
public interface RDWatchPushDialListener {
     void onWatchPushDial(NordicWatchPushBean bean);
}
