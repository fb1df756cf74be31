/*
 * Holds one speech recognition result: its text, a reason string, duration and offset, and
 * property and result handle objects, all read and written through plain accessors.
 */
package com.rd.rdnordic.bean.agreement;

public class ArtAsrResult {

   /**
    * Reason value that marks a result as complete; isFinished compares reason against it ignoring
    * case.
    */
   private static final String FINISHED = "RecognizedSpeech";
   /**
    * Starts as an empty string rather than null, so getText returns "" until setText is called.
    */
   private String text ="";
   private String reason;
   private ArtProperties properties;
   private long duration;
   private long offset;
   private ArtResultHandle resultHandle;
   private String resultId;

    public long getDuration() {
        return duration;
    }

    public long getOffset() {
        return offset;
    }

    public ArtProperties getProperties() {
        return properties;
    }

    public String getReason() {
        return reason;
    }

    public ArtResultHandle getResultHandle() {
        return resultHandle;
    }

    public String getResultId() {
        return resultId;
    }

    public String getText() {
        return text;
    }

    /**
     * Requires reason to be set first: it has no default, so calling this before setReason throws
     * NullPointerException. Case is ignored, so a lower-case reason also counts as finished.
     */
    public boolean isFinished(){
        return reason.equalsIgnoreCase(FINISHED);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setProperties(ArtProperties properties) {
        this.properties = properties;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResultHandle(ArtResultHandle resultHandle) {
        this.resultHandle = resultHandle;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public void setText(String text) {
        this.text = text;
    }
}
