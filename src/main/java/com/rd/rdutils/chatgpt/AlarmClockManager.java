/*
 * Schedules exact one-shot broadcast alarms, each identified by its action string, and passes each
 * fired action to one listener. init must run first: it stores the context and listener, registers
 * the receiver with an empty filter and gets the AlarmManager. Each setClock adds its action to
 * the filter and re-registers the receiver, schedules the alarm, and records it. onDestroy then
 * unregisters the receiver and cancels the recorded alarms.
 */
package com.rd.rdutils.chatgpt;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

import com.rd.rdutils.DateUtils;
import com.rd.rdutils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单例闹钟管理器，可以多次设置，不同action的闹钟不会覆盖
 */
public class AlarmClockManager {

    private static final String TAG = "AlarmClockManager";
    //单例模式
    private static volatile AlarmClockManager instance;

    private Context context;
    private AlarmManager alarmManager;
    //闹钟完成时的回调
    private OnAlarmClockListener onAlarmClockListener;

    private IntentFilter intentFilter;

    //闹钟列表，记住所有设置的闹钟，方便删除
    private List<PendingIntent> pendingIntents = new ArrayList<>();
    //闹钟列表，记住所有设置的闹钟
    private List<String> actions = new ArrayList<>();


    /**
     * 接收闹钟信息并执行事件
     */
    private BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //有闹钟响了，把action回调出去，由调用方区分是哪个闹钟
            LogUtils.d(TAG + " onReceive action:" + intent.getAction());
            // The filter holds only actions added by setClock, so the action passed on identifies
            // which alarm fired.
            if (onAlarmClockListener != null) {
                onAlarmClockListener.onAlarmClock(intent.getAction());
            }
        }
    };

    private AlarmClockManager() {

    }

    public static AlarmClockManager getInstance() {
        if (instance == null) {
            synchronized (AlarmClockManager.class) {
                if (instance == null) {
                    instance = new AlarmClockManager();
                }
            }
        }
        return  instance;
    }

    public void init(Context context, OnAlarmClockListener onAlarmClockListener) {
        this.context = context;
        this.onAlarmClockListener = onAlarmClockListener;
        intentFilter = new IntentFilter();
        //通过注册，使符合条件都可以通过
        context.registerReceiver(alarmReceiver,intentFilter);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     *
     * @param date 日期
     * @param time  时间
     * @param action 唯一的action，用来区分每一个闹钟
     */
    public void setClock(String date, String time, String action) {
        // The system reads the filter at registration. After the action is added, the receiver
        // must be unregistered and registered again before the new action can match.
        context.unregisterReceiver(alarmReceiver);
        intentFilter.addAction(action);
        context.registerReceiver(alarmReceiver, intentFilter);
        // Milliseconds from now to the target wall-clock time; a target 5 minutes ahead gives
        // 300000. The value is added to elapsedRealtime because the alarm runs on the elapsed
        // clock.
        long add = DateUtils.YMDHM2Long(date + " " + time) - System.currentTimeMillis();
        //创建Intent、PendingIntent对象
        Intent intent = new Intent(action);
        // All alarms use request code 0, but different actions give distinct PendingIntents, so
        // they don't overwrite each other. Reusing an action returns the same PendingIntent, and
        // the new alarm replaces the old one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_IMMUTABLE| PendingIntent.FLAG_UPDATE_CURRENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && alarmManager != null) {
            // The action is already in the filter at this point, but the alarm is neither
            // scheduled nor recorded.
            if (!alarmManager.canScheduleExactAlarms()) {
                //没有精准闹钟权限，闹钟不生效
                return;
            }
        }
        //设置闹钟，后台省电需要触发闹钟需要使用setExact
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + add, pendingIntent);
        actions.add(action);
        pendingIntents.add(pendingIntent);
    }


    /**
     * 解注册广播接收者，不然容易内存泄漏
     */
    public void onDestroy() {
        context.unregisterReceiver(alarmReceiver);
        //取消闹钟
        for (PendingIntent pendingIntent : pendingIntents) {
            alarmManager.cancel(pendingIntent);
        }
    }



    public interface OnAlarmClockListener {
        void onAlarmClock(String action);
    }
}
