/*
 * Error callback for saving a sport record: it posts the localized message, or toString if null,
 * as an error toast and logs it.
 */
package com.example.watch.fragment

import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.LogUtils
import org.greenrobot.eventbus.EventBus

/**
 * 保存运动记录错误处理器
 */
internal object ExerciseFragmentSaveSportRecordClosure2 : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, t.localizedMessage ?: t.toString()))
        LogUtils.e("saveSportRecordT", t.localizedMessage ?: t.toString())
    }
}
