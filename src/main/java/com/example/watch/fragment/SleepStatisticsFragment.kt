/*
 * Shows a stacked column chart and summary totals of a device's sleep records over the last week,
 * month, six months or year, chosen with four tabs. A tab click sets type and calls showTimeType,
 * which highlights the tab, sets startTime and endTime and calls getReportData. The response is
 * handled on the main thread by dealInfo. dealInfo rebuilds dateList and the four series lists
 * with one slot per x-axis label and adds each record into the slot its sleepDate falls in. It
 * then writes the summary texts and calls dealAAChartView to size the y axis and draw the chart.
 * These label, series and type fields are shared by every step, so dealInfo must clear and refill
 * them before the chart reads them.
 */
package com.example.watch.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.example.watch.AAChartCoreLib.AAChartCreator.AAChartModel
import com.example.watch.AAChartCoreLib.AAChartCreator.AAChartView
import com.example.watch.AAChartCoreLib.AAChartCreator.AASeriesElement
import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.bean.GetSleepData
import com.example.watch.bean.SleepRecordsInfo
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.utils.DateUtils
import com.example.watch.utils.LogUtils
import com.example.watch.utils.SwipeBackLayout
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import kotlin.math.ceil

/**
 * Implements View.OnClickListener itself, so the back arrow and the four period tabs all go
 * through onClick.
 */
class SleepStatisticsFragment : Fragment(), View.OnClickListener {
    private val TAG = "SleepStatisticsF"
    private var iv_back: ImageView? = null
    private var tv_weak: TextView? = null
    private var tv_month: TextView? = null
    private var tv_month6: TextView? = null
    private var tv_year: TextView? = null
    private var chartView: AAChartView? = null
    private var swipeBackLayout : SwipeBackLayout?=null
    private var tv_durationAll: TextView? = null
    private var tv_averageSleep: TextView? = null
    private var tv_deepSleepDuration: TextView? = null
    private var iv_deepSleepDuration: ImageView? = null
    private var tv_lightSleepDuration: TextView? = null
    private var iv_lightSleepDuration: ImageView? = null

    /**
     * Summary strings in the xHyM form, built by dealInfo and copied into the matching TextViews.
     */
    private var durationAll = "" //总睡眠时长
    private var averageSleep = "" //平均睡眠时长
    private var deepSleepDuration = "" //深睡时长
    private var lightSleepDuration = "" //浅睡时长

    /**
     * dealInfo keeps dateList and the four series lists below the same length, with one entry per
     * x-axis category; calcMaxY and initChartView read them side by side by index.
     */
    private var dateList :MutableList<String> = mutableListOf() //x轴时间list集合
    private var lightSleepList :MutableList<Float> = mutableListOf() //浅睡数据list集合
    private var deepSleepList :MutableList<Float> = mutableListOf() //深睡数据list集合
    private var awakeList :MutableList<Float> = mutableListOf() //清醒数据list集合
    private var remList :MutableList<Float> = mutableListOf() //快速眼动(REM)数据list集合

