/*
 * Shows a centred dialog with a wheel of fixed step targets and preselects the value held in
 * SettingInfo.targetStep. Tapping confirm posts the chosen entry's string on the default EventBus,
 * then cancels the dialog. The dialog registers itself on the bus when it is built and unregisters
 * in onStop, which also posts a dismiss event.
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

class SelectTargetStepDialog(context: Context, style: Int) : Dialog(context, style), View.OnClickListener {
    /**
     * The wheel shows these strings, and confirm posts the string itself. Preselection matches
     * targetStep.toString() against them, so a stored 12000 matches no entry and falls back to
     * index 0.
     */
    private val targetStepList = listOf("0", "1000", "2000", "3000", "4000", "5000", "6000", "7000", "8000", "9000", "10000", "15000", "20000", "25000", "30000", "50000")
    private var tv_cancel: TextView? = null
    private var tv_confirm: TextView? = null
    private var wv_targetStep: WheelView? = null

    /**
     * Starts as the preselected wheel index from initView and is overwritten with the wheel's
     * index on confirm.
     */
    private var targetStepListIndex = 0
    init {
        setContentView(R.layout.dialog_select_target_step)
        window!!.let {
            val layoutParams = it.attributes
            layoutParams.gravity = Gravity.CENTER
            it.attributes = layoutParams
        }

        // Registering the same subscriber twice makes EventBus throw. The empty @Subscribe handler
        // below lets registration succeed, because EventBus rejects classes that have no
        // subscriber method.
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
                // The posted value is the list entry at the wheel's current index, for example
                // index 11 posts "15000".
                targetStepListIndex = wv_targetStep!!.getSeletedIndex()
                EventBus.getDefault().post(EventMessage(EventBusDefault.has_selected_target_step,targetStepList[wv_targetStep?.getSeletedIndex()!!]))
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
        wv_targetStep = findViewById(R.id.wv_targetStep)

        tv_cancel?.setOnClickListener(this)
        tv_confirm?.setOnClickListener(this)

        wv_targetStep?.setItems(targetStepList)
        wv_targetStep?.setOnWheelViewListener(object : WheelView.OnWheelViewListener() {
            override fun onSelected(selectedIndex: Int, item: String) {
                super.onSelected(selectedIndex, item)
            }
        })

        // A null target selects the first entry, "0".
        targetStepListIndex = if (SettingInfo.targetStep != null) {
            targetStepList.indexOf(SettingInfo.targetStep!!.toString())
        } else {
            0
        }
        // indexOf gives -1 when the stored value is not one of the entries, and -1 must not reach
        // setSeletion.
        if (targetStepListIndex == -1) targetStepListIndex = 0
        wv_targetStep?.setSeletion(targetStepListIndex)
    }

    /**
     * This runs after both cancel and confirm. A confirm therefore posts has_selected_target_step
     * first and this dismiss event second.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().post(EventMessage(EventBusDefault.select_target_step_dialog_dismiss, ""))

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

}
