/*
 * Handles a Throwable by always posting an error_toast event. The message is the localized
 * message, or the throwable's toString when that is null. Only a non-null localized message is
 * logged, under gWatchSettingDisturb.
 */
package com.example.watch.fragment

import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.LogUtils
import org.greenrobot.eventbus.EventBus

internal object MainFragmentGetDoNotDisturbModeInfoClosure2 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        EventBus.getDefault().post(EventMessage(code = EventBusDefault.error_toast, msg = e.localizedMessage ?: e.toString()))
        e.localizedMessage?.let { LogUtils.e("gWatchSettingDisturb", it) }
    }
}
