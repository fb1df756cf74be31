/*
 * Holds lists of app, payment, card and nucleic acid code entries, plus a sort flag and a byte
 * limit for strings. The app and card lists fall back to a default when unset.
 */
package com.rd.rdbluetooth.bean;

public class QrAppListBean {

    private boolean typeSort = false;
    private String[] list;
    private String[] payList;
    private String[] cardList;
    private String[] nucleicAcidCodeList;
    /**
     * Defaults to 0xFF, which is 255 bytes.
     */
    private int maxBytesLen = 0xFF;/*最大字符串长度*/

    public boolean isTypeSort() {
        return typeSort;
    }

    public void setTypeSort(boolean typeSort) {
        this.typeSort = typeSort;
    }

    public String[] getList() {
        // Null and zero-length arrays both yield a fresh four-entry default, "0" through "3", so
        // callers never see an empty app list. getCardList follows the same rule.
        if (list == null) {
            return new String[]{"0", "1", "2", "3"};
        } else if (list.length == 0) {
            return new String[]{"0", "1", "2", "3"};
        } else {
            return list;
        }
    }

    public void setList(String[] list) {
        this.list = list;
    }

    public int getMaxBytesLen() {
        return maxBytesLen;
    }

    public void setMaxBytesLen(int maxBytesLen) {
        this.maxBytesLen = maxBytesLen;
    }

    public String[] getCardList() {
        if (cardList == null) {
            return new String[]{"0", "1", "2", "3"};
        } else if (cardList.length == 0) {
            return new String[]{"0", "1", "2", "3"};
        } else {
            return cardList;
        }

    }

    public void setCardList(String[] cardList) {
        this.cardList = cardList;
    }

    /**
     * Unlike getList, this returns the field as is, so it may be null.
     */
    public String[] getPayList() {
        return payList;
    }

    public void setPayList(String[] payList) {
        this.payList = payList;
    }

    public String[] getNucleicAcidCodeList() {
        return nucleicAcidCodeList;
    }

    public void setNucleicAcidCodeList(String[] nucleicAcidCodeList) {
        this.nucleicAcidCodeList = nucleicAcidCodeList;
    }
}
