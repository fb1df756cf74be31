/*
 * Holds one NFC card: its type and colour as ints, and its name, uid, data, preview and image path
 * as strings.
 */
package com.rd.rdlitepal.bean.table;

/**
 * NFC card
 */
public class NfcCardBean extends BaseDataSupport {
    /**
     * id has a getter but no setter here, so its value never changes through this class.
     */
    private int id;
    private int cardType;
    private String cardName;
    /**
     * cardColor is an int with no range check; an unset colour reads 0.
     */
    private int cardColor;
    private String cardUid;
    private String cardData;
    private String cardPreview;
    private String cardImagePath;

    public int getId() {
        return id;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public int getCardColor() {
        return cardColor;
    }

    public void setCardColor(int cardColor) {
        this.cardColor = cardColor;
    }

    public String getCardUid() {
        return cardUid;
    }

    public void setCardUid(String cardUid) {
        this.cardUid = cardUid;
    }

    public String getCardData() {
        return cardData;
    }

    public void setCardData(String cardData) {
        this.cardData = cardData;
    }

    public String getCardPreview() {
        return cardPreview;
    }

    public void setCardPreview(String cardPreview) {
        this.cardPreview = cardPreview;
    }

    public String getCardImagePath() {
        return cardImagePath;
    }

    public void setCardImagePath(String cardImagePath) {
        this.cardImagePath = cardImagePath;
    }
}
