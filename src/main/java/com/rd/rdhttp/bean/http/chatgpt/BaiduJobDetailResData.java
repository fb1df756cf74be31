/*
 * Holds the result of a job lookup: a job id, a numeric status, an error code and message, a
 * JobResult and a token. Callers compare jobStatus with the status constants below and jobErrCode
 * with the ERROR_ constants. Every field stays at its Java default until set, so jobStatus reads
 * as NEW_CREATE (0) before any data arrives.
 */
package com.rd.rdhttp.bean.http.chatgpt;

public class BaiduJobDetailResData {
    private String jobId;
    /**
     * Holds one of NEW_CREATE, PROCESSING, FAIL or SUCCESS (0 to 3). The setter accepts any int
     * without checking it.
     */
    private int jobStatus;
    private int jobErrCode;
    private String jobErrMsg;
    private JobResult jobResult;
    private String token;



    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public int getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(int jobStatus) {
        this.jobStatus = jobStatus;
    }

    public int getJobErrCode() {
        return jobErrCode;
    }

    public void setJobErrCode(int jobErrCode) {
        this.jobErrCode = jobErrCode;
    }

    public String getJobErrMsg() {
        return jobErrMsg;
    }

    public void setJobErrMsg(String jobErrMsg) {
        this.jobErrMsg = jobErrMsg;
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public JobResult getJobResult() {
        return jobResult;
    }

    public void setJobResult(JobResult jobResult) {
        this.jobResult = jobResult;
    }
    /**
     * Job states. Only SUCCESS (3) means a result exists, and FAIL (2) is paired with one of the
     * ERROR_ codes.
     */
    public static final int NEW_CREATE = 0;//新建
    public static final int PROCESSING = 1;//处理中
    public static final int FAIL = 2;//失败
    public static final int SUCCESS = 3;//成功
    /**
     * These error codes reuse the numbers 1400 to 1405, and ErrorCode gives different meanings to
     * 1401 through 1405. For example, 1401 is ERROR_RESULT_FAIL here but NOT_LOGIN_ERROR there, so
     * jobErrCode should not be passed to ErrorCode.getErrorCode.
     */
    public static final int ERROR_JOB_CANCEL = 1400;//任务被取消
    public static final int ERROR_RESULT_FAIL = 1401;//任务无生成结果
    public static final int ERROR_JOB_INTERRUPT = 1402;//任务执行被中断
    public static final int ERROR_QUEY_PORN = 1403;//查询内容非法
    public static final int ERROR_RESULT_PORN = 1404;//生成结果非法
    public static final int ERROR_ENGINE = 1405;//引擎内部异常
}
