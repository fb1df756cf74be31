/*
 * Success callback for the sedentary-reminder settings request. It logs the response as JSON, then
 * on status 200 turns the first entry of data into a NordicSedentaryBean and sends it with
 * RDNordicSendUtils.setSedentary. If that entry's isOpen is null or 0, it sends a bean with only
 * isCheck false. A non-200 status shows the server message as an error toast.
 */
package com.example.watch.fragment

import android.text.TextUtils
import com.example.watch.bean.WatchSettingSedentaryInfo
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.DateUtils
import com.example.watch.utils.LogUtils
import com.google.gson.Gson
import com.rd.rdnordic.RDNordicSendUtils
import com.rd.rdnordic.bean.other.NordicSedentaryBean
import org.greenrobot.eventbus.EventBus

internal object MainFragmentGetSitReminderInfoClosure : (WatchSettingSedentaryInfo) -> Unit {
    override fun invoke(it: WatchSettingSedentaryInfo) {
            val strings = Gson().toJson(it)
            LogUtils.e("watchSettingSedentary", strings)
            // This uses the same exact-match test on the serialized JSON as the other settings
            // callbacks; a partial match does not count.
            if (strings.contentEquals("timeout")) {
                EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
            } else {
                if (it.status == 200) {
                    // Only data[0] is read. A null list, an empty list or a null id on the first
                    // entry sends nothing and shows no toast.
                    if (it.data != null && it.data.size > 0) {
                        if (it.data[0].id != null) {
                            val isCheck: Boolean =
                                it.data[0].isOpen != null && it.data[0].isOpen != 0
                            if (isCheck) {
                                val nordicSedentaryBean = NordicSedentaryBean()
                                nordicSedentaryBean.isCheck = isCheck
                                if (!TextUtils.isEmpty(it.data[0].startTime)) {
                                    // Only element 0 of splitHourMinute is kept, so just the hour
                                    // is sent. Element 1, which the wrist-turn callback stores as
                                    // minutes, is dropped here. An empty time leaves the bean's
                                    // default.
                                    nordicSedentaryBean.startHours =
                                        DateUtils.splitHourMinute(it.data[0].startTime)[0]
                                }
                                if (!TextUtils.isEmpty(it.data[0].endTime)) {
                                    nordicSedentaryBean.endHours =
                                        DateUtils.splitHourMinute(it.data[0].endTime)[0]
                                }
                                // A repeatSetting equal to the fixed literal gives weeks 0. Any
                                // other value is split on commas, for example "1,3,5" into three
                                // parts, and DateUtils.calcRepeatWeeks turns those parts into the
                                // weeks value.
                                if (it.data[0].repeatSetting == "仅一次") {
                                    nordicSedentaryBean.weeks = 0
                                } else {
                                    // This local strings shadows the outer JSON string only inside
                                    // this else block.
                                    val strings = it.data[0].repeatSetting.split(",")
                                    nordicSedentaryBean.weeks = DateUtils.calcRepeatWeeks(strings)
                                }
                                // remindFrequency and sittingThreshold are copied unchanged into
                                // warnTime and warnStep.
                                nordicSedentaryBean.warnTime = it.data[0].remindFrequency
                                nordicSedentaryBean.warnStep = it.data[0].sittingThreshold
                                RDNordicSendUtils.setSedentary(nordicSedentaryBean)
                            } else {
                                //关闭状态
                                val nordicSedentaryBean = NordicSedentaryBean()
                                // The off case sends a fresh bean with no times, weeks or
                                // thresholds set.
                                nordicSedentaryBean.isCheck = false
                                RDNordicSendUtils.setSedentary(nordicSedentaryBean)
                            }
                        }
                    }
                } else {
                    it.message?.let { it1 -> EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it1)) }
                }
            }
    }
}
