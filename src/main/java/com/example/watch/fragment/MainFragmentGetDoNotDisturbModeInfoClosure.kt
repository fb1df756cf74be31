/*
 * Receives a WatchSettingDisturb response and logs it as JSON. On status 200, with data that has a
 * non-empty id, it builds a NordicNoDisturbingBean and passes it to
 * RDNordicSendUtils.setNoDisturbing. A 200 whose id is empty sends nothing. Any other status, or
 * missing data, posts the response message as an error_toast event when that message is non-null.
 */
package com.example.watch.fragment

import android.text.TextUtils
import com.example.watch.bean.WatchSettingDisturb
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.LogUtils
import com.google.gson.Gson
import com.rd.rdnordic.RDNordicSendUtils
import com.rd.rdnordic.bean.other.NordicNoDisturbingBean
import org.greenrobot.eventbus.EventBus

internal object MainFragmentGetDoNotDisturbModeInfoClosure : (WatchSettingDisturb) -> Unit {
    override fun invoke(p1: WatchSettingDisturb) {
        val res = Gson().toJson(p1)
        LogUtils.e("gWatchSettingDisturb", res)
        if (res.contentEquals("timeout")){
            EventBus.getDefault().post(EventMessage(code = EventBusDefault.error_toast, msg = "网络连接超时"));
        }else {
            if (p1.status == 200 && p1.data != null) {
                p1.data?.let { it ->
                    //id不为空时更新手表
                    if (!TextUtils.isEmpty(it.id)) {
                        val disturb = NordicNoDisturbingBean()
                        //免打扰状态
                        val check: Boolean = if (it.isOpen != null) {
                            it.isOpen != 0
                        } else {
                            false
                        }
                        disturb.setCheck(check)
                        // When check is false the start and end times stay unset, and the bean is
                        // still sent carrying only the false flag.
                        if (check) {//开启免打扰状态
                            //开始时间
                            if (!TextUtils.isEmpty(it.startTime)) {
                                // Expects "HH:mm" text, so "22:30" gives hours 22 and minutes 30;
                                // text without a colon, or with non-numeric parts, throws.
                                val startArray = it.startTime.split(":")
                                disturb.setStartHours(startArray[0].toInt())
                                disturb.setStartMinutes(startArray[1].toInt())
                            }
                            //结束时间
                            if (!TextUtils.isEmpty(it.endTime)) {
                                val endArray = it.endTime.split(":")
                                disturb.setEndHours(endArray[0].toInt())
                                disturb.setEndMinutes(endArray[1].toInt())
                            }
                        }
                        RDNordicSendUtils.setNoDisturbing(disturb);
                    }
                }
            } else {
                p1.message?.let { EventBus.getDefault().post(EventMessage(code = EventBusDefault.error_toast, msg = it)) }
            }
        }
    }
}
