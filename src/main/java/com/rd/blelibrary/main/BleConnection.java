/*
 * Manages one BLE GATT connection as an abstract GattCallback base that drives a fixed setup chain
 * through numbered handler messages. connect() stores the target and postConnect() schedules a 60
 * s timeout (1000) and the GATT open (1001). Each later stage is posted from the previous stage's
 * callback: connected leads to service discovery (1003), then notifications (1004), then the MTU
 * request (1005), and finally the authenticated state 3 (1006). Callbacks run on the handler and
 * GATT threads and share mGatt, isBinding and updateMtu. Every state change goes through
 * sendConnectChange to the listener manager, and any failure or timeout ends in disconnect(cause).
 */
package com.rd.blelibrary.main;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.rd.blelibrary.listener.BLEListener;
import com.rd.blelibrary.utils.BLEManagerUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.StringUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.UUID;

/**
 * <p>
 * BLE连接
 */
abstract class BleConnection extends BluetoothGattCallback {
    private final String TAG = "BluetoothBLE";
    private BLEManagerUtils bleManagerUtils;
    private BluetoothGatt mGatt;
    //记录 状态是否绑定成功
    private boolean isBinding = false;
    //设备连接状态
    private int connectState = -1;
    /**
     * Starts at -100, a value sendConnectChange never receives, so the first reported state always
     * reaches the listeners.
     */
    private int oldConnectState = -100;
    private BluetoothDevice device;
    private String deviceName = "", deviceAddress = "";
    // 任务处理
    private BleHandler handler;
    private BleDiscoverServices bleDiscoverServices;
    private BleNotifyTask bleNotification;
    private BleSendQueue bleSend;
    private BleMtuTask bleRequestMtu;
    /**
     * Set when a caller re-requests the MTU after setup; while it is true, MTU results do not post
     * the authenticate step 1006 again.
     */
    private BleListenerManager listenerManager;// 监听
    //主动修改Mtu
    private boolean updateMtu = false;

    /**
     * Holds the context weakly; once it is collected, every message, including the timeout, is
     * dropped without effect.
     */
    private class BleHandler extends Handler {
        WeakReference<Context> contextRef;

        public BleHandler(Looper looper, Context context) {
            super(looper);
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Context mContext = contextRef.get();
            if (mContext == null) return;
            switch (msg.what) {
                // The 60 s guard posted by postConnect fires here unless step 1006 removed it
                // first; cause 5 marks a timeout.
                case 1000:
                    disconnect(5);
                    break;
                case 1001:
                    LogUtils.v("BluetoothBLE TRANSPORT_LE");
                        // autoConnect is false, so the stack makes one direct attempt; its outcome
                        // arrives in onConnectionStateChange with this gatt.
                        mGatt = device.connectGatt(mContext, false, BleConnection.this, BluetoothDevice.TRANSPORT_LE);
                    sendConnectChange(BluetoothProfile.STATE_CONNECTING);
                    break;
                case 1002:
                    if (mGatt != null) {
                        // Posted 1 s after a disconnect that happened while the connection was
                        // still being set up, to retry on the same GATT object.
                        LogUtils.v("oo- hanReconnect");
                        mGatt.connect();
                    }
                    break;
                case 1003:
                    if (bleDiscoverServices != null) {
                        bleDiscoverServices.startDiscoverServices(mGatt);
                    }
                    break;
                case 1004:
                    if (bleNotification != null) {
                        bleNotification.startNotify(mGatt);
                    }
                    break;
                case 1005:
                    if (bleRequestMtu != null) {
                        bleRequestMtu.startRequestMtu(mGatt);
                    }
                    break;
                case 1006:
                    // Setup is complete here, so the pending 60 s timeout is cancelled before the
                    // negotiated packet size is handed to the send queue.
                    handler.removeMessages(1000);
                    if (bleSend != null && bleRequestMtu != null) {
                        bleSend.setMtuSize(bleRequestMtu.getPacketSize());
                    }
                    LogUtils.d("oo- AUTHENTICATED MAC:" + deviceAddress);
                    // State 3 is the custom authenticated state reported after discovery,
                    // notifications and MTU have all finished.
                    sendConnectChange(3);
                    break;
                case 1007:
                    // Only logs the classic Bluetooth check result; no connection is started from
                    // this message.
                    if (!isConnectClassicBT(deviceAddress)) {
                        LogUtils.d("BluetoothBLE ClassicBT not connect");

                        LogUtils.d("BluetoothBLE TRANSPORT_BREDR");
                    }
                    return;
            }
        }
    }

