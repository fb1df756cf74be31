/*
 * Builds step and sleep beans filled with sample values so that screens and charts can be shown
 * without real device data. The two test methods use fixed numbers. The day, week and month
 * methods fill one list entry per bucket with random step counts. Each call creates new objects,
 * and the random values differ on every call.
 */
package com.rd.rdlitepal.utils.testdata;

import com.rd.rdlitepal.bean.history.ReportSleepData;
import com.rd.rdlitepal.bean.history.SleepDayBean;
import com.rd.rdlitepal.bean.history.StepPartDayBean;
import com.rd.rdlitepal.bean.table.StepPartBean;

import java.util.ArrayList;
import java.util.List;

public class TestDataUtil {
    /**
     * 计步数据
     */
    public static StepPartDayBean getTestStepPartDayBean() {
        // Fills the day totals and ten parts that each hold 10 watch steps.
        StepPartDayBean stepPartDayBean = new StepPartDayBean();
        stepPartDayBean.setTotalStep(100);
        stepPartDayBean.setTotalCalorie(200);
        stepPartDayBean.setTotalMinutes(30);
        stepPartDayBean.setTotalStep(500);
        stepPartDayBean.setTotalDistance(600);
        ArrayList<StepPartBean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            StepPartBean StepPartBean = new StepPartBean();
            StepPartBean.setWatchStep(10);
            list.add(StepPartBean);
        }
        stepPartDayBean.setList(list);
        return stepPartDayBean;
    }

    /**
     * 睡眠
     */
    public static SleepDayBean getTestSleepDayBean() {
        // Sleep totals are fixed: 10 light and 20 deep. The date is the literal text "yyyy-mm-dd".
        SleepDayBean SleepDayBean = new SleepDayBean();
        SleepDayBean.setTimeLightSleep(10);
        SleepDayBean.setTimeDeepSleep(20);
        SleepDayBean.setDate("yyyy-mm-dd");
        List<ReportSleepData> list = new ArrayList<>();
        // Each of the ten records gets the same start time, sleep model, percent and duration.
        for (int i = 0; i < 10; i++) {
            ReportSleepData ReportSleepData1 = new ReportSleepData();

            ReportSleepData1.setStartTime(10);
            ReportSleepData1.setSleepModel(1);
            ReportSleepData1.setPercent(10.0);
            ReportSleepData1.setSleepTime(20);

            list.add(ReportSleepData1);
        }
        SleepDayBean.setList(list);
        return SleepDayBean;
    }

    /**
     * 天的数据
     */
    public static StepPartDayBean getDayStepPart() {
        StepPartDayBean dayBean = new StepPartDayBean();
        ArrayList<StepPartBean> list = new ArrayList<>();
        // Creates one entry for each of 24 hours. Math.random is in [0, 1), so each step count
        // runs from 0 to 1999.
        for (int i = 0; i < 24; i++) {
            StepPartBean bean = new StepPartBean();
            bean.setWatchStep((int) (Math.random() * 2000));
            list.add(bean);
        }
        dayBean.setList(list);
        return dayBean;
    }

    /**
     * 周的数据
     */
    public static StepPartDayBean getWeekStepPart() {
        StepPartDayBean dayBean = new StepPartDayBean();
        ArrayList<StepPartBean> list = new ArrayList<>();
        // Creates seven entries, one for each weekday, with step counts from 0 to 999.
        for (int i = 0; i < 7; i++) {
            StepPartBean bean = new StepPartBean();
            bean.setWatchStep((int) (Math.random() * 1000));
            list.add(bean);
        }
        dayBean.setList(list);
        return dayBean;
    }

    /**
     * 月
     */
    public static StepPartDayBean getMonthStepPart() {
        StepPartDayBean dayBean = new StepPartDayBean();
        ArrayList<StepPartBean> list = new ArrayList<>();
        // Creates eleven entries with step counts from 0 to 1999.
        for (int i = 0; i < 11; i++) {
            StepPartBean bean = new StepPartBean();
            bean.setWatchStep((int) (Math.random() * 2000));
            list.add(bean);
        }
        dayBean.setList(list);
        return dayBean;
    }
}
