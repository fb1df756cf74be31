/*
 * Maps each notification source to a name and a numeric id. Each constant takes the first entry of
 * a NotifyPakUtils list as its name, and the ids run from 0 to 25 in declaration order. Other is
 * the exception, with the literal name "Other" and id 255.
 */
package com.rd.rdnordic.bean.type;

import com.rd.rdutils.Notify.NotifyPakUtils;

public enum NordicNotifyEnum {
    /**
     * The lists are read while the enum class initializes, so an empty list would throw at that
     * point and the whole enum would fail to load.
     */
    PHONE(NotifyPakUtils.PHONE_CALL_LIST[0], 0),
    SMS(NotifyPakUtils.PHONE_SMS_LIST[0], 1),
    QQ(NotifyPakUtils.QQ_LIST[0], 2),
    WeChat(NotifyPakUtils.WECHAT_LIST[0], 3),
    WhatsApp(NotifyPakUtils.WHATS_APP_LIST[0], 4),
    Messenger(NotifyPakUtils.MESSENGER_LIST[0], 5),
    Twitter(NotifyPakUtils.TWITTER_LIST[0], 6),
    LinkedIn(NotifyPakUtils.LINKEDIN_LIST[0], 7),
    Instagram(NotifyPakUtils.INSTAGRAM_LIST[0], 8),
    Facebook(NotifyPakUtils.FACEBOOK_LIST[0], 9),
    WeiBo(NotifyPakUtils.WB_LIST[0], 10),
    Skype(NotifyPakUtils.SKYPE_LIST[0], 11),
    Line(NotifyPakUtils.LINE_LIST[0], 12),
    Tim(NotifyPakUtils.TIM_LIST[0], 13),
    Snapchat(NotifyPakUtils.SNAPCHAT_LIST[0], 14),
    Viber(NotifyPakUtils.VIBER_LIST[0], 15),
    Talk(NotifyPakUtils.TALK_LIST[0], 16),
    Zalo(NotifyPakUtils.ZALO_LIST[0], 17),
    Telegram(NotifyPakUtils.TELEGRAM_LIST[0], 18),
    Discord(NotifyPakUtils.DISCORD_LIST[0], 19),
    Vkontakte(NotifyPakUtils.VKONTAKTE_LIST[0], 20),
    Douyin(NotifyPakUtils.DOUYIN_LIST[0], 21),
    Kuaishou(NotifyPakUtils.KUAISHOU_LIST[0], 22),
    Xiaohongshu(NotifyPakUtils.XIAOHONGSHU_LIST[0], 23),
    Meituan(NotifyPakUtils.MEITUAN_LIST[0], 24),
    DingDing(NotifyPakUtils.DINGDING_LIST[0], 25),
    Other("Other", 255);

    /**
     * These initial values are always replaced by the constructor arguments, because field
     * initializers run before the constructor body.
     */
    private String pageName = "";
    private int pageId = 0x00;

    NordicNotifyEnum(String name, int id) {
        this.pageName = name;
        this.pageId = id;
    }

    public int getPageId() {
        return pageId;
    }

    public String getPageName() {
        return pageName;
    }

    /**
     * Enum constants are single shared instances, so a change made through these setters is seen
     * by every user of that constant for the rest of the process.
     */
    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
