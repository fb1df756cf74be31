/*
 * Handles a save-settings response: it logs the JSON form, then either stores the returned id and
 * message push setting in the shared SettingInfo object and posts a success toast, or posts the
 * server's message as an error toast.
 */
package com.example.watch.fragment

import com.example.watch.SettingInfo
import com.example.watch.bean.SettingBaseInfo
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.LogUtils
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

internal object MessagePushFragmentSaveWatchSettingDisposableClosure : (SettingBaseInfo) -> Unit {
    override fun invoke(settingBaseInfo: SettingBaseInfo) {
        val strJson = Gson().toJson(settingBaseInfo)
        LogUtils.e("saveSettingInfo", strJson)
        // Only a serialized text equal to exactly "timeout" stops handling here; SettingInfo is
        // left unchanged.
        if (strJson.contentEquals("timeout")) {
            EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
            return
        }
        // The success toast is posted on status 200 even when data is null, in which case
        // SettingInfo keeps its previous values.
        if (settingBaseInfo.status == 200) {
            settingBaseInfo.data?.let {
                SettingInfo.id = it.id
                SettingInfo.messagePushSetting = it.messagePushSetting
            }
            EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "保存成功"))
        } else {
            // A non-200 status with a null message posts nothing.
            settingBaseInfo.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
        }
    }
}
