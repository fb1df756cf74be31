/*
 * Decodes a medicine-reminder settings packet into up to six NordicTakeMedicineClockBean entries.
 * Byte 2 is the on/off flag and byte 3 the reminder count. Each reminder block then holds a title
 * length byte, that many UTF-16LE title bytes and six hour/minute pairs. Blocks are read one after
 * another, each offset chained from the previous title length. Parsing stops after clockNum
 * blocks, after the sixth block, or at the first block the packet is too short to hold, keeping
 * the blocks already added.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.other.NordicTakeMedicineClockBean;
import com.rd.rdnordic.bean.other.NordicTakeMedicineClockBean.ClockBean;
import com.rd.rdnordic.bean.type.NordicBeanEnum;

import java.util.ArrayList;
import java.util.List;

public class NordicTakeMedicineBean extends NordicBean {

    private boolean enable;
    private int clockNum;

    /**
     * Shared by getBeans and getClockBeans; the setters replace this list rather than copy into
     * it.
     */
    private ArrayList<NordicTakeMedicineClockBean> clockBeans = new ArrayList<NordicTakeMedicineClockBean>();

    public NordicTakeMedicineBean(byte[] data) {
        super(NordicBeanEnum.TakeMedicine);
        // A packet under 4 bytes leaves enable false, clockNum 0 and the list empty.
        if (data.length < 4) {
            return;
        }
        // Only exactly 0x01 counts as enabled.
        enable = ((data[2] & 0xff) == 0x01);
        clockNum = (data[3] & 0xff);
        // A count of 0 means no reminders, so the rest of the packet is ignored.
        if (this.clockNum == 0x00) {
            clockBeans.clear();
            return;
        }

        // Created before the length checks; if a check fails the entry is dropped rather than
        // added half-filled.
        NordicTakeMedicineClockBean clockBean0 = new NordicTakeMedicineClockBean();
        clockBean0.setIndex(0) ;
        if (data.length < 5) {
            return;
        }
        int len1 = (data[4] & 0xff);
        // Needs the length byte, the title and all 12 time bytes of this block before reading any
        // of them.
        if (data.length < 5 + len1 + 12) {
            return;
        }
        byte[] title1 = new byte[len1];
        System.arraycopy(data, 5, title1, 0, len1);
            try {
                // UTF-16LE uses two bytes per character here, so a length of 4 gives a
                // two-character title.
                String title = new String(title1,"UTF-16LE");
                clockBean0.setTitle(title);
                clockBean0.setTitleLength(len1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        // pos0 is one byte before the first time byte; e.g. len1=4 puts the title at 5–8, pos0 at
        // 8 and the times at 9–20.
        int pos0 = len1 + 4;
        List<NordicTakeMedicineClockBean.ClockBean> list0 = new ArrayList<NordicTakeMedicineClockBean.ClockBean>();
        // i runs 1, 3, …, 11, giving six hour/minute pairs from pos0+1 to pos0+12.
        for (int i = 1; i <= 12; i += 2) {
            ClockBean clockBean = new NordicTakeMedicineClockBean.ClockBean() ;
            int hours = (data[pos0 + i] & 0xff);
            int minutes = (data[pos0 + i + 1] & 0xff);
            // A 0xFF in either byte marks an unused slot, which is left out rather than stored, so
            // the list can hold fewer than six times.
            if (hours != 0xff && minutes != 0xff) {
                clockBean.setHours(hours);
                clockBean.setMinutes(minutes);
                list0.add(clockBean);
            }
        }
        clockBean0.setList(list0);
        clockBeans.add(clockBean0);
        // Any count above 1 goes on to the next block; counts above 6 still stop after the sixth
        // block.
        if (clockNum == 0x01) {
            return;
        }

        NordicTakeMedicineClockBean clockBean1 = new NordicTakeMedicineClockBean();
        clockBean1.setIndex(1) ;
        // The next block's length byte sits right after this block's last time byte, at pos0+13
        // (21 when len1=4).
        if (data.length < pos0 + 14) {
            return;
        }
        int len2 = (data[pos0 + 13] & 0xff);
        if (data.length < pos0 + 14 + len2 + 12) {
            return;
        }
        byte[] title2 = new byte[len2];
        System.arraycopy(data, pos0 + 14, title2, 0, len2);
        try {
            String title = new String(title2,"UTF-16LE");
            clockBean1.setTitle(title);
            clockBean1.setTitleLength(len2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same layout shifted along: pos1+1 is the first time byte after the len2-byte title that
        // starts at pos0+14.
        int pos1 = pos0 + len2 + 13;
        List<NordicTakeMedicineClockBean.ClockBean> list1 = new ArrayList<NordicTakeMedicineClockBean.ClockBean>();
        for (int i = 1; i <= 12; i += 2) {
            ClockBean clockBean = new ClockBean() ;
            int hours = (data[pos1 + i] & 0xff);
            int minutes = (data[pos1 + i + 1] & 0xff);
            if (hours != 0xff && minutes != 0xff) {
                clockBean.setHours(hours);
                clockBean.setMinutes(minutes);
                list1.add(clockBean);
            }
        }
        clockBean1.setList(list1);
        clockBeans.add(clockBean1);
        if (clockNum == 0x02) {
            return;
        }

        NordicTakeMedicineClockBean clockBean2 = new NordicTakeMedicineClockBean();
        clockBean2.setIndex(2) ;
        // The third to sixth blocks repeat the same steps, each starting at the previous block's
        // pos+13.
        if (data.length < pos1 + 14) {
            return;
        }
        int len3 = (data[pos1 + 13] & 0xff);
        if (data.length < pos1 + 14 + len3 + 12) {
            return;
        }
        byte[] title3 = new byte[len3];
        System.arraycopy(data, pos1 + 14, title3, 0, len3);
        try {
            String title = new String(title3,"UTF-16LE");
            clockBean2.setTitle(title);
            clockBean2.setTitleLength(len3);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int pos2 = pos1 + len3 + 13;
        List<NordicTakeMedicineClockBean.ClockBean> list2 = new ArrayList<NordicTakeMedicineClockBean.ClockBean>();
        for (int i = 1; i <= 12; i += 2) {
            ClockBean clockBean = new ClockBean() ;
            int hours = (data[pos2 + i] & 0xff);
            int minutes = (data[pos2 + i + 1] & 0xff);
            if (hours != 0xff && minutes != 0xff) {
                clockBean.setHours(hours);
                clockBean.setMinutes(minutes);
                list2.add(clockBean);
            }
        }
        clockBean2.setList(list2);
        clockBeans.add(clockBean2);
        if (clockNum == 0x03) {
            return;
        }

        NordicTakeMedicineClockBean clockBean3 = new NordicTakeMedicineClockBean();
        clockBean3.setIndex(3) ;
        if (data.length < pos2 + 14) {
            return;
        }
        int len4 = (data[pos2 + 13] & 0xff);
        if (data.length < pos2 + 14 + len4 + 12) {
            return;
        }
        byte[] title4 = new byte[len4];
        System.arraycopy(data, pos2 + 14, title4, 0, len4);
        try {
            String title = new String(title4,"UTF-16LE");
            clockBean3.setTitle(title);
            clockBean3.setTitleLength(len4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int pos3 = pos2 + len4 + 13;
        List<NordicTakeMedicineClockBean.ClockBean> list3 = new ArrayList<NordicTakeMedicineClockBean.ClockBean>();
        for (int i = 1; i <= 12; i += 2) {
            ClockBean clockBean = new ClockBean() ;
            int hours = (data[pos3 + i] & 0xff);
            int minutes = (data[pos3 + i + 1] & 0xff);
            if (hours != 0xff && minutes != 0xff) {
                clockBean.setHours(hours);
                clockBean.setMinutes(minutes);
                list3.add(clockBean);
            }
        }
        clockBean3.setList(list3);
        clockBeans.add(clockBean3);
        if (clockNum == 0x04) {
            return;
        }

        NordicTakeMedicineClockBean clockBean4 = new NordicTakeMedicineClockBean();
        clockBean4.setIndex(4) ;
        if (data.length < pos3 + 14) {
            return;
        }
        int len5 = (data[pos3 + 13] & 0xff);
        if (data.length < pos3 + 14 + len5 + 12) {
            return;
        }
        byte[] title5 = new byte[len5];
        System.arraycopy(data, pos3 + 14, title5, 0, len5);
        try {
            String title = new String(title5,"UTF-16LE");
            clockBean4.setTitle(title);
            clockBean4.setTitleLength(len5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int pos4 = pos3 + len5 + 13;
        List<NordicTakeMedicineClockBean.ClockBean> list4 = new ArrayList<NordicTakeMedicineClockBean.ClockBean>();
        for (int i = 1; i <= 12; i += 2) {
            ClockBean clockBean = new ClockBean() ;
            int hours = (data[pos4 + i] & 0xff);
            int minutes = (data[pos4 + i + 1] & 0xff);
            if (hours != 0xff && minutes != 0xff) {
                clockBean.setHours(hours);
                clockBean.setMinutes(minutes);
                list4.add(clockBean);
            }
        }
        clockBean4.setList(list4);
        clockBeans.add(clockBean4);
        if (clockNum == 0x05) {
            return;
        }

        NordicTakeMedicineClockBean clockBean5 = new NordicTakeMedicineClockBean();
        clockBean5.setIndex(5) ;
        if (data.length < pos4 + 14) {
            return;
        }
        int len6 = (data[pos4 + 13] & 0xff);
        if (data.length < pos4 + 14 + len6 + 12) {
            return;
        }
        byte[] title6 = new byte[len6];
        System.arraycopy(data, pos4 + 14, title6, 0, len6);
        try {
            String title = new String(title6,"UTF-16LE");
            clockBean5.setTitle(title);
            clockBean5.setTitleLength(len6);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int pos5 = pos4 + len6 + 13;
        List<NordicTakeMedicineClockBean.ClockBean> list5 = new ArrayList<NordicTakeMedicineClockBean.ClockBean>();
        for (int i = 1; i <= 12; i += 2) {
            ClockBean clockBean = new ClockBean() ;
            int hours = (data[pos5 + i] & 0xff);
            int minutes = (data[pos5 + i + 1] & 0xff);
            if (hours != 0xff && minutes != 0xff) {
                clockBean.setHours(hours);
                clockBean.setMinutes(minutes);
                list5.add(clockBean);
            }
        }
        clockBean5.setList(list5);
        // Reached only once six blocks are parsed; any bytes after the sixth block are ignored.
        clockBeans.add(clockBean5);
    }

    public ArrayList<NordicTakeMedicineClockBean> getBeans() {
        return clockBeans;
    }

    public ArrayList<NordicTakeMedicineClockBean> getClockBeans() {
        return clockBeans;
    }

    /**
     * The count as sent in byte 3, which can exceed the number of entries actually parsed when the
     * packet is short.
     */
    public int getClockNum() {
        return clockNum;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Replaces the list read by both getBeans and getClockBeans.
     */
    public void setBeans(ArrayList<NordicTakeMedicineClockBean> beans) {
        this.clockBeans = beans;
    }

    public void setClockBeans(ArrayList<NordicTakeMedicineClockBean> clockBeans) {
        this.clockBeans = clockBeans;
    }

    public void setClockNum(int clockNum) {
        this.clockNum = clockNum;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
