/*
 * Error callback for the patient bind-info query: if the throwable has a localized message, it
 * posts that message as an error_toast event on the default EventBus and logs it under
 * queryPatientBindInfoT.
 */
package com.example.watch.fragment

import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.LogUtils
import org.greenrobot.eventbus.EventBus

internal object MainFragmentGetPatientBindInfoClosure2 : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
            it.localizedMessage?.let { it2 -> EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it2)) }
            it.localizedMessage?.let { it1 -> LogUtils.e("queryPatientBindInfoT", it1) }
        }
}
