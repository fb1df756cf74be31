/*
 * Holds a speech synthesis reply: a message, a status string and a rows object that carries a
 * voice URL.
 */
package com.rd.rdnordic.bean.agreement;

import android.text.TextUtils;

public class ArtOverseaTTSResult {
    private String message;
    private ArtRows rows;
    /**
     * Starts as an empty string, so isSuccess returns false until a status is set.
     */
    private String status = "";


    public String getMessage() {
        return message;
    }


    public ArtRows getRows() {
        return rows;
    }


    public String getStatus() {
        return status;
    }

    public boolean isSuccess(){
          // True only for the exact, case-sensitive string "success"; a null status returns false
          // instead of throwing.
          return TextUtils.equals(status,"success");
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRows(ArtRows rows) {
        this.rows = rows;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
