/*
 * Carries the parameters for pushing a custom watch face as a plain mutable bean: screen size and
 * shape, where the time sits, the week text position and an optional health block with icon and
 * value coordinates. No field is validated or derived from another, and each getter returns
 * exactly what its setter stored. Callers must therefore supply values that agree with each other
 * themselves.
 */
package com.rd.rdnordic.ruwatchdial.rudialbean;

/**
 * 自定义表盘推送参数
 */
public class WatchDialElementBean {
    private int watchType;
    /**
     * Width and height are stored as given; nothing here checks them against watchRadius or the
     * coordinates below.
     */
    private int watchWidth;
    private int watchHeight;
    private String screenType;
    private int watchRadius;
    /**
     * timePosition and the userTimePosition flag are kept independently; setting one does not
     * change or clear the other.
     */
    private int timePosition;
    private boolean userTimePosition;
    private boolean replaceWatchDial;
    /**
     * weekX, weekY and the health coordinates are raw ints with no range check, so negative or
     * off-screen values pass through unchanged.
     */
    private int weekX;
    private int weekY;
    /**
     * Defaults to false, and it does not guard or reset healthType or the health coordinates,
     * which keep whatever was last set.
     */
    private boolean hasHealthFunction;
    /**
     * Stored by reference: getHealthType returns the same array that setHealthType received, so
     * later element changes show up here. It stays null until set.
     */
    private String[] healthType;
    private int healthIconX;
    private int healthIconY;
    private int healthValueX;
    private int healthValueY;
    /**
     * Defaults to false, like every boolean field in this bean.
     */
    private boolean healthFunctionColorSetSinglely;

    public int getWatchType() {
        return watchType;
    }

    public void setWatchType(int watchType) {
        this.watchType = watchType;
    }

    public int getWatchWidth() {
        return watchWidth;
    }

    public void setWatchWidth(int watchWidth) {
        this.watchWidth = watchWidth;
    }

    public int getWatchHeight() {
        return watchHeight;
    }

    public void setWatchHeight(int watchHeight) {
        this.watchHeight = watchHeight;
    }

    public String getScreenType() {
        return screenType;
    }

    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }

    public int getWatchRadius() {
        return watchRadius;
    }

    public void setWatchRadius(int watchRadius) {
        this.watchRadius = watchRadius;
    }

    public int getTimePosition() {
        return timePosition;
    }

    public void setTimePosition(int timePosition) {
        this.timePosition = timePosition;
    }

    public boolean isUserTimePosition() {
        return userTimePosition;
    }

    public void setUserTimePosition(boolean userTimePosition) {
        this.userTimePosition = userTimePosition;
    }

    public boolean isReplaceWatchDial() {
        return replaceWatchDial;
    }

    public void setReplaceWatchDial(boolean replaceWatchDial) {
        this.replaceWatchDial = replaceWatchDial;
    }

    public int getWeekX() {
        return weekX;
    }

    public void setWeekX(int weekX) {
        this.weekX = weekX;
    }

    public int getWeekY() {
        return weekY;
    }

    public void setWeekY(int weekY) {
        this.weekY = weekY;
    }

    public boolean isHasHealthFunction() {
        return hasHealthFunction;
    }

    public void setHasHealthFunction(boolean hasHealthFunction) {
        this.hasHealthFunction = hasHealthFunction;
    }

    public String[] getHealthType() {
        return healthType;
    }

    public void setHealthType(String[] healthType) {
        this.healthType = healthType;
    }

    public int getHealthIconX() {
        return healthIconX;
    }

    public void setHealthIconX(int healthIconX) {
        this.healthIconX = healthIconX;
    }

    public int getHealthIconY() {
        return healthIconY;
    }

    public void setHealthIconY(int healthIconY) {
        this.healthIconY = healthIconY;
    }

    public int getHealthValueX() {
        return healthValueX;
    }

    public void setHealthValueX(int healthValueX) {
        this.healthValueX = healthValueX;
    }

    public int getHealthValueY() {
        return healthValueY;
    }

    public void setHealthValueY(int healthValueY) {
        this.healthValueY = healthValueY;
    }

    public boolean isHealthFunctionColorSetSinglely() {
        return healthFunctionColorSetSinglely;
    }

    public void setHealthFunctionColorSetSinglely(boolean healthFunctionColorSetSinglely) {
        this.healthFunctionColorSetSinglely = healthFunctionColorSetSinglely;
    }
}
