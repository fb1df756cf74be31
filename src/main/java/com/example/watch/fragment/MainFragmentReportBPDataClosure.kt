/*
 * Result callback for the blood-pressure report: it logs the response as JSON and acts only on
 * failure, so a status-200 response needs nothing more.
 */
package com.example.watch.fragment

import com.example.watch.bean.CommonBean
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.LogUtils
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

internal object MainFragmentReportBPDataClosure : (CommonBean) -> Unit {
    override fun invoke(it: CommonBean) {
            val strings = Gson().toJson(it)
            LogUtils.e("reportBPData", strings)
            // Only a serialized JSON exactly equal to the fixed literal posts the fixed timeout
            // message.
            if (strings.contentEquals("timeout")) {
                EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
            } else {
                // A non-200 status shows the server message as an error toast; a null message
                // shows nothing.
                if (it.status != 200) {
                    it.message?.let { it1 -> EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it1)) }
                }
            }
        }
}
