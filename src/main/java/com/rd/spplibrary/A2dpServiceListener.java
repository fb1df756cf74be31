/*
 * Receives the A2DP proxy when the system binds it and stores it on the owning A2DPHFPConnect.
 * When connectMode is 1, it immediately tries a reflective connect. On disconnect it clears the
 * stored proxy.
 */
package com.rd.spplibrary;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothProfile;

import com.rd.rdutils.LogUtils;

class A2dpServiceListener implements BluetoothProfile.ServiceListener{
    public A2DPHFPConnect owner;

    A2dpServiceListener(A2DPHFPConnect owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        if (profile == BluetoothProfile.A2DP) {
            owner.a2dpProxy = (BluetoothA2dp) proxy;
            if(owner.connectMode == 1){
                try{
                    A2DPHFPConnect.connectWithReflection(owner.a2dpProxy.getClass(), owner.a2dpProxy, null);
                }catch (Exception ex){
                    LogUtils.d("A2DPHFPConnect connect to A2dp failed!!!");
                }
            }
        }
    }

    @Override
    public void onServiceDisconnected(int profile) {
        if (profile == BluetoothProfile.A2DP) {
            owner.a2dpProxy = null;
        }
    }

}
