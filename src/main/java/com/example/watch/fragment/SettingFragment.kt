/*
 * Shows the settings screen for a paired watch: a device info panel, a camera switch, a target
 * step picker, reminder mode and screen-on time pickers, and rows that open other setting screens.
 * State is shared through the AppMemoryCache and SettingInfo singletons, the "bind" preference and
 * EventBus messages. The fragment registers with EventBus in onViewCreated, and initView then
 * binds views, loads icons, wires the click handlers, fills values from SettingInfo and calls
 * dealInfo. When a device id is cached, it also fetches server settings with getSettingInfo. The
 * dialogs report back through onReceiveMsg, which saves or updates the settings on the server or
 * fetches them again. Each network call runs on the io scheduler, and its result is handled on the
 * main thread.
 */
package com.example.watch.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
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
import com.example.watch.SettingInfo
import com.example.watch.bean.CommonBean
import com.example.watch.bean.SettingBaseInfo
import com.example.watch.bean.UnBindWatch
import com.example.watch.bean.WatchSettingBaseInfo
import com.example.watch.dialog.SelectReminderModeDialog
import com.example.watch.dialog.SelectScreenOnTimeDialog
import com.example.watch.dialog.SelectTargetStepDialog
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.service.ServiceCommand
import com.example.watch.utils.ConnectingClick
import com.example.watch.utils.LogUtils
import com.example.watch.utils.SharedPreferencesUtil
import com.example.watch.utils.SwipeBackLayout
import com.example.watch.utils.SwitchView
import com.google.gson.Gson
import com.rd.rdnordic.RDNordicSendUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pl.droidsonroids.gif.GifImageView

/**
 * One onClick switches on the view id to handle every tappable row, so each row registered in
 * initView needs a matching branch there.
 */
class SettingFragment : Fragment(), View.OnClickListener {
    /**
     * Log tag passed to LogUtils in dealInfo, initView, showReminderMode and the back handlers.
     */
    private var TAG = "SettingFragment"
    /**
     * The swipe layout wraps the whole screen so that a swipe from the edge can dismiss this
     * fragment.
     */
    private var swipeBackLayout: SwipeBackLayout? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        val view = inflater.inflate(R.layout.fragment_setting, container, false)
        swipeBackLayout = view.findViewById(R.id.swipe_layout)
        // attachFragment binds the swipe gesture to this fragment, the edge is given a size of
        // 100, and swiping is enabled, all before the view is returned.
        swipeBackLayout?.attachFragment(this)
        swipeBackLayout?.setEdgeSize(100)
        swipeBackLayout?.setEnableSwipe(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus rejects a second registration of the same subscriber, and onViewCreated runs
        // again whenever the view is recreated, so registration is guarded here and undone in
        // onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // initView runs after registration, so the dialogs it can lead to have a live subscriber
        // for their dismiss and selection messages.
        initView(view)
    }

