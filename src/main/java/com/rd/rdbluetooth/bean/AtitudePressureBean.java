/*
 * Holds one reading of air pressure and altitude together with a position given as degrees,
 * minutes and seconds for longitude and latitude, each tagged with a hemisphere type. The
 * hemisphere codes are static and not final, and their static setters change them for every
 * instance and every caller at once.
 */
package com.rd.rdbluetooth.bean;

public class AtitudePressureBean {
    private int airPressure;

    private int atitude;

    /**
     * Matches the 0 meant for longitudeType, but because the field is mutable, comparisons against
     * it follow whatever value was last set through setEastLongitude.
     */
    public static int EAST_LONGITUDE = 0; //东经度

    public static int WEST_LONGITUDE = 1; //西经度

    /**
     * The latitude codes reuse the values 0 and 1 from the longitude codes, so a type value alone
     * does not say which axis it belongs to.
     */
    public static int SOUTH_LATITUDE = 0; //南维
    public static int NORTH_LATITUDE = 1;//北纬

    /**
     * 经纬信息
     */
    private int longitudeType;  //经度类型是东经还是西经（0：东经； 1：西经）
    /**
     * Degree, minute and second parts are separate ints with no range check, so 120 degrees 30
     * minutes 15 seconds is stored as 120, 30 and 15.
     */
    private int longitudeDegree; //度数
    private int longitudeMin;   //分
    private int longitudeSec;   //秒

    private int latitudeType;   //纬度类型是南维还是北纬（0：南维；1：北纬）
    private int latitudeDegree; //度数
    private int latitudeMin;    //分
    private int latitudeSec;     //秒

    public int getAirPressure() {
        return airPressure;
    }

    public void setAirPressure(int airPressure) {
        this.airPressure = airPressure;
    }

    public int getAtitude() {
        return atitude;
    }

    public void setAtitude(int atitude) {
        this.atitude = atitude;
    }

    public static int getEastLongitude() {
        return EAST_LONGITUDE;
    }

    /**
     * Writes the shared static code, so every reader of EAST_LONGITUDE sees the change, not just
     * this object.
     */
    public static void setEastLongitude(int eastLongitude) {
        EAST_LONGITUDE = eastLongitude;
    }

    public static int getWestLongitude() {
        return WEST_LONGITUDE;
    }

    public static void setWestLongitude(int westLongitude) {
        WEST_LONGITUDE = westLongitude;
    }

    public static int getSouthLatitude() {
        return SOUTH_LATITUDE;
    }

    public static void setSouthLatitude(int southLatitude) {
        SOUTH_LATITUDE = southLatitude;
    }

    public static int getNorthLatitude() {
        return NORTH_LATITUDE;
    }

    public static void setNorthLatitude(int northLatitude) {
        NORTH_LATITUDE = northLatitude;
    }

    public int getLongitudeType() {
        return longitudeType;
    }

    public void setLongitudeType(int longitudeType) {
        this.longitudeType = longitudeType;
    }

    public int getLongitudeDegree() {
        return longitudeDegree;
    }

    public void setLongitudeDegree(int longitudeDegree) {
        this.longitudeDegree = longitudeDegree;
    }

    public int getLongitudeMin() {
        return longitudeMin;
    }

    public void setLongitudeMin(int longitudeMin) {
        this.longitudeMin = longitudeMin;
    }

    public int getLongitudeSec() {
        return longitudeSec;
    }

    public void setLongitudeSec(int longitudeSec) {
        this.longitudeSec = longitudeSec;
    }

    public int getLatitudeType() {
        return latitudeType;
    }

    public void setLatitudeType(int latitudeType) {
        this.latitudeType = latitudeType;
    }

    public int getLatitudeDegree() {
        return latitudeDegree;
    }

    public void setLatitudeDegree(int latitudeDegree) {
        this.latitudeDegree = latitudeDegree;
    }

    public int getLatitudeMin() {
        return latitudeMin;
    }

    public void setLatitudeMin(int latitudeMin) {
        this.latitudeMin = latitudeMin;
    }

    public int getLatitudeSec() {
        return latitudeSec;
    }

    public void setLatitudeSec(int latitudeSec) {
        this.latitudeSec = latitudeSec;
    }
}
