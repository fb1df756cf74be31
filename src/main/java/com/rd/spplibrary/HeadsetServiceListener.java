/*
 * Receives the headset proxy when the system binds it and stores it on the owning A2DPHFPConnect.
 * When connectMode is 1, it tries a reflective connect. On disconnect it clears the proxy.
 */
package com.rd.spplibrary;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import com.rd.rdutils.LogUtils;

class HeadsetServiceListener implements BluetoothProfile.ServiceListener {
    public A2DPHFPConnect owner;

    HeadsetServiceListener(A2DPHFPConnect owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        // Callbacks for other profiles are ignored, so the cast below only runs on a headset
        // proxy.
        if (profile == BluetoothProfile.HEADSET) {
            owner.headsetProxy = (BluetoothHeadset) proxy;
            if(owner.connectMode == 1){
                try{
                    A2DPHFPConnect.connectWithReflection(owner.headsetProxy.getClass(), owner.headsetProxy, null);
                }catch (Exception ex){
                    LogUtils.d("A2DPHFPConnect connect to Headset failed!!!");
                }
            }
        }
    }

    @Override
    public void onServiceDisconnected(int profile) {
        if (profile == BluetoothProfile.HEADSET) {
            owner.headsetProxy = null;
        }
    }

}
