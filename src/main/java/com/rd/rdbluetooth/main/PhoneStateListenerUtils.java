/*
 * Relays the phone's call state to a paired BLE watch and offers call and quick-reply SMS controls
 * for it. init stores the context and adapter, registers this listener for call-state changes and
 * sets up the SMS manager; the callbacks do nothing until init has set the context. On each
 * accepted state change, setPhoneState saves the idle flag and posts an event. phoneCall then
 * sends ring, answer or hang-up commands to the watch, and missedCall sends a missed-call
 * notification. The main callback and both nested classes update the same callState and
 * oldCallState, so a repeated state is dropped whichever path reports it.
 */
package com.rd.rdbluetooth.main;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.internal.telephony.ITelephony;
import com.rd.rdbluetooth.bean.ble.DevicePlatform;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.bean.notification.AppNotificationBean;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.PhoneStateEvent;
import com.rd.rdbluetooth.main.adapter.BleAdapter;
import com.rd.rdbluetooth.sms.SMSManager;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdlanguage.R;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.Notify.NotifyPakUtils;
import com.rd.rdutils.PermissionUtils;
import com.rd.rdutils.RomUtils;
import com.rd.rdutils.StringUtils;

import java.lang.reflect.Method;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Single shared listener; get it with getInstance and call init before relying on any callback.
 */
public class PhoneStateListenerUtils extends PhoneStateListener {
    private Context context;
    private BleAdapter adapter;
    private String TAG = "PhoneStateListenerUtils";
    /**
     * 通话状态
     */
    private int callState = 0;
    /**
     * 上一次的通话状态
     */
    private int oldCallState = 0;

    /**
     * Lazily created by getInstance; the private constructor leaves this as the only way to get an
     * instance.
     */
    private static PhoneStateListenerUtils instance = null;

    private PhoneStateListenerUtils() { }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static PhoneStateListenerUtils getInstance() {
        if (instance == null) {
            synchronized (PhoneStateListenerUtils.class) {
                if (instance == null) {
                    instance = new PhoneStateListenerUtils();
                }
            }
        }
        return instance;
    }

    private BleSpUtils spUtils;

    /**
     * context must be assigned before openPhoneService, which uses it for the permission check and
     * the system service lookup.
     */
    public void init(Context context, BleAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
        spUtils = BleSpUtils.getInstance();

        openPhoneService();

        smsManager = SMSManager.getInstance();
        smsManager.init(context);
    }

