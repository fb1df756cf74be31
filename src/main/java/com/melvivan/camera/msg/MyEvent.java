/*
 * Event wrapper whose payload is fixed at construction, while the source label can be set later
 * and stays null until it is.
 */
package com.melvivan.camera.msg;

public class MyEvent {
    private final Object data;
    private String source;

    public MyEvent(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
