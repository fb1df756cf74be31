/*
 * Shows one day's blood pressure readings as a spline chart and a list, with a horizontal week
 * calendar for choosing the day. Every day change, whether from a calendar tap, the date wheel
 * dialog or today's date at start, goes through refreshHorizontalCalendar. It stores the day in
 * data, empties the shared time and pressure lists, blanks the chart and list, then calls
 * getBPData. The response refills those lists, which initChart and showRVInfo then read in
 * parallel by index. The fragment registers with EventBus when its view is created and unregisters
 * when the view is destroyed.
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
import com.example.watch.adapter.BpRecordsDetailAdapter
import com.example.watch.adapter.CalendarHorizontalAdapter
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
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

class BpRecordsDetailFragment : Fragment(), View.OnClickListener {
    private var iv_back: ImageView? = null
    private var tv_month: TextView? = null
    private var rv_calendar: RecyclerView? = null
    private var chartView: AAChartView? = null
    private var iv_highBpTip: ImageView? = null
    private var iv_lowBpTip: ImageView? = null
    private var rv_bpRecords: RecyclerView? = null
    private var dateWheelDialog: DateWheelDialog? = null
    private var tv_selectDate: TextView? = null
    private var swipeBackLayout: SwipeBackLayout? = null
    private val TAG = "BpRecordsDetailFragment"
    private lateinit var detailAdapter: BpRecordsDetailAdapter
    /**
     * Rows handed to detailAdapter; showRVInfo rebuilds it from the three lists below.
     */
    private val resultList = mutableListOf<DetectionResultInfo>()
    /**
     * Parallel lists filled from one response: entry i of timeList, bpHighList and bpLowList
     * describe the same reading. They are only appended to, so refreshHorizontalCalendar must
     * clear them before each request.
     */
    private val timeList = mutableListOf<String>()
    private val bpLowList = mutableListOf<Int>()
    private val bpHighList = mutableListOf<Int>()
    private lateinit var calenderAdapter: CalendarHorizontalAdapter
    /**
     * Selected day in dotted, unpadded form, such as "Y.5.3" for day 3 of month 5. It is used to
     * drop stale responses and to prefix each row's time.
     */
    var data:String=""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment.
        // 初始化 SwipeBackLayout
        val rootView = inflater.inflate(R.layout.fragment_bp_records_detail, container, false)
        swipeBackLayout = rootView.findViewById(R.id.swipe_layout)

        // Lets the swipe layout act on this fragment when the user swipes back.
        swipeBackLayout?.attachFragment(this)
        // 可选：自定义滑动区域的边缘宽度
        swipeBackLayout?.setEdgeSize(100)
        // 可选：启用或禁用滑动返回
        swipeBackLayout?.setEnableSwipe(true)


        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering the same subscriber twice makes EventBus throw, so the check matters if the
        // view is created again.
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
        iv_highBpTip = view.findViewById(R.id.iv_highBpTip)
        iv_lowBpTip = view.findViewById(R.id.iv_lowBpTip)
        rv_bpRecords = view.findViewById(R.id.rv_bpRecords)
        tv_selectDate = view.findViewById(R.id.tv_selectDate)
        Glide.with(requireActivity()).load(R.drawable.iv_back).into(iv_back!!)
        Glide.with(requireActivity()).load(R.drawable.iv_high_bp_tip).into(iv_highBpTip!!)
        Glide.with(requireActivity()).load(R.drawable.iv_low_bp_tip).into(iv_lowBpTip!!)
        iv_back?.setOnClickListener(this)
        tv_selectDate?.setOnClickListener(this)
        detailAdapter = BpRecordsDetailAdapter(requireActivity(), arrayListOf())
        rv_bpRecords!!.layoutManager = LinearLayoutManager(requireActivity())
        rv_bpRecords!!.adapter = detailAdapter
        // 水平日历
        val horizontalManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        rv_calendar!!.layoutManager = horizontalManager
        calenderAdapter = CalendarHorizontalAdapter(mutableListOf(), true)
        calenderAdapter.setOnItemClickListener(object : CalendarHorizontalAdapter.OnItemClickListener {
            override fun onItemClick(item: CalendarDay) {
                // CalendarDay months are 0-based, while refreshHorizontalCalendar expects 1-based
                // months, hence the + 1.
                refreshHorizontalCalendar(item.year, item.month + 1, item.day)
            }
        })
        rv_calendar!!.adapter = calenderAdapter
        // Loads today's readings once the adapters exist, because refreshHorizontalCalendar
        // updates both adapters.
        showData()

    }

    private fun getBPData(data: String) {
        // Turns "Y-5-3" into "Y.5.3", the same form refreshHorizontalCalendar stores in data. This
        // lets the callback tell whether the day is still selected.
        val requestDate = data.replace('-', '.')
        // The server gets the dashed date. The callback runs on the main thread, so it can touch
        // views and the shared lists.
        NetWorkManager.instances?.initRetrofitRxJava()!!.create(NetWorkService::class.java)
            .getBPData(AppMemoryCache.token, AppMemoryCache.deviceId,AppMemoryCache.patientId, data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { data ->
                    if (this@BpRecordsDetailFragment.data != requestDate) return@subscribe
                    val json = Gson().toJson(data)
                    LogUtils.e("getBPData", json)
                    if (json.contentEquals("timeout")) {
                        EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                    } else {
                        if (data.status == 200) {
                            if (data.data != null) {
                                if (data.data?.timeList != null && data.data?.timeList!!.isNotEmpty()
                                ) {
                                    // Each list is added only when present and non-empty, so the
                                    // three lists can end up with different sizes.
                                    timeList.addAll(data.data!!.timeList)
                                }
                                if (data.data?.sbpList != null && data.data?.sbpList!!.isNotEmpty()
                                ) {
                                    bpHighList.addAll(data.data!!.sbpList)
                                }
                                if (data.data?.dbpList != null && data.data?.dbpList!!.isNotEmpty()
                                ) {
                                    bpLowList.addAll(data.data!!.dbpList)
                                }
                                initChart()
                                showRVInfo()
                            } else {
                                EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "暂无数据"))
                            }
                        } else {
                            // A non-200 status shows the server's message as a toast, if it sent
                            // one.
                            data.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }

                        }
                    }
                },
                { e: Throwable ->
                    e.localizedMessage?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                    // A failed request leaves the lists empty, as refreshHorizontalCalendar
                    // cleared them, so the chart and list stay blank.
                    e.localizedMessage?.let { LogUtils.e("getBPData", it) }

                }
            )
    }

    private fun showRVInfo() {
        // bean 数据
        resultList.clear()
        // Rows are built only when all three lists have data. Otherwise the adapter receives an
        // empty list.
        if (timeList.isNotEmpty()&&bpLowList.isNotEmpty()&&bpHighList.isNotEmpty()){
            timeList.forEach {
                val info = DetectionResultInfo().apply {
                    name = "血压"
                    type = "bp"
                    // Row time is the selected day plus the reading time, for example "Y.5.3
                    // 08:30".
                    time = "$data $it"
                    unit = "mmHg"
                }
                resultList.add(info)
            }
            // Pairs readings by index, for example times [08:00, 12:00], low [80, 85] and high
            // [120, 130] give "80,120" and "85,130". This needs timeList and bpHighList to be at
            // least as long as bpLowList, or the index goes out of range.
            for (i in 0 until bpLowList.size)
            {

            resultList[i].result="${bpLowList[i]},${bpHighList[i]}"
            }
        }
        detailAdapter.updateList(resultList)
    }


    private fun initChart(tooltipFullDate: String? = null) {
        // Redraws from the current lists, with timeList on the x axis and systolic and diastolic
        // as two series. The y axis is fixed at 40–220 mmHg, so values outside that range fall off
        // the chart.
        val aaChartModel: AAChartModel = AAChartModel()
            .chartType("spline")
            .title("血压检测结果")
            .subtitle("单位:mmHg")
            .subtitleAlign("left")
            .legendEnabled(false)
            .yAxisMin(40F)
            .yAxisMax(220F)
            .backgroundColor("#ffffff")
            .categories(timeList.toTypedArray())//X轴
            .dataLabelsEnabled(false)
            .yAxisGridLineWidth(1f)
            .yAxisLineWidth(1F)
            .xAxisGridLineWidth(0f)
            .tooltipEnabled(true)
            .series(arrayOf<AASeriesElement>(
                AASeriesElement().name("收缩压").data(bpHighList.toTypedArray())
                    .color("#86C8A3"),
                AASeriesElement().name("舒张压").data(bpLowList.toTypedArray())
                    .color("#EE7F27"),
            ))


        chartView?.aa_drawChartWithChartModel(aaChartModel)

    }
    private fun refreshHorizontalCalendar(year: Int, month: Int,day: Int) {
        LogUtils.e(TAG,"refreshHorizontalCalendar--$year---$month---$day")
        // month is 1-based here. The returned CalendarDay items use 0-based months, which is why
        // the search below compares with month - 1.
        val list = CalendarUtil.getWeekMondayToSunday(year, month, day)
        // 找到选中日期的位置
        val selectPos = list.indexOfFirst { it.year == year && it.month == month - 1 && it.day == day }.coerceAtLeast(0)
        LogUtils.e(TAG,"refreshHorizontalCalendar--selectPos---$selectPos")
        // 更新列表并设置选中
        calenderAdapter.updateList(list)
        calenderAdapter.setSelectPosition(selectPos)

        // 滚动到选中位置
        rv_calendar?.post {
            rv_calendar?.scrollToPosition(selectPos)
        }

        tv_month?.let {
            it.text = String.format("%d年%d月", year, month)
        }

        String.format("%d年%02d月%02d日", year, month, day)
        Log.d(TAG, "---${String.format("%d年%02d月%02d日", year, month, day)}")
        // Set before the request so that any response still in flight for an earlier day fails the
        // check in getBPData.
        data="$year.$month.$day"
        // Emptying the lists before the request keeps the new response from appending to the
        // previous day's readings.
        timeList.clear()
        bpLowList.clear()
        bpHighList.clear()
        resultList.clear()
        // Draws the chart with empty lists so the old day's curve disappears while the request
        // runs.
        chartView?.let {
            initChart("")
        }
        detailAdapter.updateList(resultList)
        getBPData("$year-$month-$day")
    }

    private fun showData() {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is 0-based, so + 1 gives the 1-based month that refreshHorizontalCalendar
        // expects.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        refreshHorizontalCalendar(year,month,day)
    }
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                val fragmentManager = parentFragmentManager

                // 首先尝试返回上一个 Fragment
                val popped = if (fragmentManager.backStackEntryCount > 0) {
                    fragmentManager.popBackStack()
                    // 确保事务执行
                    fragmentManager.executePendingTransactions()
                } else {
                    false
                }

                LogUtils.e(TAG,"back--$popped")
            }
            R.id.tv_selectDate -> {
                val calendar = Calendar.getInstance()
                // The dialog opens on today's date with a 1-based month, and the chosen day goes
                // through the same refresh path as a calendar tap.
                dateWheelDialog =
                    DateWheelDialog(requireActivity(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,calendar.get(Calendar.DAY_OF_MONTH)) { y, m,day ->
                        refreshHorizontalCalendar(y, m, day)
                    }
                dateWheelDialog!!.show()
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage) {
        message.type
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so a destroyed view no longer receives
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Dismisses any open dialog so it does not outlive the view.
        dateWheelDialog?.dismiss()
        dateWheelDialog = null


        // Drops view references because the fragment can outlive its view. A response arriving
        // after this finds chartView null and skips the redraw.
        iv_back = null
        tv_month = null
        tv_selectDate = null
        rv_calendar = null
        chartView = null
        iv_highBpTip = null
        iv_lowBpTip = null
        rv_bpRecords = null

    }


}
