/*
 * Merges step data at two levels: daily totals as StepBean and partial records as StepPartBean.
 * Daily totals are matched by calendar day through DateUtils.long2YMD, so any timestamp within a
 * day hits the same row, while partial records must match watchDate exactly. In both cases a
 * missing row is inserted, and an existing row is updated only when the incoming step count is
 * higher; distance and calorie move together with the step count.
 */
package com.rd.rdlitepal.merge;

import com.rd.rdlitepal.bean.table.StepBean;
import com.rd.rdlitepal.bean.table.StepPartBean;
import com.rd.rdlitepal.db.WatchStepDB;
import com.rd.rdutils.DateUtils;

import java.util.List;

/**
 * @Des：用于 合并计步  对外公开
 */
public class MergeStep {
    //保存当前计步的数据
    private void mergeStepData(List<StepBean> stepBeans) {
        // A null or empty list does nothing.
        if (stepBeans == null || stepBeans.isEmpty()) {
            return;
        }

        for (StepBean bean : stepBeans) {
            mergeStepData(bean);
        }
    }

    //保存当前计步的数据
    private void mergeStepData(StepBean bean) {
        String address = bean.getAddress();
        // Converting the timestamp to a day string means a record's watchDate need not equal the
        // stored one, and on update the stored row keeps its original watchDate.
        StepBean stepBeanToDate = WatchStepDB.getDayStepFirst(address, DateUtils.long2YMD(bean.getWatchDate()));
        if (stepBeanToDate == null) {
            //插入数据
            StepBean newStep = new StepBean();
            newStep.setAddress(address);
            newStep.setWatchDate(bean.getWatchDate());
            newStep.setWatchStep(bean.getWatchStep());
            newStep.setWatchDistance(bean.getWatchDistance());
            newStep.setWatchCalorie(bean.getWatchCalorie());
            newStep.saveToDate();
        } else {
            // Counts only move up. A stored 5000 with an incoming 4800 is left as it is, while an
            // incoming 5200 replaces steps, distance and calorie together, even if the new
            // distance or calorie is lower.
            if (bean.getWatchStep() > stepBeanToDate.getWatchStep()) {
                stepBeanToDate.setWatchStep(bean.getWatchStep());
                stepBeanToDate.setWatchDistance(bean.getWatchDistance());
                stepBeanToDate.setWatchCalorie(bean.getWatchCalorie());
                stepBeanToDate.saveToDate();
            }
        }
    }

    //保存当前计步的数据
    private void mergeStepPartData(List<StepPartBean> stepPartBeans) {
        // A null or empty list does nothing.
        if (stepPartBeans == null || stepPartBeans.isEmpty()) {
            return;
        }
        for (StepPartBean bean : stepPartBeans) {
            mergeStepPartData(bean);
        }
    }

    //保存当前计步的数据
    private void mergeStepPartData(StepPartBean bean) {
        String address = bean.getAddress();
        // This is an exact timestamp match, unlike the daily lookup above.
        StepPartBean stepPartBeanToDate = WatchStepDB.getStepPartFirst(address, bean.getWatchDate());

        if (stepPartBeanToDate == null) {
            //插入数据
            StepPartBean newDistance = new StepPartBean();
            newDistance.setAddress(address);
            newDistance.setWatchDate(bean.getWatchDate());
            newDistance.setWatchStep(bean.getWatchStep());
            newDistance.setWatchDistance(bean.getWatchDistance());
            newDistance.setWatchCalorie(bean.getWatchCalorie());
            newDistance.saveToDate();
        } else {
            // The same only-increase rule applies here: an equal count leaves distance and calorie
            // unchanged.
            if (bean.getWatchStep() > stepPartBeanToDate.getWatchStep()) {
                stepPartBeanToDate.setWatchStep(bean.getWatchStep());
                stepPartBeanToDate.setWatchDistance(bean.getWatchDistance());
                stepPartBeanToDate.setWatchCalorie(bean.getWatchCalorie());
                stepPartBeanToDate.saveToDate();
            }
        }

    }
}
