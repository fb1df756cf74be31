/*
 * Shows one day's sleep report on a swipe-to-close screen: a horizontal week strip or a date wheel
 * picks the day, a request fetches that day's records, and the matching record fills the summary
 * text and a column-range chart. Control runs showData or a date pick into
 * refreshHorizontalCalendar, then getReportData, then dealInfo, dealChartView,
 * convertSleepSegmentationToChartSegment and finally initSleepChart. The string fields,
 * wakeTimeFull and sleepSegmentationList are shared state between these steps. dealInfo must set
 * wakeTimeFull before the chart conversion reads it, and calenderAdapter must exist before the
 * first refresh.
 */
package com.example.watch.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.watch.AAChartCoreLib.AAChartCreator.AAChartModel
import com.example.watch.AAChartCoreLib.AAChartCreator.AAChartView
import com.example.watch.AAChartCoreLib.AAChartCreator.AASeriesElement
import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.adapter.CalendarHorizontalAdapter
import com.example.watch.bean.CalendarDay
import com.example.watch.bean.GetSleepData
import com.example.watch.bean.SleepRecordsInfo
import com.example.watch.bean.SleepSegment
import com.example.watch.bean.SleepSegmentationInfo
import com.example.watch.dialog.DateWheelDialog
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.utils.CalendarUtil
import com.example.watch.utils.DateUtils
import com.example.watch.utils.LogUtils
import com.example.watch.utils.SwipeBackLayout
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also acts as the click listener for the back icon, the date label and the "more" link, routed by
 * view id in onClick.
 */
class SleepRecordsDetailFragment : Fragment() , View.OnClickListener {
    private val TAG = "SleepRecordsDetailF"
    private var tv_month: TextView? = null
    private var tv_selectDate: TextView? = null
    private var swipeBackLayout: SwipeBackLayout? = null
    private var rv_calendar: RecyclerView? = null
    private var iv_back: ImageView? = null
    private var dateWheelDialog: DateWheelDialog? = null
    /**
     * Assigned in initView before showData runs, because refreshHorizontalCalendar writes to it on
     * the very first refresh.
     */
    private lateinit var calenderAdapter: CalendarHorizontalAdapter
    private var tv_sleepAll: TextView? = null
    private var iv_sleepAllTip: ImageView? = null
    private var tv_more: TextView? = null
    private var tv_wakeUpTimes: TextView? = null
    private var tv_lightSleepDuration: TextView? = null
    private var iv_lightSleepDuration: ImageView? = null
    private var tv_deepSleepDuration: TextView? = null
    private var iv_deepSleepDuration: ImageView? = null
    private var tv_bedTime: TextView? = null
    private var tv_wakeUpTime: TextView? = null

    //总睡眠时长
    private var sleepAll = ""

    //浅睡时长
    private var lightSleepDuration = ""

    //深睡时长
    private var deepSleepDuration = ""

    //入睡时间
    private var bedTime = ""

    //清醒时间
    private var wakeTime = ""

    //完整起床时间（日期+时间）
    private var wakeTimeFull = ""

    //醒来次数
    private var wakeTimes = 0

