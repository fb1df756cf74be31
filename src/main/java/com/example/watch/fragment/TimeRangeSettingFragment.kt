/*
 * Base for settings screens that have an on/off switch and a start and end hour. When the view is
 * created it sets up the pickers and calls getSettingInfo. A subclass fetches the setting through
 * load and copies the reply into state with loaded, and load then calls showSetting. Saving reads
 * the pickers into state and calls saveSettingInfo; the subclass sends through save, which calls
 * sendInfo only after status 200. check, startListIndex, endListIndex and settingId are the state
 * shared between these steps.
 */
package com.example.watch.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.example.watch.R
import com.example.watch.bean.BaseReply
import com.example.watch.bean.CommonBean
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.utils.ConnectingClick
import com.example.watch.utils.DateUtils
import com.example.watch.utils.LogUtils
import com.example.watch.utils.SwipeBackLayout
import com.example.watch.utils.SwitchView
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * 开关加起止时间的设置页（心率监测、免打扰模式）：读取、保存设置，保存成功后发送指令
 */
abstract class TimeRangeSettingFragment(private val layoutId: Int, private val switchId: Int) : Fragment(), View.OnClickListener {
    private var TAG = javaClass.simpleName

    private var iv_back: ImageView? = null
    private var sv_switch: SwitchView? = null
    private var ll_info: LinearLayout? = null
    private var np_startTime: NumberPicker? = null
    private var np_endTime: NumberPicker? = null
    private var btn_save: Button? = null
    private var swipeBackLayout: SwipeBackLayout? = null

    /**
     * Whole hours only, from "00:00" to "23:00", so a list index is also the hour.
     */
    protected val timeList = (0..23).map { String.format("%02d:00", it) }

    protected var check = false
    protected var startListIndex = 0
    protected var endListIndex = 0
    /**
     * Stays empty until loaded receives an id.
     */
    protected var settingId = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewRoot = inflater.inflate(layoutId, container, false)
        swipeBackLayout = viewRoot.findViewById(R.id.swipe_layout)
        swipeBackLayout?.attachFragment(this)
        swipeBackLayout?.setEdgeSize(100)
        swipeBackLayout?.setEnableSwipe(true)
        return viewRoot
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    protected open fun initView(view: View) {
        iv_back = view.findViewById(R.id.iv_back)
        // The switch id differs per layout, so each subclass passes it in.
        sv_switch = view.findViewById(switchId)
        ll_info = view.findViewById(R.id.ll_info)
        np_startTime = view.findViewById(R.id.np_startTime)
        np_endTime = view.findViewById(R.id.np_endTime)
        btn_save = view.findViewById(R.id.btn_save)

        Glide.with(requireActivity()).load(R.drawable.iv_back).into(iv_back!!)
        iv_back?.setOnClickListener(this)
        btn_save?.setOnClickListener(this)

        // The toggle updates check and hides the time area when off; INVISIBLE keeps its space in
        // the layout.
        sv_switch?.setOnCheckedChangeListener { _, isChecked ->
            check = isChecked
            ll_info?.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
        }
        initPicker(np_startTime, timeList)
        initPicker(np_endTime, timeList)
        getSettingInfo()
    }

    protected fun initPicker(picker: NumberPicker?, list: List<String>) {
        picker?.minValue = 0
        picker?.maxValue = list.size - 1
        picker?.displayedValues = list.toTypedArray()
        picker?.wrapSelectorWheel = true
        picker?.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
    }

    /**
     * 获取设置信息
     */
    protected abstract fun getSettingInfo()

    /**
     * 保存设置信息
     */
    protected abstract fun saveSettingInfo()

    /**
     * 发送指令
     */
    protected abstract fun sendInfo()

    /** 服务器的设置：记下 id、开关和起止时间 */
    protected fun loaded(id: String?, isOpen: Int?, startTime: String?, endTime: String?) {
        settingId = id ?: ""
        // On only when an id exists and isOpen is neither null nor zero; an empty id with isOpen 1
        // stays off.
        check = !TextUtils.isEmpty(id) && isOpen != null && isOpen != 0
        // A time not in the whole-hour list, such as "08:30" or null, falls back to index 0.
        startListIndex = timeList.indexOf(startTime).coerceAtLeast(0)
        endListIndex = timeList.indexOf(endTime).coerceAtLeast(0)
    }

    /**
     * Open so a subclass can show extra fields. load calls it after every reply, but not after a
     * request error.
     */
    protected open fun showSetting() {
        sv_switch?.setChecked(check, true)
        ll_info?.visibility = if (check) View.VISIBLE else View.INVISIBLE
        np_startTime?.value = startListIndex
        np_endTime?.value = endListIndex
    }

    /**
     * Each call builds a NetWorkService from NetWorkManager.
     */
    protected fun service(): NetWorkService =
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!.create(NetWorkService::class.java)

    /** 读取设置：服务器有设置时交给 onData，然后显示 */
    protected fun <D> load(call: Observable<out BaseReply<D>>, tag: String, onData: (D) -> Unit) {
        // Status 200 with data goes to onData, and status 200 without data keeps the current
        // state. Any other status shows the server message. showSetting runs in all three cases,
        // while a request error only shows a toast and logs.
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LogUtils.e(tag, Gson().toJson(it))
                if (it.status == 200 && it.data != null) {
                    onData(it.data)
                } else if (it.status != 200) {
                    it.message?.let { msg -> EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, msg)) }
                }
                showSetting()
            }, {
                it.localizedMessage?.let { msg -> EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, msg)) }
                LogUtils.e(tag, it.localizedMessage)
            })
    }

    /** 保存设置：成功后发送指令 */
    protected fun save(call: Observable<CommonBean>, tag: String, onError: (Throwable) -> Unit = {
        it.localizedMessage?.let { msg -> EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, msg)) }
        LogUtils.e(tag, it.localizedMessage)
    }) {
        // sendInfo runs only for status 200, after the success toast. Other statuses show the
        // server message. Errors go to onError, which by default shows a toast and logs.
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LogUtils.e(tag, Gson().toJson(it))
                if (it.status == 200) {
                    EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, "保存成功"))
                    sendInfo()
                } else {
                    it.message?.let { msg -> EventBus.getDefault().post(EventMessage(EventBusDefault.error_toast, msg)) }
                }
            }, onError)
    }

    /**
     * For example, startListIndex 8 passes "08:00" to DateUtils.splitHourMinute.
     */
    protected fun startTime(): IntArray = DateUtils.splitHourMinute(timeList[startListIndex])

    protected fun endTime(): IntArray = DateUtils.splitHourMinute(timeList[endListIndex])

    protected open fun readPickers() {
        // Copies the picker indexes into state. onClick runs this before saveSettingInfo so the
        // subclass saves what is shown on screen.
        startListIndex = np_startTime?.value!!
        endListIndex = np_endTime?.value!!
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                val manager = parentFragmentManager
                if (manager.backStackEntryCount > 0) manager.popBackStack()
                LogUtils.e(TAG, "back")
            }
            R.id.btn_save -> {
                // Fast repeated taps are dropped before any state changes.
                if (ConnectingClick.isFastClick()) return
                readPickers()
                saveSettingInfo()
            }
        }
    }
}
