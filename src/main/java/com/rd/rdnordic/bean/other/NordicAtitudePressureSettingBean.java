/*
 * Groups an altitude and an air pressure value with a position. Longitude and latitude are each
 * split into degrees, minutes and seconds, plus an int type code for the hemisphere. The type
 * codes come from four public static fields shared by every instance: EAST_LONGITUDE and
 * SOUTH_LATITUDE are 0, and WEST_LONGITUDE and NORTH_LATITUDE are 1. The instance setters only
 * store values, and none of them checks the ranges of degrees, minutes, seconds or type.
 */
package com.rd.rdnordic.bean.other;

public class NordicAtitudePressureSettingBean {
    private int atitude;//Altitude
    private int airPressure;//Pressure value

    /**
     * Compare this against EAST_LONGITUDE or WEST_LONGITUDE as they stand when it is read. Those
     * fields are static and assignable, so the meaning of a stored code follows their current
     * values.
     */
    private int longitudeType;//west_longitude east_longitude
    private int longitudeDegree;//Longitude degrees
    private int longitudeMin;//Longitude minutes
    private int longitudeSec;//Longitude seconds

    /**
     * Compare this against NORTH_LATITUDE or SOUTH_LATITUDE. Because NORTH_LATITUDE and
     * WEST_LONGITUDE share the value 1, a type code only makes sense together with the axis it was
     * stored for.
     */
    private int latitudeType;//south_latitude north_laitude
    private int latitudeDegree;//Latitude degrees
    private int latitudeMin;//Latitude minutes
    private int latitudeSec;//Latitude seconds

    public int getAirPressure() {
        return airPressure;
    }

    public int getAtitude() {
        return atitude;
    }

    public int getLatitudeDegree() {
        return latitudeDegree;
    }

    public int getLatitudeMin() {
        return latitudeMin;
    }

    public int getLatitudeSec() {
        return latitudeSec;
    }

    public int getLatitudeType() {
        return latitudeType;
    }

    public int getLongitudeDegree() {
        return longitudeDegree;
    }

    public int getLongitudeMin() {
        return longitudeMin;
    }

    public int getLongitudeSec() {
        return longitudeSec;
    }

    public int getLongitudeType() {
        return longitudeType;
    }

    public void setAirPressure(int airPressure) {
        this.airPressure = airPressure;
    }

    public void setAtitude(int atitude) {
        this.atitude = atitude;
    }

    public void setLatitudeDegree(int latitudeDegree) {
        this.latitudeDegree = latitudeDegree;
    }

    public void setLatitudeMin(int latitudeMin) {
        this.latitudeMin = latitudeMin;
    }

    public void setLatitudeSec(int latitudeSec) {
        this.latitudeSec = latitudeSec;
    }

    public void setLatitudeType(int latitudeType) {
        this.latitudeType = latitudeType;
    }

    public void setLongitudeDegree(int longitudeDegree) {
        this.longitudeDegree = longitudeDegree;
    }

    public void setLongitudeMin(int longitudeMin) {
        this.longitudeMin = longitudeMin;
    }

    public void setLongitudeSec(int longitudeSec) {
        this.longitudeSec = longitudeSec;
    }

    public void setLongitudeType(int longitudeType) {
        this.longitudeType = longitudeType;
    }

    public static int getEastLongitude() {
        return EAST_LONGITUDE;
    }

    public static int getNorthLatitude() {
        return NORTH_LATITUDE;
    }

    public static int getSouthLatitude() {
        return SOUTH_LATITUDE;
    }

    public static int getWestLongitude() {
        return WEST_LONGITUDE;
    }

    /**
     * Because the field is static and not final, this changes the code for every instance and for
     * every later comparison, not just for one object.
     */
    public static void setEastLongitude(int eastLongitude) {
        EAST_LONGITUDE = eastLongitude;
    }

    public static void setNorthLatitude(int northLatitude) {
        NORTH_LATITUDE = northLatitude;
    }

    public static void setSouthLatitude(int southLatitude) {
        SOUTH_LATITUDE = southLatitude;
    }

    public static void setWestLongitude(int westLongitude) {
        WEST_LONGITUDE = westLongitude;
    }

    /**
     * The defaults are 0 for east and south and 1 for west and north. These are plain public
     * statics, so code can also assign them directly without going through the static setters.
     */
    public static int EAST_LONGITUDE = 0x00;
    public static int WEST_LONGITUDE = 0x01;
    public static int NORTH_LATITUDE = 0x01;
    public static int SOUTH_LATITUDE = 0x00;
}
