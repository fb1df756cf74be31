/*
 * Generic envelope in which T fixes the payload type, so each reply subclass only declares its
 * inner data class.
 */
package com.example.watch.bean;

/** The clinic server's reply: status, message, time and the data it carries. */
public class BaseReply<T> {

    /**
     * Primitive int, so an absent status reads as 0.
     */
    private int status;
    private String message;
    private String timestamp;
    /**
     * getData returns null until setData stores a value.
     */
    private T data;

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    public T getData() { return data; }
    public void setData(T data) { this.data = data; }
}
