/*
 * Wraps the default Bluetooth adapter to start bonding with a device by its address. It also
 * manages two broadcast receivers on the given Context, one for discovery events and one for
 * bond-state changes. The adapter and its availability flag are static, so all instances and
 * StartDiscoveryTask share them. pairDevice registers the bond receiver after createBond succeeds,
 * and that receiver unregisters itself when bonding ends. The discovery receiver unregisters
 * itself when discovery finishes. A boolean flag per receiver makes repeated register or
 * unregister calls a no-op.
 */
package com.rd.spplibrary;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

public class BluetoothSPP {

    public final Context context;

    // Member fields
    public static boolean adapterAvailable;
    public static BluetoothAdapter adapter = null;

    /**
     * 初始化
     */
    public BluetoothSPP(Context context){
        this.context = context;
        new Handler(Looper.getMainLooper());

        // Setup Bluetooth Adapter
        initAdapter();
    }

    /**
     * get bluetooth adapter
     * @return the default adapter, or null if there is none
     */
    public static BluetoothAdapter initAdapter(){
        // Reassigns both static fields on every call, so a later call can flip adapterAvailable
        // either way for every instance.
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null){
            adapterAvailable = true;
            return adapter;
        }
        else{
            adapterAvailable = false;
        }
        return null;
    }

    /**
     * 配对
     */
    public boolean pairDevice(String address){
        boolean result = false;

        // Returns false at once unless an earlier initAdapter found an adapter. The adapter is
        // then fetched again and rechecked before use.
        if (adapterAvailable){
            adapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothAdapter adapterLocal;
            if (adapter != null){
                adapterAvailable = true;
                adapterLocal = adapter;
            } else {
                adapterAvailable = false;
                adapterLocal = null;
            }
            if (adapterLocal != null){
                BluetoothDevice device = null;
                // getRemoteDevice throws for a malformed address. The exception is swallowed,
                // device stays null, and the result stays false.
                try {
                    device = adapter.getRemoteDevice(address);
                } catch(Exception e){
                }
                if(device != null){
                    try{
                        // createBond only starts bonding asynchronously, so true means the request
                        // was accepted, not that pairing finished. The bond receiver is registered
                        // here to observe the outcome.
                        boolean isSuccess = device.createBond();
                        result = isSuccess;
                        if(isSuccess){
                            setBondReceiverRegistered(true);
                        }
                    } catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        }

        return result;
    }

    // Set/Remove scan Bluetooth devices receiver
    public boolean discoveryReceiverRegistered = false;
    public final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && !action.equals("")) {
                if(action.equals(BluetoothDevice.ACTION_FOUND)){
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if(device!= null && device.getName() != null && device.getAddress() != null && device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    }
                }
                if(action.equals(BluetoothAdapter.ACTION_DISCOVERY_STARTED)){
                }
                // Finishing unregisters this receiver, so each new scan must register it again, as
                // StartDiscoveryTask does.
                if(action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)){
                    setDiscoveryReceiverRegistered(false);
                }
            }
        }
    };

    /**
     * The flag prevents a double registration and prevents calling unregisterReceiver on a
     * receiver that is not registered, which throws IllegalArgumentException.
     */
    public final void setDiscoveryReceiverRegistered(boolean state) {
        if (state) {
            if (!discoveryReceiverRegistered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(BluetoothDevice.ACTION_FOUND);
                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                context.registerReceiver(discoveryReceiver, filter);
                discoveryReceiverRegistered = true;
            }
        }else {
            if (discoveryReceiverRegistered) {
                context.unregisterReceiver(discoveryReceiver);
                discoveryReceiverRegistered = false;
            }
        }
    }

    // Set pair receiver
    public final BroadcastReceiver bondStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if(null != action && !action.equals("")){
                if(action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)){
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // ERROR is the fallback when an extra is absent. It matches neither check
                    // below, so the receiver stays registered.
                    int newBondedState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                    int previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE,  BluetoothDevice.ERROR);

                    // Only leaving BOND_BONDING ends the wait, whether it ends in success (BONDED)
                    // or failure (NONE). A change from NONE to BONDING, for example, keeps
                    // listening.
                    if(newBondedState == BluetoothDevice.BOND_BONDED && previousBondState == BluetoothDevice.BOND_BONDING){
                        setBondReceiverRegistered(false);
                    }
                    if(newBondedState == BluetoothDevice.BOND_NONE && previousBondState == BluetoothDevice.BOND_BONDING){
                        setBondReceiverRegistered(false);
                    }
                }
            }
        }
    };

    public boolean bondReceiverRegistered = false;
    /**
     * Same flag-guarded pattern as setDiscoveryReceiverRegistered, filtering only
     * ACTION_BOND_STATE_CHANGED.
     */
    public final void setBondReceiverRegistered(boolean state) {
        if (state) {
            if (!bondReceiverRegistered) {
                IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                context.registerReceiver(bondStateReceiver, filter);
                bondReceiverRegistered = true;
            }
        }else {
            if (bondReceiverRegistered) {
                context.unregisterReceiver(bondStateReceiver);
                bondReceiverRegistered = false;
            }
        }
    }

}
