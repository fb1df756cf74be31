/*
 * Shows the weather push screen: a switch that stores the push preference on the backend and a
 * daily forecast list with a header for today. When the view is created, initView binds the
 * widgets, creates the adapter and calls getHFToken. getHFToken gets a token from the app backend,
 * then getHFInfo asks the forecast service for the cached latitude and longitude with that token.
 * RxJava runs each request on the io scheduler and delivers results on the main thread, where
 * dealInfo turns each day into a WeatherBean for the list and fills today's header views.
 * Registration with EventBus follows the view lifecycle, from onViewCreated to onDestroyView.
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
import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.SettingInfo
import com.example.watch.adapter.WeatherPushInfoAdapter
import com.example.watch.bean.QWeatherTokenInfo
import com.example.watch.bean.SettingBaseInfo
import com.example.watch.bean.WeatherBean
import com.example.watch.bean.WeatherForecastDailyResponse
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkHFManager
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.utils.DateUtils
import com.example.watch.utils.LogUtils
import com.example.watch.utils.SwipeBackLayout
import com.example.watch.utils.SwitchView
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 天气推送
 */
class WeatherPushFragment : Fragment(), View.OnClickListener {
    private var TAG = "WeatherPushFragment"
    private var swipeBackLayout: SwipeBackLayout? = null
    private var iv_back: ImageView? = null
    private var iv_weather: ImageView? = null
    private var sv_weatherPush: SwitchView? = null
    private var tv_tempValue: TextView? = null
    private var tv_weather: TextView? = null
    private var tv_windSpeed: TextView? = null
    private var tv_humidity: TextView? = null
    private var tv_ultraviolet: TextView? = null
    private var rv_weather: RecyclerView? = null

