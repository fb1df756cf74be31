/*
 * Error callback for a request: it posts the throwable's localized message as an error_toast event
 * and logs it under "gWatchSettingBase", and does neither when the message is null.
 */
package com.example.watch.fragment

import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.LogUtils

import org.greenrobot.eventbus.EventBus

internal object SettingFragmentGetSettingInfoClosure2 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.localizedMessage?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
        throwable.localizedMessage?.let { LogUtils.e("gWatchSettingBase", it) }
    }
}
