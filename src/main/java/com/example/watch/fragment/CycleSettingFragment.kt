/*
 * Shows and edits a women's health cycle setting: once the view exists it fetches the saved
 * setting from NetWorkService, copies its fields into this fragment's state and renders them as
 * labels. Tapping a row opens a picker. The start date comes back through a direct callback, and
 * the other values come back as EventBus messages that onReceiveMsg writes into the same fields
 * before refreshing the labels. The save button packs those fields, plus the id returned by the
 * query, into a DataDTO and sends it. EventBus registration in onViewCreated and removal in
 * onDestroyView limit the time during which picker results and dismiss events can arrive.
 */
package com.example.watch.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.bean.WomenHealthSetting
import com.example.watch.dialog.DateWheelDialog
import com.example.watch.dialog.SelectNXJKDateInfoDialog
import com.example.watch.dialog.SelectNXJKReminderTimeDialog
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.utils.ConnectingClick
import com.example.watch.utils.LogUtils
import com.example.watch.utils.SwipeBackLayout
import com.example.watch.utils.SwitchView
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
 * Acts as the single click listener for every row, so onClick tells the views apart by their id.
 */
class CycleSettingFragment : Fragment(), View.OnClickListener {

    private var TAG: String = "CycleSettingFragment"

    private var iv_back: ImageView? = null
    private var iv_tip: ImageView? = null
    private var sv_slzq: SwitchView? = null
    private var rl_slqTime: RelativeLayout? = null
    private var iv_slqTimeArrow: ImageView? = null
    private var tv_slqTime: TextView? = null
    private var dateWheelDialog: DateWheelDialog? = null
    private var rl_periodDuration: RelativeLayout? = null
    private var iv_periodDurationArrow: ImageView? = null
    private var tv_periodDuration: TextView? = null
    private var rl_cycleDays: RelativeLayout? = null
    private var iv_cycleDaysArrow: ImageView? = null
    private var tv_cycleDays: TextView? = null
    private var rl_periodReminder: RelativeLayout? = null
    private var iv_periodReminderArrow: ImageView? = null
    private var tv_periodReminder: TextView? = null
    private var rl_ovulationReminder: RelativeLayout? = null
    private var iv_ovulationReminderArrow: ImageView? = null
    private var tv_ovulationReminder: TextView? = null
    private var rl_reminderTime: RelativeLayout? = null
    private var iv_reminderTimeArrow: ImageView? = null
    private var tv_reminderTime: TextView? = null
    private var ll_info: LinearLayout? = null
    private var tv_save: TextView? = null

    //当前开关是打开还是关闭
    private var check: Boolean = false

    //上次经期开始时间
    private var lastPeriodStartDate: String? = null

    //经期时长
    private var periodLength: Int? = null

    //周期天数
    private var cycleLength: Int? = null

    //经期提醒
    private var periodRemindBeforeDays: String? = null

    //排卵期提醒
    private var ovulationRemindBeforeDays: String? = null

    //提醒时间
    private var remindTime: String? = null

    //滑动返回
    private var swipeBackLayout: SwipeBackLayout? = null

    //避免快速点击弹出多个选择时间弹框
    private var canShowReminderTimeDialog: Boolean = true
    /**
     * One flag serves all four number rows, so while any one of those dialogs is open, none of the
     * other three can open; only the dismiss event handled in onReceiveMsg sets it back to true.
     */
    private var canShowNXJKDateInfoDialog: Boolean = true

    //当前选择的信息
    private var selectInfo = ""

