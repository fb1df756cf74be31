package com.example.watch.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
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

/**
 * Dialog that lets the user pick how the watch alerts them, loads the current choice from the
 * server, saves a new choice and pushes it to the watch over RDNordicSendUtils.
 */
class SelectReminderModeDialog(context: Context, style: Int) : Dialog(context, style), View.OnClickListener {

    private var tv_cancel: TextView? = null

    private var tv_confirm: TextView? = null

    /**
     * Wheel whose item positions 0 to 2 follow the order in which initView adds reminderModeList
     * entries.
     */
    private var wv_reminderMode: WheelView? = null

    /**
     * 提醒模式
     */
    private var reminderModeList = ArrayList<String>()

    /**
     * Wheel position of the chosen mode, normally 0 to 2; the server value is this plus one, and
     * it becomes -1 when the server returns no remindMode.
     */
    private var reminderModeListIndex: Int = 0

    /**
     * The layout must be set before initView, because initView looks up views with findViewById.
     */
    init {
        setContentView(R.layout.dialog_select_reminder_mode)
        val dialogWindow = window
        val lp: WindowManager.LayoutParams = dialogWindow!!.attributes
        lp.gravity = Gravity.CENTER
        dialogWindow.attributes = lp
        // The check avoids registering twice, which EventBus rejects with an exception; onStop
        // undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> cancel()

            R.id.tv_confirm -> {
                // The wheel's selection is read only on confirm, so scrolling alone changes
                // nothing until the save request succeeds.
                reminderModeListIndex = wv_reminderMode!!.seletedIndex
                saveSettingInfo()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage) {
        message.type
    }

    private fun initView() {
        // The order of these three entries fixes the index mapping used by getSettingInfo,
        // saveSettingInfo and sendInfo.
        reminderModeList.add("振动")
        reminderModeList.add("振动+亮屏")
        reminderModeList.add("亮屏")
        tv_cancel = findViewById(R.id.tv_cancel)
        tv_confirm = findViewById(R.id.tv_confirm)
        wv_reminderMode = findViewById(R.id.wv_reminderMode)
        tv_cancel?.setOnClickListener(this)
        tv_confirm?.setOnClickListener(this)
        wv_reminderMode?.setItems(reminderModeList)
        wv_reminderMode?.setOnWheelViewListener(object : WheelView.OnWheelViewListener() {
            override fun onSelected(selectedIndex: Int, item: String?) {
                super.onSelected(selectedIndex, item)
            }
        })
        // Runs after setItems, so the loaded mode can be applied to a wheel that already holds its
        // items.
        getSettingInfo()
    }

    private fun getSettingInfo() {
        NetWorkManager.instances?.initRetrofitRxJava()?.create(NetWorkService::class.java)!!
            .getWatchSettingBaseInfo(
                AppMemoryCache.token,
                AppMemoryCache.patientId,
                AppMemoryCache.deviceId
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { t: WatchSettingBaseInfo ->
                    val json = Gson().toJson(t)
                    LogUtils.e("gWatchSettingBase", json)
                    // Each failure path posts an error_toast event rather than showing a message
                    // here.
                    if (json.contentEquals("timeout"))
                        EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                    else {
                        if (t.status == 200 && t.data != null) {
                            // Server modes 1 to 3 become wheel positions 0 to 2; for example,
                            // remindMode 3 gives index 2, and a missing value gives 0 - 1 = -1.
                            reminderModeListIndex = (t.data!!.remindMode ?: 0) - 1
                            wv_reminderMode?.setSeletion(reminderModeListIndex)
                            // Type 1 syncs the loaded mode to the watch and leaves the dialog
                            // open.
                            sendInfo(1)
                        } else t.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                    }
                },
                { throwable: Throwable ->
                    throwable.localizedMessage?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                    throwable.localizedMessage?.let { LogUtils.e("gWatchSettingBase", it) }
                }
            )
    }

    private fun sendInfo(type: Int) {
        // Converts a wheel position to the watch's code: position 0 sends 1, 1 sends 2, 2 sends 0;
        // any other value, such as -1, sends 2.
        val currentIndex = when (reminderModeListIndex) {
            0 -> 1
            1 -> 2
            2 -> 0
            else -> 2
        }
        // Type 2, used after a successful save, closes the dialog before the command is sent.
        if (type == 2)
            cancel()
        RDNordicSendUtils.setRemindModel(currentIndex)
    }

    private fun saveSettingInfo() {
        // Sends reminderModeListIndex + 1, so wheel position 1 is stored as mode 2.
        NetWorkManager.instances?.initRetrofitRxJava()?.create(NetWorkService::class.java)!!
            .saveWatchSettingRemindModeInfo(
                AppMemoryCache.token,
                AppMemoryCache.deviceId,
                AppMemoryCache.patientId,
                (reminderModeListIndex + 1)
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { t: CommonBean ->
                    val json = Gson().toJson(t)
                    LogUtils.e("SWatchSettingRemindMode", json)
                    if (json.contentEquals("timeout"))
                        EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                    else {
                        if (t.status == 200) {
                            EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "保存成功"))
                            // The watch is updated only once the server reports status 200.
                            sendInfo(2)
                        } else t.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                    }
                },
                { throwable: Throwable ->
                    throwable.localizedMessage?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
                    throwable.localizedMessage?.let { LogUtils.e("SWatchSettingRemindMode", it) }
                }
            )
    }
    /**
     * Posts the dismiss event and then unregisters, so the dialog stops receiving events once it
     * is hidden; init registers it again only when a new dialog is built.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().post(EventMessage(EventBusDefault.select_reminder_mode_dialog_dismiss,""))
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }
}
