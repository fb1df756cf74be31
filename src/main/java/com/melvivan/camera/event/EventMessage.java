/*
 * Immutable event carrying an integer type and an untyped payload, both fixed at construction.
 */
package com.melvivan.camera.event;

public class EventMessage {
    private final int type;
    private final Object message;

    public EventMessage(int type, Object message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public Object getMessage() {
        return message;
    }
}
