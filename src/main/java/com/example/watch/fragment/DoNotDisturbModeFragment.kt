/*
 * Do-not-disturb screen built on the shared time-range settings base. getSettingInfo fetches the
 * saved setting from the server and passes its id, on flag and start and end times to the base's
 * loaded(). sendInfo pushes the on flag and the start and end hour and minute to the watch through
 * the Nordic SDK. saveSettingInfo writes the same choice back to the server, with the on flag
 * stored as 1 or 0 and the times taken from timeList at the picker indices.
 */
package com.example.watch.fragment

import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.bean.WatchSettingDisturb
import com.example.watch.utils.LogUtils
import com.google.gson.Gson
import com.rd.rdnordic.RDNordicSendUtils
import com.rd.rdnordic.bean.other.NordicNoDisturbingBean

/**
 * 免打扰模式
 */
class DoNotDisturbModeFragment : TimeRangeSettingFragment(R.layout.fragment_do_not_disturb_mode, R.id.sv_doNotDisturb) {

    /**
     * 获取设置信息
     */
    override fun getSettingInfo() {
        load(service().getWatchSettingDisturb(AppMemoryCache.token, AppMemoryCache.patientId, AppMemoryCache.deviceId),
            "gWatchSettingDisturb") { loaded(it.id, it.isOpen, it.startTime, it.endTime) }
    }

    /**
     * 发送指令
     */
    override fun sendInfo() {
        val bean = NordicNoDisturbingBean()
        bean.setCheck(check)
        val start = startTime()
        // startTime() and endTime() return the hour at index 0 and the minute at index 1.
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
        // The server keeps the switch as an integer rather than a boolean.
        bean.isOpen = if (check) 1 else 0
        // The server receives the timeList entry at the chosen index as it stands, while the watch
        // receives it split into hour and minute.
        bean.startTime = timeList[startListIndex]
        bean.endTime = timeList[endListIndex]
        LogUtils.i("----", "--" + Gson().toJson(bean))
        save(service().saveWatchSettingDisturb(AppMemoryCache.token, bean), "sWatchSettingDisturb")
    }
}
