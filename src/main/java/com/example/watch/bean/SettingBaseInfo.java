/*
 * Reply carrying one settings record for a patient's device. Switches and modes are boxed Integer
 * codes, the sport goal and message push setting are strings, and there is a target step count.
 * Every field is nullable, so a reply that omits a setting leaves it null rather than 0 or false.
 */
package com.example.watch.bean;

public class SettingBaseInfo extends BaseReply<SettingBaseInfo.DataDTO> {

    public static class DataDTO {
        /**
         * id names this settings record itself, separate from patientId and deviceId.
         */
        private String id;
        private String patientId;
        private String deviceId;
        /**
         * vibrate, autoPause, isWeatherPush, isTakePhoto and keepScreenOn are boxed Integer codes
         * rather than booleans. Each may be null when the reply leaves it out, and this class
         * defines no meaning for their numbers.
         */
        private Integer vibrate;
        private Integer countdown;
        /**
         * countdown and mapType are also boxed Integers, with no range or allowed values checked
         * here.
         */
        private Integer mapType;
        private Integer autoPause;
        private Integer isWeatherPush;
        /**
         * The sport goal is a string, so a numeric goal is not parsed or validated here.
         */
        private String sportGoal;
        /**
         * Kept as one string as received, with no parsing of any inner structure in this class.
         */
        private String messagePushSetting;
        /**
         * targetStep is a boxed Integer, unlike sportGoal, which is text; a caller comparing them
         * must convert one side.
         */
        private Integer targetStep;
        private Integer isTakePhoto;
        private Integer keepScreenOn;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getPatientId() { return patientId; }
        public void setPatientId(String patientId) { this.patientId = patientId; }
        public String getDeviceId() { return deviceId; }
        public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
        public Integer getVibrate() { return vibrate; }
        public void setVibrate(Integer vibrate) { this.vibrate = vibrate; }
        public Integer getCountdown() { return countdown; }
        public void setCountdown(Integer countdown) { this.countdown = countdown; }
        public Integer getMapType() { return mapType; }
        public void setMapType(Integer mapType) { this.mapType = mapType; }
        public Integer getAutoPause() { return autoPause; }
        public void setAutoPause(Integer autoPause) { this.autoPause = autoPause; }
        public Integer getIsWeatherPush() { return isWeatherPush; }
        public void setIsWeatherPush(Integer isWeatherPush) { this.isWeatherPush = isWeatherPush; }
        public String getSportGoal() { return sportGoal; }
        public void setSportGoal(String sportGoal) { this.sportGoal = sportGoal; }
        public String getMessagePushSetting() { return messagePushSetting; }
        public void setMessagePushSetting(String messagePushSetting) { this.messagePushSetting = messagePushSetting; }
        public Integer getTargetStep() { return targetStep; }
        public void setTargetStep(Integer targetStep) { this.targetStep = targetStep; }
        public Integer getIsTakePhoto() { return isTakePhoto; }
        public void setIsTakePhoto(Integer isTakePhoto) { this.isTakePhoto = isTakePhoto; }
        public Integer getKeepScreenOn() { return keepScreenOn; }
        public void setKeepScreenOn(Integer keepScreenOn) { this.keepScreenOn = keepScreenOn; }
    }
}
