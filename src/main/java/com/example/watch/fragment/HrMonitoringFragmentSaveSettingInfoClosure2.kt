/*
 * Handles a failure by posting its localized message as an error-toast event on the default
 * EventBus, then logging that message.
 */
package com.example.watch.fragment

import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.LogUtils
import org.greenrobot.eventbus.EventBus

internal object HrMonitoringFragmentSaveSettingInfoClosure2 : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        // A null localized message skips both the toast event and the log entry.
        e.localizedMessage?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
        e.localizedMessage?.let {
            LogUtils.e("gWatchSettingHR", it)
        }
    }
}
