package com.example.watch.fragment

import com.example.watch.bean.CommonBean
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
        if (gson.contentEquals("timeout")) {
            EventBus.getDefault().post(EventMessage(0, "网络连接超时"))
            return
        }
        if (it.status == 200) {
            EventBus.getDefault().post(EventMessage(0, "保存成功"))
            EventBus.getDefault().post(EventMessage(45, ""))
        } else {
            EventBus.getDefault().post(EventMessage(0, it.message ?: return))
        }
    }
}
