/*
 * Shows and edits the watch's wrist-turn wake setting: an on/off switch plus a start and end hour
 * chosen from two 24-entry pickers. Control runs from onViewCreated to initView, then to
 * getSettingInfo. The server response sets the switch and pickers, then judgeNumberPickerShow
 * hands the values to the watch through sendInfo. The save button copies the picker positions into
 * startListIndex and endListIndex, and saveSettingInfo posts them to the server, calling sendInfo
 * only after a 200 status. Those two indices, check and id are shared by every step, and all
 * errors are shown by posting error_toast events.
 */
package com.example.watch.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.bean.WatchSettingFlipScreen
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.utils.DateUtils
import com.example.watch.utils.LogUtils
import com.example.watch.utils.SwipeBackLayout
import com.example.watch.utils.SwitchView
import com.google.gson.Gson
import com.rd.rdnordic.RDNordicSendUtils
import com.rd.rdnordic.bean.other.NordicHandBrightBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 翻腕唤醒
 */
class WristTurnWakeFragment: Fragment(), View.OnClickListener {
    /**
     * Only used as the log tag for the back-button result in onClick.
     */
    private var TAG = WristTurnWakeFragment::class.java.simpleName

    private var iv_back: ImageView? = null
    private var iv_tip: ImageView? = null
    private var sv_wristTurnWake: SwitchView? = null
    private var ll_info: LinearLayout? = null
    private var np_startTime: NumberPicker? = null
    private var np_endTime: NumberPicker? = null
    private var btn_save: Button? = null
    private var swipeBackLayout: SwipeBackLayout? = null

    /**
     * A picker value is used directly as an index here, so value 7 shows and saves "07:00"; a
     * server time is only recognised if it equals one of these strings exactly.
     */
    private val startList = listOf("00:00", "01:00", "02:00", "03:00", "04:00",
            "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00",
            "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00",
            "21:00", "22:00", "23:00")
    /**
     * Same 24 hourly labels as startList, kept as a separate list for the end picker and for
     * endListIndex.
     */
    private val endList = listOf("00:00", "01:00", "02:00", "03:00", "04:00",
            "05:00", "06:00", "07:00", "08:00", "09:00", "10:00", "11:00", "12:00",
            "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00",
            "21:00", "22:00", "23:00")

    /**
     * Mirrors the switch; it is written by the switch listener and by the server load, and read by
     * sendInfo and saveSettingInfo as isOpen 1 or 0.
     */
    private var check = false
    /**
     * Scrolling a picker does not change these indices; they change only on load, reset or save,
     * so sendInfo after a load uses the server's times.
     */
    private var startListIndex = 0
    private var endListIndex = 0
    // Getter renamed to avoid clashing with Fragment.getId()
    @get:JvmName("getId_2")
    var id = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewRoot = inflater.inflate(R.layout.fragment_wrist_turn_wake, container, false)

        swipeBackLayout = viewRoot.findViewById(R.id.swipe_layout)
        swipeBackLayout?.attachFragment(this)
        swipeBackLayout?.setEdgeSize(100)
        swipeBackLayout?.setEnableSwipe(true)

