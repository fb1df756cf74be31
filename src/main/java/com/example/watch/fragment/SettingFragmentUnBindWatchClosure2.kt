/*
 * Error callback that always posts an error_toast event, using toString() when there is no
 * localized message, and logs under "unbindWatch" only when a message exists.
 */
package com.example.watch.fragment

import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.LogUtils

import org.greenrobot.eventbus.EventBus

internal object SettingFragmentUnBindWatchClosure2 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, throwable.localizedMessage ?: throwable.toString()))
        throwable.localizedMessage?.let { LogUtils.e("unbindWatch", it) }
    }
}
