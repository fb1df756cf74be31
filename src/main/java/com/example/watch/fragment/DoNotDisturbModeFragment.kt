package com.example.watch.fragment

import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.bean.WatchSettingDisturb
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.utils.LogUtils
import com.google.gson.Gson
import com.rd.rdnordic.RDNordicSendUtils
import com.rd.rdnordic.bean.other.NordicNoDisturbingBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * 免打扰模式
 */
class DoNotDisturbModeFragment : TimeRangeSettingFragment(R.layout.fragment_do_not_disturb_mode, R.id.sv_doNotDisturb) {

    /**
     * 获取设置信息
     */
    override fun getSettingInfo() {
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!
            .create(NetWorkService::class.java)
            .getWatchSettingDisturb(AppMemoryCache.token, AppMemoryCache.patientId, AppMemoryCache.deviceId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LogUtils.e("gWatchSettingDisturb", Gson().toJson(it))
                if (it.status == 200 && it.data != null) {
                    loaded(it.data.id, it.data.isOpen, it.data.startTime, it.data.endTime)
                } else if (it.status != 200) {
                    EventBus.getDefault().post(it.message?.let { msg -> EventMessage(0, msg) })
                }
                showSetting()
            }, {
                EventBus.getDefault().post(it.localizedMessage?.let { msg -> EventMessage(0, msg) })
                LogUtils.e("gWatchSettingDisturb", it.localizedMessage)
            })
    }

    /**
     * 发送指令
     */
    override fun sendInfo() {
        val bean = NordicNoDisturbingBean()
        bean.setCheck(check)
        val start = startTime()
        bean.setStartHours(start[0])
        bean.setStartMinutes(start[1])
        val end = endTime()
        bean.setEndHours(end[0])
        bean.setEndMinutes(end[1])
        RDNordicSendUtils.setNoDisturbing(bean)
    }

    /**
     * 保存设置信息
     */
    override fun saveSettingInfo() {
        val bean = WatchSettingDisturb.DataBean()
        bean.id = settingId
        bean.patientId = AppMemoryCache.patientId
        bean.deviceId = AppMemoryCache.deviceId
        bean.isOpen = if (check) 1 else 0
        bean.startTime = timeList[startListIndex]
        bean.endTime = timeList[endListIndex]
        LogUtils.i("----", "--" + Gson().toJson(bean))
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!
            .create(NetWorkService::class.java)
            .saveWatchSettingDisturb(AppMemoryCache.token, bean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LogUtils.e("sWatchSettingDisturb", Gson().toJson(it))
                saved(it.status, it.message)
            }, {
                EventBus.getDefault().post(it.localizedMessage?.let { msg -> EventMessage(0, msg) })
                LogUtils.e("sWatchSettingDisturb", it.localizedMessage)
            })
    }
}
