/*
 * Shows a Monday-first month grid of menstrual-cycle marks for the bound device, and lets the user
 * change the shown month and open cycle settings. After the view is built, initView draws the
 * current month straight away. Then, if a device id is cached, queryWomenHealthRecord fetches the
 * stored cycle settings. calculateAllCycleMark and addCycleDate turn the last period start, period
 * length and cycle length into date-keyed marks in markDateMap, and refreshMonthCalendar reads
 * that map to build the cell list handed to the adapter. The map, the three cycle fields and
 * currentShowCalendar are shared state, and initView must run before any redraw because the
 * adapter is lateinit and the shown calendar starts null. EventBus stays registered for the view's
 * lifetime, so a settings-finished event reloads the record.
 */
package com.example.watch.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.adapter.CalendarAdapter
import com.example.watch.bean.CalendarDayBean
import com.example.watch.bean.WomenHealthSetting
import com.example.watch.dialog.DateWheelDialog
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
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
 * Also acts as the click listener for the back icon, the month selector and the settings entry,
 * and dispatches on view id in onClick.
 */
class NXJKFragment : Fragment(), View.OnClickListener {
    private var TAG = "NXJKFragment"
    private var tv_set: TextView? = null
    private var iv_back: ImageView? = null
    private var tv_month: TextView? = null
    private var tv_selectDate: TextView? = null
    private var rv_calendar: RecyclerView? = null

    // 适配器实例
    private lateinit var adapter: CalendarAdapter

    // 当前展示对应的日历(年月)
    private var currentShowCalendar: Calendar? = null

    // 日期工具类：yyyy-年 MM-月 dd-日
    private val sdfServer = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    // 存储所有标记日期（经期+排卵日+易孕期）
    private val markDateMap = hashMapOf<String, CalendarDayBean.DateType>()

    // 当前展示的年月
    private var monthNow = ""

    //最后一次经期的起始日期
    private var lastPeriodStartDate: String? = null

    //经期持续天数
    private var periodLength = 0

    //周期长度
    private var cycleLength = 0

    //滚轮选择弹窗
    private var dateWheelDialog: DateWheelDialog? = null

    // 滑动返回布局
    private var swipeBackLayout: SwipeBackLayout? = null

