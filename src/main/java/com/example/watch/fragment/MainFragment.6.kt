package com.example.watch.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.example.watch.AppMemoryCache
import com.example.watch.bean.SportRecordsInfo
import com.example.watch.bean.WeatherForecastDailyResponse
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkHFManager
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.utils.LogUtils
import com.google.gson.Gson
import com.rd.rdnordic.RDNordicSendUtils
import com.rd.rdnordic.bean.other.NordicWeatherBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.apache.http.util.TextUtils
import org.greenrobot.eventbus.EventBus

class MainFragment : Fragment(), View.OnClickListener {

    private val sportsRecordInfoList = mutableListOf<SportRecordsInfo.DataDTO>()

    // Adds an empty record for each sport type 1 to 5 that has no record in the list yet.
    private fun addOthersSportInfo() {
        val timer = "00:00:00"
        val sport1 = SportRecordsInfo.DataDTO()
        sport1.sportType = 1
        sport1.distance = "0.0"
        sport1.duration = timer
        sport1.calorie = "0.0"

        val sport2 = SportRecordsInfo.DataDTO()
        sport2.sportType = 2
        sport2.distance = "0.0"
        sport2.duration = timer
        sport2.calorie = "0.0"

        val sport3 = SportRecordsInfo.DataDTO()
        sport3.sportType = 3
        sport3.distance = "0.0"
        sport3.duration = timer
        sport3.calorie = "0.0"

        val sport4 = SportRecordsInfo.DataDTO()
        sport4.sportType = 4
        sport4.distance = "0.0"
        sport4.duration = timer
        sport4.calorie = "0.0"

        val sport5 = SportRecordsInfo.DataDTO()
        sport5.sportType = 5
        sport5.distance = "0.0"
        sport5.duration = timer
        sport5.calorie = "0.0"

        val shouldAddSport1 = sportsRecordInfoList.isNotEmpty() && !sportsRecordInfoList.any { it.sportType == 1 } ||
                sportsRecordInfoList.isEmpty()

        val shouldAddSport2 = sportsRecordInfoList.isNotEmpty() && !sportsRecordInfoList.any { it.sportType == 2 } ||
                sportsRecordInfoList.isEmpty()

        val shouldAddSport3 = sportsRecordInfoList.isNotEmpty() && !sportsRecordInfoList.any { it.sportType == 3 } ||
                sportsRecordInfoList.isEmpty()

        val shouldAddSport4 = sportsRecordInfoList.isNotEmpty() && !sportsRecordInfoList.any { it.sportType == 4 } ||
                sportsRecordInfoList.isEmpty()

        val shouldAddSport5 = sportsRecordInfoList.isNotEmpty() && !sportsRecordInfoList.any { it.sportType == 5 } ||
                sportsRecordInfoList.isEmpty()

        if (shouldAddSport1) sportsRecordInfoList.add(sport1)
        if (shouldAddSport2) sportsRecordInfoList.add(sport2)
        if (shouldAddSport3) sportsRecordInfoList.add(sport3)
        if (shouldAddSport4) sportsRecordInfoList.add(sport4)
        if (shouldAddSport5) sportsRecordInfoList.add(sport5)
    }

    private fun getSettingInfo() {
        getSitReminderInfo()
        getDrinkReminderInfo()
        getReminderModeAndDuringOnTime()
        getAlarmReminderInfo()
        getWristTurnWakeInfo()
        getHrMonitoringInfo()
        getDoNotDisturbModeInfo()
        getContactInfo()
        if (!TextUtils.isEmpty(AppMemoryCache.longitude)
            && !TextUtils.isEmpty(AppMemoryCache.latitude)
            && !TextUtils.isEmpty(AppMemoryCache.deviceName)
            && AppMemoryCache.deviceName!!.contains("4")
        ) {
            getHFToken()
        }
    }

