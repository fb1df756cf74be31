/*
 * Success callback for the wrist-turn screen-wake settings request. It logs the response as JSON.
 * On status 200 with a non-empty data id, it builds a NordicHandBrightBean and sends it with
 * RDNordicSendUtils.setHandBright. When isOpen is on, the start and end hours and minutes come
 * from the response; otherwise a bean with only isCheck false is sent. A non-200 status or null
 * data shows the server message as a toast.
 */
package com.example.watch.fragment

import com.example.watch.bean.WatchSettingFlipScreen
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.DateUtils
import com.example.watch.utils.LogUtils
import com.google.gson.Gson
import com.rd.rdnordic.RDNordicSendUtils
import com.rd.rdnordic.bean.other.NordicHandBrightBean
import org.apache.http.util.TextUtils
import org.greenrobot.eventbus.EventBus

internal object MainFragmentGetWristTurnWakeInfoClosure : (WatchSettingFlipScreen) -> Unit {
    override fun invoke(it: WatchSettingFlipScreen) {
        val strings = Gson().toJson(it)
        LogUtils.e("gWatchSettingFlipScreen", strings)
        // Only a serialized JSON exactly equal to the fixed literal takes the timeout branch.
        if (strings.contentEquals("timeout")) {
            EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
        } else {
            if (it.status == 200 && it.data != null) {
                    // If status is 200 but the id is null or empty, nothing is sent and no toast
                    // appears.
                    if (it.data.id != null && !TextUtils.isEmpty(it.data.id)) {
                        // The bean is created before the open check, so both branches send this
                        // same instance.
                        val nordicHandBrightBean = NordicHandBrightBean()
                        // Any non-null, non-zero isOpen, such as 1, counts as on.
                        val isCheck = it.data.isOpen != null && it.data.isOpen != 0
                        if (isCheck) {
                            nordicHandBrightBean.isCheck = isCheck
                            if (!TextUtils.isEmpty(it.data.startTime)) {
                                // Element 0 of splitHourMinute goes to hours and element 1 to
                                // minutes. An empty startTime or endTime leaves that pair at the
                                // bean's defaults.
                                val strings2 = DateUtils.splitHourMinute(it.data.startTime)
                                nordicHandBrightBean.startHours = strings2[0]
                                nordicHandBrightBean.startMinutes = strings2[1]
                            }
                            if (!TextUtils.isEmpty(it.data.endTime)) {
                                val strings2 = DateUtils.splitHourMinute(it.data.endTime)
                                nordicHandBrightBean.endHours = strings2[0]
                                nordicHandBrightBean.endMinutes = strings2[1]
                            }
                            RDNordicSendUtils.setHandBright(nordicHandBrightBean)
                        } else {
                            //关闭状态
                            nordicHandBrightBean.isCheck = false
                            RDNordicSendUtils.setHandBright(nordicHandBrightBean)
                        }
                    }
            } else {
                // If message is null as well, nothing is posted.
                it.message?.let { it1 -> EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it1)) }
            }
        }
    }
}
