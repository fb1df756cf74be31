/*
 * Runs a live workout screen on an AMap map. A location client sends fixes into onLocationChanged,
 * which drops inaccurate or jumping points, extends the track and distance, and redraws a blue
 * polyline. It then posts a comma-joined summary over EventBus, and onReceiveMsg in this same
 * fragment parses that summary into the on-screen figures and the string fields that are later
 * saved. One main-thread Handler drives both the one-second workout clock and the long-press
 * progress rings, and the isExercise flag gates the clock and the fix handling. Finishing pauses
 * tracking, sends the recorded points to LBSTraceClient for correction, shows the corrected
 * totals, and leads through a confirm-dialog event to a server save.
 */
package com.example.watch.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.trace.LBSTraceClient
import com.amap.api.trace.TraceListener
import com.amap.api.trace.TraceLocation
import com.bumptech.glide.Glide
import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.bean.CommonBean
import com.example.watch.bean.SaveSportRecordInfo
import com.example.watch.dialog.CheckSaveReportRecordDialog
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.utils.CircleProgressBar
import com.example.watch.utils.DateUtils
import com.example.watch.utils.LogUtils
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own click listener for the stop, lock and start buttons and as the
 * AMapLocationListener of mLocationClient, so every fix arrives in onLocationChanged on this
 * instance.
 */
class ExerciseFragment : Fragment(), View.OnClickListener,AMapLocationListener {

    private val TAG = "ExerciseFragment"

    //地图
    private var mapView: MapView? = null
    private var mAmap: AMap? = null

    //短数据布局
    private var ll_short:LinearLayout? = null
    private var tv_distanceShort:TextView? = null
    private var tv_durationShort:TextView? = null
    private var tv_distanceLong:TextView? = null
    private var ll_long:LinearLayout? = null
    private var iv_gpsTip:ImageView? = null

    //长数据布局
    private var tv_pace:TextView? = null
    private var tv_durationLong:TextView? = null
    private var tv_calorie:TextView? = null
    private var rl_1:RelativeLayout? = null

    //暂停交互布局
    private var iv_stop:ImageView? = null
    private var iv_clock:ImageView? = null

    //开始交互布局
    private var rl_2:RelativeLayout? = null
    private var iv_start:ImageView? = null

    //锁屏布局交互
    private var rl_3:RelativeLayout? = null
    private var iv_finish:ImageView? = null
    private var iv_toUnLock:ImageView? = null
    private var circleProgressFinish: View? = null
    private var circleProgressLock: View? = null
    
    
    /**
     * Sport type from the arguments. It picks the jump-filter speed cap (1 and 5 use the running
     * cap, 3 the cycling cap, all others the walking cap) and the MET factor, and it is sent as
     * sportType.
     */
    private var type = 1
    private var show = 1    //0：短数据， 1：长数据
    private var rlType = 2//1：暂停交互布局，2：开始交互布局， 3：锁屏布局交互
    /**
     * While true, onClick ignores every tap; only the long press on iv_toUnLock clears it.
     */
    private var isLock = false

    /**
     * Body weight in kg for calorie maths; a fragment created without arguments keeps 0.0, so
     * every calorie figure comes out 0.
     */
    private var userWeight: Double = 0.0
    /**
     * Elapsed press time in ms, shared by both long-press handlers; each 30 ms tick adds 30.
     */
    private var currentLongPressTime = 0L
    private val LONG_PRESS_DURATION = 800L // 长按阈值时长
    /**
     * Single slot for the running press-progress task, so starting either long press cancels
     * whatever the other had scheduled.
     */
    private var longPressRunnable: Runnable? = null

    /**
     * True between startSport and pauseSport/resetSportData; while false, onLocationChanged
     * ignores fixes and timeRunnable stops rescheduling itself.
     */
    private var isExercise = false

    // 运动时长相关
    private var totalSecond = 0L
    /**
     * totalMeter sums straight-line distance between accepted fixes; totalSecond above counts only
     * timer ticks, and its being 0 marks a fresh session for startExercise and startSportTrack.
     */
    private var totalMeter = 0.0 // 累计里程(米)

    // 定位
    private var mLocationClient: AMapLocationClient? = null
    private var locationOption: AMapLocationClientOption? = null

    // 轨迹纠偏
    private var mLBSTraceClient: LBSTraceClient? = null
    
    // Polyline（蓝色轨迹线）
    private var currentPolyline: Polyline? = null
    /**
     * Last accepted fix; null after a reset, so the next fix is taken without the distance and
     * speed checks and adds no distance.
     */
    private var lastLatLng: LatLng? = null

    // 记录轨迹点（原始点位，用于纠偏）
    private val tracePointList = mutableListOf<TraceLocation>()

