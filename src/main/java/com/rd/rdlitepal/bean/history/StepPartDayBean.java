/*
 * Builds per-hour or per-day StepPartBean buckets from watch step readings and keeps running
 * totals of steps, calorie and distance across them. Each StepBean reading carries cumulative
 * counts, so the two methods turn readings into increments. setDifferenceHour subtracts the
 * running totals, and setDifferenceDay subtracts the stored values of the matching day. Both share
 * list, totalStep, totalCalorie and totalDistance, and the hour form treats the totals as the
 * previous cumulative reading, so mixing both methods on one instance mixes two baselines. maxStep
 * is updated only by setDifferenceHour; the minutes, other max and progress fields change only
 * through their setters.
 */
package com.rd.rdlitepal.bean.history;

import com.rd.rdlitepal.bean.table.StepBean;
import com.rd.rdlitepal.bean.table.StepPartBean;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.StringUtils;

import java.util.ArrayList;

public class StepPartDayBean {

    /**
     * Bucket order depends on the method. setDifferenceHour puts each later hour at index 0, while
     * setDifferenceDay appends each new day at the end.
     */
    private ArrayList<StepPartBean> list = new ArrayList<>();
    /**
     * Sum over all buckets. In setDifferenceHour it also serves as the last cumulative reading
     * that new readings are compared against.
     */
    private int totalStep = 0;
    private float totalCalorie = 0;
    private float totalDistance = 0;
    private float totalMinutes = 0;
    /**
     * Largest single hour bucket step count; seeded by the first hour reading.
     */
    private int maxStep = 0;
    private float maxDistance = 0;
    private float maxCalorie = 0;
    /**
     * The four progress values are plain ints with a default of 0, set only from outside.
     */
    private int stepProgress;
    private int calorieProgress;
    private int durationProgress;
    private int distanceProgress;

    public ArrayList<StepPartBean> getList() {
        return list;
    }

    public void setList(ArrayList<StepPartBean> list) {
        this.list = list;
    }

