/*
 * Sends SMS text either by opening the messaging app with a prefilled message or directly through
 * SmsManager. init must run first, because it stores the Context and creates the sent and
 * delivered PendingIntents; sendIntentSMS needs both and returns early without them. The last
 * number and message are kept so that sendIntentSMS() can send them again. When a sent broadcast
 * carries RESULT_OK, SMSManagerClosure3 turns it into an OtherEvent.
 */
package com.rd.rdbluetooth.sms;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.SmsManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdutils.LogUtils;

import java.util.List;

public class SMSManager {
    private static SMSManager instance;
    private static final String TAG = "SMSManager";
    private PendingIntent sendIntent;
    private PendingIntent backIntent;
    private String phoneNumber;
    private String message;
    private Context context;

    public static SMSManager getInstance() {
        if (instance == null) {
            synchronized (SMSManager.class) {
                if (instance == null) {
                    instance = new SMSManager();
                }
            }

        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // Each PendingIntent and its receiver are created only once; later init calls replace just
        // the stored Context.
        if (sendIntent == null) {
            sendIntent = PendingIntent.getBroadcast(context, 0, new Intent("SENT_SMS_ACTION"),
                    PendingIntent.FLAG_IMMUTABLE);
            SMSManagerClosure3 smsSentReceiver = new SMSManagerClosure3(this);
            IntentFilter sentFilter = new IntentFilter("SENT_SMS_ACTION");
            context.registerReceiver(smsSentReceiver, sentFilter);
        }
        if (backIntent == null) {
            backIntent = PendingIntent.getBroadcast(context, 0, new Intent("DELIVERED_SMS_ACTION"),
                    PendingIntent.FLAG_IMMUTABLE);
            BroadcastReceiver smsDeliverReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                }
            };
            IntentFilter deliverFilter = new IntentFilter("DELIVERED_SMS_ACTION");
            context.registerReceiver(smsDeliverReceiver, deliverFilter);
        }
    }

    public void actionSendSMS(Context context, String phoneNumber, String msg) {
        this.phoneNumber = phoneNumber;
        this.message = msg;
        // The smsto: URI supplies the recipient and the sms_body extra supplies the text, which
        // then opens in the messaging app rather than being sent here.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", msg);
        context.startActivity(intent);
    }

    public void sendSMS(String phoneNumber, String msg) {
        this.phoneNumber = phoneNumber;
        this.message = msg;
        SmsManager smsManager = SmsManager.getDefault();
        // divideMessage splits text longer than one SMS into parts, and each part is sent with no
        // status callbacks.
        List<String> strings = smsManager.divideMessage(msg);
        for (String string : strings) {
            smsManager.sendTextMessage(phoneNumber, null, string, null, null);
        }
    }

    /**
     * Resends the last stored number and message, and does nothing if either is empty.
     */
    public void sendIntentSMS() {
        if (TextUtils.isEmpty(phoneNumber)) {
            LogUtils.d(TAG + " phoneNumber null");
            return;
        }

        if (TextUtils.isEmpty(message)) {
            LogUtils.d(TAG + " message null");
            return;
        }

        sendIntentSMS(phoneNumber, message);
    }

    /**
     * @param phoneNumber 电话号码
     * @param message     短信内容
     */
    public void sendIntentSMS(String phoneNumber, String message) {
        this.phoneNumber = phoneNumber;
        this.message = message;

        // Without the SEND_SMS permission, an OtherEvent is posted and nothing is sent.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED
        ) {
            EventUtils.post(new OtherEvent(2038));
            return;
        }

        if (sendIntent == null) {
            LogUtils.d(TAG + " sendIntent null");
            return;
        }

        if (backIntent == null) {
            LogUtils.d(TAG + " backIntent null");
            return;
        }

        if (TextUtils.isEmpty(phoneNumber)) {
            LogUtils.d(TAG + " phoneNumber null");
            return;
        }

        SmsManager smsManager = SmsManager.getDefault();
        // Every part carries the same sent and delivered intents, so the sent receiver runs once
        // for each part.
        List<String> strings = smsManager.divideMessage(message);
        for (String string : strings) {
            smsManager.sendTextMessage(phoneNumber, null, string, sendIntent, backIntent);
        }

    }
}
