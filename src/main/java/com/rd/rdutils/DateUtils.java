/*
 * Static helpers that convert between epoch milliseconds, Date objects and date text in many fixed
 * patterns, and do calendar arithmetic on "yyyy-MM-dd" strings. The text-to-long parsers return 0
 * for empty or unparsable input and print the stack trace. The arithmetic helpers split or parse
 * the string, move a Calendar, and format the result back to text. Each call builds its own
 * SimpleDateFormat and Calendar, and formatting follows the device's default time zone. A few
 * helpers read the system 12/24-hour setting and the app language to build display text with AM/PM
 * markers.
 */
package com.rd.rdutils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.rd.rdlanguage.R;
import com.rd.rdutils.lang.LanguageUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class DateUtils {

    /** 当前日期: yyyy-MM-dd */
    public static String getNowYMD() {
        // The English locale keeps the digits ASCII whatever the device language is, and the
        // output is zero-padded to the same form that long2YMD produces.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(System.currentTimeMillis()));
    }

    /** 当前年: yyyy */
    public static String getNowYear() {
        return new SimpleDateFormat("yyyy", Locale.ENGLISH).format(new Date(System.currentTimeMillis()));
    }

    /**
     * 矫正时间到最后一秒,到秒
     *
     * @return
     */
    public static long getNowCurrentTime2s() {
        // Divides by 1000 as a double, floors, then scales back, dropping the millisecond part:
        // 12345 ms becomes 12000.
        return (long) Math.floor(System.currentTimeMillis() / 1000d) * 1000L;
    }

    /**
     * 当前时间到秒
     *
     * @return 当前时间到秒
     */
    public static long getNowCurrentTimeSecond() {
        // Same truncation as getNowCurrentTime2s, but the result stays in seconds.
        return (long) Math.floor(System.currentTimeMillis() / 1000d);
    }

    /**
     * 当前时间到小时
     *
     * @return 当前时间到小时
     */
    public static long getNowCurrentTime2h() {
        // Floors to a whole hour counted from the epoch in UTC, so 7,300,000 ms becomes 7,200,000.
        // In zones whose offset is not a whole number of hours, the result is not a local hour
        // boundary.
        return (long) Math.floor(System.currentTimeMillis() / (3600 * 1000 * 1d)) * 1000 * 3600;
    }

    /**
     * 当前时间到日
     *
     * @return 当前时间到日
     */
    public static long getNowCurrentTime2d() {
        // Round-trips today's date text through YMD2Long, giving local midnight in milliseconds
        // rather than a UTC-based floor like the hour variant.
        return YMD2Long(getNowYMD());
    }

    /**
     * long13 to YYYY-MM-dd HH:mm:ss
     *
     * @param millSec
     * @return
     */
    public static String long2Time(long millSec) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(millSec));
    }

    /**
     * long to yyyy-MM-dd
     *
     * @param millSec
     * @return
     */
    public static String long2YMD(long millSec) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(millSec));
    }

    /**
     * long to yyyy/MM/dd
     *
     * @param millSec
     * @return
     */
    public static String long2YMD_(long millSec) {
        // No locale is passed, so the device default locale supplies the digits; long2YMD_EnLocal
        // uses the same pattern with English fixed.
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date(millSec));
    }

    /**
     * long to yyyy年MM月dd日
     *
     * @param millSec
     * @return
     */
    public static String long2ChineseYMD(long millSec) {
        // The 年/月/日 literals sit in the pattern itself, so the output is Chinese-style regardless
        // of the device language.
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(millSec));
    }

    /**
     * long to yyyy-MM-dd HH
     *
     * @param millSec
     * @return
     */
    public static String long2YMDH(long millSec) {
        return new SimpleDateFormat("yyyy-MM-dd HH").format(new Date(millSec));
    }

    /**
     * long to yyyy/MM
     *
     * @param millSec
     * @return
     */
    public static String long2YmStr(long millSec) {
        return new SimpleDateFormat("yyyy/MM").format(new Date(millSec));
    }

    /**
     * long to yyyy/MM/dd, 固定使用英语Locale
     */
    public static String long2YMD_EnLocal(long millSec) {
        return new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(new Date(millSec));
    }

    /**
     * long to yyyy.MM
     *
     * @param millSec
     * @return
     */
    public static String long2YM(long millSec) {
        return new SimpleDateFormat("yyyy.MM", Locale.ENGLISH).format(new Date(millSec));
    }

    /**
     * long to yyyy-MM
     *
     * @param millSec
     * @return
     */
    public static String long2YM_(long millSec) {
        return new SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(new Date(millSec));
    }

    /**
     * long to MM.dd
     *
     * @param millSec
     * @return
     */
    public static String long2MD(long millSec) {
        return new SimpleDateFormat("MM.dd", Locale.ENGLISH).format(new Date(millSec));
    }

    /**
     * long to MM-dd
     *
     * @param millSec
     * @return
     */
    public static String long2M_D(long millSec) {
        return new SimpleDateFormat("MM-dd", Locale.ENGLISH).format(new Date(millSec));
    }

    /**
     * long to MM
     *
     * @param millSec
     * @return
     */
    public static String long2M(long millSec) {
        return new SimpleDateFormat("MM", Locale.ENGLISH).format(new Date(millSec));
    }

    /**
     * long to yyyy/MM/dd HH
     *
     * @param millSec
     * @return
     */
    public static String long2YMDH_(long millSec) {
        return new SimpleDateFormat("yyyy/MM/dd HH", Locale.ENGLISH).format(new Date(millSec));
    }

    /**
     * long to yyyy/MM/dd HH:mm
     *
     * @param millSec
     * @return
     */
    public static String long2YMDHM(long millSec) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH).format(new Date(millSec));
    }

    /**
     * long to yyyy/MM/dd HH:mm:ss
     *
     * @param millSec
     * @return
     */
    public static String long2YMDHMS(long millSec) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH).format(new Date(millSec));
    }

    /**
     * long to yyyyMMddHHmmss
     */
    public static String long2YMDHMS1(long millSec) {
        // Fourteen digits with no separators, so for four-digit years the string order matches
        // chronological order.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date(millSec));
    }

    /**
     * long to HH
     *
     * @param millSec
     * @return
     */
    public static String long2H(long millSec) {
        return new SimpleDateFormat("HH", Locale.ENGLISH).format(new Date(millSec));
    }

    /**
     * time2H
     */
    public static int time2H(long millSec) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(millSec));
        // HOUR_OF_DAY is 0–23 in the default time zone, unlike the 1–12 HOUR field.
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * time2M
     */
    public static int time2M(long millSec) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(millSec));
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * long to HH:mm
     *
     * @param millSec
     * @return
     */
    public static String long2HM(long millSec) {
        return new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date(millSec));
    }

    /**
     * long to MM/dd HH:mm ---
     *
     * @param millSec long 13
     * @return
     */
    public static String long2MDHM(long millSec) {
        return new SimpleDateFormat("MM/dd HH:mm", Locale.ENGLISH).format(new Date(millSec));
    }

    /**
     * long to HH:mm:ss
     *
     * @param millSec
     * @return
     */
    public static String long2HMS(long millSec) {
        return new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date(millSec));
    }

    /**
     * long to 当天的分钟数
     *
     * @param millSec
     * @return
     */
    public static int long2Minute(long millSec) {
        String time = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date(millSec));
        String[] timeArr = time.split(":");
        // Only the hour and minute parts are used, so "14:35:10" yields 14 * 60 + 35 = 875 and the
        // seconds are dropped.
        return Integer.parseInt(timeArr[0]) * 60 + Integer.parseInt(timeArr[1]);
    }

    /**
     * YYYY-MM-dd HH:mm:ss to long
     */
    public static long Time2Long(String timeStr) {
        long time = 0;
        // Empty or null input returns 0 before any parsing.
        if (TextUtils.isEmpty(timeStr)) return 0;
        try {
            // A bare "00:00:00" is treated as no value and mapped to 0 instead of being parsed.
            if (timeStr.equals("00:00:00")) {
                return 0;
            }
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(timeStr).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }


    /**
     * Builds a local-time instant from a 1-based month and zeroes the milliseconds so that equal
     * inputs give equal values. The Calendar is lenient, so out-of-range fields roll over; for
     * example, month 13 of one year becomes January of the next.
     */
    public static long Time2Long(int year, int monthAdd1_12, int date, int hour_of_day, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, monthAdd1_12 - 1);
        c.set(Calendar.DAY_OF_MONTH, date);
        c.set(Calendar.HOUR_OF_DAY, hour_of_day);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        c.set(Calendar.MILLISECOND, 0);
        Date d = c.getTime();
        long t = d.getTime();
        return t;
    }

    /**
     * YYYY-MM-dd HH to long
     */
    public static long YMDH2Long(String timeStr) {
        long time = 0;
        // As with Time2Long(String), empty input and parse failures both yield 0.
        if (TextUtils.isEmpty(timeStr)) return 0;
        try {
            time = new SimpleDateFormat("yyyy-MM-dd HH", Locale.ENGLISH).parse(timeStr).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * YYYY-MM-dd HH:mm to long
     */
    public static long YMDHM2Long(String timeStr) {
        long time = 0;
        if (TextUtils.isEmpty(timeStr)) return 0;
        try {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(timeStr).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * YYYY-MM-dd to long
     */
    public static long YMD2Long(String time) {
        long timeLong = 0;
        // Parsing without a time part gives local midnight of that day; a failure yields 0.
        if (TextUtils.isEmpty(time)) return 0;
        try {
            timeLong = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(time).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeLong;
    }

    /**
     * 得到前后天的日期 time: yyyy-mm-dd day:add
     */
    public static String getSomeYMDBeforeOrAfterYMD(String ymd, int dayBefore) {
        // A zero offset returns the input untouched, even if that input would not parse.
        if (dayBefore == 0) return ymd;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            calendar.setTime(sdf.parse(ymd));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Negative values move backwards and Calendar handles month and year boundaries, so
        // "2024-03-01" with -1 gives "2024-02-29".
        calendar.add(Calendar.DAY_OF_MONTH, dayBefore);
        return sdf.format(calendar.getTime());
    }

    /**
     * 得到前后多月日期 time: yyyy-mm-dd day:add
     */
    public static String getSomeYMDBeforeOrAfterMonth(String ymd, int monthBefore) {
        if (monthBefore == 0) return ymd;
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            calendar.setTime(sdf.parse(ymd));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Adding months clamps to the target month's length: "2024-01-31" plus 1 gives
        // "2024-02-29".
        calendar.add(Calendar.MONTH, monthBefore);
        return sdf.format(calendar.getTime());
    }

    /**
     * 用pdf(yyyy-MM):当前月的第一天; day:add
     */
    public static String getFirstYMDSomeMonthBeforeOrAfterMonth(String pdfStr, int monthBefore) {
        // Only the year and month fields are read, so both "yyyy-MM" and "yyyy-MM-dd" input work.
        String[] split = pdfStr.split("-");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.parseInt(split[0]));
        calendar.set(Calendar.MONTH, Integer.parseInt(split[1]) - 1);
        // The day is pinned to 1 before months are added, so no end-of-month clamping happens:
        // "2024-01" with -2 gives "2023-11-01".
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        if (monthBefore != 0) {
            calendar.add(Calendar.MONTH, monthBefore);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return sdf.format(calendar.getTime());
    }

    /**
     * 得到某一个月的第一天YYYY-MM-DD
     */
    public static String getMonthFirstDay(String ymd) {
        String[] split = ymd.split("-");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.parseInt(split[0]));
        calendar.set(Calendar.MONTH, Integer.parseInt(split[1]) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return sdf.format(calendar.getTime());
    }

    /**
     * 得到某一个月的最后一天YYYY-MM-DD
     */
    public static String getMonthEndDay(String ymd) {
        String[] split = ymd.split("-");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.parseInt(split[0]));
        // The 1-based month number is used as the 0-based MONTH field, which lands on the
        // following month; its first day minus one is the wanted last day. "2024-02-15" gives
        // "2024-02-29", and month 12 rolls into January of the next year, yielding the 31st of
        // December.
        calendar.set(Calendar.MONTH, Integer.parseInt(split[1]));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return sdf.format(calendar.getTime());
    }

    /**
     * 得到某一个年的第一天YYYY-MM-DD
     */
    public static String getYearFirstDay(String ymd) {
        String[] split = ymd.split("-");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.parseInt(split[0]));
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return sdf.format(calendar.getTime());
    }

    /**
     * 得到某一个年的最后一天YYYY-MM-DD
     */
    public static String getYearEndDay(String ymd) {
        String[] split = ymd.split("-");
        Calendar calendar = Calendar.getInstance();
        // Same approach as getMonthEndDay: January 1 of the next year, then back one day.
        calendar.set(Calendar.YEAR, Integer.parseInt(split[0]) + 1);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return sdf.format(calendar.getTime());
    }

    /**
     * These are the keys for the startDayOfWeek argument of getMondayThisWeek and
     * getBetweenDayBeforeWeek. Any other value, null included, means weeks start on Sunday.
     */
    public static final String WEEK_SUN_START = "week_sun_start";
    public static final String WEEK_SAT_START = "week_sat_start";
    public static final String WEEK_MON_START = "week_mon_start";

    /**
     * 按一周的起始日,得到ymd所在周的第一天
     */
    public static String getMondayThisWeek(String ymd, String startDayOfWeek) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String[] split = ymd.split("-");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.parseInt(split[0]));
        calendar.set(Calendar.MONTH, Integer.parseInt(split[1]) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(split[2]));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so -(day - 1) steps back to the Sunday
        // of the same week.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        int dis = -(day - 1);
        if (TextUtils.equals(startDayOfWeek, WEEK_SAT_START)) {
            // For Saturday starts, day % 7 is 0 on Saturday itself and 1 on Sunday, so a Friday
            // (6) steps back six days.
            dis = -(day % 7);
        }
        if (TextUtils.equals(startDayOfWeek, WEEK_MON_START)) {
            // For Monday starts, a Sunday must go back six days to the previous Monday, hence -7
            // before the shared +1. A Wednesday (4) gives -3 + 1 = -2.
            if (dis == 0) {
                dis = -7;
            }
            dis = dis + 1;
        }
        calendar.add(Calendar.DAY_OF_MONTH, dis);
        return sdf.format(calendar.getTime());
    }

    /**
     * 显示周
     */
    public static String[] getBetweenDayBeforeWeek(String ymd, int weekBefore, String startDayOfWeek) {
        String[] ymds = new String[7];
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String[] split = ymd.split("-");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.parseInt(split[0]));
        calendar.set(Calendar.MONTH, Integer.parseInt(split[1]) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(split[2]));
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        int dis = -(day - 1);
        if (TextUtils.equals(startDayOfWeek, WEEK_SAT_START)) {
            dis = -(day % 7);
        } else if (TextUtils.equals(startDayOfWeek, WEEK_MON_START)) {
            if (dis == 0) {
                dis = -7;
            }
            dis = dis + 1;
        }
        // The week start is first shifted by whole weeks, so a weekBefore of -1 yields the
        // preceding week and positive values give later weeks. The seven entries then follow one
        // day apart.
        calendar.add(Calendar.DAY_OF_MONTH, dis + weekBefore * 7);
        ymds[0] = sdf.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        ymds[1] = sdf.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        ymds[2] = sdf.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        ymds[3] = sdf.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        ymds[4] = sdf.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        ymds[5] = sdf.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        ymds[6] = sdf.format(calendar.getTime());
        return ymds;
    }

    /**
     * 得到天数用pdf(yyyy-MM)表示
     */
    public static int getCountOfDaysCurrentMonth(String pdf) {
        String[] split = pdf.split("-");
        int year = Integer.parseInt(split[0]);//闰年
        int month = Integer.parseInt(split[1]);
        // Before August, odd months have 31 days; from August on the parity flips, so odd months
        // have 30 and even months 31.
        if (month < 8) {//1-7月: 奇数31,偶数30, 2月29/28
            if (month % 2 == 1) {
                return 31;
            } else if (month == 2) {
                // This is the Gregorian leap rule: "2000-02" gives 29, but "2100-02" gives 28
                // because 2100 is divisible by 100 and not by 400.
                if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                    return 29;
                } else return 28;
            } else return 30;
        } else {
            if (month % 2 == 1) {
                return 30;
            } else return 31;
        }
    }

    /**
     * 12小时制时把HH:mm:ss转换为带上午/下午的格式
     */
    public static String getTimeHHMMSS12or24(Context ctx, String time) {
        try {
            // The input is returned unchanged when the device is set to 24-hour time, and also
            // when anything in the conversion throws, since the catch is empty.
            if (!isTimeUnit24(ctx)) {
                String year = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
                // Today's date is prefixed only so that the full "yyyy-MM-dd HH:mm:ss" pattern can
                // parse the bare time.
                long l = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(year + " " + time).getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("HH");
                String time12HOnly = sdf.format(l);
                int orInt = StringUtils.orInt(time12HOnly);
                // Hours 12–23 select the PM string resource and 0–11 the AM one, so "14:05:00"
                // becomes "02:05:00" with the PM marker.
                String amOrPm = ctx.getString(orInt >= 12 ? R.string.time_pm : R.string.time_am);
                String format = new SimpleDateFormat("hh:mm:ss", Locale.ENGLISH).format(l);

                // Chinese locales put the marker before the time; all others put it after.
                if (Locale.getDefault().getLanguage().contains("zh")) {
                    time = String.format(Locale.ENGLISH, "%s %s", amOrPm, format);
                } else {
                    time = String.format(Locale.ENGLISH, "%s %s", format, amOrPm);
                }
            }
        } catch (Exception e) {
        }
        return time;
    }

    /** 格式如: +08.0 */
    public static String getCurrentTimeZone() {
        SimpleDateFormat sdf = new SimpleDateFormat("ZZ", Locale.ENGLISH);
        String time = sdf.format(new Date());
        int minute = 0;
        if (time.length() >= 5) {
            // The "ZZ" pattern yields an RFC 822 offset such as "+0530". Its minute digits are
            // turned into a fraction of an hour, so 30 becomes 50 and the result is "+05.50",
            // while "+0800" gives "+08.0".
            minute = (int) (Double.parseDouble(time.substring(3, 5)) / 60 * 100);
        }
        if (minute == 100) {
            minute = 0;
        }
        // The sign and hour digits are kept as written, and the fraction is appended without zero
        // padding.
        return time.substring(0, 3) + "." + minute;
    }

    public static int getCurrentTimeZoneInteger() {
        TimeZone tz = TimeZone.getDefault();
        // The raw offset excludes daylight saving, and integer division truncates toward zero, so
        // +05:30 gives 5 and -03:30 gives -3.
        int hour = tz.getRawOffset() / 3600000;
        return hour;
    }

    public static boolean isTimeUnit24(Context ctx) {
        // TIME_12_24 holds "12", "24" or nothing. Anything other than "24", including an unset
        // value, is treated as 12-hour.
        String strTimeFormat = Settings.System.getString(ctx.getContentResolver(), Settings.System.TIME_12_24);
        if ("24".equals(strTimeFormat)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isAm() {
        Calendar calendar = Calendar.getInstance();
        // AM_PM is 0 for the morning half of the day in the default time zone.
        int i = calendar.get(Calendar.AM_PM);
        return i == 0 ? true : false;
    }

    /**
     * 把年,月,日,年月日,拼接成yyyy-MM-dd
     */
    public static String ymd2YMD(int yearAdd1900, int monthAdd1_12, int date) {
        // The fields are set on a Calendar holding the current time, and only the date part is
        // formatted. Lenient rollover applies, so month 13 or day 32 moves into the next year or
        // month.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, yearAdd1900);
        c.set(Calendar.MONTH, monthAdd1_12 - 1);
        c.set(Calendar.DAY_OF_MONTH, date);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime());
    }

    /**
     * date To yyyy-MM-dd
     */
    public static String date2YMD(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return sdf.format(date);
    }

    /**
     * date To yyyy-MM-dd
     */
    public static String date2YMD_(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        return sdf.format(date);
    }

    /**
     * date To yyyy年MM月dd日
     */
    public static String date2ChineseYMD(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(date);
    }

    /**
     * 当前日期是否为今天
     */
    public static boolean isYmdToday(String ymd) {
        // This is a plain string comparison, so the input must be zero-padded yyyy-MM-dd to match.
        String long2ymd = DateUtils.long2YMD(System.currentTimeMillis());
        return long2ymd.equals(ymd);
    }

    /**
     * 日期是否为今天
     */
    public static boolean isTimeToday(long time) {
        // Both instants are reduced to local calendar dates before they are compared.
        return long2YMD(System.currentTimeMillis()).equals(long2YMD(time));
    }

    /**
     * 判断当前日期是星期几
     *
     * @param pTime 修要判断的时间
     * @return dayForWeek 判断结果 星期几 0(星期日)-6
     */
    public static int dayForWeek(String pTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            // Unlike the other parsers here, a bad date string throws instead of returning a
            // default.
            throw new RuntimeException(e);
        }
        // DAY_OF_WEEK 1–7 is shifted to 0 (Sunday) through 6 (Saturday).
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 根据年,月,得到天数
     */
    public static int getDaysByYearMonth(int year, int month) {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);
        // Unlike add, roll wraps within the month without changing it, so stepping back from day 1
        // lands on the month's last day: 2023 and 2 give 28.
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 用于把秒转换成:00:00:00
     *
     * @param second
     * @return
     */
    public static String secondToHMSTime(int second) {
        // Each tier pads to two digits. 3725 seconds gives 1 h, 2 min and 5 s, i.e. "01:02:05",
        // and hours above 99 print more digits.
        if (second < 60) return String.format(Locale.ENGLISH, "00:00:%02d", second);
        else if (second < 3600) {
            return String.format(Locale.ENGLISH, "00:%02d:%02d", second / 60, second % 60);
        } else {
            return String.format(Locale.ENGLISH, "%02d:%02d:%02d", second / 3600, (second % 3600) / 60, (second % 3600) % 60);
        }
    }

    public static int getTimeDistance(String start, String end) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar beginCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        try {
            beginCalendar.setTime(Objects.requireNonNull(sdf.parse(start)));
            endCalendar.setTime(Objects.requireNonNull(sdf.parse(end)));
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparsable input returns 0.
            return 0;
        }
        // This is start minus end in whole days, rounded so that daylight-saving days of 23 or 25
        // hours still count as one; "2024-01-10" and "2024-01-05" give 5.
        int beginDayOfYear = (int) Math.round((beginCalendar.getTime().getTime() - endCalendar.getTime().getTime()) / 86400000d);
        beginCalendar.add(Calendar.DAY_OF_MONTH, -beginDayOfYear);
        // The start is moved back by that difference and one more day. The result is raised by one
        // only if that shifted day of month then matches the end date's.
        beginCalendar.add(Calendar.DAY_OF_MONTH, -1);
        if (endCalendar.get(Calendar.DAY_OF_MONTH) == beginCalendar.get(Calendar.DAY_OF_MONTH)) {
            return beginDayOfYear + 1;
        }
        return beginDayOfYear;
    }

    /**
     * 月和天的前几个月几天 m:负数为前#月 d:负数为前#天
     */
    public static String getYMDBefYMD(String ymd, int m, int d) {
        // Empty input falls back to today's date, as does a parse failure below.
        if (StringUtils.isEmpty(ymd)) return getNowYMD();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Calendar c = Calendar.getInstance();
            c.setTime(Objects.requireNonNull(sdf.parse(ymd)));
            // Months are added before days, and the order matters: "2024-01-31" with m = 1 and d =
            // -1 goes to "2024-02-29" and then "2024-02-28", whereas adding days first would give
            // "2024-02-29".
            c.add(Calendar.MONTH, m);
            c.add(Calendar.DAY_OF_MONTH, d);
            return sdf.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return getNowYMD();
        }
    }

    /**
     * 月和天的前几个月几天 m:负数为前#月 d:负数为前#天
     */
    public static String getYMBefYMD(String ymd, int m, int d) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM", Locale.ENGLISH);
        // Uses the same arithmetic as getYMDBefYMD, but the result is formatted as yyyy.MM and the
        // fallback is the current month.
        if (StringUtils.isEmpty(ymd)) return formatter.format(new Date(System.currentTimeMillis()));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(Objects.requireNonNull(sdf.parse(ymd)));
            c.add(Calendar.MONTH, m);
            c.add(Calendar.DAY_OF_MONTH, d);
            return formatter.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取当前Y.M
     *
     * @param ymd 格式YYYY-MM-DD
     */
    public static String getYM(String ymd) {
        // Fixed-width slicing: input shorter than seven characters throws
        // StringIndexOutOfBoundsException.
        return ymd.substring(0, 7);
    }

    /**
     * 获取当前Y
     *
     * @param ymd 格式YYYY-MM-DD
     */
    public static String getYear(String ymd) {
        // Takes the first four characters; shorter input throws StringIndexOutOfBoundsException.
        return ymd.substring(0, 4);
    }

    /**
     * Uses the same arithmetic as getYMDBefYMD, formatted as MM.dd. Empty or unparsable input
     * gives today's month and day.
     */
    public static String getMDBefYMD(String ymd, int m, int d) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM.dd", Locale.ENGLISH);
        if (StringUtils.isEmpty(ymd)) return formatter.format(new Date(System.currentTimeMillis()));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(Objects.requireNonNull(sdf.parse(ymd)));
            c.add(Calendar.MONTH, m);
            c.add(Calendar.DAY_OF_MONTH, d);
            return formatter.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Drops the "yyyy-" prefix and swaps dashes for dots: "2024-03-05" gives "03.05".
     */
    public static String getMD(String ymd) {
        return ymd.substring(5, ymd.length()).replace("-", ".");
    }

    /**
     * Drops the "yyyy-" prefix and keeps the dashes: "2024-03-05" gives "03-05".
     */
    public static String getMD_(String ymd) {
        return ymd.substring(5, ymd.length());
    }

    /**
     * The "AM" and "PM" entries are the same literals that get24TimeHour compares against.
     */
    public static List<String> getTimeFont() {
        List<String> ampm = new ArrayList<>(1);
        ampm.add("AM");
        ampm.add("PM");
        return ampm;
    }

    /**
     * 12到24
     */
    public static int get24TimeHour(String fristStr, int hour) {
        // 12 AM maps to 0 and other AM hours stay as they are. Any marker other than "AM" counts
        // as PM: hours below 12 gain 12 and 12 stays 12, so PM 3 gives 15.
        if ("AM".equals(fristStr)) return hour == 12 ? 0 : hour;
        else if (hour < 12) return hour += 12;
        else return hour;
    }

    /** 得到一周前的时间 */
    public static long getWeekBefore(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // Moving back six days rather than seven makes the span from the result to the input cover
        // seven calendar days, counting both ends.
        int da = -6;
        calendar.add(Calendar.DAY_OF_MONTH, da);
        return calendar.getTimeInMillis();
    }

    /** 得到m个月前的时间 */
    public static long getMonthBefore(long timeMillis, int m) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // m is subtracted, so a positive m goes back in time. Month-end days clamp, so March 31
        // minus one month gives the last day of February.
        calendar.add(Calendar.MONTH, -m);
        return calendar.getTimeInMillis();
    }

    /** 得到一年前的时间 */
    public static long getYearBefore(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // February 29 minus one year becomes February 28.
        calendar.add(Calendar.YEAR, -1);
        return calendar.getTimeInMillis();
    }

    /**
     * 比较时间 格式可以为:"yyyy-MM-dd" "yyyy-MM-dd HH:mm:ss"
     */
    public static long compareTime(String time1, String time2) {
        // Date-only strings get midnight appended so that one pattern can parse both forms.
        if (!time1.contains(":")) time1 = time1 + " 00:00:00";
        if (!time2.contains(":")) time2 = time2 + " 00:00:00";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c1 = Calendar.getInstance();
        try {
            c1.setTime(formatter.parse(time1)); // 设置日期起始时间
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If a parse fails, the calendar keeps its earlier time: the current time for time1, or
        // time1's value for time2. The difference is then computed from that.
        long t1 = c1.getTimeInMillis();
        try {
            c1.setTime(formatter.parse(time2)); // 设置日期结束时间
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long t2 = c1.getTimeInMillis();
        // The result is in milliseconds and is positive when time2 is later.
        return t2 - t1;
    }

    /** 两个日期相差的天数, 若 bdate 晚于 smdate, 返回一个大于0 的值 */
    public static int daysBetween(String smdate, String bdate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(smdate)); // 设置日期起始时间
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long time1 = cal.getTimeInMillis();
        try {
            cal.setTime(sdf.parse(bdate)); // 设置日期结束时间
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long time2 = cal.getTimeInMillis();
        // Rounding rather than truncating keeps daylight-saving days from losing a day:
        // "2024-03-01" to "2024-03-04" gives 3.
        long between_days = Math.round((time2 - time1) / (1000d * 3600 * 24));
        return Integer.parseInt(String.valueOf(between_days));
    }

    public static Date ymd2Date(String yymmdd) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            // Parse failures are printed and null is returned, so callers must check the result.
            return sdf.parse(yymmdd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getCurrentTime(String pattern) {
        // Android's DateFormat formats the pattern in the device's default time zone.
        return DateFormat.format(pattern, System.currentTimeMillis()).toString();
    }

    public static String getCurrentHourMinute() {
        return getCurrentTime("HH:mm");
    }

    public static List<String> getDayList(int year, int month) {
        List<String> dayList = new ArrayList<String>();
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        // getActualMaximum gives the month's true length, leap years included. Setting the day to
        // 1 keeps today's day of month, such as 31, from rolling a short month into the next.
        int day = cal.getActualMaximum(Calendar.DATE);
        for (int i = 1; i <= day; i++) {
            dayList.add(String.valueOf(i));
        }
        return dayList;
    }

    public static String long2DateTime(Context ctx, long timestamp) {
        Date date = new Date(timestamp);
        // Only "zh-CN" and "zh-TW" get the Chinese layout; every other code falls to the
        // English-style branch.
        String language = LanguageUtils.getLanguageCodeStr();
        java.text.DateFormat dateFormat = null;
        if (TextUtils.equals(language, "zh-CN")
                || TextUtils.equals(language, "zh-TW")) {
            // The 12-hour pattern carries a trailing space and is replaced by HH:mm when the
            // system uses 24-hour time. The AM/PM word from isAm(Date) is added in both modes.
            dateFormat = new SimpleDateFormat("hh:mm ");
            if (DateUtils.isTimeUnit24(ctx)) {
                dateFormat = new SimpleDateFormat("HH:mm");
            }
            return DateUtils.date2ChineseYMD(date) + " " + (DateUtils.isAm(date) ? "上午" : "下午") + " " + dateFormat.format(date);
        } else {
            dateFormat = new SimpleDateFormat("hh:mm ");
            if (DateUtils.isTimeUnit24(ctx)) {
                dateFormat = new SimpleDateFormat("HH:mm");
            }
            return DateUtils.date2YMD_(date) + " " + (DateUtils.isAm(date) ? "AM" : "PM") + " " + dateFormat.format(date);
        }
    }

    public static boolean isAm(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Uses the default time zone; a value of 0 means AM.
        return calendar.get(Calendar.AM_PM) == 0;
    }

    public static int get12TimeHour(int hour) {
        // 0 becomes 12 and 13–23 drop by 12, so 15 gives 3; 1–12 are returned unchanged.
        if (hour == 0) hour = 12;
        else if (hour > 12) hour = hour - 12;
        return hour;
    }

}
