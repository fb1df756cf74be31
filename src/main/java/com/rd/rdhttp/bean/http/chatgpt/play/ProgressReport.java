package com.rd.rdhttp.bean.http.chatgpt.play;

/**
 * Stores two millisecond durations, named as the delay before the first progress report and the
 * interval between later reports. Both are long and default to 0. The sample values 2000000 and
 * 1000000 ms work out to about 33.3 and 16.7 minutes.
 */
public class ProgressReport {
    /**
     * progressReportDelayInMilliseconds : 2000000
     * progressReportIntervalInMilliseconds : 1000000
     */
    private long progressReportDelayInMilliseconds;
    /**
     * Zero when unset. Any caller that schedules repeats at this interval must handle 0 itself,
     * because nothing here rejects it.
     */
    private long progressReportIntervalInMilliseconds;

    public long getProgressReportDelayInMilliseconds() {
        return progressReportDelayInMilliseconds;
    }

    public void setProgressReportDelayInMilliseconds(long progressReportDelayInMilliseconds) {
        this.progressReportDelayInMilliseconds = progressReportDelayInMilliseconds;
    }

    public long getProgressReportIntervalInMilliseconds() {
        return progressReportIntervalInMilliseconds;
    }

    public void setProgressReportIntervalInMilliseconds(long progressReportIntervalInMilliseconds) {
        this.progressReportIntervalInMilliseconds = progressReportIntervalInMilliseconds;
    }
}
