/*
 * Lets the user pick which weekdays an alarm repeats on, and reports the choice over the default
 * EventBus. The constructor parses the incoming time string into seven boolean flags, one per
 * weekday. initView then pushes those flags into the matching SwitchView widgets and wires the
 * click listeners. Each weekday row toggles its flag and redraws its switch, and the switches' own
 * change listeners write back into the same flags, so the flags are the one state the confirm
 * button reads. Confirm turns the flags into a comma-separated label string, posts it as event
 * type 25 and closes; onStop posts a dismiss event and unregisters from the bus.
 */
package com.example.watch.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.watch.R
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.SwitchView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *闹钟日期选择
 */
class SelectAlarmClockTimeDialog(
    context: Context,
    style: Int,
    val time: String
) :
    Dialog(context, style), View.OnClickListener {


    private var tv_cancel: TextView? = null
    private var tv_confirm: TextView? = null

    //周--------------------------------------------------------------------
    private var rl_1: RelativeLayout? = null
    private var sv_1: SwitchView? = null
    /**
     * Selection flag for the first weekday row; select2 to select7 follow the same pattern, ending
     * with the Sunday row. Each flag is set from the parsed time string in initView, toggled by
     * the row click in onClick and overwritten by the switch listener in dealInfo.
     */
    private var select1 = false
    private var rl_2: RelativeLayout? = null
    private var sv_2: SwitchView? = null
    private var select2 = false
    private var rl_3: RelativeLayout? = null
    private var sv_3: SwitchView? = null
    private var select3 = false
    private var rl_4: RelativeLayout? = null
    private var sv_4: SwitchView? = null
    private var select4 = false
    private var rl_5: RelativeLayout? = null
    private var sv_5: SwitchView? = null
    private var select5 = false
    private var rl_6: RelativeLayout? = null
    private var sv_6: SwitchView? = null
    private var select6 = false
    private var rl_7: RelativeLayout? = null
    private var sv_7: SwitchView? = null
    private var select7 = false

    //周--------------------------------------------------------------------
    init {
        // The layout must be set before initView, because every findViewById there looks up views
        // inside it.
        this.setContentView(R.layout.dialog_select_alarm_clock_time)
        val dialogWindow: Window = window!!
        val p = dialogWindow.attributes
        dialogWindow.attributes = p
        // The isRegistered guard keeps EventBus from throwing on a second registration of the same
        // subscriber; the registration lasts until onStop.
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
                // Labels are appended in fixed Monday-to-Sunday order, with a comma only between
                // items, so the result does not depend on click order: selecting Wednesday and
                // then Monday yields "周一,周三".
                val builder = java.lang.StringBuilder()
                if (select1) {
                    builder.append("周一")
                }
                if (select2) {
                    if (builder.length == 0) {
                        builder.append("周二")
                    } else {
                        builder.append(",").append("周二")
                    }
                }
                if (select3) {
                    if (builder.length == 0) {
                        builder.append("周三")
                    } else {
                        builder.append(",").append("周三")
                    }
                }
                if (select4) {
                    if (builder.length == 0) {
                        builder.append("周四")
                    } else {
                        builder.append(",").append("周四")
                    }
                }
                if (select5) {
                    if (builder.length == 0) {
                        builder.append("周五")
                    } else {
                        builder.append(",").append("周五")
                    }
                }
                if (select6) {
                    if (builder.length == 0) {
                        builder.append("周六")
                    } else {
                        builder.append(",").append("周六")
                    }
                }
                if (select7) {
                    if (builder.length == 0) {
                        builder.append("周日")
                    } else {
                        builder.append(",").append("周日")
                    }
                }
                // With nothing selected the result is "仅一次", the same value initView treats as no
                // weekdays, so the string round-trips through this dialog.
                val result: String = if (builder.length > 0) {
                    builder.toString()
                } else {
                    "仅一次"
                }
                // The event type is the literal 25 rather than an EventBusDefault constant, so a
                // receiver must match on that number.
                EventBus.getDefault().post(EventMessage(25, result))
                cancel()
            }


            R.id.rl_1 -> {//周1
                // Toggles the flag and then sets the switch to match, which keeps flag and widget
                // in step when the row is tapped rather than the switch.
                select1 = !select1
                sv_1?.setChecked(select1, true)
            }

            R.id.rl_2 -> {
                select2 = !select2
                sv_2?.setChecked(select2, true)
            }

            R.id.rl_3 -> {
                select3 = !select3
                sv_3?.setChecked(select3, true)
            }

            R.id.rl_4 -> {
                select4 = !select4
                sv_4?.setChecked(select4, true)
            }

            R.id.rl_5 -> {
                select5 = !select5
                sv_5?.setChecked(select5, true)
            }

            R.id.rl_6 -> {
                select6 = !select6
                sv_6?.setChecked(select6, true)
            }

            R.id.rl_7 -> {//周日
                select7 = !select7
                sv_7?.setChecked(select7, true)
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
        rl_1 = findViewById(R.id.rl_1)
        sv_1 = findViewById(R.id.sv_1)
        rl_2 = findViewById(R.id.rl_2)
        sv_2 = findViewById(R.id.sv_2)
        rl_3 = findViewById(R.id.rl_3)
        sv_3 = findViewById(R.id.sv_3)
        rl_4 = findViewById(R.id.rl_4)
        sv_4 = findViewById(R.id.sv_4)
        rl_5 = findViewById(R.id.rl_5)
        sv_5 = findViewById(R.id.sv_5)
        rl_6 = findViewById(R.id.rl_6)
        sv_6 = findViewById(R.id.sv_6)
        rl_7 = findViewById(R.id.rl_7)
        sv_7 = findViewById(R.id.sv_7)

        // Restores the previous choice: the string is split on commas and each token must match
        // exactly, so unknown or padded tokens are ignored and duplicates just set the same flag
        // again. For example "周二,周五" sets select2 and select5.
        if (time != "仅一次") {
            val split = time.split(",")
            if (!split.isEmpty()) {
                for (currentDate in split) {
                    when (currentDate) {
                        "周一" -> select1 = true
                        "周二" -> select2 = true
                        "周三" -> select3 = true
                        "周四" -> select4 = true
                        "周五" -> select5 = true
                        "周六" -> select6 = true
                        "周日" -> select7 = true
                    }
                }
            }
        }
        rl_1?.setOnClickListener(this)
        rl_2?.setOnClickListener(this)
        rl_3?.setOnClickListener(this)
        rl_4?.setOnClickListener(this)
        rl_5?.setOnClickListener(this)
        rl_6?.setOnClickListener(this)
        rl_7?.setOnClickListener(this)
        tv_cancel?.setOnClickListener(this)
        tv_confirm?.setOnClickListener(this)
        // Must run after the parsing above, because it copies the parsed flags into the switches.
        dealInfo()
    }

    private fun dealInfo() {
        // The initial setChecked runs before the listener is attached, so the restored state is
        // applied without passing through the listener.
        sv_1?.setChecked(select1, true)
        if (sv_1 != null) {
            // Tapping the switch itself updates the flag here, so confirm sees the switch state
            // whether the user tapped the switch or its row.
            sv_1!!.setOnCheckedChangeListener { view, isChecked -> select1 = isChecked }
        }
        sv_2?.setChecked(select2, true)
        if (sv_2 != null) {
            sv_2!!.setOnCheckedChangeListener { view, isChecked -> select2 = isChecked }
        }
        sv_3?.setChecked(select3, true)
        if (sv_3 != null) {
            sv_3!!.setOnCheckedChangeListener { view, isChecked -> select3 = isChecked }
        }
        sv_4?.setChecked(select4, true)
        if (sv_4 != null) {
            sv_4!!.setOnCheckedChangeListener { view, isChecked -> select4 = isChecked }
        }
        sv_5?.setChecked(select5, true)
        if (sv_5 != null) {
            sv_5!!.setOnCheckedChangeListener { view, isChecked -> select5 = isChecked }
        }
        sv_6?.setChecked(select6, true)
        if (sv_6 != null) {
            sv_6!!.setOnCheckedChangeListener { view, isChecked -> select6 = isChecked }
        }
        sv_7?.setChecked(select7, true)
        if (sv_7 != null) {
            sv_7!!.setOnCheckedChangeListener { view, isChecked -> select7 = isChecked }
        }
    }

    override fun onStop() {
        super.onStop()
        // Posted on every stop, whether the dialog closed through cancel, through confirm or
        // otherwise, so listeners can react to any close.
        EventBus.getDefault().post(EventMessage(EventBusDefault.alarm_clock_select_time_dialog_dismiss, ""))
        // Pairs with the registration in init, so the dialog stops receiving events once it is
        // stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
