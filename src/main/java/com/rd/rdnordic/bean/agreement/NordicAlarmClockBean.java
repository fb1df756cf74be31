/*
 * Splits an alarm frame into clock entries. After a three-element header, every five elements form
 * one alarm: hours, minutes, repeat days, label and enabled flag. Entries that
 * NordicClockBean.isFilter reports are dropped.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.other.NordicClockBean;
import com.rd.rdnordic.bean.type.NordicBeanEnum;

import java.util.ArrayList;

public class NordicAlarmClockBean extends NordicBean {
    private ArrayList<NordicClockBean> clockBeans=new ArrayList<>();

    public NordicAlarmClockBean(int[] intArray) {
        super(NordicBeanEnum.AlarmClock);
        if(intArray.length<3){
            return;
        }
        // A body whose length is not a multiple of five is rejected as a whole and the list stays
        // empty. For example, 13 elements give two alarms, while 14 give none.
        if((intArray.length-3)%5!=0){
            return;
        }
        int start=3;
        for(int i=0;i<(intArray.length-3)/5;i++) {
            int[] integers = new int[5];
            System.arraycopy(intArray,start,integers,0,integers.length);
            start=start+integers.length;
            NordicClockBean clockBean = new NordicClockBean();
            clockBean.setHours(integers[0]);
            clockBean.setMinutes(integers[1]);
            int weekInit=integers[2];
            // Only the low seven bits are kept as repeat days; the top bit is discarded.
            int weekRepeat=weekInit&0x7f;
            clockBean.setWeeks(weekRepeat);
            clockBean.setClockLabel(integers[3]);
            // Only a value of exactly 1 enables the alarm.
            clockBean.setClockCheck((integers[4])==1);
            if(!clockBean.isFilter()) {
                clockBeans.add(clockBean);
            }
        }
    }

    public ArrayList<NordicClockBean> getClockBeans() {
        return clockBeans;
    }

    public void setClockBeans(ArrayList<NordicClockBean> clockBeans) {
        this.clockBeans = clockBeans;
    }
}
