/*
 * Static date helpers in the device's default time zone and locale. They format and parse
 * "yyyy-MM-dd HH:mm:ss" and "yyyy-MM-dd" strings, check whether a timestamp falls today, split
 * "HH:mm" strings, and turn weekday names into the watch's repeat bit mask.
 */
package com.example.watch.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtils {
    private static final String[] WEEKS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public static String convertTimestampToDate(long timestamp) {
        // Each call makes its own formatter because SimpleDateFormat keeps internal state and
        // cannot be shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String timestampToDateTime(long timestamp) {
        return convertTimestampToDate(timestamp);
    }

    public static boolean isTimestampToday(long timestamp) {
        Calendar c = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        // The same year and day-of-year in the default time zone counts as today.
        return c.get(Calendar.YEAR) == now.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 当天日期 yyyy-MM-dd
     */
    public static String getDate1() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    public static long dateToMs(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            // An unparseable string gives 0, which callers cannot tell apart from the epoch
            // itself.
            return 0;
        }
    }

    /**
     * "HH:mm" -> {时, 分}
     */
    public static int[] splitHourMinute(String time) {
        String[] split = time.trim().split(":");
        // "8:05" gives {8, 5}, and "8" gives {8, 0}; non-numeric parts throw
        // NumberFormatException.
        return new int[]{Integer.parseInt(split[0].trim()), split.length > 1 ? Integer.parseInt(split[1].trim()) : 0};
    }

    /**
     * 重复星期("周一,周三")转为手表的星期位: bit0 周一 ... bit6 周日
     */
    public static int calcRepeatWeeks(List<String> weekList) {
        int weeks = 0;
        for (String week : weekList) {
            for (int i = 0; i < WEEKS.length; i++) {
                // For example, ["周一", "周三"] sets bits 0 and 2, giving 5; unknown names add
                // nothing, and repeated names leave the mask unchanged.
                if (WEEKS[i].equals(week.trim())) weeks |= 1 << i;
            }
        }
        return weeks;
    }
}
