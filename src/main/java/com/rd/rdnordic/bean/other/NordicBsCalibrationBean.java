/*
 * Carries a record count, the raw record bytes and a check flag.
 */
package com.rd.rdnordic.bean.other;

public class NordicBsCalibrationBean {
    /**
     * Set separately from data, so nothing keeps number equal to the count of records in the
     * array.
     */
    private int number;                       //Number of records
    private byte[] data;                      //Content of records
    private boolean isCheck;

    public byte[] getData() {
        return data;
    }

    public int getNumber() {
        return number;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Stores the array reference itself, so later writes to the caller's array show through
     * getData.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
