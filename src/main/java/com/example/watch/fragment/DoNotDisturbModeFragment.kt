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
import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.bean.WatchSettingDisturb
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.utils.ConnectingClick
import com.example.watch.utils.DateUtils
import com.example.watch.utils.LogUtils
import com.example.watch.utils.SwipeBackLayout
import com.example.watch.utils.SwitchView
import com.google.gson.Gson
import com.rd.rdnordic.RDNordicSendUtils
import com.rd.rdnordic.bean.other.NordicNoDisturbingBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * 免打扰模式
 */
class DoNotDisturbModeFragment : Fragment(), View.OnClickListener {
    private var TAG = DoNotDisturbModeFragment::class.java.simpleName

    private var iv_back: ImageView? = null
    private var sv_doNotDisturb: SwitchView? = null
    private var ll_info: LinearLayout? = null
    private var np_startTime: NumberPicker? = null
    private var np_endTime: NumberPicker? = null
    private var btn_save: Button? = null
    private var swipeBackLayout: SwipeBackLayout? = null

    private val timeList = (0..23).map { String.format("%02d:00", it) }

    private var check = false
    private var startListIndex = 0
    private var endListIndex = 0
    private var settingId = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewRoot = inflater.inflate(R.layout.fragment_do_not_disturb_mode, container, false)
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

    private fun initView(view: View) {
        iv_back = view.findViewById(R.id.iv_back)
        sv_doNotDisturb = view.findViewById(R.id.sv_doNotDisturb)
        ll_info = view.findViewById(R.id.ll_info)
        np_startTime = view.findViewById(R.id.np_startTime)
        np_endTime = view.findViewById(R.id.np_endTime)
        btn_save = view.findViewById(R.id.btn_save)

        Glide.with(requireActivity()).load(R.drawable.iv_back).into(iv_back!!)
        iv_back?.setOnClickListener(this)
        btn_save?.setOnClickListener(this)

        sv_doNotDisturb?.setOnCheckedChangeListener { _, isChecked ->
            check = isChecked
            ll_info?.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
        }
        initPicker(np_startTime, timeList)
        initPicker(np_endTime, timeList)
        getSettingInfo()
    }

    private fun initPicker(picker: NumberPicker?, list: List<String>) {
        picker?.minValue = 0
        picker?.maxValue = list.size - 1
        picker?.displayedValues = list.toTypedArray()
        picker?.wrapSelectorWheel = true
        picker?.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
    }

    /**
     * 获取设置信息
     */
    private fun getSettingInfo() {
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!
            .create(NetWorkService::class.java)
            .getWatchSettingDisturb(AppMemoryCache.token, AppMemoryCache.patientId, AppMemoryCache.deviceId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LogUtils.e("gWatchSettingDisturb", Gson().toJson(it))
                if (it.status == 200 && it.data != null) {
                    val data = it.data
                    settingId = data.id ?: ""
                    check = !TextUtils.isEmpty(data.id) && data.isOpen != null && data.isOpen != 0
                    startListIndex = timeList.indexOf(data.startTime).coerceAtLeast(0)
                    endListIndex = timeList.indexOf(data.endTime).coerceAtLeast(0)
                } else if (it.status != 200) {
                    EventBus.getDefault().post(it.message?.let { msg -> EventMessage(0, msg) })
                }
                sv_doNotDisturb?.setChecked(check, true)
                ll_info?.visibility = if (check) View.VISIBLE else View.INVISIBLE
                np_startTime?.value = startListIndex
                np_endTime?.value = endListIndex
            }, {
                EventBus.getDefault().post(it.localizedMessage?.let { msg -> EventMessage(0, msg) })
                LogUtils.e("gWatchSettingDisturb", it.localizedMessage)
            })
    }

    /**
     * 发送指令
     */
    private fun sendInfo() {
        val bean = NordicNoDisturbingBean()
        bean.setCheck(check)
        val start = DateUtils.splitHourMinute(timeList[startListIndex])
        bean.setStartHours(start[0])
        bean.setStartMinutes(start[1])
        val end = DateUtils.splitHourMinute(timeList[endListIndex])
        bean.setEndHours(end[0])
        bean.setEndMinutes(end[1])
        RDNordicSendUtils.setNoDisturbing(bean)
    }

    /**
     * 保存设置信息
     */
    private fun saveSettingInfo() {
        val bean = WatchSettingDisturb.DataBean()
        bean.id = settingId
        bean.patientId = AppMemoryCache.patientId
        bean.deviceId = AppMemoryCache.deviceId
        bean.isOpen = if (check) 1 else 0
        bean.startTime = timeList[startListIndex]
        bean.endTime = timeList[endListIndex]
        LogUtils.i("----", "--" + Gson().toJson(bean))
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!
            .create(NetWorkService::class.java)
            .saveWatchSettingDisturb(AppMemoryCache.token, bean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LogUtils.e("sWatchSettingDisturb", Gson().toJson(it))
                if (it.status == 200) {
                    EventBus.getDefault().post(EventMessage(0, "保存成功"))
                    sendInfo()
                } else {
                    EventBus.getDefault().post(it.message?.let { msg -> EventMessage(0, msg) })
                }
            }, {
                EventBus.getDefault().post(it.localizedMessage?.let { msg -> EventMessage(0, msg) })
                LogUtils.e("sWatchSettingDisturb", it.localizedMessage)
            })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                val manager = parentFragmentManager
                if (manager.backStackEntryCount > 0) manager.popBackStack()
                LogUtils.e(TAG, "back")
            }
            R.id.btn_save -> {
                if (ConnectingClick.isFastClick()) return
                startListIndex = np_startTime?.value!!
                endListIndex = np_endTime?.value!!
                saveSettingInfo()
            }
        }
    }
}
