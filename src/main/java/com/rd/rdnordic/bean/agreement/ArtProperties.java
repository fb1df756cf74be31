/*
 * Wraps one ArtPropertyHandle reference with a getter and setter; it stays null until set.
 */
package com.rd.rdnordic.bean.agreement;

public class ArtProperties {
   private ArtPropertyHandle propertyHandle;

    public ArtPropertyHandle getPropertyHandle() {
        return propertyHandle;
    }

    public void setPropertyHandle(ArtPropertyHandle propertyHandle) {
        this.propertyHandle = propertyHandle;
    }
}