    //睡眠图表
    private var chartView: AAChartView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Wraps the fragment in a SwipeBackLayout so that swiping from the edge (edge size 100)
        // can close it; the layout is attached to this fragment before swiping is enabled.
        val mView = inflater.inflate(R.layout.fragment_sleep_records_detail, container, false)
        swipeBackLayout = mView.findViewById(R.id.swipe_layout)
        swipeBackLayout?.attachFragment(this)
        swipeBackLayout?.setEdgeSize(100)
        swipeBackLayout?.setEnableSwipe(true)
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guard matters because onViewCreated runs again each time the view is rebuilt, and
        // EventBus throws if one subscriber registers twice; onDestroyView makes the matching
        // unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView(view)
    }

    //初始化
    private fun initView(view: View) {
        iv_back = view.findViewById(R.id.iv_back)
        rv_calendar = view.findViewById(R.id.rv_calendar)
        chartView = view.findViewById(R.id.chartView)
        tv_selectDate = view.findViewById(R.id.tv_selectDate)
        tv_sleepAll = view.findViewById(R.id.tv_sleepAll)
        iv_sleepAllTip = view.findViewById(R.id.iv_sleepAllTip)
        tv_more = view.findViewById(R.id.tv_more)
        tv_month = view.findViewById(R.id.tv_month)
        tv_wakeUpTimes = view.findViewById(R.id.tv_wakeUpTimes)
        tv_lightSleepDuration = view.findViewById(R.id.tv_lightSleepDuration)
        iv_lightSleepDuration = view.findViewById(R.id.iv_lightSleepDuration)
        tv_deepSleepDuration = view.findViewById(R.id.tv_deepSleepDuration)
        iv_deepSleepDuration = view.findViewById(R.id.iv_deepSleepDuration)
        tv_bedTime = view.findViewById(R.id.tv_bedTime)
        tv_wakeUpTime = view.findViewById(R.id.tv_wakeUpTime)
        // The non-null assertions require these ImageViews to exist in the layout; a missing id
        // fails here at once.
        Glide.with(requireActivity()).load(R.drawable.iv_sleep1_tips)
            .into(iv_lightSleepDuration!!)
        Glide.with(requireActivity()).load(R.drawable.iv_sleep2_tips)
            .into(iv_deepSleepDuration!!)
        Glide.with(requireActivity()).load(R.drawable.iv_sleep3_tips)
            .into(iv_sleepAllTip!!)
        Glide.with(requireActivity()).load(R.drawable.iv_back)
            .into(iv_back!!)
        iv_back?.setOnClickListener(this)
        tv_selectDate?.setOnClickListener(this)
        tv_more?.setOnClickListener(this)
        val layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        rv_calendar!!.layoutManager = layoutManager
        calenderAdapter = CalendarHorizontalAdapter(ArrayList(), true)
        calenderAdapter.setOnItemClickListener(object : CalendarHorizontalAdapter.OnItemClickListener {
            override fun onItemClick(item: CalendarDay) {
                // Calendar items carry a zero-based month, so one is added before refreshing,
                // which expects a 1-based month.
                refreshHorizontalCalendar(item.year, item.month + 1, item.day)

            }
        })
        rv_calendar!!.adapter = calenderAdapter
        // Loads today's report on first display; this call must come after the adapter is set on
        // the RecyclerView.
        showData()
    }

    /**
     * Reads sleepSegmentationList and wakeTimeFull, so it is only meaningful after getReportData
     * stored the sorted list and dealInfo set the wake time. With fewer than two entries the
     * conversion is empty and the text is reset to dashes.
     */
    private fun dealChartView() {
        val sleepSegmentList = convertSleepSegmentationToChartSegment(sleepSegmentationList)
        if (sleepSegmentList.isEmpty()) {
            clearSleepUi()
            initSleepChart(emptyList())
            return
        }
        initSleepChart(sleepSegmentList)
    }

    /**
     * Compares only year, month and day, and drops any time part after a space in the first
     * argument. The "yyyy-M-d" pattern parses padded and unpadded month and day alike. Any parse
     * failure is logged and counts as a different day.
     */
    private fun isSameDay(dateStr1: String, dateStr2: String): Boolean {
        try {
            val cal1 = Calendar.getInstance()
            val cal2 = Calendar.getInstance()
            val str1 = if (dateStr1.contains(" ")) {
                dateStr1.split(" ")[0]
            } else {
                dateStr1
            }
            cal1.time = SimpleDateFormat("yyyy-M-d", Locale.getDefault()).parse(str1)
            cal2.time = SimpleDateFormat("yyyy-M-d", Locale.getDefault()).parse(dateStr2)
            return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.MONTH) == cal2.get(
                Calendar.MONTH
            ) && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)
        } catch (e: Exception) {
            LogUtils.e("dateMatch", "日期解析失败$e")
            return false
        }
    }

    /**
     * Sends an unpadded "year-month-day" as endTime, which is the form isSameDay expects on its
     * second argument.
     */
    private fun getReportData(day: String) {
        val getSleepData = GetSleepData()
        getSleepData.deviceId = AppMemoryCache.deviceId
        getSleepData.patientId = AppMemoryCache.patientId
        getSleepData.endTime = day
        LogUtils.i("----", "--" + Gson().toJson(getSleepData))
        // The request runs on the IO scheduler, and its result comes back on the main thread
        // because the handler writes to views.
        NetWorkManager.getInstances()
            ?.initRetrofitRxJava()!!
            .create(NetWorkService::class.java)
            .getSleepData(AppMemoryCache.token, getSleepData)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ reportInfo ->
                val result = Gson().toJson(reportInfo)
                LogUtils.e("getSleepData", result)
                if (result.contentEquals("timeout")) {
                    val eventTimeOut = "网络连接超时"
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, eventTimeOut))
                } else {
                    // On status 200 there are three outcomes: no data, no record for the day, or a
                    // matching record. The first two reset the text and draw an empty chart.
                    if (reportInfo.status == 200) {
                        val dataList = reportInfo.data
                        if (dataList.isNullOrEmpty()) {
                            clearSleepUi()
                            initSleepChart(emptyList())
                        }else{
                            // Takes the first record whose sleepDate date part equals the
                            // requested day; records with an empty sleepDate are skipped.
                            val matchData = dataList.firstOrNull { dto ->
                                !TextUtils.isEmpty(dto.sleepDate) &&
                                        isSameDay(dto.sleepDate.split(" ")[0], day)
                            }

                            if (matchData != null) {
                                val listType = SleepRecordsDetailFragmentGetReportDataTypeClosure1x1().type
                                // dataInfo is a JSON string inside the record; a null parse result
                                // becomes an empty list, so the chart step then clears the UI.
                                val sleepList: List<SleepSegmentationInfo> = Gson().fromJson(matchData.dataInfo, listType) ?: emptyList()
                                // The conversion pairs each entry with the next in list order, so
                                // the order from this comparator decides which segments are
                                // produced. The list must be stored before dealInfo runs, because
                                // dealInfo ends by building the chart from it.
                                sleepSegmentationList = sleepList.sortedWith(SleepRecordsDetailFragmentGetReportDataInvokeInlinedSortedByClosure1x1()).toMutableList()
                                dealInfo(matchData)
                            } else {
                                clearSleepUi()
                                initSleepChart(emptyList())
                            }
                        }
                    } else {
                        // A non-200 status posts the server message as an error toast only when
                        // one is present.
                        reportInfo.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                    }
                }
            }, { throwable -> SleepRecordsDetailFragmentGetReportDataClosure2.invoke(throwable) })
    }

    /**
     * Resets both the cached strings and the visible fields. Times and durations show "--", while
     * the wake-up count shows "0".
     */
    private fun clearSleepUi() {
        sleepAll = ""
        deepSleepDuration = ""
        lightSleepDuration = ""
        bedTime = "--"
        wakeTime = "--"
        wakeTimes = 0
        tv_sleepAll?.text = "--"
        tv_deepSleepDuration?.text = "--"
        tv_lightSleepDuration?.text = "--"
        tv_bedTime?.text = "--"
        tv_wakeUpTime?.text = "--"
        tv_wakeUpTimes?.text = "0"
    }

    /**
     * Each entry's type lasts from its own startTime to the next entry's startTime, and the last
     * type lasts until wakeTimeFull. For example, entries at 23:00 (type 1), 00:30 (type 0) and
     * 02:00 (type 1) with a wake time of 06:30 give light 23:00–00:30, deep 00:30–02:00 and light
     * 02:00–06:30. A list with fewer than two entries yields nothing.
     */
    fun convertSleepSegmentationToChartSegment(list: List<SleepSegmentationInfo>): List<SleepSegment> {
        if (list.size < 2) {
            return emptyList()
        }
        val segments = mutableListOf<SleepSegment>()
        for (i in 0 until list.size - 1) {
            val current = list[i]
            val next = list[i + 1]
            val startTs = DateUtils.dateToMs(current.startTime)
            val endTs = DateUtils.dateToMs(next.startTime)

            // Gaps that are zero-length or go backwards are dropped, so out-of-order timestamps
            // produce no segment.
            if (endTs > startTs) {
                segments.add(SleepSegment(current.type!!, startTs, endTs))
            }
        }

        //最后一段：最后一个type，从其startTime到起床时间
        val lastAbs = list.last()
        val lastStartTs = DateUtils.dateToMs(lastAbs.startTime)
        val lastEndTs = DateUtils.dateToMs(wakeTimeFull)
        // A zero-length last segment is kept here but later removed by the filter in
        // initSleepChart.
        if (lastEndTs >= lastStartTs) {
            segments.add(SleepSegment(lastAbs.type!!, lastStartTs, lastEndTs))
        }

        return segments
    }

    /**
     * A null or zero field becomes 0, so a 7-hour total with a null minute shows "7H0M". Bed and
     * wake times keep only the part after the first space, and show "--" when there is no space.
     */
    private fun dealInfo(dataDto: SleepRecordsInfo.DataDTO) {
        val deepH = dataDto.deepSleepHour?.takeIf { it != 0 } ?: 0
        val deepM = dataDto.deepSleepMinute?.takeIf { it != 0 } ?: 0
        val lightH = dataDto.lightSleepHour?.takeIf { it != 0 } ?: 0
        val lightM = dataDto.lightSleepMinute?.takeIf { it != 0 } ?: 0
        val totalH = dataDto.totalSleepHour?.takeIf { it != 0 } ?: 0
        val totalM = dataDto.totalSleepMinute?.takeIf { it != 0 } ?: 0

        sleepAll = "${totalH}H${totalM}M"
        deepSleepDuration = "${deepH}H${deepM}M"
        lightSleepDuration = "${lightH}H${lightM}M"
        bedTime = dataDto.sleepTime?.split(" ")?.getOrNull(1) ?: "--"
        wakeTime = dataDto.wakeTime?.split(" ")?.getOrNull(1) ?: "--"
        // Keeps the full date-and-time wake value, which the chart conversion needs as the end of
        // the last segment; the display value above holds only the time.
        wakeTimeFull = dataDto.wakeTime ?: ""
        wakeTimes = dataDto.awakeCount?.takeIf{it != 0} ?: 0
        tv_sleepAll?.text = sleepAll
        tv_deepSleepDuration?.text = deepSleepDuration
        tv_lightSleepDuration?.text = lightSleepDuration
        tv_bedTime?.text = bedTime
        tv_wakeUpTime?.text = wakeTime
        tv_wakeUpTimes?.text = wakeTimes.toString()
        // Must come last, because the chart conversion reads the wakeTimeFull set just above.
        dealChartView()
    }

    /**
     * Sums the milliseconds of type-0 segments; the three helpers below do the same for types 1, 3
     * and 2.
     */
    fun calcDeepSleepMs(list: List<SleepSegment>): Long {
        return list
            .filter { it.type == 0 }           // 0 = 深睡
            .sumOf { it.endTs - it.startTs }   // 总毫秒数
    }

    fun calcLightSleepMs(list: List<SleepSegment>): Long {
        return list
            .filter { it.type == 1 }           // 1 = 浅睡
            .sumOf { it.endTs - it.startTs }
    }

    fun calcRemSleepMs(list: List<SleepSegment>): Long {
        return list
            .filter { it.type == 3 }           // 3 = 快速眼动 REM
            .sumOf { it.endTs - it.startTs }
    }

    fun calcAwakeMs(list: List<SleepSegment>): Long {
        return list
            .filter { it.type == 2 }           // 2 = 清醒
            .sumOf { it.endTs - it.startTs }
    }

    /**
     * Counts types 0, 1 and 3 and leaves out type 2. For example, 90 min deep, 60 min light and 20
     * min awake give 150 minutes.
     */
    fun calcTotalSleepMs(segmentList: List<SleepSegment>): Long {
        return segmentList.sumOf { segment ->
            when (segment.type) {
                0,1,3 -> segment.endTs - segment.startTs
                else -> 0L
            }
        }
    }

    private fun formatTs(ts: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(ts)

    private fun formatTsHm(ts: Long): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(ts)

    /**
     * Truncates to whole minutes: 5,430,000 ms is 5430 s, which gives "1 H 30 M".
     */
    private fun getDurationHm(ms: Long): String {
        val totalSec = ms / 1000
        val h = totalSec / 3600
        val m = (totalSec % 3600) / 60
        return "$h H $m M"
    }

    /**
     * Segments that are zero-length or reversed are removed first; if none remain, a chart with
     * the same title and layout but no series is drawn, so the old bars disappear.
     */
    private fun initSleepChart(segmentList: List<SleepSegment>) {
        val cleaned = segmentList.filter { it.endTs > it.startTs }

        if (cleaned.isEmpty()) {
            val emptyChart = AAChartModel()
                .chartType("columnrange")
                .title("睡眠报告")
                .legendEnabled(true)
                .inverted(true)
                .yAxisVisible(false)
                .xAxisLabelsEnabled(true)
                .backgroundColor("#ffffff")
                .series(arrayOf<Any>())
            chartView?.aa_drawChartWithChartModel(emptyChart)
            return
        }

        //按 type 分组
        val deepList  = cleaned.filter { it.type == 0 }
        // Each type gets its own series, so the legend shows one entry per sleep stage, including
        // stages with no data.
        val lightList = cleaned.filter { it.type == 1 }
        val wakeList  = cleaned.filter { it.type == 2 }
        val remList   = cleaned.filter { it.type == 3 }

        //每组单独转成 columnrange data
        fun buildColumnRangeData(list: List<SleepSegment>): Array<Array<Any>> {
            // Every point uses category 0, so all bars share one row and are placed only by their
            // start and end timestamps.
            return list.map { seg ->
                arrayOf<Any>(0, seg.startTs, seg.endTs)
            }.toTypedArray()
        }
        //每组颜色取第一条，没有就给默认值
        val deepColor  = deepList.firstOrNull()?.getColor()  ?: "#27C05B"
        // A series takes the color of its first segment, falling back to a fixed color when that
        // type has no segments.
        val lightColor = lightList.firstOrNull()?.getColor() ?: "#C1F2D0"
        val wakeColor  = wakeList.firstOrNull()?.getColor()  ?: "#FFCC00"
        val remColor   = remList.firstOrNull()?.getColor()   ?: "#00B8F5"

        val chartModel = AAChartModel()
            .chartType("columnrange")
            .title("睡眠报告")
            .legendEnabled(true)
            .inverted(true)
            .yAxisVisible(false)
            .xAxisLabelsEnabled(true)
            .xAxisTickInterval(60 * 60 * 1000)         // 每小时画一个刻度
            .backgroundColor("#ffffff")
            .tooltipEnabled(false)
            .series(
                arrayOf(
                    AASeriesElement()
                        .name("深睡")
                        .color(deepColor)
                        .data(buildColumnRangeData(deepList)),

                    AASeriesElement()
                        .name("浅睡")
                        .color(lightColor)
                        .data(buildColumnRangeData(lightList)),

                    AASeriesElement()
                        .name("清醒")
                        .color(wakeColor)
                        .data(buildColumnRangeData(wakeList)),

                    AASeriesElement()
                        .name("快速眼动(REM)")
                        .color(remColor)
                        .data(buildColumnRangeData(remList))
                )
            )

        // Draws onto the view only while it exists; after onDestroyView nulls chartView, this
        // becomes a no-op.
        chartView?.aa_drawChartWithChartModel(chartModel)

    }

    /**
     * Takes a 1-based month, while the week list uses zero-based months, hence the minus one in
     * the match below. When no day matches, the first position is selected.
     */
    private fun refreshHorizontalCalendar(targetYear: Int, targetMonth: Int, targetDay: Int) {
        LogUtils.e(TAG,"refreshHorizontalCalendar--$targetYear---$targetMonth---$targetDay")
        val weekList =
            CalendarUtil.getWeekMondayToSunday(targetYear, targetMonth, targetDay)//返回的是月要加1
        var selectPosition = 0
        for (i in weekList.indices) {
            val item = weekList[i]
            if (item.year == targetYear && item.month == targetMonth - 1 && item.day == targetDay) {
                selectPosition = i
                break
            }
        }
        LogUtils.e(TAG,"refreshHorizontalCalendar--selectPos---$selectPosition")
        //刷新数据
        calenderAdapter.updateList(weekList)
        calenderAdapter.setSelectPosition(selectPosition)
        // Scrolling is posted so it runs after the RecyclerView has laid out the new list.
        rv_calendar?.post {
            rv_calendar?.scrollToPosition(selectPosition)
        }
        //顶部显示位置
        tv_month?.text = String.format("%d年%d月", targetYear, targetMonth)
        val formatDate = String.format("%d年%02d月%02d日", targetYear, targetMonth, targetDay)
        Log.d(TAG, "---$formatDate")

        // The old chart and the segment list are cleared before the request, so the previous day's
        // data is not shown while the new one loads.
        if (chartView != null) {
            initSleepChart(ArrayList())
        }
        sleepSegmentationList.clear()
        //获取选中某一天的报告数据
        getReportData("$targetYear-$targetMonth-$targetDay")
    }

    private fun showData() {
        val calendar = Calendar.getInstance()
        var year = calendar.get(Calendar.YEAR)
        // Calendar months are zero-based, and refreshHorizontalCalendar expects a 1-based month.
        var month = calendar.get(Calendar.MONTH) + 1
        var day =  calendar.get(Calendar.DAY_OF_MONTH)
        refreshHorizontalCalendar(year, month, day)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                var handle = false
                val fragmentManager = parentFragmentManager
                // Pops the back stack only when it has entries; executePendingTransactions applies
                // the pop at once and reports whether anything ran, and only this result is
                // logged.
                if (fragmentManager.backStackEntryCount > 0) {
                    fragmentManager.popBackStack()
                    handle = fragmentManager.executePendingTransactions()
                }
                LogUtils.e(TAG,"back--$handle")
            }
            R.id.tv_selectDate -> {
                val calendar = Calendar.getInstance()
                // The wheel opens on today with a 1-based month, and its picked values go straight
                // to refreshHorizontalCalendar, which expects year, 1-based month and day.
                dateWheelDialog = DateWheelDialog(
                    requireActivity(),
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH)
                ) { year: Int, month: Int, day: Int ->
                    //选择日期 包含日月年

                    refreshHorizontalCalendar(year, month, day)
                }
                dateWheelDialog?.show()
            }
            R.id.tv_more -> {
                FragmentNavigator.navigateTo(
                    SleepStatisticsFragment::class.java,
                    "TAG_SleepStatistics",
                    true
                )
            }
            else -> {}
        }
    }

    /**
     * Runs on the main thread for any EventMessage posted while the view exists; the empty when
     * does nothing for any type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage) {
        when (message.type) {}
    }

    /**
     * Unregisters to match the registration in onViewCreated, and dismisses the date wheel so the
     * dialog does not outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        dateWheelDialog?.dismiss()
        dateWheelDialog = null
        iv_back = null
        tv_month = null
        tv_selectDate = null
        rv_calendar = null
        chartView = null
    }

    /**
     * Filled in getReportData with the day's parsed and sorted entries, read by dealChartView, and
     * cleared on each date change; both reassignment and in-place clearing are used.
     */
    private var sleepSegmentationList =
        mutableListOf<SleepSegmentationInfo>()//具体的睡眠状态和切换的时间
}
