/*
 * Handles the reply to a save-setting request. It logs the reply as Gson JSON, and on status 200
 * with data it copies the id and weather-push flag into the shared SettingInfo object and posts a
 * fixed success toast. Any other status posts the server's message instead, and all user feedback
 * travels as EventBus error_toast events.
 */
package com.example.watch.fragment

import com.example.watch.SettingInfo
import com.example.watch.bean.SettingBaseInfo
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.LogUtils
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

internal object WeatherPushFragmentSaveWatchSettingClosure : (SettingBaseInfo) -> Unit {
    override fun invoke(settingBaseInfo: SettingBaseInfo) {
        // The serialized text is used only for the log line and the comparison below.
        val settingInfo = Gson().toJson(settingBaseInfo)
        LogUtils.e("saveSettingInfo", settingInfo)
        if (settingInfo.contentEquals("timeout")) {
            EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
        } else {
            if (settingBaseInfo.status == 200) {
                // Status 200 with null data posts nothing and leaves SettingInfo unchanged.
                if (settingBaseInfo.data != null) {
                    SettingInfo.id = settingBaseInfo.data.id
                    SettingInfo.isWeatherPush = settingBaseInfo.data.isWeatherPush
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "保存成功"))
                }
            } else {
                // A failed reply with a null message produces no toast at all.
                settingBaseInfo.message?.let {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it))
                }
            }
        }
    }
}
