/*
 * Speech recognition reply with an error number, an error message and a list of result strings.
 */
package com.rd.rdhttp.bean.http.asr;

import java.util.List;

public class BaiduAsrRes {
    /**
     * The underscored names are the field names a reflection-based mapper binds to, so renaming
     * them changes which keys are read.
     */
    private int err_no;
    private String err_msg;
    /**
     * result is null when no list has been set.
     */
    private List<String> result;

    public int getErr_no() {
        return err_no;
    }

    public void setErr_no(int err_no) {
        this.err_no = err_no;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }
}
