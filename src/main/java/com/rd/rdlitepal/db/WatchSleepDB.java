/*
 * Turns raw SleepBean mode records for a device into a night's totals of deep, light and awake
 * minutes plus a list of timed segments. The night for date ymd is read from 21:00 of the previous
 * day to 09:00 of ymd. getDaySleepBean prefers a saved DaySleepBean summary together with its
 * SleepReportData segments. If there is no usable summary, or when the line chart is requested, it
 * queries the raw rows in time order and passes them to analyzeSleepData. That method stores the
 * summary and segments only once the night is judged finished. getSleepOfDay uses the other
 * overload, which builds an unsaved SleepDayBean with ReportSleepData segments.
 */
package com.rd.rdlitepal.db;

import com.rd.rdlitepal.bean.history.ReportSleepData;
import com.rd.rdlitepal.bean.history.SleepDayBean;
import com.rd.rdlitepal.bean.history.SleepOneDayBean;
import com.rd.rdlitepal.bean.table.DaySleepBean;
import com.rd.rdlitepal.bean.table.SleepBean;
import com.rd.rdlitepal.bean.table.SleepReportData;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.litepal.LitePal;

public class WatchSleepDB {
    /**
     * Sorts ascending by watchDate. It returns the sign of the difference instead of the
     * difference, so a large long gap cannot overflow an int result.
     */
    private static Comparator<SleepBean> sleepBeanComparator = (sleepBean1, sleepBean2) -> {
        long gap = sleepBean1.getWatchDate() - sleepBean2.getWatchDate();
        if (gap > 0)
            return 1;
        else if (gap == 0)
            return 0;
        else
            return -1;
    };


  /**
   * Exact timestamp match; returns null when no record has that watchDate.
   */
  public static  SleepBean getFirstSleepOfTime(String address, long watchDate) {
       return LitePal.where("address = ? and watchDate = ?", address, String.valueOf(watchDate))
                .order("watchDate desc")
                .findFirst(SleepBean.class);
    }

    /**
     * Finds the saved summary by its date column, which analyzeSleepData fills with ymd.
     */
    public static DaySleepBean getSleepDayBean(String address, String ymd) {
        return LitePal.where("address = ? and date = ?", address, ymd)
                .findFirst(DaySleepBean.class);
    }

    /**
     * Matches the ym column, which analyzeSleepData fills from DateUtils.getYM, so the caller must
     * pass a value in that same form.
     */
    public static DaySleepBean getSleepMonthFirstBean(String address, String ymd) {
        return LitePal.where("address = ? and ym = ?", address, ymd)
                .findFirst(DaySleepBean.class);
    }

    /**
     * Returns the stored segments of the night that ends on ymd, from 21:00 of the previous day to
     * 09:00 of ymd, earliest first.
     */
    public static List<SleepReportData> getSleepReportData(String address, String ymd) {
        return LitePal.where("address = ? and watchDate between ? and ?"
                , address,
                DateUtils.Time2Long(DateUtils.getYMDBefYMD(ymd, 0, -1) + " 21:00:00") + " ", DateUtils.Time2Long(ymd + " 09:00:00") + "")
                .order("watchDate asc")
                .find(SleepReportData.class);
    }


    /**
     * Deletes raw records from 21:00 of the previous day up to 21:00 of ymd. This window is wider
     * than the 09:00 end used when reading a night.
     */
    public static void deleteDateOfDay(String address, String ymd) {
        LitePal.deleteAll(SleepBean.class, "address = ? and watchDate between ? and ?", address,
                DateUtils.Time2Long(DateUtils.getYMDBefYMD(ymd, 0, -1) + " 21:00:00") + " ", DateUtils.Time2Long(ymd + " 21:00:00") + "");

    }

    /**
     * By default a saved summary is used when one exists.
     */
    public static SleepOneDayBean getDaySleepBean(String address, String ymd) {
        return getDaySleepBean(address, ymd, false);
    }

