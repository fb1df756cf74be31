/*
 * Handles the result of a save-settings request by logging it as JSON and then taking one of three
 * paths. It posts a timeout toast, or copies the returned settings into the shared SettingInfo
 * object and posts a saved toast, or posts the server's message. Every notice is an EventMessage
 * posted on the default EventBus under EventBusDefault.error_toast, so whichever subscriber
 * handles that key decides how it is shown.
 */
package com.example.watch.fragment

import com.example.watch.SettingInfo
import com.example.watch.bean.SettingBaseInfo
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.LogUtils
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

//闭包相应的打印以及事件操作
internal object SportSettingsFragmentSaveWatchSettingClosure : (SettingBaseInfo) -> Unit {
    override fun invoke(saveSettingInfo: SettingBaseInfo) {
        val gson = Gson()
        val baseInfoData = gson.toJson(saveSettingInfo)
        LogUtils.e("saveSettingInfo",baseInfoData)
        if (baseInfoData == "timeout") {
            val msg = EventMessage(EventBusDefault.error_toast, "网络连接超时")
            EventBus.getDefault().post(msg)
        } else {
            // Only status 200 updates SettingInfo. A 200 reply with null data changes nothing and
            // posts no toast.
            if (saveSettingInfo.status == 200) {
                if (saveSettingInfo.data != null) {
                    SettingInfo.id = saveSettingInfo.data.id
                    SettingInfo.vibrate = saveSettingInfo.data.vibrate
                    SettingInfo.keepScreenOn = saveSettingInfo.data.keepScreenOn
                    SettingInfo.autoPause = saveSettingInfo.data.autoPause
                    SettingInfo.sportGoal = saveSettingInfo.data.sportGoal
                    SettingInfo.countdown = saveSettingInfo.data.countdown
                    SettingInfo.mapType = saveSettingInfo.data.mapType
                    val msg = EventMessage(EventBusDefault.error_toast, "保存成功")
                    EventBus.getDefault().post(msg)
                }
            } else {
                // A non-200 reply whose message is null posts nothing at all.
                val msg = saveSettingInfo.message?.let { EventMessage(EventBusDefault.error_toast, it) }
                msg?.let { EventBus.getDefault().post(it) }
            }
        }
    }
}
