/*
 * File push callbacks: one receives a NordicFileStartBean for the start of pushed data, the other
 * receives a NordicWatchPushBean.
 */
package com.rd.rdnordic.listener;

import com.rd.rdnordic.bean.agreement.NordicFileStartBean;
import com.rd.rdnordic.bean.other.NordicWatchPushBean;

/***
 * 文件回调
 */
public interface RDWatchPushFileListener  {
    void onWatchPushDataStart(NordicFileStartBean nordicFileStartBean);

    void onWatchPushData(NordicWatchPushBean rtkWatchPushBean);
}
