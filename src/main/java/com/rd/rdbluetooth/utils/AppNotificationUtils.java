/*
 * Builds the list of built-in notification apps that the device supports, restores each one's
 * saved check state, and persists this list and the list of extra apps. A 32-bit mask stored as
 * four bytes in BleSpUtils selects rows from a fixed table. Checked flags are copied over from the
 * saved list by package name, then the result is saved and an OtherEvent is posted. The extra-app
 * list is loaded and handed to AppInfoTool, which appends newly found apps to it and reports back
 * through onAppInfoListRe, forwarded to the caller's listener.
 */
package com.rd.rdbluetooth.utils;

import android.content.Context;

import com.rd.rdbluetooth.R;
import com.rd.rdbluetooth.bean.notification.AppNotificationBean;
import com.rd.rdbluetooth.bean.notification.AppNotificationListBean;
import com.rd.rdbluetooth.bean.notification.AppNotificationOtherBean;
import com.rd.rdbluetooth.bean.notification.AppNotificationOtherListBean;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdbluetooth.listener.OnAppNotificationListener;
import com.rd.rdutils.Notify.NotifyPakUtils;

import java.util.ArrayList;

public class AppNotificationUtils implements OnAppNotificationListener {
    private OnAppNotificationListener listener;
    private BleSpUtils bleSpUtils;
    private AppNotificationListBean appNotificationBeans;
    private AppNotificationOtherListBean appNotificationOtherBeans;

    private AppInfoTool appInfoTool;

    /**
     * Each row holds a string resource, an icon resource and the first package name of a
     * NotifyPakUtils list; a row's index is its bit number in the device mask, so rows must not be
     * reordered.
     */
    private Object[][] notifications = {
            {com.rd.rdlanguage.R.string.note_call, R.mipmap.notification_phone, NotifyPakUtils.PHONE_CALL_LIST[0]},
            {com.rd.rdlanguage.R.string.note_mms, R.mipmap.notification_mms, NotifyPakUtils.PHONE_SMS_LIST[0]},
            {com.rd.rdlanguage.R.string.note_qq, R.mipmap.notification_qq, NotifyPakUtils.QQ_LIST[0]},
            {com.rd.rdlanguage.R.string.note_wechat, R.mipmap.notification_wechat, NotifyPakUtils.WECHAT_LIST[0]},
            {com.rd.rdlanguage.R.string.note_whatsapp, R.mipmap.notification_whatsapp, NotifyPakUtils.WHATS_APP_LIST[0]},
            {com.rd.rdlanguage.R.string.note_messenger, R.mipmap.notification_messager, NotifyPakUtils.MESSENGER_LIST[0]},
            {com.rd.rdlanguage.R.string.note_twitter, R.mipmap.notification_twitter, NotifyPakUtils.TWITTER_LIST[0]},
            {com.rd.rdlanguage.R.string.note_linkedin, R.mipmap.notification_linkedin, NotifyPakUtils.LINKEDIN_LIST[0]},
            {com.rd.rdlanguage.R.string.note_instagram, R.mipmap.notification_instagram, NotifyPakUtils.INSTAGRAM_LIST[0]},
            {com.rd.rdlanguage.R.string.note_facebook, R.mipmap.notification_facebook, NotifyPakUtils.FACEBOOK_LIST[0]},
            {com.rd.rdlanguage.R.string.note_weibo, R.mipmap.notification_weibo, NotifyPakUtils.WB_LIST[0]},
            {com.rd.rdlanguage.R.string.note_skype, R.mipmap.notification_skype, NotifyPakUtils.SKYPE_LIST[0]},
            {com.rd.rdlanguage.R.string.note_line, R.mipmap.notification_line, NotifyPakUtils.LINE_LIST[0]},
            {com.rd.rdlanguage.R.string.note_tim, R.mipmap.notification_tim, NotifyPakUtils.TIM_LIST[0]},
            {com.rd.rdlanguage.R.string.note_snapchat, R.mipmap.notification_snapchat, NotifyPakUtils.SNAPCHAT_LIST[0]},
            {com.rd.rdlanguage.R.string.note_viber, R.mipmap.notification_viber, NotifyPakUtils.VIBER_LIST[0]},
            {com.rd.rdlanguage.R.string.note_talk, R.mipmap.notification_talk, NotifyPakUtils.TALK_LIST[0]},
            {com.rd.rdlanguage.R.string.note_zalo, R.mipmap.notification_zalo, NotifyPakUtils.ZALO_LIST[0]},
            {com.rd.rdlanguage.R.string.note_telegram, R.mipmap.notification_telegram, NotifyPakUtils.TELEGRAM_LIST[0]},
            {com.rd.rdlanguage.R.string.note_discord, R.mipmap.notification_discord, NotifyPakUtils.DISCORD_LIST[0]},
            {com.rd.rdlanguage.R.string.note_vkontakte, R.mipmap.notification_vkontakte, NotifyPakUtils.VKONTAKTE_LIST[0]},
            {com.rd.rdlanguage.R.string.note_douyin, R.mipmap.notification_douyin, NotifyPakUtils.DOUYIN_LIST[0]},
            {com.rd.rdlanguage.R.string.note_kuaishou, R.mipmap.notification_kuaishou, NotifyPakUtils.KUAISHOU_LIST[0]},
            {com.rd.rdlanguage.R.string.note_xiaohongshu, R.mipmap.notification_xiaohongshu, NotifyPakUtils.XIAOHONGSHU_LIST[0]},
            {com.rd.rdlanguage.R.string.note_meituan, R.mipmap.notification_meituan, NotifyPakUtils.MEITUAN_LIST[0]},
            {com.rd.rdlanguage.R.string.note_dingding, R.mipmap.notification_dingding, NotifyPakUtils.DINGDING_LIST[0]},
    };

