/*
 * Handles a reportSleepData response by logging its JSON form, then turning a timeout marker or a
 * non-200 status into an error toast on the default EventBus; a 200 status posts nothing.
 */
package com.example.watch.fragment

import com.example.watch.bean.CommonBean
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.LogUtils
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

internal object MainFragmentReportSleepDataClosure : (CommonBean) -> Unit {
    override fun invoke(commonBean: CommonBean) {
        val strJson = Gson().toJson(commonBean)
        LogUtils.e("reportSleepData", strJson)
        // Only a serialized text equal to exactly "timeout" stops handling here, and it gets the
        // fixed timeout toast.
        if (strJson.contentEquals("timeout")) {
            EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
            return
        }
        // A non-200 status with a null message shows no toast.
        if (commonBean.status != 200) {
            commonBean.message?.run { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, this)) }
        }
    }
}