        return viewRoot
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroyView undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        initView(view)
    }

    private fun initView(view: View) {
        iv_back = view.findViewById(R.id.iv_back)
        iv_tip = view.findViewById(R.id.iv_tip)
        sv_wristTurnWake = view.findViewById(R.id.sv_wristTurnWake)
        ll_info = view.findViewById(R.id.ll_info)
        np_startTime = view.findViewById(R.id.np_startTime)
        np_endTime = view.findViewById(R.id.np_endTime)
        btn_save = view.findViewById(R.id.btn_save)


        // The !! throws if the layout lacks either image view.
        Glide.with(requireActivity()).load(R.drawable.iv_back).into(iv_back!!)
        Glide.with(requireActivity()).load(R.drawable.iv_wrist_turn_wake_tip).into(iv_tip!!)

        iv_back?.setOnClickListener(this)
        btn_save?.setOnClickListener(this)

        // Toggling only updates check and the panel's visibility; nothing reaches the server or
        // the watch until save is pressed. INVISIBLE keeps the panel's space in the layout.
        sv_wristTurnWake?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                check = true
                ll_info?.visibility = View.VISIBLE
            } else {
                check = false
                ll_info?.visibility = View.INVISIBLE
            }
        }

        // 开始时间
        np_startTime?.minValue = 0
        // Range 0..23 matches the list indices, and displayedValues must have exactly maxValue -
        // minValue + 1 entries.
        np_startTime?.maxValue = startList.size - 1
        np_startTime?.displayedValues = startList.toTypedArray()
        np_startTime?.wrapSelectorWheel = true
        // Blocks focus on the picker's inner text field so the value changes only by scrolling,
        // not by typed input.
        np_startTime?.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        // 结束时间
        np_endTime?.minValue = 0
        np_endTime?.maxValue = endList.size - 1
        np_endTime?.displayedValues = endList.toTypedArray()
        np_endTime?.wrapSelectorWheel = true
        np_endTime?.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS

        // 获取设置信息
        getSettingInfo()
    }

    /**
     * 获取设置信息
     */
    private fun getSettingInfo() {
        // The !! throws a NullPointerException if no Retrofit instance is returned.
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!
                .create(NetWorkService::class.java)
                .getWatchSettingFlipScreen(AppMemoryCache.token, AppMemoryCache.patientId, AppMemoryCache.deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The response is turned back into JSON both for logging and to test for the
                    // literal "timeout" text.
                    val gWatchSettingFlipScreen = Gson().toJson(it)
                    LogUtils.e("gWatchSettingFlipScreen", gWatchSettingFlipScreen)
                    if (gWatchSettingFlipScreen.contentEquals("timeout")) {
                        EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                    } else {
                        // A 200 with data but no id means no saved record: the switch goes off and
                        // both pickers go to "00:00", and nothing is sent to the watch.
                        if (it.status == 200 && it.data != null) {
                            if (it.data.id == null || TextUtils.isEmpty(it.data.id)) {
                                check = false
                                sv_wristTurnWake?.setChecked(check, true)
                                judgeNumberPickerNullShow()
                            } else {
                                // Kept so a later save carries this record's id.
                                id = it.data.id

                                // A null isOpen counts as off; any non-zero value counts as on.
                                check = it.data.isOpen != null && it.data.isOpen != 0

                                sv_wristTurnWake?.setChecked(check, true)
                                judgeNumberPickerShow(it.data.startTime, it.data.endTime)
                            }
                        } else {
                            // A non-200 status or null data leaves the switch and pickers as they
                            // were.
                            if (it.message != null) EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it.message))
                        }
                    }
                }, {
                    // Network or parse failures show the error text and log it, but only when it
                    // is non-null.
                    if (it.localizedMessage != null) EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it.localizedMessage))
                    if (it.localizedMessage != null) {
                        LogUtils.e("gWatchSettingFlipScreen", it.localizedMessage)
                    }
                })
    }

    /**
     * 发送指令
     */
    private fun sendInfo() {
        // Builds the watch command from the stored check and indices, not from the pickers'
        // current positions.
        val bean = NordicHandBrightBean()

        bean.setCheck(check)
        if (!TextUtils.isEmpty(startList[startListIndex])) {
            // The first element of the split is used as hours and the second as minutes.
            val split = DateUtils.splitHourMinute(startList[startListIndex])
            bean.setStartHours(split[0])
            bean.setStartMinutes(split[1])
        }
        if (!TextUtils.isEmpty(endList[endListIndex])) {
            val split = DateUtils.splitHourMinute(endList[endListIndex])
            bean.setEndHours(split[0])
            bean.setEndMinutes(split[1])
        }

        // Also sent when check is false, so switching off updates the watch as well.
        RDNordicSendUtils.setHandBright(bean)
    }

    /**
     * 没有设置信息时重置开始和结束时间
     */
    private fun judgeNumberPickerNullShow() {
        // Both indices go to 0, which is "00:00" in each list.
        startListIndex = 0
        endListIndex = 0

        // 默认都展示数据第一项
        np_startTime?.value = startListIndex
        np_endTime?.value = endListIndex
    }

    /**
     * 根据后台返回的开始和结束时间定位NumberPicker并发送指令
     */
    private fun judgeNumberPickerShow(startTime: String?, endTime: String?) {
        // 如果后台传递的显示开始时间的字符串能够在开始字符串集合中找到 则让NumberPicker定位到对应的位置
        startListIndex = if (!TextUtils.isEmpty(startTime)
                && startList.indexOf(startTime!!.toString()) != -1) {
            // Matching is exact: "08:00" gives index 8, while "8:00" or "08:30" are not in the
            // list and fall back to 0.
            startList.indexOf(startTime)
        } else {
            0
        }

        np_startTime?.value = startListIndex

        // 如果后台传递的显示结束时间的字符串能够在结束字符串集合中找到 则让NumberPicker定位到对应的位置
        endListIndex = if (!TextUtils.isEmpty(endTime)
                && endList.indexOf(endTime!!.toString()) != -1) {
            endList.indexOf(endTime)
        } else {
            0
        }

        np_endTime?.value = endListIndex

        // Each successful load with a record pushes the server's setting to the watch, even when
        // it is already there.
        sendInfo()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                val manager = parentFragmentManager

                // popBackStack is asynchronous; executePendingTransactions runs it at once and
                // returns whether there were pending transactions. An empty back stack logs false
                // and does nothing.
                val isSuccess = if (manager.backStackEntryCount > 0) {
                    manager.popBackStack()   // 回退
                    manager.executePendingTransactions()

                } else {
                    false
                }

                LogUtils.e(TAG, "back--$isSuccess")
            }
            R.id.btn_save -> {
                // Only here are picker positions copied into the indices; the !! throws if a
                // picker is null.
                startListIndex = np_startTime?.value!!
                endListIndex = np_endTime?.value!!

                saveSettingInfo()
            }
        }
    }

    /**
     * 保存设置信息
     */
    private fun saveSettingInfo() {
        // id is the value stored by getSettingInfo, or its initial value if no record was loaded.
        val bean = WatchSettingFlipScreen.DataBean()

        bean.id = id
        bean.patientId = AppMemoryCache.patientId
        bean.deviceId = AppMemoryCache.deviceId
        bean.startTime = startList[startListIndex]
        bean.endTime = endList[endListIndex]
        bean.isOpen = if (check) 1 else 0

        LogUtils.i("----", "--" + Gson().toJson(bean))

        NetWorkManager.getInstances()?.initRetrofitRxJava()!!
                .create(NetWorkService::class.java)
                .saveWatchSettingFlipScreen(AppMemoryCache.token, bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val sWatchSettingFlipScreen = Gson().toJson(it)
                    LogUtils.e("sWatchSettingFlipScreen", sWatchSettingFlipScreen)
                    if (sWatchSettingFlipScreen.contentEquals("timeout")) {
                        EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                    } else {
                        // The watch is only updated after the server accepts the save, so a failed
                        // save changes neither side.
                        if (it.status == 200) {
                            EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "保存成功"))

                            sendInfo()
                        } else {
                            if (it.message != null) EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it.message))
                        }
                    }
                }, {
                    // On failure nothing is sent to the watch, although the indices already hold
                    // the new picker values.
                    if (it.localizedMessage != null) EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it.localizedMessage))
                    if (it.localizedMessage != null) {
                        LogUtils.e("sWatchSettingFlipScreen", it.localizedMessage)
                    }
                })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(eventMessage: EventMessage) {
        eventMessage.type
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register in onViewCreated, so a recreated view registers again without a
        // duplicate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
