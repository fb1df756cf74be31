/*
 * Wraps the Android Bluetooth adapter and manager in a lazily created singleton that bonds,
 * unbonds, enables and queries Bluetooth devices. init stores a Context, fetches the
 * BluetoothManager once and re-reads the default adapter, and most other methods read those
 * fields, so init must run first. Bonding goes through pair, which tries a reflective BR/EDR bond
 * for dual-mode devices and falls back to the public createBond. Hidden framework members are
 * reached by reflection, and failures there are printed and turned into false, null or a partial
 * list rather than thrown.
 */
package com.rd.blelibrary.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

import com.rd.blelibrary.bean.BluetoothInfo;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BLEManagerUtils {
    /**
     * Passed to startActivityForResult by sysOpenBLE, so the caller's onActivityResult can match
     * the enable prompt's result.
     */
    public static final int BLE_RequestCode = 8989;
    private static BLEManagerUtils instance;
    private Context context;

    private BluetoothManager mBluetoothManager;
    /**
     * Set from the default adapter in init; it is null on hardware without Bluetooth, and
     * isBleOpen and openBLE return false in that case.
     */
    private BluetoothAdapter mBluetoothAdapter;

    private BLEManagerUtils() {
    }

    public static BLEManagerUtils getInstance() {
        if (instance == null) instance = new BLEManagerUtils();
        return instance;
    }

    /**
     * Bonds through the public createBond for a MAC address; any exception, such as an invalid
     * address from getRemoteDevice, is printed and reported as false.
     */
    public boolean createBluetoothBond(String s) {
        boolean flag;
        try {
            flag = mBluetoothAdapter.getRemoteDevice(s).createBond();
            LogUtils.v((new StringBuilder("createBond() ")).append(flag).toString());
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
        return flag;
    }

    /**
     * Calls the hidden createBond(int transport) overload by reflection so a transport can be
     * chosen; pair passes 1. A null device, a missing or failing method, or a non-Boolean return
     * all give false.
     */
    public boolean createBond(BluetoothDevice device, int transport) {
        if (device == null)
            return false;
        boolean result = false;
        try {
            Class<?> clazz = device.getClass();
            Method createBondMethod = clazz.getDeclaredMethod("createBond", int.class);
            createBondMethod.setAccessible(true);

            Object invokeResult = createBondMethod.invoke(device, transport);
            if (invokeResult instanceof Boolean)
                result = (Boolean) invokeResult;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void createBtBond(String s) {
        try {
            LogUtils.v((new StringBuilder("createBond() ")).append(mBluetoothAdapter.getRemoteDevice(s).createBond()).toString());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Reads the system default adapter each time instead of the cached field, so getRemoteDevice
     * works even before init.
     */
    public BluetoothAdapter getAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Reads the adapter's private mService field and calls its getAddress by reflection to get the
     * local MAC; an unset service, a non-String result or any thrown exception gives null.
     */
    public String getBluetoothAddress() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        try {
            Field field = bluetoothAdapter.getClass()
                    .getDeclaredField("mService");
            field.setAccessible(true);
            Object bluetoothManagerService = field.get(bluetoothAdapter);
            if (bluetoothManagerService == null) {
                return null;
            }

            Method method = bluetoothManagerService.getClass()
                    .getMethod("getAddress");

            if (method != null) {
                Object obj = method.invoke(bluetoothManagerService);
                if (obj != null && obj instanceof String) {
                    String str = (String) obj;
                    return str;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public BluetoothManager getBluetoothManager() {
        return mBluetoothManager;
    }

    public Set<BluetoothDevice> getBondedDevices() {
        return mBluetoothAdapter.getBondedDevices();
    }

    /**
     * Collects devices connected over the GATT profile (7 is BluetoothProfile.GATT), then every
     * bonded device whose hidden isConnected returns true. A device found both ways is added
     * twice. If a reflective lookup or call throws, the list gathered so far is returned.
     */
    public List<BluetoothDevice> getConnectedDevices() {
        List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
        try {
            devices.addAll(mBluetoothManager.getConnectedDevices(7));

            Method isConnectedMethod = BluetoothAdapter.class.getDeclaredMethod("getConnectionState", (Class[]) null);
            isConnectedMethod.setAccessible(true);

            for (BluetoothDevice device : mBluetoothAdapter.getBondedDevices()) {
                isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
                isConnectedMethod.setAccessible(true);
                boolean isConnected = (boolean) isConnectedMethod.invoke(device, (Object[]) null);
                if (isConnected) {
                    devices.add(device);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return devices;
    }

    /**
     * Same two-pass scan as getConnectedDevices, returning name and address records: type 0 marks
     * a GATT-connected device and type 1 a bonded device reported connected, so one device can
     * appear once with each type.
     */
    public List<BluetoothInfo> getConnectedDevicesText() {
        List<BluetoothInfo> devices = new ArrayList<BluetoothInfo>();
        try {
            for (BluetoothDevice bluetoothDevice : mBluetoothManager.getConnectedDevices(7)) {
                BluetoothInfo bluetoothInfo = new BluetoothInfo();
                bluetoothInfo.setAddress(bluetoothDevice.getAddress());
                bluetoothInfo.setName(bluetoothDevice.getName());
                bluetoothInfo.setType(0);
                devices.add(bluetoothInfo);
            }

            Method isConnectedMethod = BluetoothAdapter.class.getDeclaredMethod("getConnectionState", (Class[]) null);
            isConnectedMethod.setAccessible(true);

            Method isConnectedMethod2;

            for (BluetoothDevice device : mBluetoothAdapter.getBondedDevices()) {
                isConnectedMethod2 = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
                isConnectedMethod2.setAccessible(true);
                boolean isConnected = (boolean) isConnectedMethod2.invoke(device, (Object[]) null);
                if (isConnected) {
                    BluetoothInfo bluetoothInfo = new BluetoothInfo();
                    bluetoothInfo.setAddress(device.getAddress());
                    bluetoothInfo.setName(device.getName());
                    bluetoothInfo.setType(1);
                    devices.add(bluetoothInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return devices;
    }

    public Context getContext() {
        return context;
    }

    public BluetoothDevice getRemoteDevice(String paramString) {
        return getAdapter().getRemoteDevice(paramString);
    }

    /**
     * Reports whether the hardware supports Bluetooth LE, not whether the radio is on, which
     * isBleOpen checks; needs the context from init.
     */
    public boolean hasBleOpen() {
        return context.getPackageManager()
                .hasSystemFeature("android.hardware.bluetooth_le");
    }

    /**
     * The manager is fetched only on the first call, while the adapter is re-read and the context
     * replaced on every call.
     */
    public void init(Context paramContext) {
        context = paramContext;
        if (mBluetoothManager == null)
            mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = getAdapter();
    }

    public boolean isBleOpen() {
        if (this.mBluetoothAdapter == null) {
            return false;
        }
        return mBluetoothAdapter.isEnabled();
    }

    /**
     * True only if a bonded device's address equals the argument exactly, and String.equals is
     * case-sensitive; an empty address, an empty or null bonded set, or no match gives false.
     */
    public boolean isDeviceBond(String paramString) {
        if (StringUtils.isEmpty(paramString)) {
            LogUtils.e("isDeviceBond() address isEmpty!");
            return false;
        }
        Set localSet = getBondedDevices();
        if (localSet == null)
            return false;

        if (localSet.isEmpty()) {
            return false;
        }
        Iterator localIterator = localSet.iterator();
        BluetoothDevice device;

        do {
            if (!localIterator.hasNext())
                return false;
            device = (BluetoothDevice) localIterator.next();
        } while (!device.getAddress()
                .equals(paramString)); // 如果回连的地址是已经绑定的地址则不在需要绑定
        LogUtils.v("createBond already bond");
        return true;
    }

    /**
     * True when the remote device reports type 3, the dual-mode BR/EDR plus LE type; a
     * classic-only device of type 1 gives false.
     */
    public boolean isDual(String paramString) {
        BluetoothDevice bluetoothDevice = this.mBluetoothAdapter.getRemoteDevice(paramString);
        if (bluetoothDevice == null) {
            LogUtils.d("pair device is null");
            return false;
        }
        int type = bluetoothDevice.getType();
        return type == 3;
    }

    /**
     * Compares two GATT connections by their devices' MAC addresses; any null GATT, null device or
     * empty address gives false, so two null arguments do not count as the same.
     */
    public boolean isSameGattAndNoNull(BluetoothGatt paramBluetoothGatt1, BluetoothGatt paramBluetoothGatt2) {
        if (paramBluetoothGatt1 != null && paramBluetoothGatt2 != null) {
            BluetoothDevice tempDevice1, tempDevice2;
            tempDevice1 = paramBluetoothGatt1.getDevice();
            tempDevice2 = paramBluetoothGatt2.getDevice();
            if ((tempDevice1 != null) && (tempDevice2 != null)) {
                String tempStr1 = tempDevice1.getAddress();
                String tempStr2 = tempDevice2.getAddress();
                if ((!StringUtils.isEmpty(tempStr1)) && (!StringUtils.isEmpty(tempStr2))) {
                    return tempStr1.equals(tempStr2);
                }
            }
        }
        return false;
    }

    /**
     * Turns Bluetooth on directly without a user prompt, unlike sysOpenBLE; a null adapter or any
     * exception from enable gives false.
     */
    public boolean openBLE() {
        if (this.mBluetoothAdapter == null) {
            return false;
        }
        try {
            return this.mBluetoothAdapter.enable();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Dual-mode devices (type 3) first try a BR/EDR bond; when that returns false, or the device
     * is not dual-mode, the public createBond is tried. A dual-mode device whose reflective call
     * fails thus gets a second attempt, while an LE-only device goes straight to it.
     */
    public boolean pair(String paramString) {
        boolean flag = false;
        BluetoothDevice localBluetoothDevice = this.mBluetoothAdapter.getRemoteDevice(paramString);
        if (localBluetoothDevice == null) {
            LogUtils.d("pair device is null");
            return false;
        }

        int i = localBluetoothDevice.getType();
        LogUtils.d((new StringBuilder("createBond device.getType() = ")).append(localBluetoothDevice.getType())
                .toString());
        if (i == 3) {
            // transport 1: BR/EDR
            flag = createBond(localBluetoothDevice, 1);
            LogUtils.d((new StringBuilder("createBond TRANSPORT_BREDR ret = ")).append(flag)
                    .toString());
        }
        if (!flag) {
            flag = createBluetoothBond(localBluetoothDevice.getAddress());
            LogUtils.d((new StringBuilder("createBluetoothBond ret = ")).append(flag)
                    .toString());
        }
        return flag;
    }

    /**
     * Calls the hidden removeBond by reflection on the first bonded device whose address matches
     * exactly and logs what it returns; no match or an empty set does nothing.
     */
    public void removeBtBond(String paramString) {
        try {
            Set localSet = getBondedDevices();
            if (localSet == null)
                return;

            if (localSet.isEmpty())
                return;

            Iterator localIterator = localSet.iterator();

            while (localIterator.hasNext()) {
                BluetoothDevice localBtDevice = (BluetoothDevice) localIterator.next();
                if (!localBtDevice.getAddress().equals(paramString))
                    continue;

                LogUtils.v((new StringBuilder("removeBtBond() ")).append(
                        localBtDevice.getClass()
                                .getMethod("removeBond")
                                .invoke(localBtDevice)).toString());
                break;
            }

        } catch (Exception paramException) {
            paramException.printStackTrace();
        }
    }

    /**
     * Shows the system dialog asking the user to enable Bluetooth; the result arrives in that
     * activity's onActivityResult under BLE_RequestCode.
     */
    public void sysOpenBLE(Activity context) {
        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        context.startActivityForResult(enableIntent, BLE_RequestCode);
    }
}
