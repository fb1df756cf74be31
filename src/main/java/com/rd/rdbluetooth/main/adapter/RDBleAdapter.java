package com.rd.rdbluetooth.main.adapter;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;

import com.rd.blelibrary.utils.BLEManagerUtils;
import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.ble.BleStatus;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.bean.event.EventBean;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdbluetooth.listener.OnSearch;
import com.rd.rdbluetooth.main.RDBluetoothLeService;
import com.rd.rdbluetooth.search.RDScan;
import com.rd.rdbluetooth.utils.BLEInitUtils;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdnordic.main.BLEAgmHelper;
import com.rd.rdutils.LogUtils;

/**
 * 蓝牙call Back
 */
public class RDBleAdapter implements OnSearch,Handler.Callback {
    private static final String TAG = "RDBleAdapter";
    private static volatile RDBleAdapter instance;
    public BLEAgmHelper bleAgmHelper;
    public RDBluetoothLeService service;
    private BleSpUtils spUtils;
    private RDScan rdScan;
    private BLEManagerUtils bleManagerUtils;

    private final int connectWhat=0;
    private final int bindingWhat=1;
    private final int syncWhat=2;
    private final int delayConnectWhat=3;
    private final int delaySyncData=4;
    private final int delayNotifyDeviceReconnect=5;
    private final int delayRDScanConnect=6;
    private final int delayDeviceNotReceiveDataReconnect=7;

    private MyMtkListener mtkListener;
    private RDNordicListener nordicListener;

    public final static int DEVICE_RECONNECT_TIME_OUT = 8000;
    public final static int TIME_OUT = 45000;
    public final static int TIME_DELAY_UNDIND = 1000;

    private Handler handler;

    private int syncDataType=-1;
    private boolean isCmdSyncing=false;

    public static RDBleAdapter getInstance() {
            if (instance == null) {
                synchronized (RDBleAdapter.class) {
                    if (instance == null) {
                        instance = new RDBleAdapter();
                    }
                }
            }
        return instance;
    }

    private RDBleAdapter() {
    }

    public void initBleAdapter(RDBluetoothLeService service) {
        LogUtils.d(TAG + " initBleAdapter");
        this.service=service;

        bleAgmHelper = BLEAgmHelper.getInstance();
        LogUtils.d(TAG + " isMcuAgmDevice:"+BLEInitUtils.getInstance().isMcuAgmDevice());
        if(BLEInitUtils.getInstance().isMcuAgmDevice()){
            nordicListener=new RDNordicListener(this);
            bleAgmHelper.addBleAgmListener(nordicListener);
        }
    }

    public ChangesDeviceEvent deviceEvent;

    public void initDeviceEvent(){
        if(deviceEvent==null){
            BluetoothDevice bluetoothDevice=  bleAgmHelper.getConnectedDevice();
            if(bluetoothDevice!=null){
                BleBase bleBase=new BleBase();
                bleBase.setName(bleBase.getName());
                bleBase.setAddress(bluetoothDevice.getAddress());
                bleBase.setJieLiDevice(bleAgmHelper.isJieliDevice());
                bleBase.setRtkDevice(bleAgmHelper.isRtkDevice());
                BleStatus bleStatus=new BleStatus();
                deviceEvent=new ChangesDeviceEvent(bleBase,bleStatus);
                deviceEvent.getBleStatus().setState(-1);
            }
        }
    }

    //发消息
    public void postDeviceEvent(EventBean eventBean){
        EventUtils.post(eventBean);
    }

    @Override
    public void onLeScan(BleBase bleCallBackBase) {

    }

    @Override
    public void onLeDisconnect() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public void setSendDataDelay(boolean enable,long delay){
        if(bleAgmHelper!=null){
            bleAgmHelper.sendDelay(enable, delay);
        }
    }


    public void updateBleMtu() {
        if (bleAgmHelper != null && bleAgmHelper.isConnected())
            bleAgmHelper.updateBleMtu();
    }


    /**
     * 释放蓝牙连接
     */
    public void onDestroy() {
        if (BLEInitUtils.getInstance().isSupportRtk()) {
            bleAgmHelper.onDestroy();
        }
    }

    public void OtherEvent(OtherEvent otherEvent) {

    }
}
