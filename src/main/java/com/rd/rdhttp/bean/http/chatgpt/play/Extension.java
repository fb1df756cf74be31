/*
 * Holds a stream's length in milliseconds and the id of the request that triggered it. The length
 * is a long. The sample 4520445 ms is about 75.3 minutes.
 */
package com.rd.rdhttp.bean.http.chatgpt.play;

public class Extension {

    /**
     * streamLengthInMilliseconds : 4520445
     * triggerRequestId : xiaodu.vui.chat:21cf11f8a95b5208350a7c2108e1cc7c
     */
    private long streamLengthInMilliseconds;
    /**
     * Stored exactly as received, and null until set. Nothing here parses or checks its format.
     */
    private String triggerRequestId;

    public long getStreamLengthInMilliseconds() {
        return streamLengthInMilliseconds;
    }

    public void setStreamLengthInMilliseconds(long streamLengthInMilliseconds) {
        this.streamLengthInMilliseconds = streamLengthInMilliseconds;
    }

    public String getTriggerRequestId() {
        return triggerRequestId;
    }

    public void setTriggerRequestId(String triggerRequestId) {
        this.triggerRequestId = triggerRequestId;
    }
}
