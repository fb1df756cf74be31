package com.example.watch.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.adapter.CalendarHorizontalAdapter
import com.example.watch.adapter.SportsRecordInfoAdapter
import com.example.watch.bean.BleDeviceBean
import com.example.watch.bean.CalendarDay
import com.example.watch.service.ServiceCommand
import com.example.watch.utils.LogUtils
import com.github.lzyzsd.circleprogress.DonutProgress
import java.util.Calendar
import org.apache.http.util.TextUtils

/**
 * 2. 今日步数、目标步数、卡路里
 * 3. 心率
 * 4. 高低压
 * 5. 血氧
 * 6. 睡眠时长
 * 7.运动记录
 * */
class MainFragment : Fragment(), View.OnClickListener {

    private val TAG = MainFragment::class.java.simpleName

    private var iv_watch: ImageView? = null
    private var iv_setting: ImageView? = null

    private var tv_selectDate: TextView? = null
    private var tv_month: TextView? = null


    private var iv_back: ImageView? = null
    private var iv_step_count_tips: ImageView? = null
    private var iv_calorie_tips: ImageView? = null
    private var iv_sport_time_tips: ImageView? = null
    private var iv_sleep1tips: ImageView? = null
    private var iv_sleep2tips: ImageView? = null
    private var iv_sleep3tips: ImageView? = null
    private var iv_sport_distance_tips: ImageView? = null
    private var iv_sports_record: ImageView? = null
    private var iv_health_data_tips: ImageView? = null


    //心率
    private var hrValue = 0
    private var tv_hrValue: TextView? = null
    //血氧
    private var spo2Value = 0
    private var tv_spo2Value: TextView? = null
    //血压
    private var tv_bpLowPressure: TextView? = null
    private var tv_bpHighPressure: TextView? = null

    //步数
    private var targetStep = 0

    //睡眠
    private var tv_sleep1hour: TextView? = null
    private var tv_sleep2hour: TextView? = null
    private var tv_sleep3hour: TextView? = null

    private var tv_sleep1minute: TextView? = null
    private var tv_sleep2minute: TextView? = null
    private var tv_sleep3minute: TextView? = null


    private var dp_step: DonutProgress? = null
    private var dp_calorie: DonutProgress? = null

    private var tv_status: TextView? = null
    private var rv_sportRecords: RecyclerView? = null
    private var rv_calendar: RecyclerView? = null
    private lateinit var adapter: SportsRecordInfoAdapter

    private lateinit var calenderAdapter: CalendarHorizontalAdapter

    private var ll_stepCount: LinearLayout? = null
    //状态
    private var ll_sleep: LinearLayout? = null
    private var ll_hr: LinearLayout? = null
    private var ll_bp: LinearLayout? = null
    private var ll_spo2: LinearLayout? = null
    private var ll_nxjk: LinearLayout? = null

    private var iv_hrWaveTips: ImageView? = null
    private var iv_bpWaveTips: ImageView? = null
    private var iv_spo2WaveTips: ImageView? = null


    //目标步数
    var tv_targetSteps: TextView? = null

    var tv_nxjkTip: TextView? = null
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
        adapter = SportsRecordInfoAdapter(requireActivity(), ArrayList())
        rv_sportRecords =
            view.findViewById(R.id.rv_sportRecords)
        rv_sportRecords!!.layoutManager = LinearLayoutManager(
            requireActivity(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        rv_sportRecords!!.adapter = adapter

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

        dealBindInfo()

        dealData()
        //获取当前日期
        showData()
    }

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
                if (cacheDeviceId == null || TextUtils.isEmpty(cacheDeviceId) || cacheDeviceName == null || TextUtils.isEmpty(
                        cacheDeviceName
                    )
                ) {
                    //设备信息不完整
                } else {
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
                    bleDeviceBean.setRtkDevice(true)
                } else if (deviceType != null && deviceType == 4) {
                    bleDeviceBean.setJieLiDevice(true)
                }

                LogUtils.e("-------", "已保存的设备---$deviceName----$deviceId----$deviceType")
                ServiceCommand.bindDevice(requireActivity(), bleDeviceBean)
            }
        }
    }

    /**
     * 获取当前日期的信息，刷新日历
     */
    private fun showData() {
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




    private var tv_stepCounts: TextView? = null
    private var tv_calorieValue: TextView? = null
    private var tv_sportDistance: TextView? = null

}
