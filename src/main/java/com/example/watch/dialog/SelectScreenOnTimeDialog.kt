/*
 * Lets the user choose how long the watch screen stays lit, from 5 to 60 seconds in steps of 5,
 * and stores that value on the server and on the watch. Construction sizes the window, registers
 * with EventBus and builds the views. Building the views fetches the saved value, moves the wheel
 * to it and pushes it to the watch. Confirming saves the wheel's choice to the server; only a 200
 * status then sends it to the watch and closes the dialog. Results and errors reach the user as
 * error_toast events.
 */
package com.example.watch.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.bean.CommonBean
import com.example.watch.bean.WatchSettingBaseInfo
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.utils.LogUtils
import com.example.watch.utils.WheelView
import com.google.gson.Gson
import com.rd.rdnordic.RDNordicSendUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectScreenOnTimeDialog(context: Context, style: Int) : Dialog(context, style),
    View.OnClickListener {
    private var tv_cancel: TextView? = null
    private var tv_confirm: TextView? = null
    private var wv_screenOnTime: WheelView? = null

    //屏幕亮屏时间
    private var screenOnTimeList: List<String>? = listOf(
        "5", "10", "15", "20",
        "25", "30", "35", "40", "45", "50", "55", "60"
    )

    /**
     * Index into screenOnTimeList of the value last loaded or confirmed; it stays 0, meaning "5",
     * until the server answers.
     */
    private var screenOnTimeListIndex = 0

    init {
        setContentView(R.layout.dialog_select_screen_on_time)
        //获取dialog所在的窗体
        window!!.let {
            //设置dialog宽高自适应
            val params1 = it.attributes
            params1.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params1.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params1.gravity = Gravity.CENTER //设置dialog对齐方式
            it.attributes = params1
        }
        // onStop unregisters this instance, and the isRegistered check keeps the same instance
        // from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_cancel -> {
                cancel()
            }
            R.id.tv_confirm -> {
                // The index is copied before saving because saveSettingInfo reads the value
                // through screenOnTimeListIndex, not from the wheel.
                screenOnTimeListIndex = wv_screenOnTime!!.seletedIndex
                //保存所选值
                saveSettingInfo()

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage) {
        when (message.type) {

        }
    }

    private fun initView() {
        tv_cancel = findViewById(R.id.tv_cancel)
        tv_confirm = findViewById(R.id.tv_confirm)
        wv_screenOnTime = findViewById(R.id.wv_screenOnTime)
        tv_cancel?.setOnClickListener(this)
        tv_confirm?.setOnClickListener(this)
        // Items must be set before getSettingInfo calls setSeletion, so the wheel has entries to
        // select.
        wv_screenOnTime?.items = screenOnTimeList
        wv_screenOnTime?.setOnWheelViewListener(object : WheelView.OnWheelViewListener() {
            override fun onSelected(selectedIndex: Int, item: String?) {
                super.onSelected(selectedIndex, item)
            }
        })
        //获取所有设置信息
        getSettingInfo()
    }


    /**
     * 获取亮屏时间设置信息
     */
    private fun getSettingInfo() {
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!.create(
            NetWorkService::class.java
        )
            .getWatchSettingBaseInfo(
                AppMemoryCache.token,
                AppMemoryCache.patientId,
                AppMemoryCache.deviceId
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ watchSettingInfo: WatchSettingBaseInfo? ->
                val responseMsg = Gson().toJson(watchSettingInfo)
                LogUtils.e("GWatchSettingScreenOn", responseMsg)
                if (responseMsg.contentEquals("timeout")) {
                    //网络超时
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                    return@subscribe
                }
                // Only a 200 status with data moves the wheel; otherwise the server's message,
                // when there is one, is shown as a toast.
                if (watchSettingInfo!!.status == 200 && watchSettingInfo!!.data != null) {
                    //亮屏时间
                    val defaultValue = watchSettingInfo.data.screenLightDuration
                    // Maps the stored seconds to a wheel index by text: 15 becomes "15" at index
                    // 2, while 7 or null is not found and falls back to index 0, that is 5
                    // seconds.
                    screenOnTimeListIndex =
                        if (defaultValue != null && screenOnTimeList!!.indexOf(defaultValue.toString()) != -1) screenOnTimeList!!.indexOf(
                            defaultValue.toString()
                        ) else 0
                    // After the wheel moves, sendInfo(1) pushes the loaded value to the watch and
                    // leaves the dialog open.
                    wv_screenOnTime?.setSeletion(screenOnTimeListIndex)
                    // 发送同步之前的信息到手表
                    sendInfo(1)
                } else {
                    watchSettingInfo.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                }
            }) { throwable: Throwable ->
                throwable.localizedMessage?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                throwable.localizedMessage?.let { LogUtils.e("GWatchSettingScreenOn", it) }
            }
    }

    /**
     * Sends the entry at screenOnTimeListIndex to the watch as whole seconds, so index 2 sends 15.
     * Type 2, used after a successful save, also closes the dialog; any other type keeps it open.
     */
    private fun sendInfo(type: Int) {
        RDNordicSendUtils.setBrightTime(screenOnTimeList!![screenOnTimeListIndex].toInt())
        if (type == 2) {
            cancel()
        }

    }

    /**
     * 保存亮屏时间信息
     */
    private fun saveSettingInfo() {
        // Saves the chosen seconds with the cached token, device id and patient id. On failure the
        // new value is not sent to the watch and the dialog stays open.
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!.create(
            NetWorkService::class.java
        )
            .saveWatchSettingScreenOnInfo(
                AppMemoryCache.token,
                AppMemoryCache.deviceId,
                AppMemoryCache.patientId,
                screenOnTimeList!![screenOnTimeListIndex].toInt()
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ commonBean: CommonBean? ->
                val responseMsg = Gson().toJson(commonBean)
                LogUtils.e("SWatchSettingScreenOn", responseMsg)
                if (responseMsg.contentEquals("timeout")) {
                    //网络超时
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                    return@subscribe
                }
                if (commonBean?.status == 200) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "保存成功"))
                    sendInfo(2)
                } else {
                    commonBean?.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                }
            }) { throwable: Throwable ->
                throwable.localizedMessage?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                throwable.localizedMessage?.let { LogUtils.e("SWatchSettingScreenOn", it) }
            }
    }


    /**
     * Runs whenever the dialog closes, after confirm or cancel, so listeners always get
     * select_screen_on_time_dialog_dismiss; unregistering stops events reaching this instance.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().post(EventMessage(EventBusDefault.select_screen_on_time_dialog_dismiss, ""))
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
