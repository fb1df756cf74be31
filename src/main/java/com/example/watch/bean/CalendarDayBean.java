package com.example.watch.bean;

/**
 * 日历天数数据类
 */
public class CalendarDayBean {
    public int year;       // 年
    public int month;      // 月
    public int day;        // 日
    public boolean isCurrentMonth; // 是否为当前月
    /**
     * It is null until assigned; a new instance has no date type.
     */
    public DateType dateType;      // 日期类型

    /**
     * 日期状态枚举
     */
    public enum DateType {
        NORMAL,         // 常规日期
        TODAY,          // 今日
        PERIOD,         // 经期
        OVULATION_DAY,  // 排卵日
        FERTILE,        // 易孕期
        SAFE            // 安全期
    }
}