    //返回来的id
    private var id_2 = ""


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false for attachToRoot leaves adding the view to the container to the fragment
        // manager, as Fragment requires.
        val rootView: View = inflater.inflate(R.layout.fragment_cycle_setting, container, false)
        swipeBackLayout = rootView.findViewById(R.id.swipe_layout)
        // The swipe-back layout is bound to this fragment before swiping is enabled, so a swipe
        // gesture always has a fragment to act on.
        swipeBackLayout?.attachFragment(this)
        swipeBackLayout?.setEdgeSize(100)
        swipeBackLayout?.setEnableSwipe(true)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws if an already registered subscriber is registered again, so the check
        // keeps a second onViewCreated on the same instance from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this)
        }

        initView(view)
    }

    /**
     * Binds every view, loads the icons, wires the listeners and then starts the query; the query
     * callback writes into these views, so the binding has to finish first.
     */
    private fun initView(view: View) {
        iv_back = view.findViewById(R.id.iv_back)
        iv_tip = view.findViewById(R.id.iv_tip)
        sv_slzq = view.findViewById(R.id.sv_slzq)
        rl_slqTime = view.findViewById(R.id.rl_slqTime)
        iv_slqTimeArrow = view.findViewById(R.id.iv_slqTimeArrow)
        tv_slqTime = view.findViewById(R.id.tv_slqTime)
        rl_periodDuration = view.findViewById(R.id.rl_periodDuration)
        iv_periodDurationArrow = view.findViewById(R.id.iv_periodDurationArrow)
        tv_periodDuration = view.findViewById(R.id.tv_periodDuration)
        rl_cycleDays = view.findViewById(R.id.rl_cycleDays)
        iv_cycleDaysArrow = view.findViewById(R.id.iv_cycleDaysArrow)
        tv_cycleDays = view.findViewById(R.id.tv_cycleDays)
        rl_periodReminder = view.findViewById(R.id.rl_periodReminder)
        iv_periodReminderArrow = view.findViewById(R.id.iv_periodReminderArrow)
        tv_periodReminder = view.findViewById(R.id.tv_periodReminder)
        rl_ovulationReminder = view.findViewById(R.id.rl_ovulationReminder)
        iv_ovulationReminderArrow = view.findViewById(R.id.iv_ovulationReminderArrow)
        tv_ovulationReminder = view.findViewById(R.id.tv_ovulationReminder)
        rl_reminderTime = view.findViewById(R.id.rl_reminderTime)
        iv_reminderTimeArrow = view.findViewById(R.id.iv_reminderTimeArrow)
        tv_reminderTime = view.findViewById(R.id.tv_reminderTime)
        ll_info = view.findViewById(R.id.ll_info)
        tv_save = view.findViewById(R.id.tv_save)


        // Glide.with(requireActivity()) ties each image request to the activity's lifecycle; the
        // !! means a layout without one of these ImageViews fails with a NullPointerException
        // here.
        Glide.with(requireActivity())
            .load(R.drawable.iv_back)
            .into(iv_back!!)
        Glide.with(requireActivity())
            .load(R.drawable.iv_slzq_tip)
            .into(iv_tip!!)
        Glide.with(requireActivity())
            .load(R.drawable.iv_arrow_right)
            .into(iv_slqTimeArrow!!)
        Glide.with(requireActivity())
            .load(R.drawable.iv_arrow_right)
            .into(iv_periodDurationArrow!!)
        Glide.with(requireActivity())
            .load(R.drawable.iv_arrow_right)
            .into(iv_cycleDaysArrow!!)
        Glide.with(requireActivity())
            .load(R.drawable.iv_arrow_right)
            .into(iv_periodReminderArrow!!)
        Glide.with(requireActivity())
            .load(R.drawable.iv_arrow_right)
            .into(iv_ovulationReminderArrow!!)
        Glide.with(requireActivity())
            .load(R.drawable.iv_arrow_right)
            .into(iv_reminderTimeArrow!!)

        // Every row, the switch and the save button all route to onClick.
        iv_back?.setOnClickListener(this)
        sv_slzq?.setOnClickListener(this)
        rl_slqTime?.setOnClickListener(this)
        rl_periodDuration?.setOnClickListener(this)
        rl_cycleDays?.setOnClickListener(this)
        rl_periodReminder?.setOnClickListener(this)
        rl_ovulationReminder?.setOnClickListener(this)
        rl_reminderTime?.setOnClickListener(this)
        tv_save?.setOnClickListener(this)

        // Keeps check in step with the switch before judgeLLShow reads it, so the detail rows
        // appear or hide together with the toggle.
        sv_slzq?.setOnCheckedChangeListener { _, isChecked ->
            check = isChecked
            judgeLLShow()
        }
        //调接口获取
        queryWomenHealthSetting()
    }

    /**
     * Runs the request on the io scheduler and delivers the result on the main thread, because the
     * handler writes to views; the request is identified by the token, patientId and deviceId held
     * in AppMemoryCache.
     */
    private fun queryWomenHealthSetting() {

        val retrofit = NetWorkManager.instances?.initRetrofitRxJava()
        val observable = retrofit!!.create<NetWorkService>(NetWorkService::class.java)
            .queryWomenHealthSetting(
                AppMemoryCache.token,
                AppMemoryCache.patientId,
                AppMemoryCache.deviceId
            )
        observable.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { //处理返回的结果
                    // The response is serialized back to JSON for the log, and that whole text,
                    // not a field, is compared with "timeout"; on a match only a timeout toast
                    // event is posted.
                    val toJson = Gson().toJson(it)
                    LogUtils.e("womenHealthSetting", toJson)
                    if (toJson.contentEquals("timeout")) {
                        EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                        return@subscribe
                    }

                    // Only status 200 is read as data; any other status posts the server message
                    // as an error toast, and posts nothing when the message is null.
                    if (it.status == 200) {
                        //数据
                        if (it?.data != null) {
                            // A non-empty id means a saved setting exists; it is kept in id_2 so
                            // that the save request carries it back.
                            if (it?.data?.id != null && !TextUtils.isEmpty(it.data.id)) {

                                id_2 = it?.data?.id!!
                                // isOpen null or 0 gives off, and any other value gives on; for
                                // example, isOpen = 1 sets check to true.
                                check =
                                    it?.data?.isOpen != null && it?.data?.isOpen!! != 0
                                sv_slzq?.setChecked(check, true)

                                lastPeriodStartDate = it?.data?.lastPeriodStartDate
                                periodLength = it?.data?.periodLength
                                cycleLength = it?.data?.cycleLength
                                periodRemindBeforeDays = it?.data?.periodRemindBeforeDays
                                ovulationRemindBeforeDays = it?.data?.ovulationRemindBeforeDays
                                remindTime = it?.data?.remindTime

                            } else {
                                check = false
                                sv_slzq?.setChecked(check, true)

                                lastPeriodStartDate = ""
                                periodLength = null
                                cycleLength = null
                                periodRemindBeforeDays = ""
                                ovulationRemindBeforeDays = ""
                                remindTime = ""
                            }
                            // Runs after either branch but not when data is null; in that case the
                            // fields and labels stay as they were.
                            showSettingInfo()
                        }
                    } else {
                        it?.message?.let { it1 -> EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it1)) }
                    }

                },
                CycleSettingFragmentQueryWomenHealthSettingClosure2
            )
    }

    /**
     * 添加卫健记录
     */
    private fun saveWomenHealthRecord() {
        // Builds the payload straight from the fields, so any value the user never set, such as a
        // null periodLength, is passed through unchanged.
        val saveWomenHealthSetting = WomenHealthSetting.DataDTO()
        saveWomenHealthSetting.id = id_2
        saveWomenHealthSetting.deviceId = AppMemoryCache.deviceId
        saveWomenHealthSetting.patientId = AppMemoryCache.patientId
        // The boolean switch state becomes the service's integer flag: true gives 1 and false
        // gives 0.
        if (check) {
            saveWomenHealthSetting.isOpen = 1
        } else {
            saveWomenHealthSetting.isOpen = 0
        }
        saveWomenHealthSetting.lastPeriodStartDate = lastPeriodStartDate
        saveWomenHealthSetting.periodLength = periodLength
        saveWomenHealthSetting.cycleLength = cycleLength
        saveWomenHealthSetting.periodRemindBeforeDays = periodRemindBeforeDays
        saveWomenHealthSetting.ovulationRemindBeforeDays = ovulationRemindBeforeDays
        saveWomenHealthSetting.remindTime = remindTime
        LogUtils.i("----", "--${Gson().toJson(saveWomenHealthSetting)}")
        val retrofit = NetWorkManager.instances?.initRetrofitRxJava()
        val observable = retrofit!!.create<NetWorkService>(NetWorkService::class.java)
            .saveWomenHealthSetting(
                AppMemoryCache.token,
                //写入数据
                saveWomenHealthSetting
            )
        //调用请求的回调
        observable.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                CycleSettingFragmentSaveWomenHealthRecordClosure,
                CycleSettingFragmentSaveWomenHealthRecordClosure2
            )
    }

    /**
     * Turns the fields into label text. Dates and times are blank when null or empty, and the two
     * lengths are blank when null or 0. The reminder rows check only for null, so any non-null
     * value, empty included, gets wrapped; for example, periodRemindBeforeDays "3" shows "提前3天".
     */
    private fun showSettingInfo() {
        if (TextUtils.isEmpty(lastPeriodStartDate)) {
            tv_slqTime?.text = ""
        } else {
            tv_slqTime?.text = lastPeriodStartDate
        }
        if (periodLength == null || periodLength == 0) {
            tv_periodDuration?.text = ""
        } else {
            tv_periodDuration?.text = periodLength.toString()
        }
        if (cycleLength == null || cycleLength == 0) {
            tv_cycleDays?.text = ""
        } else {
            tv_cycleDays?.text = cycleLength.toString()
        }
        if (periodRemindBeforeDays == null) {
            tv_periodReminder?.text = ""
        } else {
            tv_periodReminder?.text = "提前${periodRemindBeforeDays}天"
        }
        if (ovulationRemindBeforeDays == null) {
            tv_ovulationReminder?.text = ""
        } else {
            tv_ovulationReminder?.text = "提前${ovulationRemindBeforeDays}天"
        }
        if (TextUtils.isEmpty(remindTime)) {
            tv_reminderTime?.text = ""
        } else {
            tv_reminderTime?.text = remindTime
        }
    }

    /**
     * INVISIBLE hides the detail block but keeps its space in the layout, so the views below it do
     * not move when the switch toggles.
     */
    private fun judgeLLShow() {
        if (check) {
            ll_info?.visibility = View.VISIBLE
        } else {
            ll_info?.visibility = View.INVISIBLE
        }
    }

    override fun onClick(v: View) {
        val id: Int = v.id
        if (id == R.id.iv_back) {
            // Pops only when the back stack has entries; executePendingTransactions then runs the
            // pop at once and returns whether anything ran. With an empty stack isPop is false and
            // the tap only logs.
            val isPop = parentFragmentManager.run {
                if (backStackEntryCount > 0) {
                    popBackStack()
                    executePendingTransactions()
                } else {
                    false
                }
            }

            LogUtils.e(TAG, "back--$isPop")
        } else if (id == R.id.sv_slzq) {
            // Flips the stored state itself and pushes it into the switch, so a tap on the switch
            // view goes through check rather than the view's own toggle.
            check = !check
            sv_slzq?.setChecked(check, true)
        } else if ( id == R.id.rl_slqTime) {
            // The dialog opens on today's date; Calendar.MONTH is zero-based, so March, stored as
            // 2, is passed as 3.
            val calendar = Calendar.getInstance()
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH] + 1
            val day = calendar[Calendar.DAY_OF_MONTH]

            // A new dialog is made on each tap, and unlike the other rows this one has no guard
            // flag against repeated taps.
            dateWheelDialog = DateWheelDialog(requireActivity(), year, month, day) { year, month, day ->
                val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val calendar = Calendar.getInstance()
                // Converts the one-based picked month back to Calendar's zero-based form, for
                // example picked month 3 becomes 2, and the yyyy-MM-dd pattern zero-pads month and
                // day.
                calendar[year, month - 1] = day
                lastPeriodStartDate = fmt.format(calendar.time)
                tv_slqTime?.text = lastPeriodStartDate
            }
            dateWheelDialog?.show()
        } else if (id == R.id.rl_periodDuration) {
            // The flag is cleared before the dialog is shown. Mode 1 is the same key that
            // onReceiveMsg maps to periodLength, and an unset value opens the picker at "1".
            if (canShowNXJKDateInfoDialog) {
                canShowNXJKDateInfoDialog = false
                selectInfo = if (periodLength == null) {
                    "1"
                } else {
                    periodLength.toString()
                }
                val dialog = SelectNXJKDateInfoDialog(
                    requireActivity(),
                    R.style.DialogTheme, 1, selectInfo
                )
                // A non-cancelable dialog ignores the back key and outside touches, so it closes
                // only through its own controls.
                dialog.setCancelable(false)
                dialog.show()
            }
        } else if (id == R.id.rl_cycleDays) {
            // Mode 2 pairs with key "2" in onReceiveMsg, which writes cycleLength.
            if (canShowNXJKDateInfoDialog) {
                canShowNXJKDateInfoDialog = false
                selectInfo = if (cycleLength == null) {
                    "1"
                } else {
                    cycleLength.toString()
                }
                val dialog = SelectNXJKDateInfoDialog(
                    requireActivity(),
                    R.style.DialogTheme, 2, selectInfo
                )
                dialog.setCancelable(false)
                dialog.show()
            }
        } else if (id == R.id.rl_periodReminder) {
            // Mode 3 pairs with key "3"; the reminder value stays a string here and in the field.
            if (canShowNXJKDateInfoDialog) {
                canShowNXJKDateInfoDialog = false
                selectInfo = if (periodRemindBeforeDays == null) {
                    "1"
                } else {
                    periodRemindBeforeDays.toString()
                }
                val dialog = SelectNXJKDateInfoDialog(
                    requireActivity(),
                    R.style.DialogTheme, 3, selectInfo
                )
                dialog.setCancelable(false)
                dialog.show()
            }
        } else if (id == R.id.rl_ovulationReminder) {
            // Mode 4 pairs with key "4", which writes ovulationRemindBeforeDays.
            if (canShowNXJKDateInfoDialog) {
                canShowNXJKDateInfoDialog = false
                selectInfo = if (ovulationRemindBeforeDays == null) {
                    "1"
                } else {
                    ovulationRemindBeforeDays.toString()
                }
                val dialog = SelectNXJKDateInfoDialog(
                    requireActivity(),
                    R.style.DialogTheme, 4, selectInfo
                )
                dialog.setCancelable(false)
                dialog.show()
            }
        } else if (id == R.id.rl_reminderTime) {
            // Has its own guard flag, so the time dialog can open while a number dialog is open.
            if (canShowReminderTimeDialog) {
                canShowReminderTimeDialog = false
                // Defaults to 01:00 when no time is stored; a stored "08:30" splits into hour "08"
                // and minute "30".
                var hour = "01"
                var minute = "00"
                if (!TextUtils.isEmpty(remindTime)) {
                    val time: List<String>? = remindTime?.split(":")
                    if (time != null) {
                        hour = time[0]
                    }
                    if (time != null) {
                        minute = time[1]
                    }
                }
                val dialog = SelectNXJKReminderTimeDialog(
                    requireActivity(),
                    R.style.DialogTheme, hour, minute
                )
                dialog.setCancelable(false)
                dialog.show()
            }
        } else if (id == R.id.tv_save) {
            // Save runs only when ConnectingClick.isFastClick() returns false for this tap.
            if (!ConnectingClick.isFastClick()) {
                saveWomenHealthRecord()
            }
        }
    }


    /**
     * ThreadMode.MAIN delivers events on the main thread, so the handler can write to the
     * TextViews directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(mMsg: EventMessage) {
        val type = mMsg.type
        // The dismiss events re-enable the guards that onClick cleared, so the matching rows can
        // open their dialogs again.
        if (type == EventBusDefault.select_nxjk_reminder_time_dialog_dismiss) {
            canShowReminderTimeDialog = true
        } else if (type == EventBusDefault.select_nxjk_date_info_dialog_dismiss) {
            canShowNXJKDateInfoDialog = true
        } else {
            if (type == EventBusDefault.women_health_setting_change) {
                // The message is read as "key,value"; for example "2,28" sets cycleLength to 28,
                // and "3,2" sets periodRemindBeforeDays to "2", shown as "提前2天".
                val content = mMsg.message.toString().split(",")
                when (content[0]) {
                    "1" -> {
                        // Only keys 1 and 2 are parsed as Int, because those fields are numbers;
                        // keys 3 and 4 keep the raw string.
                        periodLength = content[1].toInt()
                    }
                    "2" -> {
                       cycleLength = content[1].toInt()
                    }
                    "3" -> {
                        periodRemindBeforeDays = content[1]
                    }
                    "4" -> {
                        ovulationRemindBeforeDays = content[1]
                    }
                }
                // Runs for any key, including ones that match no branch, so every label is redrawn
                // from the current fields.
                showSettingInfo()
            }
            if (type == EventBusDefault.nxjk_reminder_time_finish) {
                // Stored as received and shown as is; onClick later splits it on ":" and reads two
                // parts, so it is expected in hour:minute form.
                remindTime = mMsg.message.toString()
                tv_reminderTime?.text = remindTime
            }
        }
    }

    /**
     * Undoes the registration from onViewCreated, so no event updates views that no longer exist;
     * if the fragment gets a new view, onViewCreated registers it again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
