/*
 * Confirmation dialog for saving and reporting a record that does no saving itself. Each button
 * posts one event on the default EventBus, do_not_save_report_record or
 * make_sure_save_report_record, then closes the dialog, and whichever subscriber listens does the
 * real work. It registers on the bus when built and unregisters in onStop.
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

/**
 * 确认上报并保存对话框
 */

class CheckSaveReportRecordDialog(context: Context, style: Int) : Dialog(context, style), View.OnClickListener {

    private var ll_all: LinearLayout? = null
    private var tv_cancel: TextView? = null
    private var tv_check: TextView? = null

    init {
        setContentView(R.layout.dialog_check_save_report_record)
        val window = this.window
        val params = window!!.attributes
        params.gravity = Gravity.CENTER
        window.attributes = params
        //注册eventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView()
    }

    /*
        点击监听
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_cancel -> {
                // Both buttons go through the same isFastClick check, so a tap it rejects neither
                // posts an event nor closes the dialog.
                if (!ConnectingClick.isFastClick()) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.do_not_save_report_record, ""))
                    cancel()
                }
            }
            R.id.tv_check -> {
                if (!ConnectingClick.isFastClick()) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.make_sure_save_report_record, ""))
                    cancel()
                }
            }
        }
    }

    /*
        初始化控件
     */
    private fun initView() {
        ll_all = findViewById(R.id.ll_all)
        tv_cancel = findViewById(R.id.tv_cancel)
        tv_check = findViewById(R.id.tv_check)

        ll_all?.requestFocus()
        tv_cancel?.setOnClickListener(this)
        tv_check?.setOnClickListener(this)
    }

    /*
        接收并处理消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage) {
        // No message type is handled; the method exists so that registering this instance on
        // EventBus, which needs at least one @Subscribe method, does not fail.
        when (message.type) {

        }
    }

    override fun onStop() {
        super.onStop()
        // No dismiss event is posted here, unlike in the force-unbind dialog, so subscribers learn
        // the user's choice only from the button events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

}
