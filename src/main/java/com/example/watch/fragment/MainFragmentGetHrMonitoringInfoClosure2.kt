/*
 * Handles a Throwable by posting its localized message as an error_toast event and logging it
 * under gWatchSettingHR; when that message is null, neither step happens.
 */
package com.example.watch.fragment

import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.LogUtils
import org.greenrobot.eventbus.EventBus

internal object MainFragmentGetHrMonitoringInfoClosure2 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.localizedMessage?.let { EventBus.getDefault().post(EventMessage(code = EventBusDefault.error_toast, msg = it)) }
        e.localizedMessage?.let { LogUtils.e("gWatchSettingHR", it) }
    }
}
