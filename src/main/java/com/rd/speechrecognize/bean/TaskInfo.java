/*
 * Task record read from a reply, holding its id, a status string and an optional result with a
 * speech URL; the status checks compare exact, case-sensitive strings.
 */
package com.rd.speechrecognize.bean;

/**
 * 长文本语音合成任务
 */
public class TaskInfo {
    private String task_id;
    private String task_status;//Running, Success, Failure
    private TaskResult task_result;

    public String getTask_id() {
        return task_id;
    }

    public String getTask_status() {
        return task_status;
    }

    public TaskResult getTaskResult() {
        return task_result;
    }

    /**
     * A null or unrecognized status makes both isRunning and isSucess false.
     */
    public boolean isRunning() {
        return "Running".equals(task_status);
    }

    public boolean isSucess() {
        return "Success".equals(task_status);
    }

    public static class TaskResult {
        private String speech_url;

        public String getSpeech_url() {
            return speech_url;
        }
    }
}
