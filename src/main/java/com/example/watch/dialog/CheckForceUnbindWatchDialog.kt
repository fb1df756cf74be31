/*
 * Asks the user to confirm a forced unbind of the watch and, once confirmed, sends the unbind
 * request itself using the token and device id from AppMemoryCache. Every outcome goes out over
 * the default EventBus: a refusal event from cancel, a success event on status 200, error_toast
 * events for failures, and a dismiss event from onStop however the dialog closes. The dialog
 * registers on the bus when it is built and unregisters in onStop.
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
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.utils.ConnectingClick
import com.example.watch.utils.LogUtils
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 确认强制解绑对话框
 */

class CheckForceUnbindWatchDialog(context: Context, style: Int) : Dialog(context, style), View.OnClickListener {

    private var ll_all: LinearLayout? = null
    private var tv_cancel: TextView? = null
    private var tv_check: TextView? = null

    init {
        setContentView(R.layout.dialog_check_force_unbind_watch)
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
                // The refusal event is posted before cancel(), so subscribers see it ahead of the
                // dismiss event that onStop posts.
                EventBus.getDefault().post(EventMessage(EventBusDefault.do_not_to_force_unbind_watch, ""))
                cancel()
            }
            R.id.tv_check -> {
                // Confirming leaves the dialog open while the request runs; only a status 200
                // reply closes it.
                if (!ConnectingClick.isFastClick()) {
                    forceUnbindWatch()
                }
            }
        }
    }

    /**
     * 强制解绑
     */
    private fun forceUnbindWatch() {
        LogUtils.e("----", "deviceId---" + AppMemoryCache.deviceId)
        //通过获取单例模式调用
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!
            .create(NetWorkService::class.java).forceUnbindWatch(AppMemoryCache.token, AppMemoryCache.deviceId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The request runs on the IO scheduler and this callback runs on the main thread,
                // so cancel() and the posts here happen on the UI thread.
                val s = Gson().toJson(it)
                LogUtils.e("forceUnbindWatch", s)
                if (s.contentEquals("timeout")) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "网络连接超时"))
                    return@subscribe
                }
                // Any other status leaves the dialog open and shows the server's message as a
                // toast, if there is one.
                if (it.status == 200) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.force_unbind_watch_success, ""))
                    cancel()
                    return@subscribe
                }
                it.message?.let {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it))
                }
            }, {
                // When the request fails, its message, if present, is posted as a toast and
                // logged, and the dialog stays open.
                it.localizedMessage?.let {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, it))
                }
                it.localizedMessage?.let { it1 -> LogUtils.e("forceUnbindWatch", it1) }
            })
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
        // No message type is handled here. EventBus refuses to register an object that has no
        // @Subscribe method, so this handler is what lets the registration in init succeed.
        when (message.type) {

        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().post(EventMessage(EventBusDefault.check_force_unbind_watch_dialog_dismiss, ""))
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

}
