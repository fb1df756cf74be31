/*
 * Centred loading dialog that plays the loading drawable through Glide. It closes itself when a
 * close_data_loading_dialog event arrives on the default EventBus, and when it stops it posts
 * data_loading_dialog_dismiss and unregisters.
 */
package com.example.watch.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity

import com.bumptech.glide.Glide
import com.example.watch.R
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pl.droidsonroids.gif.GifImageView

class DataLoadingDialog(context: Context, style: Int) : Dialog(context, style) {

    private var gifLoading: GifImageView? = null

    init {
        setContentView(R.layout.dialog_loading_data)
        val window = this.window
        val params = window!!.attributes
        params.gravity = Gravity.CENTER
        window.attributes = params
        //注册eventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registration happens only here, while onStop unregisters, so an instance that is
            // shown again after closing no longer hears the close event.
            EventBus.getDefault().register(this)
        }
        initView()
    }

    /*
        接收并处理消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage) {
        when (message.type) {
            EventBusDefault.close_data_loading_dialog -> {
                // cancel() leads to onStop, which then posts the dismiss event.
                cancel()
            }
        }
    }

    /*
        初始化控件
     */
    private fun initView() {
        gifLoading = findViewById(R.id.gif_loading)
        // gifLoading!! requires the layout to contain gif_loading; Glide loads the drawable into
        // that GifImageView.
        Glide.with(context).load(R.drawable.loading).into(gifLoading!!)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().post(EventMessage(EventBusDefault.data_loading_dialog_dismiss, ""))
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


}
