/*
 * Eight shared status byte values held in public static fields that are not final, so any code can
 * reassign them at runtime.
 */
package com.rd.rdnordic.main;

public class StateCodes {
    public static byte stateA = 0x00;
    public static byte stateB = 0x00;
    public static byte stateC = 0x01;
    public static byte stateD = 0x02;
    public static byte stateE = 0x03;
    public static byte stateF = 0x04;
    public static byte stateG = (byte) 0x80;
    public static byte stateH = (byte) 0x81;

}
