/*
 * Plain holder for three strings: face, surface and basis. MainActivity stores the file URIs of
 * captured or picked photos here, and Gson turns the object into JSON.
 */
package com.melvivan.camera;

public class  InfoBean {
    private String face;
    private String surface;
    private String basis;


    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getSurface() {
        return surface;
    }

    public void setSurface(String surface) {
        this.surface = surface;
    }

    public String getBasis() {
        return basis;
    }

    public void setBasis(String basis) {
        this.basis = basis;
    }
}
