// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): the kinds of data the watch reports.
package com.rd.rdmtk.bean.agreement;

public enum MtkBeanEnum {
    MtkBean, WatchInfo, WatchDial, Battery, FindPhone, Camera, Unit, Headset, Step, StepPart, Sleep, Sport, SportPart,
    Heart, HeartPart, Bp, BpPart, Bo, BoPart, Temp, TempPart, EcgPart, EcgSend, EcgSet, EcgSetInfo, QrCodeAppList
}
