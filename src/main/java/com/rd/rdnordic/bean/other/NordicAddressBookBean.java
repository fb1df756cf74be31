/*
 * One address book contact, a name and a number; both start as empty strings rather than null
 * until they are set.
 */
package com.rd.rdnordic.bean.other;

public class NordicAddressBookBean {
    private String phoneName = "";
    private String phoneNumber = "";

    public String getPhoneName() {
        return phoneName;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
