/*
 * Reply to a dial page request. It has the same code, message and nextPage fields as Response, but
 * types data as an ArrayList of DialData and adds setters for every field.
 */
package com.rd.rdhttp.bean.http.device;

import com.rd.rdhttp.bean.other.DialData;
import java.util.ArrayList;

public class WatchDialPageRes {
    private int code;
    private String message;
    private ArrayList<DialData> data;
    /**
     * nextPage is a primitive int, so an unset value reads 0.
     */
    private int nextPage;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<DialData> getData() {
        return data;
    }

    public void setData(ArrayList<DialData> data) {
        this.data = data;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }
}
