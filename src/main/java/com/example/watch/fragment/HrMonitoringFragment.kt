/*
 * Heart-rate monitoring screen on the shared time-range settings base. It adds a frequency picker
 * whose selected list index is kept in frequencyListIndex. Loading fills the base's times and sets
 * the index. showSetting and readPickers copy the index to and from the picker. sendInfo and
 * saveSettingInfo turn that index back into minutes for the watch and the server.
 */
package com.example.watch.fragment

import android.view.View
import android.widget.NumberPicker
import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.bean.WatchSettingHeartRate
import com.example.watch.utils.LogUtils
import com.google.gson.Gson
import com.rd.rdnordic.RDNordicSendUtils
import com.rd.rdnordic.bean.other.NordicAutoHeartBean

/**
 * 心率监测
 */
class HrMonitoringFragment : TimeRangeSettingFragment(R.layout.fragment_hr_monitoring, R.id.sv_hrMonitoring) {
    private var np_frequency: NumberPicker? = null

    //检测频率(分钟)
    private val frequencyList = listOf("5", "10", "15", "20", "30", "60")
    /**
     * Index into frequencyList, not minutes; index 0 means 5 minutes.
     */
    private var frequencyListIndex = 0

    override fun initView(view: View) {
        np_frequency = view.findViewById(R.id.np_frequency)
        initPicker(np_frequency, frequencyList)
        // The frequency picker is set up before the base's own views are initialised.
        super.initView(view)
    }

    /**
     * 获取设置信息
     */
    override fun getSettingInfo() {
        load(service().getWatchSettingHeartRate(AppMemoryCache.token, AppMemoryCache.patientId, AppMemoryCache.deviceId),
            "gWatchSettingHR") {
            loaded(it.id, it.isOpen, it.startTime, it.endTime)
            // indexOf returns -1 when testFrequency is null or not in the list (for example 45),
            // and coerceAtLeast(0) then falls back to index 0, the 5-minute entry.
            frequencyListIndex = frequencyList.indexOf(it.testFrequency?.toString()).coerceAtLeast(0)
        }
    }

    override fun showSetting() {
        super.showSetting()
        // The picker value is the same list index that readPickers reads back.
        np_frequency?.value = frequencyListIndex
    }

    /**
     * 发送指令
     */
    override fun sendInfo() {
        val bean = NordicAutoHeartBean()
        bean.setCheck(check)
        val start = startTime()
        bean.startHours = start[0]
        bean.startMinutes = start[1]
        val end = endTime()
        bean.endHours = end[0]
        bean.endMinutes = end[1]
        // The index maps back to minutes, so index 4 gives "30" and an interval of 30.
        bean.timeInterval = frequencyList[frequencyListIndex].toInt()
        RDNordicSendUtils.setAutoHeart(bean)
    }

    /**
     * 保存设置信息
     */
    override fun saveSettingInfo() {
        val bean = WatchSettingHeartRate.DataBean()
        bean.id = settingId
        bean.patientId = AppMemoryCache.patientId
        bean.deviceId = AppMemoryCache.deviceId
        bean.isOpen = if (check) 1 else 0
        bean.startTime = timeList[startListIndex]
        bean.endTime = timeList[endListIndex]
        bean.testFrequency = frequencyList[frequencyListIndex].toInt()
        LogUtils.i("----", "--" + Gson().toJson(bean))
        save(service().saveWatchSettingHeartRate(AppMemoryCache.token, bean), "sWatchSettingHR",
            HrMonitoringFragmentSaveSettingInfoClosure2)
    }

    override fun readPickers() {
        super.readPickers()
        // Must only run after initView has found the picker, because the !! throws if np_frequency
        // is still null.
        frequencyListIndex = np_frequency?.value!!
    }
}
