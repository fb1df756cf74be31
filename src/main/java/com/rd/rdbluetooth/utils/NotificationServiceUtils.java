/*
 * Forwards posted status-bar notifications to the watch, but only from packages the user enabled
 * in two stored lists. It reads each notification's title and body and drops in-progress download
 * updates, WhatsApp or Skype inbox-style summaries and repeats, then passes the raw package, title
 * and text to WatchSendUtils.sendNotify. Repeats are caught in two stages: filterInvalidNotify
 * checks post time plus title+text against short histories, then filterNordicNotify compares
 * against one record per package kept in nordicFilterBeans. The enabled set pks changes only when
 * initPackage runs, and onDestroy clears the per-package records and the SMS id but not the
 * exact-repeat histories.
 */
package com.rd.rdbluetooth.utils;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rd.rdbluetooth.bean.NotFilterBean;
import com.rd.rdbluetooth.bean.notification.AppNotificationBean;
import com.rd.rdbluetooth.bean.notification.AppNotificationListBean;
import com.rd.rdbluetooth.bean.notification.AppNotificationOtherBean;
import com.rd.rdbluetooth.bean.notification.AppNotificationOtherListBean;
import com.rd.rdbluetooth.main.WatchSendUtils;
import com.rd.rdnordic.ruwatchdial.RuWatchPushUtils;
import com.rd.rdutils.EmojiUtil;
import com.rd.rdutils.FixSizeLinkedList;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.Notify.NotifyPakUtils;
import com.rd.rdutils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class NotificationServiceUtils {
    private static final String TAG = "NotServiceUtils";
    /**
     * Package names whose notifications may be forwarded, matched against the unified name from
     * NotifyPakUtils.checkPkUnite.
     */
    private ArrayList<String> pks = new ArrayList<>();
    private Context context;
    private BleSpUtils spUtils;
    /**
     * Last forwarded notification per package with its timestamp, which filterNordicNotify
     * compares against and addNordicFilterBean replaces.
     */
    private List<NotFilterBean> nordicFilterBeans = new ArrayList<>();
    /**
     * Post times of recent notifications, which filterInvalidNotify checks together with contents.
     */
    private FixSizeLinkedList<String> postTimes = new FixSizeLinkedList<>(10);

    /**
     * Window in milliseconds, compared with System.currentTimeMillis differences in
     * filterNordicNotify.
     */
    private final long NO_FILTER_TIME = 600L;

    public NotificationServiceUtils(Context context) {
        this.context = context;
        spUtils = BleSpUtils.getInstance();
        initPackage();
    }

    /**
     * Rebuilds pks from the checked entries of both stored lists, so a settings change has no
     * effect until this is called again.
     */
    public void initPackage() {
        pks.clear();
        for (AppNotificationBean app : getApp().getList()) {
            if (app.isCheck()) {
                pks.add(app.getPageName());
            }
        }
        for (AppNotificationOtherBean other : getOther().getList()) {
            if (other.isCheck()) {
                pks.add(other.getPageName());
            }
        }
    }

    public void onNotificationPosted(StatusBarNotification sbn) {
        // While a dial push is in progress, every notification is ignored.
        if (sbn == null || RuWatchPushUtils.getInstance().isPushDialIng()) {
            return;
        }
        String oldPk = sbn.getPackageName();
        if (!StringUtils.isEmpty(oldPk)) {
            String tem = "";

            // pk is the unified name used for all later checks, while oldPk, the raw package, is
            // what gets sent to the watch.
            String pk = NotifyPakUtils.checkPkUnite(context, sbn.getPackageName());
            if (pk.equals("")) {
                // 通知不在提醒白名单中
                return;
            }

            if (pk.equals(NotifyPakUtils.PHONE_CALL_LIST[0])) {
                // 跳过通话记录
                return;
            }
            if (pk.equals(NotifyPakUtils.PHONE_SMS_LIST[0])) {
                // 跳过短信
                return;
            }

            if (pks.contains(pk)) {
                // Exact repeats (same post time and same title+text) are dropped before any
                // parsing.
                if (filterInvalidNotify(sbn)) {
                    return;
                }
                // Ticker text is only used when EXTRA_TEXT yields nothing, as chosen below.
                String tickerText = sbn.getNotification().tickerText == null ? "" : String.valueOf(sbn.getNotification().tickerText);
                String anotherText = "";
                int id = 0;
                try {
                    Bundle extras = sbn.getNotification().extras;
                    //标题
                    String notificationTitle = extras.getString(Notification.EXTRA_TITLE);

                    //内容
                    CharSequence notificationCharSequence = extras.getCharSequence(Notification.EXTRA_TEXT);
                    if (notificationCharSequence != null) {
                        if (notificationCharSequence instanceof SpannableString) {
                            // Copies a styled text into a plain String so span data is not carried
                            // into logs or the watch payload.
                            anotherText = ((SpannableString) notificationCharSequence).subSequence(0, ((SpannableString) notificationCharSequence).length()).toString();
                        } else {
                            anotherText = notificationCharSequence.toString();
                        }
                    }
                    id = sbn.getId();
                    LogUtils.d(TAG + "  notificationTitle=" + notificationTitle);
                    LogUtils.d(TAG + "  notificationText=" + anotherText);
                    LogUtils.d(TAG + "  getId=" + id);
                    //过滤下载进度
                    int progress = extras.getInt(Notification.EXTRA_PROGRESS, 0);
                    int maxProgress = extras.getInt(Notification.EXTRA_PROGRESS_MAX, 0);
                    // Example: progress 40 of max 100 is dropped, while progress 0 or 100 (start
                    // or finish) passes, as do notifications with no progress (max 0).
                    if (maxProgress != 0 && progress != 0 && progress != maxProgress) {
                        //通知的下载中的进度不传递
                        return;
                    }
                    // 过滤 WhatsApp 和 Skype 的 InboxStyle 通知
                    String template = extras.getString(Notification.EXTRA_TEMPLATE, "");
                    LogUtils.v(TAG + "  template=" + template);
                    // Drops the notification only when both hold: the inbox-style template and a
                    // WhatsApp or Skype package.
                    if (template.equals(Notification.InboxStyle.class.getName()) &&
                            (isWhatsApp(pk) || isSkypePackage(pk))) {
                        //特殊的通知不传递
                        LogUtils.e(TAG + "  \u7279\u6b8a\u7684\u901a\u77e5\u8fc7\u6ee4 template:" + template);
                        return;
                    }
                    // The title is only taken once all filters pass; if an exception occurs, tem
                    // stays empty and anotherText is reset, so the ticker text is used instead.
                    tem = notificationTitle;
                } catch (Exception e) {
                    e.printStackTrace();
                    anotherText = "";
                }
                if (!StringUtils.isEmpty(tem)) {
                    tem = EmojiUtil.getInstance(context).filterEmoji(tem);
                }
                String text = "";
                if (!StringUtils.isEmpty(anotherText)) {
                    text = anotherText;
                } else {
                    text = tickerText;
                }
                String other = EmojiUtil.getInstance(context).filterEmoji(text);
                LogUtils.d(TAG + "  text=" + other);
                LogUtils.d(TAG + "  title=" + tem);
                // A notification with a title but no text left after emoji filtering is not sent.
                if (StringUtils.isEmpty(other)) {
                    LogUtils.e(TAG + "  text isEmpty!");
                    return;
                }
                NotFilterBean filterBean = new NotFilterBean();
                filterBean.setPak(pk);
                filterBean.setTitle(tem);
                filterBean.setText(other);
                filterBean.setNotId(id);
                // If the repeat check throws, the notification is treated as new and sent.
                boolean isFilterNordicNotify = false;
                try {
                    isFilterNordicNotify = filterNordicNotify(filterBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isFilterNordicNotify) {
                    //重复通知的过滤掉
                    LogUtils.e(TAG + "  \u91cd\u590d\u7684\u901a\u77e5\uff1a" + new Gson().toJson(filterBean));
                    return;
                }
                LogUtils.i(TAG + "  \u53d1\u9001\u7684\u901a\u77e5\uff1a" + new Gson().toJson(filterBean));
                // Sends oldPk, the raw package, not the unified pk.
                WatchSendUtils.sendNotify(context, oldPk, tem, other);
            }

        }
    }


    private AppNotificationListBean getApp() {
        return spUtils.getAppNotificationList();
    }

    private AppNotificationOtherListBean getOther() {
        return spUtils.getOtherNotificationList();
    }


    /**
     * 是否是skype
     */
    private boolean isSkypePackage(String pk) {
        boolean is = false;
        // Linear scan; the first exact match ends the loop.
        for (String skype : NotifyPakUtils.SKYPE_LIST) {
            if (pk.equals(skype)) {
                is = true;
                break;
            }
        }
        return is;
    }

    /**
     * 是否是whatsapp
     */
    private boolean isWhatsApp(String pk) {
        boolean is = false;
        for (String whatsApp : NotifyPakUtils.WHATS_APP_LIST) {
            if (pk.equals(whatsApp)) {
                is = true;
                break;
            }
        }
        return is;
    }

    /**
     * 判断一段字符串是否包含3个连续的数字
     */
    private boolean isContainPhoneNumber(String content) {
        if (StringUtils.isEmpty(content)) {
            return false;
        }
        String s = replaceAll(content);
        if (StringUtils.isEmpty(s)) {
            return false;
        }
        if (s.length() < 3) {
            return false;
        }
        // Each tested piece is one character, so this pattern matches only a single digit.
        Pattern pattern = Pattern.compile("[0-9]*");
        // 初始化连续数字长度为 0
        int intLen = 0;
        for (int i = 0; i < content.length(); i++) {
            String s1 = content.substring(i, i + 1);
            if (pattern.matcher(s1).matches()) {
                // 判定为数字则连续数字 +1
                intLen += 1;
            } else {
                // 判定为不是是数字则清零
                intLen = 0;
            }
            if (intLen >= 3) {
                // 已有3个连续数字
                return true;
            }
        }
        return false;
    }

    /**
     * 去掉所有空格
     */
    private String replaceAll(String content) {
        return content.replaceAll(" ", "");
    }

    private FixSizeLinkedList<String> contents = new FixSizeLinkedList<>(10);
    private FixSizeLinkedList<String> titles = new FixSizeLinkedList<>(5);

    //过滤发送时间和内容相同的重复通知
    private synchronized boolean filterInvalidNotify(StatusBarNotification sbn) {
        Bundle extras = sbn.getNotification().extras;
        //标题
        String notificationTitle = extras.getString(Notification.EXTRA_TITLE);
        long time = sbn.getPostTime();
        //内容
        String notificationText = extras.getString(Notification.EXTRA_TEXT);
        if (TextUtils.isEmpty(notificationText) && extras.containsKey(Notification.EXTRA_TEXT)) {
            if (extras.getCharSequence(Notification.EXTRA_TEXT) != null) {
                notificationText = extras.getCharSequence(Notification.EXTRA_TEXT).toString();
            }
        }
        StringBuffer sb = new StringBuffer();
        // A null title or text is appended as the string "null", which still forms a stable key.
        sb.append(notificationTitle);
        sb.append(notificationText);

        if (postTimes.contains(String.valueOf(time)) && contents.contains(sb.toString())) {
            return true;
        }
        // Only notifications that were not filtered are recorded.
        postTimes.add(String.valueOf(time));
        contents.add(sb.toString());
        LogUtils.d("filterInvalidNotify time: " + time + " content: " + notificationText);
        return false;
    }

    /**
     * -1 means no SMS notification id has been recorded since construction or onDestroy.
     */
    private int SMS_NOT_ID = -1;

    /**
     * @return 返回true说明过滤掉该信息
     */
    private synchronized boolean filterNordicNotify(NotFilterBean notFilterBean) {
        boolean isFilter = false;
        if (!nordicFilterBeans.isEmpty()) {
            int size = nordicFilterBeans.size();
            //超过100条时移除前面的记录
            if (size > 100) {
                for (int i = 0; i < size; i++) {
                    if (i < size - 100 - 1) {
                        nordicFilterBeans.remove(i);
                    } else {
                        break;
                    }
                }
            }
            for (NotFilterBean bean : nordicFilterBeans) {
                if (bean.getPak().equals(notFilterBean.getPak())) {
                    long invTime = System.currentTimeMillis() - bean.getFilterTime();
                    LogUtils.e(TAG + "  invTime:" + invTime);
                    // SMS rule: id 0 is always filtered, the first non-negative id is stored,
                    // later notifications with that id pass, and any other id is filtered.
                    if (notFilterBean.getPak().equals(NotifyPakUtils.PHONE_SMS_LIST[0])) {
                        if (notFilterBean.getNotId() == 0) {
                            isFilter = true;
                            bean.setFilterTime(System.currentTimeMillis());
                        } else if (SMS_NOT_ID == -1) {
                            if (notFilterBean.getNotId() >= 0) {
                                //从服务起来首次接收到短信，记录ID
                                SMS_NOT_ID = notFilterBean.getNotId();
                            } else {
                                isFilter = true;
                            }
                        } else if (SMS_NOT_ID == notFilterBean.getNotId()) {
                            //与记录的ID相同
                            isFilter = false;
                        } else {
                            //与记录的ID不同
                            isFilter = true;
                            bean.setFilterTime(System.currentTimeMillis());
                        }
                        LogUtils.e(TAG + "  SMS_NOT_ID:" + SMS_NOT_ID + "  bean.getNotId():" + notFilterBean.getNotId());
                        break;
                    }
                    // Example: record time 1000 ms, same title and text at 1400 ms gives invTime
                    // 400 ≤ 600, so it is filtered and the time is refreshed to 1400; at 2200 ms
                    // invTime is 800, so it passes and replaces the record. Each refresh keeps
                    // extending the window for a steady stream.
                    if (TextUtils.equals(bean.getTitle(), notFilterBean.getTitle())
                            && bean.getText().equals(notFilterBean.getText())
                            && invTime <= NO_FILTER_TIME
                    ) {
                        //说明是同一个通知一直发送
                        isFilter = true;
                        bean.setFilterTime(System.currentTimeMillis());
                    }
                    // Only the first record for the package is considered.
                    break;
                }
            }
        } else {
            // With no records there is nothing to compare, so everything passes except an SMS with
            // a negative id.
            if (notFilterBean.getPak().equals(NotifyPakUtils.PHONE_SMS_LIST[0])) {
                if (notFilterBean.getNotId() < 0) {
                    return true;
                }
                //从服务起来首次接收到短信，记录ID
                SMS_NOT_ID = notFilterBean.getNotId();
            }
        }
        if (!isFilter) {
            addNordicFilterBean(notFilterBean);
        }
        return isFilter;
    }

    /**
     * Stamps the current time and overwrites an existing record for the same package, so records
     * added here stay one per package.
     */
    private void addNordicFilterBean(NotFilterBean filterBean) {
        filterBean.setFilterTime(System.currentTimeMillis());
        if (!nordicFilterBeans.isEmpty()) {
            boolean isAdd = false;
            for (int i = 0; i < nordicFilterBeans.size(); i++) {
                NotFilterBean bean = nordicFilterBeans.get(i);
                if (bean.getPak().equals(filterBean.getPak())) {
                    filterBean.setFilterTime(System.currentTimeMillis());
                    nordicFilterBeans.set(i, filterBean);
                    isAdd = true;
                    break;
                }
            }
            if (!isAdd) {
                nordicFilterBeans.add(filterBean);
            }
        } else {
            nordicFilterBeans.add(filterBean);
        }
    }

    /**
     * pks, postTimes and contents are kept, so exact repeats of earlier notifications are still
     * dropped after this.
     */
    public void onDestroy() {
        SMS_NOT_ID = -1;
        nordicFilterBeans.clear();
    }
}
