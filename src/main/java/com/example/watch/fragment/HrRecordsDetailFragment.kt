/*
 * Shows one day's heart-rate readings for the patient stored in AppMemoryCache, with a horizontal
 * Monday-to-Sunday strip and a date-wheel dialog to pick the day. A Retrofit/RxJava request
 * fetches the times and average bpm values, which are drawn as a spline chart and listed one row
 * per reading. Every date change goes through refreshHorizontalCalendar: it rebuilds the week
 * strip, clears the shared timeList, hrList and resultList, blanks the chart and list, and then
 * calls getHRData. getHRData appends the response to those lists and redraws through initChart and
 * showRVInfo. Errors and empty results are not shown here; they are posted to EventBus as
 * error_toast messages.
 */
package com.example.watch.fragment

import android.annotation.SuppressLint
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
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HrRecordsDetailFragment : Fragment(),View.OnClickListener {
    private val TAG = "HrRecordsDetailFragment"
    private var iv_back: ImageView? = null
    private var tv_month: TextView? = null
    private var rv_calendar: RecyclerView? = null
    private var tv_selectDate: TextView? = null
    private var chartView: AAChartView? = null
    private var rv_hrRecords: RecyclerView? = null
    private val resultList = ArrayList<DetectionResultInfo>()
    private lateinit var detailAdapter: DetectionRecordsDetailAdapter
    private lateinit var calenderAdapter: CalendarHorizontalAdapter
    /**
     * timeList and hrList are parallel lists, where hrList[i] is the reading taken at timeList[i].
     * Only getHRData fills them, and refreshHorizontalCalendar clears them before each request, so
     * they hold a single day.
     */
    private val timeList = ArrayList<String>()
    private val hrList = ArrayList<Int>()
    /**
     * Holds the selected day as year.month.day with no zero padding (month 3 gives "3", not "03").
     * showRVInfo puts it in front of each row's time.
     */
    var data:String= ""

    private var dateWheelDialog:DateWheelDialog?=null
    /**
     * Holds the in-flight request, so it can be disposed before the next one starts. This stops a
     * late response for an earlier day from appending to the lists after the date has changed.
     */
    private var hrDisposable: Disposable? = null

    private var swipeBackLayout: SwipeBackLayout? = null
    @SuppressLint("MissingInflatedId")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout: View = inflater.inflate(R.layout.fragment_hr_records_detail, container, false)
        swipeBackLayout = layout.findViewById(R.id.swipe_layout)
        swipeBackLayout?.apply {
            attachFragment(this@HrRecordsDetailFragment)
            setEdgeSize(100)
            setEnableSwipe(true)
        }
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The isRegistered guard is needed because EventBus throws if the same subscriber is
        // registered twice, which can happen if the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView(view)
    }

    private fun initView(view: View) {
        iv_back = view.findViewById(R.id.iv_back)
        tv_month = view.findViewById(R.id.tv_month)
        rv_calendar=view.findViewById(R.id.rv_calendar)
        chartView = view.findViewById(R.id.chartView)
        rv_hrRecords = view.findViewById(R.id.rv_hrRecords)
        tv_selectDate = view.findViewById(R.id.tv_selectDate)
        Glide.with(requireActivity()).load(R.drawable.iv_back).into(iv_back!!)
        iv_back?.setOnClickListener(this)
        tv_selectDate?.setOnClickListener(this)
        // Both adapters start empty; rows and days are pushed in later through updateList.
        detailAdapter = DetectionRecordsDetailAdapter(requireActivity(), ArrayList())
        rv_hrRecords!!.layoutManager = LinearLayoutManager(requireActivity())
        rv_hrRecords!!.adapter = detailAdapter
        val manager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        rv_calendar!!.layoutManager = manager
        calenderAdapter = CalendarHorizontalAdapter(ArrayList(), true).apply {
            setOnItemClickListener(object : CalendarHorizontalAdapter.OnItemClickListener {
                override fun onItemClick(item: CalendarDay) {
                    // CalendarDay months are zero-based, as the comparison in
                    // refreshHorizontalCalendar shows, while refreshHorizontalCalendar takes a
                    // one-based month, hence the + 1.
                    refreshHorizontalCalendar(item.year, item.month + 1, item.day)
                }
            })
        }
        rv_calendar!!.adapter = calenderAdapter


        // Must come after both adapters are assigned, because refreshHorizontalCalendar uses the
        // lateinit calenderAdapter and detailAdapter. Calling it earlier would throw
        // UninitializedPropertyAccessException.
        showData()
    }

    @SuppressLint("CheckResult")
    private fun getHRData(data: String) {
        val instances = NetWorkManager.instances
        val retrofit = instances?.initRetrofitRxJava()
        // If NetWorkManager.instances or its Retrofit is null, the !! throws here, before any
        // request is made.
        val requestService = retrofit!!.create(NetWorkService::class.java)
        // The date argument uses the hyphen form year-month-day built by
        // refreshHorizontalCalendar. observeOn(mainThread) makes both callbacks run on the UI
        // thread, where they update the chart and list.
        val hrData = requestService.getHRData(AppMemoryCache.token, AppMemoryCache.deviceId, AppMemoryCache.patientId, data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        hrDisposable?.dispose()
        hrDisposable = hrData.subscribe({ chartData ->
            val data = Gson().toJson(chartData)
            LogUtils.e("getHRData",data)
            if (data.contentEquals("timeout")){
                EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast,"网络连接超时"))
                return@subscribe
            }
            // A status other than 200 posts the server message as a toast, and nothing is posted
            // if that message is null. The chart and list stay blank, as refreshHorizontalCalendar
            // left them.
            if (chartData.status == 200){
                val hrData=chartData.data
                if (hrData!=null){
                    val timeList = hrData.timeList
                    if (!timeList.isNullOrEmpty()){
                        // Appends rather than replaces, relying on refreshHorizontalCalendar
                        // having cleared the list before the request.
                        this.timeList.addAll(timeList)
                    }
                    val avgbpmList = hrData.avgbpmList
                    if (!avgbpmList.isNullOrEmpty()){
                        this.hrList.addAll(avgbpmList)
                    }
                    // Redraws only when the body has data; a null body posts a no-data toast
                    // instead.
                    initChart()
                    showRVInfo()
                }else{
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast,"暂无数据"))
                }
            }else{
                chartData.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
            }
        }, { throwable ->
            throwable.localizedMessage?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
            throwable.localizedMessage?.let { LogUtils.e("getHRData", it) }
        })
    }
    /**
     * Builds one row per time, labelled with the day from data, then fills in results from hrList
     * by index. For example, times 08:00 and 09:00 with readings 72 and 80 give rows "<data>
     * 08:00" with result 72 and "<data> 09:00" with result 80. If either list is empty, the
     * adapter receives an empty list.
     */
    private fun showRVInfo(){
        resultList.clear()
        if (timeList.isNotEmpty() && hrList.isNotEmpty()){
            for (time in timeList){
                val info=DetectionResultInfo()
                info.name="心率"
                info.type="spo2"
                info.time=data+" "+time
                info.unit="次/分钟"
                resultList.add(info)
            }
            val size = hrList.size
            for (i in 0 until  size){
                val hr = hrList[i]
                resultList[i].result=hr.toString()
            }
        }
        detailAdapter.updateList(resultList)
    }
    /**
     * The x categories come from timeList and the single series from hrList. The y axis is fixed
     * at 40 to 220 whatever the data. With empty lists it draws a blank chart, which
     * refreshHorizontalCalendar uses to clear the previous day.
     */
    private fun initChart(tooltipFullDate: String?=null) {
        val aaChartModel: AAChartModel = AAChartModel()
            .chartType("spline")
            .title("心率检测结果")
            .subtitle("单位:次/分钟")
            .subtitleAlign("left")
            .legendEnabled(false)
            .yAxisMin(40.0f)
            .yAxisMax(220.0f)
            .backgroundColor("#ffffff")
            .categories(timeList.toTypedArray())
            .dataLabelsEnabled(false)
            .yAxisGridLineWidth(1.0f)
            .yAxisLineWidth(1.0f)
            .xAxisGridLineWidth(0.0f)
            .tooltipEnabled(true)
            .series(
                arrayOf(
                    AASeriesElement()
                        .name("心率")
                        .data(hrList.toTypedArray())
                        .color("#86C8A3"),
                )
            )
        // After onDestroyView chartView is null, so this call does nothing.
        chartView?.aa_drawChartWithChartModel(aaChartModel)
    }
    /**
     * targetMonth is one-based, as passed by showData, the calendar click and the date dialog.
     */
    private fun refreshHorizontalCalendar(targetYear: Int, targetMonth: Int, targetDay: Int){
        LogUtils.e(TAG, "refreshHorizontalCalendar--$targetYear---$targetMonth---$targetDay")
        val weekMondayToSunday :List<CalendarDay> = CalendarUtil.getWeekMondayToSunday(targetYear, targetMonth, targetDay)
        // Falls back to position 0 if the target day is not found in the returned week.
        var selectPos= 0
        val size = weekMondayToSunday.size
        for (i in 0 until size){
            val day = weekMondayToSunday[i]
            // CalendarDay.month is zero-based, so it is compared with targetMonth - 1.
            if (day.year==targetYear && day.month==targetMonth-1 && day.day==targetDay){
                selectPos=i
                break
            }
        }
        LogUtils.e(TAG, "refreshHorizontalCalendar--selectPos---$selectPos")
        calenderAdapter.updateList(weekMondayToSunday)
        calenderAdapter.setSelectPosition(selectPos)
        // Posting defers the scroll until after the RecyclerView has handled the new list, so the
        // selected day is brought into view.
        rv_calendar?.post {
            rv_calendar?.scrollToPosition(selectPos)
        }
        tv_month?.text= String.format("%d年%d月",targetYear, targetMonth)
        "%d年%02d月%02d日".format(targetYear, targetMonth, targetDay)

        Log.d(TAG, "---${String.format("%d年%02d月%02d日",targetYear, targetMonth, targetDay)}")
        // The day is kept in two formats: dots here for the row labels, and hyphens for the
        // request below.
        data = "$targetYear.$targetMonth.$targetDay"

        // Clears everything before the request so the new day's readings are not appended to the
        // old day's.
        timeList.clear()
        hrList.clear()
        resultList.clear()
        if (chartView !=null){
            initChart("")
        }
        detailAdapter.updateList(resultList)
        getHRData("$targetYear-$targetMonth-$targetDay")
    }

    private fun showData() {
        val cal = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so + 1 converts it to the one-based month that
        // refreshHorizontalCalendar expects.
        refreshHorizontalCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH))
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.iv_back ->{
                var executePendingTransactions=false
                // Pops only when the back stack is not empty. executePendingTransactions runs the
                // pop immediately and returns whether anything ran; that result is only logged.
                if (parentFragmentManager.backStackEntryCount > 0) {
                    parentFragmentManager.popBackStack()
                    executePendingTransactions = parentFragmentManager.executePendingTransactions()
                }
                LogUtils.e(TAG,"back--$executePendingTransactions")
            }
            R.id.tv_selectDate ->{
                val cal = Calendar.getInstance()
                 // The dialog opens on today with a one-based month. Its callback passes year,
                 // month and day straight to refreshHorizontalCalendar, so they are treated as
                 // one-based too.
                 dateWheelDialog = DateWheelDialog(
                    requireActivity(),
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH) + 1,
                    cal.get(Calendar.DAY_OF_MONTH)
                ) { year, month, day -> refreshHorizontalCalendar(year, month, day) }
                dateWheelDialog!!.show()
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage) {
        val type = message.type

    }

    /**
     * Mirrors onViewCreated by unregistering, then drops the dialog and view references. The
     * fragment can outlive its view on the back stack, and afterwards the nullable view calls
     * become no-ops.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        dateWheelDialog?.dismiss()
        dateWheelDialog=null
        iv_back=null
        tv_month=null

        tv_selectDate=null
        rv_calendar=null
        chartView=null
        rv_hrRecords=null
    }

}
