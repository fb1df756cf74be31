/*
 * Shows and edits the watch's drink-water reminder. When the view is created it fetches the saved
 * setting from the server, fills the switch, the three number pickers and the repeat label, and
 * sends those values to the watch through RDNordicSendUtils. Each picker works by index into one
 * of the three string lists, and the index fields copy the picker values; sendInfo and
 * saveSettingInfo read only those index fields. Saving copies the pickers into the indexes and
 * posts to the server; on status 200 it sends the setting to the watch and pops the back stack.
 * Repeat days come from a dialog that answers through EventBus, so the fragment registers in
 * onViewCreated and unregisters in onDestroyView.
 */
package com.example.watch.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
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

import com.bumptech.glide.Glide
import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.bean.CommonBean
import com.example.watch.bean.SaveWatchSettingDrinkWaterInfo
import com.example.watch.bean.WatchSettingDrinkWaterRemindInfo
import com.example.watch.dialog.DrinkReminderSelectTimeDialog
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
import com.rd.rdnordic.bean.other.NordicDrinkingBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 饮水提醒
 */
class DrinkReminderFragment : Fragment(), View.OnClickListener {
    private var swipeBackLayout: SwipeBackLayout? = null
    private var iv_back: ImageView? = null
    private var iv_tip: ImageView? = null
    private var sv_drinkReminder: SwitchView? = null
    private var ll_info: LinearLayout? = null
    private var np_startTime: NumberPicker? = null
    private var np_reminderFrequency: NumberPicker? = null
    private var np_endTime: NumberPicker? = null
    private var iv_timeArrow: ImageView? = null
    private var tv_time: TextView? = null
    private var btn_save: Button? = null
    private var rl_setTime: RelativeLayout? = null

    private var TAG = "DrinkReminderFragment"

    /**
     * Follows the switch state. It is sent to the watch as isCheck and saved to the server as
     * isOpen, 1 or 0.
     */
    private var check: Boolean = false
    /**
     * Repeat setting text. It is either the default "仅一次" or a comma-separated list that sendInfo
     * splits and passes to DateUtils.calcRepeatWeeks.
     */
    private var time: String = "仅一次"
    /**
     * Set to false when the repeat dialog opens, which blocks a second dialog. Only the
     * dialog-dismiss EventBus message sets it back to true.
     */
    private var canShowTimeDialog: Boolean = true

    /**
     * Twenty-four whole hours. The picker value is the list index, so "08:00" is index 8.
     */
    private var startList = listOf(
        "00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00",
        "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00",
        "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"
    )
    private var startListIndex: Int = 0

    private var endList = listOf(
        "00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00",
        "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00",
        "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"
    )
    private var endListIndex: Int = 0

    /**
     * Index 0 ("30") is the default. Each entry is parsed with toInt before it is sent to the
     * watch or the server.
     */
    private var reminderFrequencyList = listOf("30", "60", "90", "120", "150", "180", "210", "240", "330", "360")
    private var reminderFrequencyListIndex: Int = 0

    /**
     * Server record id for this setting. It stays empty until a loaded setting carries one, and
     * saveSettingInfo sends it back with every save.
     */
    private var id_2: String = ""


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view = inflater.inflate(R.layout.fragment_drink_reminder, container, false)
        swipeBackLayout = view.findViewById(R.id.swipe_layout)
        // Swipe-back is tied to this fragment, with a 100 edge size, so an edge swipe can close
        // it.
        swipeBackLayout?.attachFragment(this)
        swipeBackLayout?.setEdgeSize(100)
        swipeBackLayout?.setEnableSwipe(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guard stops a second registration if onViewCreated runs again on the same instance
        // after its view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        initView(view)
    }

