/*
 * Shows one day's blood-oxygen readings for the current device and patient as a spline chart and a
 * list. A one-week calendar strip and a date wheel dialog pick the day. Every day change, from
 * startup, a calendar tap or the dialog, goes through refreshHorizontalCalendar. It rebuilds the
 * week strip, stores the day in data, clears the value lists and requests that day from the
 * server. The response callback fills timeList and spo2List, then initChart and showRVInfo draw
 * them. Errors reach the user as toast events posted on EventBus.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.watch.AAChartCoreLib.AAChartCreator.AAChartModel
import com.example.watch.AAChartCoreLib.AAChartCreator.AAChartView
import com.example.watch.AAChartCoreLib.AAChartCreator.AASeriesElement
import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.adapter.CalendarHorizontalAdapter
import com.example.watch.adapter.DetectionRecordsDetailAdapter
import com.example.watch.bean.CalendarDay
import com.example.watch.bean.DetectionResultInfo
import com.example.watch.dialog.DateWheelDialog
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.utils.CalendarUtil
import com.example.watch.utils.LogUtils
import com.example.watch.utils.SwipeBackLayout
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//血氧详情
class Spo2RecordsDetailFragment : Fragment(), View.OnClickListener {
    private val TAG = "Spo2RecordsDetailF"

    private var iv_back: ImageView? = null
    private var tv_month: TextView? = null
    private var tv_selectDate: TextView? = null
    private var rv_calendar: RecyclerView? = null
    private lateinit var calenderAdapter: CalendarHorizontalAdapter
    private var chartView: AAChartView? = null
    private var rv_spo2Records: RecyclerView? = null

    /**
     * List rows built by showRVInfo from timeList and spo2List; cleared on each day change.
     */
    private val resultList: MutableList<DetectionResultInfo> = mutableListOf()

    /**
     * timeList and spo2List are read in parallel by index in showRVInfo and initChart. They are
     * filled only by the server response and cleared before each new request.
     */
    private val timeList: MutableList<String> = mutableListOf()//x轴时间
    private val spo2List: MutableList<Int> = mutableListOf()//血氧

    /**
     * Unpadded dot form set by refreshHorizontalCalendar, so month 5 day 7 ends in ".5.7".
     * Responses are checked against it to drop stale replies.
     */
    private var data = "" // 年.月.日

    private lateinit var detailAdapter: DetectionRecordsDetailAdapter

    private var dateWheelDialog: DateWheelDialog? = null

    private var swipeBackLayout: SwipeBackLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_spo2_records_detail, container, false)

        swipeBackLayout = view.findViewById(R.id.swipe_layout)
        // Hands this fragment to the swipe layout and turns swiping on.
        swipeBackLayout?.attachFragment(this)
        swipeBackLayout?.edgeSize = 100
        swipeBackLayout?.enableSwipe = true

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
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
        rv_spo2Records = view.findViewById(R.id.rv_spo2Records)
        tv_selectDate = view.findViewById(R.id.tv_selectDate)

        // The !! throws if the layout has no iv_back view.
        Glide.with(requireActivity()).load(R.drawable.iv_back).into(iv_back!!)

        iv_back?.setOnClickListener(this)
        tv_selectDate?.setOnClickListener(this)

        // Starts empty; showRVInfo supplies rows.
        detailAdapter = DetectionRecordsDetailAdapter(requireActivity(), mutableListOf())
        rv_spo2Records!!.layoutManager = LinearLayoutManager(requireActivity())
        rv_spo2Records!!.adapter = detailAdapter

        rv_calendar!!.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        calenderAdapter = CalendarHorizontalAdapter(mutableListOf(), true).apply {
            setOnItemClickListener(object : CalendarHorizontalAdapter.OnItemClickListener{
                override fun onItemClick(item: CalendarDay) {
                    // CalendarDay months are zero-based, so 1 is added to match
                    // refreshHorizontalCalendar's 1-based month.
                    refreshHorizontalCalendar(item.year,item.month+1,item.day)
                }
            })
        }
        rv_calendar!!.adapter = calenderAdapter

        // Must run after both adapters are assigned, because refreshHorizontalCalendar uses them.
        // Otherwise the lateinit access throws.
        showData()
    }

    /**
     * Takes the dash form, for example "Y-5-7", and sends it unchanged. requestDate turns it into
     * "Y.5.7" to compare with data when the reply arrives, so a reply for a day no longer selected
     * is ignored.
     */
    private fun getSpo2Data(data: String){
        val requestDate = data.replace('-', '.')
        NetWorkManager.instances?.initRetrofitRxJava()!!.create(NetWorkService::class.java)
            .getSpo2Data(AppMemoryCache.token,AppMemoryCache.deviceId, AppMemoryCache.patientId, data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { data ->
                    if (this@Spo2RecordsDetailFragment.data != requestDate) return@subscribe
                    // The whole response is serialized only for logging and for the "timeout"
                    // comparison.
                    val json = Gson().toJson(data)
                    LogUtils.e("getSpo2Data",json)
                    if (json == "timeout"){
                        EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast,"网络连接超时"))
                    }else{
                        val code = data.status
                        if (code == 200) {
                            if (data.data != null){
                                // Values are appended, which relies on refreshHorizontalCalendar
                                // having cleared both lists before the request.
                                if (data.data?.timeList.isNullOrEmpty() == false) timeList.addAll(data.data?.timeList!!)
                                if (data.data?.spo2AvgList.isNullOrEmpty() == false) spo2List.addAll(data.data?.spo2AvgList!!)
                                initChart()
                                showRVInfo()
                            }else{
                                // A null payload leaves the chart and list as cleared and only
                                // shows a toast.
                                EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast,"暂无数据"))
                            }
                        }  else {
                            // For a non-200 status, a toast appears only if the server sent a
                            // message.
                            data.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                        }
                    }

                },
                { e: Throwable ->
                    e.localizedMessage?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                    e.localizedMessage?.let { LogUtils.e("getSpo2Data", it) }
                }
            )
    }

    /**
     * Rows are built only when both lists are non-empty: one row per time entry, labelled with
     * data plus that time. Results are then filled by index, so 3 times and 2 values leave the
     * third row without a result.
     */
    private fun showRVInfo(){
        resultList.clear()
        if (timeList.isNotEmpty() && spo2List.isNotEmpty()){
            for (i in timeList.indices){
                val info = DetectionResultInfo()
                info.name = "血氧"
                info.type = "hr"
                info.time = "$data ${timeList[i]}"
                info.unit = "%"
                resultList.add(info)
            }
            for (i in spo2List.indices){
                resultList[i].result = spo2List[i].toString()
            }
        }

        detailAdapter.updateList(resultList)
    }

    /**
     * The x axis uses timeList as categories and the series uses spo2List. The y axis is fixed
     * from 40 to 220 whatever the data.
     */
    private fun initChart(tooltipFullDate: String? = null) {
        val aaChartModel : AAChartModel = AAChartModel()
            .chartType("spline")
            .title("血氧检测结果")
            .subtitle("单位:%")
            .subtitleAlign("left")
            .legendEnabled(false)
            .yAxisMin(40f)
            .yAxisMax(220f)
            .backgroundColor("#ffffff")
            .categories(timeList.toTypedArray())
            .dataLabelsEnabled(false)
            .yAxisGridLineWidth(1f)
            .yAxisLineWidth(1f)
            .xAxisGridLineWidth(0f)
            .tooltipEnabled(true)
            .series(
                arrayOf(
                    AASeriesElement()
                        .name("血氧")
                        .data(spo2List.toTypedArray())
                        .color("#86C8A3")
                )
            )

        // chartView is null after onDestroyView, so a late call draws nothing.
        chartView?.aa_drawChartWithChartModel(aaChartModel)
    }

    /**
     * targetMonth is 1-based. The strip shows the Monday-to-Sunday week containing the target day,
     * and selectPos stays 0 if that day is not found in it.
     */
    private fun refreshHorizontalCalendar(targetYear: Int,targetMonth: Int, targetDay: Int) {
        LogUtils.e(TAG, "refreshHorizontalCalendar--$targetYear---$targetMonth---$targetDay")
        val weekList = CalendarUtil.getWeekMondayToSunday(targetYear,targetMonth,targetDay)
        var selectPos = 0
        for (i in weekList.indices) {
            val dayIndex = weekList[i]
            // CalendarDay stores zero-based months, hence targetMonth - 1.
            if (dayIndex.year == targetYear && dayIndex.month == targetMonth - 1 && dayIndex.day==targetDay) {
                selectPos = i
                break
            }
        }

        LogUtils.e(TAG, "refreshHorizontalCalendar--selectPos---$selectPos")
        calenderAdapter.updateList(weekList)

        calenderAdapter.setSelectPosition(selectPos)
        // Posting defers the scroll until the RecyclerView has handled the new list.
        rv_calendar?.post { rv_calendar?.scrollToPosition(selectPos)}

        tv_month?.text = String.format("%d年%d月", targetYear, targetMonth)
        // This formatted date is only logged.
        String.format("%d年%02d月%02d日", targetYear, targetMonth, targetDay).also {
            Log.d(TAG, "---$it")
        }
        // data is set before the request so the reply's date check matches this day. The lists are
        // cleared and the chart redrawn first, so the previous day's curve and rows vanish before
        // the new data arrives.
        data = "$targetYear.$targetMonth.$targetDay"
        timeList.clear()
        spo2List.clear()
        resultList.clear()
        chartView?.let { initChart(tooltipFullDate = "") }
        detailAdapter.updateList(resultList)
        getSpo2Data("$targetYear-$targetMonth-$targetDay")
    }

    private fun showData() {
        val calendar = Calendar.getInstance()
        refreshHorizontalCalendar(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(
            Calendar.DATE))
    }

    override fun onClick(v: View) {
        when(v.id){
            // flag is the result of executePendingTransactions after a pop, or false when the back
            // stack is empty; it is only logged.
            R.id.iv_back -> {
                val fm = parentFragmentManager
                val flag = if (fm.backStackEntryCount > 0) {
                // 提交回退操作
                fm.popBackStack()
                // 立即执行等待中的事务，确保回退操作完成
                fm.executePendingTransactions()
            } else {
                false
            }
                LogUtils.e(TAG, "back--$flag")
            }
            R.id.tv_selectDate -> {
                val calendar = Calendar.getInstance()
                // The dialog always opens at today with a 1-based month, not at the currently
                // shown day. The picked date goes through refreshHorizontalCalendar.
                dateWheelDialog = DateWheelDialog(requireActivity(), calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)) { year, month, day ->
                    refreshHorizontalCalendar(year, month, day)
                }
                dateWheelDialog!!.show()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage) {
        message.type
    }

    /**
     * Unregisters, dismisses the dialog and drops the view references, so the destroyed view tree
     * is not kept. A network reply arriving later finds chartView null and draws no chart.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault()
                .unregister(this)
        }
        if (dateWheelDialog != null) {
            dateWheelDialog!!.dismiss()
            dateWheelDialog = null
        }
        iv_back = null
        tv_month = null
        tv_selectDate = null
        rv_calendar = null
        chartView = null
        rv_spo2Records = null
    }
}
