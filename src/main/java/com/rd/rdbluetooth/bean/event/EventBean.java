/*
 * Empty base class that several event types extend as a common supertype.
 */
package com.rd.rdbluetooth.bean.event;

public class EventBean {
}