    // 直接存储 LatLng 用于地图绘制
    private val latLngDrawList = mutableListOf<LatLng>()

    /**
     * Fix timestamp in ms of the last accepted point, used as the start of the speed interval.
     */
    private var lastPointTime = 0L
    /**
     * Points under 3 m from the last accepted one are dropped, so small jitter while standing
     * still adds no distance.
     */
    private val MIN_FILTER_DIST = 3.0//最小记录距离：至少移动3米
    private val MAX_WALK_SPEED = 3.0//最大合理速度（米/秒）：超过这个速度认为是跳点（步行速度）
    private val MAX_RUN_SPEED = 8.0//跑步的最大合理速度（米/秒）
    private val MAX_CYCLING_SPEED = 20.0//骑行的最大合理速度（米/秒）

    /**
     * These four strings are filled only by the gps_info_get handler and cleared by
     * resetSportData; handleLongPressFinish treats any empty one as too little data, and
     * saveSportRecord sends them as they stand.
     */
    private var distanceKm:String = ""//运动距离
    private var timeStr:String = ""//运动时长
    private var paceStr:String = ""//配速
    private var calorie:String = ""//消耗
    /**
     * Stamped once per session in startExercise; resetSportData leaves it untouched.
     */
    private var startTime:String = ""//开始时间

