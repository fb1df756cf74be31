/*
 * Shows a sport-records screen for one of five exercise types, with a tab row, a best-record
 * summary and a scrolling list of records. The initial type comes from the fragment arguments in
 * onCreate. Building the view binds the widgets and wires every click to onClick, then calls
 * showTypeInfo, which highlights the tab for the current type and starts getSportRecord. A
 * successful response refills recordsList, showBestInfo writes the fastest-pace record into the
 * summary, and the adapter receives the same list. Tab clicks change `type` and rerun that chain,
 * a refresh event reruns only the fetch, and onDestroyView unregisters from EventBus and drops the
 * view references.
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

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.adapter.StepCountingStatisticsInfoAdapter
import com.example.watch.bean.QuerySportRecordInfo
import com.example.watch.bean.SportRecordsInfo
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

/**
 * One onClick handles every clickable view by comparing view ids, so a new button needs both a
 * setOnClickListener call in initView and a branch there.
 */
class SportRecordsFragment : Fragment(), View.OnClickListener {
    private var swipeBackLayout: SwipeBackLayout? = null
    private var iv_back: ImageView? = null
    private var iv_toSportSetting: ImageView? = null
    private var tv_running: TextView? = null
    private var tv_powerWalking: TextView? = null
    private var tv_cycling: TextView? = null
    private var tv_hiking: TextView? = null
    private var tv_indoorRunning: TextView? = null

    private var iv_sportRecordsTip1: ImageView? = null
    private var tv_totalDistance: TextView? = null
    private var tv_totalDistanceUnit: TextView? = null
    private var tv_totalDistanceTitle: TextView? = null
    private var tv_pace: TextView? = null
    private var tv_duration: TextView? = null
    private var tv_calorie: TextView? = null

    private var iv_toExercise: ImageView? = null
    private var tv_toExercise: TextView? = null

