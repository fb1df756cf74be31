/*
 * Shows a day's body-temperature records in a fragment with a horizontal week calendar, a spline
 * chart and a result list. onViewCreated registers with EventBus and wires the views and adapters.
 * It then fills the list with fixed sample records, appends fixed time and temperature points, and
 * selects today. Picking a day, from a calendar tap or the date dialog, goes through
 * refreshHorizontalCalendar, which rebuilds the Monday-to-Sunday week, marks the day, updates the
 * month label, reloads the records and redraws the chart. onDestroyView unregisters, dismisses the
 * dialog and drops the view references.
 */
package com.example.watch.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.watch.R
import com.example.watch.AAChartCoreLib.AAChartCreator.AAChartModel
import com.example.watch.AAChartCoreLib.AAChartCreator.AAChartView
import com.example.watch.AAChartCoreLib.AAChartCreator.AASeriesElement
import com.example.watch.adapter.CalendarHorizontalAdapter
import com.example.watch.adapter.DetectionRecordsDetailAdapter
import com.example.watch.bean.CalendarDay
import com.example.watch.bean.DetectionResultInfo
import com.example.watch.dialog.DateWheelDialog
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.CalendarUtil
import com.example.watch.utils.LogUtils
import com.example.watch.utils.SwipeBackLayout
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements OnClickListener itself so one onClick handles both the back icon and the date label.
 */
class TempRecordsDetailFragment : Fragment(), View.OnClickListener {

    private val TAG = "TempRecordsDetailF"

    private var iv_back: ImageView? = null
    private var tv_month: TextView? = null
    private var tv_selectDate: TextView? = null
    private var rv_calendar: RecyclerView? = null
    private lateinit var calenderAdapter: CalendarHorizontalAdapter

    private var chartView: AAChartView? = null
    private var rv_tempRecords: RecyclerView? = null
    private lateinit var detailAdapter: DetectionRecordsDetailAdapter
    /**
     * Backs the detail adapter; addData clears and refills it on every call, so repeated day
     * selections keep four entries rather than piling up.
     */
    private val resultList: MutableList<DetectionResultInfo> = ArrayList()

    /**
     * timeList and tempList are parallel: index i of timeList labels the x-axis point whose y
     * value is tempList[i], so "09:05" pairs with 36.5.
     */
    private val timeList: MutableList<String> = mutableListOf()
    private val tempList: MutableList<Float> = mutableListOf()

