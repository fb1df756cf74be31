// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): a sport record.
package com.rd.rdmtk.bean.agreement;

/**
 * Unlike the library's parsed record, no field is ever set here: numbers read 0 and the speed and
 * text strings read null.
 */
public class MtkSportPartBean extends MtkBean {
    private long sportDate;
    private int sportMode;
    private String dataText;
    private float distance;
    private int sportTime;
    private float calorie;
    private long step;
    private String mCurrentSpeed, maxCurrentSpeed, aveCurrentSpeed, minCurrentSpeed;
    private int maxHeartRate, aveHeartRate, minHeartRate, maxBp, minBp, aveBp;

    public MtkSportPartBean() {
        super(MtkBeanEnum.SportPart);
    }

    public long getSportDate() {
        return sportDate;
    }

    public int getSportMode() {
        return sportMode;
    }

    public String getDataText() {
        return dataText;
    }

    public float getDistance() {
        return distance;
    }

    public int getSportTime() {
        return sportTime;
    }

    public float getCalorie() {
        return calorie;
    }

    public long getStep() {
        return step;
    }

    public String getmCurrentSpeed() {
        return mCurrentSpeed;
    }

    public String getMaxCurrentSpeed() {
        return maxCurrentSpeed;
    }

    public String getAveCurrentSpeed() {
        return aveCurrentSpeed;
    }

    public String getMinCurrentSpeed() {
        return minCurrentSpeed;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    public int getAveHeartRate() {
        return aveHeartRate;
    }

    public int getMinHeartRate() {
        return minHeartRate;
    }

    public int getMaxBp() {
        return maxBp;
    }

    public int getMinBp() {
        return minBp;
    }

    public int getAveBp() {
        return aveBp;
    }
}