    private var rv_sportRecords: RecyclerView? = null
    private var TAG = "SportRecordsFragment"
    /**
     * Holds the records of the last successful response. It is cleared and refilled only on status
     * 200, read by showBestInfo, and handed to the adapter after every response.
     */
    private var recordsList: MutableList<SportRecordsInfo.DataDTO> = mutableListOf()
    private var adapter: StepCountingStatisticsInfoAdapter? = null
    /**
     * Values 1 to 5 stand for outdoor run, power walk, cycling, hiking and indoor run, following
     * the branch comments below. The value is sent as sportType and survives view recreation.
     */
    private var type = 1
    /**
     * These five display strings are reset and overwritten on each showBestInfo call. They are
     * kept as fields only to carry values into the views.
     */
    private var pace = "0′0″"
    private var duration = "00:00:00"
    private var calorie = "0.0"
    private var totalDistance = "0.0"
    private var totalDistanceTitle = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 when the key is absent. Type 0 matches no branch in showTypeInfo,
            // so no tab is highlighted, but a query is still sent with sportType 0.
            type = it.getInt("type")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_sport_records, container, false)
        swipeBackLayout = view.findViewById(R.id.swipe_layout)
        // 关键步骤：绑定到当前 Fragment
        swipeBackLayout?.attachFragment(this)
        // 可选：自定义配置（示例：设置边缘宽度）
        swipeBackLayout?.setEdgeSize(100) // 边缘识别宽度
        swipeBackLayout?.setEnableSwipe(true) // 启用滑动
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // EventBus throws when the same subscriber registers twice. The check keeps a rebuilt view
        // from failing if an earlier registration was not removed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun initView(view: View) {
        iv_back = view.findViewById(R.id.iv_back)
        iv_toSportSetting = view.findViewById(R.id.iv_toSportSetting)
        tv_running = view.findViewById(R.id.tv_running)
        tv_powerWalking = view.findViewById(R.id.tv_powerWalking)
        tv_cycling = view.findViewById(R.id.tv_cycling)
        tv_hiking = view.findViewById(R.id.tv_hiking)
        tv_indoorRunning = view.findViewById(R.id.tv_indoorRunning)
        iv_sportRecordsTip1 = view.findViewById(R.id.iv_sportRecordsTip1)
        tv_totalDistance = view.findViewById(R.id.tv_totalDistance)
        tv_totalDistanceUnit = view.findViewById(R.id.tv_totalDistanceUnit)
        tv_totalDistanceTitle = view.findViewById(R.id.tv_totalDistanceTitle)
        tv_pace = view.findViewById(R.id.tv_pace)
        tv_duration = view.findViewById(R.id.tv_duration)
        tv_calorie = view.findViewById(R.id.tv_calorie)
        iv_toExercise = view.findViewById(R.id.iv_toExercise)
        tv_toExercise = view.findViewById(R.id.tv_toExercise)
        rv_sportRecords = view.findViewById(R.id.rv_sportRecords)
        // The adapter starts empty and is filled only through updateList in the getSportRecord
        // callback.
        adapter = StepCountingStatisticsInfoAdapter(requireContext(), ArrayList())
        rv_sportRecords?.layoutManager = LinearLayoutManager(requireContext())
        rv_sportRecords?.adapter = adapter

        iv_back?.setOnClickListener(this)
        iv_toSportSetting?.setOnClickListener(this)
        tv_running?.setOnClickListener(this)
        tv_powerWalking?.setOnClickListener(this)
        tv_cycling?.setOnClickListener(this)
        tv_hiking?.setOnClickListener(this)
        tv_indoorRunning?.setOnClickListener(this)
        tv_toExercise?.setOnClickListener(this)

        // The `!!` assumes the layout contains these ids; a missing view throws here.
        Glide.with(requireActivity()).load(R.drawable.iv_back).into(iv_back!!)
        Glide.with(requireActivity()).load(R.drawable.iv_to_sport_settings_tip)
            .into(iv_toSportSetting!!)
        // showTypeInfo both styles the tabs and starts the first network request, so a fetch
        // begins as soon as the view is built.
        showTypeInfo()
    }

    /**
     * 刷新运动类型界面数据
     */
    private fun showTypeInfo() {
        // All five tabs are reset to the unselected look first (resource 0 removes the
        // background), so after any switch exactly one tab is highlighted when the type is 1 to 5.
        tv_running?.setBackgroundResource(0)
        tv_running?.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.wordColor1
            )
        )
        tv_powerWalking?.setBackgroundResource(0)
        tv_powerWalking?.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.wordColor1
            )
        )
        tv_cycling?.setBackgroundResource(0)
        tv_cycling?.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.wordColor1
            )
        )
        tv_hiking?.setBackgroundResource(0)
        tv_hiking?.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.wordColor1
            )
        )
        tv_indoorRunning?.setBackgroundResource(0)
        tv_indoorRunning?.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.wordColor1
            )
        )
        // Each branch swaps the banner image and the go-exercise image and highlights its tab. A
        // type outside 1 to 5 leaves all tabs plain and both images as they were.
        when (type) {
            1 -> {
                Glide.with(this).load(R.drawable.iv_step_count_bg1).into(iv_sportRecordsTip1!!)
                Glide.with(this).load(R.drawable.iv_to_running_tip).into(iv_toExercise!!)
                //户外跑
                tv_running?.setBackgroundResource(R.drawable.btn_select)
                tv_running?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
            }

            2 -> {
                //健步走
                Glide.with(this).load(R.drawable.iv_sport_records_jz_tip)
                    .into(iv_sportRecordsTip1!!)
                Glide.with(this).load(R.drawable.iv_to_power_walking_tip).into(iv_toExercise!!)
                tv_powerWalking?.setBackgroundResource(R.drawable.btn_select)
                tv_powerWalking?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
            }

            3 -> {
                //骑行
                Glide.with(this).load(R.drawable.iv_sport_records_qx_tip)
                    .into(iv_sportRecordsTip1!!)
                Glide.with(this).load(R.drawable.iv_to_cycling_tip).into(iv_toExercise!!)
                tv_cycling?.setBackgroundResource(R.drawable.btn_select)
                tv_cycling?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
            }

            4 -> {
                //爬山
                Glide.with(this).load(R.drawable.iv_sport_records_ps_tip)
                    .into(iv_sportRecordsTip1!!)
                Glide.with(this).load(R.drawable.iv_to_hiking_tip).into(iv_toExercise!!)
                tv_hiking?.setBackgroundResource(R.drawable.btn_select)
                tv_hiking?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
            }

            5 -> {
                //室内跑
                Glide.with(this).load(R.drawable.iv_sport_records_snp_tip)
                    .into(iv_sportRecordsTip1!!)
                Glide.with(this).load(R.drawable.iv_to_indoor_running_tip).into(iv_toExercise!!)
                tv_indoorRunning?.setBackgroundResource(R.drawable.btn_select)
                tv_indoorRunning?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
            }
        }
        // Because the fetch is called here, every tab click, including a click on the tab that is
        // already selected, sends a new request.
        getSportRecord()

    }

    /**
     * 获取运动记录
     */
    private fun getSportRecord() {
        val info =
            QuerySportRecordInfo()
        // The query uses the ids cached in AppMemoryCache, an empty startTime, and
        // DateUtils.getDate1() as endTime.
        info.deviceId = AppMemoryCache.deviceId
        info.patientId = AppMemoryCache.patientId
        info.sportType = type
        info.startTime = ""
        info.endTime = DateUtils.getDate1()
        Log.i("----", "--" + Gson().toJson(info))
        // The request runs on the io scheduler and the result is observed on the main thread, so
        // the callback can touch views. Errors go to the second argument of subscribe.
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!
            .create(NetWorkService::class.java).querySportRecord(AppMemoryCache.token, info)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ recordsInfo: SportRecordsInfo ->
                val json = Gson().toJson(recordsInfo)
                LogUtils.e("querySportRecord", json)
                if (json.contentEquals("timeout")) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                } else if (recordsInfo.status == 200) {
                    // The list is cleared only on success. On a non-200 status it keeps its
                    // earlier contents, and the adapter update below passes those again.
                    recordsList.clear()
                    if (recordsInfo.data != null) {
                        recordsList.addAll(recordsInfo.data!!)
                    }
                    // The summary is recomputed only on success. After a failure the summary views
                    // keep their previous values.
                    showBestInfo()
                } else {
                    // A null message posts nothing, so a failed status can pass without a toast.
                    recordsInfo.message?.let {
                        EventBus.getDefault().post(
                            EventMessage(
                                EventBusDefault.error_toast,
                                it
                            )
                        )
                    }
                }
                // This runs after every branch. adapter is null once onDestroyView has run, which
                // the null check guards against.
                if (adapter != null)
                    adapter?.updateList(recordsList)
            }, SportRecordsFragmentGetSportRecordClosure2)
    }

    /**
     * 将 "分′秒″" 格式的配速字符串转换为总秒数 (Double)
     * 例如 "7′28″" -> 448.0
     * 解析失败或无效则返回 Double.POSITIVE_INFINITY (正无穷)
     */
    private fun parsePaceToSeconds(paceStr: String?): Double {
        // A blank value or "--" counts as having no pace. Infinity makes such records lose to any
        // parsed pace in the minimum search.
        if (paceStr.isNullOrBlank() || paceStr == "--") return Double.POSITIVE_INFINITY

        return try {
            val minutesStr = paceStr.substringBefore("′")
            // Example: for "7′28″", minutesStr is "7" and secondsStr is "28", giving 7*60+28 =
            // 448.0.
            val secondsStr = paceStr.substringAfter("′").substringBefore("″")

            val minutes = minutesStr.toInt()
            // toInt throws NumberFormatException on parts like "7.5" or " 7". The catch turns that
            // into infinity instead of a crash.
            val seconds = secondsStr.toInt()
            (minutes * 60 + seconds).toDouble()
        } catch (e: Exception) {
            // 格式异常视为无效数据
            Double.POSITIVE_INFINITY
        }
    }

    /**
     * Every summary field is reset first, so an empty list or a best record without a distance
     * shows zeros rather than another type's values.
     */
    private fun showBestInfo() {
        tv_totalDistanceUnit?.text = "公里"
        totalDistance = "0.0"
        totalDistanceTitle = ""
        pace = "0′00″"
        duration = "00:00:00"
        calorie = "0.0"

        // 1. 查找 bestRecord (最佳记录)
        val bestRecord = recordsList.minByOrNull { parsePaceToSeconds(it.avgPace) }

        // 2. 从最佳记录中获取数据
        if (bestRecord != null && !TextUtils.isEmpty(bestRecord.distance)) {
            // minByOrNull picks the lowest pace in seconds, that is, the fastest record. For
            // example, "5′50″" (350) beats "6′10″" (370). Ties keep the first record, an empty
            // list gives null, and if no pace parses every key is infinity and the first record
            // wins. Only a non-empty distance lets the record replace the defaults.
            totalDistance = bestRecord.distance
            pace = bestRecord.avgPace // 使用 bestRecord 的配速
            duration = bestRecord.duration // 使用 bestRecord 的时长
            calorie = bestRecord.calorie // 使用 bestRecord 的卡路里
        }

        // The title depends only on the type, not on whether a record was found. A type outside 1
        // to 5 keeps the empty title from the reset.
        when (type) {
            1 -> totalDistanceTitle = "户外跑最佳记录"
            2 -> totalDistanceTitle = "健走最佳记录"
            3 -> totalDistanceTitle = "骑行最佳记录"
            4 -> totalDistanceTitle = "爬山最佳记录"
            5 -> totalDistanceTitle = "室内跑最佳记录"
        }

        // 3. 更新 UI
        tv_totalDistance?.text = totalDistance
        tv_totalDistanceTitle?.text = totalDistanceTitle
        tv_pace?.text = pace
        tv_duration?.text = duration
        tv_calorie?.text = calorie
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.iv_back) {
            val fm = parentFragmentManager
            // Pop the current fragment off the back stack
            var executePendingTransactions = false
            if (fm.backStackEntryCount > 0) {
                // popBackStack only schedules the pop. executePendingTransactions runs it at once
                // and returns whether anything ran, and that result is logged. With an empty back
                // stack nothing is popped and false is logged.
                fm.popBackStack()
                // Ensure the transaction completes immediately
                executePendingTransactions = fm.executePendingTransactions()
            }
            LogUtils.e(TAG, "back--$executePendingTransactions")
        } else if (id == R.id.iv_toSportSetting) {
            //跳转设置
            FragmentNavigator.navigateTo(
                SportSettingsFragment::class.java,
                "TAG_SportSettings",
                true
            )
        } else if (id == R.id.tv_running) {
            //户外跑
            type = 1
            // Tab branches only change type and rerun showTypeInfo, which restyles the tabs and
            // fetches that type's records.
            showTypeInfo()
        } else if (id == R.id.tv_powerWalking) {
            //健走
            type = 2
            showTypeInfo()
        } else if (id == R.id.tv_cycling) {
            //骑行
            type = 3
            showTypeInfo()
        } else if (id == R.id.tv_hiking) {
            //爬山
            type = 4
            showTypeInfo()
        } else if (id == R.id.tv_indoorRunning) {
            //室内跑
            type = 5
            showTypeInfo()
        } else if (id == R.id.tv_toExercise) {
            //去运动
            val msg = when (type) {
                1 -> "准备去跑步"
                2 -> "准备去健走"
                3 -> "准备去骑行"
                4 -> "准备去爬山"
                5 -> "准备去室内跑"
                else -> ""
            }
            // The bundle carries the type under the same "type" key that onCreate here reads from
            // its arguments.
            val bundle = Bundle()
            bundle.putInt("type", type)
            FragmentNavigator.navigateTo(
                ExerciseGuideFragment::class.java,
                "TAG_ExerciseGuide",
                true,
                bundle
            )
            // The toast is posted after navigation is requested. A type outside 1 to 5 posts an
            // empty message.
            EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, msg))
        }
    }

    /**
     * Delivered on the main thread. Only refresh_sport_record is handled; it refetches for the
     * currently selected type, and other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage) {
        if (message.type == EventBusDefault.refresh_sport_record) {
            getSportRecord()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the registration in onViewCreated, so events stop reaching the fragment
        // while it has no views and resume when the view is rebuilt.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Clearing the view fields lets the destroyed hierarchy be collected while the fragment
        // instance stays alive. type and recordsList are kept, so a rebuilt view reselects the
        // same tab.
        iv_back = null
        tv_running = null
        tv_powerWalking = null
        tv_cycling = null
        tv_hiking = null
        tv_indoorRunning = null
        iv_sportRecordsTip1 = null
        tv_totalDistance = null
        tv_totalDistanceUnit = null
        tv_totalDistanceTitle = null
        tv_pace = null
        tv_duration = null
        tv_calorie = null
        iv_toExercise = null
        tv_toExercise = null
        rv_sportRecords = null
        adapter = null
    }
}
