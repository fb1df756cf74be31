/*
 * Keeps one process-wide helper that posts and refreshes the foreground notification of a Service.
 * It saves the title, body text and the activity class to open in SharedPreferences, so the last
 * values are reloaded in a new process. Callers set the icon, title and class, then call
 * setNotification with the body text, which saves the text and builds or updates the notification.
 * On API 26 and later it uses a notification channel and a standard builder; older versions put
 * the text into a NotificationView of custom remote views. The channel, builder and view are
 * created once and reused, so later calls change only the title and text.
 */
package com.rd.rdbluetooth.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

/**
 * description：前台服务声明
 */
public class ForegroundNotificationUtils {
    /**
     * Channel id used both when creating and when deleting the channel; the channel's visible name
     * comes from the title instead.
     */
    private final String CHANNEL_ID = "RDNotification";
    /**
     * Notification id passed to startForeground, and to cancel on older versions.
     */
    private final int CHANNEL_POSITION=1;
    /**
     * Built on the first post and reused afterwards, so its tap intent and icons keep the values
     * they had then.
     */
    private Notification.Builder builder;
    private NotificationChannel Channel;
    private String NotifyTitle = "";
    private String NotifyContent ="";
    private String className="";
    /**
     * Only the Context passed to the first getInstance call is used; later calls return the same
     * object and ignore their argument.
     */
    private static ForegroundNotificationUtils instance;
    //--需要获取上下文获取
    private static final String SETTING_INFOS="RDNotificationSharedPreferences";
    protected SharedPreferences settings;
    protected String SpTitleName="SpTitleName";
    protected String SpContentName="SpContentName";
    protected String SpClassName="SpClassName";//点击跳入的activity C。class文件名称
    /**
     * commit writes synchronously and returns whether the write succeeded; the public setters
     * ignore that result.
     */
    private boolean setSpClassName(String i){return settings.edit().putString(SpClassName,i).commit();}
    private String getSpClassName(){return settings.getString(SpClassName, "");}

    private boolean setTitle(String title){return settings.edit().putString(SpTitleName,title).commit();}
    /**
     * Falls back to "watch" when no title has been saved yet.
     */
    private String getTitle(){return settings.getString(SpTitleName, "watch");}

    private boolean setContent(String content){return settings.edit().putString(SpContentName,content).commit();}
    private String getContent(){return settings.getString(SpContentName, "");}
    public static synchronized ForegroundNotificationUtils  getInstance(Context  mContext) {
        if (instance == null) {
            instance = new ForegroundNotificationUtils(mContext);
        }
        return instance;
    }
    /**
     * Loads the saved title, content and class name so the first post after a restart shows the
     * last known values.
     */
    private ForegroundNotificationUtils( Context  mContext ){
        settings=mContext.getSharedPreferences(SETTING_INFOS, 0);
        NotifyTitle=getTitle();
        NotifyContent=getContent();
        className=getSpClassName();
    }
    private NotificationView view;
    /**
     * Used as both small and large icon; it stays 0 until set and must be set before the first
     * post, because the builder keeps the value it had then.
     */
    private int ResId=0;
    public void setResId(int resId){
        this.ResId=resId;
    }
    public void setClassName(String className){
        // Empty or null values are ignored, so the previously saved value stays in effect.
        if (!TextUtils.isEmpty(className)){
            this.className=className;
            setSpClassName(className);
        }
    }
    public void setNotifyTitle(String title){
        if (!TextUtils.isEmpty(title)){
            this.NotifyTitle=title;
            setTitle(title);
        }
    }
    public void setNotifyContent(String content){
        // An empty string leaves the previous content in place, so posting "" shows the last saved
        // text again.
        if (!TextUtils.isEmpty(content)){
            this.NotifyContent=content;
            setContent(content);
        }
    }

    /**
     * startForeground ties the notification to this Service, so it must be the running service
     * that owns it.
     */
    public void setNotification(Service mContext,String content){
        setNotifyContent(content);
        this.text=content;
        startForegroundNotification(mContext);
    }
    private String text="";
    private void startForegroundNotification(Service mContext) {
        if (Build.VERSION.SDK_INT >= 26){
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Created once with the title current at that moment as its user-visible name; later
            // title changes do not rename the channel.
            if (Channel==null){
                Channel = new NotificationChannel(CHANNEL_ID, NotifyTitle, NotificationManager.IMPORTANCE_LOW);
                Channel.enableLights(true);
                Channel.setLightColor(Color.GREEN);
                Channel.setShowBadge(false);
                Channel.setDescription("");
                Channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                Channel.enableVibration(false);
                Channel.setSound(null,null);
            }
            manager.createNotificationChannel(Channel);
            // Tap intent, icons and the when time are set only on this first build.
            if(builder==null){
                builder = new Notification.Builder(mContext, CHANNEL_ID)
                        .setContentIntent(getContentIntent(mContext))
                        .setContentTitle(NotifyTitle)
                        .setContentText(NotifyContent)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(ResId)
                        .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), ResId));
            }else{
                // Later posts change only the title and text of the existing builder.
                builder.setContentTitle(NotifyTitle).setContentText(NotifyContent);
            }
        } else {
            // The view is created once and keeps the class name it received then.
            if(view==null){
                view = new NotificationView(mContext,className);
            }
            if(builder==null){
                builder =new Notification.Builder(mContext)
                        .setContentIntent(getContentIntent(mContext))
                        .setContent(view.getView(mContext,"RDNotification"))
                        .setSmallIcon(ResId);
            }
            // Writes the title and text into the remote views before the notification is built
            // from them.
            view.setText1(NotifyTitle);
            view.setText2(NotifyContent);
        }
        mContext.startForeground(CHANNEL_POSITION, builder.build());
    }


    private PendingIntent getContentIntent(Service context){
        Class<?> className_ = null;
        try {
            // Loads the activity class by its fully qualified name; on any failure the exception
            // is logged and null is returned, so the notification has no tap action.
            className_ = Class.forName(className);
            Intent intent = new Intent(context, className_);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return PendingIntent.getActivity(context, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public void deleteForegroundNotification(Service mContext){
        if (Build.VERSION.SDK_INT >= 26) {

            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Deleting the channel removes its notifications, but the channel and builder fields
            // are kept, so the next post registers the same channel object again.
            if (manager.getNotificationChannel(CHANNEL_ID)!=null){
                manager.deleteNotificationChannel(CHANNEL_ID);
            }
        }else{
            NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
         // Versions below 26 have no channels, so the notification is cancelled by its id instead.
         manager.cancel(CHANNEL_POSITION);
        }
    }
}
