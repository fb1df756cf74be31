/*
 * Shows and edits a device's sport settings: three on/off switches, which are sent as vibrate,
 * keepScreenOn and autoPause, plus a sport goal, a countdown and a map type. initView copies
 * SettingInfo into this fragment's fields and then into the views. After that, row clicks and
 * switch listeners change the fields, while the goal, countdown and map values change only through
 * EventBus messages handled in onReceiveMsg. Each of those three rows opens a selection dialog and
 * stays locked until a matching dismiss message arrives. Save packs the fields into a
 * SettingBaseInfo.DataDTO and sends it by Retrofit and RxJava, choosing save or update by whether
 * SettingInfo.id is present.
 */
package com.example.watch.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.SettingInfo
import com.example.watch.bean.SettingBaseInfo
import com.example.watch.dialog.SelectMapTypeDialog
import com.example.watch.dialog.SelectSportCountDownDialog
import com.example.watch.dialog.SelectSportGoalDialog
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.utils.LogUtils
import com.example.watch.utils.SwipeBackLayout
import com.example.watch.utils.SwitchView
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as the click listener for every row, the back icon and the save text. In this class
 * SettingInfo is only read; the edited values live in the fields below until save sends them.
 */
class SportSettingsFragment : Fragment(), View.OnClickListener {
    private val TAG = "SportSettingsFragment"
    private var swipeBackLayout: SwipeBackLayout? = null
    private var tv_save: TextView? = null
    private var iv_back: ImageView? = null
    private var rl_zdsz: RelativeLayout? = null
    private var rl_pmcl: RelativeLayout? = null
    private var rl_zdzt: RelativeLayout? = null
    private var rl_ydmb: RelativeLayout? = null
    private var rl_dssz: RelativeLayout? = null
    private var rl_dtsz: RelativeLayout? = null

    private var iv_zdszTip: ImageView? = null
    private var iv_pmclTip: ImageView? = null
    private var iv_zdztTip: ImageView? = null
    private var iv_ydmbTip: ImageView? = null
    private var iv_ydmbRight: ImageView? = null
    private var iv_dsszTip: ImageView? = null
    private var iv_dsszRight: ImageView? = null
    private var iv_dtszTip: ImageView? = null
    private var iv_dtszRight: ImageView? = null

    private var switchZdsz: SwitchView? = null
    private var switchPmcl: SwitchView? = null
    private var switchZdzt: SwitchView? = null
    private var tv_ydmb: TextView? = null
    private var tv_dssz: TextView? = null
    private var tv_dtsz: TextView? = null
    /**
     * Switch states as booleans; the request body carries them as 1 for true and 0 for false.
     */
    private var zdsz = false
    private var pmcl = false
    private var zdzt = false

    /**
     * Goal kept as the picked text; initView overwrites this default, using "1" when
     * SettingInfo.sportGoal is null or empty.
     */
    private var ydmb = "0.5"//运动目标
    /**
     * Countdown in seconds; initView replaces this default with the stored value or 0.
     */
    private var dssz = 3//倒数设置
    /**
     * Map type: 0 selects the first label in dealInfo and onReceiveMsg, and any other number
     * selects the second.
     */
    private var dtsz = 0//地图设置