    /**
     * Get the data of a day sleep
     *
     * @param lineChart when true, skip the saved day summary and analyze the raw records
     */
    public static SleepOneDayBean getDaySleepBean(String address, String ymd, boolean lineChart) {

        if (!lineChart) {
            DaySleepBean dayBean = getSleepDayBean(address, ymd);
            // A saved summary whose three totals are all zero is treated as absent, so the night
            // is analyzed again from the raw rows.
            if (dayBean != null && (dayBean.getTimeDeepSleep() != 0
                    || dayBean.getTimeLightSleep() != 0 || dayBean.getTimeAwake() != 0)) {
                List<SleepReportData> beanList = getSleepReportData(address, ymd);
                SleepOneDayBean data = new SleepOneDayBean(dayBean);
                if (beanList != null) {
                    LogUtils.d("getSleepDayBean SleepReportData List not null,Lis size: " + beanList.size());
                    data.setList(beanList);
                }
                LogUtils.d("getSleepDayBean not null");
                return data;
            }
        }
        LogUtils.d("getSleepDayBean null");
        // The raw rows are read over the same window as the saved segments, in ascending time
        // order.
        return analyzeSleepData(LitePal.where("address = ? and watchDate between ? and ?",
                address, DateUtils.Time2Long(DateUtils.getYMDBefYMD(ymd, 0, -1) + " 21:00:00") + " ", DateUtils.Time2Long(ymd + " 09:00:00") + "")
                .order("watchDate asc")
                .find(SleepBean.class), ymd, address);

    }


