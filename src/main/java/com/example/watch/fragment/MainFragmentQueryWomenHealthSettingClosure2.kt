package com.example.watch.fragment

import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.LogUtils
import org.greenrobot.eventbus.EventBus

internal object MainFragmentQueryWomenHealthSettingClosure2 : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
            EventBus.getDefault().post(EventMessage(0, it.localizedMessage ?: it.toString()))
            it.localizedMessage?.let { it1 -> LogUtils.e("womenHealthSetting", it1) }
        }


}
