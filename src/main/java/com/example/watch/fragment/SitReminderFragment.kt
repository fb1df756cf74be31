/*
 * Shows and edits the watch's sitting reminder. When the view is created it fetches the saved
 * setting from the server, fills the switch, four pickers and repeat label, and pushes those
 * values to the watch through RDNordicSendUtils. The pickers hold indices into four fixed string
 * lists, and the index fields, check and time are the shared state that both the server save
 * request and the watch payload read. Saving copies the picker positions into the indices and
 * posts them to the server; on a 200 status it sends them to the watch again and pops the back
 * stack. The repeat text arrives from a selection dialog through EventBus, so the fragment is
 * registered only between onViewCreated and onDestroyView.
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
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.bean.SaveWatchSettingSedentaryInfo
import com.example.watch.bean.WatchSettingSedentaryInfo
import com.example.watch.dialog.SitReminderSelectTimeDialog
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.utils.ConnectingClick
import com.example.watch.utils.DateUtils
import com.example.watch.utils.LogUtils
import com.example.watch.utils.SwipeBackLayout
import com.example.watch.utils.SwitchView
import com.google.gson.Gson
import com.rd.rdnordic.RDNordicSendUtils
import com.rd.rdnordic.bean.other.NordicSedentaryBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SitReminderFragment : Fragment(), View.OnClickListener {
    private var iv_back: ImageView? = null
    private var rl_setTime: RelativeLayout? = null
    private var tv_time: TextView? = null
    private var sv_sitReminder: SwitchView? = null
    /**
     * Mirrors the switch state; sendInfo sends it as isCheck and saveSettingInfo sends it as
     * isOpen 1 or 0.
     */
    private var check: Boolean = false
    private var ll_info: LinearLayout? = null
    private var np_startTime: NumberPicker? = null
    private var np_endTime: NumberPicker? = null
    private var np_reminderFrequency: NumberPicker? = null
    private var np_sedentaryThreshold: NumberPicker? = null

    private var btn_save: Button? = null
    private var TAG: String = "SitReminderFragment"
    private var swipeBackLayout: SwipeBackLayout? = null

    /**
     * The four indices are set only from server data in judgeNumberPickerShow or from the pickers
     * when save is tapped, so scrolling a picker alone never changes what sendInfo sends.
     */
    private var startListIndex: Int = 0
    private var endListIndex: Int = 0
    private var reminderFrequencyListIndex: Int = 0
    private var sedentaryThresholdListIndex: Int = 0
    /**
     * Repeat setting shown in tv_time: either the once-only label or a comma-separated string that
     * sendInfo splits; empty until judgeTimeShow first runs.
     */
    private var time: String = ""
    /**
     * Stays false from opening the time dialog until a dismiss event reaches onReceiveMsg, so
     * repeated taps cannot stack dialogs.
     */
    private var canShowTimeDialog: Boolean = true
    private var iv_tip: ImageView? = null
    private var iv_timeArrow: ImageView? = null

    /**
     * Twenty-four hourly entries whose index equals the hour, e.g. index 8 is "08:00"; endList has
     * the same entries.
     */
    private var startList: List<String> = listOf(
        "00:00", "01:00", "02:00", "03:00",
        "04:00", "05:00", "06:00", "07:00",
        "08:00", "09:00", "10:00", "11:00",
        "12:00", "13:00", "14:00", "15:00",
        "16:00", "17:00", "18:00", "19:00",
        "20:00", "21:00", "22:00", "23:00"
    )
    private var endList: List<String> = listOf(
        "00:00", "01:00", "02:00", "03:00",
        "04:00", "05:00", "06:00", "07:00",
        "08:00", "09:00", "10:00", "11:00",
        "12:00", "13:00", "14:00", "15:00",
        "16:00", "17:00", "18:00", "19:00",
        "20:00", "21:00", "22:00", "23:00"
    )
    /**
     * Ten entries, so the picker range is 0 to 9; a server value not found here falls back to
     * index 0, which is "30".
     */
    private var reminderFrequencyList: List<String> = listOf(
        "30", "60", "90", "120",
        "150", "180", "210", "240",
        "330", "360"
    )

    /**
     * Parsed with toInt both for the watch's warnStep and the server's sittingThreshold, so every
     * entry must stay a plain integer.
     */
    private var sedentaryThresholdList: List<String> = listOf(
        "100", "200", "300", "400",
        "500", "600", "700", "800",
        "900", "1000"
    )

    /**
     * Id of the first server record, sent back on save; it keeps its initial value if the load
     * returned no record with a non-empty id.
     */
    private var id_2: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_sit_reminder, container, false)
        swipeBackLayout = view.findViewById(R.id.swipe_layout)
        swipeBackLayout?.attachFragment(this)
        swipeBackLayout?.setEdgeSize(100)
        swipeBackLayout?.setEnableSwipe(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Guarded so a repeated onViewCreated on the same instance does not register it a second
        // time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView(view)
    }

    private fun initView(view: View) {
        iv_back = view.findViewById(R.id.iv_back)
        iv_tip = view.findViewById(R.id.iv_tip)
        sv_sitReminder = view.findViewById(R.id.sv_sitReminder)
        ll_info = view.findViewById(R.id.ll_info)
        np_startTime = view.findViewById(R.id.np_startTime)
        np_reminderFrequency = view.findViewById(R.id.np_reminderFrequency)
        np_endTime = view.findViewById(R.id.np_endTime)
        np_sedentaryThreshold = view.findViewById(R.id.np_sedentaryThreshold)
        iv_timeArrow = view.findViewById(R.id.iv_timeArrow)
        tv_time = view.findViewById(R.id.tv_time)
        btn_save = view.findViewById(R.id.btn_save)
        rl_setTime = view.findViewById(R.id.rl_setTime)


        // The !! throws a NullPointerException if the layout lacks this view.
        Glide.with(requireActivity())
            .load(R.drawable.iv_back)
            .into(iv_back!!)

        Glide.with(requireActivity())
            .load(R.drawable.iv_sit_reminder_tip)
            .into(iv_tip!!)

        Glide.with(requireActivity())
            .load(R.drawable.iv_arrow_right)
            .into(iv_timeArrow!!)

        // The switch has both a click listener, which flips check in onClick, and a checked-change
        // listener that also sets check and toggles ll_info.
        sv_sitReminder?.setOnClickListener(this)
        iv_back?.setOnClickListener(this)
        btn_save?.setOnClickListener(this)
        rl_setTime?.setOnClickListener(this)

        sv_sitReminder?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                check = true
                ll_info?.visibility = View.VISIBLE
            } else {
                check = false
                // INVISIBLE hides the details but keeps their space in the layout.
                ll_info?.visibility = View.INVISIBLE
            }
        }

        // Picker values are list indices; displayedValues shows the labels, and maxValue of size
        // minus 1 gives 0 to 23 here.
        np_startTime?.minValue = 0
        np_startTime?.maxValue = startList.size - 1
        np_startTime?.displayedValues = startList.toTypedArray()
        np_startTime?.wrapSelectorWheel = true
        // Blocking descendant focus keeps the picker's text field from taking focus, so values are
        // chosen by scrolling only.
        np_startTime?.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS

        np_endTime?.minValue = 0
        np_endTime?.maxValue = endList.size - 1
        np_endTime?.displayedValues = endList.toTypedArray()
        np_endTime?.wrapSelectorWheel = true
        np_endTime?.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS

        np_reminderFrequency?.minValue = 0
        np_reminderFrequency?.maxValue = reminderFrequencyList.size - 1
        np_reminderFrequency?.displayedValues = reminderFrequencyList.toTypedArray()
        np_reminderFrequency?.wrapSelectorWheel = true
        np_reminderFrequency?.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS

        np_sedentaryThreshold?.minValue = 0
        np_sedentaryThreshold?.maxValue = sedentaryThresholdList.size - 1
        np_sedentaryThreshold?.displayedValues = sedentaryThresholdList.toTypedArray()
        np_sedentaryThreshold?.wrapSelectorWheel = true
        np_sedentaryThreshold?.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS

        // Runs after the ranges are set, because judgeNumberPickerShow assigns picker values that
        // must fall within 0..maxValue.
        getSettingInfo()
    }


    private fun getSettingInfo() {
        // The !! throws if getInstances or initRetrofitRxJava returns null; results are observed
        // on the main thread so views can be updated directly.
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!
            .create(NetWorkService::class.java)
            .getWatchSettingSedentaryInfo(AppMemoryCache.token, AppMemoryCache.deviceId, AppMemoryCache.patientId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { it ->
                    val s: String = Gson().toJson(it)
                    LogUtils.e("watchSettingSedentary", s)
                    // Compares the JSON form of the whole response against the literal "timeout"
                    // and posts a toast event on a match.
                    if (s.contentEquals("timeout")) {
                        EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                        return@subscribe
                    }
                    if (it.status == 200) {
                        if (it.data != null) {
                            // Only the first record is applied, and only when its id is non-empty;
                            // otherwise the screen keeps its defaults.
                            if (it.data.size > 0 && !TextUtils.isEmpty(it.data[0].id)) {
                                id_2 = it.data[0].id
                                if (it.data[0].isOpen != null) {
                                    // Any non-zero isOpen counts as on, e.g. 2 gives true; a null
                                    // isOpen is treated as off below.
                                    check = it.data[0].isOpen != 0
                                    sv_sitReminder?.setChecked(check, true)
                                } else {
                                    check = false
                                    sv_sitReminder?.setChecked(check, true)
                                }
                                // The indices and time must be set before sendInfo(1), because
                                // sendInfo reads the fields, not the pickers.
                                judgeNumberPickerShow(it.data[0])
                                judgeTimeShow(it.data[0].repeatSetting)
                                sendInfo(1)

                            }
                        }
                    } else {
                        // A non-200 response with a null message posts nothing.
                        var msg: EventMessage? = null
                        if (it.message != null) {
                            msg =
                                EventMessage(EventBusDefault.error_toast, it.message)
                        }
                        msg?.let { EventBus.getDefault().post(it) }
                    }
                },
                { SitReminderFragmentGetSettingInfoClosure2.invoke(it) }
            )
    }

    /**
     * Builds the watch payload from the fields; type 1 only sends it, while type 2 also leaves the
     * screen afterwards.
     */
    private fun sendInfo(type: Int) {
        //发送数据到手表
        val sedentary = NordicSedentaryBean()
        sedentary.isCheck = check
        if (!TextUtils.isEmpty(startList[startListIndex])){
            // Takes the first element of DateUtils.splitHourMinute as the hour; the !! throws if
            // it returns null.
            sedentary.startHours = DateUtils.splitHourMinute(startList[startListIndex])!![0]
        }
        if (!TextUtils.isEmpty(endList[endListIndex])){
            sedentary.endHours = DateUtils.splitHourMinute(endList[endListIndex])!![0]
        }
        // Once-only maps to weeks 0; otherwise each comma-separated entry of time goes to
        // DateUtils.calcRepeatWeeks.
        if (time == "仅一次"){
            sedentary.weeks = 0
        }else{
            sedentary.weeks = DateUtils.calcRepeatWeeks(time.split(","))
        }
        sedentary.warnTime = reminderFrequencyList[reminderFrequencyListIndex].toInt()
        sedentary.warnStep = sedentaryThresholdList[sedentaryThresholdListIndex].toInt()
        RDNordicSendUtils.setSedentary(sedentary)

        if (type == 2){
            //退出界面
            val fragmentManager: FragmentManager = parentFragmentManager
            // popBackStack is asynchronous, so executePendingTransactions runs the pop at once;
            // with an empty back stack nothing is popped and false is logged.
            var hasExecutedPendingTransactions: Boolean = false
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack()
                hasExecutedPendingTransactions = fragmentManager.executePendingTransactions()
            }
            LogUtils.e(TAG, "back--$hasExecutedPendingTransactions")
        }
    }

    /**
     * Reads the index fields, so callers must copy the picker values into them first, as the save
     * click does.
     */
    private fun saveSettingInfo() {
        val info = SaveWatchSettingSedentaryInfo()
        // Sends whatever id_2 holds, including its initial value if the load found no record.
        info.setId(id_2)
        info.setPatientId(AppMemoryCache.patientId)
        info.setDeviceId(AppMemoryCache.deviceId)
        info.setStartTime(startList[startListIndex])
        info.setEndTime(endList[endListIndex])
        info.setIsOpen(if (check) 1 else 0)
        if (time == "仅一次"){
            //是否只提醒一次（0：多次 1：一次）
            info.setIsOnce(1)
            //重复设置
            info.setRepeatSetting("仅一次")
        }else{
            info.setIsOnce(0)
            info.setRepeatSetting(time)
        }
        info.setRemindFrequency(reminderFrequencyList[reminderFrequencyListIndex].toInt())
        info.setSittingThreshold(sedentaryThresholdList[sedentaryThresholdListIndex].toInt())
        LogUtils.i("----", "--" + Gson().toJson(info))
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!
            .create(NetWorkService::class.java)
            .saveWatchSettingSedentaryInfo(AppMemoryCache.token, info)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { it ->
                    val s: String = Gson().toJson(it)
                    LogUtils.e("SwatchSettingSedentary", s)
                    if (s.contentEquals("timeout")) {
                        EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                        return@subscribe
                    }
                    // Only a 200 status pushes the setting to the watch and closes the screen; any
                    // other status leaves the user here with the message shown.
                    if (it.status == 200) {
                        EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "保存成功"))
                        sendInfo(2)
                    } else {
                        var msg: EventMessage? = null
                        if (it.message != null) {
                            msg = EventMessage(EventBusDefault.error_toast, it.message)
                        }
                        msg?.let { EventBus.getDefault().post(it) }
                    }
                },
                { SitReminderFragmentSaveSettingInfoClosure2.invoke(it) }
            )
    }

    /**
     * Maps each server value to its list index, or 0 when absent, e.g. startTime "08:00" gives 8,
     * "08:30" gives 0 ("00:00"), and remindFrequency 90 gives index 2.
     */
    private fun judgeNumberPickerShow(data: WatchSettingSedentaryInfo.DataBean) {
        startListIndex =
            if (!TextUtils.isEmpty(data.startTime) && startList.indexOf(data.startTime) != -1 ) startList.indexOf(data.startTime) else 0
        endListIndex =
            if (!TextUtils.isEmpty(data.endTime) && endList.indexOf(data.endTime) != -1 ) endList.indexOf(data.endTime) else 0
        reminderFrequencyListIndex =
            if (!TextUtils.isEmpty(data.remindFrequency.toString()) && reminderFrequencyList.indexOf(data.remindFrequency.toString()) != -1 ) reminderFrequencyList.indexOf(data.remindFrequency.toString()) else 0
        sedentaryThresholdListIndex =
            if (!TextUtils.isEmpty(data.sittingThreshold.toString()) && sedentaryThresholdList.indexOf(data.sittingThreshold.toString()) != -1 ) sedentaryThresholdList.indexOf(data.sittingThreshold.toString()) else 0
        // Moves the pickers to match, so the next save sends the loaded values unless the user
        // changes them.
        np_startTime?.value = startListIndex
        np_endTime?.value = endListIndex
        np_reminderFrequency?.value = reminderFrequencyListIndex
        np_sedentaryThreshold?.value = sedentaryThresholdListIndex
    }

    private fun judgeTimeShow(repeatSetting: String?) {
        // A null or empty repeat setting becomes the once-only label, which sendInfo maps to weeks
        // 0 and saveSettingInfo to isOnce 1.
        if (TextUtils.isEmpty(repeatSetting)){
            time = "仅一次"
        }else{
            time = repeatSetting!!
        }

        tv_time?.setText(time)
    }

    /**
     * Shared by the switch, back icon, save button and time row, dispatched by view id.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                val fragmentManager: FragmentManager = parentFragmentManager
                var hasExecutedPendingTransactions: Boolean = false
                // Same back-stack pop as the end of sendInfo(2).
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack()
                    hasExecutedPendingTransactions = fragmentManager.executePendingTransactions()
                }
                LogUtils.e(TAG, "back--$hasExecutedPendingTransactions")
            }

            R.id.sv_sitReminder -> {
                check = !check
                sv_sitReminder?.setChecked(check, true)

            }

            R.id.btn_save -> {
                // Returns early when ConnectingClick.isFastClick() reports a rapid repeat tap.
                if (ConnectingClick.isFastClick()) return
                // The !! throws if a picker is missing from the layout.
                startListIndex = np_startTime?.value!!
                endListIndex = np_endTime?.value!!
                reminderFrequencyListIndex = np_reminderFrequency?.value!!
                sedentaryThresholdListIndex = np_sedentaryThreshold?.value!!
                saveSettingInfo()
            }
            R.id.rl_setTime -> {
                if (!canShowTimeDialog) return
                canShowTimeDialog = false
                val timeDialog =
                    SitReminderSelectTimeDialog(requireActivity(), R.style.DialogTheme, time)
                // Not cancelable, so canShowTimeDialog is reset only by the dismiss event handled
                // below.
                timeDialog.setCancelable(false)
                timeDialog.show()
            }
            else -> {}
        }
    }

    /**
     * Delivered on the main thread, so tv_time can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage) {
        when (message.getType()) {
            EventBusDefault.sit_reminder_select_time_dialog_dismiss -> {
                canShowTimeDialog = true
            }
            EventBusDefault.sit_reminder_select_time_finish -> {
                // The once-only label is passed as an empty string, which judgeTimeShow maps back
                // to the label; any other text is stored as-is.
                if (message.getMessage().toString() == "仅一次"){
                    judgeTimeShow("")
                }else{
                    judgeTimeShow(message.getMessage().toString())
                }

            }
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here matches the registration in onViewCreated, so no events reach the
        // fragment after its view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
