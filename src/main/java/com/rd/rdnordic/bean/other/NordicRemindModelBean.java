/*
 * Holds one int mode value, zero until set; no range is enforced.
 */
package com.rd.rdnordic.bean.other;

public class NordicRemindModelBean {
    private int model = 0;

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }
}
