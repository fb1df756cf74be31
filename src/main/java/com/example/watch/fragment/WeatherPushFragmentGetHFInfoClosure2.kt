/*
 * Handles a failed info request by posting an error_toast event with the throwable's localized
 * message, or its toString text when that is null.
 */
package com.example.watch.fragment

import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.LogUtils
import org.greenrobot.eventbus.EventBus

internal object WeatherPushFragmentGetHFInfoClosure2 : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        EventBus.getDefault().post(
            (t.localizedMessage ?: t.toString()).let {
                EventMessage(EventBusDefault.error_toast, it)
            })
        // The tag is logged only when a localized message exists, but the toast above is posted
        // either way.
        t.localizedMessage?.let { LogUtils.e("getHFInfoT", it) }
    }
}
