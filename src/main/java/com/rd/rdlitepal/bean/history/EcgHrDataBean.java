/*
 * Holds a list of heart-rate Integers that starts as an empty ArrayList. The setter replaces the
 * list and accepts null.
 */
package com.rd.rdlitepal.bean.history;

import java.util.ArrayList;

public class EcgHrDataBean {
    private ArrayList<Integer> hrList = new ArrayList<>();

    public void setHrList(ArrayList<Integer> hrList) {
        this.hrList = hrList;
    }
}