    public AppNotificationUtils(Context context, OnAppNotificationListener listener) {
        this.listener = listener;
        bleSpUtils = BleSpUtils.getInstance();
        // Must run before AppInfoTool is created, since it loads appNotificationOtherBeans, the
        // list the scan appends to, and the scan starts inside that constructor.
        initNotifications();
        appInfoTool = new AppInfoTool(context, appNotificationOtherBeans, this);
    }

    private void initNotifications() {
        // The mask is read with in[3] holding bits 0-7, in[2] bits 8-15, in[1] bits 16-23 and
        // in[0] bits 24-31, so the array needs at least four bytes.
        byte[] in = BleSpUtils.getInstance().getNotificationAppBean().getNotificationApp();
        appNotificationBeans = new AppNotificationListBean();
        ArrayList<AppNotificationBean> beans = appNotificationBeans.getList();
        for (int i = 0; i < notifications.length; i++) {
            if (i < 8) {
                // For example, in[3] = 0x05 sets bits 0 and 2, so only the first and third table
                // rows are added from this byte.
                if ((in[3] & 1 << (i)) == (1 << i)) {
                    beans.add(new AppNotificationBean((int) notifications[i][0],
                            (int) notifications[i][1], (String) notifications[i][2]));
                }
            } else if (i < 16) {
                if ((in[2] & 1 << (i - 8)) == (1 << (i - 8))) {
                    beans.add(new AppNotificationBean((int) notifications[i][0],
                            (int) notifications[i][1], (String) notifications[i][2]));
                }
            } else if (i < 24) {
                if ((in[1] & 1 << (i - 16)) == (1 << (i - 16))) {
                    beans.add(new AppNotificationBean((int) notifications[i][0],
                            (int) notifications[i][1], (String) notifications[i][2]));
                }
            } else if (i < 32) {
                // With the table's 26 rows, only bits 0 and 1 of in[0], table indexes 24 and 25,
                // are tested here.
                if ((in[0] & 1 << (i - 24)) == (1 << (i - 24))) {
                    beans.add(new AppNotificationBean((int) notifications[i][0],
                            (int) notifications[i][1], (String) notifications[i][2]));
                }
            }

        }
        // Copies the checked flag from the saved entry with the same package name; rows with no
        // saved entry keep the bean's default, and if the saved list repeats a package the last
        // match wins.
        ArrayList<AppNotificationBean> appNotifications = bleSpUtils.getAppNotificationList().getList();
        for (int i = 0; i < beans.size(); i++) {
            AppNotificationBean bean = beans.get(i);
            for (int j = 0; j < appNotifications.size(); j++) {
                AppNotificationBean beanS = appNotifications.get(j);
                if (beanS.getPageName().equals(bean.getPageName())) {
                    bean.setCheck(beanS.isCheck());
                }
            }
        }
        // Saving at once stores the list as rebuilt from the current mask, so saved entries whose
        // bit is no longer set are dropped.
        saveList(appNotificationBeans.getList());
        appNotificationOtherBeans = bleSpUtils.getOtherNotificationList();
    }

    public AppNotificationListBean getBean() {
        return appNotificationBeans;
    }

    public AppNotificationOtherListBean getOtherBean() {
        return appNotificationOtherBeans;
    }

    /**
     * Replaces the in-memory list, persists it and posts OtherEvent 1041; saveOtherList does the
     * same for the extra-app list.
     */
    public void saveList(ArrayList<AppNotificationBean> list) {
        appNotificationBeans.setList(list);
        bleSpUtils.setAppNotificationList(appNotificationBeans);
        EventUtils.post(new OtherEvent(1041));
    }

    public void saveOtherList(ArrayList<AppNotificationOtherBean> list) {
        appNotificationOtherBeans.setList(list);
        bleSpUtils.setOtherNotificationList(appNotificationOtherBeans);
        EventUtils.post(new OtherEvent(1041));
    }

    public AppInfoTool getAppInfoTool() {
        return appInfoTool;
    }

    @Override
    public void onAppInfoListRe() {
        if (listener != null) listener.onAppInfoListRe();
    }
}
