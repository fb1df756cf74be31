/*
 * Lets the user pick a day value from 1 to 31 for one of four women's-health settings, chosen by
 * type, and reports it over the default EventBus. initView restores the previous value from info,
 * selects it on the wheel and shows a label for the type. Confirm sends a "type,value" string
 * under women_health_setting_change and closes. onStop then posts the dialog's dismiss event and
 * unregisters.
 */
package com.example.watch.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.TextView
import com.example.watch.R
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.WheelView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 女性健康
 */
class SelectNXJKDateInfoDialog(
    context: Context,
    style: Int,
    val type: Int,
    val info: String
) :
    Dialog(context, style), View.OnClickListener {


    private var tv_cancel: TextView? = null
    private var tv_confirm: TextView? = null

    private var tv_tip: TextView? = null
    private var wv_nxjkDateInfo: WheelView? = null

    /**
     * Values 1 to 31 as strings, so each entry's index is its value minus one; confirm relies on
     * this when it adds 1 back.
     */
    private var dateInfoList: List<String> = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"
        , "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"
        , "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31")

    //上次记录
    private var dateInfoListIndex: Int = 0


    init {
        this.setContentView(R.layout.dialog_select_nxjk_date_info)
        val dialogWindow: Window = window!!
        val p = dialogWindow.attributes
        dialogWindow.attributes = p
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> {
                cancel()
            }

            R.id.tv_confirm -> {
                dateInfoListIndex = wv_nxjkDateInfo!!.seletedIndex
                // For example, type 2 with the wheel on index 27 posts "2,28".
                val result = "$type," + (dateInfoListIndex + 1)
                EventBus.getDefault().post(EventMessage(EventBusDefault.women_health_setting_change, result))
                cancel()
            }
        }
    }

    /**
     * 订阅函数EventBus
     *
     * @param eventMessage 消息的实体类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(eventMessage: EventMessage) {
        when (eventMessage.type) {
        }
    }


    private fun initView() {
        tv_cancel = findViewById(R.id.tv_cancel)
        tv_confirm = findViewById(R.id.tv_confirm)
        wv_nxjkDateInfo = findViewById(R.id.wv_nxjkDateInfo)
        tv_tip = findViewById(R.id.tv_tip)
        tv_cancel?.setOnClickListener(this)
        tv_confirm?.setOnClickListener(this)
        wv_nxjkDateInfo?.setItems(dateInfoList)
        wv_nxjkDateInfo?.setOnWheelViewListener(object : WheelView.OnWheelViewListener() {
            override fun onSelected(selectedIndex: Int, item: String?) {
                super.onSelected(selectedIndex, item)
            }
        })
        // info must match an entry exactly: "14" gives index 13, while an empty string or a value
        // such as "0" or "32" falls back to index 0, which is the value 1.
        dateInfoListIndex = if (TextUtils.isEmpty(info)) 0 else dateInfoList.indexOf(info)
        if (dateInfoListIndex == -1) dateInfoListIndex = 0
        wv_nxjkDateInfo?.setSeletion(dateInfoListIndex)
        showTip()
    }

    private fun showTip() {
        var tip = ""
        // Types outside 1 to 4 leave the tip blank.
        when (type) {
            1 -> tip = "经期长度"
            2 -> tip = "周期长度"
            3 -> tip = "经期提醒"
            4 -> tip = "排卵提醒"
        }
        tv_tip?.text = tip
    }

    override fun onStop() {
        super.onStop()
        // Posted on every stop, including after confirm, so a receiver gets
        // women_health_setting_change first and then this dismiss event.
        EventBus.getDefault().post(EventMessage(EventBusDefault.select_nxjk_date_info_dialog_dismiss, ""))
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
