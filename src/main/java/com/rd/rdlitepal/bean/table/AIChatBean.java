/*
 * Stores one chat record's fields, and this class declares no accessors for them.
 */
package com.rd.rdlitepal.bean.table;

/**
 * AI chat record
 */
public class AIChatBean extends BaseDataSupport {
    private String deviceId;
    private String sessionId;
    private int type;
    private long chatTime;
    private boolean isTodo;
}
