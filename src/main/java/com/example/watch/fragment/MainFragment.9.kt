package com.example.watch.fragment

import android.annotation.SuppressLint
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.example.watch.AppMemoryCache
import com.example.watch.adapter.CalendarHorizontalAdapter
import com.example.watch.bean.CycleDistanceResult
import com.example.watch.bean.WomenHealthSetting
import com.example.watch.dialog.DateWheelDialog
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.utils.CalendarUtil
import com.example.watch.utils.LogUtils
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.apache.http.util.TextUtils
import org.greenrobot.eventbus.EventBus

class MainFragment : Fragment(), View.OnClickListener {
    private val TAG: String = ""
    private val mHandler: Handler = Handler()
    private lateinit var calenderAdapter: CalendarHorizontalAdapter
    private var dateWheelDialog: DateWheelDialog? = null

    var todayInfo: String? = null

    private var sportDistance: String? = null
    private var stepCounts = 0
    private var dpStep = 0
    private var dpCalorie = 0
    private var calorieValue = 0.0f
    private var targetStep = 0
    private var spo2Value = 0
    private var hrValue = 0
    private var sleep1hour = 0
    private var sleep1minute = 0
    private var sleep2hour = 0
    private var sleep2minute = 0
    private var sleep3hour = 0
    private var sleep3minute = 0

    private var lowPressure = 0
    private var highPressure = 0

    private var lastPeriodStartDate: String? = null
    private var periodLength: Int? = null
    private var cycleLength: Int? = null

    private var tv_month: TextView? = null
    private var rv_calendar: RecyclerView? = null
    private var tv_nxjkTip: TextView? = null


