/*
 * Receives the sent-status broadcast registered by SMSManager.init and posts an OtherEvent when
 * the result code is Activity.RESULT_OK; any other result code is ignored.
 */
package com.rd.rdbluetooth.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.OtherEvent;

class SMSManagerClosure3 extends BroadcastReceiver {

    final SMSManager smsManager;

    SMSManagerClosure3(SMSManager smsManager) {
        this.smsManager = smsManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (getResultCode()) {
            case Activity.RESULT_OK:
                EventUtils.post(new OtherEvent(2037));
                break;
        }
    }
}