    /**
     * Each flag stops a second copy of its dialog from opening on repeated taps. onClick clears it
     * before showing, and only the matching dismiss event in onReceiveMsg sets it back to true.
     */
    private var canShowSelectSportGoal = true
    private var canShowSelectSportCountDown = true
    private var canShowSelectMapType = true
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_sport_settings, container, false)
        // swipe_layout must be in fragment_sport_settings; the calls are null-safe, so a missing
        // view skips them instead of throwing.
        swipeBackLayout = view.findViewById(R.id.swipe_layout)
        swipeBackLayout?.attachFragment(this)
        swipeBackLayout?.setEdgeSize(100)
        swipeBackLayout?.setEnableSwipe(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // Guarded because registering an already registered subscriber makes EventBus throw.
        // Registration lasts until onDestroyView, so onReceiveMsg runs only while this view
        // exists.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Finds the views, loads icons and wires clicks, then reads SettingInfo into the fields. The
     * fields must be filled before dealSwitch and dealInfo, because both show the fields' current
     * values.
     */
    private fun initView(view: View) {
        iv_back = view.findViewById(R.id.iv_back)
        rl_zdsz = view.findViewById(R.id.rl_zdsz)
        rl_pmcl = view.findViewById(R.id.rl_pmcl)
        iv_pmclTip = view.findViewById(R.id.iv_pmclTip)
        switchPmcl = view.findViewById(R.id.switchPmcl)

        rl_zdzt = view.findViewById(R.id.rl_zdzt)
        iv_zdztTip = view.findViewById(R.id.iv_zdztTip)
        switchZdzt = view.findViewById(R.id.switchZdzt)

        rl_ydmb = view.findViewById(R.id.rl_ydmb)
        iv_ydmbTip = view.findViewById(R.id.iv_ydmbTip)
        iv_ydmbRight = view.findViewById(R.id.iv_ydmbRight)
        tv_ydmb = view.findViewById(R.id.tv_ydmb)

        rl_dssz = view.findViewById(R.id.rl_dssz)
        iv_dsszTip = view.findViewById(R.id.iv_dsszTip)
        iv_dsszRight = view.findViewById(R.id.iv_dsszRight)
        tv_dssz = view.findViewById(R.id.tv_dssz)


        rl_dtsz = view.findViewById(R.id.rl_dtsz)
        iv_dtszTip = view.findViewById(R.id.iv_dtszTip)
        iv_dtszRight = view.findViewById(R.id.iv_dtszRight)
        tv_dtsz = view.findViewById(R.id.tv_dtsz)
        tv_save = view.findViewById(R.id.tv_save)

        iv_zdszTip = view.findViewById(R.id.iv_zdszTip)
        switchZdsz = view.findViewById(R.id.switchZdsz)


        // The !! means each of these image views must exist in the layout; otherwise onViewCreated
        // fails with a NullPointerException.
        Glide.with(requireActivity()).load(R.drawable.iv_back).into(iv_back!!)
        Glide.with(requireActivity()).load(R.drawable.iv_zdsz_tip).into(iv_zdszTip!!)
        Glide.with(requireActivity()).load(R.drawable.iv_pmcl_tip).into(iv_pmclTip!!)
        Glide.with(requireActivity()).load(R.drawable.iv_zdzt_tip).into(iv_zdztTip!!)
        Glide.with(requireActivity()).load(R.drawable.iv_ydmb_tip).into(iv_ydmbTip!!)
        Glide.with(requireActivity()).load(R.drawable.iv_arrow_right).into(iv_ydmbRight!!)
        Glide.with(requireActivity()).load(R.drawable.iv_dssz_tip).into(iv_dsszTip!!)
        Glide.with(requireActivity()).load(R.drawable.iv_arrow_right).into(iv_dsszRight!!)
        Glide.with(requireActivity()).load(R.drawable.iv_dtsz_tip).into(iv_dtszTip!!)
        Glide.with(requireActivity()).load(R.drawable.iv_arrow_right).into(iv_dtszRight!!)

        //---------点击事件--------------------
        iv_back?.setOnClickListener(this)
        rl_zdsz?.setOnClickListener(this)
        rl_pmcl?.setOnClickListener(this)
        rl_zdzt?.setOnClickListener(this)
        rl_ydmb?.setOnClickListener(this)
        rl_dssz?.setOnClickListener(this)
        rl_dtsz?.setOnClickListener(this)
        tv_save?.setOnClickListener(this)

        // A null flag counts as off and any nonzero value as on: null gives false, 0 gives false,
        // 2 gives true.
        zdsz =
            if (SettingInfo.vibrate != null) SettingInfo.vibrate != 0 else false
        pmcl =
            if (SettingInfo.keepScreenOn != null) SettingInfo.keepScreenOn != 0 else false
        zdzt =
            if (SettingInfo.autoPause != null) SettingInfo.autoPause != 0 else false
        // TextUtils.isEmpty is true for null as well as "", so both fall back to "1"; any other
        // text is kept as is, so "5" stays "5".
        ydmb = if (TextUtils.isEmpty(SettingInfo.sportGoal)) (1).toString() else SettingInfo.sportGoal!!
        // Null and 0 both give 0, and any other value is kept, so a countdown of 10 gives dssz 10.
        // The map type below follows the same rule.
        dssz =
            if (SettingInfo.countdown != null) (if (SettingInfo.countdown != 0) SettingInfo.countdown!! else 0) else 0
        dtsz = if (SettingInfo.mapType != null) (if (SettingInfo.mapType != 0) SettingInfo.mapType!! else 0) else 0
        dealSwitch()
        dealInfo()
    }

    /**
     * Writes the three values into their labels: the goal and countdown as the number followed by
     * a unit, and the map as one of two fixed texts chosen by whether dtsz is 0.
     */
    private fun dealInfo() {
        tv_ydmb?.setText("$ydmb 公里")
        tv_dssz?.setText("$dssz 秒")
        tv_dtsz?.setText(if (dtsz == 0) "普通地图" else "卫星地图")
    }

    /**
     * Sets each switch from its field first, then installs a listener that copies later changes
     * back into the field, so a tap on the switch itself is also captured for saving.
     */
    private fun dealSwitch() {
        switchZdsz?.setChecked(zdsz, true)
        switchZdsz?.setOnCheckedChangeListener { view, isChecked ->
            if (isChecked) {
                zdsz = true
            } else {
                zdsz = false
            }
        }

        switchPmcl?.setChecked(pmcl, true)
        switchPmcl?.setOnCheckedChangeListener { view, isChecked ->
            if (isChecked) {
                pmcl = true
            } else {
                pmcl = false
            }
        }

        switchZdzt?.setChecked(zdzt, true)
        switchZdzt?.setOnCheckedChangeListener { view, isChecked ->
            if (isChecked) {
                zdzt = true
            } else {
                zdzt = false
            }
        }
    }

    /**
     * Builds the request body without an id and sends it with the token; onClick calls this only
     * when SettingInfo.id is null or empty.
     */
    private fun saveWatchSetting() {
        var baseBean = SettingBaseInfo.DataDTO().also {
            it.deviceId = AppMemoryCache.deviceId
            it.patientId = AppMemoryCache.patientId
            it.vibrate = if (zdsz) 1 else 0
            it.keepScreenOn = if (pmcl) 1 else 0
            it.autoPause = if (zdzt) 1 else 0
            it.sportGoal = ydmb
            it.countdown = dssz
            it.mapType = dtsz
        }
        // Logs the body as JSON before sending.
        LogUtils.i("----", "--" + Gson().toJson(baseBean))
        val instances = NetWorkManager.getInstances()
        val retrofit = instances?.initRetrofitRxJava()
        // The request runs on the IO scheduler and its result is observed on the main thread. The
        // !! throws if NetWorkManager.getInstances() or initRetrofitRxJava() returns null.
        val observable = retrofit!!.create(NetWorkService::class.java)
            .saveSettingInfo(AppMemoryCache.token, baseBean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(
            SportSettingsFragmentSaveWatchSettingClosure,
            SportSettingsFragmentSaveWatchSettingClosure2)
    }

    /**
     * Builds the same body as saveWatchSetting plus SettingInfo.id and sends it through
     * updateSettingInfo; both builders must list the same fields.
     */
    private fun updateWatchSetting() {
        var baseBean = SettingBaseInfo.DataDTO().also {
            it.id = SettingInfo.id
            it.deviceId = AppMemoryCache.deviceId
            it.patientId = AppMemoryCache.patientId
            it.vibrate = if (zdsz) 1 else 0
            it.keepScreenOn = if (pmcl) 1 else 0
            it.autoPause = if (zdzt) 1 else 0
            it.sportGoal = ydmb
            it.countdown = dssz
            it.mapType = dtsz
        }
        LogUtils.i("----", "--" + Gson().toJson(baseBean))
        val instances = NetWorkManager.getInstances()
        val retrofit = instances?.initRetrofitRxJava()
        val observable = retrofit!!.create(NetWorkService::class.java)
            .updateSettingInfo(AppMemoryCache.token, baseBean).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe(
            SportSettingsFragmentUpdateWatchSettingClosure,
            SportSettingsFragmentUpdateWatchSettingClosure2)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                // popBackStack only schedules the pop; executePendingTransactions runs it at once
                // and returns true if anything ran. With an empty back stack nothing is popped and
                // false is logged.
                val backStackEntryCount = parentFragmentManager.backStackEntryCount
                var isBack = false
                if (backStackEntryCount > 0) {
                    parentFragmentManager.popBackStack()//移除上一个fragment
                    isBack = parentFragmentManager.executePendingTransactions()
                }
                LogUtils.e(TAG, "back--$isBack")
            }
            R.id.rl_zdsz -> {
                // A row tap flips the field and then moves the switch to match, so the row and the
                // switch stay in one state.
                zdsz = !zdsz
                switchZdsz?.setChecked(zdsz, true)
            }

            R.id.rl_pmcl -> {
                pmcl = !pmcl
                switchPmcl?.setChecked(pmcl, true)
            }

            R.id.rl_zdzt -> {
                zdzt = !zdzt
                switchZdzt?.setChecked(zdzt, true)
            }

            R.id.rl_ydmb -> {
                // A second tap while the dialog is open is ignored; the flag comes back only
                // through the dismiss event.
                if (canShowSelectSportGoal) {
                    canShowSelectSportGoal = false
                    val dialog = SelectSportGoalDialog(requireActivity(), R.style.DialogTheme)
                    // setCancelable(false) keeps the back key and outside touches from closing the
                    // dialog.
                    dialog.setCancelable(false)
                    dialog.show()
                }
            }

            R.id.rl_dssz -> {
                if (canShowSelectSportCountDown) {
                    canShowSelectSportCountDown = false
                    val dialog = SelectSportCountDownDialog(requireActivity(), R.style.DialogTheme)
                    dialog.setCancelable(false)
                    dialog.show()
                }
            }

            R.id.rl_dtsz -> {
                if (canShowSelectMapType) {
                    canShowSelectMapType = false
                    val dialog = SelectMapTypeDialog(requireActivity(), R.style.DialogTheme)
                    dialog.setCancelable(false)
                    dialog.show()
                }
            }

            R.id.tv_save -> {
                // TextUtils.isEmpty treats null and "" alike: either means no stored record id, so
                // a new record is saved; otherwise the record with that id is updated.
                if (TextUtils.isEmpty(SettingInfo.id)) {
                    saveWatchSetting()
                } else {
                    updateWatchSetting()
                }
            }

            else -> {}
        }

    }

    /**
     * Runs on the main thread, so the text views can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage) {
        when (message.type) {
            EventBusDefault.select_sport_goal -> {
                // The goal stays text, so a message of 2.5 is shown and later sent as "2.5".
                ydmb = message.message.toString()
                tv_ydmb?.setText("${ydmb}公里")
            }

            EventBusDefault.select_sport_goal_dialog_dismiss -> {
                canShowSelectSportGoal = true
            }

            EventBusDefault.select_sport_count_down -> {
                // Countdown and map type arrive as messages turned into text and then parsed to
                // Int, so "5" gives dssz 5.
                dssz = message.message.toString().toInt()
                tv_dssz?.setText("$dssz 秒")
            }

            EventBusDefault.select_sport_count_down_dialog_dismiss -> {
                canShowSelectSportCountDown = true
            }

            EventBusDefault.select_map_type -> {
                dtsz = message.message.toString().toInt()
                tv_dtsz?.setText(if (dtsz == 0) "普通地图" else "卫星地图")
            }

            EventBusDefault.select_map_type_dialog_dismiss -> {
                canShowSelectMapType = true
            }

            else -> {}
        }
    }

    /**
     * Unregisters here, paired with the registration in onViewCreated, so messages stop once the
     * view is destroyed; the view fields still point at the old views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
