/*
 * Has no setters; its fields are filled by deserialization.
 */
package com.rd.speechrecognize.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 百度长文本语音合成查询结果
 */
public class BaiduGetAudioRes {
    private long log_id;
    /**
     * Gson fills this field from the JSON key tasks_info, not task_info.
     */
    @SerializedName("tasks_info")
    private List<TaskInfo> task_info;

    public long getLog_id() {
        return log_id;
    }

    public List<TaskInfo> getTask_info() {
        return task_info;
    }
}