    /**
     * Starts at 1, so the first load after initView is the week view; onClick changes it before
     * each call to showTimeType.
     */
    private var type = 1 //1.周 2.月 3.6月 4.年
    /**
     * The request range sent by getReportData; showTimeType sets both before each request.
     */
    private var startTime = ""
    private var endTime = ""
    /**
     * The top of the y axis in hours. calcMaxY sets it just before initChartView reads it.
     */
    private var maxChartViewYValue: Int = 0
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_sleep_statistics, container, false)

        swipeBackLayout = view.findViewById(R.id.swipe_layout)
        swipeBackLayout?.attachFragment(this)
        swipeBackLayout?.setEdgeSize(100)
        swipeBackLayout?.setEnableSwipe(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The isRegistered check stops a second onViewCreated from registering this fragment
        // twice, which EventBus rejects; onDestroyView reverses this registration.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        initView(view)
    }

    private fun initView(view:View) {
        iv_back =view.findViewById(R.id.iv_back)
        tv_weak =view.findViewById(R.id.tv_weak)
        tv_month =view.findViewById(R.id.tv_month)
        tv_month6 =view.findViewById(R.id.tv_month6)
        tv_year =view.findViewById(R.id.tv_year)
        chartView =view.findViewById(R.id.chartView)
        tv_durationAll =view.findViewById(R.id.tv_durationAll)
        tv_averageSleep =view.findViewById(R.id.tv_averageSleep)
        tv_deepSleepDuration =view.findViewById(R.id.tv_deepSleepDuration)
        iv_deepSleepDuration =view.findViewById(R.id.iv_deepSleepDuration)
        tv_lightSleepDuration =view.findViewById(R.id.tv_lightSleepDuration)
        iv_lightSleepDuration =view.findViewById(R.id.iv_lightSleepDuration)
        iv_back?.setOnClickListener(this)
        tv_weak?.setOnClickListener(this)
        tv_month?.setOnClickListener(this)
        tv_month6?.setOnClickListener(this)
        tv_year?.setOnClickListener(this)
        // The !! here means these ImageView ids must exist in fragment_sleep_statistics, or view
        // setup throws.
        Glide.with(requireActivity()).load(R.drawable.iv_back).into(iv_back!!)
        Glide.with(requireActivity()).load(R.drawable.iv_sleep2_tips).into(iv_deepSleepDuration!!)
        Glide.with(requireActivity()).load(R.drawable.iv_sleep1_tips).into(iv_lightSleepDuration!!)

        // Runs with the default type, so it draws the week view and starts the first request.
        showTimeType()
    }

    /**
     * Gives the start of the request range as yyyy-MM-dd: today moved back one week, one month,
     * six months or one year, depending on type. Any other type returns today. Calendar clamps the
     * day when the target month is shorter, so one month back from the 31st into a 30-day month
     * gives the 30th.
     */
    fun getDateStr(type: Int): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val calendar = Calendar.getInstance()
        when (type) {
            1 -> {// 上周同一天（7天前）
                calendar.add(Calendar.WEEK_OF_YEAR, -1)
            }
            2 -> {// 上月同一天
                calendar.add(Calendar.MONTH, -1)
            }
            3 -> {// 上半年同一天（6个月前）
                calendar.add(Calendar.MONTH, -6)
            }
            4 -> {// 去年同一天
                calendar.add(Calendar.YEAR, -1)
            }
        }
        return sdf.format(calendar.time) // 返回格式化的日期
    }
    /**
     * 生成半年每月的数据项
     */
    private fun getHalfYearMonthItemList(baseCalendar: Calendar): List<ChartTimeItem> {
        // Walks back from the base month six times. For each month it builds a range from the
        // first day at 00:00:00 to the last day at 23:59:59, with a two-digit month label.
        // Reversing the list puts the oldest month first, so the chart reads left to right in
        // time.
        val list = mutableListOf<ChartTimeItem>()
        val monthFormat = SimpleDateFormat("MM", Locale.US)
        val calendar = baseCalendar.clone() as Calendar
        // 往前推6个月
        for (i in 0 until 6) {
            val start = calendar.clone() as Calendar
            start.set(Calendar.DAY_OF_MONTH, 1)
            start.set(Calendar.HOUR_OF_DAY, 0)
            start.set(Calendar.MINUTE, 0)
            start.set(Calendar.SECOND, 0)

            val end = calendar.clone() as Calendar
            // getActualMaximum gives the real length of that month, so February ends on its 28th
            // or 29th.
            end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH))
            end.set(Calendar.HOUR_OF_DAY, 23)
            end.set(Calendar.MINUTE, 59)
            end.set(Calendar.SECOND, 59)

            val label = monthFormat.format(start.time)
            list.add(ChartTimeItem(label, start, end))

            // After this step only the month matters, because start and end reset the day.
            // Calendar's clamping of the day on shorter months therefore never skips or repeats a
            // month.
            calendar.add(Calendar.MONTH, -1)
        }
        return list.reversed()
    }

    // 获取当前显示日期列表（X轴文案列表）
    fun getTimeLabelListCalendar(type: Int, baseCalendar: Calendar = Calendar.getInstance()): List<String> {
        // Only types 1 and 2 produce labels here. dealInfo builds the six-month and year labels
        // from the month item lists instead. The five week names match exactly what
        // getXAxisLabelByType returns, so indexOf can link a record to its slot.
        return when (type) {
            1 -> getLastWeekDateListCalendar(baseCalendar)
            2 -> mutableListOf("第一周", "第二周", "第三周", "第四周", "第五周")
            3 -> mutableListOf()
            4 -> mutableListOf()
            else -> mutableListOf()
        }
    }

    /**
     * Returns seven MM-dd labels, oldest first, ending with the base day. For i from 6 down to 0,
     * the calendar is reset to the base time and moved back i days, so each label is worked out
     * from the base and not from the previous step.
     */
    fun getLastWeekDateListCalendar(baseCalendar: Calendar): List<String> {
        val sdf = SimpleDateFormat("MM-dd", Locale.getDefault())
        val dateList = mutableListOf<String>()

        val calendar = baseCalendar.clone() as Calendar
        for (i in 6 downTo 0) { // 从最早到最晚
            calendar.time = baseCalendar.time
            calendar.add(Calendar.DAY_OF_MONTH, -i)
            val dateStr = sdf.format(calendar.time)
            dateList.add(dateStr)
        }
        return dateList
    }

    /**
     * 生成12个月数据项
     */
    private fun getOneYearMonthItemList(baseCalendar: Calendar): List<ChartTimeItem> {
        // Works like getHalfYearMonthItemList but over twelve months. The first item is the month
        // eleven months before the current one, and the last is the current month.
        val list = mutableListOf<ChartTimeItem>()
        val monthFormat = SimpleDateFormat("MM", Locale.US)
        val calendar = baseCalendar.clone() as Calendar
        // 往前推12个月
        for (i in 0 until 12) {
            val start = calendar.clone() as Calendar
            start.set(Calendar.DAY_OF_MONTH, 1)
            start.set(Calendar.HOUR_OF_DAY, 0)
            start.set(Calendar.MINUTE, 0)
            start.set(Calendar.SECOND, 0)

            val end = calendar.clone() as Calendar
            end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH))
            end.set(Calendar.HOUR_OF_DAY, 23)
            end.set(Calendar.MINUTE, 59)
            end.set(Calendar.SECOND, 59)

            val label = monthFormat.format(start.time)
            list.add(ChartTimeItem(label, start, end))

            calendar.add(Calendar.MONTH, -1)
        }
        return list.reversed()
    }
    /**
     * Clears the highlight and white text from all four tabs, then marks the tab matching type and
     * sets startTime for that period. endTime is refreshed on every call. Both must be set before
     * getReportData, which copies them into the request.
     */
    private fun showTimeType() {
        endTime  = DateUtils.getDate1()
        tv_weak?.setBackgroundResource(0)
        tv_month?.setBackgroundResource(0)
        tv_month6?.setBackgroundResource(0)
        tv_year?.setBackgroundResource(0)

        tv_weak?.setTextColor(ContextCompat.getColor(requireActivity(),R.color.wordColor1))
        tv_month?.setTextColor(ContextCompat.getColor(requireActivity(),R.color.wordColor1))
        tv_month6?.setTextColor(ContextCompat.getColor(requireActivity(),R.color.wordColor1))
        tv_year?.setTextColor(ContextCompat.getColor(requireActivity(),R.color.wordColor1))

        when(type){
            1->{
                tv_weak?.setBackgroundResource(R.drawable.btn_select)
                tv_weak?.setTextColor(ContextCompat.getColor(requireActivity(),R.color.white))
                startTime = getDateStr(1)
            }
            2->{
                tv_month?.setBackgroundResource(R.drawable.btn_select)
                tv_month?.setTextColor(ContextCompat.getColor(requireActivity(),R.color.white))
                startTime = getDateStr(2)
            }
            3->{
                tv_month6?.setBackgroundResource(R.drawable.btn_select)
                tv_month6?.setTextColor(ContextCompat.getColor(requireActivity(),R.color.white))
                startTime = getDateStr(3)
            }
            4->{
                tv_year?.setBackgroundResource(R.drawable.btn_select)
                tv_year?.setTextColor(ContextCompat.getColor(requireActivity(),R.color.white))
                startTime = getDateStr(4)
            }
        }
        getReportData()
    }
    /**
     *
     * 获取睡眠数据
     */
    private fun getReportData(){
        // Sends the device, patient and date range along with the cached token. The request runs
        // on the io scheduler, and the result is observed on the main thread because dealInfo
        // writes to views and redraws the chart.
        val sleepData = GetSleepData()
        sleepData.deviceId = AppMemoryCache.deviceId
        sleepData.patientId = AppMemoryCache.patientId
        sleepData.startTime = startTime
        sleepData.endTime = endTime
        LogUtils.i("----","--${Gson().toJson(sleepData)}")
        NetWorkManager.instances?.initRetrofitRxJava()?.create(NetWorkService::class.java)
            ?.getSleepData(AppMemoryCache.token, sleepData)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())!!.subscribe({
                val strJson = Gson().toJson(it)
                LogUtils.e("getSleepData", strJson)
                if (strJson.contentEquals("timeout")){
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                    return@subscribe
                }
                // A status of 200 always leads to dealInfo, with an empty list when there is no
                // data, so the chart and totals reset to zero instead of showing the previous
                // period. Any other status posts the server message as an error toast, if there is
                // one.
                if(it.status == 200){
                    if (it.data.isNotEmpty()){
                        dealInfo(it.data)

                    }else{
                        dealInfo(ArrayList())
                    }
                }else{
                    it.message?.let { it1 -> EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it1)) }
                }
            }, SleepStatisticsFragmentGetReportDataClosure2)
    }
    /**
     * Maps a record's yyyy-MM-dd HH:mm:ss sleepDate to its x-axis label. It returns null when the
     * date fits no label, when the string can't be parsed, or for types other than 1 and 2.
     * dealInfo then finds the label's slot with indexOf.
     */
    private fun getXAxisLabelByType(sleepDateStr: String, type: Int): String? {
        return try {
            val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            val date = format.parse(sleepDateStr) ?: return null
            val calendar = Calendar.getInstance().apply { time = date }
            when (type) {
                1 -> { // 周 - MM-DD
                    java.text.SimpleDateFormat("MM-dd", Locale.US).format(date)
                }
                2 -> { // 月 - 第x周：从上月同一天起，每7天一周
                    val start = Calendar.getInstance().apply {
                        add(Calendar.MONTH, -1)
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        set(Calendar.MILLISECOND, 0)
                    }
                    // A record dated before midnight of the same day last month falls outside the
                    // month view.
                    if (calendar.before(start)) return null
                    // Counts whole weeks since start. For example, a record 10 days and a few
                    // hours after start gives 10 / 7 = 1, which is 第二周. A month back spans at most
                    // 31 days plus part of today, so records up to now land in weeks 0 to 4.
                    val weekIndex = ((calendar.timeInMillis - start.timeInMillis) / (7 * 24 * 60 * 60 * 1000L)).toInt() // 0~4
                    val weekNames = arrayOf("第一周", "第二周", "第三周", "第四周", "第五周")
                    if (weekIndex in 0..4) weekNames[weekIndex] else null
                }
                else -> null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    /**
     * Used by the six-month and year views. A malformed string makes parse throw, which is caught
     * and turned into null, so dealInfo skips that record.
     */
    private fun parseSleepDate(sleepDateStr: String): java.util.Date? {
        return try {
            val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            format.parse(sleepDateStr)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    /**
     * Turns an hour and minute pair into hours rounded to two decimals, with null treated as zero.
     * For example, 7 h 20 min gives 7 + 0.333, which becomes 7.33. Rounding goes through a
     * US-locale string so the decimal separator is a dot that toFloat can parse.
     */
    private fun toFloatHour(hour: Int?, minute: Int?): Float {
        val h = hour ?: 0
        val m = minute ?: 0
        return String.format(Locale.US, "%.2f", h + m / 60.0f).toFloat()
    }

    // 工具：格式化为 xHyM
    fun formatDuration(rawHour: Int, rawMinute: Int): String {
        // Minutes summed across records can pass 59, so both parts are folded into one minute
        // total first. For example, 3 hours and 130 minutes give 310 minutes, written as 5H10M.
        val totalMin = rawHour * 60 + rawMinute
        return "${totalMin / 60}H${totalMin % 60}M"
    }
    /*
    * 对返回的数据进行处理
    * */
    private fun dealInfo(records : List<SleepRecordsInfo.DataDTO>){
        // Clearing first keeps repeated tab clicks from appending onto the previous period's
        // labels and values.
        dateList.clear()
        deepSleepList.clear()
        lightSleepList.clear()
        awakeList.clear()
        remList.clear()

        val baseCalendar = Calendar.getInstance()
        // validItemCount counts the records that landed in a slot and is the divisor for the
        // average. Hours and minutes are summed separately, and formatDuration normalizes them
        // later.
        var validItemCount = 0
        var durationAllHours = 0
        var durationAllMinutes = 0
        var deepDurationAllHours = 0
        var deepDurationAllMinutes = 0
        var lightDurationAllHours = 0
        var lightDurationAllMinutes = 0
        when (type) {
            1, 2 -> {
                // 周、月 - X轴 按日期或周
                val timeLabelList = getTimeLabelListCalendar(type, baseCalendar)
                dateList.addAll(timeLabelList)
                // Adding one zero per label to each series keeps all five lists the same length,
                // so the index found below is always in range.
                for (i in timeLabelList.indices) {
                    deepSleepList.add(0f)
                    lightSleepList.add(0f)
                    awakeList.add(0f)
                    remList.add(0f)
                }
                // 遍历数据做分组累加
                for (record in records) {
                    val label = getXAxisLabelByType(record.sleepDate, type)
                    // No label is null, so a record with no label gives -1 and is left out of both
                    // the chart and the totals. In the week view a record is matched by its MM-dd
                    // text against the seven labels, so a record dated outside the last seven days
                    // is skipped.
                    val idx = timeLabelList.indexOf(label)
                    if (idx != -1) {
                        validItemCount++
                        durationAllHours += record.totalSleepHour?:0
                        durationAllMinutes += record.totalSleepMinute?:0
                        deepDurationAllHours += record.deepSleepHour?:0
                        deepDurationAllMinutes += record.deepSleepMinute?:0
                        lightDurationAllHours += record.lightSleepHour?:0
                        lightDurationAllMinutes += record.lightSleepMinute?:0
                        // Records that share a label are added together in that slot, so one bar
                        // can hold several nights.
                        deepSleepList[idx] += (toFloatHour(record.deepSleepHour,record.deepSleepMinute))
                        lightSleepList[idx] += (toFloatHour(record.lightSleepHour,record.lightSleepMinute))
                        awakeList[idx] += (toFloatHour(record.awakeHour,record.awakeMinute))
                        remList[idx] += (toFloatHour(record.remSleepHour,record.remSleepMinute))
                    }
                }
            }
            3 -> {
                val baseCalendar = Calendar.getInstance()
                // The six-month view uses date ranges instead of label text, because a record's
                // month label alone would not tell the months of different years apart.
                val monthItems = getHalfYearMonthItemList(baseCalendar)

                dateList.addAll(monthItems.map { it.label })
                for (i in monthItems.indices) {
                    deepSleepList.add(0f)
                    lightSleepList.add(0f)
                    awakeList.add(0f)
                    remList.add(0f)
                }

                for (record in records) {
                    val sleepDateStr = record.sleepDate
                    val sleepDate = parseSleepDate(sleepDateStr)
                    if (sleepDate != null) {
                        // indexOfFirst picks the month whose first-day-to-last-day range contains
                        // the sleep time. Each month's end comes before the next month's start, so
                        // at most one range matches.
                        val monthIdx = monthItems.indexOfFirst {
                            sleepDate.time >= it.startTime.timeInMillis && sleepDate.time <= it.endTime.timeInMillis
                        }
                        if (monthIdx != -1) {
                            validItemCount++
                            durationAllHours += record.totalSleepHour ?: 0
                            durationAllMinutes += record.totalSleepMinute ?: 0
                            deepDurationAllHours += record.deepSleepHour ?: 0
                            deepDurationAllMinutes += record.deepSleepMinute ?: 0
                            lightDurationAllHours += record.lightSleepHour ?: 0
                            lightDurationAllMinutes += record.lightSleepMinute ?: 0
                            deepSleepList[monthIdx] += toFloatHour(record.deepSleepHour, record.deepSleepMinute)
                            lightSleepList[monthIdx] += toFloatHour(record.lightSleepHour, record.lightSleepMinute)
                            awakeList[monthIdx] += toFloatHour(record.awakeHour, record.awakeMinute)
                            remList[monthIdx] += toFloatHour(record.remSleepHour, record.remSleepMinute)
                        }
                    }
                }
            }
            4 -> {
                val baseCalendar = Calendar.getInstance()
                // Uses the same grouping as the six-month view, over the twelve items from
                // getOneYearMonthItemList.
                val monthItems = getOneYearMonthItemList(baseCalendar)

                dateList.addAll(monthItems.map { it.label })
                for (i in monthItems.indices) {
                    deepSleepList.add(0f)
                    lightSleepList.add(0f)
                    awakeList.add(0f)
                    remList.add(0f)
                }

                for (record in records) {
                    val sleepDateStr = record.sleepDate
                    val sleepDate = parseSleepDate(sleepDateStr)
                    if (sleepDate != null) {
                        val monthIdx = monthItems.indexOfFirst {
                            sleepDate.time >= it.startTime.timeInMillis && sleepDate.time <= it.endTime.timeInMillis
                        }
                        if (monthIdx != -1) {
                            validItemCount++
                            durationAllHours += record.totalSleepHour ?: 0
                            durationAllMinutes += record.totalSleepMinute ?: 0
                            deepDurationAllHours += record.deepSleepHour ?: 0
                            deepDurationAllMinutes += record.deepSleepMinute ?: 0
                            lightDurationAllHours += record.lightSleepHour ?: 0
                            lightDurationAllMinutes += record.lightSleepMinute ?: 0
                            deepSleepList[monthIdx] += toFloatHour(record.deepSleepHour, record.deepSleepMinute)
                            lightSleepList[monthIdx] += toFloatHour(record.lightSleepHour, record.lightSleepMinute)
                            awakeList[monthIdx] += toFloatHour(record.awakeHour, record.awakeMinute)
                            remList[monthIdx] += toFloatHour(record.remSleepHour, record.remSleepMinute)
                        }
                    }
                }
            }
        }
        durationAll = formatDuration(durationAllHours, durationAllMinutes)
        deepSleepDuration = formatDuration(deepDurationAllHours, deepDurationAllMinutes)
        lightSleepDuration = formatDuration(lightDurationAllHours, lightDurationAllMinutes)
        // The average is taken over matched records, not over days in the period. For example, 20
        // h 90 min across 3 records is 1290 / 3 = 430 minutes, shown as 7H10M. With no matched
        // records it shows 0H0M instead of dividing by zero.
        if (validItemCount > 0) {
            val totalMin = durationAllHours * 60 + durationAllMinutes
            val averageMin = totalMin.toFloat() / validItemCount
            averageSleep = "${(averageMin / 60).toInt()}H${(averageMin % 60).toInt()}M"
        } else {
            averageSleep = "0H0M"
        }
        tv_durationAll?.text = durationAll
        tv_averageSleep?.text = averageSleep
        tv_deepSleepDuration?.text = deepSleepDuration
        tv_lightSleepDuration?.text = lightSleepDuration
        // Runs only after the summary and lists are filled, because the chart reads the lists.
        dealAAChartView()
    }
    private fun dealAAChartView(){
        // The y-axis maximum must be computed before initChartView builds the model that uses it.
        maxChartViewYValue = calcMaxY(lightSleepList, deepSleepList, awakeList, remList)
        initChartView()
    }
    private fun initChartView() {
        // Column series use "normal" stacking, so each category's bar is the sum of the four sleep
        // stages in hours. Categories come from dateList, and each series lines up with it by
        // index.
        val chartModel = AAChartModel()
            .chartType("column")
            .title("")
            .subtitle("单位:小时")
            .legendEnabled(true)
            .stacking("normal")
            .backgroundColor("#ffffff")
            .categories(dateList.toTypedArray())
            .yAxisMin(0f)
            .yAxisMax(maxChartViewYValue.toFloat())
            .series(
                arrayOf(
                    AASeriesElement()
                        .name("浅睡")
                        .color("#d2efdd")
                        .data(lightSleepList.toTypedArray()),
                    AASeriesElement()
                        .name("深睡")
                        .color("#36b37e")
                        .data(deepSleepList.toTypedArray()),
                    AASeriesElement()
                        .name("清醒")
                        .color("#ffd333")
                        .data(awakeList.toTypedArray()),
                    AASeriesElement()
                        .name("快速眼动(REM)")
                        .color("#27ace8")
                        .data(remList.toTypedArray())
                )
            )
        chartView?.aa_drawChartWithChartModel(chartModel)
    }
    /**
     * Finds the tallest stacked bar and adds headroom: a highest sum of 8.4 hours gives ceil 9 + 1
     * = 10. With no categories the axis defaults to 12. All four lists are indexed by the
     * light-sleep list's size, which relies on dealInfo filling them to equal length.
     */
    private fun calcMaxY(lightSleepList: List<Float>, deepSleepList: List<Float>,
                 awakeList: List<Float>, remList: List<Float>): Int {
        if (lightSleepList.isEmpty()) return 12
        var maxValue = 0f
        for (it in 0 until lightSleepList.size) {
            val sum = lightSleepList[it] + deepSleepList[it] + awakeList[it] + remList[it]
            if (sum > maxValue) maxValue = sum
        }
        return ceil(maxValue).toInt() + 1
    }
    /**
     * Each tab sets type before calling showTimeType, which reads it. Back pops the parent back
     * stack only when it has at least one entry.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                if (parentFragmentManager.backStackEntryCount > 0) {
                    parentFragmentManager.popBackStack()
                }
            }
            R.id.tv_weak -> {
                type = 1
                showTimeType()
            }
            R.id.tv_month -> {
                type = 2
                showTimeType()
            }
            R.id.tv_month6 -> {
                type = 3
                showTimeType()
            }
            R.id.tv_year -> {
                type = 4
                showTimeType()
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage) {
        when (message.type) {

        }
    }

    /**
     * Unregisters when the view is destroyed, matching the registration in onViewCreated, so no
     * events reach the fragment while it has no views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
    }
}
