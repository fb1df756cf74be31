/*
 * Full-screen dialog that shows the bound watch's stored details, lets the user unbind it or start
 * binding another, and edits the daily step target. Device state lives in shared preferences: the
 * bind and unbind clicks write it, and dealInfo reads it back to choose which panel to show. A
 * target step is picked in a wheel chooser whose confirm button posts the choice on EventBus. This
 * dialog's own subscriber receives that choice and sends it to the server, and only a 200 reply
 * stores the value and updates the label. The dialog registers with EventBus when created and
 * again on start, and unregisters on stop.
 */
package com.example.watch.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.example.watch.R
import com.example.watch.AppMemoryCache
import com.example.watch.bean.SettingBaseInfo
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.service.ServiceCommand
import com.example.watch.utils.ConnectingClick
import com.example.watch.utils.SharedPreferencesUtil
import com.example.watch.utils.WheelView
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The dialog is its own click listener, and onClick dispatches by view id. Back and the step row
 * get listeners in initView, while the bind or unbind button gets one in dealInfo depending on the
 * bound state.
 */
class SettingDialog@JvmOverloads constructor(context: Context,themeResId: Int) : Dialog(context, themeResId), View.OnClickListener {

    private lateinit var iv_back: ImageView
    private lateinit var iv_watch: ImageView
    private lateinit var ll_connected: LinearLayout
    private lateinit var tv_deviceName: TextView
    private lateinit var tv_deviceMac: TextView
    private lateinit var tv_firmwareVersion: TextView
    private lateinit var tv_battery: TextView
    private lateinit var tv_unBindDevice: TextView
    private lateinit var ll_unconnected: LinearLayout
    private lateinit var tv_bindDevice: TextView
    private lateinit var rl_targetStep: RelativeLayout
    private lateinit var iv_targetStep: ImageView
    private lateinit var iv_targetStepArrow: ImageView
    private lateinit var tv_targetStep: TextView
    /**
     * Holds the wheel item last reported through onSelected; it is cleared each time a chooser
     * opens and posted as-is when confirm is pressed.
     */
    var selectText = ""

