/*
 * Carries one weather report as plain mutable fields with get/set pairs and no checks, so any int
 * is stored as given. Weather status and air quality take codes from the constants declared below,
 * while the class gives no units for the other values. Sun and moon times are kept as separate
 * hour and minute fields.
 */
package com.rd.rdnordic.bean.other;

public class NordicWeatherBean {
    /**
     * Null until setLocation is called; unlike the int fields it has no default value.
     */
    private String location;
    /**
     * Holds one of the WEATHER_STATUS_ codes 0x00 to 0x07; the default 0x00 equals
     * WEATHER_STATUS_SUNNY, so a bean whose status was never set reads as sunny.
     */
    private int weatherStatus = 0x00;// 天气状态
    /**
     * Holds one of the AIR_QUALITY_ codes 0x00 to 0x05; the default 0x00 equals
     * AIR_QUALITY_EXCELLENT.
     */
    private int airQuality = 0x00;// 空气质量
    /**
     * Current, maximum and minimum temperature are stored independently; nothing keeps tmpMin <=
     * tmp <= tmpMax, and negative values are kept as given.
     */
    private int tmp = 0x00;// 当前气温
    private int tmpMax = 0x00;// 最高气温
    private int tmpMin = 0x00;// 最低气温
    private int humidity = 0x00;// 湿度
    private int uv = 0x00;// UV紫外线指数
    private int windDir = 0x00;// 风向
    private int windSpeed = 0x00;// 风速
    /**
     * The moon and sun fields default to 0xFF rather than 0x00, so a bean whose times were never
     * set differs from one whose time was set to hour 0, minute 0.
     */
    private int phaseOfMoon = 0xFF;// 月相
    private int moonSetHour = 0xFF;// 月落时间时
    private int moonSetMin = 0xFF;// 月落时间分
    private int moonRiseHour = 0xFF;// 月出时间时
    private int moonRiseMin = 0xFF;// 月出时间分
    /**
     * Each time is split into an hour and a minute field: sunrise at 06:45 is stored as
     * sunRiseHour 6 and sunRiseMin 45, so both setters must be called to change the time.
     */
    private int sunRiseHour = 0xFF;// 日出时间时
    private int sunRiseMin = 0xFF;// 日出时间分
    private int sunSetHour = 0xFF;// 日落时间时
    private int sunSetMin = 0xFF;// 日落时间分

    /**
     * Status codes run from 0x00 to 0x07 with no gaps; setWeatherStatus does not check that a
     * value is one of them.
     */
    public static final int WEATHER_STATUS_SUNNY = 0x00;// 晴
    public static final int WEATHER_STATUS_CLOUDY_DAY = 0x01;// 多云
    public static final int WEATHER_STATUS_RAIN = 0x02;// 下雨
    public static final int WEATHER_STATUS_SNOW = 0x03;// 下雪
    public static final int WEATHER_STATUS_CLOUDY = 0x04;// 阴
    public static final int WEATHER_STATUS_TYPHOON = 0x05;// 台风
    public static final int WEATHER_STATUS_THUNDERSHOWER = 0x06;// 雷阵雨
    public static final int WEATHER_STATUS_SMOG = 0x07;// 雾霾

    /**
     * Air quality codes are ordered from best (0x00) to worst (0x05), so a larger value means
     * worse air.
     */
    public static final int AIR_QUALITY_EXCELLENT = 0x00;// 空气质量最好
    public static final int AIR_QUALITY_GOOD = 0x01;// 空气质量很好
    public static final int AIR_QUALITY_MILD = 0x02;// 空气质量轻度污染
    public static final int AIR_QUALITY_MODERATELY = 0x03;// 空气质量中度污染
    public static final int AIR_QUALITY_HEAVY = 0x04;// 空气质量重污染
    public static final int AIR_QUALITY_SERIOUS = 0x05;// 空气质量严重污染

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getWeatherStatus() {
        return weatherStatus;
    }

    public void setWeatherStatus(int weatherStatus) {
        this.weatherStatus = weatherStatus;
    }

    public int getAirQuality() {
        return airQuality;
    }

    public void setAirQuality(int airQuality) {
        this.airQuality = airQuality;
    }

    public int getTmp() {
        return tmp;
    }

    public void setTmp(int tmp) {
        this.tmp = tmp;
    }

    public int getTmpMax() {
        return tmpMax;
    }

    public void setTmpMax(int tmpMax) {
        this.tmpMax = tmpMax;
    }

    public int getTmpMin() {
        return tmpMin;
    }

    public void setTmpMin(int tmpMin) {
        this.tmpMin = tmpMin;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public int getUv() {
        return uv;
    }

    public void setUv(int uv) {
        this.uv = uv;
    }

    public int getWindDir() {
        return windDir;
    }

    public void setWindDir(int windDir) {
        this.windDir = windDir;
    }

    public int getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(int windSpeed) {
        this.windSpeed = windSpeed;
    }

    public int getPhaseOfMoon() {
        return phaseOfMoon;
    }

    public void setPhaseOfMoon(int phaseOfMoon) {
        this.phaseOfMoon = phaseOfMoon;
    }

    public int getMoonSetHour() {
        return moonSetHour;
    }

    public void setMoonSetHour(int moonSetHour) {
        this.moonSetHour = moonSetHour;
    }

    public int getMoonSetMin() {
        return moonSetMin;
    }

    public void setMoonSetMin(int moonSetMin) {
        this.moonSetMin = moonSetMin;
    }

    public int getMoonRiseHour() {
        return moonRiseHour;
    }

    public void setMoonRiseHour(int moonRiseHour) {
        this.moonRiseHour = moonRiseHour;
    }

    public int getMoonRiseMin() {
        return moonRiseMin;
    }

    public void setMoonRiseMin(int moonRiseMin) {
        this.moonRiseMin = moonRiseMin;
    }

    public int getSunRiseHour() {
        return sunRiseHour;
    }

    public void setSunRiseHour(int sunRiseHour) {
        this.sunRiseHour = sunRiseHour;
    }

    public int getSunRiseMin() {
        return sunRiseMin;
    }

    public void setSunRiseMin(int sunRiseMin) {
        this.sunRiseMin = sunRiseMin;
    }

    public int getSunSetHour() {
        return sunSetHour;
    }

    public void setSunSetHour(int sunSetHour) {
        this.sunSetHour = sunSetHour;
    }

    public int getSunSetMin() {
        return sunSetMin;
    }

    public void setSunSetMin(int sunSetMin) {
        this.sunSetMin = sunSetMin;
    }
}
