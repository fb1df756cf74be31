/*
 * Holds one SMS record as public string fields with non-empty-safe defaults, id starting at "0",
 * and prints them all, body included, in toString.
 */
package com.rd.rdbluetooth.bean;

public class SmsInfo {
    public String id = "0";
    public String thread_id = "";
    public String person = "";

    public String smsAddress = "";

    public String smsBody = "";


    @Override
    public String toString() {
        return "SmsInfo{" +
                "id='" + id + '\'' +
                ", thread_id='" + thread_id + '\'' +
                ", person='" + person + '\'' +
                ", smsAddress='" + smsAddress + '\'' +
                ", smsBody='" + smsBody + '\'' +
                '}';
    }
}
