/*
 * Keeps NFC card rows and edits them by id. Each setter loads the card with getNfcCardById,
 * changes fields and saves, and does nothing when the id has no row. The card type selects either
 * a solid color or an image background.
 */
package com.rd.rdlitepal.db;

import com.rd.rdlitepal.bean.table.NfcCardBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class NfcCardDB {
    /**
     * Card type that selects cardColor as the background.
     */
    public static final int CARD_TYPE_COLOR = -1;
    /**
     * Card type that selects the preview and image path as the background.
     */
    public static final int CARD_TYPE_IMAGE = 0;

    /**
     * Every card row, and never null.
     */
    public static List<NfcCardBean> getAllNfcCardList() {
        List<NfcCardBean> all = LitePal.findAll(NfcCardBean.class);
        return all == null ? new ArrayList<>() : all;
    }

    public static NfcCardBean getNfcCardById(int cardId) {
        return LitePal.where("id = ?", String.valueOf(cardId)).findFirst(NfcCardBean.class);
    }


    /**
     * Upserts by id: copies the display fields onto the stored card when one exists, otherwise
     * onto a fresh bean, which is then saved.
     */
    public static void saveNfcCard(NfcCardBean data) {
        NfcCardBean old = getNfcCardById(data.getId());
        if (old == null) {
            old = new NfcCardBean();
        }
        old.setCardColor(data.getCardColor());
        old.setCardType(data.getCardType());
        old.setCardUid(data.getCardUid());
        old.setCardName(data.getCardName());
        old.setCardData(data.getCardData());
        old.setCardPreview(data.getCardPreview());
        old.setCardImagePath(data.getCardImagePath());
        old.saveToDate();
    }

    public static void setNfcCardColorById(int id, int color) {
        NfcCardBean find = getNfcCardById(id);
        if (find != null) {
            // Setting a color also switches the type, so the image fields stay stored but are no
            // longer the selected style.
            find.setCardType(CARD_TYPE_COLOR);
            find.setCardColor(color);
            find.saveToDate();
        }
    }

    public static void setNfcCardImageById(int id, String preview, String path) {
        NfcCardBean find = getNfcCardById(id);
        if (find != null) {
            // Setting an image switches the type back to image; the stored color is left as it
            // was.
            find.setCardType(CARD_TYPE_IMAGE);
            find.setCardPreview(preview);
            find.setCardImagePath(path);
            find.saveToDate();
        }
    }

    public static boolean setNfcCardNameById(int id, String name) {
        NfcCardBean find = getNfcCardById(id);
        if (find != null) {
            // Returns false when the card is missing or the name is the same, which skips a
            // needless write; returns true after saving a new name.
            if (find.getCardName().equals(name)) return false;
            find.setCardName(name);
            find.saveToDate();
            return true;
        }
        return false;
    }

    public static void deleteNfcCardById(int id) {
        NfcCardBean find = getNfcCardById(id);
        // An id with no row is ignored silently.
        if (find != null) {
            find.delete();
        }
    }
}
