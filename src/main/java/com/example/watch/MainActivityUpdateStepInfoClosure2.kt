/*
 * Handles a failed step-info upload by posting the throwable's localized message as an error toast
 * event and logging it, doing nothing when that message is null.
 */
package com.example.watch

import android.util.Log
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import org.greenrobot.eventbus.EventBus

internal object MainActivityUpdateStepInfoClosure2 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.localizedMessage?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
        e.localizedMessage?.let { Log.e("updateStepInfoT", it) }
    }
}