    init {
        setContentView(R.layout.dialog_setting)
        // window!! requires the dialog to have a window; centre gravity with match-parent width
        // and height makes the dialog fill the screen.
        val window = this.window!!
        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = attributes
        // Registration happens here and again in onStart; the isRegistered guard keeps EventBus
        // from rejecting a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Must follow setContentView, because initView looks up views in that layout.
        initView()
    }

    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        // After stop, a target choice posted on EventBus no longer reaches onReceiveMsg until
        // onStart registers the dialog again.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    private fun initView() {
        iv_back = findViewById(R.id.iv_back)
        iv_watch = findViewById(R.id.iv_watch)
        ll_connected = findViewById(R.id.ll_connected)
        tv_deviceName = findViewById(R.id.tv_deviceName)
        tv_deviceMac = findViewById(R.id.tv_deviceMac)
        tv_firmwareVersion = findViewById(R.id.tv_firmwareVersion)
        tv_battery = findViewById(R.id.tv_battery)
        tv_unBindDevice = findViewById(R.id.tv_unBindDevice)
        ll_unconnected = findViewById(R.id.ll_unconnected)
        tv_bindDevice = findViewById(R.id.tv_bindDevice)
        rl_targetStep = findViewById(R.id.rl_targetStep)
        iv_targetStep = findViewById(R.id.iv_targetStep)
        iv_targetStepArrow = findViewById(R.id.iv_targetStepArrow)
        tv_targetStep = findViewById(R.id.tv_targetStep)
        Glide.with(context)
            .load(R.drawable.iv_target_step_tips)
            .into(iv_targetStep)
        Glide.with(context)
            .load(R.drawable.iv_arrow_right)
            .into(iv_targetStepArrow)
        Glide.with(context)
            .load(R.drawable.iv_back)
            .into(iv_back)
        iv_back.setOnClickListener(this)
        rl_targetStep.setOnClickListener(this)
        // Shows the target last stored by setTargetStep after a successful server reply.
        tv_targetStep.setText(SharedPreferencesUtil.getStringValue(context, "targetStep"))
        dealInfo()
    }


    override fun onClick(view: View) {
        var id = view.id
        if (id == R.id.iv_back) {
            cancel()
        } else if (id == R.id.tv_bindDevice) {
            // Clears every stored device field before asking for the device dialog to open; cancel
            // runs even when a fast click suppresses that event.
            SharedPreferencesUtil.setValue(context, "SP_Device_Mac", "")
            SharedPreferencesUtil.setValue(context, "SP_Device_Name", "")
            SharedPreferencesUtil.setValue(context, "SP_Device_Type", 0)
            SharedPreferencesUtil.setValue(context, "SP_Device_Battery", "")
            SharedPreferencesUtil.setValue(context, "SP_Device_FirmwareVersion", "")
            // isFastClick filters rapid repeat taps; when it returns true, no open event is
            // posted.
            if (!ConnectingClick.isFastClick()) {
                EventBus.getDefault().post(EventMessage(EventBusDefault.open_device_dialog, ""))
            }
            cancel()
        } else if (id == R.id.tv_unBindDevice) {
            // Disconnects the watch, sets bind to false and clears the same device fields, then
            // redraws with dealInfo so the unconnected panel shows.
            ServiceCommand.disConnect(context)
            SharedPreferencesUtil.setValue(context, "bind", false)
            SharedPreferencesUtil.setValue(context, "SP_Device_Mac", "")
            SharedPreferencesUtil.setValue(context, "SP_Device_Name", "")
            SharedPreferencesUtil.setValue(context, "SP_Device_Type", 0)
            SharedPreferencesUtil.setValue(context, "SP_Device_Battery", "")
            SharedPreferencesUtil.setValue(context, "SP_Device_FirmwareVersion", "")
            dealInfo()
        } else if (id == R.id.rl_targetStep) {
            if (!ConnectingClick.isFastClick()) {
                var listResult: ArrayList<String> = ArrayList()
                // Builds 21 choices from 0 to 20000 in steps of 1000; selection index 10 therefore
                // starts the wheel on 10000.
                for (i in 0..20) {
                    listResult.add((i * 1000).toString())
                }
                showDialog(listResult, 10)
            }
        }
    }

    /**
     * The listener only records the chosen item text in selectText, and the selected index is
     * ignored.
     */
    private fun showDialog(list: ArrayList<String>, selectNumber: Int) {
        showChoiceDialog(list, selectNumber, object : WheelView.OnWheelViewListener() {
            override fun onSelected(selectedIndex: Int, item: String) {
                selectText = item
            }
        })

    }

    private fun showChoiceDialog(
        dataList: ArrayList<String>,
        selectNumber: Int,
        listener: WheelView.OnWheelViewListener?
    ) {
        // Cleared on each open, so confirm posts only a value reported by this chooser.
        selectText = ""
        val base =
            LayoutInflater.from(context).inflate(R.layout.dialog_wheelview, null)
        val wv: WheelView = base.findViewById(R.id.wheel_view)
        wv.setOffset(2)
        wv.setItems(dataList)
        wv.setSeletion(selectNumber)
        wv.setOnWheelViewListener(listener)
        var dialog =
            AlertDialog.Builder(context, R.style.DialogTheme).setView(base)
                .setInverseBackgroundForced(true)
                .setPositiveButton(
                    "确认"
                ) { dialog, which ->
                    Log.e("----", "选择目标步数---" + selectText)
                    // The choice reaches setTargetStep only through EventBus via onReceiveMsg, so
                    // it is acted on only while this dialog is registered.
                    EventBus.getDefault().post(EventMessage(EventBusDefault.has_selected_target_step, selectText))
                }
                .setNegativeButton("取消", null).create()
        // AlertDialog buttons exist only after show, so their colour and text size are set
        // afterwards.
        dialog.show()
        var color1 = context.resources.getColor(R.color.target_selected)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(color1)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextSize(50f)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(color1)
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextSize(50f);
    }

    //eventbus请求方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage) {
        // Events of any other type are ignored.
        if (message.type == EventBusDefault.has_selected_target_step) {
            setTargetStep(message.message.toString())
        }
    }

    private fun setTargetStep(targetStep: String) {
        val watchSettingInfo = SettingBaseInfo.DataDTO()
        watchSettingInfo.patientId = SharedPreferencesUtil.getStringValue(context, "patientId")
        watchSettingInfo.deviceId = SharedPreferencesUtil.getStringValue(context, "SP_Device_Mac")
        // targetStep must be a decimal integer string like the wheel items; toInt throws
        // NumberFormatException otherwise.
        watchSettingInfo.targetStep = targetStep.toInt()
        // Both the manager instance and its Retrofit are assumed non-null. The request runs on the
        // io scheduler, and its results are handled on the main thread so views can be touched.
        val retrofit = NetWorkManager.instances?.initRetrofitRxJava()
        retrofit!!.create(NetWorkService::class.java)
            .saveSettingInfo(AppMemoryCache.token, watchSettingInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ commonBean ->
                val gson = Gson()
                val result = gson.toJson(commonBean)
                Log.e("setWatchSetting", result)
                if (result == "timeout") {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                    return@subscribe
                }
                // Only a 200 status persists the target and updates the label, so the stored and
                // shown value follow the server; a null status throws at the !! check.
                if (commonBean.status!! == 200) {
                    SharedPreferencesUtil.setValue(context, "targetStep", targetStep)
                    tv_targetStep.setText(targetStep)
                } else {
                    commonBean.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                }
            }, {
                // A failed call posts the throwable's localized message as an error toast and logs
                // it; nothing is stored.
                it.localizedMessage?.let { it1 -> EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it1)) }
                it.localizedMessage?.let { it1 -> Log.e("setWatchSettingT", it1) }
            })
    }

    /**
     * Hides both panels first and then shows exactly one based on the bind flag, so calling it
     * again after unbinding leaves no stale panel visible.
     */
    private fun dealInfo() {
        ll_connected.setVisibility(View.GONE)
        ll_unconnected.setVisibility(View.GONE)
        if (SharedPreferencesUtil.getBooleanValue(context, "bind", false)) {
            // Chooses the watch image by exact stored device name: SK37 and SK4 have their own
            // pictures, and any other name gets the placeholder.
            if (SharedPreferencesUtil.getStringValue(context, "SP_Device_Name").equals("SK37")) {
                Glide.with(context)
                    .load(R.drawable.sk37)
                    .into(iv_watch)
            } else if (SharedPreferencesUtil.getStringValue(context, "SP_Device_Name").equals("SK4")) {
                Glide.with(context)
                    .load(R.drawable.sk4)
                    .into(iv_watch)
            } else {
                Glide.with(context)
                    .load(R.drawable.watch_null)
                    .into(iv_watch)
            }
            ll_connected.setVisibility(View.VISIBLE)
            // Device fields are read fresh from preferences on each call, so they reflect what the
            // last bind or unbind click wrote.
            tv_deviceName.setText(SharedPreferencesUtil.getStringValue(context, "SP_Device_Name"))
            tv_deviceMac.setText("MAC:" + SharedPreferencesUtil.getStringValue(context, "SP_Device_Mac"))
            tv_firmwareVersion.setText(
                "固件版本:" + SharedPreferencesUtil.getStringValue(
                    context,
                    "SP_Device_FirmwareVersion"
                )
            )
            tv_battery.setText("电量:" + SharedPreferencesUtil.getStringValue(context, "SP_Device_Battery"))
            // The unbind listener is attached only in the bound state, because its button sits
            // inside the connected panel.
            tv_unBindDevice.setOnClickListener(this)
        } else {
            ll_unconnected.setVisibility(View.VISIBLE)
            Glide.with(context)
                .load(R.drawable.watch_null)
                .into(iv_watch)
            // The bind listener is attached only in the unbound state, because its button sits
            // inside the unconnected panel.
            tv_bindDevice.setOnClickListener(this)
        }
    }


}