    /**
     * Sums deep, light and awake minutes of a night; the result is saved only once the night has ended
     * (flag != 0).
     */
    public static SleepOneDayBean analyzeSleepData(List<SleepBean> list, String ymd, String address) {
        // flag is set to 1 only when the night is judged ended, and the results are stored only in
        // that case.
        int flag = 0;
        // An empty night returns an empty result and stores nothing.
        if (list.isEmpty()) {
            return new SleepOneDayBean();
        }
        DaySleepBean dayBean = new DaySleepBean();
        List<SleepReportData> beanList = new ArrayList<>();
        //Keep only the records where the sleep mode changes
        List<SleepBean> dayCache = new ArrayList<>();

        // Collapses runs of the same mode by comparing each row with the last kept record. For
        // example, modes 1, 1, 2, 2, 0 at 23:00, 23:10, 23:30, 00:00 and 06:00 keep light at
        // 23:00, deep at 23:30 and awake at 06:00.
        for (int i = 0; i < list.size(); i++) {
            SleepBean data = list.get(i);
            if (dayCache.isEmpty()) {
                dayCache.add(data);
            } else {
                //Add only when the mode differs from the last kept record
                int size = dayCache.size() - 1;
                if (size >= 0) {
                    SleepBean bean = dayCache.get(size);
                    int sleepModel = bean.getWatchSleepMode();
                    if (sleepModel != data.getWatchSleepMode()) {
                        dayCache.add(data);
                    }
                }
            }

        }


        // The segment math needs ascending time. This sort ensures that order even if a caller
        // passes the list in another order.
        Collections.sort(dayCache, sleepBeanComparator);

        // Each kept record starts a segment that ends at the next kept record. The last record
        // needs a made-up end record.
        for (int i = 0; i < dayCache.size(); i++) {
            SleepBean sleepBean, nextBean;
            int next = i + 1;
            long endTime = 0;
            if (next < dayCache.size()) {
                sleepBean = copyBean(dayCache.get(i));
                nextBean = copyBean(dayCache.get(next));
            } else {
                sleepBean = copyBean(dayCache.get(i));
                // The default end is the record's own time. That gives a zero-minute segment,
                // which is not counted.
                endTime = sleepBean.getWatchDate();
                int endSleepModel = 0;
                if (i == dayCache.size() - 1) {
                    //Is the last data
                    if (sleepBean.getWatchSleepMode() == 0) {
                        endTime = sleepBean.getWatchDate();
                        // When the last record is awake, the night ends at that record. The night
                        // counts as finished only once the clock has passed 09:00 of ymd.
                        if (System.currentTimeMillis() >= DateUtils.Time2Long(ymd + " 09:00:00")) {
                            flag = 1;
                        }
                    } else {
                        String hm = DateUtils.getCurrentHourMinute();
                        LogUtils.d("hm: " + hm);
                        String[] s = hm.split(":");
                        // Current time of day in minutes; for example, "14:30" gives 870.
                        int h = Integer.parseInt(s[0]) * 60 + Integer.parseInt(s[1]);
                        //Between 09:00 and 21:00, or on a later day, the night is taken to end at 09:00
                        if (h > 9 * 60 && h < 21 * 60 ||
                                DateUtils.YMD2Long(DateUtils.getNowYMD()) > DateUtils.YMD2Long(DateUtils.long2YMD(sleepBean.getWatchDate()))
                        ) {
                            String ymdIntervalToCurrentYMD = DateUtils.long2YMD(sleepBean.getWatchDate());
                            endSleepModel = sleepBean.getWatchSleepMode();
                            // The open sleep segment is closed at 09:00 of ymd. For example, a
                            // deep-sleep record at 06:00 adds 180 deep minutes.
                            endTime = DateUtils.Time2Long(ymd + " 09:00:00");
                            flag = 1;
                        }
                    }
                }
                // A made-up end record that only carries the closing time. Counting uses the mode
                // of sleepBean, not of this record.
                nextBean = new SleepBean();
                nextBean.setAddress(sleepBean.getAddress());
                nextBean.setWatchSleepMode(endSleepModel);
                nextBean.setWatchDate(endTime);
                // The end of the final segment becomes the night's end time.
                dayBean.setTimeEndSleep(endTime);
            }
            // The earliest record that is not awake becomes the fall-asleep time.
            if (sleepBean.getWatchSleepMode() != 0) {
                //record sleep Time
                if (dayBean.getTimeStartSleep() == 0 || dayBean.getTimeStartSleep() > sleepBean.getWatchDate()) {
                    //fall asleep time
                    dayBean.setTimeStartSleep(sleepBean.getWatchDate());
                }
            }

            // Whole minutes, truncated. For example, 23:30 to 00:00 gives 30, and a gap under one
            // minute gives 0 and is dropped.
            int interval = (int) ((nextBean.getWatchDate() - sleepBean.getWatchDate()) / (60 * 1000));
            if (interval > 0) {
                int sleepModel = sleepBean.getWatchSleepMode();
                if (sleepModel == 2) {
                    //deep sleep
                    dayBean.setTimeDeepSleep(dayBean.getTimeDeepSleep() + interval);
                } else if (sleepModel == 1) {
                    //light sleep
                    dayBean.setTimeLightSleep(dayBean.getTimeLightSleep() + interval);
                } else if (sleepModel == 0) {
                    //awake
                    //initial or End 初始醒 结尾醒 都忽略
                    if (i == 0 || i > list.size() - 2)
                        continue;
                    // Only awake segments that get past the check above reach this line. Each one
                    // adds its minutes and counts as one awakening.
                    dayBean.setTimeAwake(dayBean.getTimeAwake() + interval);
                    dayBean.setAwakeNumber(dayBean.getAwakeNumber() + 1);
                }
                // Each counted segment is turned into one report entry.
                SleepReportData sleepReportData = new SleepReportData();
                sleepReportData.setSleepModel(sleepModel);

                sleepReportData.setSleepTime(interval);
                int hour = DateUtils.time2H(sleepBean.getWatchDate());
                int m = DateUtils.time2M(sleepBean.getWatchDate());
                // The start is stored as minutes after 21:00. For example, 22:15 gives 75, and
                // 02:30 gives 150 + 180 = 330.
                if (hour >= 21) {
                    sleepReportData.setStartTime(hour * 60 + m - 21 * 60);
                } else {
                    sleepReportData.setStartTime(hour * 60 + m + 3 * 60);
                }

                sleepReportData.setWatchDate(sleepBean.getWatchDate());

                beanList.add(sleepReportData);

            }
        }

        // An unfinished night is returned but not stored, so a later call analyzes it again. A
        // finished night stores its segments and summary with the address and the date.
        if (flag != 0) {
            for (SleepReportData d : beanList) {
                d.setAddress(address);
                d.setDate(ymd);
                d.saveToDate();
            }
            dayBean.setDate(ymd);
            dayBean.setAddress(address);
            // The month key written here is the value getSleepMonthFirstBean looks up.
            dayBean.setYm(DateUtils.getYM(ymd));
            dayBean.saveToDate();
        }

        SleepOneDayBean sleepOneDayBean = new SleepOneDayBean(dayBean);
        sleepOneDayBean.setList(beanList);
        return sleepOneDayBean;
    }

