/*
 * Reports a failed save-settings request by posting the throwable's localized message as an
 * error_toast EventMessage and then logging it. When that message is null, nothing is posted or
 * logged.
 */
package com.example.watch.fragment

import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.LogUtils
import org.greenrobot.eventbus.EventBus

//保存手表设置失败
internal object SportSettingsFragmentSaveWatchSettingClosure2 : (Throwable) -> Unit {
    override fun invoke(saveSettingInfoT: Throwable) {
        val msg = saveSettingInfoT.localizedMessage?.let { EventMessage(EventBusDefault.error_toast, it) }
        msg?.let { EventBus.getDefault().post(it) }
        saveSettingInfoT.localizedMessage?.let { LogUtils.e("saveSettingInfoT", it)

        }

    }
}
