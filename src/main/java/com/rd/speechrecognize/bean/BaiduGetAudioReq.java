/*
 * Request holding a list of task ids to query.
 */
package com.rd.speechrecognize.bean;

import java.util.List;

public class BaiduGetAudioReq {
    private List<String> task_ids;

    public List<String> getTask_ids() {
        return task_ids;
    }

    public void setTask_ids(List<String> task_ids) {
        this.task_ids = task_ids;
    }
}
