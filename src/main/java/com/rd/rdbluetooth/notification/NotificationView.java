/*
 * Wraps a custom notification layout as remote views with two text lines and a tap action that
 * opens an activity named by its class. Text set before the views exist is stored and applied when
 * getView first builds them; later changes update the same views.
 */
package com.rd.rdbluetooth.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.rd.rdbluetooth.R;

public class NotificationView {
    private RemoteViews mRemoteViews;
    private Context context;
    private String className;

    /**
     * The context is kept to build the tap intent when the views are first made.
     */
    public NotificationView(  Context context ,String className){
        this.context=context;
        this.className=className;
    }

    public RemoteViews getView(Context context ,String channelId){
        // Built once; later calls return the same instance and ignore their arguments.
        if (mRemoteViews==null){
            mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notificationlayout);
            mRemoteViews.setOnClickPendingIntent(R.id.lin,getContentIntent());
            //设置通知栏字体颜色
            try {
                // Any failure while detecting the theme is logged, and the layout's own text
                // colors stay.
                boolean darkNotificationTheme = NotificationTool.isDarkNotificationTheme(context, channelId);
                // Dark themes get text color -1; other themes get -16777216.
                mRemoteViews.setTextColor(R.id.tv1,darkNotificationTheme ? -1:-16777216);
                mRemoteViews.setTextColor(R.id.tv2,darkNotificationTheme? -1 :-16777216);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(text1)){
                setText1(text1);
            }
            if (!TextUtils.isEmpty(text2)){
                setText2(text2);
            }
        }
        return mRemoteViews;
    }
    private String text1="";
    private String text2="";
    public void setText1(String  text){
        if (mRemoteViews!=null){
            mRemoteViews.setTextViewText(R.id.tv1,text);
        }
        // Stored so that text set before getView runs is applied when the views are built.
        this.text1=text;
    }
    public void setText2(String  text){

        if (mRemoteViews!=null){
            mRemoteViews.setTextViewText(R.id.tv2,text);
        }
        this.text2=text;
    }

    private PendingIntent getContentIntent( ){
        Class<?> className_ = null;
        try {
            // If the class cannot be loaded, the error is logged and the click handler receives a
            // null intent.
            className_=Class.forName(className);
            Intent intent = new Intent(context, className_);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
