package com.example.watch.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.example.watch.AppMemoryCache
import com.example.watch.SettingInfo
import com.example.watch.bean.ReportHomeStepInfo
import com.example.watch.bean.WatchSettingAlarmClockInfo
import com.example.watch.bean.WatchSettingContact
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.utils.DateUtils
import com.example.watch.utils.LogUtils
import com.google.gson.Gson
import com.rd.rdnordic.RDNordicSendUtils
import com.rd.rdnordic.bean.other.NordicAddressBookBean
import com.rd.rdnordic.bean.other.NordicClockBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.apache.http.util.TextUtils
import org.greenrobot.eventbus.EventBus

class MainFragment : Fragment(), View.OnClickListener {
//公里
    private var sportDistance: String? = null

    //步数
    private var stepCounts = 0

    //卡路里
    private var calorieValue = 0f

    private fun getContactInfo() {
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!.create(NetWorkService::class.java)
            .getWatchSettingContact(AppMemoryCache.token, AppMemoryCache.patientId, AppMemoryCache.deviceId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ gWatchSettingContact->
                run {
                    val content = Gson().toJson(gWatchSettingContact)
                    LogUtils.e("gWatchSettingContact", content!!)
                    if (content.contentEquals("timeout")) {
                        EventBus.getDefault().post(EventMessage(0, "网络连接超时"));
                    } else if (gWatchSettingContact.status == 200) {
                        var contacts = gWatchSettingContact.data
                        if (contacts != null && contacts!!.isNotEmpty()) {
                            sendContactInfo(contacts)
                        } else {
                            val nordicAddressBookBeanList = java.util.ArrayList<NordicAddressBookBean>()
                            RDNordicSendUtils.sendAddressBook(nordicAddressBookBeanList)
                        }
                    } else {
                        EventBus.getDefault().post(
                            gWatchSettingContact.message?.let {
                                EventMessage(
                                    0,
                                    it
                                )
                            }
                        )
                    }
                    EventBus.getDefault().post(EventMessage(47, ""))
                }
            }, MainFragmentGetContactInfoClosure2)
    }

    private fun sendContactInfo(list: List<WatchSettingContact.DataBean>) {
        val nordicAddressBookBeanList = java.util.ArrayList<NordicAddressBookBean>()

        if (list != null && !list.isEmpty()) {
            for (dataBean in list) {
                val nordicAddressBookBean = NordicAddressBookBean()
                nordicAddressBookBean.setPhoneName(dataBean.name)
                nordicAddressBookBean.setPhoneNumber(dataBean.phone)
                nordicAddressBookBeanList.add(nordicAddressBookBean);
            }
        }
        RDNordicSendUtils.sendAddressBook(nordicAddressBookBeanList)
    }

    private fun getDoNotDisturbModeInfo() {
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!.create(NetWorkService::class.java)
            .getWatchSettingDisturb(AppMemoryCache.token, AppMemoryCache.patientId, AppMemoryCache.deviceId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MainFragmentGetDoNotDisturbModeInfoClosure, MainFragmentGetDoNotDisturbModeInfoClosure2)
    }

    //心率监测
    private fun getHrMonitoringInfo() {
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!.create(NetWorkService::class.java)
            .getWatchSettingHeartRate(AppMemoryCache.token, AppMemoryCache.patientId, AppMemoryCache.deviceId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MainFragmentGetHrMonitoringInfoClosure, MainFragmentGetHrMonitoringInfoClosure2)
    }

    //抬腕亮屏
    private fun getWristTurnWakeInfo() {
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!.create(NetWorkService::class.java)
            .getWatchSettingFlipScreen(AppMemoryCache.token, AppMemoryCache.patientId, AppMemoryCache.deviceId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MainFragmentGetWristTurnWakeInfoClosure, MainFragmentGetWristTurnWakeInfoClosure2)
    }

    // 闹钟
    private fun getAlarmReminderInfo() {
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!.create(NetWorkService::class.java)
            .getWatchSettingAlarmClockInfo(AppMemoryCache.token, AppMemoryCache.patientId, AppMemoryCache.deviceId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ gWatchSettingAlarm->
                run {
                    val content = Gson().toJson(gWatchSettingAlarm)
                    LogUtils.e("GWatchSettingAlarm", content!!)
                    if (content.contentEquals("timeout")) {
                        EventBus.getDefault().post(EventMessage(0, "网络连接超时"));
                        return@subscribe
                    }
                    if (gWatchSettingAlarm.status == 200) {
                        val listBean = gWatchSettingAlarm.data
                        if (listBean != null && listBean!!.isNotEmpty()) {
                            sendAlarmInfo(listBean)
                        } else {
                            RDNordicSendUtils.setClock(java.util.ArrayList<NordicClockBean>())
                        }
                    } else {
                        EventBus.getDefault().post(
                            gWatchSettingAlarm.message?.let {
                                EventMessage(
                                    0,
                                    it
                                )
                            }
                        )
                    }
                }
            }, MainFragmentGetAlarmReminderInfoClosure2)
    }

    private fun sendAlarmInfo(listBean: List<WatchSettingAlarmClockInfo.DataDTO>) {
        val nordicClockBeanList = java.util.ArrayList<NordicClockBean>()

        if (listBean != null && !listBean.isEmpty()) {
            for (dataDTO in listBean) {
                val nordicClockBean = NordicClockBean()
                nordicClockBean.setClockLabel(0)

                nordicClockBean.setClockCheck(
                    if (dataDTO.isOpen != null) {
                        dataDTO.isOpen == null || dataDTO.isOpen != 0
                    } else {
                        false
                    }
                )

                if (!android.text.TextUtils.isEmpty(dataDTO.timeHour)) {
                    nordicClockBean.setHours(dataDTO.timeHour.toInt())
                }

                if (!android.text.TextUtils.isEmpty(dataDTO.timeMin)) {
                    nordicClockBean.setMinutes(dataDTO.timeMin.toInt())
                }

                if (android.text.TextUtils.isEmpty(dataDTO.repeatSetting)) {
                    nordicClockBean.setWeeks(0)
                } else {
                    nordicClockBean.setWeeks(
                        DateUtils.calcRepeatWeeks(
                            dataDTO.repeatSetting.split(",")
                        )
                    )
                }
                if (nordicClockBeanList.size > 4) break
                nordicClockBeanList.add(nordicClockBean)
            }
        }
        RDNordicSendUtils.setClock(nordicClockBeanList)
    }

    private fun getReminderModeAndDuringOnTime() {
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!.create(NetWorkService::class.java)
            .getWatchSettingBaseInfo(AppMemoryCache.token, AppMemoryCache.patientId, AppMemoryCache.deviceId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MainFragmentGetReminderModeAndDuringOnTimeClosure, MainFragmentGetReminderModeAndDuringOnTimeClosure2)
    }

    //喝水提醒
    private fun getDrinkReminderInfo() {
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!.create(NetWorkService::class.java)
            .getWatchSettingDrinkWaterRemindInfo(AppMemoryCache.token, AppMemoryCache.patientId, AppMemoryCache.deviceId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MainFragmentGetDrinkReminderInfoClosure, MainFragmentGetDrinkReminderInfoClosure2)
    }

    //久坐提醒
    private fun getSitReminderInfo() {
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!.create(NetWorkService::class.java)
            .getWatchSettingSedentaryInfo(AppMemoryCache.token, AppMemoryCache.deviceId, AppMemoryCache.patientId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MainFragmentGetSitReminderInfoClosure, MainFragmentGetSitReminderInfoClosure2)
    }

    private fun reportHomeStepInfo() {
        val reportHomeStepInfo = ReportHomeStepInfo()
        reportHomeStepInfo.deviceId = AppMemoryCache.deviceId
        reportHomeStepInfo.patientId = (AppMemoryCache.patientId)
        reportHomeStepInfo.step = stepCounts
        reportHomeStepInfo.calorie = calorieValue.toString()
        if (TextUtils.isEmpty(sportDistance)) {
            reportHomeStepInfo.distance = "0"
        } else {
            reportHomeStepInfo.distance = sportDistance.toString()
        }
        reportHomeStepInfo.targetStep = (SettingInfo.targetStep)
        reportHomeStepInfo.collectTime = (DateUtils.timestampToDateTime(System.currentTimeMillis()))
        LogUtils.i("----","--"+Gson().toJson(reportHomeStepInfo))
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!.create(NetWorkService::class.java)
            .reportHomeStepInfo(
                AppMemoryCache.token,
                reportHomeStepInfo
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MainFragmentReportHomeStepInfoClosure, MainFragmentReportHomeStepInfoClosure2)
    }

    fun parseUtcTimeToHourMin(
        timeStr: String?,
        offsetHour: Int,
        callback: (hour: Int, minute: Int) -> Unit
    ) {
        if (timeStr.isNullOrBlank()) {
            callback(255, 255)
            return
        }
        try {
            val tIdx = timeStr.indexOf('T')
            val zIdx = timeStr.indexOf('Z')
            if (tIdx < 0 || zIdx <= tIdx) {
                callback(255, 255)
                return
            }
            val hhmm = timeStr.substring(tIdx + 1, zIdx)
            val hh = hhmm.substring(0, 2).toInt()
            val mm = hhmm.substring(3, 5).toInt()
            val newHour = ((hh + offsetHour) % 24 + 24) % 24

            callback(newHour, mm)
        } catch (e: Exception) {
            callback(255, 255)
        }
    }


}
