/*
 * Shows a centered confirmation dialog for deleting an alarm clock. It deletes nothing itself and
 * instead posts make_sure_delete_alarm_clock on the default EventBus for a subscriber elsewhere to
 * act on. It reuses the contact-deletion layout, registers with EventBus when built and
 * unregisters in onStop.
 */
package com.example.watch.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.example.watch.R
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.ConnectingClick
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CheckDeleteAlarmDialog(context: Context, style: Int) :
    Dialog(context, style), View.OnClickListener {
    private var tv_cancel: TextView? = null
    private var tv_check: TextView? = null
    private var ll_all: LinearLayout? = null
    init {
        setContentView(R.layout.dialog_check_delete_contact_person)
        val window = window
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        initView()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> cancel()
            // A tap for which ConnectingClick.isFastClick() returns true does nothing; otherwise
            // the confirmation event is posted and cancel() closes the dialog.
            R.id.tv_check -> if (!ConnectingClick.isFastClick()) {
                EventBus.getDefault().post(EventMessage(EventBusDefault.make_sure_delete_alarm_clock, ""))
                cancel()
            }
        }
    }

    private fun initView() {
        ll_all = findViewById(R.id.ll_all)
        tv_cancel = findViewById(R.id.tv_cancel)
        tv_check = findViewById(R.id.tv_check)
        ll_all?.requestFocus()
        tv_cancel?.setOnClickListener(this)
        tv_check?.setOnClickListener(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage) {
        message.type
    }

    override fun onStop() {
        super.onStop()
        // This event is posted on every close, confirmed or not, so a listener cannot tell a
        // confirmation from a cancel by this event alone.
        EventBus.getDefault().post(EventMessage(EventBusDefault.check_delete_alarm_clock_dialog_dismiss, ""))
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}
