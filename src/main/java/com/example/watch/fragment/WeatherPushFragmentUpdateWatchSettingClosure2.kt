/*
 * Posts an error toast for a failed update-setting request, with toString text standing in for a
 * null localized message.
 */
package com.example.watch.fragment

import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.LogUtils
import org.greenrobot.eventbus.EventBus

internal object WeatherPushFragmentUpdateWatchSettingClosure2 : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        EventBus.getDefault().post(
            EventMessage(EventBusDefault.error_toast, t.localizedMessage ?: t.toString())
        )
        // Logging needs a non-null localized message; the toast does not.
        t.localizedMessage?.let { LogUtils.e("updateSettingInfoT", it) }
    }
}
