/*
 * Read-only to-do item made of dateWeek, hour and minute strings plus question and content text,
 * all exposed through getters only.
 */
package com.rd.rdbluetooth.bean.notification;

public class ChatTodoBean {
    private String dateWeek;
    private String hour;
    private String minute;
    private String question;
    private String content;

    public String getDateWeek() {
        return dateWeek;
    }

    public String getHour() {
        return hour;
    }

    public String getMinute() {
        return minute;
    }

    public String getQuestion() {
        return question;
    }

    public String getContent() {
        return content;
    }
}
