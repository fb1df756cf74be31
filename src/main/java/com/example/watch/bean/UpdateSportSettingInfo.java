/*
 * Carries one sport settings record as a plain mutable bean: device and patient identifiers,
 * create and update times kept as strings, and Integer switches and values such as auto pause,
 * countdown, vibration and step target. Most getters hand back the stored Integer as it is, so
 * callers see null for fields never set. getRemindMode, getScreenLightDuration, getTargetStep and
 * getVibrate instead turn null into 0, and their setters take a primitive, so after any call to
 * one of those setters the field is never null. Nothing checks ranges or keeps fields consistent
 * with each other.
 */
package com.example.watch.bean;

public class UpdateSportSettingInfo {

    private Integer autoPause;
    private Integer countdown;
    private String createTime;
    private String deviceId;
    /**
     * Kept as a primitive int, so it starts at 0 and can never be null, even though its getter and
     * setter use Integer.
     */
    private int id;
    private Integer isTakePhoto;
    private Integer isWeatherPush;
    private Integer keepScreenOn;
    private String locationInfo;
    private Integer mapType;
    private String messagePushSetting;
    private int patientId;
    private Integer remindMode;
    private Integer screenLightDuration;
    private String sportGoal;
    private Integer targetStep;
    private String updateTime;
    private Integer vibrate;

    public Integer getAutoPause() {
        return autoPause;
    }

    public void setAutoPause(Integer autoPause) {
        this.autoPause = autoPause;
    }

    public Integer getCountdown() {
        return countdown;
    }

    public void setCountdown(Integer countdown) {
        this.countdown = countdown;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Boxes the primitive, so the result is never null; a record whose id was never set returns 0.
     */
    public Integer getId() {
        return id;
    }

    /**
     * Unboxes the argument into the int field, so passing null throws NullPointerException.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIsTakePhoto() {
        return isTakePhoto;
    }

    public void setIsTakePhoto(Integer isTakePhoto) {
        this.isTakePhoto = isTakePhoto;
    }

    public Integer getIsWeatherPush() {
        return isWeatherPush;
    }

    public void setIsWeatherPush(Integer isWeatherPush) {
        this.isWeatherPush = isWeatherPush;
    }

    public Integer getKeepScreenOn() {
        return keepScreenOn;
    }

    public void setKeepScreenOn(Integer keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
    }

    public String getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }

    public Integer getMapType() {
        return mapType;
    }

    public void setMapType(Integer mapType) {
        this.mapType = mapType;
    }

    public String getMessagePushSetting() {
        return messagePushSetting;
    }

    public void setMessagePushSetting(String messagePushSetting) {
        this.messagePushSetting = messagePushSetting;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    /**
     * Null maps to 0, so callers cannot tell an unset remind mode from an explicit 0.
     */
    public int getRemindMode() {
        return remindMode == null ? 0 : remindMode;
    }

    public void setRemindMode(int remindMode) {
        this.remindMode = remindMode;
    }

    /**
     * An unset duration reads as 0, the same as an explicit 0.
     */
    public int getScreenLightDuration() {
        return screenLightDuration == null ? 0 : screenLightDuration;
    }

    public void setScreenLightDuration(int screenLightDuration) {
        this.screenLightDuration = screenLightDuration;
    }

    public String getSportGoal() {
        return sportGoal;
    }

    public void setSportGoal(String sportGoal) {
        this.sportGoal = sportGoal;
    }

    /**
     * An unset target reads as 0 steps; the int setter means the field is non-null after any call
     * to it.
     */
    public int getTargetStep() {
        return targetStep == null ? 0 : targetStep;
    }

    public void setTargetStep(int targetStep) {
        this.targetStep = targetStep;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Null maps to 0, like the other three primitive-returning getters.
     */
    public int getVibrate() {
        return vibrate == null ? 0 : vibrate;
    }

    public void setVibrate(int vibrate) {
        this.vibrate = vibrate;
    }

}
