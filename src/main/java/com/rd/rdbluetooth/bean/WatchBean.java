/*
 * Holds watch display and feature settings: camera, app check, time unit, screen-on time, weather,
 * reminder mode and a tiktok flag. Two of the setters clamp their input.
 */
package com.rd.rdbluetooth.bean;

public class WatchBean {

    private boolean camera = false;

    private boolean checkApp = false;

    private int timeUnit = 0;

    /**
     * Defaults to 5; unlike timeUnit and remindModel, its setter accepts any value.
     */
    private int brightTime = 5;


    /**
     * The only flag that defaults to true.
     */
    private boolean Weather = true;//天气开关

    private int remindModel;//提醒模式

    private boolean tiktok = false;

    public boolean isWeather() {
        return Weather;
    }

    public void setWeather(boolean weather) {
        Weather = weather;
    }

    public boolean isCamera() {
        return camera;
    }

    public void setCamera(boolean camera) {
        this.camera = camera;
    }

    public boolean isCheckApp() {
        return checkApp;
    }

    public void setCheckApp(boolean checkApp) {
        this.checkApp = checkApp;
    }

    public int getTimeUnit() {
        return timeUnit;
    }

    // 限制在 0..1
    public void setTimeUnit(int timeUnit) {
        if (timeUnit < 0) {
            this.timeUnit = 0;

        } else {

            // Values above 1 become 1, so 5 is stored as 1, and -3 is stored as 0 by the branch
            // above.
            this.timeUnit = Math.min(timeUnit,1);
        }
    }

    public int getBrightTime() {
        return brightTime;
    }

    public void setBrightTime(int brightTime) {
        this.brightTime = brightTime;
    }

    public int getRemindModel() {
        return remindModel;
    }

    // 限制在 0..2
    public void setRemindModel(int remindModel) {

        if (remindModel < 0) {
            this.remindModel = 0;
        } else {

            // Same clamp with an upper bound of 2: 7 is stored as 2, while 1 stays 1.
            this.remindModel = Math.min(2,remindModel);
        }
    }

    public boolean isTiktok() {
        return tiktok;
    }

    public void setTiktok(boolean tiktok) {
        this.tiktok = tiktok;
    }
}