    private fun initView(view: View) {
        iv_back = view.findViewById(R.id.iv_back)

        iv_watch = view.findViewById(R.id.iv_watch)
        ll_connected = view.findViewById(R.id.ll_connected)
        tv_deviceName = view.findViewById(R.id.tv_deviceName)
        tv_deviceMac = view.findViewById(R.id.tv_deviceMac)
        tv_firmwareVersion = view.findViewById(R.id.tv_firmwareVersion)
        tv_battery = view.findViewById(R.id.tv_battery)
        tv_unBindDevice = view.findViewById(R.id.tv_unBindDevice)
        ll_unconnected = view.findViewById(R.id.ll_unconnected)
        tv_bindDevice = view.findViewById(R.id.tv_bindDevice)

        rl_targetStep = view.findViewById(R.id.rl_targetStep)
        iv_targetStep = view.findViewById(R.id.iv_targetStep)
        iv_targetStepArrow = view.findViewById(R.id.iv_targetStepArrow)
        tv_targetStep = view.findViewById(R.id.tv_targetStep)

        ll_dialMarket = view.findViewById(R.id.ll_dialMarket)
        iv_dialMarketArrow = view.findViewById(R.id.iv_dialMarketArrow)
        iv_dialMarket1 = view.findViewById(R.id.iv_dialMarket1)
        iv_dialMarket2 = view.findViewById(R.id.iv_dialMarket2)
        iv_dialMarket3 = view.findViewById(R.id.iv_dialMarket3)

        rl_messagePush = view.findViewById(R.id.rl_messagePush)
        iv_messagePush = view.findViewById(R.id.iv_messagePush)
        iv_messagePushArrow = view.findViewById(R.id.iv_messagePushArrow)

        rl_cameraSet = view.findViewById(R.id.rl_cameraSet)
        iv_cameraSet = view.findViewById(R.id.iv_cameraSet)
        sv_cameraSet = view.findViewById(R.id.sv_cameraSet)

        rl_findDevice = view.findViewById(R.id.rl_findDevice)
        iv_findDevice = view.findViewById(R.id.iv_findDevice)
        iv_findDeviceArrow = view.findViewById(R.id.iv_findDeviceArrow)

        rl_sitReminder = view.findViewById(R.id.rl_sitReminder)
        iv_sitReminder = view.findViewById(R.id.iv_sitReminder)
        iv_sitReminderArrow = view.findViewById(R.id.iv_sitReminderArrow)

        rl_drinkReminder = view.findViewById(R.id.rl_drinkReminder)
        iv_drinkReminder = view.findViewById(R.id.iv_drinkReminder)
        iv_drinkReminderArrow = view.findViewById(R.id.iv_drinkReminderArrow)

        rl_reminderMode = view.findViewById(R.id.rl_reminderMode)
        iv_reminderMode = view.findViewById(R.id.iv_reminderMode)
        iv_reminderModeArrow = view.findViewById(R.id.iv_reminderModeArrow)
        tv_reminderMode = view.findViewById(R.id.tv_reminderMode)

        rl_alarmReminder = view.findViewById(R.id.rl_alarmReminder)
        iv_alarmReminder = view.findViewById(R.id.iv_alarmReminder)
        iv_alarmReminderArrow = view.findViewById(R.id.iv_alarmReminderArrow)

        rl_wristTurnWake = view.findViewById(R.id.rl_wristTurnWake)
        iv_wristTurnWake = view.findViewById(R.id.iv_wristTurnWake)
        iv_wristTurnWakeArrow = view.findViewById(R.id.iv_wristTurnWakeArrow)

        rl_screenOnTime = view.findViewById(R.id.rl_screenOnTime)
        iv_screenOnTime = view.findViewById(R.id.iv_screenOnTime)
        iv_screenOnTimeArrow = view.findViewById(R.id.iv_screenOnTimeArrow)
        tv_screenOnTime = view.findViewById(R.id.tv_screenOnTime)

        rl_hrMonitoring = view.findViewById(R.id.rl_hrMonitoring)
        iv_hrMonitoring = view.findViewById(R.id.iv_hrMonitoring)
        iv_hrMonitoringArrow = view.findViewById(R.id.iv_hrMonitoringArrow)

        rl_doNotDisturbMode = view.findViewById(R.id.rl_doNotDisturbMode)
        iv_doNotDisturbMode = view.findViewById(R.id.iv_doNotDisturbMode)
        iv_doNotDisturbModeArrow = view.findViewById(R.id.iv_doNotDisturbModeArrow)

        rl_firmwareUpdate = view.findViewById(R.id.rl_firmwareUpdate)
        // The firmware update row is hidden here, and onClick has no branch for its id, so its
        // listener and icons have no visible effect.
        rl_firmwareUpdate?.visibility = View.GONE
        iv_firmwareUpdate = view.findViewById(R.id.iv_firmwareUpdate)
        iv_firmwareUpdateArrow = view.findViewById(R.id.iv_firmwareUpdateArrow)

        rl_weatherPush = view.findViewById(R.id.rl_weatherPush)
        iv_weatherPush = view.findViewById(R.id.iv_weatherPush)
        iv_weatherPushArrow = view.findViewById(R.id.iv_weatherPushArrow)

        rl_contacts = view.findViewById(R.id.rl_contacts)
        iv_contacts = view.findViewById(R.id.iv_contacts)
        iv_contactsArrow = view.findViewById(R.id.iv_contactsArrow)

        gif_loading = view.findViewById(R.id.gif_loading)
        // The loading animation stays hidden until saveWatchSetting or updateWatchSetting starts a
        // request.
        gif_loading?.visibility = View.GONE

        // The dial market row is hidden, and its click branch only posts a toast.
        ll_dialMarket?.visibility = View.GONE

        // Glide is bound to the host activity, and every `!!` requires the matching id to be
        // present in fragment_setting, or initView throws before any listener is set.
        requireActivity().let {
            Glide.with(it).load(R.drawable.iv_back).into(iv_back!!)
            Glide.with(it).load(R.drawable.iv_arrow_right).into(iv_dialMarketArrow!!)
            Glide.with(it).load(R.drawable.iv_msg_push_tip).into(iv_messagePush!!)
            Glide.with(it).load(R.drawable.iv_arrow_right).into(iv_messagePushArrow!!)
            Glide.with(it).load(R.drawable.iv_camera_set_tip).into(iv_cameraSet!!)
            Glide.with(it).load(R.drawable.iv_find_device_tip).into(iv_findDevice!!)
            Glide.with(it).load(R.drawable.iv_arrow_right).into(iv_findDeviceArrow!!)
            Glide.with(it).load(R.drawable.iv_sit_reminder_tip).into(iv_sitReminder!!)
            Glide.with(it).load(R.drawable.iv_arrow_right).into(iv_sitReminderArrow!!)
            Glide.with(it).load(R.drawable.iv_drink_reminder_tip).into(iv_drinkReminder!!)
            Glide.with(it).load(R.drawable.iv_arrow_right).into(iv_drinkReminderArrow!!)
            Glide.with(it).load(R.drawable.iv_reminder_mode_tip).into(iv_reminderMode!!)
            Glide.with(it).load(R.drawable.iv_arrow_right).into(iv_reminderModeArrow!!)
            Glide.with(it).load(R.drawable.iv_alarm_reminder_tip).into(iv_alarmReminder!!)
            Glide.with(it).load(R.drawable.iv_arrow_right).into(iv_alarmReminderArrow!!)
            Glide.with(it).load(R.drawable.iv_wrist_turn_wake_tip).into(iv_wristTurnWake!!)
            Glide.with(it).load(R.drawable.iv_arrow_right).into(iv_wristTurnWakeArrow!!)
            Glide.with(it).load(R.drawable.iv_screen_on_time_tip).into(iv_screenOnTime!!)
            Glide.with(it).load(R.drawable.iv_arrow_right).into(iv_screenOnTimeArrow!!)
            Glide.with(it).load(R.drawable.iv_hr_monitoring_tip).into(iv_hrMonitoring!!)
            Glide.with(it).load(R.drawable.iv_arrow_right).into(iv_hrMonitoringArrow!!)
            Glide.with(it).load(R.drawable.iv_do_not_disturb_mode_tip).into(iv_doNotDisturbMode!!)
            Glide.with(it).load(R.drawable.iv_arrow_right).into(iv_doNotDisturbModeArrow!!)
            Glide.with(it).load(R.drawable.iv_firmware_update_tip).into(iv_firmwareUpdate!!)
            Glide.with(it).load(R.drawable.iv_arrow_right).into(iv_firmwareUpdateArrow!!)
            Glide.with(it).load(R.drawable.iv_weather_push_tip).into(iv_weatherPush!!)
            Glide.with(it).load(R.drawable.iv_arrow_right).into(iv_weatherPushArrow!!)
            Glide.with(it).load(R.drawable.iv_contacts_tip).into(iv_contacts!!)
            Glide.with(it).load(R.drawable.iv_arrow_right).into(iv_contactsArrow!!)
            Glide.with(it).load(R.drawable.iv_target_step_tips).into(iv_targetStep!!)
            Glide.with(it).load(R.drawable.iv_arrow_right).into(iv_targetStepArrow!!)
            Glide.with(it).load(R.drawable.loading).into(gif_loading!!)
            Glide.with(it).load(R.drawable.watch_null).into(iv_dialMarket1!!)
            Glide.with(it).load(R.drawable.watch_null).into(iv_dialMarket2!!)
            Glide.with(it).load(R.drawable.watch_null).into(iv_dialMarket3!!)
        }
        LogUtils.e(TAG, "initView--start11111111111")
        // Every row is routed to this fragment's onClick, where most branches first check that a
        // device id is cached.
        iv_back?.setOnClickListener(this)
        tv_unBindDevice?.setOnClickListener(this)
        tv_bindDevice?.setOnClickListener(this)

        ll_dialMarket?.setOnClickListener(this)
        rl_messagePush?.setOnClickListener(this)
        rl_cameraSet?.setOnClickListener(this)
        rl_findDevice?.setOnClickListener(this)
        rl_sitReminder?.setOnClickListener(this)
        rl_drinkReminder?.setOnClickListener(this)
        rl_reminderMode?.setOnClickListener(this)
        rl_alarmReminder?.setOnClickListener(this)
        rl_wristTurnWake?.setOnClickListener(this)
        rl_screenOnTime?.setOnClickListener(this)
        rl_hrMonitoring?.setOnClickListener(this)
        rl_doNotDisturbMode?.setOnClickListener(this)
        rl_firmwareUpdate?.setOnClickListener(this)
        rl_weatherPush?.setOnClickListener(this)
        rl_contacts?.setOnClickListener(this)
        rl_targetStep?.setOnClickListener(this)

        // The step label starts from the cached SettingInfo value, and a null value leaves the
        // label empty because the safe call passes null to the TextView.
        tv_targetStep?.text = SettingInfo.targetStep?.toString()
        // isTakePhoto is read as a flag: null or 0 means off, and any other number means on.
        cameraSet = SettingInfo.isTakePhoto != null && SettingInfo.isTakePhoto != 0
        sv_cameraSet?.setChecked(cameraSet, true)
        // On each toggle, the new state is sent to the watch as 1 or 0 first and then saved on the
        // server. With no SettingInfo.id yet, saveWatchSetting creates the record; otherwise
        // updateWatchSetting changes the existing one.
        sv_cameraSet?.setOnCheckedChangeListener { _, isChecked ->
            cameraSet = isChecked
            if (isChecked) {
                RDNordicSendUtils.setCamera(1)
            } else {
                RDNordicSendUtils.setCamera(0)
            }
            if (TextUtils.isEmpty(SettingInfo.id)) {
                saveWatchSetting()
            } else {
                updateWatchSetting()
            }
        }

        // dealInfo picks the connected or unconnected panel. The server query runs only when a
        // device id is cached, since getSettingInfo sends that id.
        dealInfo()
        if (!TextUtils.isEmpty(AppMemoryCache.deviceId)) {
            getSettingInfo()
        }
    }