    private fun queryWomenHealthSetting() {
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!
                    .create(NetWorkService::class.java)
                    .queryWomenHealthSetting(
                        AppMemoryCache.getToken(),
                        AppMemoryCache.getPatientId(),
                        AppMemoryCache.getDeviceId()
                    )

                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ ss: WomenHealthSetting ->
                        val s = Gson().toJson(ss)
                        LogUtils.e("womenHealthSetting", s)
                        if (s.contentEquals("timeout")) {
                            EventBus.getDefault().post(EventMessage(0, "网络连接超时"))
                            return@subscribe
                        }
                        when (ss.status) {
                            200 -> {
                                val dd = ss.data
                                if (dd != null) {
                                    val lastPeriodStartDate = dd.lastPeriodStartDate
                                    val periodLength = dd.periodLength
                                    val cycleLength = dd.cycleLength
                                    if (lastPeriodStartDate != null && periodLength != null && cycleLength != null) {
                                        this.lastPeriodStartDate = lastPeriodStartDate
                                        this.periodLength = periodLength
                                        this.cycleLength = cycleLength
                                        if (TextUtils.isEmpty(todayInfo)) {
                                            val c = Calendar.getInstance()
                                            todayInfo =
                                                (c[Calendar.YEAR].toString() + "-" + (c[Calendar.MONTH] + 1).toString() + "-" + c[Calendar.DAY_OF_MONTH].toString())
                                        }
                                        LogUtils.e("todayInfo", "" + todayInfo)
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
                                    EventBus.getDefault()
                                        .post(EventMessage(0, "暂无数据"))
                                }
                            }

                            else -> {
                                val mm = ss.message
                                if (mm != null) {
                                    EventBus.getDefault().post(EventMessage(0, mm))
                                }
                            }
                        }

                    }, MainFragmentQueryWomenHealthSettingClosure2)
    }


    @SuppressLint("DefaultLocale")
    private fun refreshHorizontalCalendar(y: Int, m: Int, d: Int) {
        LogUtils.e(TAG, "refreshHorizontalCalendar--" + y + "---" + m + "---" + d)

        val weekDays = CalendarUtil.getWeekMondayToSunday(y, m, d)
        var selectPos = 0

        // 找到目标日期所在位置
        for (i in weekDays.indices) {
            val day = weekDays[i]
            if (day.year == y && day.month == m - 1 && day.day == d) {
                selectPos = i
                break
            }
        }
        LogUtils.e(TAG, "refreshHorizontalCalendar--selectPos---" + selectPos)

        calenderAdapter.updateList(weekDays)
        // 设置选中位置
        calenderAdapter.setSelectPosition(selectPos)

        // **让RecyclerView滚动到选中位置（比如今天）**
        rv_calendar?.post { rv_calendar?.scrollToPosition(selectPos) }

        this.tv_month?.text = String.format("%d年%d月", y, m)

        todayInfo = y.toString() + "-" + m.toString() + "-" + d.toString()

        val today = String.format("%d年%02d月%02d日", y, m, d)
        Log.d(TAG, "---$today")

        queryStepByPage("$y-$m-$d")
    }


    fun calcCycleDistance(
        targetDate: String,
        lastPeriodStart: String,
        periodLength: Int,
        cycleLength: Int
    ): CycleDistanceResult {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val target = Calendar.getInstance().apply { time = sdf.parse(targetDate)!! }
        val anchor = Calendar.getInstance().apply { time = sdf.parse(lastPeriodStart)!! }

        // 移到目标之前最近的一个周期起点
        while (true) {
            val nextAnchor = (anchor.clone() as Calendar).apply {
                add(Calendar.DATE, cycleLength)
            }
            if (target.before(nextAnchor)) break // target 在 [anchor, nextAnchor)
            anchor.add(Calendar.DATE, cycleLength)
        }

        // 生成关键日期
        val periodStart = anchor.clone() as Calendar
        val periodEnd = (anchor.clone() as Calendar).apply {
            add(Calendar.DATE, periodLength - 1)
        }
        val nextPeriodStart = (anchor.clone() as Calendar).apply {
            add(Calendar.DATE, cycleLength)
        }

        val ovulationDay = (nextPeriodStart.clone() as Calendar).apply {
            add(Calendar.DATE, -14)
        }
        val ovulationStart = (ovulationDay.clone() as Calendar).apply {
            add(Calendar.DATE, -5)
        }
        val ovulationEnd = (ovulationDay.clone() as Calendar).apply {
            add(Calendar.DATE, 1)
        }
        val safeStart = (periodEnd.clone() as Calendar).apply {
            add(Calendar.DATE, 1)
        }
        val safeEnd = (ovulationStart.clone() as Calendar).apply {
            add(Calendar.DATE, -1)
        }

        fun dayDiff(a: Calendar, b: Calendar): Int {
            val diff = b.timeInMillis - a.timeInMillis
            return (diff / (24 * 60 * 60 * 1000)).toInt()
        }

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

        val nearest = distances.filter { it.second >= 0 }.minByOrNull { it.second }
            ?: ("下次经期开始" to dayDiff(target, nextPeriodStart))

        return CycleDistanceResult(
            categoryToday = categoryToday,
            periodStartDiff = dayDiff(target, periodStart),
            periodEndDiff = dayDiff(target, periodEnd),
            safeDaysStartDiff = dayDiff(target, safeStart),
            safeDaysEndDiff = dayDiff(target, safeEnd),
            ovulationStartDiff = dayDiff(target, ovulationStart),
            ovulationEndDiff = dayDiff(target, ovulationEnd),
            nextPeriodDiff = dayDiff(target, nextPeriodStart),
            nearestFutureEventName = nearest.first,
            nearestFutureDayCount = nearest.second
        )
    }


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

    override fun onStop() {
        super.onStop()
        LogUtils.e(TAG, "onStop")
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        LogUtils.e(TAG, "onDestroyView")
        if (dateWheelDialog != null) {
            dateWheelDialog!!.dismiss()
            dateWheelDialog = null
        }

        mHandler.removeCallbacksAndMessages(null)
        clearInfo()
        disConnect()
        stopBTService()
    }

    private fun stopBTService() {
    }


}