    private fun getHFToken() {
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!
            .create(NetWorkService::class.java).queryQWeatherToken()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                val jsonStr = Gson().toJson(it)
                LogUtils.e("getHFToken", jsonStr)
                if (jsonStr.contentEquals("timeout")) {
                    EventBus.getDefault().post(EventMessage(0, "网络连接超时"))
                    return@subscribe
                }

                if (it.status == 200 && it.data != null) {
                    if (!android.text.TextUtils.isEmpty(it.data.token)) {
                        val token = "Bearer ${it.data.token}"
                        getHFInfo(token)
                    }
                } else {
                    EventBus.getDefault().post(it.message?.let { message -> EventMessage(0, message) })
                }
            }, MainFragmentGetHFTokenClosure2)
    }

    private fun getHFInfo(token: String) {
        NetWorkHFManager.getInstances()?.initRetrofitRxJava()!!
            .create(NetWorkService::class.java).queryQWeatherInfo(token, AppMemoryCache.latitude, AppMemoryCache.longitude)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                val jsonStr = Gson().toJson(it)
                LogUtils.e("getHFInfo", jsonStr)

                if (jsonStr.contentEquals("timeout")) {
                    EventBus.getDefault().post(EventMessage(0, "网络连接超时"))
                    return@subscribe
                }

                if (it.days != null && it.days.isNotEmpty()) {
                    dealWeatherInfo(it.days)
                } else {
                    EventBus.getDefault().post(EventMessage(0, "数据获取异常"))
                }
            }, MainFragmentGetHFInfoClosure2)
    }

    private fun dealWeatherInfo(days: List<WeatherForecastDailyResponse.DaysDTO>){
        val weatherList = mutableListOf<NordicWeatherBean>()
        for (it in days.take(3)) {
            val weather = NordicWeatherBean()
            weather.tmp = it.temperatureAvg?.value?.toInt() ?: 0
            weather.tmpMax = it.temperatureMax?.value?.toInt() ?: 0
            weather.tmpMin = it.temperatureMin?.value?.toInt() ?: 0
            weather.humidity = it.daytime?.humidity?.let { (it * 100).toInt() } ?: 0
            weather.uv = it.uvIndexMax?.toInt() ?: 0
            weather.windDir = it.daytime?.wind?.direction?.degree?.toInt() ?: 0
            weather.windSpeed = it.daytime?.wind?.speed?.value?.toInt() ?: 0
            weather.weatherStatus = mapQWeatherCodeToNordic(it.daytime?.condition?.code)
            weather.airQuality = 0

            // 时区取东八区
            parseUtcTimeToHourMin(it.astro?.sunrise, 8, MainFragmentDealWeatherInfoClosure(weather))
            parseUtcTimeToHourMin(it.astro?.sunset, 8, MainFragmentDealWeatherInfoClosure2(weather))
            parseUtcTimeToHourMin(it.astro?.moonrise, 8, MainFragmentDealWeatherInfoClosure3(weather))
            parseUtcTimeToHourMin(it.astro?.moonset, 8, MainFragmentDealWeatherInfoClosure4(weather))
            weather.phaseOfMoon = 255
            weather.location = AppMemoryCache.deviceName ?: "上海"
            LogUtils.e("weather", "--------${Gson().toJson(weather)}")
            weatherList.add(weather)
        }
        RDNordicSendUtils.setNewVerWeather(weatherList)
    }

    // Maps a QWeather condition code to the watch's weather status value.
    fun mapQWeatherCodeToNordic(code: String?): Int {
        return when (code) {
            "100" -> 0
            "101", "102", "103" -> 1
            "104" -> 4
            "300", "301", "304", "305", "306", "307", "308", "309" -> 2
            "302", "303" -> 6
            "310", "311", "312", "313", "314", "315", "316", "317", "318" -> 2
            "350", "351" -> 2
            "399" -> 2
            "400", "401", "402", "403", "404", "405", "406", "407", "408", "409" -> 3
            "410", "411", "412", "413", "414" -> 3
            "499" -> 3
            "500", "501", "502", "503", "504" -> 7
            "507", "508" -> 7
            "511", "512", "513", "514", "515" -> 5
            else -> 1
        }
    }

}