    /**
     * Analyzes the same window as getDaySleepBean but stores nothing.
     */
    public static SleepDayBean getSleepOfDay(String address, String ymd) {
        SleepDayBean dayBean = analyzeSleepData(
                LitePal.where("address = ? and watchDate between ? and ?", address,
                        DateUtils.Time2Long(DateUtils.getYMDBefYMD(ymd, 0, -1) + " 21:00:00") + " ", DateUtils.Time2Long(ymd + " 09:00:00") + "")
                        .order("watchDate asc")
                        .find(SleepBean.class), false
        );

        return dayBean;
    }

    /**
     * Uses the same run-collapsing and segment logic as the other overload, but collects
     * ReportSleepData entries in the result and never stores anything.
     */
    public static SleepDayBean analyzeSleepData(List<SleepBean> list, boolean hasAddAwake) {
        SleepDayBean dayBean = new SleepDayBean();
        if (list.isEmpty()) {
            return dayBean;
        }
        //Keep only the records where the sleep mode changes
        List<SleepBean> dayCache = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            SleepBean data = list.get(i);
            if (dayCache.isEmpty()) {
                dayCache.add(data);
            } else {
                //Add only when the mode differs from the last kept record
                int size = dayCache.size() - 1;
                if (size >= 0) {
                    SleepBean bean = dayCache.get(size);
                    int sleepModel = bean.getWatchSleepMode();
                    if (sleepModel != data.getWatchSleepMode()) {
                        dayCache.add(data);
                    }
                }
            }

        }


        Collections.sort(dayCache, sleepBeanComparator);

