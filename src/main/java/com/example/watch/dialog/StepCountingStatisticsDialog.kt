/*
 * Shows a full-screen dialog that summarises step counts for one of four time ranges and lists
 * sport records for the same range. Picking a range tab sets `type`, and `showStepCount` restyles
 * the tabs and stores `startTime`/`endTime`. It then fires two independent RxJava/Retrofit
 * requests that both read those shared fields. The step response fills the summary text views
 * through `dealInfo`, and the record response refills `recordsList` and pushes it to the adapter.
 * Errors go out as EventBus toast messages; the dialog registers with EventBus on construction and
 * unregisters in `onStop`.
 */
package com.example.watch.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.adapter.StepCountingStatisticsInfoAdapter
import com.example.watch.bean.QuerySportRecordInfo
import com.example.watch.bean.QueryStepByPage
import com.example.watch.bean.SportRecordsInfo.DataDTO
import com.example.watch.bean.StepInfoByPage.DataDTO.ListDTO
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.utils.DateUtils
import com.example.watch.utils.LogUtils
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *计步统计页面
 */
class StepCountingStatisticsDialog(context: Context, style: Int) : Dialog(context, style), View.OnClickListener {

    /**
     * View references stay null until `initView` runs `findViewById`, so the safe calls below only
     * skip work if the layout lacks an id.
     */
    private var iv_back:ImageView? = null
    private var tv_weak:TextView? = null
    private var tv_month:TextView? = null
    private var tv_month6:TextView? = null
    private var tv_year:TextView? = null

    private var iv_stepCountBg1:ImageView? = null
    private var tv_stepCounts:TextView? = null
    private var tv_averageStepCount:TextView? = null
    private var tv_totalDistance:TextView? = null
    private var tv_goalCompletionRate:TextView? = null

    private var rv_sportRecords:RecyclerView? = null

    /**
     * Assigned in `initView` before any request is made, so `getSportRecord` can use it without a
     * check.
     */
    private lateinit var adapter: StepCountingStatisticsInfoAdapter

    /**
     * Both bounds are written by `showStepCount` before either request is sent. `startTime` is a
     * `yyyy-MM-dd` string produced by `getDateStr`.
     */
    var startTime:String? = null
    var endTime:String? = null

    /**
     * Backing list handed to the adapter. It is cleared and refilled only on a status-200
     * response, so on any other outcome it keeps the previous range's records.
     */
    private var recordsList = mutableListOf<DataDTO>()

    //1 近一周 2 近一月 3 近半年 4 近一年
    private var type = 1

    val TAG = "StepCountingStatistics"

    /**
     * Runs once when the dialog is constructed, so the first (one-week) query is sent before the
     * dialog is shown.
     */
    init {

        // Must come before `initView`, because every `findViewById` there searches this layout.
        setContentView(R.layout.dialog_step_counting_statistics)
        val win = window
        val lp = win!!.attributes
        lp.gravity = Gravity.CENTER
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        win.attributes = lp

        // EventBus throws if the same subscriber is registered twice, hence the guard.
        // Registration also needs at least one `@Subscribe` method, which `onReceiveMsg` supplies.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        initView()
    }

    private fun initView(){
        iv_back = findViewById(R.id.iv_back)
        tv_weak = findViewById(R.id.tv_weak)
        tv_month = findViewById(R.id.tv_month)
        tv_month6 = findViewById(R.id.tv_month6)
        tv_year = findViewById(R.id.tv_year)

        iv_stepCountBg1 = findViewById(R.id.iv_stepCountBg1)
        tv_stepCounts = findViewById(R.id.tv_stepCounts)
        tv_averageStepCount = findViewById(R.id.tv_averageStepCount)
        tv_totalDistance = findViewById(R.id.tv_totalDistance)
        tv_goalCompletionRate = findViewById(R.id.tv_goalCompletionRate)

        rv_sportRecords = findViewById(R.id.rv_sportRecords)

        // Starts with an empty list; rows appear only after `getSportRecord` calls `updateList`.
        adapter = StepCountingStatisticsInfoAdapter(context, mutableListOf<DataDTO>())
        rv_sportRecords?.layoutManager = LinearLayoutManager(context)
        rv_sportRecords?.adapter = adapter

        iv_back?.setOnClickListener(this)
        tv_weak?.setOnClickListener(this)
        tv_month?.setOnClickListener(this)
        tv_month6?.setOnClickListener(this)
        tv_year?.setOnClickListener(this)

        // The `!!` makes a layout without these ids fail here with a NullPointerException.
        Glide.with(context).load(R.drawable.iv_back).into(iv_back!!)
        Glide.with(context).load(R.drawable.iv_step_count_bg1).into(iv_stepCountBg1!!)

        // `type` is still 1 at this point, so the initial load selects the one-week tab.
        showStepCount()
        addRecordInfo()
    }

