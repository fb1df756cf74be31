/*
 * Pairs a card name with an image string, both kept as given and null until set.
 */
package com.rd.rdhttp.bean.other;

public class NfcCardImage {
    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
