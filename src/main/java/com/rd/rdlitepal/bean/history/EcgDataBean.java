/*
 * Wraps one list of integer values that starts empty; getEcgList returns that same list object.
 */
package com.rd.rdlitepal.bean.history;

import java.util.ArrayList;

public class EcgDataBean {
    private ArrayList<Integer> ecgList = new ArrayList<>();

    public ArrayList<Integer> getEcgList() {
        return ecgList;
    }

    public void setEcgList(ArrayList<Integer> ecgList) {
        this.ecgList = ecgList;
    }
}