    /**
     * 初始化 - 必须调用
     */
    protected void init() {
        bleManagerUtils = BLEManagerUtils.getInstance();
        Context context = bleManagerUtils.getContext();
        if (context != null) {
            // Binds the handler to the calling thread's Looper, so init must run on a thread that
            // has one, and all stages then run on that thread.
            handler = new BleHandler(Looper.myLooper(), context);
            bleDiscoverServices = new BleDiscoverServices(context, bleDiscoverServicesListener);
            bleRequestMtu = new BleMtuTask(context, bleRequestMtuListener);
            bleNotification = new BleNotifyTask(context, bleSetNotifyListener);
            bleSend = new BleSendQueue(context);
            listenerManager = new BleListenerManager();
        } else {
            // Without a context none of the task objects or the handler exist, and later calls
            // fall through their null checks.
            LogUtils.e("Error! BLEManager() context == null 《请调用 BLEManagerUtils.init() 初始化。》");
        }
    }

    /**
     * 添加监听
     *
     * @param bleListener 监听
     */
    protected void addBLEListener(BLEListener bleListener) {
        if (listenerManager != null) {
            listenerManager.addListener(bleListener);
        }
    }

    /**
     * 删除监听
     *
     * @param bleListener 监听
     */
    protected void removeBLEListener(BLEListener bleListener) {
        if (listenerManager != null) {
            listenerManager.removeListener(bleListener);
        }
    }

    /**
     * 连接
     */
    protected boolean connect(String deviceAddress, String scanDeviceName) {
        LogUtils.v("connect()");
        // Both the address and the scan name are required here, unlike the device overload, which
        // accepts an empty name.
        if (StringUtils.isEmpty(deviceAddress) || StringUtils.isEmpty(scanDeviceName)) {
            LogUtils.e("connect() deviceAddress.isEmpty() or deviceName.isEmpty()");
            sendConnectChange(-1);
            return false;
        }
        if (bleManagerUtils == null) {
            sendConnectChange(-1);
            return false;
        }
        // getRemoteDevice builds a device object for the address without scanning; a null result
        // is reported as state -1.
        device = bleManagerUtils.getAdapter().getRemoteDevice(deviceAddress);
        if (device == null) {
            // 无设备 状态【-1】
            sendConnectChange(-1);
            return false;
        } else {
            deviceName = scanDeviceName;
            this.deviceAddress = deviceAddress;
            return postConnect();
        }
    }

    /**
     * 连接
     */
    protected boolean connect(BluetoothDevice device) {
        LogUtils.v("connect()");
        if (device == null) {
            LogUtils.e("connect() device == null");
            sendConnectChange(-1);
            return false;
        }
        String deviceAddress = device.getAddress();
        String deviceName = device.getName();
        if (StringUtils.isEmpty(deviceAddress)) {
            LogUtils.e("connect() deviceAddress.isEmpty()");
            sendConnectChange(-1);
            return false;
        }
        // A device with no name is still connectable; the name is stored as an empty string.
        if (StringUtils.isEmpty(deviceName)) {
            deviceName = "";
        }
        this.device = device;
        this.deviceName = deviceName;
        this.deviceAddress = deviceAddress;
        return postConnect();
    }

    /**
     * 断开连接
     */
    protected void disconnect(int cause) {
        LogUtils.w("BLE连接状态 调用disconnect " + cause);
        isBinding = false;
        if (handler != null) {
            // Clearing all messages before closing stops pending stages, such as a reconnect or a
            // delayed discovery, from running on a closed GATT.
            handler.removeCallbacksAndMessages(null);
        }
        mGattClose();
        sendConnectChange(-1);
        // Runs after sendConnectChange, so listeners still receive the device that was
        // disconnected.
        clearDeviceInfo();
    }