    /**
     * Runs timeRunnable and the press-progress tasks on the main looper, so the counters and views
     * are only touched on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments exist, missing keys default to type 1 and 60.0 kg.
        arguments?.let {
            type = it.getInt("type", 1)
            userWeight = it.getDouble("userWeight", 60.0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_exercise, container, false)
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press commits an empty transaction with no animations, then pops the back stack up
        // to and including the entry named TAG_ExerciseGuide. The callback is bound to the view
        // lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // 执行退出+回到指定页面
                    fragmentManager?.beginTransaction()?.apply {
                        setCustomAnimations(0,0,0,0)
                        commitAllowingStateLoss()
                    }
                    fragmentManager?.popBackStack("TAG_ExerciseGuide", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                }
            }
        )

        // 隐私合规 + 地图初始化
        AMapLocationClient.updatePrivacyShow(requireContext(), true, true)
        // The privacy flags are set before any AMap object is created; initLocationClient sets
        // them again before building its client.
        AMapLocationClient.updatePrivacyAgree(requireContext(), true)
        mapView = view.findViewById(R.id.mapView)
        // MapView needs every lifecycle call forwarded to it: this pairs with onResume, onPause,
        // onSaveInstanceState and onDestroy below.
        mapView?.onCreate(savedInstanceState)

        // The isRegistered check keeps a recreated view from registering twice; this fragment both
        // posts and receives gps_info_get.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        // Order matters: the map, location client and trace client must exist before initView,
        // because its startExercise starts location updates and the clock.
        initMap()
        initLocationClient()
        initLBSTrace()
        initView(view)
        mainHandler.sendEmptyMessageDelayed(0, 1000)
    }
    private fun initLocationClient() {
        // 1. 隐私合规（必须！）
        AMapLocationClient.updatePrivacyShow(requireContext(), true, true)
        AMapLocationClient.updatePrivacyAgree(requireContext(), true)

        mLocationClient = AMapLocationClient(requireContext().applicationContext)
        // 定位回调
        mLocationClient?.setLocationListener(this)
        val option = AMapLocationClientOption()
        // 高精度GPS定位
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        // Continuous fixes every 2000 ms, with caching disabled and GPS preferred;
        // onLocationChanged does all the filtering.
        option.setInterval(2000) // 2秒更新一次
        option.setNeedAddress(false)
        option.setOnceLocation(false)
        option.setLocationCacheEnable(false)
        option.setSensorEnable(true) // 传感器定位
        // GPS优先
        option.setGpsFirst(true)
        locationOption = option
        mLocationClient?.setLocationOption(option)
    }

    private fun initLBSTrace() {
        // stopRealTimeTrace destroys this client and nulls the field; only this call fills it
        // again.
        mLBSTraceClient = LBSTraceClient.getInstance(requireContext().applicationContext)
    }

    private fun initView(view: View) {
        ll_short = view.findViewById(R.id.ll_short)
        ll_long = view.findViewById(R.id.ll_long)
        tv_distanceShort = view.findViewById(R.id.tv_distanceShort)
        tv_durationShort = view.findViewById(R.id.tv_durationShort)
        tv_distanceLong = view.findViewById(R.id.tv_distanceLong)
        iv_gpsTip = view.findViewById(R.id.iv_gpsTip)
        tv_pace = view.findViewById(R.id.tv_pace)
        tv_durationLong = view.findViewById(R.id.tv_durationLong)
        tv_calorie = view.findViewById(R.id.tv_calorie)
        rl_1 = view.findViewById(R.id.rl_1)
        iv_stop = view.findViewById(R.id.iv_stop)
        iv_clock = view.findViewById(R.id.iv_clock)
        rl_2 = view.findViewById(R.id.rl_2)
        iv_start = view.findViewById(R.id.iv_start)
        iv_finish = view.findViewById(R.id.iv_finish)
        rl_3 = view.findViewById(R.id.rl_3)
        iv_toUnLock = view.findViewById(R.id.iv_toUnLock)
        circleProgressFinish = view.findViewById(R.id.circle_progress_finish)
        circleProgressLock = view.findViewById(R.id.circle_progress_lock)
        
        circleProgressFinish?.visibility = View.GONE
        circleProgressLock?.visibility = View.GONE
        
        iv_gpsTip?.let { 
            Glide.with(requireActivity()).load(R.drawable.iv_gps_tip).into(it)
        }
        iv_stop?.let { 
            Glide.with(requireActivity()).load(R.drawable.iv_exercise_stop).into(it)
        }
        iv_clock?.let { 
            Glide.with(requireActivity()).load(R.drawable.iv_exercise_clock).into(it)
        }
        iv_start?.let { 
            Glide.with(requireActivity()).load(R.drawable.iv_exercise_start).into(it)
        }
        iv_finish?.let { 
            Glide.with(requireActivity()).load(R.drawable.iv_exercise_finish).into(it)
        }
        iv_toUnLock?.let { 
            Glide.with(requireActivity()).load(R.drawable.iv_to_unclock).into(it)
        }

        iv_stop?.setOnClickListener(this)
        iv_clock?.setOnClickListener(this)
        iv_start?.setOnClickListener(this)
        // Returning true consumes the long click; the handler then runs its own roughly 800 ms
        // ring before acting, so the hold is the system long-press delay plus that.
        iv_finish?.setOnLongClickListener{
            handleLongPressFinish()
            true
        }
        iv_toUnLock?.setOnLongClickListener {
            handleLongPressUnLock()
            true
        }
        // Returning false leaves the event to long-click detection. On release or cancel the
        // progress task is dropped and the ring reset, so letting go before the ring fills aborts
        // finishing.
        iv_finish?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                cancelLongPressTask()
                circleProgressFinish?.visibility = View.GONE
                (circleProgressFinish as? CircleProgressBar)?.setProgress(0f)
            }
            false
        }

        iv_toUnLock?.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                cancelLongPressTask()
                circleProgressLock?.visibility = View.GONE
                (circleProgressLock as? CircleProgressBar)?.setProgress(0f)
            }
            false
        }

        // Initial state is zeros with the long layout (show = 1); startExercise then begins the
        // workout as soon as the view exists.
        judgeNumberShow("0.00", "00:00:00", "--", "0.00")
        judgeShow()
        judgeRLShow()
        startExercise()

    }

    @SuppressLint("SetTextI18n")
    override fun onLocationChanged(loc: AMapLocation?) {
        // A non-zero errorCode shows the GPS tip and stops. A good fix hides it even while paused,
        // because this runs before the isExercise check.
        if (loc == null) return
        if (loc.errorCode != 0) {
            LogUtils.e(TAG, "GPS定位失败 code:${loc.errorCode},msg:${loc.errorInfo}")
            iv_gpsTip?.visibility = View.VISIBLE
            return
        } else {
            iv_gpsTip?.visibility = View.GONE
        }
        // 只有运动中才走逻辑
        if (!isExercise) return

        // 🔥 核心优化1：精度过滤
        // accuracy 越小越准，超过 15 米直接丢弃
        if (loc.accuracy > 15.0f) {
            // Fixes whose reported accuracy radius is above 15 m are discarded.
            LogUtils.e(TAG, "点位精度太差 accuracy=${loc.accuracy}，丢弃")
            return
        }
        val currentLatLng = LatLng(loc.latitude, loc.longitude)

        // ✅ 1. 坐标纠偏过滤
        // 先判断：如果有上一个点，才需要计算距离
        lastLatLng?.let {
            // 计算两点距离
            val deltaMeter = AMapUtils.calculateLineDistance(it, currentLatLng)
            // 计算时间差
            val deltaSecond = (loc.time - lastPointTime) / 1000.0
            // 计算速度
            var speed = 0.0
            // If two fixes share a timestamp, speed stays 0 and only the distance test applies.
            if (deltaSecond > 0) {
                speed = deltaMeter / deltaSecond
            }
            // ✅ 过滤条件
            // 1. 距离太小 → 不记录
            // 2. 速度异常（跳点）→ 不记录
            val maxSpeed = when (type) { 1, 5 -> MAX_RUN_SPEED; 3 -> MAX_CYCLING_SPEED; else -> MAX_WALK_SPEED }
            // Example: for type 1, a fix 20 m from the last one and 2 s later gives 10 m/s, above
            // the 8.0 cap, so it is dropped; a fix 2.5 m away is dropped by the 3 m minimum.
            if (deltaMeter < MIN_FILTER_DIST || speed > maxSpeed) {
                LogUtils.e(TAG,"点位漂移过滤 deltaMeter=$deltaMeter m , speed=$speed m/s")
                return
            }
        }

        // 记录轨迹点 → 给纠偏用
        val traceLocation = TraceLocation(
            loc.latitude, loc.longitude, loc.time,
            loc.speed,loc.bearing.toLong()
        )
        // Each accepted point goes to both lists: a TraceLocation with time, speed and bearing for
        // correction, and a LatLng for drawing.
        tracePointList.add(traceLocation)

        // 记录 LatLng → 地图画线用
        latLngDrawList.add(currentLatLng)
        // 计算里程
        lastLatLng?.let {
            val dist = AMapUtils.calculateLineDistance(it, currentLatLng)
            totalMeter += dist
        }

        lastLatLng = currentLatLng
        // lastPointTime takes the fix time, not the wall clock, so the speed test uses the fixes'
        // own timing.
        lastPointTime = loc.time
        // 地图移动
        mAmap?.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 18.5f))

        // ✅ 地图实时画轨迹（蓝线）
        updateTrackPolyline(latLngDrawList)

        // 格式化配速：分'秒"
        val paceStr = formatPaceMinSec(totalSecond, totalMeter / 1000.0)

        // 卡路里 = 代谢率 × 体重(kg) × 时间(小时)
        val timeHour = totalSecond / 3600.0
        // Pace and calories use timer seconds, not fix times. Example: MET 8.3 for type 1, 60 kg
        // and totalSecond 1800 give 8.3 × 60 × 0.5 = 249.0 kcal.
        val calorie = getMetBySport() * userWeight * timeHour

        // Message order is lat,lng,totalMeter,pace,calorie. onReceiveMsg splits it on commas by
        // position, so no field may contain a comma of its own.
        val sb = StringBuilder()
        sb.append(lastLatLng?.latitude).append(',')
        sb.append(lastLatLng?.longitude).append(',')
        sb.append(totalMeter).append(',')
        sb.append(paceStr).append(',') // 分秒格式
        sb.append("%.2f".format(calorie))
        val result = sb.toString()
        EventBus.getDefault().post(EventMessage(EventBusDefault.gps_info_get, result))
    }

    /**
     * 配速格式化：分'秒"
     * @param totalSec 总时间(秒)
     * @param km 总距离(公里)
     * @return 分'秒"
     */
    private fun formatPaceMinSec(totalSec: Long, km: Double): String {
        // Distances of 10 m or less give "--". Example: 600 s over 2.0 km is 300 s/km, shown as
        // 5′0″; seconds are truncated, not padded.
        if (km <= 0.01) return "--"
        val paceSec = totalSec / km // 每公里用时(秒)
        val min = (paceSec / 60).toInt()
        val sec = (paceSec % 60).toInt()
        return "${min}′${sec}″"
    }