    private fun initView(view: View) {
        iv_back = view.findViewById(R.id.iv_back)
        iv_tip = view.findViewById(R.id.iv_tip)
        sv_drinkReminder = view.findViewById(R.id.sv_drinkReminder)
        ll_info = view.findViewById(R.id.ll_info)
        np_startTime = view.findViewById(R.id.np_startTime)
        np_reminderFrequency = view.findViewById(R.id.np_reminderFrequency)
        np_endTime = view.findViewById(R.id.np_endTime)
        iv_timeArrow = view.findViewById(R.id.iv_timeArrow)
        tv_time = view.findViewById(R.id.tv_time)
        btn_save = view.findViewById(R.id.btn_save)
        rl_setTime = view.findViewById(R.id.rl_setTime)

        // The non-null assertions mean the layout must contain these ids, or inflation-time setup
        // throws.
        Glide.with(requireActivity())
            .load(R.drawable.iv_back)
            .into(iv_back!!)
        Glide.with(requireActivity())
            .load(R.drawable.iv_sit_reminder_tip)
            .into(iv_tip!!)
        Glide.with(requireActivity())
            .load(R.drawable.iv_arrow_right)
            .into(iv_timeArrow!!)

        iv_back?.setOnClickListener(this)
        btn_save?.setOnClickListener(this)
        rl_setTime?.setOnClickListener(this)

        // INVISIBLE hides the detail block but keeps its space in the layout, so the screen does
        // not shift when the switch is toggled.
        sv_drinkReminder?.setOnCheckedChangeListener { view, isChecked ->
            if (isChecked) {
                check = true
                ll_info?.visibility = View.VISIBLE
            } else {
                check = false
                ll_info?.visibility = View.INVISIBLE
            }
        }

        // maxValue = size - 1 keeps the range as long as displayedValues, which NumberPicker
        // requires. FOCUS_BLOCK_DESCENDANTS stops keyboard editing of the picker text.
        np_startTime?.minValue = 0
        np_startTime?.maxValue = startList.size - 1
        np_startTime?.displayedValues = startList.toTypedArray()
        np_startTime?.wrapSelectorWheel = true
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


        // Runs last so the picker ranges exist before the loaded values are written into them.
        getSettingInfo()
    }

    // 获取设置信息
    private fun getSettingInfo() {
        // The request runs on the io scheduler and the result is observed on the main thread, so
        // the callback can touch views. Errors go to DrinkReminderFragmentGetSettingInfoClosure2.
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!.create(NetWorkService::class.java)
            .getWatchSettingDrinkWaterRemindInfo(
                AppMemoryCache.token,
                AppMemoryCache.patientId,
                AppMemoryCache.deviceId
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { watchSettingDrinkWaterRemindInfo: WatchSettingDrinkWaterRemindInfo ->
                    val response = Gson().toJson(watchSettingDrinkWaterRemindInfo)
                    LogUtils.e("GwatchSettingDrink", response)
                    if (response.contentEquals("timeout")) {
                        EventBus.getDefault().post(
                            EventMessage(
                                EventBusDefault.error_toast,
                                "网络连接超时"
                            )
                        )
                        return@subscribe
                    }
                    // A setting is applied only when status is 200 and data is present. Any other
                    // response only shows its message, if it has one.
                    if (watchSettingDrinkWaterRemindInfo.status == 200 && watchSettingDrinkWaterRemindInfo.data != null) {
                        // No id means no saved setting yet. The switch is turned off and the
                        // pickers and label show their defaults.
                        if (watchSettingDrinkWaterRemindInfo.data.id == null
                            || TextUtils.isEmpty(watchSettingDrinkWaterRemindInfo.data.id)
                        ) {
                            check = false
                            sv_drinkReminder?.setChecked(check, true)

                            judgeNumberPickerNullShow()
                            judgeTimeShow("仅一次")
                        } else {
                            id_2 = watchSettingDrinkWaterRemindInfo.data.id
                            // A null or 0 isOpen turns the switch off. Any other value turns it
                            // on.
                            check = watchSettingDrinkWaterRemindInfo.data.isOpen
                                ?.let { it != 0 } ?: false
                            sv_drinkReminder?.setChecked(check, true)

                            judgeNumberPickerShow(watchSettingDrinkWaterRemindInfo.data)
                            judgeTimeShow(watchSettingDrinkWaterRemindInfo.data.repeatSetting)
                            // Type 1 sends the loaded setting to the watch but keeps the screen
                            // open.
                            sendInfo(1)
                        }
                    } else {
                        watchSettingDrinkWaterRemindInfo.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                    }
                },
                { throwable: Throwable -> DrinkReminderFragmentGetSettingInfoClosure2(throwable) })
    }

