/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.rd.rdbluetooth.bean;

public class MusicBean {
}
