/*
 * Shows a pre-exercise countdown, then opens ExerciseFragment with the same type argument it
 * received. onCreate reads type, onCreateView inflates the layout and enables edge swipe-back, and
 * onViewCreated picks the duration from SettingInfo.countdown and starts a one-second
 * CountDownTimer that writes the remaining seconds into tv_countNum. The fragment registers with
 * EventBus in onViewCreated, then unregisters and cancels the timer in onDestroyView.
 */
package com.example.watch.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.watch.R
import com.example.watch.SettingInfo
import com.example.watch.eventbus.EventMessage
import com.example.watch.utils.LogUtils
import com.example.watch.utils.SwipeBackLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 运动准备倒计时
 * */
class ExerciseGuideFragment: Fragment() {
    private val TAG: String = "ExerciseGuideFragment"

    private var swipeBackLayout: SwipeBackLayout? = null
    private var tv_countNum: TextView? = null
    private var countNum: Int = 0
    /**
     * Stays 1 only when there are no arguments; if a bundle is present without the key, getInt
     * returns 0.
     */
    private var type = 1
    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 获取传递的参数
        arguments?.let {
            type = it.getInt("type")
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_exercise_guide, container, false)

        // 获取 SwipeBackLayout
        swipeBackLayout = view.findViewById(R.id.swipe_layout)
        swipeBackLayout?.attachFragment(this)
        swipeBackLayout?.edgeSize = 100
        swipeBackLayout?.setEnableSwipe(true)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)

        // 注册 EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun initView(view: View) {
        tv_countNum = view.findViewById(R.id.tv_countNum)
        // Timer length in seconds: null or 0 gives 4; otherwise one more than the setting, so a
        // setting of 5 gives 6 seconds.
        countNum = if (SettingInfo.countdown == null || SettingInfo.countdown == 0) {
            4
        } else {
            SettingInfo.countdown!! + 1
        }
        setCountDownTimer()
    }

    private fun setCountDownTimer() {
        // Cancels any earlier timer so that a repeated call does not leave two timers writing to
        // the same label.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(countNum * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                LogUtils.i(TAG, "setCountDownTimer---${millisUntilFinished / 1000}")
                // Integer division truncates, so 2500 ms remaining shows as 2.
                tv_countNum?.text = (millisUntilFinished / 1000).toString()
            }

            override fun onFinish() {
                countDownTimer?.cancel()
                // 传递 type 参数到 ExerciseFragment
                val bundle = Bundle().apply {
                    putInt("type", type)
                }
                // FragmentNavigator does nothing if a fragment tagged TAG_Exercise already exists.
                FragmentNavigator.navigateTo(ExerciseFragment::class.java, "TAG_Exercise", addToBackStack = true, bundle)
            }
        }
        countDownTimer?.start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage) {
        when (message.type) {
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 注销 EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        // 取消定时器
        countDownTimer?.cancel()
        // Cleared along with the view; onTick uses a safe call, so a tick that arrives afterwards
        // writes nothing.
        tv_countNum = null
    }
}
