/*
 * Groups a list of alarm times under an index and a title. The title length is its own field, and
 * nothing here derives it from the title.
 */
package com.rd.rdnordic.bean.other;

import java.util.ArrayList;
import java.util.List;

public class NordicTakeMedicineClockBean {
    private int index;
    private String title = "";
    private int titleLength;
    private List<ClockBean> list = new ArrayList<>();

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleLength() {
        return titleLength;
    }

    public void setTitleLength(int titleLength) {
        this.titleLength = titleLength;
    }

    public List<ClockBean> getList() {
        return list;
    }

    /**
     * Replaces the list reference; passing null makes getList return null.
     */
    public void setList(List<ClockBean> list) {
        this.list = list;
    }

    /**
     * Adds nothing to the shared clock type; it names the list's element type here.
     */
    public static class ClockBean extends com.rd.rdbluetooth.bean.ClockBean.clock {
    }
}