        for (int i = 0; i < dayCache.size(); i++) {
            SleepBean sleepBean, nextBean;
            int next = i + 1;
            long endTime = 0;
            if (next < dayCache.size()) {
                sleepBean = copyBean(dayCache.get(i));
                nextBean = copyBean(dayCache.get(next));
            } else {
                sleepBean = copyBean(dayCache.get(i));
                endTime = sleepBean.getWatchDate();
                int endSleepModel = 0;
                if (i == dayCache.size() - 1) {
                    //Is the last data
                    if (sleepBean.getWatchSleepMode() == 0) {
                        // When the last record is awake, the night ends there regardless of the
                        // current time.
                        endTime = sleepBean.getWatchDate();
                    } else {
                        String hm = DateUtils.getCurrentHourMinute();
                        LogUtils.d("hm: " + hm);
                        String[] s = hm.split(":");
                        int h = Integer.parseInt(s[0]) * 60 + Integer.parseInt(s[1]);
                        //Between 09:00 and 21:00, or on a later day, the night is taken to end at 09:00
                        if (h > 9 * 60 && h < 21 * 60 ||
                                DateUtils.YMD2Long(DateUtils.getNowYMD()) > DateUtils.YMD2Long(DateUtils.long2YMD(sleepBean.getWatchDate()))
                        ) {
                            String ymdIntervalToCurrentYMD = DateUtils.long2YMD(sleepBean.getWatchDate());
                            endSleepModel = sleepBean.getWatchSleepMode();
                            // Adds three hours before taking the date, so a record at or after
                            // 21:00 rolls to the next day. For example, 22:00 on the 4th becomes
                            // 01:00 on the 5th and ends at 09:00 of the 5th, while 03:00 on the
                            // 5th stays on the 5th.
                            ymdIntervalToCurrentYMD = DateUtils.long2YMD(sleepBean.getWatchDate() + 3 * 60 * 60 * 1000L);
                            endTime = DateUtils.Time2Long(ymdIntervalToCurrentYMD + " 09:00:00");
                        }
                    }
                }
                nextBean = new SleepBean();
                nextBean.setAddress(sleepBean.getAddress());
                nextBean.setWatchSleepMode(endSleepModel);
                nextBean.setWatchDate(endTime);
                dayBean.setTimeEndSleep(endTime);
            }
            if (sleepBean.getWatchSleepMode() != 0) {
                //record sleep Time
                if (dayBean.getTimeStartSleep() == 0 || dayBean.getTimeStartSleep() > sleepBean.getWatchDate()) {
                    //fall asleep time
                    dayBean.setTimeStartSleep(sleepBean.getWatchDate());
                }
            }

            // Whole minutes between this record and the next, truncated; a gap under one minute
            // gives 0 and is skipped.
            int interval = (int) ((nextBean.getWatchDate() - sleepBean.getWatchDate()) / (60 * 1000));
            if (interval > 0) {
                int sleepModel = sleepBean.getWatchSleepMode();
                if (sleepModel == 2) {
                    //deep sleep
                    dayBean.setTimeDeepSleep(dayBean.getTimeDeepSleep() + interval);
                } else if (sleepModel == 1) {
                    //light sleep
                    dayBean.setTimeLightSleep(dayBean.getTimeLightSleep() + interval);
                } else if (sleepModel == 0) {
                    //awake
                    //initial or End 初始醒 结尾醒 都忽略
                    if (i == 0 || i > list.size() - 2)
                        continue;
                    dayBean.setTimeAwake(dayBean.getTimeAwake() + interval);
                    dayBean.setAwakeNumber(dayBean.getAwakeNumber() + 1);
                }
                ReportSleepData sleepReportData = new ReportSleepData();
                sleepReportData.setSleepModel(sleepModel);

                sleepReportData.setSleepTime(interval);
                int hour = DateUtils.time2H(sleepBean.getWatchDate());
                int m = DateUtils.time2M(sleepBean.getWatchDate());
                // Minutes after 21:00, using the same mapping as the stored segments; for example,
                // 23:40 gives 160.
                if (hour >= 21) {
                    sleepReportData.setStartTime(hour * 60 + m - 21 * 60);
                } else {
                    sleepReportData.setStartTime(hour * 60 + m + 3 * 60);
                }

                dayBean.getList().add(sleepReportData);

            }
        }

        return dayBean;
    }

    /**
     * Copies only address, mode and watchDate, so segment building works on separate objects from
     * the queried list.
     */
    private static SleepBean copyBean(SleepBean sleepBean) {
        SleepBean bean = new SleepBean();
        bean.setAddress(sleepBean.getAddress());
        bean.setWatchSleepMode(sleepBean.getWatchSleepMode());
        bean.setWatchDate(sleepBean.getWatchDate());
        return bean;
    }


    /**
     * Get up to count records that are not merged yet (isMerge == 0), newest first
     */
    public static List<SleepBean> getSleepNotMergeData(int count) {
        // Returns the newest records whose isMerge column is 0, at most count of them.
        List<SleepBean> list = LitePal
                .where("isMerge = ?", String.valueOf(0))
                .order("watchDate desc")
                .limit(count)
                .find(SleepBean.class);
        // A null result becomes an empty list, so callers can loop over it without a check.
        return list == null ? new ArrayList<>() : list;
    }
}
