/*
 * Screen for adding an alarm, or for editing one when the arguments carry id, hour, minute and
 * repeat. Two number pickers hold the time as list indexes, and the repeat label comes back from
 * SelectAlarmClockTimeDialog through EventBus. Saving sends an AppendAlarmClock to the server. On
 * status 200 it shows a toast, posts alarm_clock_insert_success and pops the back stack. The
 * fragment stays registered on EventBus from onViewCreated until onDestroyView.
 */
package com.example.watch.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.bean.AppendAlarmClock
import com.example.watch.dialog.SelectAlarmClockTimeDialog
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.utils.ConnectingClick
import com.example.watch.utils.LogUtils
import com.example.watch.utils.SwipeBackLayout
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 添加闹钟(带参数id/hour/minute/repeat时为编辑)
 */
open class AppendAlarmClockFragment : Fragment(), View.OnClickListener {
    private var TAG = this::class.java.simpleName

    /**
     * Open so a subclass can change the header text; initView writes it once.
     */
    protected open val title = "添加闹钟"

    private var iv_back: ImageView? = null
    private var tv_title: TextView? = null
    private var np_hour: NumberPicker? = null
    private var np_minute: NumberPicker? = null
    private var rl_repeat: RelativeLayout? = null
    private var tv_repeat: TextView? = null
    private var btn_save: Button? = null
    private var swipeBackLayout: SwipeBackLayout? = null

    private val hourList = (0..23).map { String.format("%02d", it) }
    private val minuteList = (0..59).map { String.format("%02d", it) }

    /**
     * Null for a new alarm. When editing it is set from the id argument and sent unchanged.
     */
    private var alarmId: String? = null
    /**
     * 仅一次 is the one-time value. A new alarm shows it, and saveAlarmClock turns it into isOnce 1
     * with an empty repeatSetting.
     */
    private var repeat = "仅一次"
    /**
     * Cleared when the repeat dialog opens and set again only by that dialog's dismiss event, so
     * repeated taps cannot stack dialogs.
     */
    private var canShowDialog = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewRoot = inflater.inflate(R.layout.fragment_append_alarm_clock, container, false)
        swipeBackLayout = viewRoot.findViewById(R.id.swipe_layout)
        // Lets a drag that starts within 100 px of the left edge pop this fragment.
        swipeBackLayout?.attachFragment(this)
        swipeBackLayout?.setEdgeSize(100)
        swipeBackLayout?.setEnableSwipe(true)
        return viewRoot
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView(view)
    }

    private fun initView(view: View) {
        iv_back = view.findViewById(R.id.iv_back)
        tv_title = view.findViewById(R.id.tv_title)
        np_hour = view.findViewById(R.id.np_hour)
        np_minute = view.findViewById(R.id.np_minute)
        rl_repeat = view.findViewById(R.id.rl_repeat)
        tv_repeat = view.findViewById(R.id.tv_repeat)
        btn_save = view.findViewById(R.id.btn_save)

        Glide.with(requireActivity()).load(R.drawable.iv_back).into(iv_back!!)
        iv_back?.setOnClickListener(this)
        rl_repeat?.setOnClickListener(this)
        btn_save?.setOnClickListener(this)
        tv_title?.text = title

        initPicker(np_hour, hourList)
        initPicker(np_minute, minuteList)
        arguments?.let {
            alarmId = it.getString("id")
            // A missing or unpadded argument gives indexOf -1, which is clamped to 0, so the
            // picker shows 00.
            np_hour?.value = hourList.indexOf(it.getString("hour")).coerceAtLeast(0)
            np_minute?.value = minuteList.indexOf(it.getString("minute")).coerceAtLeast(0)
            val r = it.getString("repeat")
            // An empty or absent repeat argument falls back to the one-time value.
            repeat = if (TextUtils.isEmpty(r)) "仅一次" else r!!
        }
        tv_repeat?.text = repeat
    }

    private fun initPicker(picker: NumberPicker?, list: List<String>) {
        picker?.minValue = 0
        // Picker values are list indexes from 0 to size-1 (0 to 23 for hours), and the text is
        // shown through displayedValues.
        picker?.maxValue = list.size - 1
        picker?.displayedValues = list.toTypedArray()
        picker?.wrapSelectorWheel = true
        picker?.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
    }

    /**
     * 保存闹钟, 成功后通知闹钟列表刷新并同步到手表
     */
    private fun saveAlarmClock() {
        val once = repeat == "仅一次"
        val appendAlarmClock = AppendAlarmClock()
        appendAlarmClock.id = alarmId
        appendAlarmClock.patientId = AppMemoryCache.patientId
        appendAlarmClock.deviceId = AppMemoryCache.deviceId
        appendAlarmClock.userId = AppMemoryCache.userId
        // The one-time choice is sent as an empty repeatSetting rather than its label.
        appendAlarmClock.repeatSetting = if (once) "" else repeat
        // The picker index maps back to padded text; value 9 sends "09".
        appendAlarmClock.timeHour = hourList[np_hour!!.value]
        appendAlarmClock.timeMin = minuteList[np_minute!!.value]
        appendAlarmClock.isOpen = 1
        appendAlarmClock.isOnce = if (once) 1 else 0
        LogUtils.i("----", "--" + Gson().toJson(appendAlarmClock))
        // The request runs on an io thread and its result is handled on the main thread, so the
        // toasts, events and back() below run on the UI thread.
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!
            .create(NetWorkService::class.java)
            .appendWatchSettingAlarmClockInfo(AppMemoryCache.token, appendAlarmClock)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                LogUtils.e("appendAlarmClock", Gson().toJson(result))
                if (result.status == 200) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "保存成功"))
                    EventBus.getDefault().post(EventMessage(EventBusDefault.alarm_clock_insert_success, ""))
                    back()
                } else {
                    // A failed status shows the server message, if there is one, and keeps the
                    // screen open.
                    result.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                }
            }) { t: Throwable ->
                t.localizedMessage?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                LogUtils.e("appendAlarmClock", t.localizedMessage)
            }
    }

    private fun back() {
        val manager = parentFragmentManager
        // Pops only when a back stack entry exists; on an empty stack the tap only logs.
        if (manager.backStackEntryCount > 0) manager.popBackStack()
        LogUtils.e(TAG, "back")
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> back()
            R.id.rl_repeat -> if (canShowDialog) {
                canShowDialog = false
                val dialog = SelectAlarmClockTimeDialog(requireActivity(), R.style.DialogTheme, repeat)
                // Not cancelable, so the back key or an outside tap cannot close it. canShowDialog
                // becomes true again only after its dismiss event.
                dialog.setCancelable(false)
                dialog.show()
            }
            // Skipped when ConnectingClick reports a fast click, so a quick double tap does not
            // trigger a second save.
            R.id.btn_save -> if (!ConnectingClick.isFastClick()) saveAlarmClock()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage) {
        when (message.type) {
            EventBusDefault.alarm_clock_select_time_dialog_dismiss -> canShowDialog = true
            // Event type 25 carries the chosen repeat text, which replaces repeat and updates the
            // label.
            25 -> {
                repeat = message.message.toString()
                tv_repeat?.text = repeat
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so a destroyed view receives no more
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