    public void openPhoneService() {
        // On Android 12 and later without READ_PHONE_STATE, registration is skipped and no call
        // events arrive; calling openPhoneService again after the grant registers the listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                LogUtils.d(TAG + " READ_PHONE_STATE 未授权");
                return;
            }
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
        // LISTEN_CALL_STATE routes every call-state change to onCallStateChanged below.
        tm.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * 检查权限
     */
    private boolean isAnsWerPhonePermission() {
        // ANSWER_PHONE_CALLS exists only from Android 8.0, so older releases are treated as
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_DENIED) {
                LogUtils.d(TAG + " isAnsWerPhonePermission false");
                return false;
            }
        }
        return true;
    }

    /**
     * 检查设备是否可接电话功能
     */
    private boolean isCheckDevice() {
        // Each link in the chain (adapter, device event, BLE status, authentication, platform)
        // must be present. The result is true only for an authenticated watch whose platform
        // reports BLE phone-call support.
        if (adapter == null) {
            LogUtils.e(TAG + " isCheckDevice() adapter == null");
            return false;
        }

        ChangesDeviceEvent event = adapter.deviceEvent;
        if (event == null) {
            return false;
        }

        if (event.getBleStatus() == null) {
            return false;
        }

        if (!event.getBleStatus().isAuthenticated()) {
            return false;
        }

        DevicePlatform platform = event.getDevicePlatform();
        if (platform == null) {
            return false;
        }

        return platform.isBlePhoneCalls();
    }


    /**
     * state: 0待机，1响铃，2通话中
     */
    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        // Ignores events that arrive before init has set the context.
        if (context == null) {
            return;
        }

        callState = state;

        // A change is handled only if it differs from the previous state, and IDLE counts only
        // when coming from RINGING or OFFHOOK. Trace: old 0 to new 1 is handled; old 1 to new 0 is
        // handled; old 0 to new 0 and old 1 to new 1 are dropped. The initial IDLE report after
        // registration is therefore ignored.
        if ((callState != TelephonyManager.CALL_STATE_IDLE || oldCallState == TelephonyManager.CALL_STATE_RINGING || oldCallState == TelephonyManager.CALL_STATE_OFFHOOK)
                && (oldCallState != callState)) {
            // An empty string replaces null so the logging and the emptiness checks further down
            // get a value.
            if (phoneNumber == null)
                phoneNumber = "";
            LogUtils.d(TAG + " state=" + state + "   phoneNumber=" + phoneNumber);

            // missedCall compares against oldCallState, so all three calls must run before
            // oldCallState is updated at the end of this block.
            setPhoneState(callState, phoneNumber);

            //接电话
            phoneCall(callState, phoneNumber);

            //未接来电
            missedCall(phoneNumber);

            oldCallState = callState;
        }
    }

    /**
     * RINGING and OFFHOOK store the number in incommingPhoneNumber for smsFastReply. IDLE leaves
     * the last number in place, so a reply after hang-up still has a target.
     */
    private void setPhoneState(int callState, String phoneNumber) {
        switch (callState) {
            case TelephonyManager.CALL_STATE_IDLE:
                LogUtils.d(TAG + " CALL_STATE_IDLE");
                LogUtils.d(TAG + " phoneHangUp incommingPhoneNumber: " + incommingPhoneNumber);
                // The saved idle flag is true only in IDLE; the posted event carries the same
                // value.
                BleSpUtils.getInstance().setSPPhoneStateIdle(true);
                EventUtils.post(new PhoneStateEvent(true));
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                incommingPhoneNumber = phoneNumber;
                LogUtils.d(TAG + " CALL_STATE_RINGING");
                LogUtils.d(TAG + " phoneReceived incommingPhoneNumber: " + incommingPhoneNumber);
                BleSpUtils.getInstance().setSPPhoneStateIdle(false);
                EventUtils.post(new PhoneStateEvent(false));
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                incommingPhoneNumber = phoneNumber;
                LogUtils.d(TAG + " CALL_STATE_OFFHOOK");
                LogUtils.d(TAG + " phoneReceived incommingPhoneNumber: " + incommingPhoneNumber);
                BleSpUtils.getInstance().setSPPhoneStateIdle(false);
                EventUtils.post(new PhoneStateEvent(false));
                break;
        }

    }

    /**
     * A missed call is a RINGING state followed directly by IDLE, without passing through OFFHOOK.
     */
    private void missedCall(String phoneNumber) {
        ///有未接电话
        if (oldCallState == TelephonyManager.CALL_STATE_RINGING && callState == TelephonyManager.CALL_STATE_IDLE) {
            if (isNotifyCallOpen()) {
                // A count of 0 or less gives the bare missed-call text; a count of 3 gives that
                // text followed by "(3)".
                int missCall = readMissCall(context);
                String text = "";
                if (missCall <= 0) {
                    text = context.getResources().getString(R.string.missed_call);
                } else {
                    text = context.getResources().getString(R.string.missed_call) + "(" + missCall + ")";
                }

                String packageName = NotifyPakUtils.getCallPackageName(context);
                // With no number, the notification is sent with an empty title.
                if (StringUtils.isEmpty(phoneNumber)) {
                    WatchSendUtils.sendNotify(context, packageName, "", text);
                } else {
                    try {
                        // Uses the contact name when one comes back; otherwise the raw number
                        // becomes the title.
                        String name = PhoneStateListenerUtils.getContactToPhoneNumber(context, phoneNumber);
                        if (StringUtils.isEmpty(name)) {
                            WatchSendUtils.sendNotify(context, packageName, phoneNumber, text);
                        } else {
                            WatchSendUtils.sendNotify(context, packageName, name, text);
                        }
                        LogUtils.v(TAG + " 未接来电通知: " + "CALL IN RINGING :" + phoneNumber + "   NAME : " + name);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("来电提醒: 没有获得通讯录权限异常");
                    }
                }
            }
        }
    }

    /**
     * Looks for the entry whose page name equals the first package in PHONE_CALL_LIST. It returns
     * true as soon as any matching entry is checked, and false if none is.
     */
    private boolean isNotifyCallOpen(){
        List<AppNotificationBean> appNotification = spUtils.getAppNotificationList().getList();
        for (AppNotificationBean bean:appNotification){
            if (bean.getPageName().equals(NotifyPakUtils.PHONE_CALL_LIST[0])){
                if (bean.isCheck()){
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isIdle = true;

    /**
     * Watch commands are sent only when the device check and the call-notification setting both
     * pass. Each state maps to one command: ring start, answer or hang-up.
     */
    private void phoneCall(int callState, String phoneNumber) {
        //是否设置电话推送
        if (!isCheckDevice()) {
            return;
        }
        if (!isNotifyCallOpen()){
            return;
        }

        switch (callState) {
            case TelephonyManager.CALL_STATE_RINGING:
                isIdle = false;
                phoneReceived(phoneNumber);
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                isIdle = false;
                //接电话
                WatchSendUtils.phoneAnswer(context, adapter.deviceEvent);
                break;

            case TelephonyManager.CALL_STATE_IDLE:
                isIdle = true;
                // Hang-up is sent for every accepted IDLE transition, including a call that rang
                // and was never answered.
                WatchSendUtils.phoneHangUp(context, adapter.deviceEvent);

                break;

        }

    }

    /**
     * 来电通知
     *
     * @param phoneNumber 来电号码
     */
    private void phoneReceived(String phoneNumber) {
        // An empty number is shown on the watch as "unknown".
        if (StringUtils.isEmpty(phoneNumber)) {
            LogUtils.v(TAG + " 来电号码为空 ");
            WatchSendUtils.phoneStart(context, adapter.deviceEvent, "unknown");
            return;
        }
        try {
            String name = PhoneStateListenerUtils.getContactToPhoneNumber(context, phoneNumber);
            if (StringUtils.isEmpty(name)) {
                WatchSendUtils.phoneStart(context, adapter.deviceEvent, phoneNumber);
            } else {
                WatchSendUtils.phoneStart(context, adapter.deviceEvent, name);
            }
            LogUtils.v(TAG + " 来电: " + "CALL IN RINGING :" + phoneNumber + "   NAME : " + name);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("来电提醒: 没有获得通讯录权限异常");
        }
    }


    /**
     * 根据电话号码取得联系人姓名
     */
    public static String getContactToPhoneNumber(Context context, String phoneNum) {
        // Returns "" without READ_CONTACTS. It returns null when the contact's display name comes
        // from the number itself, when nothing matches, or on an exception. Callers treat both ""
        // and null as having no name.
        if (!PermissionUtils.checkPermission(context, Manifest.permission.READ_CONTACTS)) {
            return "";
        }
        try {
            // If the stored display name is just the phone number, no name is returned, so the
            // caller falls back to showing the number.
            if (isNameToPhone(context, phoneNum)) {
                return null;
            }

            //将要读取通讯录的字段
            String[] projection = new String[]{
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
            };
            // PhoneLookup's filter URI matches contacts by the given phone number, so no selection
            // clause is needed.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, phoneNum);
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            // Only the first matching contact is used; the cursor is closed on both the match and
            // no-match paths.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                String contacName = cursor.getString(index);
                cursor.close();
                return contacName;
            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * True only when the first matching contact's display-name source is the phone number. No
     * match or any exception yields false.
     */
    private static boolean isNameToPhone(Context context, String phoneNum) {
        //将要读取通讯录的字段
        boolean isNametoPhone = false;
        String[] projections = new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_SOURCE
        };
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, phoneNum);
            Cursor cursor = context.getContentResolver().query(uri, projections, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int Source = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_SOURCE));
                LogUtils.e("Source=" + Source);
                if (Source == ContactsContract.DisplayNameSources.PHONE) {
                    isNametoPhone = true;
                } else {
                    isNametoPhone = false;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNametoPhone;
    }

    /**
     * 过滤非数字的符号
     */
    private String getFilterNum(String str) {
        // Removes every non-digit character; for example "(555) 010-2" becomes "5550102".
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        String num = m.replaceAll("").trim();
        return num;
    }


    /**
     * 获取未接来电数量
     */
    private int readMissCall(Context context) {
        // Without READ_CALL_LOG the count is 0, and the non-EMUI increment below is skipped.
        if (!PermissionUtils.checkPermission(context, Manifest.permission.READ_CALL_LOG)) {
            return 0;
        }

        int count = 0;
        try {
            // Counts call-log rows of missed type that are still flagged as new (NEW = 1).
            Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls.TYPE},
                    " " + CallLog.Calls.TYPE + "=? and " + CallLog.Calls.NEW + "=?",
                    new String[]{CallLog.Calls.MISSED_TYPE + "", "1"},
                    CallLog.Calls.DEFAULT_SORT_ORDER);
            if (cursor != null) {
                count = cursor.getCount();
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any ROM that RomUtils does not identify as EMUI, one is added to the count; for
        // example, 2 new missed rows give 3.
        if (!RomUtils.isEmui()) {
            count += 1;
        }
        return count;
    }

    /**
     * Target number for quick replies. It is set by setPhoneState, or by smsFastReply from the
     * number the device sends.
     */
    private String incommingPhoneNumber = "";
    private SMSManager smsManager;

    /**
     * Delegates to the SMS manager without a number or text; it does nothing until init has
     * created the manager.
     */
    public void smsFastReply() {
        if (smsManager == null) {
            LogUtils.e(TAG + " smsFastReply smsManager == null");
            return;
        }

        smsManager.sendIntentSMS();
    }

    /**
     * 自动回复短信
     */
    public void smsFastReply(String content, String deviceSendPHoneNumber) {
        // Empty reply text aborts before any number is resolved.
        if (TextUtils.isEmpty(content)) {
            LogUtils.e(TAG + " smsFastReply content == null");
            return;
        }

        if (smsManager == null) {
            LogUtils.e(TAG + " smsFastReply smsManager == null");
            return;
        }

        // With no stored number, the number sent by the device is used and kept in the field for
        // later replies.
        if (TextUtils.isEmpty(incommingPhoneNumber)) {
            if (TextUtils.isEmpty(deviceSendPHoneNumber)) {
                LogUtils.e(TAG + " smsFastReply incommingPhoneNumber == null");
                return;
            }
            LogUtils.d(TAG + " smsFastReply deviceSendPHoneNumber:" + deviceSendPHoneNumber);
            incommingPhoneNumber = deviceSendPHoneNumber;
        } else {
            // On Android 12 and later without READ_PHONE_STATE, the device-sent number replaces
            // the stored one. If the device sent none, the reply is abandoned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    if (TextUtils.isEmpty(deviceSendPHoneNumber)) {
                        LogUtils.e(TAG + " smsFastReply incommingPhoneNumber == null");
                        return;
                    }
                    incommingPhoneNumber = deviceSendPHoneNumber;
                }
            }
        }

        LogUtils.d(TAG + " smsFastReply incommingPhoneNumber:" + incommingPhoneNumber
                + " content:" + content);
        smsManager.sendIntentSMS(incommingPhoneNumber, content);
    }


    public void callMute() {

    }


    /**
     * Returns true only when a hang-up path reports success. On Android 9 and later,
     * TelecomManager.endCall decides the result. Earlier releases get the telephony binder through
     * reflection on ServiceManager.
     */
    public boolean endCall(Context context) {
        LogUtils.d("endTelephony");
        boolean isEndOk = false;

        if (!isAnsWerPhonePermission()) {
            return isEndOk;
        }

        ITelephony iTelephony;
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//9.0+
                TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                isEndOk = telecomManager.endCall();
                return isEndOk;
            }

            //获取接口
            Method getITelephonyMethod = Class.forName("android.os.ServiceManager").getMethod("getService", String.class);
            IBinder iBinder = (IBinder) getITelephonyMethod.invoke(null, new Object[]{Context.TELEPHONY_SERVICE});
            iTelephony = ITelephony.Stub.asInterface(iBinder);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("end() called with: context = " + "Exception");
            return isEndOk;
        }

        //尝试挂断的卡槽数量
        int simCount = 10;
        for (int i = 0; i < simCount; i++) {
            try {
                //挂断
                if ((boolean) iTelephony.getClass().getMethod("endCallForSubscriber", int.class).invoke(iTelephony, i)) {
                    LogUtils.d("挂断卡:" + i + "成功");
                    isEndOk = true;
                    return isEndOk;
                } else {
                    LogUtils.d("挂断卡:" + i + "失败");
                }
            } catch (Exception e) {
                // If the per-subscriber call throws, the no-argument endCall is invoked and the
                // method returns false, whatever that call does.
                try {
                    LogUtils.d("end() -3");
                    iTelephony.getClass().getMethod("endCall").invoke(iTelephony);
                    e.printStackTrace();
                    return isEndOk;
                }catch (Exception e2){
                    e2.printStackTrace();
                    LogUtils.d("end() called with: context = " + "Exception");
                    return isEndOk;
                }

            }
        }
        return isEndOk;
    }

    /**
     * 接电话
     */
    public void answerRingingCall(Context context) {
        if (!isAnsWerPhonePermission()) {
            return;
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//9.0+
                LogUtils.d("answerRingingCall() -1");
                TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                telecomManager.acceptRingingCall();
                LogUtils.d("接听");
            } else {
                LogUtils.d("answerRingingCall() called ");
                Class<TelephonyManager> c = TelephonyManager.class;
                Method getITelephonyMethod = c.getDeclaredMethod("getITelephony");
                TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                getITelephonyMethod.setAccessible(true);
                ITelephony mITelephony = (ITelephony) getITelephonyMethod.invoke(tManager); // Get the internal ITelephony object
                mITelephony.getClass().getMethod("answerRingingCall").invoke(mITelephony); // 接听电话
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Resetting both states to idle means the next accepted change is judged as if coming from
     * idle.
     */
    public void onDestroy() {
        callState = 0;
        oldCallState = 0;
    }

    /**
     * Callback-style variant of the call-state handling that receives no phone number, so "" is
     * passed. The watch then shows "unknown", and a missed call goes out without a title. It does
     * not call setPhoneState, so the saved idle flag and incommingPhoneNumber are left unchanged.
     */
    private class MyCallStateListener extends TelephonyCallback implements TelephonyCallback.CallStateListener {
        @Override
        public void onCallStateChanged(int state) {

            if (context == null) {
                return;
            }

            // Handling also requires READ_CALL_LOG and READ_CONTACTS, checked just below; if any
            // of the three is missing, the state is not recorded.
            if (!isAnsWerPhonePermission()) {
                return;
            }

            if (!PermissionUtils.checkPermission(context, Manifest.permission.READ_CALL_LOG)) {
                return;
            }

            if (!PermissionUtils.checkPermission(context, Manifest.permission.READ_CONTACTS)) {
                return;
            }

            callState = state;
            if ((callState != TelephonyManager.CALL_STATE_IDLE || oldCallState == TelephonyManager.CALL_STATE_RINGING || oldCallState == TelephonyManager.CALL_STATE_OFFHOOK)
                    && (oldCallState != callState)) {
                LogUtils.d(TAG + " state=" + state);

                //接电话
                phoneCall(callState, "");

                //未接来电
                missedCall("");

                oldCallState = callState;
            }
        }
    }


    /**
     * Broadcast-based variant of the same handling that skips outgoing-call broadcasts. It reads
     * the state from TelephonyManager and the number from the intent extra.
     */
    public class PhoneStateBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                //电话状态改变，挂／接／播出／振铃
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);

                int state = tm.getCallState();

                if (!isAnsWerPhonePermission()) {
                    return;
                }

                if (!PermissionUtils.checkPermission(context, Manifest.permission.READ_CALL_LOG)) {
                    return;
                }

                if (!PermissionUtils.checkPermission(context, Manifest.permission.READ_CONTACTS)) {
                    return;
                }

                // Shares callState and oldCallState with the other paths, so a state already
                // handled elsewhere is dropped here.
                callState = state;

                if ((callState != TelephonyManager.CALL_STATE_IDLE || oldCallState == TelephonyManager.CALL_STATE_RINGING || oldCallState == TelephonyManager.CALL_STATE_OFFHOOK)
                        && (oldCallState != callState)) {
                    // This local shadows the field, so numbers received here never reach
                    // smsFastReply; setPhoneState is not called on this path either.
                    String incommingPhoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    LogUtils.d(TAG + " state=" + state + "   phoneNumber=" + incommingPhoneNumber);

                    //接电话
                    phoneCall(callState, incommingPhoneNumber);

                    //未接来电
                    missedCall(incommingPhoneNumber);

                    oldCallState = callState;
                }
            }
        }
    }
}
