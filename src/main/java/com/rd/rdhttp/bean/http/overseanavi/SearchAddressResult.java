/*
 * Joins a PositionInfo and an AddressInfo for one result; both fields start null and the accessors
 * read and write them directly.
 */
package com.rd.rdhttp.bean.http.overseanavi;

public class SearchAddressResult {
    private PositionInfo position;
    private AddressInfo address;

    public AddressInfo getAddress() {
        return address;
    }

    public void setAddress(AddressInfo address) {
        this.address = address;
    }

    public PositionInfo getPosition() {
        return position;
    }

    public void setPosition(PositionInfo position) {
        this.position = position;
    }
}
