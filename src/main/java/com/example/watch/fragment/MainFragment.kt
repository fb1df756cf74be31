/*
 * Runs the watch home screen: it binds a Bluetooth watch to the patient, pushes the server's watch
 * settings to it, and shows steps, sleep, heart rate, blood pressure, SpO2, sport records and a
 * cycle tip. Start-up runs onViewCreated, initView and dealBindInfo, which binds a saved device or
 * asks the server for one. BleStateEvent state 3 then posts connect_success, onReceiveMsg answers
 * with bindWatch, and a successful bind starts the watch sync and the settings and record
 * downloads. Live NordicBean events update the numeric fields, redraw through the deal* methods
 * and trigger report* uploads. AppMemoryCache holds the device identity this screen shares with
 * the rest of the app.
 */
package com.example.watch.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.SettingInfo
import com.example.watch.adapter.CalendarHorizontalAdapter
import com.example.watch.adapter.SportsRecordInfoAdapter
import com.example.watch.bean.BleDeviceBean
import com.example.watch.bean.CalendarDay
import com.example.watch.bean.CommonBean
import com.example.watch.bean.CycleDistanceResult
import com.example.watch.bean.LastDetectionResult
import com.example.watch.bean.PatientBindInfo
import com.example.watch.bean.QuerySportRecordInfo
import com.example.watch.bean.QueryStepByPage
import com.example.watch.bean.ReportBPData
import com.example.watch.bean.ReportHRData
import com.example.watch.bean.ReportHomeStepInfo
import com.example.watch.bean.ReportSleepData
import com.example.watch.bean.ReportSpo2Data
import com.example.watch.bean.SleepModeItem
import com.example.watch.bean.SleepResult
import com.example.watch.bean.SleepSegmentationInfo
import com.example.watch.bean.SportRecordsInfo
import com.example.watch.bean.StepInfoByPage
import com.example.watch.bean.ToBindWatch
import com.example.watch.bean.WatchSettingAlarmClockInfo
import com.example.watch.bean.WatchSettingContact
import com.example.watch.bean.WeatherForecastDailyResponse
import com.example.watch.bean.WomenHealthSetting
import com.example.watch.dialog.CheckForceUnbindWatchDialog
import com.example.watch.dialog.DataLoadingDialog
import com.example.watch.dialog.DateWheelDialog
import com.example.watch.dialog.StepCountingStatisticsDialog
import com.example.watch.event.BleStateEvent
import com.example.watch.event.SyncDataEvent
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkHFManager
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.service.ServiceCommand
import com.example.watch.utils.CalendarUtil
import com.example.watch.utils.ConnectingClick
import com.example.watch.utils.DateUtils
import com.example.watch.utils.LogUtils
import com.example.watch.utils.SharedPreferencesUtil
import com.github.lzyzsd.circleprogress.DonutProgress
import com.google.gson.Gson
import com.rd.blelibrary.utils.BLEManagerUtils
import com.rd.rdnordic.RDNordicSendUtils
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
import com.rd.rdnordic.bean.other.NordicAddressBookBean
import com.rd.rdnordic.bean.other.NordicClockBean
import com.rd.rdnordic.bean.other.NordicPhoneSettingBean
import com.rd.rdnordic.bean.other.NordicWeatherBean
import com.rd.rdnordic.bean.type.NordicBeanEnum
import com.rd.rdnordic.platform.jieli.JLWatchSystemManager
import com.rd.rdsdk.RDSdk
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.apache.http.util.TextUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 2. 今日步数、目标步数、卡路里
 * 3. 心率
 * 4. 高低压
 * 5. 血氧
 * 6. 睡眠时长
 * 7.运动记录
 * */
class MainFragment:Fragment(), View.OnClickListener{

    private var iv_back: ImageView? = null
    private var iv_setting: ImageView? = null
    private var iv_health_data_tips: ImageView? = null


    private var tv_selectDate: TextView? = null
    private var tv_month: TextView? = null

    private var rv_calendar: RecyclerView? = null
    /**
     * Assigned in initView before refreshHorizontalCalendar first runs through showData at the end
     * of initView. A calendar refresh before that point would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var calenderAdapter: CalendarHorizontalAdapter

    private var iv_watch: ImageView? = null
    private var tv_status: TextView? = null

    private var ll_stepCount: LinearLayout? = null

    private var tv_stepCounts: TextView? = null

    private var tv_sportDistance: TextView? = null

    private var tv_calorieValue: TextView? = null

    private var dp_step: DonutProgress? = null

    private var dp_calorie: DonutProgress? = null


    private var rv_sportRecords: RecyclerView? = null
    /**
     * Created in initView with an empty list. Every later change to sportsRecordInfoList reaches
     * the screen only through adapter.updateList.
     */
    private lateinit var adapter: SportsRecordInfoAdapter

    private var tv_hrValue: TextView? = null

    private var tv_bpHighPressure: TextView? = null
    private var tv_bpLowPressure: TextView? = null

    private var tv_spo2Value: TextView? = null



    private var tv_sleep1hour: TextView? = null
    private var tv_sleep1minute: TextView? = null

    private var tv_sleep2hour: TextView? = null
    private var tv_sleep2minute: TextView? = null
    private var tv_sleep3hour: TextView? = null
    private var tv_sleep3minute: TextView? = null

    /**
     * Panel hidden in initView when AppMemoryCache.patientGender is 1. Its tip text, tv_nxjkTip,
     * is filled by queryWomenHealthSetting.
     */
    private var ll_nxjk: LinearLayout? = null

    //目标步数
    var tv_targetSteps: TextView? = null

    private var iv_step_count_tips: ImageView? = null
    private var iv_sport_distance_tips: ImageView? = null
    private var iv_calorie_tips: ImageView? = null
    private var iv_sport_time_tips: ImageView? = null


    var tv_nxjkTip: TextView? = null
    /**
     * Percent shown on the calorie ring. Within this class only clearInfo assigns it, so the ring
     * shows 0 unless another class sets this public field.
     */
    var dpCalorie = 0
    /**
     * Step progress in percent, computed as stepCounts / targetStep * 100 and truncated. It is not
     * capped, so 15000 steps of a 10000 target gives 150.
     */
    var dpStep = 0


    private val TAG = MainFragment::class.java.simpleName

    /**
     * Last live heart rate from a HeartRate event. It is 0 until one arrives and again after
     * clearInfo.
     */
    var hrValue = 0  // 心率


    //血压
    var lowPressure = 0
    /**
     * Written together with lowPressure, and only when a BP event has both values above 0, so a
     * partial reading keeps the previous pair.
     */
    var highPressure =0

    //血氧

    var spo2Value = 0


    /**
     * Kept so that onDestroyView can dismiss a date dialog that is still open when the view goes
     * away.
     */
    private var dateWheelDialog: DateWheelDialog? = null


    //是否已经连接手环
    var isConnect = false
    /**
     * Backs the sport record strip. dealNullSportInfo seeds it with placeholders, getSportRecord
     * rebuilds it from the server, and dealSportData patches it per sport type. The adapter
     * receives this same list through updateList.
     */
    private val sportsRecordInfoList:MutableList<SportRecordsInfo.DataDTO> = ArrayList()

    //今日总步数，总里程，总热量
    var todayInfo: String? = null
    /**
     * Live step count from the latest Step event. It feeds both dealStepData and
     * reportHomeStepInfo.
     */
    var stepCounts = 0

    /**
     * The watch distance divided by 1000 and formatted to two decimals. It is null until the first
     * Step event: setText then shows nothing, and reportHomeStepInfo sends "0".
     */
    private var sportDistance: String? = null
    var calorieValue = 0f


    //目标步数
    var targetStep = 10000

    //睡眠数据
    var sleep1hour = 0
    /**
     * The three pairs are sleep1* for deep sleep, sleep2* for light sleep and sleep3* for deep
     * plus light. Each pair is whole hours plus 0–59 minutes from getHourMin, set by the Sleep
     * event branch and shown by dealSleepData.
     */
    var sleep1minute = 0
    var sleep2hour =0
    var sleep2minute = 0
    var sleep3hour = 0
    var sleep3minute = 0
    private var iv_hrWaveTips: ImageView? = null
    private var iv_bpWaveTips: ImageView? = null
    private var iv_spo2WaveTips: ImageView? = null
    private var iv_sleep1tips: ImageView? = null
    private var iv_sleep2tips: ImageView? = null
    private var iv_sleep3tips: ImageView? = null
    private var iv_sports_record: ImageView? = null
    private var ll_sleep: LinearLayout? = null
    private var ll_bp: LinearLayout? = null
    private var ll_hr: LinearLayout? = null
    private var ll_spo2: LinearLayout? = null
    //是否弹窗提示手环被强制解绑
    private var canShowForceUnbindWatchDialog = true


    /**
     * Holds one entry per watch sleep record of the latest Sleep event and is cleared before each
     * parse. reportSleepData sends it as JSON in dataInfo.
     */
    private var sleepSegmentationList:MutableList<SleepSegmentationInfo> = ArrayList() //睡眠分段

    //最后一次月经开始日期
    private  var lastPeriodStartDate :String? = null

    //经期天数
    private var periodLength:Int? = null

    //经期周期
    private var cycleLength:Int? = null

    //起床时间
    private var wakeUpTime:String? = null

    //睡眠时间（入睡时间）
    private var bedTime:String? = null

    //夜醒次数
    private var awakeTimes:Int? = null

    //醒来时间小时
    private var awakeHour:Int? = null

    //醒来时间分钟
    private var awakeMinute:Int? = null

