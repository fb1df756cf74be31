/*
 * Holds one calendar cell: a date, its week name and a today flag, all set once in the
 * constructor. A selected flag starts false and is the only value that can change afterwards.
 */
package com.example.watch.bean;

/**
 * 日历日期Bean类
 */
public class CalendarDay {
    private int year;
    private int month;
    private int day;
    private String weekName;
    private boolean isToday;
    private boolean isSelected; // 是否被选中

    public CalendarDay(int year, int month, int day, String weekName, boolean isToday) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.weekName = weekName;
        this.isToday = isToday;
        this.isSelected = false;
    }

    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }
    public String getWeekName() { return weekName; }
    public boolean isToday() { return isToday; }
    public boolean isSelected() { return isSelected; }
    public void setSelected(boolean selected) { isSelected = selected; }
}
