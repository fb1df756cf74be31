package com.example.watch.fragment

import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.LogUtils
import org.greenrobot.eventbus.EventBus

internal object MainFragmentReportSleepDataClosure2 : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.localizedMessage?.run {
            EventBus.getDefault().post(EventMessage(0, this))
        }
        e.localizedMessage?.let { LogUtils.e("reportSleepData", it) }
    }
}
