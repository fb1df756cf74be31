/*
 * Describes one exercise session as a LitePal row that is also Serializable. Besides totals for
 * time, distance, calories and steps, it keeps max, average and min heart rate and bp, along with
 * speed strings. It also holds a list of PointBean track points, which getLatLngList turns into
 * AMap LatLng coordinates.
 */
package com.rd.rdlitepal.bean.table;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * sport
 */
public class SportBean extends BaseDataSupport implements Serializable {
    /**
     * 不做自增处理
     */
    private int id = -1;
    /**
     * 用户id
     */
    private String address = "";
    /**
     * 测量的日期
     */
    private long watchDate = 0;
    /**
     * 运动时间
     */
    private int sportTime = 0;
    /**
     * 1-步行。5-跑步、6-骑行，2是全部活动运动需要8
     */
    private int sportMode = -1;
    /**
     * 运动距离
     */
    private float distance = 0;
    /**
     * 卡路里
     */
    private float calorie = 0;

    /**
     * 该属性用来标记是否是设备记录的数据
     * 0代表false（默认）
     * 1：代表设备数据
     */
    private int devicesType = 0;

    /**
     * sport_data
     */
    private String dataText = "";

    /**
     * step is a long, while the other counts in this bean are int or float.
     */
    private long step = 0;

    /**
     * The four speed strings default to the text 0'00'' rather than empty. Nothing here checks
     * that values set later follow that pattern.
     */
    private String mCurrentSpeed = "0'00''";
    private String maxCurrentSpeed = "0'00''";
    private String aveCurrentSpeed = "0'00''";
    private String minCurrentSpeed = "0'00''";

    private int maxHeartRate = 0;
    private int aveHeartRate = 0;
    private int minHeartRate = 0;

    private int maxBp = 0;
    private int aveBp = 0;
    private int minBp = 0;
    /**
     * pointsList starts as an empty ArrayList, but setPointsList can store null. getPointsList
     * replaces a null list with a new empty one.
     */
    private List<PointBean> pointsList = new ArrayList<>();

    /**
     * id defaults to -1 rather than 0, so a bean whose id was never set reads -1 here.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getWatchDate() {
        return watchDate;
    }

    public void setWatchDate(long watchDate) {
        this.watchDate = watchDate;
    }

    public int getSportTime() {
        return sportTime;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    /**
     * sportMode starts at -1, outside the codes listed on the field, so -1 means no mode has been
     * set yet.
     */
    public int getSportMode() {
        return sportMode;
    }

    public void setSportMode(int sportMode) {
        this.sportMode = sportMode;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getCalorie() {
        return calorie;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public int getDevicesType() {
        return devicesType;
    }

    public void setDevicesType(int devicesType) {
        this.devicesType = devicesType;
    }

    /**
     * True for any non-zero devicesType, not only 1. For example, a devicesType of 2 also returns
     * true.
     */
    public boolean isDevices() {
        return devicesType!=0;
    }

    /**
     * dataText defaults to an empty string, so a fresh bean never returns null here.
     */
    public String getDataText() {
        return dataText;
    }

    public void setDataText(String dataText) {
        this.dataText = dataText;
    }

    public long getStep() {
        return step;
    }

    public void setStep(long step) {
        this.step = step;
    }

    public String getmCurrentSpeed() {
        return mCurrentSpeed;
    }

    public void setmCurrentSpeed(String mCurrentSpeed) {
        this.mCurrentSpeed = mCurrentSpeed;
    }

    public String getMaxCurrentSpeed() {
        return maxCurrentSpeed;
    }

    public void setMaxCurrentSpeed(String maxCurrentSpeed) {
        this.maxCurrentSpeed = maxCurrentSpeed;
    }

    public String getAveCurrentSpeed() {
        return aveCurrentSpeed;
    }

    public void setAveCurrentSpeed(String aveCurrentSpeed) {
        this.aveCurrentSpeed = aveCurrentSpeed;
    }

    public String getMinCurrentSpeed() {
        return minCurrentSpeed;
    }

    public void setMinCurrentSpeed(String minCurrentSpeed) {
        this.minCurrentSpeed = minCurrentSpeed;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public int getAveHeartRate() {
        return aveHeartRate;
    }

    public void setAveHeartRate(int aveHeartRate) {
        this.aveHeartRate = aveHeartRate;
    }

    public int getMinHeartRate() {
        return minHeartRate;
    }

    public void setMinHeartRate(int minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public int getMaxBp() {
        return maxBp;
    }

    public void setMaxBp(int maxBp) {
        this.maxBp = maxBp;
    }

    public int getAveBp() {
        return aveBp;
    }

    public void setAveBp(int aveBp) {
        this.aveBp = aveBp;
    }

    public int getMinBp() {
        return minBp;
    }

    public void setMinBp(int minBp) {
        this.minBp = minBp;
    }

    /**
     * A null list is replaced by a new empty ArrayList and kept, so this getter never returns null
     * and later adds go into the stored list.
     */
    public List<PointBean> getPointsList() {
        if(pointsList==null){
            pointsList = new ArrayList<>();
        }
        return pointsList;
    }

    /**
     * Builds a new list on each call, with one LatLng per PointBean in the same order, passing
     * latitude and then longitude. Because it reads through getPointsList, a null or empty point
     * list gives an empty result.
     */
    public List<LatLng> getLatLngList() {
        List<LatLng> list = new ArrayList<>();
        if (!getPointsList().isEmpty()) {
            for (PointBean pointBean : getPointsList()) {
                list.add(new LatLng(pointBean.getLatitude(), pointBean.getLongitude()));
            }
        }
        return list;
    }

    /**
     * Stores the given list reference itself, so later changes by the caller show up in this bean.
     * Null is accepted, and getPointsList replaces it when next read.
     */
    public void setPointsList(List<PointBean> pointsList) {
        this.pointsList = pointsList;
    }

}
