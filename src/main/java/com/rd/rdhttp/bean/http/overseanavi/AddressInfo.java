/*
 * Address parts: freeformAddress as one full string, plus country, municipality and streetName.
 * The parts are stored separately, so freeformAddress is never rebuilt from them and can disagree
 * with them if only one is changed.
 */
package com.rd.rdhttp.bean.http.overseanavi;

public class AddressInfo {
    private String freeformAddress;
    private String country;
    private String municipality;
    private String streetName;

    public String getFreeformAddress() {
        return freeformAddress;
    }

    public void setFreeformAddress(String freeformAddress) {
        this.freeformAddress = freeformAddress;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getMunicipality() {
        return municipality;
    }

    public void setMunicipality(String municipality) {
        this.municipality = municipality;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }
}