    public int getTotalStep() {
        return totalStep;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public float getTotalCalorie() {
        return totalCalorie;
    }

    public void setTotalCalorie(float totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public float getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(float totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getMaxStep() {
        return maxStep;
    }

    public void setMaxStep(int maxStep) {
        this.maxStep = maxStep;
    }

    public float getMaxDistance() {
        return maxDistance;
    }

    public void setMaxDistance(float maxDistance) {
        this.maxDistance = maxDistance;
    }

    public float getMaxCalorie() {
        return maxCalorie;
    }

    public void setMaxCalorie(float maxCalorie) {
        this.maxCalorie = maxCalorie;
    }


    public float getTotalMinutes() {
        return totalMinutes;
    }

    public void setTotalMinutes(float totalMinutes) {
        this.totalMinutes = totalMinutes;
    }

    public int getStepProgress() {
        return stepProgress;
    }

    public void setStepProgress(int stepProgress) {
        this.stepProgress = stepProgress;
    }

    public int getCalorieProgress() {
        return calorieProgress;
    }

    public void setCalorieProgress(int calorieProgress) {
        this.calorieProgress = calorieProgress;
    }

    public int getDurationProgress() {
        return durationProgress;
    }

    public int getDistanceProgress() {
        return distanceProgress;
    }

    public void setDistanceProgress(int distanceProgress) {
        this.distanceProgress = distanceProgress;
    }

    public void setDurationProgress(int durationProgress) {
        this.durationProgress = durationProgress;
    }


    /**
     * Splits one day's cumulative readings into hour buckets. The gain of this reading over
     * totalStep is credited to the bucket whose hour matches the reading's hour.
     */
    public void setDifferenceHour(StepBean stepBean) {//当天 分时数据
        if (stepBean == null) return;
        // Null or non-positive step readings are ignored entirely, even if calorie or distance
        // changed.
        if (stepBean.getWatchStep() <= 0) return;
        // The first reading seeds the totals and maxStep with its full counts, so all activity
        // before it lands in that reading's hour.
        if (list.isEmpty()) {
            StepPartBean stepPartBean = new StepPartBean();
            totalStep = stepBean.getWatchStep();
            totalCalorie = stepBean.getWatchCalorie();
            totalDistance = stepBean.getWatchDistance();
            maxStep = stepBean.getWatchStep();
            stepPartBean.setAddress(stepBean.getAddress());
            stepPartBean.setWatchStep(totalStep);
            stepPartBean.setWatchCalorie(totalCalorie);
            stepPartBean.setWatchDistance(totalDistance);
            stepPartBean.setWatchDate(stepBean.getWatchDate());
            list.add(stepPartBean);
        } else {
            boolean isTrue = true;
            StepPartBean oldBean = null;
            // There is no break, so if two buckets share an hour the last one in the list is used.
            // Hours are compared as integers parsed from DateUtils.long2H.
            for (StepPartBean partBean : list) {
                if (StringUtils.orInt(DateUtils.long2H(stepBean.getWatchDate()))
                        == StringUtils.orInt(DateUtils.long2H(partBean.getWatchDate()))) {
                    isTrue = false;
                    oldBean = partBean;
                }
            }
            // A new hour bucket starts at zero and is added to the list only if this reading
            // actually adds steps.
            if (oldBean == null) {
                oldBean = new StepPartBean();
                oldBean.setWatchDate(stepBean.getWatchDate());
                oldBean.setAddress(stepBean.getAddress());
                oldBean.setWatchStep(0);
                oldBean.setWatchDistance(0);
                oldBean.setWatchCalorie(0);
            }
            // Example: with totalStep at 1000, a reading of 1500 at a new hour gives 500. A
            // 500-step bucket goes to index 0 and totalStep becomes 1500. A later reading of 1400
            // gives -100 and changes nothing.
            int tmpStep = stepBean.getWatchStep() - totalStep;
            if (tmpStep > 0) {//时间可以累计
                oldBean.setWatchStep(oldBean.getWatchStep() + tmpStep);
                totalStep += tmpStep;//总步数
                // Calorie and distance are compared with their own totals and added only when they
                // grew, and only on readings where steps also grew.
                float tmpCalorie = stepBean.getWatchCalorie() - totalCalorie;
                if (tmpCalorie > 0) {
                    oldBean.setWatchCalorie(oldBean.getWatchCalorie() + tmpCalorie);
                    totalCalorie += tmpCalorie;//总卡路里
                }
                float tmpDistance = stepBean.getWatchDistance() - totalDistance;
                if (tmpDistance > 0) {
                    oldBean.setWatchDistance(oldBean.getWatchDistance() + tmpDistance);
                    totalDistance += tmpDistance;//总路程
                }
                // isTrue is still true only when no existing bucket matched this hour, so matched
                // buckets are never added twice.
                if (isTrue) list.add(0, oldBean);
                //记录最高步数
                int tmpMaxStep = oldBean.getWatchStep();
                // Compares the updated bucket's step count with maxStep and keeps the larger of
                // the two.
                if (tmpMaxStep > maxStep) {
                    maxStep = tmpMaxStep;
                }
            }

        }
    }

    /**
     * Keeps one bucket per calendar day, compared as DateUtils.long2YMD strings. Each bucket holds
     * the highest cumulative reading seen for that day, and the totals are the sum over days.
     */
    public void setDifferenceDay(StepBean stepBean) {//多天
        if (stepBean == null) return;
        if (stepBean.getWatchStep() <= 0) return;
        // The first reading becomes the first day bucket and seeds the totals. maxStep is not
        // touched anywhere in this method.
        if (list.isEmpty()) {
            StepPartBean stepPartBean = new StepPartBean();
            totalStep = stepBean.getWatchStep();
            totalCalorie = stepBean.getWatchCalorie();
            totalDistance = stepBean.getWatchDistance();
            stepPartBean.setAddress(stepBean.getAddress());
            stepPartBean.setWatchStep(totalStep);
            stepPartBean.setWatchCalorie(totalCalorie);
            stepPartBean.setWatchDistance(totalDistance);
            stepPartBean.setWatchDate(stepBean.getWatchDate());
            list.add(stepPartBean);
        } else {//同一天 累计步数
            for (int i = 0; i < list.size(); i++) {
                if (DateUtils.long2YMD(list.get(i).getWatchDate()).equals(DateUtils.long2YMD(stepBean.getWatchDate()))) {
                    StepPartBean tmpStepBean = list.get(i);
                    // Example: if the day's bucket holds 3000 steps, a reading of 3500 that day
                    // adds 500 to totalStep and the bucket becomes 3500. A reading of 2800 is
                    // ignored.
                    int tmpStep = stepBean.getWatchStep() - tmpStepBean.getWatchStep();//相对该天已有步数的增量
                    if (tmpStep > 0) {//步数增加时 刷新步数
                        tmpStepBean.setWatchStep(stepBean.getWatchStep());
                        totalStep += tmpStep;
                        float tmpCalorie = stepBean.getWatchCalorie() - tmpStepBean.getWatchCalorie();
                        if (tmpCalorie > 0) {//卡路里增加时 刷新卡路里
                            tmpStepBean.setWatchCalorie(stepBean.getWatchCalorie());
                            totalCalorie += tmpCalorie;
                        }
                        float tmpDistance = stepBean.getWatchDistance() - tmpStepBean.getWatchDistance();
                        if (tmpDistance > 0) {//路程增加时 刷新路程
                            tmpStepBean.setWatchDistance(stepBean.getWatchDistance());
                            totalDistance += tmpDistance;
                        }
                    }
                    // Returns after the first matching day whether or not anything changed, so a
                    // day never gets a second bucket.
                    return;
                }
            }
            // A day not seen before adds its whole reading to the totals. For example, after 3500
            // on one day, 2000 on the next brings totalStep to 5500.
            StepPartBean stepPartBean = new StepPartBean();
            totalStep += stepBean.getWatchStep();
            totalCalorie += stepBean.getWatchCalorie();
            totalDistance += stepBean.getWatchDistance();
            stepPartBean.setAddress(stepBean.getAddress());
            stepPartBean.setWatchStep(stepBean.getWatchStep());
            stepPartBean.setWatchCalorie(stepBean.getWatchCalorie());
            stepPartBean.setWatchDistance(stepBean.getWatchDistance());
            stepPartBean.setWatchDate(stepBean.getWatchDate());
            list.add(stepPartBean);

        }
    }
}
