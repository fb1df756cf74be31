package com.example.watch.fragment

import android.view.View
import androidx.fragment.app.Fragment
import com.example.watch.AppMemoryCache
import com.example.watch.bean.SleepSegmentationInfo
import com.example.watch.utils.DateUtils
import com.example.watch.utils.LogUtils
import com.google.gson.Gson
import com.rd.rdnordic.bean.agreement.NordicAddBookPushBean
import com.rd.rdnordic.bean.agreement.NordicAlarmClockBean
import com.rd.rdnordic.bean.agreement.NordicAtitudePressureBean
import com.rd.rdnordic.bean.agreement.NordicBatteryBean
import com.rd.rdnordic.bean.agreement.NordicBean
import com.rd.rdnordic.bean.agreement.NordicBlePhoneCallBean
import com.rd.rdnordic.bean.agreement.NordicBoBean
import com.rd.rdnordic.bean.agreement.NordicBoPartBean
import com.rd.rdnordic.bean.agreement.NordicBpBean
import com.rd.rdnordic.bean.agreement.NordicBpPartBean
import com.rd.rdnordic.bean.agreement.NordicBreatheBean
import com.rd.rdnordic.bean.agreement.NordicBreathePartBean
import com.rd.rdnordic.bean.agreement.NordicBreatheSetInfoBean
import com.rd.rdnordic.bean.agreement.NordicBsBean
import com.rd.rdnordic.bean.agreement.NordicCameraBean
import com.rd.rdnordic.bean.agreement.NordicFindPhoneBean
import com.rd.rdnordic.bean.agreement.NordicHeartRateBean
import com.rd.rdnordic.bean.agreement.NordicHeartRatePartBean
import com.rd.rdnordic.bean.agreement.NordicMenstrualCycleBean
import com.rd.rdnordic.bean.agreement.NordicMetBean
import com.rd.rdnordic.bean.agreement.NordicSleepBean
import com.rd.rdnordic.bean.agreement.NordicSportPartBean
import com.rd.rdnordic.bean.agreement.NordicStepBean
import com.rd.rdnordic.bean.agreement.NordicStepPartBean
import com.rd.rdnordic.bean.agreement.NordicTakeMedicineBean
import com.rd.rdnordic.bean.agreement.NordicTempBean
import com.rd.rdnordic.bean.agreement.NordicTempPartBean
import com.rd.rdnordic.bean.agreement.NordicUnitBean
import com.rd.rdnordic.bean.agreement.NordicWatchDialBean
import com.rd.rdnordic.bean.agreement.NordicWatchInfoBean
import com.rd.rdnordic.bean.agreement.NordicWatchSettingBean
import com.rd.rdnordic.bean.type.NordicBeanEnum
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainFragment : Fragment(), View.OnClickListener {

    //通用指令-被动推送-解析出来的（实时）
    // 步数，卡路里，距离
    private var stepCounts: Int = 0
    private var calorieValue: Float = 0F
    //运动距离(公里)
    private var sportDistance: String? = null


    //实时心率
    private var hrValue: Int = 0

    //血压
    private var highPressure: Int = 0
    private var lowPressure: Int = 0

    //实时血氧
    private var spo2Value: Int = 0


    //睡眠数据
    private lateinit var sleepSegmentationList: MutableList<SleepSegmentationInfo>
    //深睡时长 (小时 和分钟)
    private var sleep1hour: Int = 0
    private var sleep1minute: Int = 0

    //浅睡时长 (小时 和分钟)
    private var sleep2hour: Int = 0
    private var sleep2minute: Int = 0

    //总睡眠 (小时 和 分钟)
    private var sleep3hour: Int = 0
    private var sleep3minute: Int = 0

    //清醒 (小时,分钟,次数)
    private var awakeHour: Int? = null
    private var awakeMinute: Int? = null
    private var awakeTimes: Int? = null

    //入睡时间
    private var bedTime: String? = null

    //起床时间
    private var wakeUpTime: String? = null


    //步数目标完成百分比
    private var dpStep: Int = 0

    //步数目标
    private var targetStep: Int = 0


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBleDataEvent(nordicBean: NordicBean) {

        LogUtils.e("--------------", "MainFragment---onBleDataEvent---" + Gson().toJson(nordicBean))

        when (nordicBean.getBeanEnum()) {
            NordicBeanEnum.WATCH_INFO -> {
                val watchInfoBean = nordicBean as NordicWatchInfoBean
                val firmwareVersionInfo = watchInfoBean.getFirmwareVersionInfo()
                AppMemoryCache.deviceFirmwareVersion = watchInfoBean.getFirmwareVersionInfo()
                LogUtils.e("-----", "固件信息--$firmwareVersionInfo")
                LogUtils.e(
                    "-----",
                    "是否支持----血压--" + watchInfoBean.isBp() + "---血氧--" + watchInfoBean.isBo() + "---通讯录---" + watchInfoBean.isAddressBook() + "---表盘推送--" + watchInfoBean.isDial() + "----天气---" + watchInfoBean.isWeather()
                )
                LogUtils.e(
                    "-----",
                    "是否支持----体温检测--" + watchInfoBean.isTemp() + "---BLE来电--isBlePhoneCalls--" + watchInfoBean.isBlePhoneCalls() + "---BLE来电---isMenstrualCycle--" + watchInfoBean.isMenstrualCycle() + "---platform--" + watchInfoBean.getFirmwarePlatform()
                )

            }

            NordicBeanEnum.WATCH_SETTING -> {
                val watchSettingBean = nordicBean as NordicWatchSettingBean


                // 闹钟列表
                val alarmClockBeans = watchSettingBean.getClockBeans()


                // 久坐提醒对象
                val sedentaryBean = watchSettingBean.getSedentaryBean()

                //用户信息
                val userBean = watchSettingBean.getUserBean()


                //提醒模式类
                val remindModelBean = watchSettingBean.getRemindModelBean()
                //勿扰类
                val noDisturbingBean = watchSettingBean.getNoDisturbingBean()

                //自动心率
                val autoHeartBean = watchSettingBean.getAutoHeartBean()

                //手机设置相关类
                val phoneSettingBean = watchSettingBean.getPhoneSettingBean()


                //喝水提醒
                val drinkingBean = watchSettingBean.getDrinkingBean()

                val handBrightBean = watchSettingBean.getHandBrightBean()

            }

            NordicBeanEnum.ALARM_CLOCK_LIST -> {
                val alarmClockListBean = nordicBean as NordicAlarmClockBean

                // 闹钟列表
                val alarmClockBeans = alarmClockListBean.getClockBeans()
            }

            NordicBeanEnum.BATTERY -> {
                val batteryBean = nordicBean as NordicBatteryBean
                LogUtils.e("----", "电池电量--" + batteryBean.getBattery())
                AppMemoryCache.battery=batteryBean.getBattery()
            }

            NordicBeanEnum.FIND_PHONE -> {
                val findPhoneBean = nordicBean as NordicFindPhoneBean
                val check = findPhoneBean.isCheck()
            }

            NordicBeanEnum.TAKING_PHONE -> {
                val takingPhoneBean = nordicBean as NordicCameraBean
                val status = takingPhoneBean.getStatus()
            }

            NordicBeanEnum.WATCH_DAIL -> {
                val watchDailBean = nordicBean as NordicWatchDialBean
            }

            NordicBeanEnum.UNIT -> {
                val unitBean = nordicBean as NordicUnitBean
                val success = unitBean.isSuccess()
            }

            NordicBeanEnum.PAGE -> {
            }

            NordicBeanEnum.STEP -> {
                val devicesBean = nordicBean as NordicStepBean
                LogUtils.e("---------", "实时记步信息---step----" + devicesBean.getStep())
                LogUtils.e("---------", "实时记步信息---calorie----" + devicesBean.getCalorie())
                LogUtils.e(
                    "---------",
                    "实时记步信息---watchDate----" + DateUtils.convertTimestampToDate(devicesBean.getWatchDate())
                )
                LogUtils.e("---------", "实时记步信息---distance----" + devicesBean.getDistance())
                stepCounts = devicesBean.getStep()
                calorieValue = devicesBean.getCalorie()
                // 设备返回的需要/1000
                val distance: Float = devicesBean.getDistance()
                LogUtils.e("---------", "实时记步信息---distance111----" + distance)
                val dist = distance / 1000
                LogUtils.e("---------", "实时记步信息---distance222----" + dist)
                sportDistance = "%.2f".format(dist)
                LogUtils.e("---------", "实时记步信息---distance333----" + sportDistance)

                dpStep = ((stepCounts.toDouble() / targetStep) * 100).toInt()

                dealStepData()

                reportHomeStepInfo()
            }

            NordicBeanEnum.HISTORY_STEP -> {
                val devicesHistoryBeans = nordicBean as NordicStepPartBean
                if (devicesHistoryBeans.getList().isEmpty()) {
                    LogUtils.e("---------", "暂无历史记步数据")
                } else {
                    LogUtils.e(
                        "---------",
                        "历史记步数据---" + devicesHistoryBeans.getList().size
                    )

                    for (h in devicesHistoryBeans.getList()) {
                        LogUtils.e("---------", "历史记步数据---step--" + h.getStep())
                        LogUtils.e(
                            "---------",
                            "历史记步数据---watchDate--" + DateUtils.convertTimestampToDate(h.getWatchDate())
                        )

                        LogUtils.e("---------", "历史记步数据---calorie--" + h.getCalorie())
                        LogUtils.e("---------", "历史记步数据---distance--" + h.getDistance())
                    }
                }
            }

            NordicBeanEnum.HEART_BEAT -> {

                val nordicHeartRateBean = nordicBean as NordicHeartRateBean
                LogUtils.e("-----", "实时心率数据---" + nordicHeartRateBean.getHeartRate())
                hrValue = nordicHeartRateBean.getHeartRate()
                reportHRData()
                LogUtils.e("看这里", "dealHrData--HeartRate--$hrValue")
                dealHrData()


            }
            NordicBeanEnum.HISTORY_HEART_BEAT -> {
                val nordicHeartRatePartBean = nordicBean as NordicHeartRatePartBean
                if (nordicHeartRatePartBean.getList().isEmpty()) {
                    LogUtils.e("---------", "暂无历史心率数据")
                } else {
                    LogUtils.e(
                        "---------",
                        "历史心率数据---" + nordicHeartRatePartBean.getList().size
                    )

                    for (h in nordicHeartRatePartBean.getList()) {
                        LogUtils.e("---------", "历史心率数据---heartRate--" + h.getHeartRate())
                        LogUtils.e(
                            "---------",
                            "历史心率数据---watchDate--" + DateUtils.convertTimestampToDate(h.getWatchDate())
                        )
                    }
                }
            }

            NordicBeanEnum.SLEEP -> {
                val sleepBean = nordicBean as NordicSleepBean
                if (sleepBean.getList().isEmpty()) {
                    LogUtils.e("---------", "暂无睡眠数据---")
                } else {
                    bedTime = null
                    wakeUpTime = null
                    awakeTimes = null
                    sleepSegmentationList.clear()

                    val sleepDataJson = Gson().toJson(nordicBean)
                    val sleepInfo = parseSleepData(sleepDataJson)

                    //深睡时长
                    val deepSleepTimeInfoHourAndMinute =
                        getHourMin(sleepInfo.deepSleepMin) //（小时 分钟）
                    //浅睡时长
                    val lightSleepTimeInfoHourAndMinute = getHourMin(sleepInfo.lightSleepMin)
                    //清醒时长
                    val awakeTimeInfo = getHourMin(sleepInfo.awakeMin)
                    //总睡眠
                    val totalSleepTimeInfoHourAndMinute =
                        getHourMin(sleepInfo.deepSleepMin + sleepInfo.lightSleepMin)

                    // 深睡时长小时数和分钟数
                    sleep1hour = deepSleepTimeInfoHourAndMinute.first
                    sleep1minute = deepSleepTimeInfoHourAndMinute.second

                    //浅睡时长小时数和分钟数
                    sleep2hour = lightSleepTimeInfoHourAndMinute.first
                    sleep2minute = lightSleepTimeInfoHourAndMinute.second

                    //总睡眠时长小时数和分钟数
                    sleep3hour = totalSleepTimeInfoHourAndMinute.first
                    sleep3minute = totalSleepTimeInfoHourAndMinute.second

                    //清醒小时数和分钟数  清醒次数
                    awakeHour = awakeTimeInfo.first
                    awakeMinute = awakeTimeInfo.second
                    awakeTimes = sleepInfo.wakeCount

                    //入睡时间和起床时间
                    val fTimeStr: String = formatTs(sleepInfo.fallAsleepTs)
                    val wTimeStr: String = formatTs(sleepInfo.wakeUpTs)
                    bedTime = fTimeStr
                    wakeUpTime = wTimeStr

                    for (s in sleepBean.getList()) {
                        val sTime = s.getWatchDate()

                        //睡眠模式 0: 未进入睡眠 1：轻度睡眠 2：深度睡眠
                        val sleepModel = s.getMode()

                        LogUtils.e(
                            "---------",
                            "睡眠数据---watchDate-----" + sTime + "-----" + DateUtils.convertTimestampToDate(
                                sTime
                            )
                        )
                        LogUtils.e(
                            "---------",
                            "睡眠数据---mode---" + sleepModel + "---0: 未进入睡眠 1：轻度睡眠 2：深度睡眠"
                        )

                        sleepSegmentationList.add(SleepSegmentationInfo().also {
                            it.type = sleepModel
                            it.startTime = DateUtils.convertTimestampToDate(sTime)
                        })
                    }

                    if(sleepSegmentationList.isNotEmpty()){
                        dealSleepData()
                        reportSleepData()
                    }


                }
            }

            NordicBeanEnum.BP -> {
                val nordicBpBean = nordicBean as NordicBpBean
                LogUtils.e(
                    "---------",
                    "实时血压数据---hp---" + nordicBpBean.getHp() + "----lp----" + nordicBpBean.getLp()
                )

                if(nordicBpBean.getHp()>0 && nordicBpBean.getLp()>0){
                    lowPressure = nordicBpBean.getLp()
                    highPressure = nordicBpBean.getHp()
                    reportBPData()
                    dealBPData()
                }
            }

            NordicBeanEnum.HISTORY_BP -> {
                val nordicBpPartBean = nordicBean as NordicBpPartBean
                if (nordicBpPartBean.getList().isEmpty()) {
                    LogUtils.e("---------", "暂无历史血压数据")
                } else {
                    for (h in nordicBpPartBean.getList()) {
                        LogUtils.e("---------", "历史血压数据---lp--" + h.getLp())
                        LogUtils.e("---------", "历史血压数据---hp--" + h.getHp())
                        LogUtils.e(
                            "---------",
                            "历史血压数据---watchDate--" + DateUtils.convertTimestampToDate(h.getWatchDate())
                        )
                    }
                }
            }
            NordicBeanEnum.BO -> {
                val nordicBoBean = nordicBean as NordicBoBean

                LogUtils.e("---------", "实时血氧数据---bo---" + nordicBoBean.getBo())

                if(nordicBoBean.getBo()>0){
                    spo2Value = nordicBoBean.getBo()
                    reportSpo2Data()
                    LogUtils.e("看这里", "dealSpo2Data--BO--$spo2Value")
                    dealSpo2Data()
                }

            }
            NordicBeanEnum.HISTORY_BO -> {
                val nordicBoPartBean = nordicBean as NordicBoPartBean
                if (nordicBoPartBean.getList().isEmpty()) {
                    LogUtils.e("---------", "暂无历史血氧数据")
                } else {
                    for (h in nordicBoPartBean.getList()) {
                        LogUtils.e("---------", "历史血氧数据---watchDate---" + h.getWatchDate())
                        LogUtils.e("---------", "历史血氧数据---bo---" + h.getBo())
                    }
                }
            }
            NordicBeanEnum.HISTORY_SPORT -> {
                val devicesHistorySportBeans = nordicBean as NordicSportPartBean

                if (devicesHistorySportBeans.getSportDataList().isEmpty()) {
                    LogUtils.e("---------", "暂无历史运动数据")
                } else {
                    for (h in devicesHistorySportBeans.getSportDataList()) {
                        LogUtils.e("---------", "历史运动数据---step---" + h.getStep())
                        LogUtils.e("---------", "历史运动数据---dataText---" + h.getDataText())
                        LogUtils.e("---------", "历史运动数据---calorie---" + h.getCalorie())
                        LogUtils.e("---------", "历史运动数据---distance---" + h.getDistance())
                        LogUtils.e("---------", "历史运动数据---sportDate---" + h.getSportDate())
                        LogUtils.e("---------", "历史运动数据---aveBp---" + h.getAveBp())
                        LogUtils.e(
                            "---------",
                            "历史运动数据---aveCurrentSpeed---" + h.getAveCurrentSpeed()
                        )
                        LogUtils.e(
                            "---------",
                            "历史运动数据---aveHeartRate---" + h.getAveHeartRate()
                        )
                        LogUtils.e("---------", "历史运动数据---maxBp---" + h.getMaxBp())
                        LogUtils.e(
                            "---------",
                            "历史运动数据---maxCurrentSpeed---" + h.getMaxCurrentSpeed()
                        )
                        LogUtils.e("---------", "历史运动数据---minBp---" + h.getMinBp())
                        LogUtils.e(
                            "---------",
                            "历史运动数据---minCurrentSpeed---" + h.getMinCurrentSpeed()
                        )
                        LogUtils.e(
                            "---------",
                            "历史运动数据---maxHeartRate---" + h.getMaxHeartRate()
                        )
                        LogUtils.e(
                            "---------",
                            "历史运动数据---minHeartRate---" + h.getMinHeartRate()
                        )
                        LogUtils.e("---------", "历史运动数据---sportMode---" + h.getSportMode())
                        LogUtils.e(
                            "---------",
                            "历史运动数据---sportTime---" + formatSecondsToHMS(h.getSportTime())
                        )
                        //只处理部分运动模式的数据
                        if (h.getSportMode() == 0 || h.getSportMode() == 1
                            || h.getSportMode() == 2 || h.getSportMode() == 3
                            || h.getSportMode() == 4 || h.getSportMode() == 11
                        ) {
                            dealSportData(h)
                        }
                    }
                }
            }

            NordicBeanEnum.TEMP -> {
                val temp = nordicBean as NordicTempBean

                LogUtils.e("---------", "实时体温数据--temp--" + temp.getTemp())
                LogUtils.e("---------", "实时体温数据--watchDate--" + temp.getWatchDate())
            }

            NordicBeanEnum.HISTORY_TEMP -> {
                val volumeBloodBeanList = nordicBean as NordicTempPartBean
                if (volumeBloodBeanList.getList().isEmpty()) {

                } else {
                    for (h in volumeBloodBeanList.getList()) {
                    }
                }
            }
            NordicBeanEnum.HISTORY_BREATHE -> {
                val bean = nordicBean as NordicBreatheBean
                val watchDate = bean.getWatchDate()
                val time = bean.getBreatheTime()
            }

            NordicBeanEnum.HISTORY_BREATHE_MULTI -> {
                val bean = nordicBean as NordicBreathePartBean
                if (bean.getList().isNotEmpty()) {
                    for (h in bean.getList()) {
                        val watchDate = h.getWatchDate()
                        val time = h.getBreatheTime()
                    }
                }
            }

            NordicBeanEnum.BREATHE_SETTING -> {
                val bean = nordicBean as NordicBreatheSetInfoBean

                val check = bean.isCheck()
                val list = bean.getList()

                for (data in list) {
                    //提醒时间 小时
                    val hour = data.getHour()
                    //提醒时间 分钟
                    val minute = data.getMinute()
                }
            }
            NordicBeanEnum.ADD_BOOK_PUSH -> {
                val nordicAddBookPushBean = nordicBean as NordicAddBookPushBean
                val index = nordicAddBookPushBean.getIndex()
            }
            NordicBeanEnum.BLE_PHONE_CALL -> {
                val nordicBlePhoneCallBean = nordicBean as NordicBlePhoneCallBean
                val state = nordicBlePhoneCallBean.getState()
            }
            NordicBeanEnum.MENSTRUAL_CYCLE -> {
                val nordicMenstrualCycleBean = nordicBean as NordicMenstrualCycleBean
            }
            NordicBeanEnum.HISTORY_BS -> {
                val nordicBsBean = nordicBean as NordicBsBean
            }
            NordicBeanEnum.HISTORY_MET -> {
                val nordicMetBean = nordicBean as NordicMetBean
            }

            NordicBeanEnum.ATITUDE_PRESSURE -> {
                val bean = nordicBean as NordicAtitudePressureBean

                val start = bean.isStart()
            }
            NordicBeanEnum.TAKE_MEDICINE -> {
                val bean = nordicBean as NordicTakeMedicineBean
            }
        }

    }


}
