/*
 * Mutable holder of a log id, a task id and a task status string, each with a getter and setter;
 * no value is checked.
 */
package com.rd.speechrecognize.bean;

public class BaiduLongTTSRes {
    private long log_id;
    private String task_id;
    private String task_status;

    public long getLog_id() {
        return log_id;
    }

    public void setLog_id(long log_id) {
        this.log_id = log_id;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_status() {
        return task_status;
    }

    public void setTask_status(String task_status) {
        this.task_status = task_status;
    }
}
