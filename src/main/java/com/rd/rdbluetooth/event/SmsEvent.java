/*
 * EventBean holding an SMS content string and a phone number, both fixed at construction and read
 * back through getters.
 */
package com.rd.rdbluetooth.event;

import com.rd.rdbluetooth.bean.event.EventBean;

public class SmsEvent extends EventBean {
    private String content;
    private String phoneNumber;

    public SmsEvent(String content, String phoneNumber) {
        this.content = content;
        this.phoneNumber = phoneNumber;
    }

    public String getContent() {
        return content;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
