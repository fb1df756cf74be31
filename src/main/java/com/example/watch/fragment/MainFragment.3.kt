package com.example.watch.fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.watch.AppMemoryCache
import com.example.watch.SettingInfo
import com.example.watch.adapter.SportsRecordInfoAdapter
import com.example.watch.bean.SleepRdaItem
import com.example.watch.bean.SleepResult
import com.example.watch.bean.SportRecordsInfo
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.utils.LogUtils
import com.github.lzyzsd.circleprogress.DonutProgress
import com.google.gson.Gson
import com.rd.rdnordic.bean.agreement.NordicSportPartBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus

class MainFragment : Fragment(), View.OnClickListener {
    private var tv_sleep1hour: TextView? = null
    private var tv_sleep1minute: TextView? = null
    private var tv_sleep2hour: TextView? = null
    private var tv_sleep2minute: TextView? = null
    private var tv_sleep3hour: TextView? = null
    private var tv_sleep3minute: TextView? = null
    private var sleep1hour = 0 // 睡眠时间
    private var sleep1minute = 0 // 睡眠时间
    private var sleep2hour = 0 // 睡眠时间
    private var sleep2minute = 0 // 睡眠时间
    private var sleep3hour = 0 // 睡眠时间
    private var sleep3minute = 0 // 睡眠时间
    private var tv_hrValue: TextView? = null
    private var hrValue = 0
    private var tv_spo2Value: TextView? = null
    private var spo2Value = 0 // 血氧值
    private var tv_bpLowPressure: TextView? = null
    private var lowPressure = 0
    private var tv_bpHighPressure: TextView? = null
    private var highPressure: Int = 0
    private var dp_step: DonutProgress? = null
    private var dp_calorie: DonutProgress? = null
    private var stepCounts: Int = 0 // 步数
    private var dpStep = 0 // 步数进度
    var targetStep: Int = 0 // 目标步数
    private var tv_stepCounts: TextView? = null
    private var calorieValue: Float = 0f // 热量
    private var dpCalorie: Int = 0 // 热量进度
    private var tv_calorieValue: TextView? = null

    private var tv_targetSteps: TextView? = null

    private var tv_sportDistance: TextView? = null
    private var sportDistance: String? = ""
    private var rv_sportsRecordInfo: RecyclerView? = null
    private val sportsRecordInfoList: MutableList<SportRecordsInfo.DataDTO> = ArrayList<SportRecordsInfo.DataDTO>()
    private lateinit var adapter: SportsRecordInfoAdapter

    private fun dealSleepData() {
        tv_sleep1hour!!.setText(sleep1hour.toString())
        tv_sleep1minute!!.setText(sleep1minute.toString())
        tv_sleep2hour!!.setText(sleep2hour.toString())
        tv_sleep2minute!!.setText(sleep2minute.toString())
        tv_sleep3hour!!.setText(sleep3hour.toString())
        tv_sleep3minute!!.setText(sleep3minute.toString())
    }


    // One empty record for each of the sport types 1 to 5
    private fun dealNullSportInfo() {
        val dataDTO1 = SportRecordsInfo.DataDTO()
        dataDTO1.setSportType(1)
        dataDTO1.setDistance("0.0")
        dataDTO1.setDuration("00:00:00")
        dataDTO1.setCalorie("0.0")

        val dataDTO2 = SportRecordsInfo.DataDTO()
        dataDTO2.setSportType(2)
        dataDTO2.setDistance("0.0")
        dataDTO2.setDuration("00:00:00")
        dataDTO2.setCalorie("0.0")

        val dataDTO3 = SportRecordsInfo.DataDTO()
        dataDTO3.setSportType(3)
        dataDTO3.setDistance("0.0")
        dataDTO3.setDuration("00:00:00")
        dataDTO3.setCalorie("0.0")

        val dataDTO4 = SportRecordsInfo.DataDTO()
        dataDTO4.setSportType(4)
        dataDTO4.setDistance("0.0")
        dataDTO4.setDuration("00:00:00")
        dataDTO4.setCalorie("0.0")

        val dataDTO5 = SportRecordsInfo.DataDTO()
        dataDTO5.setSportType(5)
        dataDTO5.setDistance("0.0")
        dataDTO5.setDuration("00:00:00")
        dataDTO5.setCalorie("0.0")

        sportsRecordInfoList.add(dataDTO1)
        sportsRecordInfoList.add(dataDTO2)
        sportsRecordInfoList.add(dataDTO3)
        sportsRecordInfoList.add(dataDTO4)
        sportsRecordInfoList.add(dataDTO5)

        adapter.updateList(sportsRecordInfoList)
    }

    private fun dealSportData(sportData: NordicSportPartBean.SportData) {
        // Map the watch's sport mode to the record's sport type; 0 means no matching record
        var type = 0
        when (sportData.sportMode) {
            0, 1 -> type = 2
            2 -> type = 1
            3 -> type = 5
            4 -> type = 4
            11 -> type = 3
            else -> {}
        }


        if (sportsRecordInfoList.isNotEmpty()) {
            if (type != 0) {
                val data = sportsRecordInfoList.firstOrNull { dto -> dto.sportType == type }
                if (data != null) {
                    data.setDistance((sportData.distance.toDouble() / 1000).toString())
                    data.setDuration(formatSecondsToHMS(sportData.sportTime))
                    data.setCalorie(sportData.calorie.toString())
                }
            }
        }

        adapter.updateList(sportsRecordInfoList)
    }