    /**
     * Inflates the layout and hooks the fragment into the swipe-back container; view lookups and
     * data loading wait until onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_n_x_j_k, container, false)
        // 绑定滑动返回布局
        swipeBackLayout = view.findViewById(R.id.swipe_layout)
        swipeBackLayout?.attachFragment(this) // 绑定Fragment
        // 设置滑动特性
        swipeBackLayout?.setEdgeSize(100) // 边缘滑动区域大小
        swipeBackLayout?.setEnableSwipe(true) // 启用滑动返回
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws if a subscriber registers twice, so the check avoids registering again
        // while still registered.
        if (!EventBus.getDefault().isRegistered(this)) { // 判断是否注册
            EventBus.getDefault().register(this)
        }
        initView(view)
    }

    private fun initView(view: View) {
        iv_back = view.findViewById(R.id.iv_back)
        tv_month = view.findViewById(R.id.tv_month)
        tv_selectDate = view.findViewById(R.id.tv_selectDate)
        rv_calendar = view.findViewById(R.id.rv_calendar)
        tv_set = view.findViewById(R.id.tv_set)
        // The non-null assertion needs the layout to contain R.id.iv_back; Glide binds the back
        // drawable to that view.
        val requestBuilder: RequestBuilder<Drawable> = Glide.with(requireActivity()).load(R.drawable.iv_back)
        requestBuilder.into(iv_back!!)

        // 初始化日历宫格适配器
        adapter = CalendarAdapter(requireActivity(), mutableListOf())
        rv_calendar?.adapter = adapter
        // 延迟设置7列网格布局
        rv_calendar?.post {
            rv_calendar?.layoutManager = GridLayoutManager(requireActivity(), 7)
            LogUtils.e("RV_POST", "设置GridLayoutManager")
        }


        // 初始化：展示当前月份
        currentShowCalendar = Calendar.getInstance()
        // 点击事件
        iv_back?.setOnClickListener(this)
        tv_selectDate?.setOnClickListener(this)
        tv_set?.setOnClickListener(this)
        // 刷新月份
        refreshMonthCalendar()
        // 数据请求，查询女性存储记录
        if (!TextUtils.isEmpty(AppMemoryCache.deviceId)) { // 已绑定
            // Without a cached device id no request is made, so every day of the shown month stays
            // SAFE except today.
            queryWomenHealthRecord()
        }
    }

    /**
     * 查询女性存储记录
     */
    private fun queryWomenHealthRecord() {
        // The request runs on the IO scheduler and both callbacks run on the main thread, where
        // they touch the views and markDateMap directly.
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!
            .create(NetWorkService::class.java)
            .queryWomenHealthSetting(AppMemoryCache.token, AppMemoryCache.patientId, AppMemoryCache.deviceId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ womenHealthRecord: WomenHealthSetting ->
                val result = Gson().toJson(womenHealthRecord)
                LogUtils.e("womenHealthRecord", result)
                if (result.contentEquals("timeout")) {
                    EventBus.getDefault().post(
                        EventMessage(
                            EventBusDefault.error_toast,
                            "网络连接超时"
                        )
                    )
                } else {
                    // The map is cleared before the status check, so a non-200 reply or a null
                    // data field leaves the grid with no marks.
                    markDateMap.clear()
                    if (womenHealthRecord.status == 200) {
                        // 展示月历
                        val record = womenHealthRecord.data
                        if (record != null) {
                            lastPeriodStartDate = record.lastPeriodStartDate
                            // A missing length becomes 0, which makes calculateAllCycleMark return
                            // without adding any marks.
                            periodLength = record.periodLength ?: 0
                            cycleLength = record.cycleLength ?: 0
                            // 计算全量历史+预测周期标记
                            calculateAllCycleMark()
                        }
                    } else {
                        womenHealthRecord.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                    }
                }
                // Redraws in every success case, status errors included, so the grid shows the
                // cleared or recomputed map.
                refreshMonthCalendar()
            }) { throwable: Throwable ->
                markDateMap.clear()
                refreshMonthCalendar()
                throwable.localizedMessage?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                throwable.localizedMessage?.let { LogUtils.e("womenHealthRecord", it) }
            }
    }

    /**
     * 核心算法：计算历史+未来周期
     * 以最后一次经期为基准，往前/往后各推10个周期
     */
    private fun calculateAllCycleMark() {
        // 清空原有数据，避免重复叠加
        markDateMap.clear()
        // Without a start date, or with a non-positive length, no cycle can be projected, so the
        // map stays empty.
        if (TextUtils.isEmpty(lastPeriodStartDate) || periodLength <= 0 || cycleLength <= 0) {
            return
        }

        // 最后一次经期起始日
        val lastPeriodStartCal = Calendar.getInstance().apply {
            // The stored start date is read with the yyyy-MM-dd pattern of sdfServer.
            time = sdfServer.parse(lastPeriodStartDate)
        }

        // 1.计算【未来周期】：从最后一次经期，往后推10个周期
        var futurePeriodStartCal = lastPeriodStartCal.clone() as Calendar
        // The first pass uses the last start itself, so this loop marks that cycle plus the next
        // nine. These marks are written before the past loop runs, so where cycles overlap, the
        // future cycle's marks win.
        for (i in 0 until 10) {
            addCycleDate(futurePeriodStartCal)
            futurePeriodStartCal.add(Calendar.DAY_OF_MONTH, cycleLength) // 推下一个周期
        }

        // 2.计算【历史周期】：从最后一次经期，往前推10个周期
        var pastPeriodStartCal = lastPeriodStartCal.clone() as Calendar
        for (i in 0 until 10) {
            // Here the step comes before the marking, so the ten past cycles leave out the last
            // cycle already marked above. That makes 21 cycles in all; with a 28-day cycle the
            // earliest start is 280 days back.
            pastPeriodStartCal.add(Calendar.DAY_OF_MONTH, -cycleLength) // 往前推周期
            addCycleDate(pastPeriodStartCal)
        }
    }

    /**
     * 在同一个周期内，添加：经期、排卵日、易孕期（已标记的日期不覆盖）
     */
    private fun addCycleDate(periodStartCal: Calendar) {
        // 1.生理期标记（起始+总天数）
        val periodEndCal = periodStartCal.clone() as Calendar
        // The period covers periodLength days counting the start: a start on Jan 1 with length 5
        // marks Jan 1 through Jan 5.
        periodEndCal.add(Calendar.DAY_OF_MONTH, periodLength - 1)
        var tempCal = periodStartCal.clone() as Calendar
        while (!tempCal.after(periodEndCal)) {
            val key = getDateKey(tempCal)
            // The first write wins, so a day already marked by this cycle or an earlier one keeps
            // its type.
            if (!markDateMap.containsKey(key)) {
                markDateMap[key] = CalendarDayBean.DateType.PERIOD
            }
            tempCal.add(Calendar.DAY_OF_MONTH, 1)
        }

        // 2.排卵日标记（经期起始 + 周期天数 - 14）
        val ovulationDayCal = periodStartCal.clone() as Calendar
        // Ovulation is the start plus cycleLength minus 14: a 28-day cycle starting Jan 1 goes to
        // Jan 29 and then back to Jan 15.
        ovulationDayCal.add(Calendar.DAY_OF_MONTH, cycleLength)
        ovulationDayCal.add(Calendar.DAY_OF_MONTH, -14) // 减14天是排卵日
        val ovulationKey = getDateKey(ovulationDayCal)
        if (!markDateMap.containsKey(ovulationKey)) {
            markDateMap[ovulationKey] = CalendarDayBean.DateType.OVULATION_DAY
        }

        // 3.易孕期标记（排卵日前5天 ~ 排卵日后1天）
        // 只标记，不覆盖经期/排卵日
        val fertileStartCal = ovulationDayCal.clone() as Calendar
        // The fertile window runs from five days before ovulation to one day after, seven days in
        // all, for example Jan 10 to Jan 16. The ovulation day is already in the map, so it stays
        // OVULATION_DAY.
        fertileStartCal.add(Calendar.DAY_OF_MONTH, -5) // 排卵日前5天
        val fertileEndCal = ovulationDayCal.clone() as Calendar // 排卵日后1天
        fertileEndCal.add(Calendar.DAY_OF_MONTH, 1)

        tempCal = fertileStartCal.clone() as Calendar
        while (!tempCal.after(fertileEndCal)) {
            val key = getDateKey(tempCal)
            // 核心规则：不覆盖生理期 + 不覆盖排卵日，只标记空白日=易孕期
            if (!markDateMap.containsKey(key) && !markDateMap.containsKey(key)) {
                markDateMap[key] = CalendarDayBean.DateType.FERTILE
            }
            tempCal.add(Calendar.DAY_OF_MONTH, 1)
        }
    }

    /**
     * 刷新月份，生成当前月的日期宫格
     * 仅保留：生理期、排卵日、易孕期、普通安全期、今日高亮
     */
    private fun refreshMonthCalendar() {
        // Builds a list of whole weeks: the last days of the previous month, every day of the
        // shown month, then the first days of the next month.
        val list = mutableListOf<CalendarDayBean>()
        val year = currentShowCalendar!!.get(Calendar.YEAR)
        val month = currentShowCalendar!!.get(Calendar.MONTH)
        monthNow = "${year}-${month + 1}"
        tv_month?.text = "${year}年${month + 1}月"

        // The first of the shown month, used for its weekday and its length; month is zero-based,
        // as in Calendar.
        val calendar = Calendar.getInstance().apply {
            set(year, month, 1)
        }

        // 星期适配：天=6，一=0，二=1...
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // Converts Calendar's Sunday=1..Saturday=7 into the number of cells before day 1 in a
        // Monday-first row. A month starting on Wednesday (4) gets 2, one starting on Monday gets
        // 0, and one starting on Sunday gets 6.
        val preEmptyCount = if (dayOfWeek == Calendar.SUNDAY) 6 else dayOfWeek - 2

        // 上个月空位+占位日期
        val preCalendar = calendar.clone() as Calendar
        preCalendar.add(Calendar.MONTH, -1)
        val preMonthDays = preCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Counting i down gives the days in ascending order: with 30 days in the previous month
        // and 2 leading cells, days 29 and 30 are added.
        for (i in preEmptyCount downTo 1) {
            list.add(
                CalendarDayBean().apply {
                    this.year = preCalendar.get(Calendar.YEAR)
                    this.month = preCalendar.get(Calendar.MONTH)
                    this.day = preMonthDays - i + 1
                    this.isCurrentMonth = false
                    // Filler cells are always NORMAL and never look in markDateMap.
                    this.dateType = CalendarDayBean.DateType.NORMAL
                }
            )
        }

        // 当月真实日期 + 核心优先级：今日 > 图例 > 普通安全期
        val curMonthMaxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        val todayCal = Calendar.getInstance()
        for (day in 1..curMonthMaxDay) {
            list.add(
                CalendarDayBean().apply {
                    this.year = year
                    this.month = month
                    this.day = day
                    this.isCurrentMonth = true
                    // The key uses a one-based month to match the Calendar overload of getDateKey
                    // used when marking.
                    val dateKey = getDateKey(year, month + 1, day)
                    // Today wins over any cycle mark, then a stored mark applies, and any other
                    // day is SAFE.
                    this.dateType = when {
                        // 1. 第一优先级：今日
                        isSameDay(todayCal, year, month, day) -> CalendarDayBean.DateType.TODAY
                        // 2. 图例类型：经期/排卵日/易孕期
                        markDateMap.containsKey(dateKey) -> markDateMap[dateKey]
                        // 3. 默认：普通安全期
                        else -> CalendarDayBean.DateType.SAFE
                    }
                }
            )
        }

        // 补齐空位，使总数为7的倍数
        val totalCount = list.size
        // Pads the last row: 2 leading cells plus 31 days gives 33, and 33 % 7 = 5, so 2 cells
        // from the next month are added.
        val needEmpty = if (totalCount % 7 == 0) 0 else 7 - totalCount % 7
        if (needEmpty > 0) {
            val nextCalendar = calendar.clone() as Calendar
            nextCalendar.add(Calendar.MONTH, 1)
            for (day in 1..needEmpty) {
                list.add(
                    CalendarDayBean().apply {
                        this.year = nextCalendar.get(Calendar.YEAR)
                        this.month = nextCalendar.get(Calendar.MONTH)
                        this.day = day
                        this.isCurrentMonth = false
                        this.dateType = CalendarDayBean.DateType.NORMAL
                    }
                )
            }
        }

        // The adapter is lateinit, so this call needs initView to have run first.
        adapter.setData(list)
    }

    /**
     * 判断是否是今日
     */
    private fun isSameDay(todayCal: Calendar, year: Int, month: Int, day: Int): Boolean {
        // The month here is zero-based and is compared directly with Calendar.MONTH.
        return todayCal.get(Calendar.YEAR) == year
                && todayCal.get(Calendar.MONTH) == month
                && todayCal.get(Calendar.DAY_OF_MONTH) == day
    }

    /**
     * 生成日期唯一 Key（年-月-日）
     */
    private fun getDateKey(year: Int, month: Int, day: Int): String {
        // Expects a one-based month and does not zero-pad, so (2024, 3, 5) gives "2024-3-5". Both
        // overloads must produce the same text, or lookups in markDateMap will not match.
        return "$year-$month-$day"
    }

    /**
     * Adds 1 to Calendar's zero-based month so the keys match the overload above.
     */
    private fun getDateKey(calendar: Calendar): String {
        return "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${
            calendar.get(
                Calendar.DAY_OF_MONTH
            )
        }"
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.iv_back) {
            val fragmentManager = parentFragmentManager
            var canPopBackStack = false
            // Pops only when the parent manager has back-stack entries; executePendingTransactions
            // runs the pop at once, and its result is only logged.
            if (fragmentManager.backStackEntryCount > 0) {
                fragmentManager.popBackStack()
                canPopBackStack = fragmentManager.executePendingTransactions()
            }
            LogUtils.e(TAG, "back--$canPopBackStack")
        } else if (id == R.id.tv_selectDate) {
            // 弹出选择弹窗
            val cal = Calendar.getInstance()
            // The wheel opens on today's date, not on the month currently shown.
            val dialog = DateWheelDialog(
                requireActivity(),
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH),
                { year, month, _ ->
                    currentShowCalendar!!.set(year, month - 1, 1);
                    // The callback's month is one-based and its day is ignored; the shown calendar
                    // moves to the first of the chosen month before the redraw.
                    refreshMonthCalendar()
                }
            )
            dateWheelDialog = dialog
            dialog.show()
        } else if (id == R.id.tv_set) { // 女性健康配置
            // 校验是否已绑定设备
            if (TextUtils.isEmpty(AppMemoryCache.deviceId)) {
                // Settings are blocked until a device is bound, and the reason is posted as a
                // toast event.
                EventBus.getDefault()
                    .post(EventMessage(EventBusDefault.error_toast, "请先绑定设备"))
                return
            }

            // 跳转周期设置页面
            FragmentNavigator.navigateTo(
                CycleSettingFragment::class.java,
                "TAG_CycleSetting",
                true
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(eventMessage: EventMessage) { // 接收eventBus事件分发
        when (eventMessage.type) {
            // This event reloads the record so the marks are recomputed; other event types are
            // ignored.
            EventBusDefault.nxjk_setting_finish -> queryWomenHealthRecord()
        }
    }

    /**
     * Dismisses any open wheel dialog and unregisters from EventBus, undoing the registration made
     * in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // 关闭弹窗
        dateWheelDialog?.dismiss()
        dateWheelDialog = null
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