    /**
     * 关闭GATT
     * 删除GATT
     */
    private synchronized void mGattClose() {
        LogUtils.v("BluetoothBLE  mGattClose()");
        if (mGatt != null) {
            // disconnect() is called before close() so the link is torn down; after close() this
            // callback object receives no more events for that gatt.
            mGatt.disconnect();
        }
        if (mGatt != null) {
            mGatt.close();
            mGatt = null;
        }

        if (bleSend != null) {
            bleSend.release();
        }
        if (bleDiscoverServices != null) {
            bleDiscoverServices.onDisconnected();
        }
        if (bleNotification != null) {
            bleNotification.onDisconnected();
        }
        if (bleRequestMtu != null) {
            bleRequestMtu.onDisconnected();
        }
    }

    /**
     * 连接 - 后续连接
     */
    private boolean postConnect() {
        // Any previous GATT is closed first, so at most one connection object is held at a time.
        if (mGatt != null) {
            mGattClose();
        }
        // Each new connection starts with automatic MTU handling, so an earlier manual updateMtu()
        // does not suppress step 1006.
        updateMtu = false;
        if (bleDiscoverServices != null) {
            bleDiscoverServices.onConnected();
        }
        if (bleNotification != null) {
            bleNotification.onConnected();
        }
        if (bleRequestMtu != null) {
            bleRequestMtu.onConnected();
        }
        // isBinding marks that a connection is being set up; onConnectionStateChange uses it to
        // decide between retrying and closing.
        isBinding = true;
        if (handler != null) {
            LogUtils.i("BLE连接状态 " + "postConnect()  deviceName:" + deviceName + "  deviceAddress:" + deviceAddress);
            // The timeout is scheduled before the connect message so it covers the whole sequence
            // from the 100 ms open to step 1006.
            sendAndClearHandlerDelayed(1000, 60000);
            sendAndClearHandlerDelayed(1001, 100);
            return true;
        } else {
            LogUtils.e("Error! postConnect() handler == null  deviceName:" + deviceName + "  deviceAddress:" + deviceAddress);
            return true;
        }
    }

    /**
     * 发送通知
     *
     * @param connectState 状态
     */
    private void sendConnectChange(int connectState) {
        this.connectState = connectState;
        if (oldConnectState != connectState) {
            LogUtils.v("oo- connectState=" + connectState);
            oldConnectState = connectState;
            if (listenerManager != null) {
                listenerManager.onConnectChange(device, connectState);
            }
        }
    }

    /**
     * 延时发送消息 - 发送前清空重复消息
     *
     * @param what  编号
     * @param delay 延时毫秒
     */
    private void sendAndClearHandlerDelayed(int what, long delay) {
        if (handler != null) {
            handler.removeMessages(what);
            handler.sendEmptyMessageDelayed(what, delay);
        }
    }

