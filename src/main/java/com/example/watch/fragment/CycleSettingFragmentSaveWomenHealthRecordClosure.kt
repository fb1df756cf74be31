/*
 * Result callback for saving a women-health record. It logs the bean serialized to JSON, then
 * posts toast events, adding a settings-finish event when the status is 200.
 */
package com.example.watch.fragment

import com.example.watch.bean.CommonBean
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.LogUtils
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

/**
 * 保存女性健康信息的结果处理器
 */
internal object CycleSettingFragmentSaveWomenHealthRecordClosure : (CommonBean) -> Unit {
    override fun invoke(it: CommonBean) {
        val gson = Gson().toJson(it)
        LogUtils.e("saveWomenHealthRecord", gson)
        // The comparison is against the whole JSON text, so the timeout toast appears only when
        // the serialized bean equals "timeout" exactly.
        if (gson.contentEquals("timeout")) {
            EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
            return
        }
        if (it.status == 200) {
            EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "保存成功"))
            EventBus.getDefault().post(EventMessage(EventBusDefault.nxjk_setting_finish, ""))
        } else {
            // When message is null, the elvis return leaves without posting any toast.
            EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it.message ?: return))
        }
    }
}