    private fun dealSpo2Data() {
        LogUtils.e("看这里", "dealSpo2Data--start--$spo2Value")
        tv_spo2Value!!.setText(spo2Value.toString())
    }

    private fun dealBPData() {
        tv_bpLowPressure!!.setText(lowPressure.toString())
        tv_bpHighPressure!!.setText(highPressure.toString())
    }

    private fun dealStepData() {
        dpStep = (stepCounts.toDouble() / targetStep * 100).toInt()
        dp_step!!.setDonut_progress(dpStep.toString() + "")
        tv_stepCounts!!.setText(stepCounts.toString())

        dp_calorie!!.setDonut_progress(dpCalorie.toString() + "")
        tv_calorieValue!!.setText(calorieValue.toString())

        tv_sportDistance!!.setText(sportDistance)
    }

    private fun dealHrData() {
        LogUtils.e("看这里", "dealHrData--start--$hrValue")
        tv_hrValue!!.setText(hrValue.toString())
    }


    fun parseSleepData(jsonStr: String): SleepResult {
        // 解析外层 JSON 数据
        val jsonObject: JSONObject = JSON.parseObject(jsonStr)

        // 获取 rda 字段内容
        val rdaString = jsonObject.getString("rda")
        val rdaList: MutableList<SleepRdaItem> =
            JSON.parseArray(rdaString, SleepRdaItem::class.java)

        val result: SleepResult = SleepResult()
        if (rdaList.size < 2) return result

        var prev = rdaList[0]
        // State of the record before prev, null on the first step
        var lastState: Int? = null

        for (i in 0 until rdaList.size - 1) {
            val cur = rdaList[i + 1]
            val min = ((cur.rda - prev.rda) / 60000).toInt()

            // 入睡时间 - 第一个 1（浅睡）或 2（深睡）的时间
            if (result.fallAsleepTs == null && (prev.rdb == 1 || prev.rdb == 2)) {
                result.fallAsleepTs = prev.rda
            }

            // 唤醒时间 - 前一个是睡眠 (2, 1)，现在醒来（0）
            if (lastState != null && lastState != 0) {
                if (cur.rdb == 0) {
                    result.wakeUpTs = cur.rda
                    result.wakeCount++
                }
            }

            // 时间统计
            when (prev.rdb) {
                0 -> result.awakeMin += min
                1 -> result.lightSleepMin += min
                2 -> result.deepSleepMin += min
            }

            lastState = prev.rdb
            prev = cur
        }

        return result
    }

    fun toFloatHour(hour: Int?, minute:Int?):Float{
        val total: Float = ((hour ?: 0) + (minute ?: 0) / 60.0f)
        val value: String = String.format("%.2f", total)
        return value.toFloat()
    }

    fun getHourMin(totalMin: Int):Pair<Int, Int>{
        val hour = totalMin / 60
        val min = totalMin % 60

        return Pair(hour,min)
    }

    fun formatTs(ts: Long?): String{
        if (ts == null){
            return ""
        }
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return sdf.format(Date(ts))
    }



    private fun getWatchSetting(){
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!.create<NetWorkService?>(
            NetWorkService::class.java
        ).querySettingInfo(AppMemoryCache.token, AppMemoryCache.patientId, AppMemoryCache.deviceId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { settingBaseInfo ->
                val json= Gson().toJson(settingBaseInfo)
                LogUtils.e("getWatchSetting", json)
                if (json == "timeout") {
                    EventBus.getDefault().post(EventMessage(0, "网络连接超时"))
                }else{
                    if (settingBaseInfo.status == 200) {
                        if (settingBaseInfo.data != null) {
                            SettingInfo.id = settingBaseInfo.data!!.id

                            SettingInfo.vibrate = settingBaseInfo.data!!.vibrate

                            SettingInfo.keepScreenOn = settingBaseInfo.data!!.keepScreenOn

                            SettingInfo.autoPause = settingBaseInfo.data!!.autoPause

                            SettingInfo.sportGoal = settingBaseInfo.data!!.sportGoal

                            SettingInfo.countdown = settingBaseInfo.data!!.countdown

                            SettingInfo.mapType = settingBaseInfo.data!!.mapType

                            SettingInfo.targetStep =
                                if (settingBaseInfo.data!!.targetStep == null || settingBaseInfo.data!!.targetStep == 0)
                                    10000
                                else
                                    settingBaseInfo.data!!.targetStep

                            SettingInfo.weatherPush = settingBaseInfo.data!!.isWeatherPush ?: 0

                            SettingInfo.takePhoto = settingBaseInfo.data!!.isTakePhoto

                            targetStep = if (SettingInfo.targetStep == null || SettingInfo.targetStep == 0)
                                10000
                            else
                                SettingInfo.targetStep!!
                            tv_targetSteps?.setText("$targetStep步")
                            dealStepData()
                        }
                    } else {
                        EventBus.getDefault().post(settingBaseInfo.message?.let { EventMessage(0, it) })
                    }
                }



            }, Consumer { throwable: Throwable ->
                throwable.printStackTrace()
            })
    }

}
