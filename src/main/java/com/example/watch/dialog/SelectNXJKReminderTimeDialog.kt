/*
 * Dialog with hour and minute wheels that preselects the given time. On confirm it posts the
 * chosen time as an HH:mm string through nxjk_reminder_time_finish. Every stop, whether from
 * cancel or confirm, posts select_nxjk_reminder_time_dialog_dismiss.
 */
package com.example.watch.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.example.watch.R
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.WheelView
import org.greenrobot.eventbus.EventBus

/**
 * 女性健康提醒时间
 */
class SelectNXJKReminderTimeDialog(
    context: Context,
    style: Int,
    val hour: String,
    val minute: String
) : Dialog(context, style), View.OnClickListener {

    private var tv_cancel: TextView? = null
    private var tv_confirm: TextView? = null
    private var wv_hour: WheelView? = null
    private var wv_minute: WheelView? = null

    /**
     * Values are zero-padded, so a list index equals its number and the confirmed text always has
     * two digits per part.
     */
    private val hourList: List<String> = (0..23).map { String.format("%02d", it) }
    private val minuteList: List<String> = (0..59).map { String.format("%02d", it) }

    init {
        setContentView(R.layout.dialog_select_nxjk_reminder_time)
        initView()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> cancel()
            R.id.tv_confirm -> {
                // Wheel indexes map back to labels; hour index 7 and minute index 5 give "07:05".
                val result = hourList[wv_hour!!.seletedIndex] + ":" + minuteList[wv_minute!!.seletedIndex]
                EventBus.getDefault().post(EventMessage(EventBusDefault.nxjk_reminder_time_finish, result))
                cancel()
            }
        }
    }

    private fun initView() {
        tv_cancel = findViewById(R.id.tv_cancel)
        tv_confirm = findViewById(R.id.tv_confirm)
        wv_hour = findViewById(R.id.wv_hour)
        wv_minute = findViewById(R.id.wv_minute)
        tv_cancel?.setOnClickListener(this)
        tv_confirm?.setOnClickListener(this)
        wv_hour?.setItems(hourList)
        wv_minute?.setItems(minuteList)
        // An unpadded or unknown value such as "7" is not found, so indexOf returns -1 and the
        // wheel falls back to index 0.
        wv_hour?.setSeletion(hourList.indexOf(hour).coerceAtLeast(0))
        wv_minute?.setSeletion(minuteList.indexOf(minute).coerceAtLeast(0))
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().post(EventMessage(EventBusDefault.select_nxjk_reminder_time_dialog_dismiss, ""))
    }
}
