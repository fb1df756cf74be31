/*
 * Receives a WatchSettingDrinkWaterRemindInfo response, logs it as JSON and acts only on status
 * 200 with data whose id is non-null and non-empty. In that case it builds a NordicDrinkingBean
 * and sends it through RDNordicSendUtils.setDrinking. When isOpen is null or 0, only a false check
 * flag is sent. Otherwise the start and end times, the weekday value and the interval are filled
 * in before sending. A non-200 status or missing data posts the message as an error_toast event
 * when that message is non-null.
 */
package com.example.watch.fragment

import android.text.TextUtils
import com.example.watch.bean.WatchSettingDrinkWaterRemindInfo
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.DateUtils
import com.example.watch.utils.LogUtils
import com.google.gson.Gson
import com.rd.rdnordic.RDNordicSendUtils
import com.rd.rdnordic.bean.other.NordicDrinkingBean
import org.greenrobot.eventbus.EventBus

internal object MainFragmentGetDrinkReminderInfoClosure : (WatchSettingDrinkWaterRemindInfo) -> Unit {

    override fun invoke(p1: WatchSettingDrinkWaterRemindInfo) {
        val res = Gson().toJson(p1)
        LogUtils.e("GwatchSettingDrink", res)
        if (res.contentEquals("timeout")){
            EventBus.getDefault().post(EventMessage(code = EventBusDefault.error_toast, msg = "网络连接超时"));
        }else {
            if (p1.status == 200 && p1.data != null) {
                p1.data?.let {
                    //id不为空时更新手表
                    if (it.id != null && !TextUtils.isEmpty(it.id)) {
                        val reminderData = NordicDrinkingBean()
                        // isOpen null or 0 gives false, and any other value gives true.
                        val check: Boolean = if (it.isOpen != null) {
                            it.isOpen != 0
                        } else {
                            false
                        }
                        if (check) {
                            //开启状态
                            reminderData.setCheck(check)
                            //开始时间
                            if (!TextUtils.isEmpty(it.startTime)) {
                                // Times are split on ":", so "09:00" yields hours 9 and minutes 0;
                                // a value lacking a colon or holding non-digits throws.
                                val startArray = it.startTime.split(":")
                                reminderData.setStartHours(startArray[0].toInt())
                                reminderData.setStartMinutes(startArray[1].toInt())
                            }
                            //结束时间
                            if (!TextUtils.isEmpty(it.endTime)) {
                                val endArray = it.endTime.split(":")
                                reminderData.setEndHours(endArray[0].toInt())
                                reminderData.setEndMinutes(endArray[1].toInt())
                            }
                            //星期
                            if (TextUtils.isEmpty(it.repeatSetting)) {
                                reminderData.weeks = 0
                            } else {
                                val weekList: List<String> = it.repeatSetting.split(",")
                                reminderData.weeks = DateUtils.calcRepeatWeeks(weekList)
                            }
                            //频率
                            reminderData.timeInterval = it.remindFrequency!!.toInt()
                            RDNordicSendUtils.setDrinking(reminderData)
                        } else {
                            //关闭状态
                            reminderData.setCheck(false)
                            RDNordicSendUtils.setDrinking(reminderData)
                        }
                    }
                }
            } else {
                p1.message?.let { EventBus.getDefault().post(EventMessage(code = EventBusDefault.error_toast, msg = it)) }
            }
        }
    }
}
