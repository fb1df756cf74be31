/*
 * Lets the user pick a sport countdown of 3, 5 or 10 and hands the choice to the rest of the app
 * through EventBus instead of saving it here. Building the views preselects the value held in
 * SettingInfo.countdown. Confirming posts the chosen entry as a select_sport_count_down event and
 * closes the dialog. Closing posts a dismiss event and unregisters.
 */
package com.example.watch.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.example.watch.R
import com.example.watch.SettingInfo
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.WheelView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectSportCountDownDialog(context: Context, style: Int) :
    Dialog(context, style), View.OnClickListener {
    private var tv_cancel: TextView? = null
    private var tv_confirm: TextView? = null
    private var wv_sportCountDown: WheelView? = null
    /**
     * Entries are posted as text on confirm, and SettingInfo.countdown is matched against them
     * through toString.
     */
    private var sportCountDownList: List<String>? = listOf("3", "5", "10")

    private var sportCountDownListIndex = 0

    init {
        setContentView(R.layout.dialog_select_sport_count_down)
        //获取dialog所在的窗体
        window!!.let {
            val params1 = it.attributes
            params1.gravity = Gravity.CENTER //设置dialog对齐方式
            it.attributes = params1
        }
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
                // The posted value is read from the wheel's current index, the same index stored
                // here.
                sportCountDownListIndex = wv_sportCountDown!!.seletedIndex
                //保存所选值
                EventBus.getDefault().post(
                    EventMessage(EventBusDefault.select_sport_count_down,
                        sportCountDownList!![wv_sportCountDown?.seletedIndex!!])
                )
                cancel()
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
        wv_sportCountDown = findViewById(R.id.wv_sportCountDown)
        tv_cancel?.setOnClickListener(this)
        tv_confirm?.setOnClickListener(this)
        wv_sportCountDown?.items = sportCountDownList

        wv_sportCountDown?.setOnWheelViewListener(object : WheelView.OnWheelViewListener() {
            override fun onSelected(selectedIndex: Int, item: String?) {
                super.onSelected(selectedIndex, item)
            }
        })
        //默认选中那一条
        val defaultValue = SettingInfo.countdown
        // Chooses the starting entry: a countdown of 5 gives "5" at index 1, while null or 0 skip
        // the search and give index 0.
        sportCountDownListIndex =
            if (defaultValue != null && defaultValue != 0) sportCountDownList!!.indexOf(
                defaultValue.toString()
            ) else 0
        // A countdown not in the list, such as 7, makes indexOf return -1. That is reset to index
        // 0 so setSeletion gets a valid position.
        if (sportCountDownListIndex == -1) {
            sportCountDownListIndex = 0
        }
        wv_sportCountDown?.setSeletion(sportCountDownListIndex)
    }

    /**
     * Posts select_sport_count_down_dialog_dismiss on every close, whether confirmed or cancelled,
     * then unregisters this instance.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().post(EventMessage(EventBusDefault.select_sport_count_down_dialog_dismiss, ""))
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
