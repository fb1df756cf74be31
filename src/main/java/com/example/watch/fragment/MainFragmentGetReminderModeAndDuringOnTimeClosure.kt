/*
 * Success callback for the watch base-settings request. It logs the response as JSON. On status
 * 200 with a non-empty data id, it sends the reminder mode and the screen-on duration to the watch
 * through RDNordicSendUtils. A non-200 status or null data shows the server message as an error
 * toast.
 */
package com.example.watch.fragment

import com.example.watch.bean.WatchSettingBaseInfo
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.LogUtils
import com.google.gson.Gson
import com.rd.rdnordic.RDNordicSendUtils
import org.apache.http.util.TextUtils
import org.greenrobot.eventbus.EventBus

internal object MainFragmentGetReminderModeAndDuringOnTimeClosure : (WatchSettingBaseInfo) -> Unit {
    override fun invoke(it: WatchSettingBaseInfo) {
                val strings = Gson().toJson(it)
                LogUtils.e("gWatchSettingBase", strings)
                // Compares the whole serialized JSON with a fixed literal; only an exact match
                // takes this branch and posts the fixed message.
                if (strings.contentEquals("timeout")) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                } else {
                    if (it.status == 200 && it.data != null) {
                            // If status is 200 but the id is null or empty, neither setting is
                            // sent and no toast appears.
                            if (it.data.id != null && !TextUtils.isEmpty(it.data.id)) {
                                // The server's remindMode is remapped before sending: 1 stays 1, 3
                                // becomes 0, and anything else, including null, becomes 2 (for
                                // example 2 gives 2).
                                RDNordicSendUtils.setRemindModel(
                                    when (it.data.remindMode) {
                                        1 -> {
                                            1
                                        }
                                        3 -> {
                                            0
                                        }
                                        else -> {
                                            2
                                        }
                                    }
                                )

                                // A null or zero screenLightDuration falls back to 5; any other
                                // value, such as 8, is sent unchanged.
                                RDNordicSendUtils.setBrightTime(
                                    if (it.data.screenLightDuration != null && it.data.screenLightDuration!= 0) {
                                        it.data.screenLightDuration
                                    } else {
                                        5
                                    }
                                )
                            }
                    } else {
                        // If message is null as well, nothing is posted.
                        it.message?.let { it1 -> EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it1)) }
                    }
                }
        }
}