    //能否显示加载提示
    private var canShowLoading = true
    /**
     * Handler whose message handling is defined by MainFragmentMHandlerClosure. bindWatch posts
     * message what 0 to it after 10 s, and onDestroyView removes anything still pending.
     */
    private val mHandler:Handler = MainFragmentMHandlerClosure()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtils.e(TAG,"onCreateView")
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_main, container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtils.e(TAG,"onViewCreated")
        // Bluetooth manager init and the service start come before initView, because initView's
        // dealBindInfo may call ServiceCommand.bindDevice straight away.
        BLEManagerUtils.getInstance().init(requireActivity())
        ServiceCommand.start(requireActivity())
        initView(view)
    }

    override fun onStart() {
        super.onStart()

        // onStart can run many times during the fragment's life, and EventBus throws if the same
        // subscriber registers twice. So registration is checked first, and onStop undoes it.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        LogUtils.e(TAG,"onStart")

    }

    override fun onResume() {
        super.onResume()


        LogUtils.e(TAG,"onResume")

    }

    /**
     * Looks up every view, loads icons with Glide, and wires the click listeners and the week
     * calendar. It then runs dealBindInfo, dealData and showData in that order. Each `!!` means
     * fragment_main must contain that view ID.
     */
    private fun initView(view: View) {
        LogUtils.e(TAG, "initView-start")

        iv_health_data_tips = view.findViewById(R.id.iv_HealthDataTips)
        tv_selectDate = view.findViewById(R.id.tv_selectDate)
        ll_stepCount = view.findViewById(R.id.ll_stepCount)
        tv_month = view.findViewById(R.id.tv_month)
        tv_status = view.findViewById(R.id.tv_status)
        tv_status?.setOnClickListener(this)
        rv_sportRecords = view.findViewById(R.id.rv_sportRecords)
        iv_setting = view.findViewById(R.id.iv_setting)
        iv_back = view.findViewById(R.id.iv_back)
        iv_watch = view.findViewById(R.id.iv_watch)

        iv_step_count_tips = view.findViewById(R.id.iv_stepCountTips)
        iv_calorie_tips = view.findViewById(R.id.iv_calorieTips)
        iv_sport_time_tips = view.findViewById(R.id.iv_sportTimeTips)


        ll_sleep = view.findViewById(R.id.ll_sleep)
        iv_sleep1tips = view.findViewById(R.id.iv_sleep1tips)
        iv_sleep2tips = view.findViewById(R.id.iv_sleep2tips)
        iv_sleep3tips = view.findViewById(R.id.iv_sleep3tips)


        ll_hr = view.findViewById(R.id.ll_hr)
        iv_hrWaveTips = view.findViewById(R.id.iv_hrWaveTips)


        ll_bp = view.findViewById(R.id.ll_bp)
        iv_bpWaveTips = view.findViewById(R.id.iv_bpWaveTips)
        iv_spo2WaveTips = view.findViewById(R.id.iv_spo2WaveTips)

        ll_nxjk = view.findViewById(R.id.ll_nxjk)


        tv_targetSteps = view.findViewById(R.id.tv_targetSteps)
        tv_nxjkTip = view.findViewById(R.id.tv_nxjkTip)


        tv_sleep1hour = view.findViewById(R.id.tv_sleep1hour)
        tv_sleep2hour = view.findViewById(R.id.tv_sleep2hour)
        tv_sleep3hour = view.findViewById(R.id.tv_sleep3hour)

        tv_sleep1minute = view.findViewById(R.id.tv_sleep1minute)
        tv_sleep2minute = view.findViewById(R.id.tv_sleep2minute)
        tv_sleep3minute = view.findViewById(R.id.tv_sleep3minute)
        //心率，血氧，血压
        tv_spo2Value = view.findViewById(R.id.tv_spo2Value)
        tv_bpLowPressure = view.findViewById(R.id.tv_bpLowPressure)
        tv_bpHighPressure = view.findViewById(R.id.tv_bpHighPressure)


        dp_step = view.findViewById(R.id.dp_step)
        tv_stepCounts = view.findViewById(R.id.tv_stepCounts)
        dp_calorie = view.findViewById(R.id.dp_calorie)
        tv_calorieValue = view.findViewById(R.id.tv_calorieValue)
        tv_sportDistance = view.findViewById(R.id.tv_sportDistance)
        tv_hrValue = view.findViewById(R.id.tv_hrValue)
        iv_sport_distance_tips = view.findViewById(R.id.iv_sportDistanceTips)
        iv_sports_record = view.findViewById(R.id.iv_sportsRecordTips)

        ll_spo2 = view.findViewById(R.id.ll_spo2)

        rv_calendar = view.findViewById(R.id.rv_calendar)

        tv_selectDate?.setOnClickListener(this)
        // Starts empty; dealData's dealNullSportInfo fills it with five placeholder records later
        // in this method.
        adapter = SportsRecordInfoAdapter(requireActivity(), ArrayList())
        rv_sportRecords =
            view.findViewById(R.id.rv_sportRecords)
        rv_sportRecords!!.layoutManager = LinearLayoutManager(
            requireActivity(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        rv_sportRecords!!.adapter = adapter

        // Drawables go through Glide into the views, and `!!` fails at once if a view ID is
        // missing from the layout.
        Glide.with(requireActivity()).load(R.drawable.iv_setting).into(iv_setting!!)
        iv_setting?.setOnClickListener(this)
        Glide.with(requireActivity()).load(R.drawable.iv_back).into(iv_back!!)
        iv_back?.setOnClickListener(this)

        ll_stepCount?.setOnClickListener(this)
        Glide.with(requireActivity()).load(R.drawable.iv_watch).into(iv_watch!!)
        Glide.with(requireActivity()).load(R.drawable.iv_step_count_tips).into(iv_step_count_tips!!)
        Glide.with(requireActivity()).load(R.drawable.iv_calorie_tips).into(iv_calorie_tips!!)
        Glide.with(requireActivity()).load(R.drawable.iv_sport_time_tips).into(iv_sport_time_tips!!)
        Glide.with(requireActivity()).load(R.drawable.iv_sport_distance_tips)
            .into(iv_sport_distance_tips!!)
        Glide.with(requireActivity()).load(R.drawable.iv_sports_record).into(iv_sports_record!!)
        Glide.with(requireActivity()).load(R.drawable.iv_health_data_tips)
            .into(iv_health_data_tips!!)




        ll_sleep?.setBackgroundResource(R.drawable.iv_health_data_sm)

        ll_sleep?.setOnClickListener(this)
        Glide.with(requireActivity()).load(R.drawable.iv_sleep1_tips).into(iv_sleep1tips!!)
        Glide.with(requireActivity()).load(R.drawable.iv_sleep2_tips).into(iv_sleep2tips!!)
        Glide.with(requireActivity()).load(R.drawable.iv_sleep3_tips).into(iv_sleep3tips!!)

        ll_hr?.setBackgroundResource(R.drawable.iv_health_data_xl)
        ll_hr?.setOnClickListener(this)
        Glide.with(requireActivity()).load(R.drawable.iv_hr_wave_tips).into(iv_hrWaveTips!!)

        ll_bp?.setBackgroundResource(R.drawable.iv_health_data_bp)
        ll_bp?.setOnClickListener(this)
        Glide.with(requireActivity()).load(R.drawable.iv_bp_wave_tips).into(iv_bpWaveTips!!)

        ll_spo2?.setBackgroundResource(R.drawable.iv_health_data_spo2h)
        ll_spo2?.setOnClickListener(this)
        Glide.with(requireActivity()).load(R.drawable.iv_spo2h_wave_tips).into(iv_spo2WaveTips!!)

        ll_nxjk?.setBackgroundResource(R.drawable.iv_health_data_nxjk)
        // Patient gender 1 hides the women's health panel. Its click listener is still set below,
        // but a GONE view can't be tapped.
        if (AppMemoryCache.patientGender == 1) {
            ll_nxjk?.visibility = View.GONE
        }

        ll_nxjk?.setOnClickListener(this)

        //横向日历初始化
        //创建一个可以横向滑动的线性布局管理器
        val layoutManager = LinearLayoutManager(
            requireActivity(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        rv_calendar!!.layoutManager = layoutManager
        // 初始化横向日历适配器，传入空数据
        calenderAdapter = CalendarHorizontalAdapter(ArrayList<CalendarDay>(), true)
        calenderAdapter.setOnItemClickListener(object :
            CalendarHorizontalAdapter.OnItemClickListener {
            /**
             * 当日历中的某一天被点击时调用此方法。
             * @param item 被点击的日历日期对象，包含年、月、日等信息。
             */
            override fun onItemClick(item: CalendarDay) {
                // 按被点击的日期刷新横向日历
                refreshHorizontalCalendar(item.year, item.month + 1, item.day)
            }
        })
        rv_calendar!!.adapter = calenderAdapter

        // dealBindInfo runs first so tv_status shows the device state. dealData then paints the
        // default values and placeholder sports. showData selects today, which also starts the
        // step query for that date.
        dealBindInfo()

        dealData()
        //获取当前日期
        showData()
    }

    /**
     * Chooses between three start-up cases from AppMemoryCache. With nothing stored, it asks the
     * server. With a complete saved device, it binds now. With only a complete cached device, it
     * just shows "connecting". A saved ID with an empty name falls into the cache check.
     */
    private fun dealBindInfo() {
        val deviceId = AppMemoryCache.deviceId
        val deviceName = AppMemoryCache.deviceName
        val deviceType = AppMemoryCache.deviceType

        val cacheDeviceId = AppMemoryCache.cacheDeviceId
        val cacheDeviceName = AppMemoryCache.cacheDeviceName

        LogUtils.e(TAG, "初始读取到的mac---$deviceId")
        LogUtils.e(TAG, "初始读取到的name---$deviceName")
        LogUtils.e(TAG, "初始读取到的type---$deviceType")

        LogUtils.e(TAG, "初始读取到的macCache---$cacheDeviceId")
        LogUtils.e(TAG, "初始读取到的nameCache---$cacheDeviceName")

        // TextUtils.isEmpty treats null and "" alike, so this branch runs when neither ID is set.
        // getPatientBindInfo may then fill AppMemoryCache and call this method again.
        if (TextUtils.isEmpty(deviceId) && TextUtils.isEmpty(cacheDeviceId)) {
            tv_status!!.text = "点击搜索设备"
            tv_status!!.isClickable = true
            //去拉取设备
            getPatientBindInfo()
        } else {
            //先判断已保存的设备信息，如果有，直接绑定，没有，再判断本地缓存的
            if (deviceId == null || TextUtils.isEmpty(deviceId) || deviceName == null || TextUtils.isEmpty(
                    deviceName
                )
            ) {
                // Reached when the saved device is incomplete. When the cached pair is also
                // incomplete, nothing changes and the status text stays as the layout set it.
                if (cacheDeviceId == null || TextUtils.isEmpty(cacheDeviceId) || cacheDeviceName == null || TextUtils.isEmpty(
                        cacheDeviceName
                    )
                ) {
                    //设备信息不完整
                } else {
                    // Only the status text changes in this case; no bindDevice call is made here.
                    tv_status!!.text = "设备连接中"
                    tv_status!!.isClickable = false
                    //表示本地缓存绑定了设备
                }
            } else {
                tv_status!!.text = "设备连接中"
                tv_status!!.isClickable = false
                //已保存的设备，直接绑定
                val bleDeviceBean = BleDeviceBean()
                bleDeviceBean.deviceName = deviceName
                bleDeviceBean.deviceAddress = deviceId
                //绑定已保存的设备
                if (deviceType != null && deviceType == 3) {
                    // deviceType 3 sets the Rtk flag and 4 sets the JieLi flag. Any other value,
                    // null included, leaves both flags at the BleDeviceBean defaults.
                    bleDeviceBean.setRtkDevice(true)
                } else if (deviceType != null && deviceType == 4) {
                    bleDeviceBean.setJieLiDevice(true)
                }

                LogUtils.e("-------", "已保存的设备---$deviceName----$deviceId----$deviceType")
                // The cache fields are filled before binding because onBleStateEvent state 3
                // copies cacheDeviceId, cacheDeviceName and cacheDeviceType back into the saved
                // fields on connect.
                AppMemoryCache.cacheDeviceId = deviceId
                AppMemoryCache.cacheDeviceName = deviceName
                AppMemoryCache.cacheDeviceType = deviceType
                ServiceCommand.bindDevice(requireActivity(), bleDeviceBean)
            }
        }
    }

    /**
     * 获取当前日期的信息，刷新日历
     */
    private fun showData() {
        // Calendar.MONTH is zero-based, hence the + 1 below to match refreshHorizontalCalendar's
        // 1-based month.
        val calendar = Calendar.getInstance() // 获取当前日期
        // 获取年、月、日信息并刷新日历
        refreshHorizontalCalendar(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH] + 1,
            calendar[Calendar.DATE]
        )
    }

    /**
     * 处理各项数据：目标步数、步数、睡眠、运动、心率、血压、血氧
     * */
    private fun dealData() {
        LogUtils.e("看这里", "dealData--start--$hrValue")

        LogUtils.e("看这里", "dealSpo2Data--BO--$spo2Value")
        // Writes the current target, 10000 until getWatchSetting or a target change replaces it.
        // This happens before dealStepData uses targetStep as its divisor.
        tv_targetSteps!!.text = targetStep.toString() + "步"

        dealStepData()
        //睡眠
        dealSleepData()


        //运动
        dealNullSportInfo()
        //心率
        dealHrData()
        //血压
        dealBPData()
        //血氧
        dealSpo2Data()

    }

    /**
     * Copies the six sleep fields into their TextViews; all show 0 until a Sleep event arrives.
     */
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

        // Records are appended without clearing the list; getSportRecord later clears the list and
        // rebuilds it from the server response.
        sportsRecordInfoList.add(dataDTO1)
        sportsRecordInfoList.add(dataDTO2)
        sportsRecordInfoList.add(dataDTO3)
        sportsRecordInfoList.add(dataDTO4)
        sportsRecordInfoList.add(dataDTO5)

        adapter.updateList(sportsRecordInfoList)
    }

    /**
     * Copies one watch sport session onto the record of matching type in sportsRecordInfoList.
     * Sport mode 0 or 1 maps to type 2, 2 to 1, 3 to 5, 4 to 4 and 11 to 3. Only the first record
     * of that type changes. An unmapped mode, or a list without that type, leaves the list
     * unchanged, and the adapter is refreshed either way.
     */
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


        // An empty list has no record to update, so the session is dropped.
        if (sportsRecordInfoList.isNotEmpty()) {
            if (type != 0) {
                val data = sportsRecordInfoList.firstOrNull { dto -> dto.sportType == type }
                if (data != null) {
                    // Distance is divided by 1000 and kept as Double text with no rounding: 2500
                    // becomes "2.5" and 1234 becomes "1.234".
                    data.setDistance((sportData.distance.toDouble() / 1000).toString())
                    // sportTime is whole seconds, so 3725 becomes "01:02:05".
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
        // For example, 7500 steps of a 10000 target gives 75.0, truncated to 75. 12345 steps gives
        // 123, because nothing caps the value.
        dpStep = (stepCounts.toDouble() / targetStep * 100).toInt()
        // DonutProgress takes its value as text here, so the Int is turned into a String.
        dp_step!!.setDonut_progress(dpStep.toString() + "")
        tv_stepCounts!!.setText(stepCounts.toString())

        // The calorie ring reuses dpCalorie, while the text beside it shows calorieValue as the
        // watch sent it.
        dp_calorie!!.setDonut_progress(dpCalorie.toString() + "")
        tv_calorieValue!!.setText(calorieValue.toString())

        tv_sportDistance!!.setText(sportDistance)
    }

    private fun dealHrData() {
        LogUtils.e("看这里", "dealHrData--start--$hrValue")
        tv_hrValue!!.setText(hrValue.toString())
    }


    /**
     * Rebuilds sleep totals from time-ordered mode samples. Each sample's mode counts for the
     * minutes until the next sample, so the last sample adds no time. Example with samples at
     * minute 0 mode 1, 30 mode 0, 90 mode 2, 100 mode 1 and 160 mode 2: light 30+60=90, deep 60,
     * awake 10 and wakeCount 2. fallAsleepTs is minute 0 and wakeUpTs minute 160, the last switch
     * to awake.
     */
    fun parseSleepData(jsonStr: String): SleepResult {
        // 解析外层 JSON 数据
        val jsonObject: JSONObject = JSON.parseObject(jsonStr)

        // 获取 list 字段内容
        val listJson = jsonObject.getString("list")
        // Expects a top-level "list" array whose items have "watchDate" in milliseconds and
        // "mode". getLongValue and getIntValue give 0 for missing keys, so such an item counts as
        // mode 0 at time 0.
        val sleepItems: MutableList<SleepModeItem> =
            JSON.parseArray(listJson, JSONObject::class.java).map { SleepModeItem(it.getLongValue("watchDate"), it.getIntValue("mode")) }.toMutableList()

        val result: SleepResult = SleepResult()
        // With zero or one sample there is no interval to measure, so every total stays at
        // SleepResult's defaults.
        if (sleepItems.size < 2) return result

        var prev = sleepItems[0]

        for (i in 0 until sleepItems.size - 1) {
            val cur = sleepItems[i + 1]
            // Integer division truncates to whole minutes: a 90-second gap adds 1 and a 59-second
            // gap adds 0.
            val min = ((cur.watchDate - prev.watchDate) / 60000).toInt()

            // 入睡时间 - 第一个 1（浅睡）或 0（深睡）的时间
            if (result.fallAsleepTs == null && (prev.mode == 1 || prev.mode == 0)) {
                // Set once, from the first interval whose starting sample is mode 0 or 1. The very
                // last sample is never checked, because it only appears as cur.
                result.fallAsleepTs = prev.watchDate
            }

            // 唤醒时间 - 前一个是睡眠 (0, 1)，现在醒来（2）
            if (prev.mode != 2) {
                // Counts each switch from any non-2 mode into mode 2. wakeUpTs is overwritten each
                // time, so it ends at the last such switch.
                if (cur.mode == 2) {
                    result.wakeUpTs = cur.watchDate
                    result.wakeCount++
                }
            }

            // 时间统计
            when (prev.mode) {
                // Modes other than 0, 1 and 2 add to none of the totals.
                2 -> result.awakeMin += min
                1 -> result.lightSleepMin += min
                0 -> result.deepSleepMin += min
            }

            prev = cur
        }

        return result
    }

    /**
     * Returns hours as a Float rounded to two decimals through text. For example, 7 h 20 min gives
     * 7.3333…, formatted as "7.33" and read back as 7.33. Null parts count as 0.
     */
    fun toFloatHour(hour: Int?, minute:Int?):Float{
        val total: Float = ((hour ?: 0) + (minute ?: 0) / 60.0f)
        val value: String = String.format("%.2f", total)
        return value.toFloat()
    }

    /**
     * Splits minutes into whole hours and the remainder: 135 gives (2, 15) and 59 gives (0, 59).
     */
    fun getHourMin(totalMin: Int):Pair<Int, Int>{
        val hour = totalMin / 60
        val min = totalMin % 60

        return Pair(hour,min)
    }

    /**
     * Returns "" for a null timestamp. bedTime and wakeUpTime get this value when parseSleepData
     * found no sleep start or no wake switch.
     */
    fun formatTs(ts: Long?): String{
        if (ts == null){
            return ""
        }
        // Formatted in the device's default time zone, since SimpleDateFormat is given none.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return sdf.format(Date(ts))
    }



    /**
     * Downloads the patient's watch settings into SettingInfo, then applies the target step count
     * to this screen and redraws the step ring. bindWatch calls it after a successful bind.
     */
    private fun getWatchSetting(){
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!.create<NetWorkService?>(
            NetWorkService::class.java
        ).querySettingInfo(AppMemoryCache.token, AppMemoryCache.patientId, AppMemoryCache.deviceId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { settingBaseInfo ->
                val json= Gson().toJson(settingBaseInfo)
                LogUtils.e("getWatchSetting", json)
                // The response is serialized with Gson and compared with the literal "timeout".
                // Only that exact text leads to the timeout toast; every request in this class
                // makes the same check.
                if (json == "timeout") {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                }else{
                    if (settingBaseInfo.status == 200) {
                        if (settingBaseInfo.data != null) {
                            // Fields are copied only when status is 200 and data is present. Any
                            // other status posts the server message as a toast and leaves
                            // SettingInfo unchanged.
                            SettingInfo.id = settingBaseInfo.data!!.id

                            SettingInfo.vibrate = settingBaseInfo.data!!.vibrate

                            SettingInfo.keepScreenOn = settingBaseInfo.data!!.keepScreenOn

                            SettingInfo.autoPause = settingBaseInfo.data!!.autoPause

                            SettingInfo.sportGoal = settingBaseInfo.data!!.sportGoal

                            SettingInfo.countdown = settingBaseInfo.data!!.countdown

                            SettingInfo.mapType = settingBaseInfo.data!!.mapType

                            // A missing or zero target becomes 10000, so step percentages never
                            // divide by 0 from this source.
                            SettingInfo.targetStep =
                                if (settingBaseInfo.data!!.targetStep == null || settingBaseInfo.data!!.targetStep == 0)
                                    10000
                                else
                                    settingBaseInfo.data!!.targetStep

                            // A null weather-push flag is stored as 0.
                            SettingInfo.isWeatherPush = settingBaseInfo.data!!.isWeatherPush ?: 0

                            SettingInfo.isTakePhoto = settingBaseInfo.data!!.isTakePhoto

                            SettingInfo.messagePushSetting = settingBaseInfo.data!!.messagePushSetting

                            // The fragment's own targetStep follows the same 10000 default. A
                            // server value of 8000, for instance, makes 4000 steps show as 50 in
                            // the ring.
                            targetStep = if (SettingInfo.targetStep == null || SettingInfo.targetStep == 0)
                                10000
                            else
                                SettingInfo.targetStep!!
                            tv_targetSteps?.setText("${targetStep}步")
                            dealStepData()
                        }
                    } else {
                        settingBaseInfo.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                    }
                }



            }, MainFragmentGetWatchSettingClosure2)
    }

    /**
     * EventBus picks this overload for NordicBean posts and onBleDataEvent(SyncDataEvent) for sync
     * events, choosing by parameter type. ThreadMode.MAIN keeps every view update here on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBleDataEvent(nordicBean: NordicBean) {

        LogUtils.e("--------------", "MainFragment---onBleDataEvent---" + Gson().toJson(nordicBean))

        when (nordicBean.getBeanEnum()) {
            NordicBeanEnum.WatchInfo -> {
                // Each branch casts to the class that matches getBeanEnum(). A bean whose enum and
                // class disagree would throw ClassCastException.
                val watchInfoBean = nordicBean as NordicWatchInfoBean
                val firmwareVersionInfo = watchInfoBean.getFirmwareVersionInfo()
                // Stored in AppMemoryCache for other screens; disConnect clears it back to "".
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

            // This branch, and the alarm, find-phone, camera, dial and unit branches below, only
            // read values into locals and change no state.
            NordicBeanEnum.WatchSetting -> {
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

            NordicBeanEnum.AlarmClock -> {
                val alarmClockListBean = nordicBean as NordicAlarmClockBean

                // 闹钟列表
                val alarmClockBeans = alarmClockListBean.getClockBeans()
            }

            NordicBeanEnum.Battery -> {
                val batteryBean = nordicBean as NordicBatteryBean
                LogUtils.e("----", "电池电量--" + batteryBean.getBattery())
                // Kept in AppMemoryCache; disConnect resets it to null.
                AppMemoryCache.battery=batteryBean.getBattery()
            }

            NordicBeanEnum.FindPhone -> {
                val findPhoneBean = nordicBean as NordicFindPhoneBean
                val check = findPhoneBean.isCheck()
            }

            NordicBeanEnum.Camera -> {
                val cameraBean = nordicBean as NordicCameraBean
                val status = cameraBean.getStatus()
            }

            NordicBeanEnum.WatchDial -> {
                val watchDailBean = nordicBean as NordicWatchDialBean
            }

            NordicBeanEnum.Unit -> {
                val unitBean = nordicBean as NordicUnitBean
                val success = unitBean.isSuccess()
            }

            // Each live step event replaces the step, calorie and distance fields, redraws the
            // ring and uploads the values through reportHomeStepInfo.
            NordicBeanEnum.Step -> {
                val stepBean = nordicBean as NordicStepBean
                LogUtils.e("---------", "实时记步信息---step----" + stepBean.getStep())
                LogUtils.e("---------", "实时记步信息---calorie----" + stepBean.getCalorie())
                LogUtils.e(
                    "---------",
                    "实时记步信息---watchDate----" + DateUtils.convertTimestampToDate(stepBean.getWatchDate())
                )
                LogUtils.e("---------", "实时记步信息---distance----" + stepBean.getDistance())
                stepCounts = stepBean.getStep()
                calorieValue = stepBean.getCalorie()
                // 设备返回的需要/1000
                val distance: Float = stepBean.getDistance()
                LogUtils.e("---------", "实时记步信息---distance111----" + distance)
                // For example, a distance of 3456 gives 3.456 here and the text "3.46" below.
                val dist = distance / 1000
                LogUtils.e("---------", "实时记步信息---distance222----" + dist)
                sportDistance = "%.2f".format(dist)
                LogUtils.e("---------", "实时记步信息---distance333----" + sportDistance)

                dpStep = ((stepCounts.toDouble() / targetStep) * 100).toInt()

                dealStepData()

                reportHomeStepInfo()
            }

            // Historic step, heart rate, BP and SpO2 batches are only logged; nothing from them
            // reaches the screen or the server.
            NordicBeanEnum.StepPart -> {
                val stepPartBean = nordicBean as NordicStepPartBean
                if (stepPartBean.getList().isEmpty()) {
                    LogUtils.e("---------", "暂无历史记步数据")
                } else {
                    LogUtils.e(
                        "---------",
                        "历史记步数据---" + stepPartBean.getList().size
                    )

                    for (h in stepPartBean.getList()) {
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

            NordicBeanEnum.HeartRate -> {

                val nordicHeartRateBean = nordicBean as NordicHeartRateBean
                LogUtils.e("-----", "实时心率数据---" + nordicHeartRateBean.getHeartRate())
                // Unlike BP and SpO2, any value is accepted, 0 included. It is reported before the
                // view updates.
                hrValue = nordicHeartRateBean.getHeartRate()
                reportHRData()
                LogUtils.e("看这里", "dealHrData--HeartRate--$hrValue")
                dealHrData()


            }
            NordicBeanEnum.HeartRatePart -> {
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

            // Rebuilds all sleep figures from this event's full record list, replacing the
            // previous values rather than adding to them.
            NordicBeanEnum.Sleep -> {
                val sleepBean = nordicBean as NordicSleepBean
                if (sleepBean.getList().isEmpty()) {
                    LogUtils.e("---------", "暂无睡眠数据---")
                } else {
                    // Cleared first so that a parse finding no sleep start or wake switch leaves
                    // no stale times from an earlier event.
                    bedTime = null
                    wakeUpTime = null
                    awakeTimes = null
                    sleepSegmentationList.clear()

                    // parseSleepData reads this Gson JSON by the names list, watchDate and mode.
                    // It therefore depends on NordicSleepBean serializing under those field names.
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
                    // Total counts deep plus light only, so awake minutes are left out. For
                    // example, 60 min deep and 90 min light give 150 min, shown as 2 h 30 min.
                    sleep3minute = totalSleepTimeInfoHourAndMinute.second

                    //清醒小时数和分钟数  清醒次数
                    awakeHour = awakeTimeInfo.first
                    awakeMinute = awakeTimeInfo.second
                    // Number of switches into mode 2, as counted by parseSleepData.
                    awakeTimes = sleepInfo.wakeCount

                    //入睡时间和起床时间
                    val fTimeStr: String = formatTs(sleepInfo.fallAsleepTs)
                    val wTimeStr: String = formatTs(sleepInfo.wakeUpTs)
                    // Stored as "yyyy-MM-dd HH:mm:ss" text, or "" when the timestamp is null.
                    bedTime = fTimeStr
                    wakeUpTime = wTimeStr

                    for (s in sleepBean.getList()) {
                        val sTime = s.getWatchDate()

                        //睡眠模式 0：深度睡眠 1：轻度睡眠 2：清醒
                        val sleepModel = s.getMode()

                        LogUtils.e(
                            "---------",
                            "睡眠数据---watchDate-----" + sTime + "-----" + DateUtils.convertTimestampToDate(
                                sTime
                            )
                        )
                        LogUtils.e(
                            "---------",
                            "睡眠数据---mode---" + sleepModel + "---0：深度睡眠 1：轻度睡眠 2：清醒"
                        )

                        // Each segment carries the record's mode and its start time as text.
                        // reportSleepData sends the segments to the server as JSON.
                        sleepSegmentationList.add(SleepSegmentationInfo().also {
                            it.type = sleepModel
                            it.startTime = DateUtils.convertTimestampToDate(sTime)
                        })
                    }

                    // One segment is added per record, and this branch only runs with records. So
                    // this check passes whenever the event carried data.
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

                // Both values must be positive; a reading with either at 0 is logged and otherwise
                // ignored.
                if(nordicBpBean.getHp()>0 && nordicBpBean.getLp()>0){
                    lowPressure = nordicBpBean.getLp()
                    highPressure = nordicBpBean.getHp()
                    reportBPData()
                    dealBPData()
                }
            }

            NordicBeanEnum.BpPart -> {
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

                // A 0 reading is skipped, so spo2Value and the view keep the last positive value.
                if(nordicBoBean.getBo()>0){
                    spo2Value = nordicBoBean.getBo()
                    reportSpo2Data()
                    LogUtils.e("看这里", "dealSpo2Data--BO--$spo2Value")
                    dealSpo2Data()
                }

            }
            NordicBeanEnum.BoPart -> {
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
            // Historic sport sessions are logged in full. Only the sport modes that dealSportData
            // can map update the record strip.
            NordicBeanEnum.SportPart -> {
                val sportPartBean = nordicBean as NordicSportPartBean

                if (sportPartBean.getSportDataList().isEmpty()) {
                    LogUtils.e("---------", "暂无历史运动数据")
                } else {
                    for (h in sportPartBean.getSportDataList()) {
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
                            // Sessions are applied in list order. Modes 0 and 1 both map to type
                            // 2, so a later session overwrites an earlier one on the same record.
                            dealSportData(h)
                        }
                    }
                }
            }

            // Temperature, breathing, address book, call, cycle, BS, Met, pressure and medicine
            // events only read or log values here.
            NordicBeanEnum.Temp -> {
                val temp = nordicBean as NordicTempBean

                LogUtils.e("---------", "实时体温数据--temp--" + temp.getTemp())
                LogUtils.e("---------", "实时体温数据--watchDate--" + temp.getWatchDate())
            }

            NordicBeanEnum.TempPart -> {
                val tempPartBean = nordicBean as NordicTempPartBean
                if (tempPartBean.getList().isEmpty()) {

                } else {
                    for (h in tempPartBean.getList()) {
                    }
                }
            }
            NordicBeanEnum.Breathe -> {
                val bean = nordicBean as NordicBreatheBean
                val watchDate = bean.getWatchDate()
                val time = bean.getBreatheTime()
            }

            NordicBeanEnum.BreathePart -> {
                val bean = nordicBean as NordicBreathePartBean
                if (bean.getList().isNotEmpty()) {
                    for (h in bean.getList()) {
                        val watchDate = h.getWatchDate()
                        val time = h.getBreatheTime()
                    }
                }
            }

            NordicBeanEnum.BreatheInfo -> {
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
            NordicBeanEnum.AddressBookPush -> {
                val nordicAddBookPushBean = nordicBean as NordicAddBookPushBean
                val index = nordicAddBookPushBean.getIndex()
            }
            NordicBeanEnum.BlePhoneCall -> {
                val nordicBlePhoneCallBean = nordicBean as NordicBlePhoneCallBean
                val state = nordicBlePhoneCallBean.getState()
            }
            NordicBeanEnum.MenstrualCycle -> {
                val nordicMenstrualCycleBean = nordicBean as NordicMenstrualCycleBean
            }
            NordicBeanEnum.BS -> {
                val nordicBsBean = nordicBean as NordicBsBean
            }
            NordicBeanEnum.Met -> {
                val nordicMetBean = nordicBean as NordicMetBean
            }

            NordicBeanEnum.AtitudePressure -> {
                val bean = nordicBean as NordicAtitudePressureBean

                val start = bean.isStart()
            }
            NordicBeanEnum.TakeMedicine -> {
                val bean = nordicBean as NordicTakeMedicineBean
            }
            else -> {}
        }

    }

    /**
     * Each part is zero-padded to two digits. Hours are not wrapped, so 90000 seconds gives
     * "25:00:00".
     */
    fun formatSecondsToHMS(totalSeconds: Int): String {
        val (hours, minutes, seconds) = convertSecondsToHMS(totalSeconds)
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    /**
     * For 3725 seconds: 3725 / 3600 = 1 hour, 3725 % 3600 / 60 = 2 minutes and 3725 % 60 = 5
     * seconds.
     */
    fun convertSecondsToHMS(totalSeconds: Int): Triple<Int, Int, Int> {
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return Triple(hours, minutes, seconds)
    }

    /**
     * Drops every trace of the bound device. It restores the search prompt, clears the saved and
     * cached IDs, names and types, and tells the service to disconnect. It also sets the "bind"
     * preference to false and clears battery and firmware. After this, dealBindInfo would take its
     * ask-the-server path.
     */
    private fun disConnect() {
        LogUtils.e(TAG, "disConnect--start")
        tv_status?.text = "点击搜索设备"
        tv_status?.isClickable = true
        AppMemoryCache.deviceId = ""
        AppMemoryCache.deviceName = ""
        AppMemoryCache.cacheDeviceName = ""
        AppMemoryCache.cacheDeviceId = ""
        AppMemoryCache.cacheDeviceType = null
        // The saved type is reset to 0 while the cached type becomes null; neither matches 3 or 4
        // in dealBindInfo.
        AppMemoryCache.deviceType = 0
        ServiceCommand.disConnect(requireActivity())
        SharedPreferencesUtil.setValue(requireActivity(), "bind", false)
        AppMemoryCache.battery = null
        AppMemoryCache.deviceFirmwareVersion = ""
        LogUtils.e(TAG, "disConnect--down")
    }

    /**
     * Handles connection state codes: 0 is logged as connecting, -1 as disconnect, -2 as unbind
     * and 3 as connected. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBleStateEvent(event: BleStateEvent) {
        when (event.state) {
            0 -> {
                isConnect = false
                LogUtils.e("------", "设备连接中")
            }
            -1 -> {
                LogUtils.e("------", "设备连接---state_disconnect")
                isConnect = false
                // States -1 and -2 both run disConnect; -1 additionally sends one more
                // ServiceCommand.disConnect afterwards.
                disConnect()
                ServiceCommand.disConnect(requireActivity())
            }
            -2 -> {
                LogUtils.e("------", "设备连接---state_Unbind")
                isConnect = false
                disConnect()
            }
            3 -> {
                isConnect = true
                LogUtils.e(TAG, "设备连接成功mac--" + AppMemoryCache.cacheDeviceId)
                LogUtils.e(TAG, "设备连接成功name--" + AppMemoryCache.cacheDeviceName)
                LogUtils.e(TAG, "设备连接成功deviceType--" + AppMemoryCache.cacheDeviceType)
                // Promotes the cached device into the saved fields, which bindWatch reads next.
                AppMemoryCache.deviceId = AppMemoryCache.cacheDeviceId
                AppMemoryCache.deviceName = AppMemoryCache.cacheDeviceName
                AppMemoryCache.deviceType = AppMemoryCache.cacheDeviceType
                // While registered, this fragment receives its own connect_success in
                // onReceiveMsg, which calls bindWatch. So a BLE connection leads to a server bind
                // request.
                EventBus.getDefault().post(EventMessage(EventBusDefault.connect_success, ""))
            }
        }
    }

    /**
     * Handles app-wide EventMessage types. These cover status text changes, bind and unbind
     * outcomes, navigation and target step changes. They also drive the one-at-a-time loading and
     * force-unbind dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage) {
        when (message.type) {
            EventBusDefault.connect_device -> {
                tv_status!!.text = "设备连接中"
            }
            // code_connect and connect_success both call bindWatch; code_connect also sets the
            // status text first.
            EventBusDefault.code_connect -> {
                tv_status?.text = "设备连接中"
                bindWatch()
            }
            EventBusDefault.unbind_watch_success -> {
                disConnect()
            }
            EventBusDefault.connect_success -> {
                bindWatch()
            }
            EventBusDefault.show_sport_records_fragment -> {
                // A numeric message is used as the type directly. Otherwise the Chinese sport name
                // is mapped to 1–5, and anything else falls back to 1. For example, "3" and "骑行"
                // both give 3, and "x" gives 1. These numbers match the record strip's sportType
                // values.
                val sportType: String = message.message.toString()
                var type = sportType.toIntOrNull() ?: when (sportType) {
                    "跑步" -> {
                        1
                    }
                    "健走" -> {
                        2
                    }
                    "骑行" -> {
                        3
                    }
                    "爬山" -> {
                        4
                    }
                    "室内跑" -> {
                        5
                    }
                    else -> {
                        1
                    }
                }
                val bundle = Bundle()
                bundle.putInt("type", type)
                FragmentNavigator.navigateTo(
                    SportRecordsFragment::class.java,
                    "TAG_SportRecords",
                    true,
                    bundle
                )
            }
            EventBusDefault.open_setting_dialog -> {
                LogUtils.e(TAG, "要去打开settingFragment了")
                FragmentNavigator.navigateTo(
                    SettingFragment::class.java,
                    "TAG_Setting", true
                )
            }
            EventBusDefault.has_selected_target_step -> { //修改目标步数
                tv_targetSteps?.text = "${message.message}步"
                // The message must be plain digits, or toInt throws NumberFormatException. The
                // label text is set before the parse.
                targetStep = message.message.toString().toInt()
                dealStepData()
            }
            EventBusDefault.data_loading_dialog_dismiss -> {
                canShowLoading = true
            }
            EventBusDefault.show_data_loading_dialog -> { //显示查询中提示框
                // The flag blocks a second loading dialog until data_loading_dialog_dismiss sets
                // it back to true.
                if (canShowLoading) {
                    canShowLoading = false
                    DataLoadingDialog(requireActivity(), R.style.DialogTheme)
                        .apply {
                            setCancelable(false)
                            show()
                        }
                }
            }
            EventBusDefault.check_force_unbind_watch_dialog_dismiss -> {
                canShowForceUnbindWatchDialog = true
            }
            EventBusDefault.force_unbind_watch_success -> {
                // After a forced unbind succeeds, the bind request is sent again with the same
                // saved device.
                bindWatch()
            }
            EventBusDefault.to_force_unbind_watch_dialog -> {
                // Same one-at-a-time guard as the loading dialog, reset by
                // check_force_unbind_watch_dialog_dismiss.
                if (canShowForceUnbindWatchDialog) {
                    canShowForceUnbindWatchDialog = false
                    CheckForceUnbindWatchDialog(requireActivity(), R.style.DialogTheme).apply {
                        setCancelable(false)
                        show()
                    }
                }
            }
            // Declining the forced unbind drops the device locally.
            EventBusDefault.do_not_to_force_unbind_watch -> {
                disConnect()
            }
        }
    }

    /**
     * Asks the server which watch is bound to the patient. If a record of type 2 with a device ID
     * comes back, it is stored in AppMemoryCache and dealBindInfo runs again to bind it. Type 2 is
     * the same value bindWatch sends.
     */
    private fun getPatientBindInfo() {
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!
            .create(NetWorkService::class.java)
            .queryPatientBindInfo(AppMemoryCache.token, AppMemoryCache.patientId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { patientBindInfo: PatientBindInfo ->
                    val json = Gson().toJson(patientBindInfo)
                    LogUtils.e("queryPatientBindInfo", json)
                    if (json.contentEquals("timeout")) {
                        EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                    } else if (patientBindInfo.status == 200) {
                        // The nested lets skip silently when data or type is null. A bound record
                        // of any type other than 2 is ignored.
                        patientBindInfo.data?.let { data ->
                            if (!TextUtils.isEmpty(data.deviceId)) {
                                data.type?.let { type ->
                                    if (type == 2) {
                                        AppMemoryCache.deviceId = data.deviceId
                                        AppMemoryCache.deviceName = data.deviceName
                                        // An empty deviceType defaults to 4, which dealBindInfo
                                        // turns into the JieLi flag. A non-numeric value makes
                                        // toInt throw.
                                        if (TextUtils.isEmpty(data.deviceType)) {
                                            AppMemoryCache.deviceType = 4
                                        } else {
                                            AppMemoryCache.deviceType = data.deviceType.toInt()
                                        }
                                        // With deviceId and deviceName now set, the second
                                        // dealBindInfo call takes the bind-now branch. An empty
                                        // deviceName would instead land in the cache check.
                                        dealBindInfo()
                                    }
                                }
                            }
                        }
                    } else {
                        patientBindInfo.message?.let {
                            EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it))
                        }
                    }
                },
                MainFragmentGetPatientBindInfoClosure2
            )
    }

    /**
     * Sends the watch a sync request carrying NordicPhoneSettingBean(0, 60), then the phone's
     * date. It runs only after a successful server bind.
     */
    private fun startSyncData() {
        val bean = NordicPhoneSettingBean(0, 60)
        RDNordicSendUtils.watchSync(
            requireActivity(),
            bean
        )
        RDNordicSendUtils.setDate(requireActivity())
    }


    /**
     * 绑定设备
     */
    private fun bindWatch() {
        // Registers the saved device with the server for this patient. On status 200 with data, it
        // marks the device connected, schedules the handler message and stores "bind" = true. It
        // then starts the watch sync, shows the loading dialog and fetches settings, latest
        // readings and sport records. Status 5000 asks about a forced unbind. Any other status, or
        // a request error, disconnects locally and shows a toast.
        val toBindWatch = ToBindWatch()
        toBindWatch.patientId = AppMemoryCache.patientId
        toBindWatch.deviceId = AppMemoryCache.deviceId
        toBindWatch.userId = AppMemoryCache.userId
        toBindWatch.type = 2
        toBindWatch.deviceName = AppMemoryCache.deviceName
        // A null deviceType is sent as null rather than as text.
        toBindWatch.deviceType = AppMemoryCache.deviceType?.toString()
        LogUtils.e("----", "---" + Gson().toJson(toBindWatch))
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!
            .create(NetWorkService::class.java)
            .bindWatch(AppMemoryCache.token, toBindWatch)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ commonBean: CommonBean ->
                val json = Gson().toJson(commonBean)
                LogUtils.e("bindWatch", json)
                if (json.contentEquals("timeout")) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                } else {
                    // Needs both status 200 and non-null data. A 200 without data falls to the
                    // final else and disconnects.
                    if (commonBean.status == 200 && commonBean.data != null) {
                        //绑定手表返回数据成功后，开始同步数据
                        EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "设备绑定成功"))
                        tv_status!!.text = "连接成功"
                        tv_status?.isClickable = false
                        // Posts message what 0 to mHandler after 10 000 ms. onDestroyView drops it
                        // if the view is destroyed first.
                        mHandler?.sendEmptyMessageDelayed(0, 10000)
                        SharedPreferencesUtil.setValue(requireActivity(), "bind", true)
                        startSyncData()
                        // Handled by this fragment's own onReceiveMsg, which opens the dialog
                        // unless canShowLoading is false.
                        EventBus.getDefault().post(EventMessage(EventBusDefault.show_data_loading_dialog, ""))
                        getWatchSetting()
                        getLastDetectionResult() //最新体征数据
                        getSportRecord() //获取运动记录信息
                        // Fires several independent settings requests whose responses can arrive
                        // in any order.
                        getSettingInfo()
                        // Only patient gender 2 loads the cycle settings that fill the women's
                        // health tip.
                        if (AppMemoryCache.patientGender == 2) { //  女性患者
                            queryWomenHealthSetting()
                        }
                    } else if (commonBean.status == 5000) {
                        // Status 5000 keeps the device and raises the force-unbind question
                        // through to_force_unbind_watch_dialog.
                        EventBus.getDefault().post(EventMessage(EventBusDefault.to_force_unbind_watch_dialog, ""))
                    } else {
                        disConnect()
                        if (commonBean.message != null) {
                            EventBus.getDefault().post(commonBean.message?.let {
                                EventMessage(
                                    EventBusDefault.error_toast,
                                    it
                                )
                            })
                        }
                    }
                }
            }
            ) { throwable: Throwable ->
                disConnect()
                // A failed request also disconnects, so a network failure during bind leaves no
                // saved device.
                throwable.localizedMessage?.let {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it))
                }
                throwable.localizedMessage?.let {
                    LogUtils.e(
                        "bindWatch",
                        it
                    )
                }
            }
    }

    /**
     * 获取运动种类记录
     *
     */
    private fun getSportRecord() {
        // Fetches the patient's sport records up to DateUtils.getDate1(), with no type filter. It
        // keeps the first record per sportType in server order, then pads with zero records for
        // any missing type 1–5. For example, server types [1, 2, 1] keep the first 1 and the 2,
        // then append 3, 4 and 5.
        val querySportRecordInfo = QuerySportRecordInfo()
        querySportRecordInfo.deviceId = AppMemoryCache.deviceId
        querySportRecordInfo.patientId = AppMemoryCache.patientId
        querySportRecordInfo.sportType = null
        querySportRecordInfo.startTime = ""
        querySportRecordInfo.endTime = DateUtils.getDate1()
        Log.i("----", "--" + Gson().toJson(querySportRecordInfo))
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!
            .create(NetWorkService::class.java)
            .querySportRecord(AppMemoryCache.token, querySportRecordInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ sportRecordsInfo: SportRecordsInfo ->
                val json = Gson().toJson(sportRecordsInfo)
                LogUtils.e("querySportRecord", json)
                if (json.contentEquals("timeout")) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                } else if (sportRecordsInfo.status == 200) {
                    // The list is cleared only on status 200, so null data leaves the strip empty.
                    // A failing status keeps the previous list and just re-sends it to the
                    // adapter.
                    sportsRecordInfoList.clear()
                    sportRecordsInfo.data?.let { datas ->
                        // 每种运动类型只保留第一条记录
                        for (sport in datas) {
                            // Linear scan per record, so the first record of each sportType wins
                            // and later ones are dropped.
                            if (sportsRecordInfoList.isEmpty()) {
                                sportsRecordInfoList.add(sport)
                            } else {
                                var isContain = false
                                for (sportRecord in sportsRecordInfoList) {
                                    if (sportRecord.sportType == sport.sportType) {
                                        isContain = true
                                        break
                                    }
                                }
                                if (!isContain) sportsRecordInfoList.add(sport)
                            }
                        }
                        // Padding runs only when data is present.
                        addOthersSportInfo()
                    }
                } else {
                    sportRecordsInfo.message?.let {
                        EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it))
                    }
                }
                // Runs on every branch, timeout included, so the strip shows the list as this
                // response left it.
                adapter.updateList(sportsRecordInfoList)
            }, MainFragmentGetSportRecordClosure2)
    }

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

        // Each flag reduces to "no record of this type yet", and all five are computed before any
        // add. For example, a list holding types 2 and 5 gets 1, 3 and 4 appended in that order,
        // giving [2, 5, 1, 3, 4].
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

    /**
     * Starts the sit, drink, reminder-mode, alarm, wrist-turn, heart-rate, do-not-disturb and
     * contact requests, each independent. Weather is fetched only when both coordinates exist and
     * deviceName contains the character "4".
     */
    private fun getSettingInfo() {
        getSitReminderInfo()
        getDrinkReminderInfo()
        getReminderModeAndDuringOnTime()
        getAlarmReminderInfo()
        getWristTurnWakeInfo()
        getHrMonitoringInfo()
        getDoNotDisturbModeInfo()
        getContactInfo()
        // deviceName!! is reached only after the isEmpty check on the line above has passed.
        if (!TextUtils.isEmpty(AppMemoryCache.longitude)
            && !TextUtils.isEmpty(AppMemoryCache.latitude)
            && !TextUtils.isEmpty(AppMemoryCache.deviceName)
            && AppMemoryCache.deviceName!!.contains("4")
        ) {
            getHFToken()
        }
    }

    /**
     * Two-step weather fetch: this request gets a token from the app server, then getHFInfo calls
     * the weather endpoint with it through NetWorkHFManager.
     */
    private fun getHFToken() {
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!
            .create(NetWorkService::class.java).queryQWeatherToken()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                val jsonStr = Gson().toJson(it)
                LogUtils.e("getHFToken", jsonStr)
                if (jsonStr.contentEquals("timeout")) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                    return@subscribe
                }

                if (it.status == 200 && it.data != null) {
                    if (!android.text.TextUtils.isEmpty(it.data.token)) {
                        // The token is passed in HTTP Bearer form, so a token abc becomes "Bearer
                        // abc".
                        val token = "Bearer ${it.data.token}"
                        getHFInfo(token)
                    }
                } else {
                    it.message?.let { message -> EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, message)) }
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
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                    return@subscribe
                }

                // A null or empty days list posts the error toast, and nothing is sent to the
                // watch.
                if (it.days != null && it.days.isNotEmpty()) {
                    dealWeatherInfo(it.days)
                } else {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "数据获取异常"))
                }
            }, MainFragmentGetHFInfoClosure2)
    }

    /**
     * Turns up to three daily forecasts into NordicWeatherBean entries and sends them to the watch
     * in one setNewVerWeather call.
     */
    private fun dealWeatherInfo(days: List<WeatherForecastDailyResponse.DaysDTO>){
        val weatherList = mutableListOf<NordicWeatherBean>()
        // take(3) keeps the first three days and also accepts fewer.
        for (it in days.take(3)) {
            val weather = NordicWeatherBean()
            // toInt truncates toward zero, so 23.8 becomes 23 and -1.5 becomes -1; a missing value
            // becomes 0.
            weather.tmp = it.temperatureAvg?.value?.toInt() ?: 0
            weather.tmpMax = it.temperatureMax?.value?.toInt() ?: 0
            weather.tmpMin = it.temperatureMin?.value?.toInt() ?: 0
            // Humidity is scaled by 100, so 0.65 becomes 65.
            weather.humidity = it.daytime?.humidity?.let { (it * 100).toInt() } ?: 0
            weather.uv = it.uvIndexMax?.toInt() ?: 0
            weather.windDir = it.daytime?.wind?.direction?.degree?.toInt() ?: 0
            weather.windSpeed = it.daytime?.wind?.speed?.value?.toInt() ?: 0
            // Mapped by mapQWeatherCodeToNordic, where a null code also gives 1.
            weather.weatherStatus = mapQWeatherCodeToNordic(it.daytime?.condition?.code)
            weather.airQuality = 0

            // 时区取东八区
            parseUtcTimeToHourMin(it.astro?.sunrise, 8, MainFragmentDealWeatherInfoClosure(weather))
            // Each closure receives this day's weather bean plus the converted hour and minute, or
            // 255 and 255 when the text can't be parsed.
            parseUtcTimeToHourMin(it.astro?.sunset, 8, MainFragmentDealWeatherInfoClosure2(weather))
            parseUtcTimeToHourMin(it.astro?.moonrise, 8, MainFragmentDealWeatherInfoClosure3(weather))
            parseUtcTimeToHourMin(it.astro?.moonset, 8, MainFragmentDealWeatherInfoClosure4(weather))
            weather.phaseOfMoon = 255
            // Falls back to the literal "上海" only when deviceName is null.
            weather.location = AppMemoryCache.deviceName ?: "上海"
            LogUtils.e("weather", "--------${Gson().toJson(weather)}")
            weatherList.add(weather)
        }
        RDNordicSendUtils.setNewVerWeather(weatherList)
    }

    // Maps a QWeather condition code to the watch's weather status value.
    fun mapQWeatherCodeToNordic(code: String?): Int {
        // Groups the service's condition codes into the watch's status values; unlisted codes and
        // null give 1.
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

    /**
     * Loads the patient's watch contacts and sends them as the watch address book. A null or empty
     * list still sends an empty book.
     */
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
                        EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"));
                    } else if (gWatchSettingContact.status == 200) {
                        var contacts = gWatchSettingContact.data
                        if (contacts != null && contacts!!.isNotEmpty()) {
                            sendContactInfo(contacts)
                        } else {
                            val nordicAddressBookBeanList = java.util.ArrayList<NordicAddressBookBean>()
                            RDNordicSendUtils.sendAddressBook(nordicAddressBookBeanList)
                        }
                    } else {
                        gWatchSettingContact.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                    }
                    // Posted at the end of every success callback, with timeout and error statuses
                    // included.
                    EventBus.getDefault().post(EventMessage(EventBusDefault.close_data_loading_dialog, ""))
                }
            }, MainFragmentGetContactInfoClosure2)
    }

    /**
     * Builds one NordicAddressBookBean per entry, copying name and phone unchanged, and sends them
     * all in one call.
     */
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

    /**
     * Success and error handling live in MainFragmentGetDoNotDisturbModeInfoClosure and its
     * Closure2 counterpart. The settings requests below follow the same pattern.
     */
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
                        EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"));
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
                        gWatchSettingAlarm.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                    }
                }
            }, MainFragmentGetAlarmReminderInfoClosure2)
    }

    /**
     * Turns the server alarms into at most five NordicClockBean entries. Each gets label 0 and is
     * checked only when isOpen is non-null and non-zero. It also gets the hour and minute when
     * given, and repeat days from the comma-separated repeatSetting. Seven server entries, for
     * example, give five beans.
     */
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

                // An empty timeHour leaves the bean's default hour; a non-numeric one makes toInt
                // throw.
                if (!android.text.TextUtils.isEmpty(dataDTO.timeHour)) {
                    nordicClockBean.setHours(dataDTO.timeHour.toInt())
                }

                if (!android.text.TextUtils.isEmpty(dataDTO.timeMin)) {
                    nordicClockBean.setMinutes(dataDTO.timeMin.toInt())
                }

                // An empty repeatSetting gives weeks 0. Otherwise "1,3,5", for example, is split
                // into ["1","3","5"] for DateUtils.calcRepeatWeeks.
                if (android.text.TextUtils.isEmpty(dataDTO.repeatSetting)) {
                    nordicClockBean.setWeeks(0)
                } else {
                    nordicClockBean.setWeeks(
                        DateUtils.calcRepeatWeeks(
                            dataDTO.repeatSetting.split(",")
                        )
                    )
                }
                // The size check runs before the add, so the loop stops once five beans are in the
                // list.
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
        // deviceId is passed before patientId here, unlike the sibling settings requests.
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!.create(NetWorkService::class.java)
            .getWatchSettingSedentaryInfo(AppMemoryCache.token, AppMemoryCache.deviceId, AppMemoryCache.patientId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MainFragmentGetSitReminderInfoClosure, MainFragmentGetSitReminderInfoClosure2)
    }

    /**
     * Uploads the live step snapshot stamped with the current time; it is called on every Step
     * event.
     */
    private fun reportHomeStepInfo() {
        val reportHomeStepInfo = ReportHomeStepInfo()
        reportHomeStepInfo.deviceId = AppMemoryCache.deviceId
        reportHomeStepInfo.patientId = (AppMemoryCache.patientId)
        reportHomeStepInfo.step = stepCounts
        reportHomeStepInfo.calorie = calorieValue.toString()
        // A null or empty sportDistance, as before the first Step event, is sent as "0".
        if (TextUtils.isEmpty(sportDistance)) {
            reportHomeStepInfo.distance = "0"
        } else {
            reportHomeStepInfo.distance = sportDistance.toString()
        }
        // Uses SettingInfo.targetStep from getWatchSetting, not this fragment's targetStep, which
        // has_selected_target_step changes.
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

    /**
     * Reads HH:mm between 'T' and 'Z' of a UTC time text, shifts the hour by offsetHour modulo 24,
     * and passes the result to callback. A blank, malformed or non-numeric text reports 255 and
     * 255 instead. Every path calls callback exactly once.
     */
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
            // 'Z' must come after 'T', so a text without either, such as "22:30", is rejected.
            if (tIdx < 0 || zIdx <= tIdx) {
                callback(255, 255)
                return
            }
            // Seconds after the minutes are tolerated: "T22:30:00Z" still reads 22 and 30. A
            // one-digit hour like "T5:30Z" throws inside and ends in 255, 255.
            val hhmm = timeStr.substring(tIdx + 1, zIdx)
            val hh = hhmm.substring(0, 2).toInt()
            val mm = hhmm.substring(3, 5).toInt()
            // The double modulo keeps the hour in 0–23 for any offset: 22 + 8 = 30 gives 6, and 2
            // - 5 = -3 gives 21.
            val newHour = ((hh + offsetHour) % 24 + 24) % 24

            callback(newHour, mm)
        } catch (e: Exception) {
            callback(255, 255)
        }
    }

    /**
     * Routes taps. The step panel opens the statistics dialog, the date text opens the date wheel,
     * and the status text asks for the device dialog. Back tears everything down and closes the
     * activity, while the setting and health panels open their detail fragments.
     */
    override fun onClick(view: View) {
        when(view.id){
            R.id.ll_stepCount->StepCountingStatisticsDialog(requireActivity(), R.style.DialogTheme).apply {
                setCancelable(false)
                show()
            }

            // The wheel starts at today with a 1-based month. Its callback passes the chosen date
            // to refreshHorizontalCalendar.
            R.id.tv_selectDate-> DateWheelDialog(requireActivity(),Calendar.getInstance().get(Calendar.YEAR),
            Calendar.getInstance().get(Calendar.MONTH)+1,Calendar.getInstance().get(Calendar.DAY_OF_MONTH)){
                    year, month, day -> refreshHorizontalCalendar(year,month,day);
            }.apply {
                dateWheelDialog=this
                show()
            }

            R.id.tv_status->{
                LogUtils.e(TAG, "点击了tv_status")
                // Only a tap for which isFastClick returns false posts open_device_dialog.
                if (!ConnectingClick.isFastClick()) {
                    LogUtils.e(TAG, "点击了tv_status11111")
                    EventBus.getDefault().post(EventMessage(EventBusDefault.open_device_dialog, ""))
                }
            }
            // The order is: disconnect and clear the device state, reset the displayed values,
            // then finish the host activity.
            R.id.iv_back->{
                disConnect()
                clearInfo()
                stopBTService()
                requireActivity().finish()
            }

            R.id.iv_setting->{
                LogUtils.e(TAG, "要去打开settingFragment了")
                FragmentNavigator.navigateTo(SettingFragment::class.java,"TAG_Setting", true)
            }
            R.id.ll_bp->FragmentNavigator.navigateTo(BpRecordsDetailFragment::class.java,"TAG_BpRecordsDetail", true)
            R.id.ll_spo2->FragmentNavigator.navigateTo(Spo2RecordsDetailFragment::class.java,"TAG_Spo2RecordsDetail", true)
            R.id.ll_hr->FragmentNavigator.navigateTo(HrRecordsDetailFragment::class.java,"TAG_HrRecordsDetail", true)
            R.id.ll_sleep->FragmentNavigator.navigateTo(SleepRecordsDetailFragment::class.java,"TAG_SleepRecordsDetail", true)
            R.id.ll_nxjk->FragmentNavigator.navigateTo(NXJKFragment::class.java,"TAG_NXJK", true)
        }
    }


    /**
     * Loads the stored step totals for one date given as "y-m-d" and shows the first entry's
     * steps, calorie and distance. An empty list shows zeros. The two rings keep dpStep and
     * dpCalorie, which this response does not recompute.
     */
    private fun queryStepByPage(queryDate:String){
        var stepByPage=QueryStepByPage()
        stepByPage.deviceId=AppMemoryCache.deviceId
        stepByPage.patientId=AppMemoryCache.patientId
        stepByPage.queryDate=queryDate
        LogUtils.i("----","--" + Gson().toJson(stepByPage) );
        var netWorkManager = NetWorkManager.getInstances()
        var retrofitRxJava = netWorkManager?.initRetrofitRxJava()
        var  observable = retrofitRxJava!!.create(NetWorkService::class.java)
                .queryStepByPage(AppMemoryCache.token, stepByPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({ t: StepInfoByPage ->
            var result = Gson().toJson(t)
            LogUtils.e("queryStepByPage", result);
            if (result.contentEquals("timeout")) {
                EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
            } else {

                if (t.status == 200 && t.data != null) {
                    // Only list[0] is shown, however many entries come back.
                    if (t.data.list.isNotEmpty()){
                        dp_step!!.donut_progress= dpStep.toString()
                        tv_stepCounts!!.text=t.data.list[0].step.toString()
                        dp_calorie!!.donut_progress= dpCalorie.toString()
                        tv_calorieValue!!.text=t.data.list[0].calorie.toString()
                        tv_sportDistance!!.text=t.data.list[0].distance.toString()
                    }else{
                        dp_step!!.donut_progress= "0"
                        tv_stepCounts!!.text="0"
                        dp_calorie!!.donut_progress= "0"
                        tv_calorieValue!!.text="0.0"
                        tv_sportDistance!!.text="0.0"
                    }
                } else {
                    t.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                }

            }
        }, MainFragmentQueryStepByPageClosure2)
    }


    /**
     * Fills the heart rate, blood pressure and SpO2 views from the server's latest readings, each
     * only when present and non-zero. Only the TextViews change; hrValue, highPressure,
     * lowPressure and spo2Value keep their values. A later dealHrData, dealBPData or dealSpo2Data
     * call therefore shows those fields again.
     */
    private fun getLastDetectionResult(){
        var netWorkManager = NetWorkManager.getInstances()
        var retrofitRxJava = netWorkManager?.initRetrofitRxJava()
        var  observable = retrofitRxJava!!.create(NetWorkService::class.java)
                .getLastDetectionResult(AppMemoryCache.token,AppMemoryCache.deviceId,AppMemoryCache.patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({ t: LastDetectionResult ->
            var result = Gson().toJson(t)
            LogUtils.e("getLastDetectionResult", result);
            if (result.contentEquals("timeout")) {
                EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
            } else {

                if (t.status == 200 && t.data != null) {
                    // sbp goes to the high pressure view and dbp to the low one, and both must be
                    // non-zero.
                    if (t.data.bp!=null&&t.data.bp.sbp!=null&&t.data.bp.sbp!=0&&t.data.bp.dbp!=null&&t.data.bp.dbp!=0){
                        tv_bpHighPressure?.text = t.data.bp.sbp.toString()
                        tv_bpLowPressure?.text = t.data.bp.dbp.toString()
                    }
                    if (t.data.heartRateStat!= null&&t.data.heartRateStat.avgbpm!=null&&t.data.heartRateStat.avgbpm != 0){
                        tv_hrValue?.text = t.data.heartRateStat.avgbpm.toString()
                    }
                    if (t.data.spo2!=null&&t.data.spo2.spo2Avg!=null&&t.data.spo2.spo2Avg != 0){
                        tv_spo2Value?.text = t.data.spo2.spo2Avg.toString()
                    }
                } else {
                    t.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                }

            }
        }, MainFragmentGetLastDetectionResultClosure2)
    }


    /**
     * Uploads the last parsed night. That covers deep, light and total hours and minutes, awake
     * time and count, and the sleep and wake times. sleepDate is taken from bedTime, and the
     * segment list goes as JSON.
     */
    private fun reportSleepData(){
        var reportSleepData=ReportSleepData()
        reportSleepData.deviceId=AppMemoryCache.deviceId
        reportSleepData.patientId=AppMemoryCache.patientId
        reportSleepData.deepSleepHour=sleep1hour
        reportSleepData.deepSleepMinute=sleep1minute
        reportSleepData.lightSleepHour=sleep2hour
        reportSleepData.lightSleepMinute=sleep2minute
        reportSleepData.totalSleepHour=sleep3hour
        reportSleepData.totalSleepMinute=sleep3minute
        reportSleepData.awakeHour=1
        reportSleepData.awakeMinute=30
        reportSleepData.sleepTime=bedTime
        reportSleepData.wakeTime=wakeUpTime
        reportSleepData.awakeCount=awakeTimes
        reportSleepData.awakeHour=awakeHour
        reportSleepData.awakeMinute=awakeMinute
        // sleepDate is the full "yyyy-MM-dd HH:mm:ss" fall-asleep text, or "" if none was found.
        reportSleepData.sleepDate=bedTime
        reportSleepData.dataInfo=Gson().toJson(sleepSegmentationList)
        LogUtils.e("---------",Gson().toJson(reportSleepData))
        var netWorkManager = NetWorkManager.getInstances()
        var retrofitRxJava = netWorkManager?.initRetrofitRxJava()
        var  observable = retrofitRxJava!!.create(NetWorkService::class.java)
                .reportSleepData(AppMemoryCache.token, reportSleepData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(MainFragmentReportSleepDataClosure, MainFragmentReportSleepDataClosure2)
    }

    /**
     * Sends spo2Value as text with the current time; it is called only after a positive BO
     * reading.
     */
    private fun reportSpo2Data(){
        var reportSpo2Data=ReportSpo2Data()
        reportSpo2Data.deviceId=AppMemoryCache.deviceId
        reportSpo2Data.patientId=AppMemoryCache.patientId
        reportSpo2Data.spo2Avg=spo2Value.toString()
        reportSpo2Data.collectTime=DateUtils.timestampToDateTime(System.currentTimeMillis())
        LogUtils.i("----","--" + Gson().toJson(reportSpo2Data) );
        var netWorkManager = NetWorkManager.getInstances()
        var retrofitRxJava = netWorkManager?.initRetrofitRxJava()
        var  observable = retrofitRxJava!!.create(NetWorkService::class.java)
                .reportSpo2Data(AppMemoryCache.token, reportSpo2Data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(MainFragmentReportSpo2DataClosure, MainFragmentReportSpo2DataClosure2)
    }


    /**
     * Sends hrValue as avgbpm with the current time, on every HeartRate event.
     */
    private fun reportHRData(){
        var reportHRData=ReportHRData()
        reportHRData.deviceId=AppMemoryCache.deviceId
        reportHRData.patientId=AppMemoryCache.patientId
        reportHRData.avgbpm=hrValue.toString()
        reportHRData.time=DateUtils.timestampToDateTime(System.currentTimeMillis())
        LogUtils.i("----","--" + Gson().toJson(reportHRData) );
        var netWorkManager = NetWorkManager.getInstances()
        var retrofitRxJava = netWorkManager?.initRetrofitRxJava()
        var  observable = retrofitRxJava!!.create(NetWorkService::class.java)
                .reportHRData(AppMemoryCache.token, reportHRData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(MainFragmentReportHRDataClosure, MainFragmentReportHRDataClosure2)
    }

    /**
     * highPressure goes out as sbp and lowPressure as dbp; it is called only when both are
     * positive.
     */
    private fun reportBPData(){
        var reportBPData=ReportBPData()
        reportBPData.deviceId=AppMemoryCache.deviceId
        reportBPData.patientId=AppMemoryCache.patientId
        reportBPData.sbp=highPressure.toString()
        reportBPData.dbp=lowPressure.toString()
        reportBPData.time=DateUtils.timestampToDateTime(System.currentTimeMillis())
        var netWorkManager = NetWorkManager.getInstances()
        var retrofitRxJava = netWorkManager?.initRetrofitRxJava()
        var  observable = retrofitRxJava!!.create(NetWorkService::class.java)
                .reportBPData(AppMemoryCache.token, reportBPData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(MainFragmentReportBPDataClosure, MainFragmentReportBPDataClosure2)
    }
    /**
     * Reacts to sync progress: state 1 logs progress and 2 logs success. State 3, logged as a
     * failure, requests dial info and initializes JLWatchSystemManager and the SDK's AI part. Any
     * other state returns at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBleDataEvent(event: SyncDataEvent) {
        Log.d(TAG, " onBleDataEvent")
        when (event.state) {
            1 -> {
                LogUtils.e("SYNC_DATE_ING", "progress---" + event.progress)
            }
            3 ->{
                LogUtils.e(TAG, " SYNC_DATE_FAIL")
                getDialInfo()
                JLWatchSystemManager.getInstance().init(requireActivity(), MainFragmentOnBleDataEventClosure())
                RDSdk.getInstance().initAI(MainFragmentOnBleDataEventClosure2())
            }
            2 -> {
                LogUtils.e(TAG, " SYNC_DATE_SUCCESS")
            }
            else -> {
                return
            }
        }
    }

    /**
     * Thin wrapper over RDNordicSendUtils.getDialInfo, called when a sync reaches state 3.
     */
    fun getDialInfo(){
        RDNordicSendUtils.getDialInfo()
    }

    /**
     * Loads the last period start, period length and cycle length. When all three are present, it
     * stores them and runs calcCycleDistance for todayInfo. The result is written into tv_nxjkTip
     * as "距<event>还有<n>天".
     */
    private fun queryWomenHealthSetting() {
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!
                    .create(NetWorkService::class.java)
                    .queryWomenHealthSetting(
                        AppMemoryCache.token,
                        AppMemoryCache.patientId,
                        AppMemoryCache.deviceId
                    )

                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ ss: WomenHealthSetting ->
                        val s = Gson().toJson(ss)
                        LogUtils.e("womenHealthSetting", s)
                        if (s.contentEquals("timeout")) {
                            EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                            return@subscribe
                        }
                        when (ss.status) {
                            200 -> {
                                val dd = ss.data
                                if (dd != null) {
                                    val lastPeriodStartDate = dd.lastPeriodStartDate
                                    val periodLength = dd.periodLength
                                    val cycleLength = dd.cycleLength
                                    // All three values must be non-null; otherwise the stored
                                    // fields and the tip keep their previous values.
                                    if (lastPeriodStartDate != null && periodLength != null && cycleLength != null) {
                                        this.lastPeriodStartDate = lastPeriodStartDate
                                        this.periodLength = periodLength
                                        this.cycleLength = cycleLength
                                        // todayInfo is normally the date refreshHorizontalCalendar
                                        // last selected. Only when it is still empty is today
                                        // used, in the same unpadded y-m-d form.
                                        if (TextUtils.isEmpty(todayInfo)) {
                                            val c = Calendar.getInstance()
                                            todayInfo =
                                                (c[Calendar.YEAR].toString() + "-" + (c[Calendar.MONTH] + 1).toString() + "-" + c[Calendar.DAY_OF_MONTH].toString())
                                        }
                                        LogUtils.e("todayInfo", "" + todayInfo)
                                        // The `!!` holds because todayInfo was filled just above.
                                        // lastPeriodStartDate must be yyyy-MM-dd text, or
                                        // calcCycleDistance's parse throws.
                                        val res = calcCycleDistance(
                                            todayInfo!!, lastPeriodStartDate, periodLength, cycleLength
                                        )
                                        LogUtils.e("cycleRes", "" + res.toString())
                                        val nearestName: String = res.nearestFutureEventName
                                        val nearestDays: Int = res.nearestFutureDayCount
                                        Log.d(
                                            "nearest",
                                            "最近即将到来：" + nearestName + "，还有" + nearestDays + " 天"
                                        )
                                        tv_nxjkTip?.text = "距" + nearestName + "还有" + nearestDays + "天"
                                    }
                                } else {
                                    // A 200 without data shows the "暂无数据" toast. A 200 with any of
                                    // the three values missing changes nothing.
                                    EventBus.getDefault()
                                        .post(EventMessage(EventBusDefault.error_toast, "暂无数据"))
                                }
                            }

                            else -> {
                                val mm = ss.message
                                if (mm != null) {
                                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, mm))
                                }
                            }
                        }

                    }, MainFragmentQueryWomenHealthSettingClosure2)
    }


    /**
     * Shows the Monday-to-Sunday week containing y-m-d with that day selected, and updates the
     * month title. It then stores the date in todayInfo and loads that day's steps. m is 1-based.
     */
    @SuppressLint("DefaultLocale")
    private fun refreshHorizontalCalendar(y: Int, m: Int, d: Int) {
        LogUtils.e(TAG, "refreshHorizontalCalendar--" + y + "---" + m + "---" + d)

        val weekDays = CalendarUtil.getWeekMondayToSunday(y, m, d)
        // If the week lacks the date, the first day, position 0, stays selected.
        var selectPos = 0

        // 找到目标日期所在位置
        for (i in weekDays.indices) {
            val day = weekDays[i]
            // CalendarDay.month is zero-based, so it is compared with m - 1.
            if (day.year == y && day.month == m - 1 && day.day == d) {
                selectPos = i
                break
            }
        }
        LogUtils.e(TAG, "refreshHorizontalCalendar--selectPos---" + selectPos)

        // The new week must be in the adapter before setSelectPosition. Scrolling is posted so
        // that it runs after the RecyclerView lays out the new items.
        calenderAdapter.updateList(weekDays)
        // 设置选中位置
        calenderAdapter.setSelectPosition(selectPos)

        // **让RecyclerView滚动到选中位置（比如今天）**
        rv_calendar?.post { rv_calendar?.scrollToPosition(selectPos) }

        this.tv_month?.text = String.format("%d年%d月", y, m)

        // The date is unpadded: day 3 of month 5 ends in "-5-3". calcCycleDistance's yyyy-MM-dd
        // parser still reads it, because the fields are hyphen-separated.
        todayInfo = y.toString() + "-" + m.toString() + "-" + d.toString()

        val today = String.format("%d年%02d月%02d日", y, m, d)
        Log.d(TAG, "---$today")

        // The step query uses the same unpadded date.
        queryStepByPage("$y-$m-$d")
    }


    /**
     * Works in whole days from the cycle start at or before targetDate. Example, counting from
     * lastPeriodStart as day 0 with cycleLength 28, periodLength 5 and target day 30: the anchor
     * moves to day 28. The period runs 28–32, the next period starts at 56 and ovulation day is
     * 42. The ovulation window is 37–43, and safeStart and safeEnd are 33 and 36. Target 30 is
     * "经期", and the nearest future event is "经期结束" in 2 days.
     */
    fun calcCycleDistance(
        targetDate: String,
        lastPeriodStart: String,
        periodLength: Int,
        cycleLength: Int
    ): CycleDistanceResult {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // Both texts must parse as yyyy-MM-dd. parse gives midnight local time and throws
        // ParseException to the caller on bad text.
        val target = Calendar.getInstance().apply { time = sdf.parse(targetDate)!! }
        val anchor = Calendar.getInstance().apply { time = sdf.parse(lastPeriodStart)!! }

        // 移到目标之前最近的一个周期起点
        while (true) {
            // Steps the anchor forward one cycle at a time until target lies in [anchor, anchor +
            // cycleLength). The loop needs a positive cycleLength to advance. A target before
            // lastPeriodStart stops it at once and leaves the anchor unchanged.
            val nextAnchor = (anchor.clone() as Calendar).apply {
                add(Calendar.DATE, cycleLength)
            }
            if (target.before(nextAnchor)) break // target 在 [anchor, nextAnchor)
            anchor.add(Calendar.DATE, cycleLength)
        }

        // 生成关键日期
        val periodStart = anchor.clone() as Calendar
        // periodLength counts the start day, so 5 gives the start day plus four more.
        val periodEnd = (anchor.clone() as Calendar).apply {
            add(Calendar.DATE, periodLength - 1)
        }
        val nextPeriodStart = (anchor.clone() as Calendar).apply {
            add(Calendar.DATE, cycleLength)
        }

        // Ovulation day is fixed at 14 days before the next period start, whatever cycleLength is.
        // The window runs from five days before it to one day after.
        val ovulationDay = (nextPeriodStart.clone() as Calendar).apply {
            add(Calendar.DATE, -14)
        }
        val ovulationStart = (ovulationDay.clone() as Calendar).apply {
            add(Calendar.DATE, -5)
        }
        val ovulationEnd = (ovulationDay.clone() as Calendar).apply {
            add(Calendar.DATE, 1)
        }
        // safeStart is the day after the period and safeEnd is the day before the ovulation
        // window. With short cycles, safeEnd can come before safeStart; cycle 21 with period 7
        // gives safeStart day 7 and safeEnd day 1.
        val safeStart = (periodEnd.clone() as Calendar).apply {
            add(Calendar.DATE, 1)
        }
        val safeEnd = (ovulationStart.clone() as Calendar).apply {
            add(Calendar.DATE, -1)
        }

        // Whole days, found by truncating the millisecond gap; the result is negative when b
        // precedes a.
        fun dayDiff(a: Calendar, b: Calendar): Int {
            val diff = b.timeInMillis - a.timeInMillis
            return (diff / (24 * 60 * 60 * 1000)).toInt()
        }

        // Order matters where windows overlap: the period check wins over ovulation, and the exact
        // ovulation day is named before the wider window.
        val categoryToday = when {
            !target.before(periodStart) && !target.after(periodEnd) -> "经期"
            target.compareTo(ovulationDay) == 0 -> "排卵日"
            !target.before(ovulationStart) && !target.after(ovulationEnd) -> "排卵期"
            else -> "安全期"
        }

        val distances = listOf(
            "经期结束" to dayDiff(target, periodEnd),
            "安全期开始" to dayDiff(target, safeStart),
            "安全期结束" to dayDiff(target, safeEnd),
            "排卵期开始" to dayDiff(target, ovulationStart),
            "排卵期结束" to dayDiff(target, ovulationEnd),
            "下次经期开始" to dayDiff(target, nextPeriodStart)
        )

        // Only non-negative distances count, and 0 means the event is today. minByOrNull keeps the
        // first minimum, so ties are broken by list order, with period end first.
        val nearest = distances.filter { it.second >= 0 }.minByOrNull { it.second }
            ?: ("下次经期开始" to dayDiff(target, nextPeriodStart))

        return CycleDistanceResult(
            dayType = categoryToday,
            distancePeriodStart = dayDiff(target, periodStart),
            distancePeriodEnd = dayDiff(target, periodEnd),
            distanceSafeStart = dayDiff(target, safeStart),
            distanceSafeEnd = dayDiff(target, safeEnd),
            distanceFertileStart = dayDiff(target, ovulationStart),
            distanceFertileEnd = dayDiff(target, ovulationEnd),
            distanceNextPeriodStart = dayDiff(target, nextPeriodStart),
            nearestFutureEventName = nearest.first,
            nearestFutureDayCount = nearest.second
        )
    }


    /**
     * Resets the displayed health figures to their declared defaults, such as targetStep 10000 and
     * sportDistance "0.0". The views keep their text until the next deal* call.
     */
    private fun clearInfo() {
        stepCounts = 0
        targetStep = 10000
        dpStep = 0
        dpCalorie = 0
        calorieValue = 0F
        sportDistance = "0.0"
        sleep1hour = 0
        sleep1minute = 0
        sleep2hour = 0
        sleep2minute = 0
        sleep3hour = 0
        sleep3minute = 0
        hrValue = 0
        lowPressure = 0
        highPressure = 0
        spo2Value = 0
    }

    /**
     * Once unregistered, the fragment misses any event posted with post() while it is stopped.
     */
    override fun onStop() {
        super.onStop()
        LogUtils.e(TAG, "onStop")
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Leaving the view tears down the device link too. The date dialog closes, pending handler
     * messages are dropped and the figures reset. disConnect then clears the saved device and the
     * "bind" preference.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        LogUtils.e(TAG, "onDestroyView")
        if (dateWheelDialog != null) {
            dateWheelDialog!!.dismiss()
            dateWheelDialog = null
        }

        // Passing null removes every pending callback and message for mHandler, including the one
        // bindWatch schedules.
        mHandler.removeCallbacksAndMessages(null)
        clearInfo()
        disConnect()
        stopBTService()
    }

    private fun stopBTService() {
    }

}