    // 发送信息
    private fun sendInfo(type: Int) {
        // Builds the watch packet from the index fields, not from the pickers, so callers must
        // update the indexes first. For example, "08:00" splits into hours 8 and minutes 0.
        val bean = NordicDrinkingBean()
        bean.isCheck = check
        if (!TextUtils.isEmpty(startList[startListIndex])) {
            var timeArra = startList[startListIndex].split(":")
            bean.startHours = timeArra[0].toInt()
            bean.startMinutes = timeArra[1].toInt()
        }
        if (!TextUtils.isEmpty(endList[endListIndex])) {
            var timeArra = endList[endListIndex].split(":")
            bean.endHours = timeArra[0].toInt()
            bean.endMinutes = timeArra[1].toInt()
        }
        // An empty time sends weeks 0. Otherwise the comma-separated days are converted by
        // DateUtils.calcRepeatWeeks.
        if (TextUtils.isEmpty(time)) {
            bean.weeks = 0
        } else {
            bean.weeks = DateUtils.calcRepeatWeeks(time.split(","))
        }
        bean.timeInterval = reminderFrequencyList[reminderFrequencyListIndex].toInt()
        RDNordicSendUtils.setDrinking(bean)

        // Type 2 comes from a successful save. It pops the back stack, and
        // executePendingTransactions makes the pop happen at once so its result can be logged.
        if (type == 2) {
            val fm = parentFragmentManager
            val count = fm.backStackEntryCount
            var executed = false
            if (count > 0) {
                fm.popBackStack()
                executed = fm.executePendingTransactions()
            }
            LogUtils.e(TAG, "back--$executed")
        }
    }

    // 保存设置信息
    private fun saveSettingInfo() {
        // Sends the picked hour strings as they are (e.g. "08:00"), the frequency as an Int, and
        // the switch as 1 or 0.
        val saveWatchSettingDrinkWaterInfo = SaveWatchSettingDrinkWaterInfo()
        saveWatchSettingDrinkWaterInfo.id = id_2
        saveWatchSettingDrinkWaterInfo.patientId = AppMemoryCache.patientId
        saveWatchSettingDrinkWaterInfo.deviceId = AppMemoryCache.deviceId
        saveWatchSettingDrinkWaterInfo.startTime = startList[startListIndex]
        saveWatchSettingDrinkWaterInfo.endTime = endList[endListIndex]
        saveWatchSettingDrinkWaterInfo.isOpen = if (check) 1 else 0
        if (time == "仅一次") {
            saveWatchSettingDrinkWaterInfo.repeatSetting = "仅一次"
        } else {
            saveWatchSettingDrinkWaterInfo.repeatSetting = time
        }
        saveWatchSettingDrinkWaterInfo.remindFrequency = reminderFrequencyList[reminderFrequencyListIndex].toInt()
        Log.i("----","--"+Gson().toJson(saveWatchSettingDrinkWaterInfo))
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!.create(NetWorkService::class.java)
            .saveWatchSettingDrinkWaterInfo(AppMemoryCache.token, saveWatchSettingDrinkWaterInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { commonBean: CommonBean ->
                    val response = Gson().toJson(commonBean)
                    LogUtils.e("SwatchSettingDrink", response)
                    if (response.contentEquals("timeout")) {
                        EventBus.getDefault().post(
                            EventMessage(
                                EventBusDefault.error_toast,
                                "网络连接超时"
                            )
                        )
                        return@subscribe
                    }
                    // On success it shows a toast, then calls sendInfo(2), which sends the setting
                    // to the watch and closes the screen.
                    if (commonBean.status == 200) {
                        EventBus.getDefault().post(
                            EventMessage(
                                EventBusDefault.error_toast,
                                "保存成功"
                            )
                        )
                        sendInfo(2)
                    } else {
                        commonBean.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                    }
                },
                { throwable: Throwable -> DrinkReminderFragmentSaveSettingInfoClosure2(throwable) })
    }

