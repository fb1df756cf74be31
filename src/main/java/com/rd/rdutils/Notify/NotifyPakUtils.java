/*
 * Maps notification source package names onto one representative package per app group, so that
 * several variants or system components of the same kind of app are treated as one. The call and
 * SMS groups combine fixed package fragments with the device's default dialer and SMS handler.
 * Those defaults are looked up through PackageManager on every call, while the other groups are
 * fixed arrays. checkPkUnite tests the groups in a fixed order by substring match, and
 * getAllPakList gathers every candidate into one list. Each default lookup rejects any package
 * that is already listed among the other app groups.
 */
package com.rd.rdutils.Notify;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.rd.rdutils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class NotifyPakUtils {
    /**
     * Each array is a group of package names or name fragments. Index 0 is the value checkPkUnite
     * returns for the whole group, so reordering an array changes the canonical name.
     */
    public static final String[] PHONE_CALL_LIST = {"com.android.phone", "com.android.server.telecom", "com.android.contacts", "android.incallui", "android.dialer"};
    public static final String[] PHONE_SMS_LIST = {"com.android.mms", "cn.nubia.mms", "android.messaging", "apps.messaging"};
    public static final String[] QQ_LIST = {"com.tencent.mobileqq", "com.tencent.mobileqqi", "com.tencent.qqlite"};
    public static final String[] WECHAT_LIST = {"com.tencent.mm"};
    public static final String[] WHATS_APP_LIST = {"com.whatsapp"};
    public static final String[] MESSENGER_LIST = {"com.facebook.orca", "com.google.android.apps.messaging"};
    public static final String[] TWITTER_LIST = {"com.twitter.android"};
    public static final String[] LINKEDIN_LIST = {"com.linkedin.android"};
    public static final String[] INSTAGRAM_LIST = {"com.instagram.android"};
    public static final String[] FACEBOOK_LIST = {"com.facebook.katana"};
    public static final String[] WB_LIST = {"com.sina.weibo", "com.weico.international"};
    public static final String[] SKYPE_LIST = {"com.skype.raider", "com.skype.rover"};
    public static final String[] LINE_LIST = {"jp.naver.line.android"};
    public static final String[] TIM_LIST = {"com.tencent.tim"};
    public static final String[] SNAPCHAT_LIST = {"com.snapchat.android"};
    public static final String[] VIBER_LIST = {"com.viber.voip"};
    public static final String[] TALK_LIST = {"com.kakao.talk"};
    public static final String[] ZALO_LIST = {"com.zing.zalo"};
    public static final String[] TELEGRAM_LIST = {"org.telegram.messenger","org.telegram.messenger.web"};
    public static final String[] DISCORD_LIST = {"com.discord"};
    public static final String[] VKONTAKTE_LIST = {"com.vkontakte.android","com.arpaplus.kontakt"};
    public static final String[] DOUYIN_LIST = {"com.ss.android.ugc.aweme","com.ss.android.ugc.aweme.lite"};
    public static final String[] KUAISHOU_LIST = {"com.smile.gifmaker","com.kuaishou.nebula"};
    public static final String[] MEITUAN_LIST = {"com.sankuai.meituan"};
    public static final String[] XIAOHONGSHU_LIST = {"com.xingin.xhs"};
    public static final String[] DINGDING_LIST = {"com.alibaba.android.rimet"};
    public static final String[] VOIP_LIST = {"com.android.voip"};
    /**
     * Returns the first element of the first group that has an entry contained in packageName,
     * testing groups in the numbered order below; it returns packageName itself when none match,
     * and an empty string for empty input. Because matching is by substring, order decides
     * overlaps: the second entry of MESSENGER_LIST contains "apps.messaging" from PHONE_SMS_LIST,
     * so it resolves to PHONE_SMS_LIST[0] before the messenger group is reached. Arrays such as
     * LINE_LIST or TIM_LIST are not tested here, so they come back unchanged unless an earlier
     * group matches.
     */
    public static String checkPkUnite(Context context,String packageName){
        if (StringUtils.isEmpty(packageName)){
            return "";
        }
        //1.拨号判断
        for (String str : getCallPackageList(context)){
            if (packageName.contains(str)){
                return PHONE_CALL_LIST[0];
            }
        }
        //2.短信判断
        for (String str : getSMSPackageList(context)){
            if (packageName.contains(str)){
                return PHONE_SMS_LIST[0];
            }
        }
        //3.QQ判断
        for (String str : QQ_LIST){
            if (packageName.contains(str)){
                return QQ_LIST[0];
            }
        }
        //4.微信判断
        for (String str : WECHAT_LIST){
            if (packageName.contains(str)){
                return WECHAT_LIST[0];
            }
        }
        //5.WhatsApp
        for (String str : WHATS_APP_LIST){
            if (packageName.contains(str)){
                return WHATS_APP_LIST[0];
            }
        }
        //6.Facebook Messenger
        for (String str : MESSENGER_LIST){
            if (packageName.contains(str)){
                return MESSENGER_LIST[0];
            }
        }
        //7.Twitter
        for (String str : TWITTER_LIST){
            if (packageName.contains(str)){
                return TWITTER_LIST[0];
            }
        }
        //8.Linkedin
        for (String str : LINKEDIN_LIST){
            if (packageName.contains(str)){
                return LINKEDIN_LIST[0];
            }
        }
        //9.Instagram
        for (String str : INSTAGRAM_LIST){
            if (packageName.contains(str)){
                return INSTAGRAM_LIST[0];
            }
        }
        //10.Facebook
        for (String str : FACEBOOK_LIST){
            if (packageName.contains(str)){
                return FACEBOOK_LIST[0];
            }
        }
        //11.微博
        for (String str : WB_LIST){
            if (packageName.contains(str)){
                return WB_LIST[0];
            }
        }
        //12.skype
        for (String str : SKYPE_LIST){
            if (packageName.contains(str)){
                return SKYPE_LIST[0];
            }
        }
        //13.telegram
        for (String str : TELEGRAM_LIST){
            if (packageName.contains(str)){
                return TELEGRAM_LIST[0];
            }
        }
        //14.vk
        for (String str : VKONTAKTE_LIST){
            if (packageName.contains(str)){
                return VKONTAKTE_LIST[0];
            }
        }
        //15.VOIP
        for (String str : VOIP_LIST){
            if (packageName.contains(str)){
                return VOIP_LIST[0];
            }
        }
        return packageName;
    }
    public static ArrayList<String> getAllPakList(Context context){
        // Concatenates, in order, the call list, the SMS list and the other-app groups into a new
        // list. The call and SMS parts include any resolved default handlers, so the result
        // depends on the device. Arrays from TELEGRAM_LIST onward are not part of it.
        ArrayList<String> mList = new ArrayList<>();
        mList.addAll(Arrays.asList(getCallPackageList(context)));
        mList.addAll(Arrays.asList(getSMSPackageList(context)));
        mList.addAll(getAllOtherPakList());
        return mList;
    }

    //获取拨号默认的包名,不一定能正确显示各种拨号
    public static String getCallPackageName(Context context) {
        // Resolves the activity that handles ACTION_DIAL and returns its package. When nothing
        // resolves, or the package is exactly one of the other app groups, it falls back to the
        // calling app's own package name, which getCallPackageList treats as meaning no usable
        // default.
        Intent localIntent = new Intent(Intent.ACTION_DIAL);
        ResolveInfo localResolveInfo = context.getPackageManager().resolveActivity(localIntent, 0);
        String defPkgName;
        if (localResolveInfo != null) {
            defPkgName = localResolveInfo.activityInfo.packageName;
        } else {
            defPkgName = "";
        }
        if (!StringUtils.isEmpty(defPkgName) && !isExistAllOtherPakList(defPkgName)){
            return defPkgName;
        }else {
            return context.getPackageName();
        }
    }
    //获取短信默认的包名,不一定能正确显示各种短信
    public static String getSMSPackageName(Context context){
        // The empty smsto: URI asks which app would handle sending an SMS, and MATCH_DEFAULT_ONLY
        // limits resolution to activities in the default category. The same fallback to the
        // caller's own package applies as in the dial lookup.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String defPkgName;
        if(resolveInfo != null){
            defPkgName = resolveInfo.activityInfo.packageName;
        }else {
            defPkgName = "";
        }
        if (!StringUtils.isEmpty(defPkgName) && !isExistAllOtherPakList(defPkgName)){
            return defPkgName;
        }else {
            return context.getPackageName();
        }
    }


    /**
     * Returns the PHONE_CALL_LIST array itself when the lookup gave the fallback own package.
     * Otherwise it returns a copy one element longer with the default dialer appended, so five
     * fixed entries plus a resolved dialer give six.
     */
    private static String[] getCallPackageList(Context context){
        String defCallPackageName = getCallPackageName(context);
        if (StringUtils.isEmpty(defCallPackageName) || defCallPackageName.equals(context.getPackageName())){
            return PHONE_CALL_LIST;
        }
        String[] mList = new String[PHONE_CALL_LIST.length + 1];
        for (int index = 0;index < PHONE_CALL_LIST.length;index++){
            mList[index] = PHONE_CALL_LIST[index];
        }
        mList[PHONE_CALL_LIST.length] = defCallPackageName;
        return mList;
    }
    /**
     * Uses the same scheme as the call list: four fixed SMS entries, plus the default SMS handler
     * as a fifth when it is not the fallback.
     */
    private static String[] getSMSPackageList(Context context){
        String defSmsPackageName = getSMSPackageName(context);
        if (StringUtils.isEmpty(defSmsPackageName) || defSmsPackageName.equals(context.getPackageName())){
            return PHONE_SMS_LIST;
        }
        String[] mList = new String[PHONE_SMS_LIST.length + 1];
        for (int index = 0;index < PHONE_SMS_LIST.length;index++){
            mList[index] = PHONE_SMS_LIST[index];
        }
        mList[PHONE_SMS_LIST.length] = defSmsPackageName;
        return mList;
    }
    /**
     * Uses exact, case-sensitive comparison against the other-app groups, unlike the substring
     * matching in checkPkUnite. The list is rebuilt for each check.
     */
    private static boolean isExistAllOtherPakList(String packagename){
        if (StringUtils.isEmpty(packagename)){
            return false;
        }
        ArrayList<String> mList = getAllOtherPakList();
        if (mList.isEmpty()){
            return false;
        }
        for (String str : mList){
            if (packagename.equals(str)){
                return true;
            }
        }
        return false;
    }
    /**
     * Builds a fresh list from the sixteen arrays declared from QQ_LIST through ZALO_LIST. Because
     * a new ArrayList is created each time, callers can modify it without touching the constant
     * arrays.
     */
    private static ArrayList<String> getAllOtherPakList(){
        ArrayList<String> mList = new ArrayList<>();
        mList.addAll(Arrays.asList(QQ_LIST));
        mList.addAll(Arrays.asList(WECHAT_LIST));
        mList.addAll(Arrays.asList(WHATS_APP_LIST));
        mList.addAll(Arrays.asList(MESSENGER_LIST));
        mList.addAll(Arrays.asList(TWITTER_LIST));
        mList.addAll(Arrays.asList(LINKEDIN_LIST));
        mList.addAll(Arrays.asList(INSTAGRAM_LIST));
        mList.addAll(Arrays.asList(FACEBOOK_LIST));
        mList.addAll(Arrays.asList(WB_LIST));
        mList.addAll(Arrays.asList(SKYPE_LIST));
        mList.addAll(Arrays.asList(LINE_LIST));
        mList.addAll(Arrays.asList(TIM_LIST));
        mList.addAll(Arrays.asList(SNAPCHAT_LIST));
        mList.addAll(Arrays.asList(VIBER_LIST));
        mList.addAll(Arrays.asList(TALK_LIST));
        mList.addAll(Arrays.asList(ZALO_LIST));
        return mList;
    }
}
