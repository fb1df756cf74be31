package com.example.watch.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.adapter.SportsRecordInfoAdapter
import com.example.watch.bean.CommonBean
import com.example.watch.bean.PatientBindInfo
import com.example.watch.bean.QuerySportRecordInfo
import com.example.watch.bean.SportRecordsInfo
import com.example.watch.bean.ToBindWatch
import com.example.watch.dialog.CheckForceUnbindWatchDialog
import com.example.watch.dialog.DataLoadingDialog
import com.example.watch.event.BleStateEvent
import com.example.watch.eventbus.EventMessage
import com.example.watch.network.NetWorkManager
import com.example.watch.network.NetWorkService
import com.example.watch.service.ServiceCommand
import com.example.watch.utils.DateUtils
import com.example.watch.utils.LogUtils
import com.example.watch.utils.SharedPreferencesUtil
import com.google.gson.Gson
import com.rd.rdnordic.RDNordicSendUtils
import com.rd.rdnordic.bean.other.NordicPhoneSettingBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.apache.http.util.TextUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainFragment : Fragment(), View.OnClickListener {

    private val TAG = ""
    private var tv_status: TextView? = null
    private var tv_targetSteps: TextView? = null
    private var isConnect = false

    fun formatSecondsToHMS(totalSeconds: Int): String {
        val (hours, minutes, seconds) = convertSecondsToHMS(totalSeconds)
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    fun convertSecondsToHMS(totalSeconds: Int): Triple<Int, Int, Int> {
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return Triple(hours, minutes, seconds)
    }

    private fun disConnect() {
        LogUtils.e(TAG, "disConnect--start")
        tv_status?.text = "点击搜索设备"
        tv_status?.isClickable = true
        AppMemoryCache.deviceId = ""
        AppMemoryCache.deviceName = ""
        AppMemoryCache.cacheDeviceName = ""
        AppMemoryCache.cacheDeviceId = ""
        AppMemoryCache.cacheDeviceType = null
        AppMemoryCache.deviceType = 0
        ServiceCommand.disConnect(requireActivity())
        SharedPreferencesUtil.setValue(requireActivity(), "bind", false)
        AppMemoryCache.battery = null
        AppMemoryCache.deviceFirmwareVersion = ""
        LogUtils.e(TAG, "disConnect--down")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBleStateEvent(event: BleStateEvent) {
        when (event.state) {
            0 -> {
                isConnect = false
                LogUtils.e("------", "设备连接中")
            }
            -1 -> {
                LogUtils.e("------", "设备连接---state_disconnect")
                isConnect = false
                disConnect()
                ServiceCommand.disConnect(requireActivity())
            }
            -2 -> {
                LogUtils.e("------", "设备连接---state_Unbind")
                isConnect = false
                disConnect()
            }
            3 -> {
                isConnect = true
                LogUtils.e(TAG, "设备连接成功mac--" + AppMemoryCache.cacheDeviceId)
                LogUtils.e(TAG, "设备连接成功name--" + AppMemoryCache.cacheDeviceName)
                LogUtils.e(TAG, "设备连接成功deviceType--" + AppMemoryCache.cacheDeviceType)
                AppMemoryCache.deviceId = AppMemoryCache.cacheDeviceId
                AppMemoryCache.deviceName = AppMemoryCache.cacheDeviceName
                AppMemoryCache.deviceType = AppMemoryCache.cacheDeviceType
                EventBus.getDefault().post(EventMessage(6, ""))
            }
        }
    }

    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage) {
        when (message.type) {
            1 -> {
                tv_status!!.text = "设备连接中"
            }
            54 -> {
                tv_status?.text = "设备连接中"
                bindWatch()
            }
            58 -> {
                disConnect()
            }
            6 -> {
                bindWatch()
            }
            12 -> {
                val sportType: String = message.message.toString()
                var type = when (sportType) {
                    "跑步" -> {
                        1
                    }
                    "健走" -> {
                        2
                    }
                    "骑行" -> {
                        3
                    }
                    "爬山" -> {
                        4
                    }
                    "室内跑" -> {
                        5
                    }
                    else -> {
                        1
                    }
                }
                val bundle = Bundle()
                bundle.putInt("type", type)
                FragmentNavigator.navigateTo(
                    SportRecordsFragment::class.java,
                    "TAG_SportRecords",
                    true,
                    bundle
                )
            }
            11 -> {
                LogUtils.e(TAG, "要去打开settingFragment了")
                FragmentNavigator.navigateTo(
                    SettingFragment::class.java,
                    "TAG_Setting", true
                )
            }
            9 -> { //修改目标步数
                tv_targetSteps?.text = "${message.message}步"
                targetStep = message.message.toString().toInt()
                dealStepData()
            }
            46 -> {
                canShowLoading = true
            }
            48 -> { //显示查询中提示框
                if (canShowLoading) {
                    canShowLoading = false
                    DataLoadingDialog(requireActivity(), R.style.DialogTheme)
                        .apply {
                            setCancelable(false)
                            show()
                        }
                }
            }
            28 -> {
                canShowForceUnbindWatchDialog = true
            }
            29 -> {
                bindWatch()
            }
            30 -> {
                if (canShowForceUnbindWatchDialog) {
                    canShowForceUnbindWatchDialog = false
                    CheckForceUnbindWatchDialog(requireActivity(), R.style.DialogTheme).apply {
                        setCancelable(false)
                        show()
                    }
                }
            }
            31 -> {
                disConnect()
            }
        }
    }

    private val sportsRecordInfoList: MutableList<SportRecordsInfo.DataDTO> = mutableListOf()
    private lateinit var adapter: SportsRecordInfoAdapter

    private var targetStep: Int = 0
    private var canShowForceUnbindWatchDialog =
        false// 为true弹被强制解绑的dialog
    private var canShowLoading = false

    private fun getPatientBindInfo() {
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!
            .create(NetWorkService::class.java)
            .queryPatientBindInfo(AppMemoryCache.token, AppMemoryCache.patientId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { patientBindInfo: PatientBindInfo ->
                    val json = Gson().toJson(patientBindInfo)
                    LogUtils.e("queryPatientBindInfo", json)
                    if (json.contentEquals("timeout")) {
                        EventBus.getDefault().post(EventMessage(0, "网络连接超时"))
                    } else if (patientBindInfo.status == 200) {
                        patientBindInfo.data?.let { data ->
                            if (!TextUtils.isEmpty(data.deviceId)) {
                                data.type?.let { type ->
                                    if (type == 2) {
                                        AppMemoryCache.deviceId = data.deviceId
                                        AppMemoryCache.deviceName = data.deviceName
                                        if (TextUtils.isEmpty(data.deviceType)) {
                                            AppMemoryCache.deviceType = 4
                                        } else {
                                            AppMemoryCache.deviceType = data.deviceType.toInt()
                                        }
                                        dealBindInfo()
                                    }
                                }
                            }
                        }
                    } else {
                        patientBindInfo.message?.let {
                            EventBus.getDefault().post(EventMessage(0, it))
                        }
                    }
                },
                MainFragmentGetPatientBindInfoClosure2
            )
    }

    private fun startSyncData() {
        val bean = NordicPhoneSettingBean(0, 60)
        RDNordicSendUtils.watchSync(
            requireActivity(),
            bean
        )
        RDNordicSendUtils.setDate(requireActivity())
    }


    /**
     * 绑定设备
     */
    private fun bindWatch() {
        val toBindWatch = ToBindWatch()
        toBindWatch.patientId = AppMemoryCache.patientId
        toBindWatch.deviceId = AppMemoryCache.deviceId
        toBindWatch.userId = AppMemoryCache.userId
        toBindWatch.type = 2
        toBindWatch.deviceName = AppMemoryCache.deviceName
        toBindWatch.deviceType = AppMemoryCache.deviceType?.toString()
        LogUtils.e("----", "---" + Gson().toJson(toBindWatch))
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!
            .create(NetWorkService::class.java)
            .bindWatch(AppMemoryCache.token, toBindWatch)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ commonBean: CommonBean ->
                val json = Gson().toJson(commonBean)
                LogUtils.e("bindWatch", json)
                if (json.contentEquals("timeout")) {
                    EventBus.getDefault().post(EventMessage(0, "网络连接超时"))
                } else {
                    if (commonBean.status == 200 && commonBean.data != null) {
                        //绑定手表返回数据成功后，开始同步数据
                        EventBus.getDefault().post(EventMessage(0, "设备绑定成功"))
                        tv_status!!.text = "连接成功"
                        tv_status?.isClickable = false
                        mHandler?.sendEmptyMessageDelayed(0, 10000)
                        SharedPreferencesUtil.setValue(requireActivity(), "bind", true)
                        startSyncData()
                        EventBus.getDefault().post(EventMessage(48, ""))
                        getWatchSetting()
                        getLastDetectionResult() //最新体征数据
                        getSportRecord() //获取运动记录信息
                        getSettingInfo()
                        if (AppMemoryCache.patientGender == 2) { //  女性患者
                            queryWomenHealthSetting()
                        }
                    } else if (commonBean.status == 5000) {
                        EventBus.getDefault().post(EventMessage(30, ""))
                    } else {
                        disConnect()
                        if (commonBean.message != null) {
                            EventBus.getDefault().post(commonBean.message?.let {
                                EventMessage(
                                    0,
                                    it
                                )
                            })
                        }
                    }
                }
            }
            ) { throwable: Throwable ->
                disConnect()
                throwable.localizedMessage?.let {
                    EventBus.getDefault().post(EventMessage(0, it))
                }
                throwable.localizedMessage?.let {
                    LogUtils.e(
                        "bindWatch",
                        it
                    )
                }
            }
    }

    /**
     * 获取运动种类记录
     *
     */
    private fun getSportRecord() {
        val querySportRecordInfo = QuerySportRecordInfo()
        querySportRecordInfo.deviceId = AppMemoryCache.deviceId
        querySportRecordInfo.patientId = AppMemoryCache.patientId
        querySportRecordInfo.sportType = null
        querySportRecordInfo.startTime = ""
        querySportRecordInfo.endTime = DateUtils.getDate1()
        Log.i("----", "--" + Gson().toJson(querySportRecordInfo))
        NetWorkManager.getInstances()?.initRetrofitRxJava()!!
            .create(NetWorkService::class.java)
            .querySportRecord(AppMemoryCache.token, querySportRecordInfo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ sportRecordsInfo: SportRecordsInfo ->
                val json = Gson().toJson(sportRecordsInfo)
                LogUtils.e("querySportRecord", json)
                if (json.contentEquals("timeout")) {
                    EventBus.getDefault().post(EventMessage(0, "网络连接超时"))
                } else if (sportRecordsInfo.status == 200) {
                    sportsRecordInfoList.clear()
                    sportRecordsInfo.data?.let { datas ->
                        // 每种运动类型只保留第一条记录
                        for (sport in datas) {
                            if (sportsRecordInfoList.isEmpty()) {
                                sportsRecordInfoList.add(sport)
                            } else {
                                var isContain = false
                                for (sportRecord in sportsRecordInfoList) {
                                    if (sportRecord.sportType == sport.sportType) {
                                        isContain = true
                                        break
                                    }
                                }
                                if (!isContain) sportsRecordInfoList.add(sport)
                            }
                        }
                        addOthersSportInfo()
                    }
                } else {
                    sportRecordsInfo.message?.let {
                        EventBus.getDefault().post(EventMessage(0, it))
                    }
                }
                adapter.updateList(sportsRecordInfoList)
            }, MainFragmentGetSportRecordClosure2)
    }

}
