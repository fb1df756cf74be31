/*
 * Exposes each persisted app setting as a typed getter and setter over the shared MMKVUtils store,
 * so MMKVUtils.init must have run before any call. Each getter passes a typed default, which both
 * picks the MMKV decoder and is returned when the key is absent. Structured values (an AreaBean, a
 * string list and a string-to-object map) are stored as JSON text through one Gson instance. When
 * stored data is missing, they are read back as empty results. Access goes through a lazily
 * created singleton.
 */
package com.rd.rdutils.mmkv;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rd.rdutils.StringUtils;
import com.rd.rdutils.view.dlsidebar.AreaBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RdSpUtils {
    private final Gson gson = new Gson();

    //----------------------------key-----------------------------------------//
    private final String SP_CountryRegion = "SP_CountryRegion"; // 国家信息
    /**
     * Each key string names one entry in the shared store; renaming one means values saved under
     * the old name are no longer found.
     */
    private final String key_TestServerPathType = "key_TestServerPathType"; //测试服务器连接方式
    private final String key_IsAgreeAgreement = "key_IsAgreeAgreement"; //是否同意协议
    private final String key_PermissionTime = "key_PermissionTime"; // 权限弹窗时间
    private final String key_MapType = "key_MapType"; // 地图类型
    private final String key_ChatGPT_Token = "key_ChatGPT_Token"; //token
    private final String key_ChatGPT_ClientId = "key_ChatGPT_ClientId";
    private final String key_Microsoft_Token = "key_Microsoft_Token"; //token
    private final String key_Microsoft_Token_Expire = "key_Microsoft_Token_Expire";
    private final String key_Microsoft_Token_Expire_Request = "key_Microsoft_Token_Expire_Request";
    private final String key_BaiduAsr_Token = "key_BaiduAsr_Token"; //百度语音token
    private final String key_BDAIGC_Sign = "key_BDAIGC_Sign"; //文本 Sign
    private final String key_BDAIGC_ClientId = "key_BDAIGC_ClientId";
    private final String key_BDAIGC_ImageSign = "key_BDAIGC_ImageSign";
    private final String key_ChatGPT_DeviceId = "key_ChatGPT_DeviceId"; // DeviceId
    private final String key_Phone_DeviceId = "key_Phone_DeviceId"; // 手机生成的 DeviceId
    private final String key_Validate_AiMac = "key_Validate_AiMac"; // 使用过的Ai 蓝牙
    private final String key_AI_Platform = "key_AI_Platform"; //AI 翻译使用平台
    private final String key_AI_Support_Languages = "key_AI_Support_Languages"; //AI 支持语言
    private final String key_AI_Support_Languages_Local = "key_AI_Support_Languages_Local"; //AI 支持语言缩写自定义
    private final String key_Repeat_Setting_TakeMedicine = "key_Repeat_Setting_TakeMedicine";  //已经重复添加了药箱闹钟
    private final String key_Ad_Country_code = "key_Ad_Country_code";

    //----------------------------------------------------------------------------------//
    private MMKVUtils mmkvUtils() {
        // Looked up on each call, so every accessor goes through the same MMKVUtils singleton.
        return MMKVUtils.getInstance();
    }


    private static volatile RdSpUtils instance;

    private RdSpUtils() {
    }

    /**
     * Double-checked locking as in MMKVUtils, relying on the volatile instance field.
     */
    public static RdSpUtils getInstance() {
        if (instance == null) {
            synchronized (RdSpUtils.class) {
                if (instance == null) {
                    instance = new RdSpUtils();
                }
            }
        }
        return instance;
    }

    public AreaBean getCountryRegion() {
        // With nothing stored, the empty default parses to null, and the check below replaces it
        // with a fresh AreaBean so callers get a non-null object.
        String data = mmkvUtils().getValue(SP_CountryRegion, "");
        AreaBean areaBean = gson.fromJson(data, AreaBean.class);
        if (areaBean == null) {
            areaBean = new AreaBean();
        }
        return areaBean;
    }

    public boolean setCountryRegion(AreaBean areaBean) {
        // A null areaBean serialises to the text null, which is stored. Reading it back parses to
        // null, so getCountryRegion yields a new AreaBean.
        String s = gson.toJson(areaBean);
        return mmkvUtils().putValue(SP_CountryRegion, s);
    }


    public final static int TYPE_SERVER_PATH_INSIDE_TEST = 0; //内测服
    public final static int TYPE_SERVER_PATH_REMOTE_TEST = 1;//远程服
    public final static int TYPE_SERVER_PATH_OFFICIAL = 2;//正式服

    public int getServerPath() {
        // An unset entry reads as 0, i.e. TYPE_SERVER_PATH_INSIDE_TEST.
        return mmkvUtils().getValue(key_TestServerPathType, 0);
    }

    public boolean setServerPath(int type) {
        return mmkvUtils().putValue(key_TestServerPathType, type);
    }

    //0: 高德地图,1 为 Google 地图
    public final static int TYPE_MAP_GAODE = 0;
    public final static  int TYPE_MAP_GOOGLE = 1;

    public int getMapType() {
        // An unset entry reads as 0, i.e. TYPE_MAP_GAODE.
        return mmkvUtils().getValue(key_MapType, 0);
    }

    public boolean setMapType(int type) {
        return mmkvUtils().putValue(key_MapType, type);
    }

    public boolean isAgreeAgreement(){
       // The Boolean default routes to decodeBool, and an unset key reads as not agreed.
       return  mmkvUtils().getValue(key_IsAgreeAgreement,  false);
    }

    public void agreeAgreement() {
        // Only this method writes the key in this class, and it writes true only.
        mmkvUtils().putValue(key_IsAgreeAgreement, true);
    }

    public  long getPermissionTime(){
        // The 0L literal selects the long decoder matching setPermissionTime; a plain 0 would
        // route to decodeInt instead.
        return mmkvUtils().getValue(key_PermissionTime,  0L);
    }

    public void setPermissionTime(long time) {
        mmkvUtils().putValue(key_PermissionTime, time);
    }

    public String getChatGPTToken() {
        return mmkvUtils().getValue(key_ChatGPT_Token, "");
    }

    public boolean setChatGPTToken(String token) {
        return mmkvUtils().putValue(key_ChatGPT_Token, token);
    }

    public String getMicrosoftToken() {
        return mmkvUtils().getValue(key_Microsoft_Token, "");
    }

    public boolean setMicrosoftToken(String token) {
        return mmkvUtils().putValue(key_Microsoft_Token, token);
    }

    public int getMicrosoftTokenExpire() {
        // The Integer default matches the int written by setMicrosoftTokenExpire.
        return mmkvUtils().getValue(key_Microsoft_Token_Expire, 2000);
    }

    public boolean setMicrosoftTokenExpire(int expire) {
        return mmkvUtils().putValue(key_Microsoft_Token_Expire, expire);
    }

    public long getMicrosoftTokenExpireRequest() {
        // The Long default matches the long written by the setter, and an unset entry reads as
        // Long.MAX_VALUE.
        return mmkvUtils().getValue(key_Microsoft_Token_Expire_Request, Long.MAX_VALUE);
    }

    public boolean setMicrosoftTokenExpireRequest(long microsoftTokenExpireRequest) {
        return mmkvUtils().putValue(key_Microsoft_Token_Expire_Request, microsoftTokenExpireRequest);
    }

    public String getChatGPTClientId() {
        return mmkvUtils().getValue(key_ChatGPT_ClientId, "");
    }

    public boolean setChatGPTClientId(String token) {
        return mmkvUtils().putValue(key_ChatGPT_ClientId, token);
    }

    public String getBaiduAsrToken() {
        return mmkvUtils().getValue(key_BaiduAsr_Token, "");
    }

    public boolean setBaiduAsrToken(String token) {
        return mmkvUtils().putValue(key_BaiduAsr_Token, token);
    }


    public String getBDAigcSign() {
        return mmkvUtils().getValue(key_BDAIGC_Sign, "");
    }

    public boolean setBDAigcSign(String sign) {
        return mmkvUtils().putValue(key_BDAIGC_Sign, sign);
    }

    public String getBDAigcClentId() {
        return mmkvUtils().getValue(key_BDAIGC_ClientId, "");
    }

    public boolean setBDAigcClentId(String clentId) {
        return mmkvUtils().putValue(key_BDAIGC_ClientId, clentId);
    }

    public String getBDAigcImageSign() {
        return mmkvUtils().getValue(key_BDAIGC_ImageSign, "");
    }

    public boolean setBDAigcImageSign(String sign) {
        return mmkvUtils().putValue(key_BDAIGC_ImageSign, sign);
    }

    public String getChatGPTDeviceId() {
        return mmkvUtils().getValue(key_ChatGPT_DeviceId, "");
    }

    public boolean setChatGPTDeviceId(String deviceId) {
        return mmkvUtils().putValue(key_ChatGPT_DeviceId, deviceId);
    }

    /**
     * 手机生成的deviceid
     *
     * @return
     */
    public String getPhoneDeviceId() {
        // An empty string counts as missing. The first call therefore generates a random
        // 36-character UUID string and stores it, and later calls return that same stored value.
        String deviceId = mmkvUtils().getValue(key_Phone_DeviceId, "");
        if (TextUtils.isEmpty(deviceId)) {
            // 1.生成uuid
            deviceId = UUID.randomUUID().toString();
            // 2.回存至sp中
            mmkvUtils().putValue(key_Phone_DeviceId, deviceId);
        }
        return deviceId;
    }

    public String getValidateAiMac() {
        return mmkvUtils().getValue(key_Validate_AiMac, "");
    }

    public boolean setValidateAiMac(String mac) {
        return mmkvUtils().putValue(key_Validate_AiMac, mac);
    }

    public int getAIPlatform() {
        return mmkvUtils().getValue(key_AI_Platform, 0);
    }

    public boolean setAIPlatform(int aiPlatform) {
        return mmkvUtils().putValue(key_AI_Platform, aiPlatform);
    }


    public boolean setAISupportLanguages(ArrayList<String> aiSupportLanguages) {
        // A null list serialises to the text null, which getAISupportLanguages parses to null and
        // turns into an empty list.
        String value = gson.toJson(aiSupportLanguages);
        return mmkvUtils().putValue(key_AI_Support_Languages, value);
    }

    public ArrayList<String> getAISupportLanguages() {
        String value =  mmkvUtils().getValue(key_AI_Support_Languages, "");
        // Nothing stored returns a new empty list without parsing.
        if (StringUtils.isEmpty(value)){
            return new ArrayList<>();
        }
        // The TypeToken carries the generic element type that erasure would drop, so Gson builds
        // an ArrayList of String.
        ArrayList<String> arrayList =  gson.fromJson(value,  new TypeToken<ArrayList<String>>() {}.getType());
        if (arrayList == null){
            arrayList = new ArrayList<>();
        }
        return arrayList;
    }

    public boolean setAISupportLanguagesLocal(Map<String,Object> map) {
        String value = gson.toJson(map);
        return mmkvUtils().putValue(key_AI_Support_Languages_Local, value);
    }

    public Map<String,Object> getAISupportLanguagesLocal() {
        String value =  mmkvUtils().getValue(key_AI_Support_Languages_Local, "");
        if (StringUtils.isEmpty(value)){
            return new HashMap<>();
        }
        // With Object values Gson picks types from the JSON: numbers come back as Double (a stored
        // 3 reads as 3.0) and nested objects as maps.
        Map<String,Object> map =  gson.fromJson(value,  new TypeToken<Map<String,Object>>() {}.getType());
        if (map == null){
            map = new HashMap<>();
        }
        return map;
    }


    public boolean haveRepeatSettingTakeMedicine() {
        // Reads false both when unset and after clearRepeatSettingTakeMedicine, so those two
        // states look the same here.
        return mmkvUtils().getValue(key_Repeat_Setting_TakeMedicine, false);
    }
    public void clearRepeatSettingTakeMedicine() {
        // Writes false instead of removing the key; haveRepeatSettingTakeMedicine gives the same
        // result either way.
        mmkvUtils().putValue(key_Repeat_Setting_TakeMedicine, false);
    }
    public void setRepeatSettingTakeMedicine(boolean b) {
        mmkvUtils().putValue(key_Repeat_Setting_TakeMedicine, b);
    }

    public String getAdCountrycode() {
        return mmkvUtils().getValue(key_Ad_Country_code, "");
    }

    public boolean setAdCountrycode(String countrycode) {
        return mmkvUtils().putValue(key_Ad_Country_code, countrycode);
    }


    public void clearData() {
        // Resets only the take-medicine flag; every other key keeps its value.
        clearRepeatSettingTakeMedicine();
    }
}
