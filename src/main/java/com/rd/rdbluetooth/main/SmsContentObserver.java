package com.rd.rdbluetooth.main;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.rd.rdbluetooth.bean.SmsInfo;
import com.rd.rdbluetooth.bean.notification.AppNotificationBean;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.Notify.NotifyPakUtils;
import com.rd.rdutils.PermissionUtils;
import com.rd.rdutils.StringUtils;

import java.util.List;

public class SmsContentObserver  extends ContentObserver{
    private final String TAG="SmsContentObserver";
    private  Context context;
    private BleSpUtils spUtils;
    public SmsContentObserver(Context context) {
        super(null);
        this.context=context;
        spUtils= BleSpUtils.getInstance();
        init();
    }

    private ContentResolver contentResolver;
    public void init(){
        if(contentResolver==null)contentResolver= context.getContentResolver();
        if(PermissionUtils.checkPermission(context,Manifest.permission.READ_SMS)){
            if(!isRegister){
                contentResolver.registerContentObserver(URL_SMS, true, this);
                isRegister=true;
            }
            SmsInfo smsInfo=querySmsInfo();
            changeNewestSmsId(smsInfo);
        }else{
           contentResolver.unregisterContentObserver(this);
           isRegister=false;
        }
    }

    private void changeNewestSmsId(SmsInfo smsInfo){
       int smsId= StringUtils.orInt(smsInfo.id);
       if(smsId>newestSmsId){
           newestSmsId=smsId;
       }
        LogUtils.d(TAG+" changeNewestSmsId newestSmsId:"+newestSmsId);
    }

    public void onDestroy() {
        if(contentResolver!=null){
            isRegister=false;
            contentResolver.unregisterContentObserver(this);
        }
        newestSmsId=0;
    }


  @Override
  public void onChange(boolean selfChange) {
      super.onChange(selfChange);
      LogUtils.v(TAG + " SmsObserver onChange SmsObserver 短信有改变  selfChange:" + selfChange);
      smsChange();
  }

    private final Uri URL_SMS = Uri.parse("content://sms");
    private final Uri URL_SMS_INBOX = Uri.parse("content://sms/inbox");
    private int newestSmsId = 0;
    private boolean isRegister=false;
    private synchronized void smsChange() {
        if(context==null)return;
        if(!isNotifySmsOpen())return;
        SmsInfo smsInfo = querySmsInfo();
        int id = StringUtils.orInt(smsInfo.id);
        if(StringUtils.isEmpty(smsInfo.smsAddress)&&StringUtils.isEmpty(smsInfo.smsBody)){
            return;
        }
            if (newestSmsId > 0) {
                if (id > newestSmsId) {
                    sendSmsNotify(smsInfo);
                }
                newestSmsId = id;
            } else {
                if (id >= 0) {
                    sendSmsNotify(smsInfo);
                    newestSmsId = id;
                }
            }
    }
    private void sendSmsNotify(SmsInfo smsInfo) {
        if(context==null){
            LogUtils.e(TAG+"  sendSmsNotify context==null");
            return;
        }
        LogUtils.d(TAG + "  sendSmsNotify：" + smsInfo.toString());
        String addressName = smsInfo.smsAddress;
        String smsBody =  smsInfo.smsBody;

        String phoneAddress=PhoneStateListenerUtils.getContactToPhoneNumber(context,addressName);
        if(!StringUtils.isEmpty(phoneAddress)){
            addressName=phoneAddress;
        }
        String packName=NotifyPakUtils.getSMSPackageName(context);
        //通知
        WatchSendUtils.sendNotify(context,packName,addressName,smsBody);
    }

    private SmsInfo querySmsInfo(){
        SmsInfo smsInfo=new SmsInfo();
        if(context!=null) {
            if (!PermissionUtils.checkPermission(context, Manifest.permission.READ_SMS)) {
                LogUtils.e(TAG + " querySmsInfo() READ_SMS permission DENIED!");
                return smsInfo;
            }
            Cursor c = null;
            try {
                c = contentResolver.query(URL_SMS_INBOX, new String[]{"_id", "address", "read", "body", "thread_id"}, "read" + "=?", new String[]{"0"}, "date desc");
                if (c != null) {
                    if (!c.moveToPosition(0)) {
                        LogUtils.e(TAG + " moveToPosition return fails, maybe table not created!");
                        c.close();
                        return smsInfo;
                    }
                    c.moveToFirst();
                    int idColumn = c.getColumnIndex("_id");
                    if (idColumn != -1) {
                        smsInfo.id = c.getString(idColumn);
                    }
                    int threadColumn = c.getColumnIndex("thread_id");
                    if (threadColumn != -1) {
                        smsInfo.thread_id = c.getString(threadColumn);
                    }

                    int columnIndexName = c.getColumnIndex("person");
                    if (columnIndexName != -1) {
                        smsInfo.person = c.getString(columnIndexName);
                    }
                    int columnIndexAddress = c.getColumnIndex("address");
                    if (columnIndexAddress != -1) {
                        smsInfo.smsAddress = c.getString(columnIndexAddress);
                    }
                    int columnIndexBody = c.getColumnIndex("body");
                    if (columnIndexBody != -1) {
                        smsInfo.smsBody = c.getString(columnIndexBody);
                    }
                    if(c != null) {
                        c.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if(c != null) {
                    c.close();
                }
            }
        }
        return smsInfo;
    }

    /*
     功能：	查询短信通知是否开启
     */
    private boolean isNotifySmsOpen() {
        List<AppNotificationBean> smsBeans=spUtils.getAppNotificationList().getList();
        for (AppNotificationBean bean:smsBeans){
            if(bean.getPageName().equals(NotifyPakUtils.PHONE_SMS_LIST[0])&&bean.isCheck()){
                return true;
            }
        }
        return false;
    }
}
