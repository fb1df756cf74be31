/*
 * Request for a location lookup built from eight string fields: accesstype, imei, cdma, network,
 * bts, nearbts, macs and output. Every field is a String, so values that look numeric must be
 * turned into text before the setter is called, and nothing here validates them.
 */
package com.rd.rdhttp.bean.http.gps;

public class LocationReq {
    private String accesstype;
    private String imei;
    private String cdma;
    private String network;
    /**
     * bts is a single string, so several entries have to be joined into one value before setBts is
     * called.
     */
    private String bts;
    /**
     * nearbts is also one string; every neighbour entry shares this single field.
     */
    private String nearbts;
    /**
     * macs holds all entries in one string, joined by the caller before setMacs.
     */
    private String macs;
    private String output;

    public String getAccesstype() {
        return accesstype;
    }

    public void setAccesstype(String accesstype) {
        this.accesstype = accesstype;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getCdma() {
        return cdma;
    }

    public void setCdma(String cdma) {
        this.cdma = cdma;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getBts() {
        return bts;
    }

    public void setBts(String bts) {
        this.bts = bts;
    }

    public String getNearbts() {
        return nearbts;
    }

    public void setNearbts(String nearbts) {
        this.nearbts = nearbts;
    }

    public String getMacs() {
        return macs;
    }

    public void setMacs(String macs) {
        this.macs = macs;
    }

    public String getOutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }
}
