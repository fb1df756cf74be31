/*
 * Copies card records into local storage by id. NfcCardDB.getNfcCardById finds an existing row to
 * update; otherwise a new row is built and saved.
 */
package com.rd.rdlitepal.merge;

import com.rd.rdlitepal.bean.table.NfcCardBean;
import com.rd.rdlitepal.db.NfcCardDB;

import java.util.List;

/**
 * @Des：写入卡包到本地  参考使用 对外公开
 */
public class MergeNfcCard {

    private void mergeOneTempData(List<NfcCardBean> nfcCardBeans) {
        // A null or empty list does nothing.
        if (nfcCardBeans == null || nfcCardBeans.isEmpty()) {
            return;
        }
        for (NfcCardBean bean : nfcCardBeans) {
            mergeOneTempData(bean);
        }
    }


    private void mergeOneTempData(NfcCardBean bean) {
        NfcCardBean sportToDate = NfcCardDB.getNfcCardById(bean.getId());
        // The id is not copied; only the five card fields below are written, and each replaces the
        // stored value without any check.
        if (sportToDate == null) {
            sportToDate = new NfcCardBean();
        }
        sportToDate.setCardUid(bean.getCardUid());
        sportToDate.setCardType(bean.getCardType());
        sportToDate.setCardName(bean.getCardName());
        sportToDate.setCardData(bean.getCardData());
        sportToDate.setCardColor(bean.getCardColor());
        sportToDate.saveToDate();
    }
}