    override fun onClick(v: View) {
        if (!isLock){
            when(v.id){
                // Pause stops the clock and location updates and switches to panel rl_2.
                R.id.iv_stop -> {
                    pauseSport()//暂停运动
                    rlType = 2
                    judgeRLShow()
                }
                // Lock keeps the workout running and shows panel rl_3; taps stay ignored until the
                // unlock long press.
                R.id.iv_clock -> {
                    isLock = true
                    rlType = 3
                    judgeRLShow()

                }
                R.id.iv_start ->{
                    startExercise()//开始运动
                }
            }
        }
    }

    /**
     * Used for both the first start and resuming; startTime is stamped only while totalSecond is
     * 0, before the first tick of a session.
     */
    private fun startExercise() {
        val currentTime: Long = System.currentTimeMillis()
        if (totalSecond == 0L) startTime = DateUtils.convertTimestampToDate(currentTime)
        startSport()//开始运动
        rlType = 1
        judgeRLShow()
    }

    @SuppressLint("SetTextI18n")
    private fun handleLongPressFinish(): Boolean {
        circleProgressFinish?.visibility = View.VISIBLE
        // The counter is zeroed and any old task cancelled first, so every press restarts its ring
        // from 0.
        currentLongPressTime = 0L
        // 取消旧任务
        cancelLongPressTask()

        // 模拟进度增长
        longPressRunnable = object : Runnable {
            override fun run() {
                currentLongPressTime += 30
                // Example: 30 ms ticks reach 780 (97.5 %) after 26 runs and 810 after 27, so the
                // action fires on the 27th run, with progress 101.
                val progress = (currentLongPressTime.toFloat() / LONG_PRESS_DURATION) * 100
                (circleProgressFinish as? CircleProgressBar)?.setProgress(progress.toInt())
                if (currentLongPressTime < LONG_PRESS_DURATION) {
                    mainHandler.postDelayed(this, 30)
                } else {
                    // An empty startTime finishes directly. Empty data strings mean no
                    // gps_info_get arrived since the last reset, so the user is told nothing will
                    // be saved; otherwise the confirm dialog is requested over EventBus.
                    if (TextUtils.isEmpty(startTime)){
                        finish()
                    }else{
                        if (TextUtils.isEmpty(distanceKm) || TextUtils.isEmpty(calorie) || TextUtils.isEmpty(paceStr)){
                            EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "本次运动数据过少，不会保存本次运动"))
                            finish()
                        }else{
                            EventBus.getDefault().post(EventMessage(EventBusDefault.show_check_save_report_record_dialog, ""))
                        }
                    }
                }
            }
        }
        mainHandler.post(longPressRunnable!!)
        return true
    }

    @SuppressLint("SetTextI18n")
    private fun runTraceCorrect() {
        // 点数量不够无法纠偏
        if (tracePointList.size < 3) {
            // With fewer than 3 points no correction is asked for; resetSportData clears
            // everything and the screen shows zeros.
            resetSportData()
            return
        }
        // 未初始化纠偏客户端 直接返回
        if (mLBSTraceClient == null) {
            resetSportData()
            return
        }

        // Sends the raw points under line id 2000; results come back through this listener, and
        // every path except a non-empty onFinished ends in resetSportData.
        mLBSTraceClient?.queryProcessedTrace(
            2000,
            tracePointList,
            2, // 轨迹坐标类型
            object : TraceListener {
                override fun onRequestFailed(reqId: Int, errorMsg: String) {
                    LogUtils.e(TAG, "纠偏请求失败 code:$reqId msg:$errorMsg")
                    resetSportData()
                }

                override fun onTraceProcessing(lineId: Int, index: Int, lat: MutableList<LatLng>) {
                    LogUtils.e(TAG, "纠偏进行中 progress:$index")
                }

                override fun onFinished(
                    lineId: Int,
                    linePoints: MutableList<LatLng>,
                    total: Int,
                    level: Int
                ) {
                    LogUtils.e(TAG, "纠偏完成，点位数量:${linePoints.size}")
                    if (linePoints.isEmpty()) {
                        resetSportData()
                        return
                    }
                    // totalSecond is captured here because resetSportData below sets it to 0.
                    val sportSecond = totalSecond

                    // ===================== 重点1：重新计算里程 =====================
                    var realMeter = 0.0
                    var lastP: LatLng? = null
                    // Corrected distance is the sum of straight segments between consecutive
                    // returned points; for example, points 100 m and then 150 m apart give 250 m.
                    for (p in linePoints) {
                        if (lastP != null) {
                            realMeter += AMapUtils.calculateLineDistance(lastP, p)
                        }
                        lastP = p
                    }
                    // The reset runs before the new values are applied. It removes the old
                    // polyline, so updateTrackPolyline draws a fresh line from the corrected
                    // points, and totalMeter then holds only the corrected sum.
                    resetSportData()
                    totalMeter = realMeter

                    // ===================== 重点2：把纠偏点更新到地图折线 =====================
                    updateTrackPolyline(linePoints)

                    // ===================== 重点3：更新所有数值（公里、配速、卡路里、时长） =====================
                    // 公里
                    val km = totalMeter / 1000.0
                    // 卡路里
                    val timeHour = sportSecond / 3600.0
                    // Here the factor is the constant 11.5 for every sport type; 60 kg over 1800 s
                    // gives 345.00.
                    val calorie = 11.5 * userWeight * timeHour // 实时卡路里
                    // 配速 分秒格式
                    val paceStr = formatPaceMinSec(sportSecond, km)

                    val kmStr = String.format("%.2f", km)
                    // 时长
                    val timeStr = formatTime(sportSecond)
                    val calorieStr = String.format("%.2f", calorie)

                    // 显示到界面
                    judgeNumberShow(kmStr, timeStr, paceStr, calorieStr)
                }
            }
        )
    }


    private fun handleLongPressUnLock(): Boolean {
        circleProgressLock?.visibility = View.VISIBLE
        currentLongPressTime = 0L
        // 取消旧任务
        cancelLongPressTask()

        // 模拟进度增长
        longPressRunnable = object : Runnable {
            override fun run() {
                currentLongPressTime += 30
                val progress = (currentLongPressTime.toFloat() / LONG_PRESS_DURATION) * 100
                (circleProgressLock as? CircleProgressBar)?.setProgress(progress.toInt())
                if (currentLongPressTime < LONG_PRESS_DURATION) {
                    mainHandler.postDelayed(this, 30)
                } else {
                    // 解锁，回到暂停交互布局
                    isLock = false
                    // Unlocking returns to panel rl_1 and lets taps through again.
                    rlType = 1
                    judgeRLShow()
                }
            }
        }
        mainHandler.post(longPressRunnable!!)
        return true
    }

    /**
     * 取消长按任务
     */
    private fun cancelLongPressTask() {
        // Removing the pending post stops the next 30 ms tick; the counter is left alone until the
        // next press zeroes it.
        longPressRunnable?.let {
            mainHandler.removeCallbacks(it)
        }
        longPressRunnable = null
    }

    /**
     * Exactly one panel is shown; an rlType outside 1 to 3 hides all three.
     */
    private fun judgeRLShow() {
        rl_1?.visibility = View.GONE
        rl_2?.visibility = View.GONE
        rl_3?.visibility = View.GONE
        when (rlType) {
            1 -> rl_1?.visibility = View.VISIBLE
            2 -> rl_2?.visibility = View.VISIBLE
            3 -> rl_3?.visibility = View.VISIBLE
        }
    }

    /**
     * show 0 selects the short layout, which finish switches to; any other value selects the long
     * one.
     */
    private fun judgeShow() {
        ll_short?.visibility = View.GONE
        ll_long?.visibility = View.GONE

        if (show == 0){
            ll_short?.visibility = View.VISIBLE
        }else{
            ll_long?.visibility = View.VISIBLE
        }
    }

    private fun initMap() {
        LogUtils.e(TAG,"initMap---start")
        //初始化地图
        mAmap = mapView?.map
        val uiSettings = mAmap?.uiSettings
        //去掉地图旋转手势
        uiSettings?.isRotateGesturesEnabled = false
        uiSettings?.setZoomControlsEnabled(false)
        mAmap?.mapType = 1
        val style = MyLocationStyle()
        style.myLocationType(4)
        // 1. 显示我的位置
        style.showMyLocation(true)
        style.strokeColor(Color.TRANSPARENT) // ① 圆圈描边 透明（不显示边框）
        mAmap?.myLocationStyle = style
        mAmap?.isMyLocationEnabled = true
        // Captured by the listener below: the map's own location callback centres the camera once
        // at zoom 18.5 and then unregisters itself, leaving later camera moves to accepted fixes.
        var getFirstLocation = true//第一次获取定位
        mAmap?.setOnMyLocationChangeListener { loc ->
            // loc 就是系统原生定位信息，自带经纬度、精度、速度等参数
            // ✅ 这里打印日志
            LogUtils.e(TAG, "地图原生定位回调：lat=${loc.latitude}, lng=${loc.longitude}")
            if (getFirstLocation && loc != null) {
                val currentLatLng = LatLng(loc.latitude, loc.longitude)
                // 移动地图 + 缩放
                mAmap?.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 18.5f))
                // 标记
                getFirstLocation = false
                // 🔥 关键：只执行一次，立刻取消回调，以后绝不再来
                mAmap?.setOnMyLocationChangeListener(null)
            }
        }
        LogUtils.e(TAG,"initMap---end")
    }

    /**
     * 停止纠偏（销毁客户端）
     */
    fun stopRealTimeTrace() {
        // Called from resetSportData and onDestroyView as well; after it runs, runTraceCorrect
        // finds no client and takes its reset path until initLBSTrace runs again.
        mLBSTraceClient?.destroy()
        mLBSTraceClient = null
        Log.i(TAG, "stopRealTimeTrace: 纠偏客户端销毁")
    }

    private fun updateTrackPolyline(latLngList: List<LatLng>) {
        LogUtils.e(TAG,"updateTrackPolyline---start---${latLngList.size}")
        // A line needs two points; fewer leaves the map and camera unchanged.
        if (latLngList.size < 2) return
        // The first call creates the polyline and later calls replace its points, so callers
        // always pass the whole track.
        if (currentPolyline == null) {
            val polyline = PolylineOptions()
                .addAll(latLngList)
                .width(8f)
                .color(Color.parseColor("#2196F3")) // 蓝色
                .geodesic(true)
                .zIndex(1f)
            currentPolyline = mAmap?.addPolyline(polyline)
        } else {
            currentPolyline?.points = latLngList
        }

        // 镜头移到最后一个点
        val lastLatLng = latLngList.last()
        mAmap?.animateCamera(CameraUpdateFactory.newLatLngZoom(lastLatLng, 18.5f))
        LogUtils.e(TAG,"updateTrackPolyline---end")
    }

    /**
     * 启动运动轨迹记录
     */
    private fun startSportTrack() {
        LogUtils.e(TAG,"startSportTrack---start")
        // A paused session (totalSecond > 0) keeps its points, distance and line on resume; only a
        // fresh session clears them.
        if (totalSecond == 0L) {
            // 1. 清空所有旧数据
            tracePointList.clear()
            latLngDrawList.clear()
            totalMeter = 0.0
            lastLatLng = null
            lastPointTime = 0L

            // 2. 清空上一次轨迹
            currentPolyline?.remove()
            currentPolyline = null
        }

        // 3. 启动定位（开始记录）
        mLocationClient?.startLocation()
        LogUtils.e(TAG,"startSportTrack---end")
    }

    /**
     * 停止轨迹记录
     */
    private fun stopSportTrack() {
        mLocationClient?.stopLocation()
    }

    /**
     * 接收事件
     *
     * @param eventMessage 事件消息
     */

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(eventMessage: EventMessage) {
        when (eventMessage.type) {
            EventBusDefault.gps_info_get -> {
                LogUtils.e("gps_info_get","----" + eventMessage.message.toString())
                // Fields are read by position, so they must match the order built in
                // onLocationChanged; the local totalMeter hides the field of the same name.
                val spiltArr = eventMessage.message.toString().split(",")
                val gpsLat = spiltArr[0].toDouble()
                val gpsLng = spiltArr[1].toDouble()
                val totalMeter = spiltArr[2].toDouble()
                // paceStr and calorie keep the posted strings; distanceKm and timeStr are rebuilt
                // here, with time taken from the live clock.
                paceStr = spiltArr[3]
                calorie = spiltArr[4]

                distanceKm = String.format("%.2f", totalMeter / 1000.0)
                timeStr = formatTime(totalSecond)
                judgeNumberShow(distanceKm, timeStr, paceStr, calorie)
            }

            EventBusDefault.show_check_save_report_record_dialog -> {
                // The flag stops repeated requests, such as a second long press, from stacking
                // dialogs; either answer from the dialog re-arms it.
                if (canShowDialog){
                    canShowDialog = false
                    CheckSaveReportRecordDialog(
                        requireActivity(),
                        R.style.DialogTheme
                    ).apply {
                        setCancelable(false)
                        show()
                    }
                }
            }
            EventBusDefault.make_sure_save_report_record -> {
                canShowDialog = true
                //确定保存运动记录
                saveSportRecord()
            }
            EventBusDefault.do_not_save_report_record -> {
                canShowDialog = true
                finish()
            }
        }

    }

    /**
     * True except while the confirm dialog is open.
     */
    private var canShowDialog = true
    private fun finish() {
        // Pausing first stops the clock and fixes, so the point list is final before it is sent
        // for correction.
        pauseSport()
        runTraceCorrect()
        show = 0
        judgeShow()
    }

    /**
     * The record uses the strings last set by gps_info_get plus startTime; none of it is
     * recomputed from the corrected trace.
     */
    private fun saveSportRecord(){
        val saveSportRecordInfo = SaveSportRecordInfo()
        saveSportRecordInfo.deviceId = AppMemoryCache.deviceId
        saveSportRecordInfo.patientId = AppMemoryCache.patientId
        saveSportRecordInfo.sportType = type
        saveSportRecordInfo.avgPace = paceStr
        saveSportRecordInfo.calorie = calorie
        saveSportRecordInfo.distance = distanceKm
        saveSportRecordInfo.duration = timeStr
        saveSportRecordInfo.startTime = startTime
        Log.i("----","--" + Gson().toJson(saveSportRecordInfo))
        NetWorkManager.instances?.initRetrofitRxJava()!!.create(NetWorkService::class.java)
            .saveSportRecord(AppMemoryCache.token, saveSportRecordInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { data1: CommonBean? ->
                    val data2 = Gson().toJson(data1)
                    LogUtils.e("saveSportRecord", data2)

                    // A serialized body equal to "timeout" is reported as a timeout. Otherwise
                    // status 200 refreshes the record list and calls finish, and any other status
                    // shows the server message.
                    if (data2.contentEquals("timeout")) {
                        EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                    } else {
                        if (data1!!.status == 200) {
                            EventBus.getDefault().post(EventMessage(EventBusDefault.refresh_sport_record, ""))
                            finish()
                        } else {
                            data1.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                        }
                    }
                }
            ) { throwable: Throwable ->
                ExerciseFragmentSaveSportRecordClosure2.invoke(throwable)
            }
    }

    //秒数转成时分秒格式
    private fun formatTime(totalSec: Long): String {
        // Example: 3725 s gives 1 h, 2 min, 5 s, shown as 01:02:05; hours are not capped at 24.
        val h = totalSec / 3600
        val m = (totalSec % 3600) / 60
        val s = totalSec % 60
        return String.format("%02d:%02d:%02d", h, m, s)
    }

    private fun judgeNumberShow(
        distanceKm: String,
        timeStr: String,
        paceStr: String,
        calorie: String
    ) {
        // Distance and time go to both layouts; only the long layout has pace and calorie views.
        tv_distanceShort?.text = distanceKm
        tv_durationShort?.text = timeStr
        tv_distanceLong?.text = distanceKm
        tv_durationLong?.text = timeStr
        tv_pace?.text = paceStr
        tv_calorie?.text = calorie
    }

    // ===================== 业务方法 =====================

    /**
     * 开始运动
     *
     */
    private fun startSport() {
        // isExercise is set before the clock is posted so its first run counts; that run happens
        // as soon as the main looper reaches it, so the clock shows 1 s right after a start.
        isExercise = true
        startTimer()
        startSportTrack()
    }

    /**
     * 暂停运动
     */
    private fun pauseSport() {
        isExercise = false
        stopTimer()
        stopSportTrack()
    }

    /**
     * 重置运动数据
     */
    @SuppressLint("SetTextI18n")
    private fun resetSportData() {
        // Full teardown used after correction or on failure: it also destroys the trace client and
        // removes the polyline, but leaves startTime and canShowDialog as they are.
        isExercise = false
        stopTimer()
        stopRealTimeTrace() // 纠偏逻辑
        stopSportTrack()

        // 清空所有数据
        tracePointList.clear()
        latLngDrawList.clear()
        totalMeter = 0.0
        totalSecond = 0L
        lastLatLng = null
        distanceKm = ""
        timeStr = ""
        paceStr = ""
        calorie = ""

        judgeNumberShow("0.00", "00:00:00", "--", "0.00")

        currentPolyline?.remove()
        currentPolyline = null
    }

    /**
     * 获取运动MET值（卡路里计算）
     */
    private fun getMetBySport(): Float {
        // MET per sport type; for example, type 2 at 3.5 for 60 kg over one hour gives 210 kcal,
        // and unknown types use 3.0.
        return when (type) {
            1 -> 8.3f
            2 -> 3.5f
            3 -> 6.8f
            4 -> 6.0f
            5 -> 7.0f
            else -> 3.0f
        }
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // Handler tasks are stopped first so nothing ticks into a torn-down view. Then the trace
        // client, location client and MapView are released, and EventBus is unregistered last;
        // resetSportData's second stopRealTimeTrace call finds the field already null.
        mainHandler.removeCallbacks(timeRunnable)
        cancelLongPressTask()
        stopRealTimeTrace()
        resetSportData()
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
        mapView?.onDestroy()
        mapView = null
        mAmap = null
        currentPolyline = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)}
        super.onDestroyView()
    }

    /**
     * 启动定时器
     */
    private fun startTimer() {
        // 每秒+1 完整稳定计时：单位→秒(s)
        stopTimer()
        // Removing before posting keeps a single ticking chain even if startTimer runs twice.
        mainHandler.post(timeRunnable)
    }

    /**
     * 停止定时器
     */
    private fun stopTimer() {
        mainHandler.removeCallbacks(timeRunnable)
    }

    /**
     * Self-reposting one-second tick: while isExercise is true it adds a second, redraws time and
     * distance from the counters and posts itself again. Once the flag is false it does nothing
     * and the chain ends. Pace and calorie are copied back from the views, so they change only on
     * the next gps_info_get.
     */
    private val timeRunnable = object : Runnable {
        @SuppressLint("SetTextI18n")
        override fun run() {
            if (isExercise) {
                totalSecond++
                Log.i(TAG, "⏱计时：totalSecond=$totalSecond")
                //时间
                val showTime = formatTime(totalSecond)
                //距离
                val showDistance = String.format("%.2f", totalMeter / 1000.0)
                //配速
                val showPace = tv_pace?.text.toString()
                //消耗能量
                val showCalorie = tv_calorie?.text.toString()

                judgeNumberShow(showDistance, showTime, showPace, showCalorie)
                // 必须放在循环里
                mainHandler.postDelayed(this, 1000)
            }
        }
    }

}
