/*
 * Holds one connection state code for a Bluetooth link, using the constants below, and can be
 * cloned as a snapshot.
 */
package com.rd.rdbluetooth.bean.ble;

public class BleStatus implements Cloneable {//蓝牙状态



    /**
     * 断开连接
     */
    public static final int state_disconnect = -1;
    /**
     * 绑定无效设备
     */
    public static final int state_Unbind = -2;
    /**
     * 连接中状态
     */
    public static final int state_connecting = 0;
    /**
     * 连接状态
     */
    public static final int state_connected = 1;
    /**
     * 发现服务状态
     */
    public static final int state_ServicesDiscovered = 2;
    /**
     * 验证身份完成
     */
    public static final int state_authenticated = 3;
    private int state;

    public BleStatus(){
        // New instances start as state_Unbind, not state_disconnect.
        this.state=state_Unbind;
    }

    public boolean isAuthenticated() {
        int state=getState();
        // Both service discovery and finished authentication count as authenticated; codes 0 and 1
        // and the negative codes do not.
        if(state==BleStatus.state_ServicesDiscovered||state==BleStatus.state_authenticated) {
            return true;
        }
        return false;
    }

    public int getState(){
       return state;
    }

    public void setState(int state) {
        this.state = state;

    }
    @Override
    public BleStatus clone() {
        Object obj=null;
        try {
            obj=super.clone();
            return (BleStatus)obj;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }

    }
}