    /**
     * Holds the beans for one forecast; dealInfo clears and refills it on each response and then
     * hands it to the adapter.
     */
    private var dataBeans: MutableList<WeatherBean> = ArrayList()
    /**
     * Assigned in initView, so initView must run before any forecast response reaches dealInfo.
     */
    private lateinit var adapter: WeatherPushInfoAdapter
    /**
     * Mirrors the switch state and is sent to the backend as isWeatherPush, 1 when true and 0 when
     * false.
     */
    private var check: Boolean = false
    /**
     * Stores the forecast token with the "Bearer " prefix already added, as it is set in
     * getHFToken.
     */
    private var token = ""


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_weather_push, container, false)
        swipeBackLayout = view.findViewById(R.id.swipe_layout)
        swipeBackLayout?.attachFragment(this)
        swipeBackLayout?.setEdgeSize(100)
        swipeBackLayout?.setEnableSwipe(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The isRegistered check stops a second registration when the view is created again while
        // the fragment is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView(view)

    }

    private fun initView(view: View) {
        iv_back = view.findViewById<ImageView>(R.id.iv_back)
        iv_weather = view.findViewById<ImageView>(R.id.iv_weather)
        sv_weatherPush = view.findViewById<SwitchView>(R.id.sv_weatherPush)
        tv_tempValue = view.findViewById<TextView>(R.id.tv_tempValue)
        tv_weather = view.findViewById<TextView>(R.id.tv_weather)
        tv_windSpeed = view.findViewById<TextView>(R.id.tv_windSpeed)
        tv_humidity = view.findViewById<TextView>(R.id.tv_humidity)
        tv_ultraviolet = view.findViewById<TextView>(R.id.tv_ultraviolet)
        rv_weather = view.findViewById<RecyclerView>(R.id.rv_weather)


        rv_weather?.layoutManager = LinearLayoutManager(requireActivity())
        adapter = WeatherPushInfoAdapter(requireActivity(), ArrayList())
        rv_weather?.adapter = adapter

        Glide.with(requireActivity())
            .load(R.drawable.iv_back)
            .into(iv_back!!)

        // Gives true only when SettingInfo.isWeatherPush is non-null and not 0: 1 gives true,
        // while 0 or null gives false.
        check =
            if (SettingInfo.isWeatherPush != null) {
                SettingInfo.isWeatherPush == null
                        || SettingInfo.isWeatherPush != 0
            } else {
                false
            }
        sv_weatherPush?.setOnClickListener(this)
        iv_back?.setOnClickListener(this)
        // Sets the initial state before the change listener below is attached, so this call does
        // not reach that listener.
        sv_weatherPush?.setChecked(check, true)
        // A non-empty SettingInfo.id means a settings record already exists, so it is updated;
        // otherwise a new record is saved.
        sv_weatherPush?.setOnCheckedChangeListener { view, check ->
            this.check = check
            if (!TextUtils.isEmpty(SettingInfo.id)) {
                updateWatchSetting()
            } else {
                saveWatchSetting()
            }
        }
        getHFToken()
    }


    //保存手表设置信息
    private fun saveWatchSetting() {
        // Sends no id, unlike updateWatchSetting, so the backend receives the values for a new
        // settings record.
        val settingInfo: SettingBaseInfo.DataDTO = SettingBaseInfo.DataDTO()
        settingInfo.deviceId = AppMemoryCache.deviceId
        settingInfo.patientId = AppMemoryCache.patientId
        settingInfo.isWeatherPush = if (check) 1 else 0
        Log.i("----", "--" + (Gson().toJson(settingInfo)))
        // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) delivers
        // the callbacks where views may be touched.
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!.create(
            NetWorkService::class.java
        )
            .saveSettingInfo(AppMemoryCache.token, settingInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(WeatherPushFragmentSaveWatchSettingClosure, WeatherPushFragmentSaveWatchSettingClosure2)
    }

    //修改手表设置信息
    private fun updateWatchSetting() {
        val settingInfo: SettingBaseInfo.DataDTO = SettingBaseInfo.DataDTO()
        // The id from SettingInfo identifies which stored record the update replaces.
        settingInfo.id = SettingInfo.id
        settingInfo.deviceId = AppMemoryCache.deviceId
        settingInfo.patientId = AppMemoryCache.patientId
        settingInfo.isWeatherPush = if (check) 1 else 0

        Log.i("----", "--" + (Gson().toJson(settingInfo)))
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!.create(
            NetWorkService::class.java
        )
            .updateSettingInfo(AppMemoryCache.token, settingInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(WeatherPushFragmentUpdateWatchSettingClosure, WeatherPushFragmentUpdateWatchSettingClosure2)
    }

    private fun getHFToken() {
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!.create(
            NetWorkService::class.java
        )
            .queryQWeatherToken()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { info: QWeatherTokenInfo ->
                    val json = Gson().toJson(info)
                    LogUtils.e("getHFToken", "status: ${info.status}")
                    // A serialized response equal to the text timeout is shown as a timeout toast,
                    // and processing stops.
                    if (json!!.contentEquals("timeout")) {
                        EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                        return@subscribe
                    }
                    // Both a 200 status and a data object are needed; a present but empty token
                    // ends here silently, with no forecast request and no toast.
                    if (info.status == 200 && info.data != null) {
                        if (!TextUtils.isEmpty(info.data.token)) {
                            token = "Bearer ${info.data.token}"
                            getHFInfo(token)
                        }
                    } else {
                        // For any other status, the server message is posted as an error toast
                        // when it is non-null.
                        info.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                    }
                }, WeatherPushFragmentGetHFTokenClosure2
            )
    }

    private fun getHFInfo(token: String) {
        // Uses NetWorkHFManager, not NetWorkManager, because this request goes to the forecast
        // service rather than the app backend.
        NetWorkHFManager.getInstances()?.initRetrofitRxJava()!!.create(
            NetWorkService::class.java
        )
            .queryQWeatherInfo(
                token,
                AppMemoryCache.latitude,
                AppMemoryCache.longitude
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { info: WeatherForecastDailyResponse ->
                    val json = Gson().toJson(info)
                    LogUtils.e("getHFInfo", json)
                    if (json!!.contentEquals("timeout")) {
                        EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                        return@subscribe
                    }
                    // An empty or missing days list shows a data error toast instead of clearing
                    // the list.
                    if (info.days != null && info.days.isNotEmpty()) {
                        dealInfo(info)
                    } else {
                        EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "数据获取异常"))
                    }
                }, WeatherPushFragmentGetHFInfoClosure2
            )
    }

    private fun dealInfo(info: WeatherForecastDailyResponse) {
        // Repeats the caller's empty check, so dealInfo is safe to call directly with an empty
        // response.
        if (!info.days.isNullOrEmpty()) {
            dataBeans.clear()
            for (dto in info.days!!) {
                val bean = WeatherBean()
                // Converts the forecast start time to a yyyy-MM-dd date in Beijing time; the today
                // flag then holds only when this equals DateUtils.getDate1().
                bean.time = utcZToBeijingDate(dto.forecastStartTime)
                bean.isToday = (bean.time ==
                        DateUtils.getDate1())
                bean.week = judgeWeek(
                    utcZToBeijingWeekDay(dto.forecastStartTime)
                )
                // All three temperatures must be present; if any is missing, bean.temp stays unset
                // and today's temperature text is not updated.
                if (dto.temperatureAvg != null && dto.temperatureMin != null && dto.temperatureMax != null) {
                    // For example, a min of 3.5 and a max of 12 give "3.50℃/12.00℃", and an
                    // average of 7.256 gives "7.26" for today's header.
                    val tepValue = String.format(
                        Locale.CHINA, "%.2f℃/%.2f℃",
                        dto.temperatureMin.value, dto.temperatureMax.value
                    )
                    val todayTempValue = String.format(
                        Locale.CHINA, "%.2f",
                        dto.temperatureAvg.value
                    )
                    bean.temp = tepValue
                    if (bean.isToday) {
                        tv_tempValue?.text = todayTempValue
                    }
                }
                // Requires non-empty daytime condition text; otherwise the bean has no weather
                // text and today's icon and label are not changed.
                if (dto.daytime != null && dto.daytime.condition != null && !TextUtils.isEmpty(dto.daytime.condition.text)) {
                    bean.weather = dto.daytime.condition.text
                    if (bean.isToday) {
                        if (!TextUtils.isEmpty(AppMemoryCache.city)) {
                            tv_weather?.text =
                                "${AppMemoryCache.city} ${dto.daytime.condition.text}"
                        } else {
                            tv_weather?.text = dto.daytime.condition.text.toString()
                        }
                        dealWeather(dto.daytime.condition.text)
                    }
                }
                if (bean.isToday) {
                    // If any link in the chain is null, Kotlin's toString on the null result shows
                    // the text "null" for the wind speed.
                    tv_windSpeed?.text = (dto.daytime?.wind?.speed?.value).toString()
                    tv_humidity?.text = dto.daytime?.humidity?.toString()
                    tv_ultraviolet?.text = judgeUV(dto.uvIndexMax)
                }
                dataBeans.add(bean)
            }
            // Runs once, after every day has been converted, so the list is refreshed a single
            // time per response.
            adapter.updateList(dataBeans)
        }
    }

    /**
     * The first keyword that matches wins, so the order matters: text with both 雨 and 雷 gets the
     * rain icon. Text with no keyword leaves the current icon in place.
     */
    private fun dealWeather(text: String) {
        if (text.contains("雨")) {
            Glide.with(requireActivity())
                .load(R.drawable.iv_rain)
                .into(iv_weather!!)
        } else if (text.contains("云")) {
            Glide.with(requireActivity())
                .load(R.drawable.iv_cloudy)
                .into(iv_weather!!)
        } else if (text.contains("晴")) {
            Glide.with(requireActivity())
                .load(R.drawable.iv_sun)
                .into(iv_weather!!)
        } else if (text.contains("雷")) {
            Glide.with(requireActivity())
                .load(R.drawable.iv_thunder)
                .into(iv_weather!!)
        } else if (text.contains("阴")) {
            Glide.with(requireActivity())
                .load(R.drawable.iv_overcast)
                .into(iv_weather!!)
        } else if (text.contains("雾")) {
            Glide.with(requireActivity())
                .load(R.drawable.iv_fog)
                .into(iv_weather!!)
        }
    }

    /**
     * Maps a UV index to a level: 7 gives "高", 11 or more gives "极高", and null or a negative value
     * falls back to "中等".
     */
    private fun judgeUV(value: Int?): String {
        var UV = "中等"
        if (value != null && value >= 0) {
            UV = when (value) {
                0, 1, 2 -> "低"
                3, 4, 5 -> "中等"
                6, 7 -> "高"
                8, 9, 10 -> "很高"
                else -> "极高"
            }
        }

        return UV
    }

    /**
     * Any value outside 1 to 7 gives an empty string, including the -1 that utcZToBeijingWeekDay
     * returns on bad input.
     */
    private fun judgeWeek(day: Int): String {
        when (day) {
            1 -> {
                return "周一"
            }

            2 -> {
                return "周二"
            }

            3 -> {
                return "周三"
            }
            4 -> {
                return "周四"
            }
            5 -> {
                return "周五"
            }
            6 -> {
                return "周六"
            }
            7 -> {
                return "周日"
            }
        }
        return ""
    }

    // 返回 1（周一） ~ 7（周日）的值；出错返回 -1
    fun utcZToBeijingWeekDay(utcZStr: String?): Int {
        // A null or blank input returns -1, and a parse failure also returns -1 through the catch.
        if (utcZStr.isNullOrBlank()) return -1
        return try {
            // 格式：yyyy-MM-dd'T'HH:mm'Z'
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.CHINA)
            // The Z in the pattern is quoted, so it only matches a literal character and sets no
            // zone; the UTC zone has to be set here.
            inputFormat.timeZone = TimeZone.getTimeZone("UTC")

            val date = inputFormat.parse(utcZStr) ?: return -1

            // Reading the weekday in Asia/Shanghai moves times of 16:00Z or later onto the next
            // day, since Beijing is UTC+8.
            val calendar = Calendar.getInstance(
                TimeZone.getTimeZone("Asia/Shanghai"),
                Locale.CHINA
            ).apply {
                time = date
            }

            // Calendar.DAY_OF_WEEK 的值：
            // 1 = 星期日，2 = 星期一，...，7 = 星期六
            val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

            // 转换为 1（周一）~ 7（周日）
            if (dayOfWeek == Calendar.SUNDAY) 7 else dayOfWeek - 1

        } catch (e: Exception) {
            -1
        }
    }

    /**
     * Returns an empty string for blank or unparseable input, so such a day never counts as today
     * in dealInfo.
     */
    fun utcZToBeijingDate(utcZStr: String?): String {
        if (utcZStr.isNullOrBlank()) return ""
        try {
            // 定义输入格式：yyyy-MM-dd'T'HH:mm'Z'
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.CHINA)
            // 明确输入是 UTC 时间
            inputFormat.timeZone = TimeZone.getTimeZone("UTC")
            // 解析 UTC 时间字符串
            val date = inputFormat.parse(utcZStr) ?: return ""
            // 定义输出格式：yyyy-MM-dd
            val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            // 设置为北京时间（东八区）
            outputFormat.timeZone = TimeZone.getTimeZone("Asia/Shanghai")
            // 格式化为 yyyy-MM-dd
            return outputFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                val fragmentManager = parentFragmentManager
                // popBackStack only schedules the pop; executePendingTransactions runs it now and
                // returns whether anything ran. An empty back stack logs false.
                val flag: Boolean = if (fragmentManager.backStackEntryCount > 0) {
                    fragmentManager.popBackStack()
                    fragmentManager.executePendingTransactions()
                } else {
                    false
                }
                LogUtils.e(TAG, "back--$flag")
            }

            R.id.sv_weatherPush -> {
                // Flips the stored state and pushes it to the switch so that the field and the
                // widget agree after a click.
                check = !check
                sv_weatherPush?.setChecked(check, true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage) {
        message.type
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters when the view is destroyed, matching the registration in onViewCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
