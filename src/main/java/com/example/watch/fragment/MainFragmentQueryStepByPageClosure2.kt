package com.example.watch.fragment

import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.LogUtils
import org.greenrobot.eventbus.EventBus

internal object MainFragmentQueryStepByPageClosure2 : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
            EventBus.getDefault().post(it.localizedMessage?.let { it2 -> EventMessage(0, it2) })
            it.localizedMessage?.let { it1 -> LogUtils.e("queryStepByPage", it1) }
        }
}
