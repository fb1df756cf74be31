/*
 * Dialog that lists nearby Bluetooth watches and connects to the one chosen, either from a list
 * row or from a MAC address obtained by scanning a QR code. It talks to the rest of the app
 * through EventBus: onStart asks for a permission check, and scanning starts only when
 * scan_ble_device_now arrives. A chosen row index and a scanned address also arrive as events.
 * Connecting stops the search, caches and persists the device identity, binds it through
 * ServiceCommand and closes the dialog.
 */
package com.example.watch.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.watch.AppMemoryCache
import com.example.watch.R
import com.example.watch.adapter.DeviceAdapter
import com.example.watch.bean.BleDeviceBean
import com.example.watch.eventbus.EventBusDefault
import com.example.watch.eventbus.EventMessage
import com.example.watch.service.ServiceCommand
import com.example.watch.utils.LogUtils
import com.example.watch.utils.SharedPreferencesUtil
import com.rd.rdbluetooth.listener.ScanListener
import com.rd.rdbluetooth.search.RDBleSearch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 搜索手表并选择连接(也可扫手表上的二维码)
 */
class DeviceDialog(context: Context, style: Int, val activity: Activity) :
    Dialog(context, style), View.OnClickListener {
    private val TAG = "DeviceDialog"

    private var tv_scanCode: TextView? = null
    private var tv_cancel: TextView? = null
    private var rv_device: RecyclerView? = null
    private lateinit var adapter: DeviceAdapter
    /**
     * Deduplicated by address. Its order is the row order, so an index from connect_device maps
     * straight into it.
     */
    private val deviceList = mutableListOf<BleDeviceBean>()
    /**
     * Non-null only while a search runs; stopScan cancels it and clears it.
     */
    private var bleSearch: RDBleSearch? = null

    init {
        setContentView(R.layout.dialog_device)
        // Registered in init so the dialog already hears the permission result that its own
        // onStart triggers.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        initView()
    }

    override fun onStart() {
        super.onStart()
        //先检查定位和蓝牙权限, 通过后开始扫描(3)
        EventBus.getDefault().post(EventMessage(EventBusDefault.check_ble_permission, ""))
    }

    private fun initView() {
        tv_scanCode = findViewById(R.id.tv_scanCode)
        tv_cancel = findViewById(R.id.tv_cancel)
        rv_device = findViewById(R.id.rv_device)
        adapter = DeviceAdapter(context, deviceList)
        rv_device?.layoutManager = LinearLayoutManager(context)
        rv_device?.adapter = adapter
        tv_scanCode?.setOnClickListener(this)
        tv_cancel?.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_cancel -> cancel()
            R.id.tv_scanCode -> EventBus.getDefault().post(EventMessage(EventBusDefault.scan_code_to_connect_device, ""))
        }
    }

    private fun startScan() {
        // Cancels any running search first, so a repeated scan_ble_device_now starts fresh with an
        // empty list instead of running two searches.
        stopScan()
        deviceList.clear()
        adapter.update(deviceList)
        bleSearch = RDBleSearch().also {
            it.start(ScanListener { bleBase ->
                rv_device?.post {
                    if (deviceList.none { d -> d.deviceAddress == bleBase.address }) {
                        val bean = BleDeviceBean()
                        bean.deviceName = bleBase.name
                        bean.deviceAddress = bleBase.address
                        bean.rssi = bleBase.rssi
                        bean.setRtkDevice(bleBase.isRtkDevice)
                        bean.setJieLiDevice(bleBase.isJieLiDevice)
                        deviceList.add(bean)
                        adapter.update(deviceList)
                    }
                }
            })
        }
    }

    private fun stopScan() {
        bleSearch?.cancel()
        bleSearch = null
    }

    private fun connect(bean: BleDeviceBean) {
        stopScan()
        // The Rtk flag is checked first, so a device reporting both flags gets 3 and one with
        // neither gets 0.
        val deviceType = if (bean.isRtkDevice) 3 else if (bean.isJieLiDevice) 4 else 0
        LogUtils.e(TAG, "连接设备---${bean.deviceName}----${bean.deviceAddress}----$deviceType")
        AppMemoryCache.cacheDeviceId = bean.deviceAddress
        AppMemoryCache.cacheDeviceName = bean.deviceName
        AppMemoryCache.cacheDeviceType = deviceType
        // A null name or address is stored as an empty string.
        SharedPreferencesUtil.setValue(activity, "SP_Cache_Device_Mac", bean.deviceAddress ?: "")
        SharedPreferencesUtil.setValue(activity, "SP_Cache_Device_Name", bean.deviceName ?: "")
        SharedPreferencesUtil.setValue(activity, "SP_Cache_Device_Type", deviceType)
        ServiceCommand.bindDevice(activity, bean)
        cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMsg(message: EventMessage) {
        when (message.type) {
            // A payload that is not an Int, or an index outside the list (for example 3 when two
            // devices are shown), is ignored.
            EventBusDefault.connect_device -> (message.message as? Int)?.let { if (it in deviceList.indices) connect(deviceList[it]) }
            EventBusDefault.scan_ble_device_now -> startScan()
            EventBusDefault.has_got_code_to_connect_now -> {
                val mac = message.message.toString()
                if (TextUtils.isEmpty(mac)) return
                // Matches a listed device ignoring case. If none matches, it connects with a bare
                // bean that carries only the upper-cased address.
                val bean = deviceList.firstOrNull { it.deviceAddress.equals(mac, true) }
                    ?: BleDeviceBean().also { it.deviceAddress = mac.uppercase() }
                connect(bean)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Stopping the dialog ends the search and unregisters it, so late scan hits and events no
        // longer reach it.
        stopScan()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}
