/*
 * Subtype of AutoHeartBean that adds no fields or behaviour of its own.
 */
package com.rd.rdbluetooth.bean;

public class AutoMonitorBsBean extends AutoHeartBean {
}
