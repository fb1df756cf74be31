/*
 * Handles a Throwable by posting its localized message as an error_toast event and logging it
 * under getLastDetectionResult; a null localized message skips both steps.
 */
package com.example.watch.fragment

import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.LogUtils
import org.greenrobot.eventbus.EventBus

internal object MainFragmentGetLastDetectionResultClosure2 : (Throwable) -> Unit {

    override fun invoke(t: Throwable) {
        t.localizedMessage?.let { EventBus.getDefault().post(EventMessage(code = EventBusDefault.error_toast, msg = it)) }
        t.localizedMessage?.let { LogUtils.e("getLastDetectionResult", it) }
    }
}
