/*
 * Shows a wheel with two map-type entries and preselects the one that matches SettingInfo.mapType.
 * On confirm it posts the wheel's selected index under select_map_type over the default EventBus.
 * The dialog registers with EventBus when constructed, and in onStop it posts
 * select_map_type_dialog_dismiss and unregisters, whichever button closed it.
 */
package com.example.watch.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView
import com.example.watch.R
import com.example.watch.SettingInfo
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.WheelView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectMapTypeDialog(
    context: Context,
    style: Int,
) :
    Dialog(context, style), View.OnClickListener {


    private var tv_cancel: TextView? = null
    private var tv_confirm: TextView? = null

    private var wv_mapType: WheelView? = null

    /**
     * Wheel entries; their order defines the index sent on confirm, so positions 0 and 1 must
     * match how receivers read the map type.
     */
    private var mapTypeList: List<String> = listOf("普通地图", "卫星地图")
    private var mapTypeListIndex: Int = 0


    init {
        this.setContentView(R.layout.dialog_select_map_type)
        val dialogWindow: Window = window!!
        val p = dialogWindow.attributes
        p.gravity = Gravity.CENTER //设置对话框居中显示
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
                // Reads the index straight from the wheel at confirm time; the !! throws if the
                // layout has no wv_mapType.
                mapTypeListIndex = wv_mapType!!.seletedIndex
                EventBus.getDefault()
                    .post(EventMessage(EventBusDefault.select_map_type, mapTypeListIndex))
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
        wv_mapType = findViewById(R.id.wv_mapType)

        tv_cancel?.setOnClickListener(this)
        tv_confirm?.setOnClickListener(this)

        wv_mapType?.setItems(mapTypeList)
        wv_mapType?.setOnWheelViewListener(object : WheelView.OnWheelViewListener() {
            override fun onSelected(selectedIndex: Int, item: String?) {
                super.onSelected(selectedIndex, item)
            }
        })

        // A null setting or 0 selects index 0, and any other value selects index 1, so a stored 2
        // would still preselect the second entry.
        mapTypeListIndex = if (SettingInfo.mapType != null) if (SettingInfo.mapType == 0) 0 else 1 else 0
        wv_mapType?.setSeletion(mapTypeListIndex)
    }


    override fun onStop() {
        super.onStop()
        // Because confirm posts before calling cancel, a receiver sees select_map_type first and
        // then this dismiss event.
        EventBus.getDefault().post(EventMessage(EventBusDefault.select_map_type_dialog_dismiss, ""))
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

    }
}