    /**
     * Resets all three indexes to 0, so the pickers show "00:00", "00:00" and "30".
     */
    private fun judgeNumberPickerNullShow() {
        startListIndex = 0
        endListIndex = 0
        reminderFrequencyListIndex = 0

        np_startTime?.value = startListIndex
        np_endTime?.value = endListIndex
        np_reminderFrequency?.value = reminderFrequencyListIndex
    }

    /**
     * indexOf returns -1 for a value not in a list, and each case then falls back to index 0. A
     * startTime of "08:30" shows "00:00". A remindFrequency of 60 becomes "60", which is index 1,
     * while 45 becomes index 0.
     */
    private fun judgeNumberPickerShow(data: WatchSettingDrinkWaterRemindInfo.DataBean) {
        startListIndex = if (!TextUtils.isEmpty(data.startTime)) {
            if (startList.indexOf(data.startTime) != -1) {
                startList.indexOf(data.startTime)
            } else {
                0
            }
        } else {
            0
        }
        endListIndex = if (!TextUtils.isEmpty(data.endTime)) {
            if (endList.indexOf(data.endTime) != -1) {
                endList.indexOf(data.endTime)
            } else {
                0
            }
        } else {
            0
        }
        reminderFrequencyListIndex =
            if (!TextUtils.isEmpty(data.remindFrequency.toString())) {
                if (reminderFrequencyList.indexOf(data.remindFrequency.toString()) != -1) {
                    reminderFrequencyList.indexOf(data.remindFrequency.toString())
                } else {
                    0
                }
            } else {
                0
            }

        np_startTime?.value = startListIndex
        np_endTime?.value = endListIndex
        np_reminderFrequency?.value = reminderFrequencyListIndex
    }

    /**
     * A null or empty value falls back to "仅一次". The field and the label are always set together.
     */
    private fun judgeTimeShow(repeatSetting: String?) {
        time = if (TextUtils.isEmpty(repeatSetting)) "仅一次" else repeatSetting!!
        tv_time?.text = time
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.sv_sitReminder -> {
                check = !check
                sv_drinkReminder?.setChecked(check, true)
            }
            R.id.iv_back -> {
                val fm = parentFragmentManager
                val count = fm.backStackEntryCount
                var executed = false
                if (count > 0) {
                    fm.popBackStack()
                    executed = fm.executePendingTransactions()
                }
                LogUtils.e(TAG, "back--$executed")
            }
            R.id.btn_save -> {
                // A fast repeated tap is dropped, so only one save request goes out.
                if (ConnectingClick.isFastClick()) {
                    return
                }
                // The pickers have no change listener, so their current values are copied into the
                // index fields here, before the save reads them.
                startListIndex = np_startTime?.value!!
                endListIndex = np_endTime?.value!!
                reminderFrequencyListIndex = np_reminderFrequency?.value!!
                saveSettingInfo()
            }
            R.id.rl_setTime -> {
                if (canShowTimeDialog) {
                    canShowTimeDialog = false
                    // The dialog gets the current repeat text and cannot be cancelled. Its result
                    // and its dismissal both come back as EventBus messages.
                    DrinkReminderSelectTimeDialog(
                        requireActivity(),
                        R.style.DialogTheme,
                        time
                    ).apply { setCancelable(false) }.show()
                }
            }
        }
    }

    /**
     * Runs on the main thread, so the label can be updated directly from the dialog's messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage) {
        when (message.type) {
            // An empty result falls back to "仅一次". Otherwise the returned text becomes the new
            // repeat setting and label.
            EventBusDefault.drink_reminder_select_time_finish -> {
                if (TextUtils.isEmpty(message.message.toString())) {
                    time = "仅一次"
                    judgeTimeShow("")
                } else {
                    time = message.message.toString()
                    judgeTimeShow(message.message.toString())
                }
            }
            EventBusDefault.drink_reminder_select_time_dialog_dismiss -> {
                canShowTimeDialog = true
            }
        }
    }

    /**
     * Unregistering here stops bus messages from reaching a fragment whose views are gone. It
     * pairs with the guarded register in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
