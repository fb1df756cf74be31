/*
 * Reports a failed update-settings request by posting the throwable's localized message as an
 * error_toast EventMessage, then logging it. With a null localized message, both the post and the
 * log are skipped.
 */
package com.example.watch.fragment

import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.LogUtils
import org.greenrobot.eventbus.EventBus

//更新手表设置失败
internal object SportSettingsFragmentUpdateWatchSettingClosure2 : (Throwable) -> Unit {
    override fun invoke(updateSettingInfoT: Throwable) {
        val msg = updateSettingInfoT.localizedMessage?.let { EventMessage(EventBusDefault.error_toast, it) }
        msg?.let { EventBus.getDefault().post(it) }
        updateSettingInfoT.localizedMessage?.let { LogUtils.e("updateSettingInfoT", it)

        }

    }
}
