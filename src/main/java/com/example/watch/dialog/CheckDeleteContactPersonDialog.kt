/*
 * Asks the user to confirm deleting one watch contact and, on confirm, calls
 * deleteWatchSettingContact with the cached token and the id given to the constructor. onClick
 * guards the confirm button against fast repeat taps. deleteContactInfo runs the request off the
 * main thread, and results are reported as error_toast events on the default EventBus. The dialog
 * is registered with EventBus from construction until onStop, which also posts its dismissal
 * event.
 */
package com.example.watch.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.bean.CommonBean
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.utils.ConnectingClick
import com.example.watch.utils.LogUtils
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CheckDeleteContactPersonDialog(context: Context, style: Int, id: String) :
    Dialog(context, style), View.OnClickListener {
    private var tv_cancel: TextView? = null
    private var tv_check: TextView? = null
    private var ll_all: LinearLayout? = null
    /**
     * Id of the contact to delete; it is set once at construction and sent unchanged with the
     * request.
     */
    val id: String
    init {
        this.id = id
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
            // Unlike the cancel button, confirm does not close the dialog directly; the dialog
            // closes only after a successful response.
            R.id.tv_check -> if (!ConnectingClick.isFastClick()) {
                deleteContactInfo()
            }
        }
    }

    private fun deleteContactInfo() {
        val stringObservable = NetWorkManager.getInstances()?.initRetrofitRxJava()!!
            .create(NetWorkService::class.java)
            .deleteWatchSettingContact(AppMemoryCache.token, id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        stringObservable.subscribe(Consumer { commonBean: CommonBean ->
            val sCommonBean = Gson().toJson(commonBean)
            LogUtils.e("deleteContact", sCommonBean)
            if (sCommonBean.contentEquals("timeout")) {
                EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                return@Consumer
            }
            // Success needs both status 200 and a non-null data field. A 200 with null data falls
            // to the else branch, which shows the server message if there is one and keeps the
            // dialog open.
            if (commonBean.status == 200 && commonBean.data != null) {
                EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "删除成功"))
                // No refresh event is posted here; listeners learn of the close only through
                // check_delete_contact_person_dialog_dismiss, which onStop sends.
                cancel()
            } else {
                commonBean.message?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
            }
        }, Consumer { throwable: Throwable ->
            throwable.localizedMessage?.let { EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it)) }
            // Request failures are toasted and logged under the same tag as responses, and the
            // dialog stays open.
            throwable.localizedMessage?.let { LogUtils.e("deleteContact", it) }
        })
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
        EventBus.getDefault().post(EventMessage(EventBusDefault.check_delete_contact_person_dialog_dismiss, ""))
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}
