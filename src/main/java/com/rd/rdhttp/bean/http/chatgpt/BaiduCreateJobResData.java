/*
 * Reply data holding one jobId string, null until it is set.
 */
package com.rd.rdhttp.bean.http.chatgpt;

public class BaiduCreateJobResData {
    private String jobId;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
}