    /**
     * Loading animation shown while a save or update request is in flight, and hidden in both the
     * success and the error callbacks.
     */
    private var gif_loading: GifImageView? = null
    /**
     * Camera switch state copied into isTakePhoto as 1 or 0 by both save paths.
     */
    private var cameraSet: Boolean = false
    /**
     * Each canShow flag is cleared when its dialog opens and set again by that dialog's dismiss
     * message in onReceiveMsg, so repeated taps cannot stack dialogs.
     */
    private var canShowReminderModeDialog: Boolean = true
    private var canShowTargetStepDialog: Boolean = true
    private var canShowScreenOnTimeDialog: Boolean = true
    /**
     * Creates the settings record on the server, so no id is set on the DTO. A 200 reply with data
     * copies the returned id, photo flag and target step into SettingInfo and refreshes the UI.
     * After that, later changes go through updateWatchSetting.
     */
    private fun saveWatchSetting() {
        gif_loading?.visibility = View.VISIBLE
        val dataDTO = SettingBaseInfo.DataDTO()
        dataDTO.deviceId = AppMemoryCache.deviceId
        dataDTO.patientId = AppMemoryCache.patientId
        dataDTO.isTakePhoto = if (cameraSet) 1 else 0
        // targetStep stays empty until a step is picked in this fragment, and the field is then
        // left at the DTO default. Text that is not a number makes toInt throw.
        if (!TextUtils.isEmpty(targetStep)) {
            dataDTO.targetStep = (targetStep.toInt())
        }
        Log.i("----", "--" + Gson().toJson(dataDTO))
        var observable: Observable<SettingBaseInfo> =
            NetWorkManager.getInstances()?.initRetrofitRxJava()?.create(NetWorkService::class.java)
                ?.saveSettingInfo(AppMemoryCache.token, dataDTO)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())!!
        observable.subscribe({ bean ->
            val data = Gson().toJson(bean)
            LogUtils.e("saveSettingInfo", data)
            // The reply is compared as its serialized JSON text, so only a body that serializes to
            // exactly "timeout" takes the timeout toast branch.
            if (data.contentEquals("timeout")) {
                EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
            } else if (bean.status == 200) {
                // A 200 status with null data changes nothing and posts no toast, but the loading
                // animation is still hidden below.
                if (bean.data != null) {
                    // Storing the id here switches the next camera toggle or step selection from
                    // save to update.
                    SettingInfo.id = bean.data.id
                    SettingInfo.isTakePhoto=bean.data.isTakePhoto
                    SettingInfo.targetStep=bean.data.targetStep
                    showTargetInfo()
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "保存成功"))
                }
            } else {
                // For any other status, the server message is shown as a toast if there is one.
                bean.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
            }
            gif_loading?.visibility = View.GONE
        }, { throwable ->
            gif_loading?.visibility = View.GONE
            throwable.localizedMessage?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
            throwable.localizedMessage?.let { LogUtils.e("saveSettingInfoT", it) }
        })
    }

    /**
     * Same flow as saveWatchSetting, but it sends the stored SettingInfo.id and calls
     * updateSettingInfo, so it should only run once an id exists.
     */
    private fun updateWatchSetting() {
        gif_loading?.visibility = View.VISIBLE
        val dataDTO = SettingBaseInfo.DataDTO()
        dataDTO.id = SettingInfo.id
        dataDTO.deviceId = AppMemoryCache.deviceId
        dataDTO.patientId = AppMemoryCache.patientId
        dataDTO.isTakePhoto = if (cameraSet) 1 else 0
        if (!TextUtils.isEmpty(targetStep)) {
            dataDTO.targetStep = (targetStep.toInt())
        }
        Log.i("----", "--" + Gson().toJson(dataDTO))
        var observable: Observable<SettingBaseInfo> =
            NetWorkManager.getInstances()?.initRetrofitRxJava()?.create(NetWorkService::class.java)
                ?.updateSettingInfo(AppMemoryCache.token, dataDTO)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())!!
        observable.subscribe({ bean ->
            val data = Gson().toJson(bean)
            LogUtils.e("updateSettingInfo", data)
            if (data.contentEquals("timeout")) {
                EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
            } else if (bean.status == 200) {
                if (bean.data != null) {
                    SettingInfo.id = bean.data.id
                    SettingInfo.isTakePhoto=bean.data.isTakePhoto
                    SettingInfo.targetStep=bean.data.targetStep
                    showTargetInfo()
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "保存成功"))
                }
            } else {
                bean.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
            }
            gif_loading?.visibility = View.GONE
        }, { throwable ->
            gif_loading?.visibility = View.GONE
            throwable.localizedMessage?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
            throwable.localizedMessage?.let { LogUtils.e("updateSettingInfoT", it) }
        })
    }

    /**
     * Applies the SettingInfo values returned by the server to the step label and the camera
     * switch, using the same null-or-0 rule as initView.
     */
    private fun showTargetInfo(){
        tv_targetStep?.text = SettingInfo.targetStep?.toString()
        cameraSet = SettingInfo.isTakePhoto != null && SettingInfo.isTakePhoto != 0
        sv_cameraSet?.setChecked(cameraSet, true)
    }

    /**
     * View fields are null until initView assigns them, and the `!!` uses in initView and dealInfo
     * depend on that having happened.
     */
    private var iv_back: ImageView? = null
    private var iv_watch: ImageView? = null
    private var ll_connected: LinearLayout? = null
    private var tv_deviceName: TextView? = null
    private var tv_deviceMac: TextView? = null
    private var tv_firmwareVersion: TextView? = null
    private var tv_battery: TextView? = null
    private var tv_unBindDevice: TextView? = null
    private var ll_unconnected: LinearLayout? = null
    private var tv_bindDevice: TextView? = null

    private var rl_targetStep: RelativeLayout? = null
    private var iv_targetStep: ImageView? = null
    private var iv_targetStepArrow: ImageView? = null
    private var tv_targetStep: TextView? = null

    private var ll_dialMarket: LinearLayout? = null
    private var iv_dialMarketArrow: ImageView? = null
    private var iv_dialMarket1: ImageView? = null
    private var iv_dialMarket2: ImageView? = null
    private var iv_dialMarket3: ImageView? = null

    private var rl_messagePush: RelativeLayout? = null
    private var iv_messagePush: ImageView? = null
    private var iv_messagePushArrow: ImageView? = null

    private var rl_cameraSet: RelativeLayout? = null
    private var iv_cameraSet: ImageView? = null
    private var sv_cameraSet: SwitchView? = null

    private var rl_findDevice: RelativeLayout? = null
    private var iv_findDevice: ImageView? = null
    private var iv_findDeviceArrow: ImageView? = null

    private var rl_sitReminder: RelativeLayout? = null
    private var iv_sitReminder: ImageView? = null
    private var iv_sitReminderArrow: ImageView? = null

    private var rl_drinkReminder: RelativeLayout? = null
    private var iv_drinkReminder: ImageView? = null
    private var iv_drinkReminderArrow: ImageView? = null

    private var rl_reminderMode: RelativeLayout? = null
    private var iv_reminderMode: ImageView? = null
    private var iv_reminderModeArrow: ImageView? = null
    private var tv_reminderMode: TextView? = null

    private var rl_alarmReminder: RelativeLayout? = null
    private var iv_alarmReminder: ImageView? = null
    private var iv_alarmReminderArrow: ImageView? = null

    private var rl_wristTurnWake: RelativeLayout? = null
    private var iv_wristTurnWake: ImageView? = null
    private var iv_wristTurnWakeArrow: ImageView? = null

    private var rl_screenOnTime: RelativeLayout? = null
    private var iv_screenOnTime: ImageView? = null
    private var iv_screenOnTimeArrow: ImageView? = null
    private var tv_screenOnTime: TextView? = null

    private var rl_hrMonitoring: RelativeLayout? = null
    private var iv_hrMonitoring: ImageView? = null
    private var iv_hrMonitoringArrow: ImageView? = null

    private var rl_doNotDisturbMode: RelativeLayout? = null
    private var iv_doNotDisturbMode: ImageView? = null
    private var iv_doNotDisturbModeArrow: ImageView? = null

    private var rl_firmwareUpdate: RelativeLayout? = null
    private var iv_firmwareUpdate: ImageView? = null
    private var iv_firmwareUpdateArrow: ImageView? = null

    private var rl_weatherPush: RelativeLayout? = null
    private var iv_weatherPush: ImageView? = null
    private var iv_weatherPushArrow: ImageView? = null

    private var rl_contacts: RelativeLayout? = null
    private var iv_contacts: ImageView? = null
    private var iv_contactsArrow: ImageView? = null

    /**
     * Both panels are hidden first so that exactly one is shown afterwards: the connected panel
     * when the "bind" preference is true, and the unconnected panel otherwise. The device image is
     * chosen by the exact device name, so "sk37" gets the default image. The view fields must
     * already be bound, because each access uses `!!`.
     */
    private fun dealInfo() {
        LogUtils.e(TAG, "dealInfo--start")
        ll_connected!!.visibility = View.GONE
        ll_unconnected!!.visibility = View.GONE
        if (SharedPreferencesUtil.getBooleanValue(requireActivity(), "bind", false)) {
            if (AppMemoryCache.deviceName.equals("SK37", false)) {
                requireActivity().let {
                    Glide.with(it).load(R.drawable.sk37).into(iv_watch!!)
                }
            } else if (AppMemoryCache.deviceName.equals("SK4", false)) {
                requireActivity().let {
                    Glide.with(it).load(R.drawable.sk4).into(iv_watch!!)
                }
            } else {
                requireActivity().let {
                    Glide.with(it).load(R.drawable.watch_null).into(iv_watch!!)
                }
            }
            ll_connected!!.visibility = View.VISIBLE
            tv_deviceName!!.text = AppMemoryCache.deviceName
            // The MAC line shows AppMemoryCache.deviceId, so the cached device id doubles as the
            // displayed address.
            tv_deviceMac!!.text = "MAC:" + AppMemoryCache.deviceId

            tv_firmwareVersion!!.text = "固件版本" + ":" + AppMemoryCache.deviceFirmwareVersion

            // The battery value is concatenated as is, so a null battery appears as the text
            // "null".
            tv_battery!!.text = "电量" + ":" + AppMemoryCache.battery
        } else {
            ll_unconnected!!.visibility = View.VISIBLE
            requireActivity().let {
                Glide.with(it).load(R.drawable.watch_null).into(iv_watch!!)
            }
        }
        LogUtils.e(TAG, "dealInfo--end")
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The pop runs only when the back stack has entries, and executePendingTransactions
            // applies it at once. Its result is only logged.
            R.id.iv_back -> {
                val fm = parentFragmentManager
                var executed = false
                if (fm.backStackEntryCount > 0)
                    fm.let {
                        it.popBackStack()
                        executed = it.executePendingTransactions()
                    }
                LogUtils.e(TAG, "back--" + executed)
            }
            // Clears the cached device so that a new device can be chosen. Unless
            // ConnectingClick.isFastClick() returns true, it posts open_device_dialog for another
            // subscriber to handle, then pops this screen the same way back does.
            R.id.tv_bindDevice -> {
                AppMemoryCache.deviceId = ""
                AppMemoryCache.deviceName = ""
                AppMemoryCache.deviceType = 0
                AppMemoryCache.battery = null
                AppMemoryCache.deviceFirmwareVersion = ""
                if (!ConnectingClick.isFastClick()) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.open_device_dialog, ""))
                }
                val fm = parentFragmentManager
                var executed = false
                if (fm.backStackEntryCount > 0)
                    fm.let {
                        it.popBackStack()
                        executed = it.executePendingTransactions()
                    }
                LogUtils.e(TAG, "back--" + executed)
            }
            // No device-id check here; unBindWatch sends whatever id is cached.
            R.id.tv_unBindDevice -> {
                unBindWatch()
            }
            // Each device feature first checks for a cached device id, shows a bind-first toast
            // and returns when it is empty, so nothing is sent or opened.
            R.id.rl_targetStep -> {
                if (TextUtils.isEmpty(AppMemoryCache.deviceId)) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "请先绑定设备"))
                    return
                }
                // The target step dialog is gated by both the fast-click check and its flag, while
                // the reminder mode and screen-on time dialogs check only their flags.
                if (!ConnectingClick.isFastClick() && canShowTargetStepDialog) {
                    canShowTargetStepDialog = false
                    val dialog = SelectTargetStepDialog(
                        requireActivity(),
                        R.style.DialogTheme
                    )
                    // Dialogs are not cancelable, so they close only through their own controls,
                    // which are expected to post the dismiss messages that set the flags again.
                    dialog.setCancelable(false)
                    dialog.show()
                }
            }
            R.id.rl_findDevice -> {
                if (TextUtils.isEmpty(AppMemoryCache.deviceId)) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "请先绑定设备"))
                    return
                }
                // The toast is posted before findWatch is called through RDNordicSendUtils, and
                // there is no reply handling here.
                EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "正在寻找设备"))
                RDNordicSendUtils.findWatch()
            }
            R.id.ll_dialMarket -> {
                EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "暂不支持"))
            }
            R.id.rl_messagePush -> {
                if (TextUtils.isEmpty(AppMemoryCache.deviceId)) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "请先绑定设备"))
                    return
                }
                FragmentNavigator.navigateTo(MessagePushFragment::class.java, "TAG_MessagePush", true)
            }
            R.id.rl_sitReminder -> {
                if (TextUtils.isEmpty(AppMemoryCache.deviceId)) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "请先绑定设备"))
                    return
                }
                FragmentNavigator.navigateTo(SitReminderFragment::class.java, "TAG_SitReminder", true)
            }
            R.id.rl_drinkReminder -> {
                if (TextUtils.isEmpty(AppMemoryCache.deviceId)) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "请先绑定设备"))
                    return
                }
                FragmentNavigator.navigateTo(DrinkReminderFragment::class.java, "TAG_DrinkReminder", true)
            }
            R.id.rl_reminderMode -> {
                if (TextUtils.isEmpty(AppMemoryCache.deviceId)) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "请先绑定设备"))
                    return
                }
                // The flag stays false until select_reminder_mode_dialog_dismiss arrives, and any
                // tap before then is ignored.
                if (canShowReminderModeDialog) {
                    canShowReminderModeDialog = false
                    val dialog = SelectReminderModeDialog(
                        requireActivity(),
                        R.style.DialogTheme
                    )
                    dialog.setCancelable(false)
                    dialog.show()
                }
            }
            R.id.rl_screenOnTime -> {
                if (TextUtils.isEmpty(AppMemoryCache.deviceId)) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "请先绑定设备"))
                    return
                }
                // Like the reminder mode flag, this one is set again only by
                // select_screen_on_time_dialog_dismiss, which also triggers a new fetch.
                if (canShowScreenOnTimeDialog) {
                    canShowScreenOnTimeDialog = false
                    val dialog = SelectScreenOnTimeDialog(
                        requireActivity(),
                        R.style.DialogTheme
                    )
                    dialog.setCancelable(false)
                    dialog.show()
                }
            }
            R.id.rl_hrMonitoring -> {
                if (TextUtils.isEmpty(AppMemoryCache.deviceId)) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "请先绑定设备"))
                    return
                }
                FragmentNavigator.navigateTo(HrMonitoringFragment::class.java, "TAG_HrMonitoring", true)
            }
            R.id.rl_doNotDisturbMode -> {
                if (TextUtils.isEmpty(AppMemoryCache.deviceId)) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "请先绑定设备"))
                    return
                }
                FragmentNavigator.navigateTo(DoNotDisturbModeFragment::class.java, "TAG_DoNotDisturbMode", true)
            }
            R.id.rl_contacts -> {
                if (TextUtils.isEmpty(AppMemoryCache.deviceId)) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "请先绑定设备"))
                    return
                }
                FragmentNavigator.navigateTo(AddressBookInfoFragment::class.java, "TAG_AddressBookInfo", true)
            }
            R.id.rl_alarmReminder -> {
                if (TextUtils.isEmpty(AppMemoryCache.deviceId)) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "请先绑定设备"))
                    return
                }
                FragmentNavigator.navigateTo(AlarmReminderFragment::class.java, "TAG_AlarmReminder", true)
            }
            R.id.rl_wristTurnWake -> {
                if (TextUtils.isEmpty(AppMemoryCache.deviceId)) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "请先绑定设备"))
                    return
                }
                FragmentNavigator.navigateTo(WristTurnWakeFragment::class.java, "TAG_WristTurnWake", true)
            }
            R.id.rl_weatherPush -> {
                if (TextUtils.isEmpty(AppMemoryCache.deviceId)) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "请先绑定设备"))
                    return
                }
                FragmentNavigator.navigateTo(WeatherPushFragment::class.java, "TAG_WeatherPush", true)
            }
        }
    }

    /**
     * The activity is captured before the request so that the success callback can disconnect and
     * write preferences even if the fragment is detached. A 200 reply disconnects through
     * ServiceCommand, sets "bind" to false, clears every cached device field, posts
     * unbind_watch_success and redraws the panel. Errors go to SettingFragmentUnBindWatchClosure2.
     */
    private fun unBindWatch() {
        val host = requireActivity()
        val unBindWatch = UnBindWatch()
        unBindWatch.patientId = AppMemoryCache.patientId
        unBindWatch.deviceId = (AppMemoryCache.deviceId)
        unBindWatch.userId = AppMemoryCache.userId
        LogUtils.e("----", "---" + Gson().toJson(unBindWatch))
        var observable: Observable<CommonBean> =
            NetWorkManager.getInstances()?.initRetrofitRxJava()?.create(NetWorkService::class.java)
                ?.unbindWatch(AppMemoryCache.token, unBindWatch)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())!!
        observable.subscribe({ bean ->
            val data = Gson().toJson(bean)
            LogUtils.e("unbindWatch", data)
            // A timeout reply returns early, so the bind flag and the cached device stay
            // unchanged.
            if (data.contentEquals("timeout")) {
                EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                return@subscribe
            }
            if (bean.status == 200) {
                ServiceCommand.disConnect(host)
                SharedPreferencesUtil.setValue(host, "bind", false)
                AppMemoryCache.battery = null
                AppMemoryCache.deviceId = ""
                AppMemoryCache.deviceName = ""
                AppMemoryCache.deviceType = 0
                AppMemoryCache.deviceFirmwareVersion = ""
                EventBus.getDefault().post(EventMessage(EventBusDefault.unbind_watch_success, ""))
                // dealInfo calls requireActivity and uses bound views, so it runs only while the
                // fragment is still added.
                if (isAdded) dealInfo()
            } else {
                bean.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
            }
        }, SettingFragmentUnBindWatchClosure2)
    }

    // 9: a target step was selected; 15, 17 and 53: the reminder mode, screen-on time
    // and target step dialogs were closed
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage) {
        // Selecting a step saves it right away. The reminder mode and screen-on time dismiss
        // messages fetch the settings again so that the labels show what the dialog stored.
        // Dismissing the step dialog only sets its flag again, because the step value arrives in
        // its own message.
        when (message.type) {
            EventBusDefault.has_selected_target_step -> {
                // The payload is kept as a string and read by both save paths, which convert it
                // with toInt.
                targetStep = message.message.toString()
                tv_targetStep?.text = targetStep
                if (TextUtils.isEmpty(SettingInfo.id)) {
                    saveWatchSetting()
                } else {
                    updateWatchSetting()
                }
            }
            EventBusDefault.select_reminder_mode_dialog_dismiss -> {
                canShowReminderModeDialog = true
                getSettingInfo()
            }
            EventBusDefault.select_target_step_dialog_dismiss -> {
                canShowTargetStepDialog = true
            }
            EventBusDefault.select_screen_on_time_dialog_dismiss -> {
                canShowScreenOnTimeDialog = true
                getSettingInfo()
            }
        }
    }

    /**
     * Holds the last picked step as text, or empty when none has been picked; saveWatchSetting and
     * updateWatchSetting send it only when it is not empty.
     */
    var targetStep: String = ""

    /**
     * Queries the settings by token, patient id and device id. A 200 reply with data updates the
     * reminder mode and screen-on time labels, and other statuses show the server message. Errors
     * go to SettingFragmentGetSettingInfoClosure2.
     */
    private fun getSettingInfo() {
        var observable: Observable<WatchSettingBaseInfo> =
            NetWorkManager.getInstances()?.initRetrofitRxJava()?.create(NetWorkService::class.java)
                ?.getWatchSettingBaseInfo(AppMemoryCache.token, AppMemoryCache.patientId, AppMemoryCache.deviceId)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())!!
        observable.subscribe({ bean ->
            val data = Gson().toJson(bean)
            LogUtils.e("gWatchSettingBase", data)
            if (data.contentEquals("timeout")) {
                EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                return@subscribe
            }
            if (bean.status == 200 && bean.data != null) {
                showReminderMode(bean.data)
            } else {
                bean.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
            }
        }, SettingFragmentGetSettingInfoClosure2)
    }

    /**
     * Turns the server values into labels. A null remindMode counts as 0. A remindMode of 2
     * becomes mode 1 and gets the second label, and 3 or more becomes 2 or more and falls to the
     * else label.
     */
    private fun showReminderMode(data: WatchSettingBaseInfo.DataBean) {
        LogUtils.e(TAG, "showReminderMode--start")
        // remind mode 0 is shown like mode 1
        val mode = if ((data.remindMode ?: 0) == 0) 0 else data.remindMode - 1
        when (mode) {
            0 -> {
                tv_reminderMode?.text = "振动"
            }
            1 -> {
                tv_reminderMode?.text = "振动+亮屏"
            }
            else -> {
                tv_reminderMode?.text = "亮屏"
            }
        }

        // A null or 0 duration is shown as 5 seconds; any other value is shown as is with the
        // seconds suffix, so 10 becomes "10秒".
        val screenLightDuration = data.screenLightDuration
        if (screenLightDuration == null || screenLightDuration == 0) {
            tv_screenOnTime?.text =  "5" + "秒"
        } else {
            tv_screenOnTime?.text =  screenLightDuration.toString() + "秒"
        }
        LogUtils.e(TAG, "showReminderMode--start1111")
    }

    /**
     * Unregistering here pairs with the guarded registration in onViewCreated, so no messages
     * reach handlers that touch views once they are gone. Network callbacks already in flight are
     * not cancelled here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
