/*
 * Receives a WatchSettingHeartRate response, logs it as JSON and acts on status 200 with data
 * carrying a non-empty id. In that case it sends a NordicAutoHeartBean through
 * RDNordicSendUtils.setAutoHeart. When monitoring is on, the bean gets the test frequency and the
 * start and end times. When it is off, only the false check flag is set before sending. Other
 * statuses, or missing data, post the message as an error_toast event if it is non-null.
 */
package com.example.watch.fragment

import android.text.TextUtils
import com.example.watch.bean.WatchSettingHeartRate
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.LogUtils
import com.google.gson.Gson
import com.rd.rdnordic.RDNordicSendUtils
import com.rd.rdnordic.bean.other.NordicAutoHeartBean
import org.greenrobot.eventbus.EventBus

internal object MainFragmentGetHrMonitoringInfoClosure : (WatchSettingHeartRate) -> Unit {
    override fun invoke(p1: WatchSettingHeartRate) {
        val res = Gson().toJson(p1)
        LogUtils.e("gWatchSettingHR", res)
        if (res.contentEquals("timeout")){
            EventBus.getDefault().post(EventMessage(code = EventBusDefault.error_toast, msg = "网络连接超时"));
        }else {
            if (p1.status == 200 && p1.data != null) {
                p1.data?.let {
                    //id不为空时更新手表
                    if (!TextUtils.isEmpty(it.id)) {
                        val heartRateBean = NordicAutoHeartBean()
                        // isOpen null or 0 yields false, and any other value yields true.
                        val check: Boolean = if (it.isOpen != null) {
                            it.isOpen != 0
                        } else {
                            false
                        }
                        if (check) {
                            //开启状态
                            heartRateBean.setCheck(check)
                            //检测频率
                            heartRateBean.timeInterval = it.testFrequency
                            //开始时间
                            val it1 = it.startTime.split(":")
                            // Unlike the drink and do-not-disturb handlers, startTime and endTime
                            // are split here without an emptiness check. Both must therefore be
                            // "HH:mm" text: "07:15" gives 7 and 15, and anything else throws.
                            heartRateBean.startHours = it1[0].toInt()
                            heartRateBean.startMinutes = it1[1].toInt()
                            //结束时间
                            val it2 = it.endTime.split(":")
                            heartRateBean.endHours = it2[0].toInt()
                            heartRateBean.endMinutes = it2[1].toInt()
                            // Sent only after the interval and all four time fields have been set
                            // on the bean.
                            RDNordicSendUtils.setAutoHeart(heartRateBean)
                        } else {
                            //关闭状态
                            heartRateBean.setCheck(check)
                            RDNordicSendUtils.setAutoHeart(heartRateBean)
                        }
                    }
                }
            } else {
                p1.message?.let { EventBus.getDefault().post(EventMessage(code = EventBusDefault.error_toast, msg = it)) }
            }
        }
    }


}
