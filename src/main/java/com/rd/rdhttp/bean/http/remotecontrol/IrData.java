/*
 * Holds a compatible string, an asr_key string and a list of RcDetail entries. Accessor names keep
 * the fields' underscores, as in getRc_detail and getAsr_key, so property names match the field
 * names exactly.
 */
package com.rd.rdhttp.bean.http.remotecontrol;

import java.util.List;

public class IrData {
    private String compatible;
    private String asr_key;
    private List<RcDetail> rc_detail;

    public String getCompatible() {
        return compatible;
    }

    public void setCompatible(String compatible) {
        this.compatible = compatible;
    }

    public List<RcDetail> getRc_detail() {
        return rc_detail;
    }

    public void setRc_detail(List<RcDetail> rc_detail) {
        this.rc_detail = rc_detail;
    }

    public String getAsr_key() {
        return asr_key;
    }

    public void setAsr_key(String asr_key) {
        this.asr_key = asr_key;
    }
}