    /**
     * Reads the adapter's overall connection state through reflection; if it is connected and
     * BLUETOOTH_CONNECT is granted, it checks bonded devices. The result comes from the first
     * bonded device reporting isConnected: true if macAddress contains that device's address.
     * Later devices are not checked. Any reflection or runtime exception returns false.
     */
    public boolean isConnectClassicBT(String macAddress) {
        if (TextUtils.isEmpty(macAddress)) {
            return false;
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        try {
            Method isConnectedIfc = BluetoothAdapter.class.getDeclaredMethod("getConnectionState", (Class[])null);
            isConnectedIfc.setAccessible(true);
            int blueToothState = (int) isConnectedIfc.invoke(bluetoothAdapter,((Object[])null));
            if (blueToothState == BluetoothAdapter.STATE_CONNECTED) {
                int permission = ActivityCompat.checkSelfPermission(bleManagerUtils.getContext(),
                        Manifest.permission.BLUETOOTH_CONNECT);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
                Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
                devices.size();
                for (BluetoothDevice device : devices) {
                    Method isConnectedIfc1 = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[])null);
                    isConnectedIfc.setAccessible(true);
                    boolean connected = (boolean)isConnectedIfc1.invoke(device, ((Object[])null));
                    if (connected) {
                        LogUtils.d(TAG + " STATE_CONNECTED");
                        String deviceMacAddress = device.getAddress(); //获取连接设备的Mac地址
                        return macAddress.contains(deviceMacAddress);
                    }
                    device.getName();
                    device.getAddress();
                }
            }
            LogUtils.d(TAG + " STATE_UNCONNECT");
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
    /**
     * 是否连接状态 - 是否连接
     *
     * @return 状态
     */
    protected boolean isConnected() {
        if (device == null) {
            LogUtils.d(TAG + " isConnected device null");
            return false;
        }
        if (bleManagerUtils == null) {
            LogUtils.d(TAG + " isConnected bleManagerUtils null");
            return false;
        }
        BluetoothManager mBluetoothManager = bleManagerUtils.getBluetoothManager();
        if (mBluetoothManager != null) {
            boolean isConnected = mBluetoothManager.getConnectionState(device, BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED;
            LogUtils.d(TAG + " isConnected: " + isConnected);
            return isConnected;
        } else {
            LogUtils.d(TAG + " isConnected mBluetoothManager null");
            return false;
        }
    }
    /**
     * Same GATT profile check as isConnected(), but for any address, without using or changing the
     * stored device.
     */
    public boolean isConnected(String deviceAddress) {
        if (bleManagerUtils == null) {
        	return false;
        }
        BluetoothDevice device = bleManagerUtils.getAdapter().getRemoteDevice(deviceAddress);
        if (device == null) {
        	return false;
        }
        BluetoothManager mBluetoothManager = bleManagerUtils.getBluetoothManager();
        if (mBluetoothManager != null) {
            boolean isConnected = mBluetoothManager.getConnectionState(device, BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED;
            return isConnected;
        }else {
        	return false;
        }
    }
    /**
     * 获得连接状态
     *
     * @return -1==未连接； 0==断开； 1==正在连接；2==连接成功；3==已认证
     */
    protected int getConnectState() {
        return connectState;
    }

    /**
     * 获得连接的GATT - 可能为NULL
     *
     * @return GATT
     */
    protected BluetoothGatt getConnectedBluetoothGatt() {
        return mGatt;
    }

    /**
     * 获得连接的device - NULL 未连接设备
     *
     * @return device
     */
    protected BluetoothDevice getConnectedDevice() {
        // Returns null whenever the stack does not report a GATT connection, even if a device is
        // still stored.
        return isConnected() ? device : null;
    }

    /**
     * 获取 连接设备 名称
     *
     * @return 连接设备 名称
     */
    protected String getDeviceName() {
        return deviceName;
    }

    /**
     * 获取 连接设备MAC 地址
     *
     * @return 连接设备MAC 地址
     */
    protected String getDevicesAddress() {
        // Prefers the address from the live GATT device and falls back to the stored one when
        // there is no GATT, no device or an empty address.
        if (mGatt == null) {
            return deviceAddress;
        } else if (mGatt.getDevice() == null) {
            return deviceAddress;
        } else {
            String address = mGatt.getDevice().getAddress();
            return StringUtils.isEmpty(address) ? deviceAddress : address;
        }
    }

    // 设备操作

    /**
     * 设备操作 - 重新请求Mtu
     */
    public void updateMtu() {
        // Sets updateMtu before restarting, so the result of this request does not trigger the
        // authenticate step again.
        if (bleRequestMtu != null) {
            updateMtu = true;
            bleRequestMtu.restartRequestMtu(mGatt);
        }
    }

    /**
     * 设置包大小
     *
     * @param mtuSET mtu
     */
    protected void setMtuSET(int mtuSET) {
        if (bleRequestMtu != null) {
            bleRequestMtu.setMtuSize(mtuSET);
        }
    }

    /**
     * 获得设备包大小
     */
    protected int getMtuSize() {
        if (bleRequestMtu != null) {
            return bleRequestMtu.getPacketSize();
        } else {
            // Without an MTU task, 20 bytes is returned as the packet size.
            return 20;
        }
    }

    // 内部工具

    /**
     * 取消连接信息
     */
    private void clearDeviceInfo() {
        if (device != null) {
            device = null;
        }
        deviceAddress = "";
        deviceName = "";
        updateMtu = false;
    }

    /**
     * Invokes the GATT object's refresh method through reflection; it returns false when there is
     * no GATT or the call throws.
     */
    private synchronized Boolean refreshCache() {
        Boolean isRefresh = false;
        try {
            if (mGatt != null) {
                isRefresh = (Boolean) mGatt.getClass().getMethod("refresh").invoke(mGatt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRefresh;
    }

    // DiscoverServices 监听
    private final BleCallbacks.DiscoverServicesListener bleDiscoverServicesListener = new BleCallbacks.DiscoverServicesListener() {
        @Override
        public void onDiscoverServicesFail(int errorCode) {
            LogUtils.w("BluetoothBLE  onDiscoverServicesFail() errorCode:" + errorCode);
            // A failed discovery ends the whole connection with cause 3 instead of retrying.
            disconnect(3);
        }

        @Override
        public void onDiscoverServicesComplete() {
            LogUtils.d("BluetoothBLE  onDiscoverServicesComplete()");
            // Notifications are enabled 100 ms after discovery completes, as step 1004.
            sendAndClearHandlerDelayed(1004, 100);
        }

    };
    // BleSetNotify 监听
    private final BleCallbacks.SetNotifyListener bleSetNotifyListener = new BleCallbacks.SetNotifyListener() {
        @Override
        public void onSetNotifyFail(int failType) {
            LogUtils.w("BluetoothBLE  onSetNotifyFail() errorCode:" + failType);
            disconnect(4);
        }

        @Override
        public void onSetNotifyComplete() {
            LogUtils.d("BluetoothBLE  onSetNotifyComplete()");
            // The MTU request follows 1 s after notifications are set, as step 1005.
            sendAndClearHandlerDelayed(1005, 1000);
        }

        @Override
        public void onEnableNotification(int connectType) {
            enableNotification(connectType);
        }
    };
    // BleRequestMtu 监听
    private final BleCallbacks.RequestMtuListener bleRequestMtuListener = new BleCallbacks.RequestMtuListener() {
        // Both failure and success lead to step 1006, so a failed MTU negotiation still completes
        // setup with whatever packet size the MTU task reports.
        @Override
        public void onRequestMtuFail(int errorCode) {
            LogUtils.w("BluetoothBLE  onRequestMtuFail() errorCode:" + errorCode);
            if (updateMtu) {
                return;
            }
            sendAndClearHandlerDelayed(1006, 100);
        }

        @Override
        public void onRequestMtuComplete() {
            LogUtils.d("BluetoothBLE  onRequestMtuComplete()");
            if (updateMtu) {
                return;
            }
            sendAndClearHandlerDelayed(1006, 100);
        }
    };

    public void enableNotification(int connectType) {
        if (listenerManager != null) {
            listenerManager.notifyDeviceEnableNotification(connectType);
        }
    }

    // BlueToothGattCallback 回调

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        // Events are handled only when isSameGattAndNoNull accepts the callback's gatt against
        // mGatt; any other gatt is disconnected and closed.
        boolean isNordic = BLEManagerUtils.getInstance().isSameGattAndNoNull(mGatt, gatt);
        LogUtils.i("oo- BLE连接状态" + "   isBinding:" + isBinding + "   status:" + status + "   newState:" + newState + "  isNordic:" + isNordic);
        if (isNordic) {
            mGatt = gatt;
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // 断开连接
                if (isBinding && handler != null) {
                    // A drop during setup keeps the GATT open and retries after 1 s; the 60 s
                    // timeout still bounds the retries.
                    sendAndClearHandlerDelayed(1002, 1000);
                } else {
                    // A drop after setup, or outside any connect attempt, closes the GATT and
                    // reports state 0 to listeners before clearing the device fields.
                    mGattClose();
                    sendConnectChange(BluetoothProfile.STATE_DISCONNECTED);
                    clearDeviceInfo();
                }
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                // 连接成功
                if (isBinding) {
                    // isBinding is cleared here, so any later disconnect takes the close path
                    // instead of retrying.
                    isBinding = false;
                    sendConnectChange(BluetoothProfile.STATE_CONNECTED);
                    sendAndClearHandlerDelayed(1003, 1000);
                } else {
                    // A connection that arrives while no connect is in progress is torn down with
                    // cause 2.
                    disconnect(2);
                }
            }
        } else {
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        LogUtils.v("oo- onServicesDiscovered() status：" + status);
        LogUtils.OutLogD(gatt);
        boolean isNordic = BLEManagerUtils.getInstance().isSameGattAndNoNull(mGatt, gatt);
        // 是同一个 gatt
        if (isNordic) {
            if (gatt == null) {
                LogUtils.v("oo- onServicesDiscovered() gatt == null");
            } else {
                mGatt = gatt;
            }
            // 设置 搜索服务回调
            if (bleDiscoverServices != null) {
                // Discovery results go to the discovery task, which reports completion or failure
                // through bleDiscoverServicesListener.
                bleDiscoverServices.onServicesDiscovered(gatt, status);
            } else {
                LogUtils.e(TAG + " bleDiscoverServices = null");
            }
            if (bleSend != null) {
                // The send queue receives the held GATT so it can find its characteristics once
                // services are known.
                bleSend.onServicesDiscovered(mGatt);
            } else {
                LogUtils.e(TAG + " bleSend = null");
            }
        } else {
            LogUtils.w("oo- onServicesDiscovered() isSameGattAndNoNull false");
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        if (gatt == null || characteristic == null) {
            return;
        }
        BluetoothDevice device = gatt.getDevice();
        UUID uuid = characteristic.getUuid();
        byte[] data = characteristic.getValue();
        // Notifications with a missing device, UUID or value, or an empty payload, are dropped
        // before reaching listeners.
        if (device == null || uuid == null || data == null || StringUtils.isEmpty(uuid.toString()) || (data.length == 0)) {
            return;
        }
        if (listenerManager != null) {
            listenerManager.onReceiveData(device, uuid, data);
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        if (bleNotification != null) {
            // Descriptor writes only come from enabling notifications, so their results go
            // straight to the notification task.
            bleNotification.onDescriptorWrite2(gatt, descriptor, status);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        if (bleSend != null) {
            // Each write result goes to the send queue, which uses it to move on to the next
            // packet.
            bleSend.onWriteResult(status, characteristic);
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
        LogUtils.v("BluetoothBLE  onMtuChanged() mtu:" + mtu + "  status:" + status);
        if (bleRequestMtu != null) {
            // Listeners hear about the MTU change only when the MTU task's shouldRetry returns
            // true for this result.
            if (bleRequestMtu.shouldRetry(gatt, mtu, status)) {
                if (listenerManager != null) {
                    listenerManager.onMtuChange(mGatt, mtu, status);
                }
            }
        }
    }

    // 外部支持
    protected void onDestroy() {
        if (bleSend != null) {
            bleSend.reset();
        }
        if (listenerManager != null) {
            // Listeners are cleared before disconnect(1), so the final state change is delivered
            // only to whatever the manager still holds.
            listenerManager.clearListeners();
        }
        disconnect(1);
    }

    /**
     * 获取 发送队列
     *
     * @return 发送队列
     */
    protected BleSendQueue getBLESend() {
        return bleSend;
    }

    public BleNotifyTask getBleNotification() {
        return bleNotification;
    }

    // 延时检查经典蓝牙连接状态
    protected void connectBt() {
        LogUtils.d(TAG + " connectBt");
        // Runs the classic Bluetooth check 2 s later on the handler thread, replacing any check
        // that is still pending.
        sendAndClearHandlerDelayed(1007, 2000);
    }
}
