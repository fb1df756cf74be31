/*
 * Builds the seven days, Monday to Sunday, of the week containing a given date, marking which of
 * them is today. It takes a 1-based month but returns 0-based months, as Calendar uses.
 */
package com.example.watch.utils;

import com.example.watch.bean.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarUtil {
    private static final String[] WEEK_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * 指定日期(月从1开始)所在周的周一到周日, 返回的月从0开始
     */
    public static List<CalendarDay> getWeekMondayToSunday(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        // Clearing first zeroes the time-of-day fields, so only the date set below is used.
        calendar.clear();
        calendar.set(year, month - 1, day);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so (dow + 5) % 7 counts days back to
        // Monday: Monday 2 gives 0, Saturday 7 gives 5, Sunday 1 gives 6.
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Calendar.add rolls across month and year boundaries, so the 2nd of a month that falls on
        // a Wednesday steps back into the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        List<CalendarDay> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            int y = calendar.get(Calendar.YEAR), m = calendar.get(Calendar.MONTH), d = calendar.get(Calendar.DAY_OF_MONTH);
            // Today is compared with the same 0-based month the list stores.
            boolean isToday = y == today.get(Calendar.YEAR) && m == today.get(Calendar.MONTH) && d == today.get(Calendar.DAY_OF_MONTH);
            list.add(new CalendarDay(y, m, d, WEEK_NAMES[i], isToday));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }
}
