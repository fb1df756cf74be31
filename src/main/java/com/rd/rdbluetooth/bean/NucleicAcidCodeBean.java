/*
 * Wraps a list of nucleic acid code entries, starting empty; getList returns the live list and
 * setList replaces it, null included.
 */
package com.rd.rdbluetooth.bean;

import com.rd.rdnordic.bean.other.NucleicAcidCodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 核酸码
 */
public class NucleicAcidCodeBean {

    private List<NucleicAcidCodeInfo> list = new ArrayList<>();

    public List<NucleicAcidCodeInfo> getList() {
        return list;
    }

    public void setList(List<NucleicAcidCodeInfo> list) {
        this.list = list;
    }
}
