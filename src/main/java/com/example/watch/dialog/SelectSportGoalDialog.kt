/*
 * Lets the user pick a sport goal from 0.5 to 30 and passes the choice on through EventBus rather
 * than saving it here. Building the views preselects the entry equal to SettingInfo.sportGoal.
 * Confirming posts the chosen text as a select_sport_goal event and closes the dialog. Closing
 * posts a dismiss event and unregisters.
 */
package com.example.watch.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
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

class SelectSportGoalDialog(context: Context, style: Int) :
    Dialog(context, style), View.OnClickListener {
    private var tv_cancel: TextView? = null
    private var tv_confirm: TextView? = null
    private var wv_sportGoal: WheelView? = null
    /**
     * Matching is by exact text, so a stored goal must be written the same way: "2.5" is found at
     * index 4, but "2.50" is not.
     */
    private var sportGoalList: List<String>? = listOf(
        "0.5",
        "1", "1.5", "2", "2.5", "3", "3.5", "4", "4.5",
        "5", "10", "15", "20", "25", "30"
    )

    private var sportGoalListIndex = 0

    init {
        setContentView(R.layout.dialog_select_sport_goal)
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
                // The posted value comes from the wheel's current index, not from SettingInfo.
                sportGoalListIndex = wv_sportGoal!!.seletedIndex
                //保存所选值
                EventBus.getDefault().post(
                    EventMessage(EventBusDefault.select_sport_goal,
                        sportGoalList!![wv_sportGoal?.seletedIndex!!])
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
        wv_sportGoal = findViewById(R.id.wv_sportGoal)
        tv_cancel?.setOnClickListener(this)
        tv_confirm?.setOnClickListener(this)
        wv_sportGoal?.items = sportGoalList

        wv_sportGoal?.setOnWheelViewListener(object : WheelView.OnWheelViewListener() {
            override fun onSelected(selectedIndex: Int, item: String?) {
                super.onSelected(selectedIndex, item)
            }
        })
        //默认选中那一条
        sportGoalListIndex =
            if (!TextUtils.isEmpty(SettingInfo.sportGoal)) sportGoalList!!.indexOf(
                SettingInfo.sportGoal
            ) else 0
        // A goal not in the list makes indexOf return -1. That is reset to 0 so the wheel never
        // gets a negative position.
        if (sportGoalListIndex == -1) {
            sportGoalListIndex = 0
        }
        wv_sportGoal?.setSeletion(sportGoalListIndex)
    }

    /**
     * Posts select_sport_goal_dialog_dismiss on each close, after confirm or cancel, and
     * unregisters this instance.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().post(EventMessage(EventBusDefault.select_sport_goal_dialog_dismiss, ""))
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