    //查询运动步数列表
    private fun queryStepByPage(){
        val param = QueryStepByPage()
        param.deviceId = AppMemoryCache.deviceId
        param.startTime = startTime
        param.endTime = endTime
        param.patientId = AppMemoryCache.patientId
        LogUtils.i("----", "--" + Gson().toJson(param))
        // Both requests build a fresh service from the manager's Retrofit instance; the `!!`
        // throws if `getInstances` or `initRetrofitRxJava` yields null.
        val retrofit = NetWorkManager.getInstances()?.initRetrofitRxJava()
        val observable = retrofit!!.create(NetWorkService::class.java).queryStepByPage(AppMemoryCache.token,param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Work runs on the IO scheduler, and this callback runs on the main thread, so it may
        // touch views directly.
        observable.subscribe({
            page ->
            val gson = Gson().toJson(page)
            LogUtils.e("queryStepByPage", gson)
            if (gson.contentEquals("timeout")) {
                EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
            } else {
                // Only a status of 200 with non-null data and a non-empty list updates the
                // summary. Otherwise a toast is posted and the figures from the previous range
                // stay on screen.
                if (page.status == 200 && page.data != null) {
                    val data: List<ListDTO> = page.data.list
                    if (data.isNotEmpty()) {
                        // The non-empty check above is what keeps the divisions by `list.size` in
                        // `dealInfo` from dividing by zero.
                        dealInfo(page.data.list)
                    } else {
                        EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "未查询到指定日期的数据"))
                    }
                } else {
                    // A failed status with a null message posts nothing, so the user sees no
                    // feedback in that case.
                    page.message?.let {
                        s ->
                        EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast,
                            s
                        ))
                    }
                }
            }
        }) { e ->
            e.localizedMessage?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
            e.localizedMessage?.let { LogUtils.e("queryStepByPage", it) }
        }
    }

    //查询运动记录
    private fun getSportRecord(){
        val param = QuerySportRecordInfo()
        param.deviceId = AppMemoryCache.deviceId
        param.patientId = AppMemoryCache.patientId
        param.sportType = null
        param.startTime = startTime
        param.endTime = endTime
        LogUtils.i("----", "--" + Gson().toJson(param))
        val retrofit = NetWorkManager.getInstances()?.initRetrofitRxJava()
        val observable = retrofit!!.create(NetWorkService::class.java).querySportRecord(AppMemoryCache.token,param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({
            info ->
            val gson = Gson().toJson(info)
            LogUtils.e("querySportRecord", gson)

            val timeOut = gson.contentEquals("timeout")
            if (timeOut) {
                EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
            } else {
                if (info.status == 200) {
                    // The list is cleared only inside the status-200 branch; a 200 with null data
                    // empties the list and the adapter.
                    recordsList.clear()
                    if (info.data != null) {
                        recordsList.addAll(info.data!!)
                    }
                } else {
                    info.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                }
            }
            LogUtils.e("querySportRecord","recordsList.size--" + recordsList.size)
            // Called on every non-error outcome, including timeout and non-200, in which case it
            // re-sends the unchanged list.
            adapter.updateList(recordsList)

        }) { t ->
            t.localizedMessage?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
            t.localizedMessage?.let { LogUtils.e("querySportRecordT", it) }
        }
    }

    /**
     * Sums steps and distance over all entries and counts the entries that met their target. The
     * average is then the total divided by the entry count, rounded half up by `roundToInt`.
     * Example: steps 4000, 6000, 8000 with target 6000 each give total 18000, average 6000, and 2
     * goals met, so the rate is 66.7%. The caller must pass a non-empty list.
     */
    private fun dealInfo(list: List<ListDTO>){
        //计步
        var stepCount = 0
        //步行距离
        var distanceInfo = 0.0
        //达成率
        var goalCount = 0
        LogUtils.e(TAG,"")
        for (info in list){
            // A null step or distance counts as 0 toward the totals.
            stepCount += info.step ?: 0
            distanceInfo += info.distance ?: 0.0
            val step = info.step ?: 0
            val targetStep = info.targetStep ?: 0
            // A null target becomes 0, so such an entry always counts as achieved, even with 0
            // steps.
            if(step >= targetStep){
                goalCount++
            }
        }

        //平均计步
        val averageStepCount = (stepCount.toDouble() / list.size).roundToInt()

        tv_stepCounts?.text = stepCount.toString()
        tv_averageStepCount?.text = "$averageStepCount"
        // `String.format` uses the default locale, so the decimal separator can be a comma.
        tv_totalDistance?.text = String.format("%.2f", distanceInfo)

        // The `%%` emits a literal percent sign after the one-decimal rate.
        tv_goalCompletionRate?.text = String.format("%.1f%%", (goalCount.toDouble() / list.size) * 100)

    }


    private fun showStepCount(){
        //近一周  近一月 近半年 近一年
        tv_weak?.setBackgroundResource(0)
        // Every tab is reset to the unselected look first, so only the tab matched below ends up
        // highlighted.
        tv_month?.setBackgroundResource(0)
        tv_month6?.setBackgroundResource(0)
        tv_year?.setBackgroundResource(0)
        tv_weak?.setTextColor(ContextCompat.getColor(context, R.color.wordColor1))
        tv_month?.setTextColor(ContextCompat.getColor(context, R.color.wordColor1))
        tv_month6?.setTextColor(ContextCompat.getColor(context, R.color.wordColor1))
        tv_year?.setTextColor(ContextCompat.getColor(context, R.color.wordColor1))

        // The end bound is taken fresh on every tab change, so switching ranges also moves the end
        // to the current date.
        endTime = DateUtils.getDate1()
        // A `type` outside 1..4 leaves every tab unselected and keeps the previous `startTime`.
        when (type) {
            1 -> {
                tv_weak?.setBackgroundResource(R.drawable.btn_select)
                tv_weak?.setTextColor(ContextCompat.getColor(context, R.color.white))
                startTime = getDateStr(1)
            }
            2 -> {
                tv_month?.setBackgroundResource(R.drawable.btn_select)
                tv_month?.setTextColor(ContextCompat.getColor(context, R.color.white))
                startTime = getDateStr(2)
            }
            3 -> {
                tv_month6?.setBackgroundResource(R.drawable.btn_select)
                tv_month6?.setTextColor(ContextCompat.getColor(context, R.color.white))
                startTime = getDateStr(3)
            }
            4 -> {
                tv_year?.setBackgroundResource(R.drawable.btn_select)
                tv_year?.setTextColor(ContextCompat.getColor(context, R.color.white))
                startTime = getDateStr(4)
            }
        }
        // Both calls run concurrently and read the fields just set, so the order of their
        // responses is not fixed.
        queryStepByPage()
        getSportRecord()
    }

    //获取起始时间
    fun getDateStr(type: Int): String {
        // The pattern matches the `startTime` format the requests send.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val calendar = Calendar.getInstance()
        // `Calendar.add` clamps to the shorter month, so going back one month from a 31st lands on
        // that month's last day. A `type` outside 1..4 returns today's date.
        when (type) {
            1 -> {
                // 近一周
                calendar.add(Calendar.WEEK_OF_YEAR, -1)
            }
            2 -> {
                // 近一月
                calendar.add(Calendar.MONTH, -1)
            }
            3 -> {
                // 近半年
                calendar.add(Calendar.MONTH, -6)
            }
            4 -> {
                // 近一年
                calendar.add(Calendar.YEAR, -1)
            }
        }
        // The time of day is dropped; only the date part reaches the request.
        return dateFormat.format(calendar.time)
    }

    /**
     * Each range tab stores its code in `type` and reloads both the summary and the record list.
     * The back icon cancels the dialog.
     */
    override fun onClick(v: View) {
        when(v.id){
            R.id.iv_back -> {
                cancel()
            }

            R.id.tv_weak -> {
                type = 1
                showStepCount()
            }
            R.id.tv_month -> {
                type = 2
                showStepCount()
            }
            R.id.tv_month6 -> {
                type = 3
                showStepCount()
            }
            R.id.tv_year -> {
                type = 4
                showStepCount()
            }
        }
    }

    private fun addRecordInfo(){
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage){
        message.type
    }

    /**
     * Unregistering here stops event delivery to a dialog that is no longer visible. The
     * `isRegistered` check avoids an error when `onStop` runs more than once.
     */
    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

}
