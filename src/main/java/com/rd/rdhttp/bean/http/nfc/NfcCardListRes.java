/*
 * Reply holding a list of NfcCardImage entries, stored by reference and null until set.
 */
package com.rd.rdhttp.bean.http.nfc;

import com.rd.rdhttp.bean.other.NfcCardImage;
import java.util.List;

public class NfcCardListRes {
    private List<NfcCardImage> list;

    public List<NfcCardImage> getList() {
        return list;
    }

    public void setList(List<NfcCardImage> list) {
        this.list = list;
    }
}
