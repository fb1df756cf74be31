/*
 * Handles a step-info upload response by logging the bean serialized to JSON and posting the
 * server message as an error toast when the status is not 200.
 */
package com.example.watch

import android.util.Log
import com.example.watch.bean.CommonBean
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

internal object MainActivityUpdateStepInfoClosure : (CommonBean) -> Unit {
    override fun invoke(bean: CommonBean) {
        val gson = Gson()
        var result = gson.toJson(bean)
        Log.e("updateStepInfo", result)
        if (result == "timeout") {
            EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
            return
        }
        // status!! throws if the response has no status, and a null message posts nothing.
        if (bean.status!! != 200) {
            bean.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
        }
    }
}
