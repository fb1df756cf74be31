package com.example.watch.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.example.watch.R
import com.example.watch.adapter.CalendarHorizontalAdapter
import com.example.watch.adapter.SportsRecordInfoAdapter
import com.example.watch.bean.SleepSegmentationInfo
import com.example.watch.bean.SportRecordsInfo
import com.example.watch.dialog.DateWheelDialog
import com.example.watch.service.ServiceCommand
import com.example.watch.utils.LogUtils
import com.github.lzyzsd.circleprogress.DonutProgress
import com.rd.blelibrary.utils.BLEManagerUtils
import org.greenrobot.eventbus.EventBus

class MainFragment:Fragment(), View.OnClickListener{

    private lateinit var iv_back:ImageView
    private lateinit var iv_setting:ImageView
    private lateinit var iv_HealthDataTips:ImageView


    private lateinit var tv_selectDate:TextView
    private lateinit var tv_month:TextView

    private lateinit var rv_calendar:RecyclerView
    private lateinit var calenderAdapter: CalendarHorizontalAdapter

    private lateinit var iv_watch:ImageView
    private lateinit var tv_status:TextView

    private lateinit var ll_stepCount:LinearLayout

    private lateinit var tv_stepCounts:TextView

    private lateinit var tv_sportDistance:TextView

    private lateinit var tv_calorieValue:TextView

    private lateinit var dp_step: DonutProgress

    private lateinit var dp_calorie: DonutProgress


    private lateinit var rv_sportRecords:RecyclerView
    private lateinit var adapter: SportsRecordInfoAdapter

    private lateinit var tv_hrValue:TextView

    private lateinit var tv_bpHighPressure:TextView
    private lateinit var tv_bpLowPressure:TextView

    private lateinit var tv_spo2Value:TextView



    private lateinit var tv_sleep1hour:TextView
    private lateinit var tv_sleep1minute:TextView

    private lateinit var tv_sleep2hour:TextView
    private lateinit var tv_sleep2minute:TextView
    private lateinit var tv_sleep3hour:TextView
    private lateinit var tv_sleep3minute:TextView

    private lateinit var ll_nxjk:LinearLayout

    private lateinit var tv_targetSteps:TextView

    private lateinit var iv_stepCountTips:ImageView
    private lateinit var iv_sportDistanceTips:ImageView
    private lateinit var iv_calorieTips:ImageView
    private lateinit var iv_sportTimeTips:ImageView


    private lateinit var tv_nxjkTip:TextView
    var dpCalorie = 0
    var dpStep = 0


    val TAG = "MainFragment"

    var hrValue = 0  // 心率


    //血压
    var lowPressure = 0
    var highPressure =0

    //血氧

    var spo2Value = 0


    private lateinit var dateWheelDialog: DateWheelDialog  //日期选择器


    //是否已经连接手环
    var isConnect = false
    private val sportsRecordInfoList:MutableList<SportRecordsInfo.DataDTO> = ArrayList()

    //今日总步数，总里程，总热量
    var todayInfo = ""
    var stepCounts = 0

    var sportDistance = ""
    var calorieValue = 0f


    //目标步数
    var targetStep = 10000

    //睡眠数据
    var sleep1hour = 0
    var sleep1minute = 0
    var sleep2hour =0
    var sleep2minute = 0
    var sleep3hour = 0
    var sleep3minute = 0
    private lateinit var iv_hrWaveTips: ImageView
    private lateinit var iv_bpWaveTips: ImageView
    private lateinit var iv_spo2WaveTips: ImageView
    private lateinit var iv_sleep1tips: ImageView
    private lateinit var iv_sleep2tips: ImageView
    private lateinit var iv_sleep3tips: ImageView
    private lateinit var iv_sportsRecordTips: ImageView
    private lateinit var ll_sleep: LinearLayout
    private lateinit var ll_bp   : LinearLayout
    private lateinit var ll_hr   : LinearLayout
    private lateinit var ll_spo2 : LinearLayout
    //是否弹窗提示手环被强制解绑
    private var canShowForceUnbindWatchDialog = true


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
    private val mHandler:Handler = MainFragmentMHandlerClosure()
    var nxjkDay = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtils.e(TAG,"onCreateView")
        return inflater.inflate(R.layout.fragment_main, container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtils.e(TAG,"onViewCreated")
        BLEManagerUtils.getInstance().init(requireActivity())
        ServiceCommand.start(requireActivity())
        initView(view)
    }

    override fun onStart() {
        super.onStart()

        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        LogUtils.e(TAG,"onStart")

    }

    override fun onResume() {
        super.onResume()


        LogUtils.e(TAG,"onResume")

    }

}