    /**
     * Kept so onDestroyView can dismiss a dialog that is still showing when the view goes away.
     */
    private var dateWheelDialog: DateWheelDialog? = null
    private var swipeBackLayout: SwipeBackLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.fragment_temp_records_detail, container, false)
        val swipeBackLayout = rootView.findViewById<SwipeBackLayout>(R.id.swipe_layout)
        this.swipeBackLayout = swipeBackLayout
        swipeBackLayout?.attachFragment(this)
        this.swipeBackLayout?.setEdgeSize(100)
        this.swipeBackLayout?.setEnableSwipe(true)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The check matters because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView(view)
    }

    private fun initView(view: View) {
        iv_back = view.findViewById(R.id.iv_back)
        tv_month = view.findViewById(R.id.tv_month)
        rv_calendar = view.findViewById(R.id.rv_calendar)
        chartView = view.findViewById(R.id.chartView)
        rv_tempRecords = view.findViewById(R.id.rv_tempRecords)
        tv_selectDate = view.findViewById(R.id.tv_selectDate)

        // The !! throws if the layout has no iv_back view.
        Glide.with(requireActivity()).load(R.drawable.iv_back).into(iv_back!!)
        iv_back?.setOnClickListener(this)
        tv_selectDate?.setOnClickListener(this)

        // detailAdapter must exist before addData runs, and calenderAdapter before
        // refreshHorizontalCalendar; both are lateinit, so reading them earlier throws
        // UninitializedPropertyAccessException.
        detailAdapter = DetectionRecordsDetailAdapter(requireActivity(), ArrayList())
        rv_tempRecords!!.layoutManager = LinearLayoutManager(requireActivity())
        rv_tempRecords!!.adapter = detailAdapter


        //日历
        val calendarLayoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        rv_calendar!!.layoutManager = calendarLayoutManager
        calenderAdapter = CalendarHorizontalAdapter(ArrayList(), true)
        calenderAdapter.setOnItemClickListener(object : CalendarHorizontalAdapter.OnItemClickListener {
            override fun onItemClick(item: CalendarDay) {
                //点击日历  刷新日历(当前周，月份和日期)  ---该日历是横向的
                refreshHorizontalCalendar(item.year, item.month + 1, item.day)
            }
        })
        rv_calendar!!.adapter = calenderAdapter

        // Order matters: dealChartView must fill the chart lists before showData, because
        // showData's refresh draws the chart from them.
        addData()
        dealChartView()
        showData()
    }

    private fun dealChartView() {
        // Appends to the lists without clearing them first.
        timeList.add("09:05")
        timeList.add("09:08")
        timeList.add("10:33")
        timeList.add("11:21")
        timeList.add("13:50")
        timeList.add("14:00")

        tempList.add(36.5f)
        tempList.add(36.3f)
        tempList.add(37.4f)
        tempList.add(37.6f)
        tempList.add(36.7f)
        tempList.add(36.3f)
    }

    /**
     * Rebuilds the whole chart model from the current lists on each call; the y-axis is pinned to
     * 34-42 so the scale stays the same from day to day.
     */
    private fun initChart(time: String? = null) {
        //图表
        val aaChartModel = AAChartModel()
            .chartType("spline")
            .title("体温检测结果")
            .subtitle("单位:℃")
            .subtitleAlign("left")
            .legendEnabled(false)
            .yAxisMin(34.0f)
            .yAxisMax(42.0f)
            .backgroundColor("#ffffff")
            .categories(timeList.toTypedArray())
            .dataLabelsEnabled(false)
            .yAxisGridLineWidth(1.0f)
            .yAxisLineWidth(1f)
            .xAxisGridLineWidth(0f)
            .tooltipEnabled(true)
            .series(
                arrayOf(
                    AASeriesElement()
                        .name("体温")
                        .data(tempList.toTypedArray())
                        .color("#86C8A3"),
                )
            )

        // 图表view 对象调用图表model 对象，绘制最终图图形
        chartView?.aa_drawChartWithChartModel(aaChartModel)
    }


    private fun addData() {
        resultList.clear()
        LogUtils.e(TAG, "addData--start")

        var model1 = DetectionResultInfo()
        model1.name = "体温"
        model1.type = "TEMP"
        model1.time = "2026.09.04 10:10:10"
        model1.result = "36.5"
        model1.unit = "℃"
        model1.remark = "正常"
        resultList.add(model1)

        var model2 = DetectionResultInfo()
        model2.name = "体温"
        model2.type = "TEMP"
        model2.time = "2026.09.04 11:11:11"
        model2.result = "34.3"
        model2.unit = "℃"
        model2.remark = "偏低"
        resultList.add(model2)

        var model3 = DetectionResultInfo()
        model3.name = "体温"
        model3.type = "TEMP"
        model3.time = "2026.09.04 12:12:12"
        model3.result = "37.7"
        model3.unit = "℃"
        model3.remark = "偏高"
        resultList.add(model3)

        var model4 = DetectionResultInfo()
        model4.name = "体温"
        model4.type = "TEMP"
        model4.time = "2026.09.04 13:13:13"
        model4.result = "35.1"
        model4.unit = "℃"
        model4.remark = "偏低"
        resultList.add(model4)

        LogUtils.e(TAG, "addData--start111---" + resultList.size)

        detailAdapter.updateList(resultList)
        LogUtils.e(TAG, "addData--start222")
    }


    // 刷新日历(当前周，月份和日期)  ---该日历是横向的
    private fun refreshHorizontalCalendar(targetYear: Int, targetMonth: Int, targetDay: Int) {
        LogUtils.e(TAG, "refreshHorizontalCalendar--" + targetYear + "---" + targetMonth + "---" + targetDay)

        // If the week comes back empty, the loops below do nothing, selectPos stays 0 and the
        // adapter receives an empty list.
        val weekList = CalendarUtil.getWeekMondayToSunday(targetYear, targetMonth, targetDay) // 当前周  从周一到周日

        if (weekList.isNotEmpty()) {
            for (day in weekList) {
                LogUtils.e(TAG, "refreshHorizontalCalendar--day---" + day.year + "--" + day.month + "--" + day.day)
            }
        }
        // Clearing every flag first ensures that at most one day ends up selected.
        for (day in weekList) {
            day.setSelected(false)
        }
        var selectPos = 0
        for (i in weekList.indices) {
            val day = weekList[i]
            // The stored month is zero-based, so targetMonth 9 matches a day whose month field is
            // 8. If no day matches, none is selected and the scroll goes to position 0, the Monday
            // entry.
            if (day.year == targetYear && day.month + 1 == targetMonth && day.day == targetDay) {
                day.setSelected(true)
                selectPos = i
                break
            }
        }
        LogUtils.e(TAG, "refreshHorizontalCalendar--selectPos---" + selectPos)

        calenderAdapter.updateList(weekList)

        // post defers the scroll to a later main-thread pass, after the updateList change is
        // queued, so it targets the new items.
        rv_calendar?.post{
            rv_calendar?.scrollToPosition(selectPos)
        }
        // The header has no padding, while %02d pads the date text: month 3, day 7 gives "3月" here
        // but "03月07日" below.
        tv_month?.text = String.format("%d年%d月", targetYear, targetMonth)


        val itemLocalDateText = String.format("%d年%02d月%02d日", targetYear, targetMonth, targetDay)
        Log.d(TAG, "---" + String.format("%d年%02d月%02d日", targetYear, targetMonth, targetDay))

        // Records and chart are reloaded on every selection, including the first one from
        // showData.
        addData()
        initChart(itemLocalDateText)
    }

    private fun showData() {
        val calendar = Calendar.getInstance()
        var year = calendar[Calendar.YEAR]
        // Calendar.MONTH is zero-based; +1 converts it to the 1-12 form used by
        // refreshHorizontalCalendar.
        var month = calendar[Calendar.MONTH] + 1
        var day = calendar[Calendar.DAY_OF_MONTH]
        refreshHorizontalCalendar(year, month, day)
    }

    override fun onClick(v: View) {
        if(v.id == R.id.iv_back){
            val fragmentManager: FragmentManager = parentFragmentManager
            var pop = false
            // With an empty back stack the click only logs false.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack()
                // executePendingTransactions runs the queued pop at once and returns whether any
                // pending transaction was executed; that result is what gets logged.
                pop = fragmentManager.executePendingTransactions()
            }
            LogUtils.e(TAG, "back--" + pop)

        }else if(v.id == R.id.tv_selectDate){
            //选择日期

            val calendar = Calendar.getInstance()
            // Each click builds a new dialog that opens on today's date and replaces the old
            // reference; the chosen year, month and day go straight to refreshHorizontalCalendar.
            dateWheelDialog =
                DateWheelDialog(
                    requireActivity(),
                    calendar[Calendar.YEAR],
                    calendar[Calendar.MONTH] + 1,
                    calendar[Calendar.DAY_OF_MONTH]
                ) { y, m, d -> refreshHorizontalCalendar(y, m, d) }
            dateWheelDialog?.show()

        }
    }

    /**
     * Delivered on the main thread, and only while registered, from onViewCreated until
     * onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage) {
        when (message.type) {
            else -> {
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Dismissing here keeps an open dialog from outliving the fragment's view.
        if (dateWheelDialog != null) {
            dateWheelDialog!!.dismiss()
        }
        dateWheelDialog = null

        // The fragment instance can outlive its view, for example while on the back stack, so
        // these references are dropped; initView assigns them again when a new view is created.
        iv_back = null
        tv_month = null
        tv_selectDate = null
        rv_calendar = null
        chartView = null
        rv_tempRecords = null
    }
}
