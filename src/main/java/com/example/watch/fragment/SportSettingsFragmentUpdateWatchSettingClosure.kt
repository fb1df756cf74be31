/*
 * Handles the result of an update-settings request by logging it as JSON and then taking one of
 * three paths. It posts a timeout toast, or overwrites the shared SettingInfo fields with the
 * returned data and posts a saved toast, or posts the server's message. All notices travel as
 * EventMessage posts on the default EventBus under EventBusDefault.error_toast, so the screen
 * never touches this object directly.
 */
package com.example.watch.fragment

import com.example.watch.SettingInfo
import com.example.watch.bean.SettingBaseInfo
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.LogUtils
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

//更新手表设置
internal object SportSettingsFragmentUpdateWatchSettingClosure : (SettingBaseInfo) -> Unit {
    override fun invoke(updateSettingInfo: SettingBaseInfo) {
        val gson = Gson()
        val baseInfoData = gson.toJson(updateSettingInfo)
        LogUtils.e("updateSettingInfo",baseInfoData)
        if (baseInfoData == "timeout") {
            val msg = EventMessage(EventBusDefault.error_toast, "网络连接超时")
            EventBus.getDefault().post(msg)
        } else {
            // SettingInfo changes only when status is 200 and data is present. A 200 reply with
            // null data posts no toast either.
            if (updateSettingInfo.status == 200 ) {
                if (updateSettingInfo.data != null) {
                    SettingInfo.id=updateSettingInfo.data.id
                    SettingInfo.vibrate=updateSettingInfo.data.vibrate
                    SettingInfo.keepScreenOn=updateSettingInfo.data.keepScreenOn
                    SettingInfo.autoPause=updateSettingInfo.data.autoPause
                    SettingInfo.sportGoal=updateSettingInfo.data.sportGoal
                    SettingInfo.countdown=updateSettingInfo.data.countdown
                    SettingInfo.mapType=updateSettingInfo.data.mapType
                    val msg = EventMessage(EventBusDefault.error_toast, "保存成功")
                    EventBus.getDefault().post(msg)
                }
            } else {
                // For any non-200 status, the toast is the server's message text, and a null
                // message means no post.
                val msg = updateSettingInfo.message?.let { EventMessage(EventBusDefault.error_toast, it) }
                msg?.let { EventBus.getDefault().post(it) }
            }
        }
    }
}
