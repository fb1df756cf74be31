/*
 * Collects a contact's name and phone in a centered dialog and, on confirm, sends them with the
 * cached patient id, device id and token to appendWatchSettingContact. onClick checks both inputs
 * before saveContactInfo runs the request, and results are reported only as EventMessage posts on
 * the default EventBus. The dialog stays registered with EventBus from construction until onStop,
 * which also posts its dismissal event, so every way of closing it ends in that event.
 */
package com.example.watch.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.bean.WatchSettingContact
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.utils.LogUtils
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddContactPersonDialog(context: Context, style: Int) :
    Dialog(context, style), View.OnClickListener {
    private var et_name: EditText? = null
    private var et_phone: EditText? = null
    private var tv_cancel: TextView? = null
    private var tv_check: TextView? = null
    private var ll_all: LinearLayout? = null
    init {
        setContentView(R.layout.dialog_add_contact_person)
        val window = window
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        // EventBus rejects a subscriber class that has no @Subscribe method, so this registration
        // relies on onReceiveMsg existing; the isRegistered check keeps it from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        initView()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> cancel()
            R.id.tv_check -> {
                // Name is checked before phone, and text made only of whitespace counts as empty;
                // either failure posts an error toast and leaves the dialog open.
                if (et_name!!.text?.toString().isNullOrBlank()) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "姓名不可为空"))
                    return
                }
                if (et_phone!!.text?.toString().isNullOrBlank()) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "号码不可为空"))
                    return
                }
                saveContactInfo()
            }
        }
    }

    private fun saveContactInfo() {
        val dataBean = WatchSettingContact.DataBean()
        dataBean.patientId = AppMemoryCache.patientId
        dataBean.deviceId = AppMemoryCache.deviceId
        // Both values are trimmed here, so " 138 " is sent as "138"; the blank checks in onClick
        // ensure neither value is empty after trimming.
        dataBean.phone = et_phone!!.text.toString().trim()
        dataBean.name = et_name!!.text.toString().trim()
        LogUtils.i("----", "--" + Gson().toJson(dataBean))
        // The request runs on the IO scheduler and its callbacks run on the Android main thread,
        // where the success branch closes the dialog; the !! throws if no Retrofit instance is
        // returned.
        val stringObservable = NetWorkManager.getInstances()?.initRetrofitRxJava()!!
            .create(NetWorkService::class.java)
            .appendWatchSettingContact(AppMemoryCache.token, dataBean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        stringObservable.subscribe(Consumer { watchSettingContact: WatchSettingContact ->
            val sWatchSettingContact = Gson().toJson(watchSettingContact)
            LogUtils.e("sWatchSettingContact", sWatchSettingContact)
            if (sWatchSettingContact.contentEquals("timeout")) {
                EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                return@Consumer
            }
            // Status 200 means saved: a toast is posted, then update_contact_info with an empty
            // payload, then cancel() closes the dialog. Any other status shows the server message,
            // if there is one, and keeps the dialog open.
            if (watchSettingContact.status == 200) {
                EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "保存成功"))
                EventBus.getDefault().post(EventMessage(EventBusDefault.update_contact_info, ""))
                cancel()
            } else {
                watchSettingContact.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
            }
        }, Consumer { throwable: Throwable ->
            throwable.localizedMessage?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
            // Request failures reach this consumer: a non-null localized message is toasted on the
            // line above and logged here, and the dialog stays open.
            throwable.localizedMessage?.let { LogUtils.e("gWatchSettingContact", it) }
        })
    }

    private fun initView() {
        ll_all = findViewById(R.id.ll_all)
        et_name = findViewById(R.id.et_name)
        et_phone = findViewById(R.id.et_phone)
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
        // Dialog calls onStop whenever it is dismissed or cancelled, so this event and the
        // unregister follow every close.
        EventBus.getDefault().post(EventMessage(EventBusDefault.add_contact_person_dialog_dismiss, ""))
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}
