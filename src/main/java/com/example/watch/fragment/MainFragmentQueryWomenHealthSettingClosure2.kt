/*
 * Error callback for the women's-health settings query: it always posts an error_toast, using
 * localizedMessage or toString(), and logs under womenHealthSetting only when localizedMessage is
 * non-null.
 */
package com.example.watch.fragment

import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.LogUtils
import org.greenrobot.eventbus.EventBus

internal object MainFragmentQueryWomenHealthSettingClosure2 : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
            EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it.localizedMessage ?: it.toString()))
            it.localizedMessage?.let { it1 -> LogUtils.e("womenHealthSetting", it1) }
        }


}
