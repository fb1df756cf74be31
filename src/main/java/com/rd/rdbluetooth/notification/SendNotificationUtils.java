/*
 * Turns connection and sync status codes from the Bluetooth service into localized text and posts
 * that text as the body of the service's foreground notification. The step code reads today's step
 * count for the bound device from the database. The sync codes add a formatted time of day.
 */
package com.rd.rdbluetooth.notification;

import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.main.BluetoothLeService;
import com.rd.rdlanguage.R;
import com.rd.rdlitepal.bean.table.StepBean;
import com.rd.rdlitepal.db.WatchStepDB;
import com.rd.rdutils.DateUtils;

public class SendNotificationUtils {
    /**
     * Status codes that callers pass to sendNotifications.
     */
    public final static int text_un_bind=1;//请绑定设备
    public final static int text_bluetooth_close=2;//请打开蓝牙
    public final static int text_device_searching=3;//正在搜索设备
    public final static int text_connecting=4;//正在连接
    public final static int text_syncing=5;//数据同步中
    public final static int text_connected=6;//连接成功

    public final static int text_syncend=7;//数据同步成功

    public final static int text_syncNo=8;//数据同步成功
    public final static int text_step=9;//步数显示当天的步数
    //切换语言
    public final static int text_language=10;



    private BluetoothLeService service;
    public SendNotificationUtils( BluetoothLeService service){
        this.service=service;
    }
    /**
     * Last code recorded; only the step branch assigns it.
     */
    private int mTv=0;
    public void sendNotifications(int tv){
        String str="";
        // The step code and both sync codes always pass; any other code passes when it differs
        // from mTv.
        if (tv==text_step||tv==text_syncend||tv==text_syncNo||(mTv!=tv)){
            switch (tv) {
                case text_un_bind:
                    str=service.getString(R.string.hint_un_bind);
                    break;
                case text_bluetooth_close:
                    str=service.getString(R.string.pls_switch_bt_on);
                    break;
                case text_device_searching:
                // Searching and connecting show the same message.
                case text_connecting:
                    str=service.getString(R.string.device_connecting);
                    break;
                case text_syncing:
                    str=service.getString(R.string.sync_datas);
                    break;
                case text_connected:
                    str=service.getString(R.string.connected);
                    break;
                case text_syncend:
                    // Records when the last sync ended, so later sync-no messages show the same
                    // time.
                    firstTime=System.currentTimeMillis();
                    str=service.getString(R.string.userdata_synchronize_success)+" "+ DateUtils.getTimeHHMMSS12or24(service, DateUtils.long2HMS(firstTime));
                    break;
                case text_syncNo:
                    // If no sync end has been seen, firstTime is still 0 and the time is formatted
                    // from that value.
                    str=service.getString(R.string.userdata_synchronize_success)+" "+ DateUtils.getTimeHHMMSS12or24(service, DateUtils.long2HMS(firstTime));
                    break;
                // Leaves the text empty; because setNotifyContent ignores empty content, the
                // notification is posted again with its saved text and current title.
                case text_language:

                    break;
                case text_step:

                    // Without a device event or a BleBase nothing is posted at all.
                    if (service.deviceEvent==null){
                        return;
                    }
                    BleBase bleBase=service.deviceEvent.getBleBase();
                    if (bleBase==null){
                        return;
                    }
                    //查询数据库步数步数
                    StepBean bean= WatchStepDB.getDayStepFirst(bleBase.getAddress(), DateUtils.long2YMD(System.currentTimeMillis()));
                    // With no row for today the text stays empty, so the last saved content is
                    // shown again.
                    if (bean!=null){
                        str=bean.getWatchStep()+ service.getString(R.string.step_title);
                    }
                    mTv=tv;
                    break;
            }
            // Codes with no matching case, such as 0, also reach this call with empty text.
            ForegroundNotificationUtils.getInstance(service).setNotification(service,str);}
    }

    private long firstTime=0;
}
