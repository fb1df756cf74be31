/*
 * Connects the app to the watch SDK and turns SDK callbacks into events for pages. start must run
 * first: it initialises the SDK's storage, limits scanning to the RTK service, subscribes this
 * object to EventBus and to parsed watch data, and then starts the SDK's Bluetooth service. Device
 * state changes arrive through onDeviceEvent, which keeps the last state in a shared field and
 * posts only real changes as BleStateEvent. Parsed data arrives in onAgmReceive and is posted as
 * SyncDataEvent for sync beans or as the bean itself.
 */
package com.example.watch.service

import android.content.Context
import com.example.watch.bean.BleDeviceBean
import com.example.watch.event.BleStateEvent
import com.example.watch.event.SyncDataEvent
import com.rd.rdbluetooth.bean.ble.BleBase
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent
import com.rd.rdbluetooth.utils.BLEInitUtils
import com.rd.rdbluetooth.utils.BleSpUtils
import com.rd.rdnordic.bean.agreement.NordicBean
import com.rd.rdnordic.bean.agreement.NordicSyncBean
import com.rd.rdnordic.bean.type.NordicBeanEnum
import com.rd.rdnordic.listener.BleAgmListener
import com.rd.rdnordic.main.BLEAgmHelper
import com.rd.rdnordic.platform.realtek.RDRealTekBase
import com.rd.rdutils.mmkv.MMKVUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 手表连接：启动SDK的蓝牙服务，连接选中的手表，断开；
 * SDK的连接状态和解析出的数据以BleStateEvent、SyncDataEvent、NordicBean发给页面
 */
object ServiceCommand : BleAgmListener {
    /**
     * Last state posted; -2 means nothing has been reported since the process started.
     */
    private var state = -2

    fun start(context: Context) {
        // The SDK's key-value and preference storage is initialised before its service starts.
        MMKVUtils.getInstance().init(context)
        BLEInitUtils.getInstance().initSpUtils(context)
        RDRealTekBase.setUuidStrList(arrayOf(RDRealTekBase.SERVICE_UUID_DEF.toString())) // the scan lists watches offering the RTK service
        // EventBus throws if the same subscriber registers twice, so repeated start calls are
        // guarded here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        BLEAgmHelper.getInstance().addBleAgmListener(this)
        com.rd.rdbluetooth.main.ServiceCommand.start(context)
    }

    fun bindDevice(context: Context, bleDeviceBean: BleDeviceBean) {
        val bleBase = BleBase()
        bleBase.name = bleDeviceBean.deviceName
        bleBase.address = bleDeviceBean.deviceAddress
        bleBase.isRtkDevice = bleDeviceBean.isRtkDevice
        bleBase.isJieLiDevice = bleDeviceBean.isJieLiDevice
        // The connect request names the same RTK service UUID that start uses to filter the scan.
        bleBase.uuidList = arrayListOf(RDRealTekBase.SERVICE_UUID_DEF)
        com.rd.rdbluetooth.main.ServiceCommand.connect(context, bleBase)
    }

    fun disConnect(context: Context) {
        // Unbinds the device the SDK has stored as bound, not a device passed in by the caller.
        com.rd.rdbluetooth.main.ServiceCommand.UnBinding(context, BleSpUtils.getInstance().bindingDevice)
    }

    /**
     * With the default thread mode, this runs on the thread that posted the SDK event.
     */
    @Subscribe
    fun onDeviceEvent(event: ChangesDeviceEvent) {
        val new = event.bleStatus.state
        // -1 before a connection is the SDK's "not connected yet", not a lost watch
        if (new == state || (new == -1 && state < 0)) return
        state = new
        EventBus.getDefault().post(BleStateEvent(new))
    }

    override fun onAgmReceive(bean: NordicBean) {
        if (bean is NordicSyncBean) {
            // This local value shadows the field; a sync failure is reported as 3, and other
            // statuses are passed on as they are.
            val state = if (bean.status == NordicSyncBean.STATUS_SYNC_FAIL) 3 else bean.status
            EventBus.getDefault().post(SyncDataEvent(state, bean.progress))
        } else if (bean.beanEnum != NordicBeanEnum.NordicBean) {
            EventBus.getDefault().post(bean)
        }
    }

    /**
     * Left empty: this object takes connection state only from ChangesDeviceEvent.
     */
    override fun onConnectChange(status: Int) {}

    override fun notifyDeviceEnableNotification(resultCode: Int) {}

    override fun setJlOtaSuspendReconnect(enable: Boolean) {}

    override fun setSuspendReConnect(suspend: Boolean) {}

    override fun setSuspendReConnect(suspend: Boolean, removeCommand: Boolean) {}
}
