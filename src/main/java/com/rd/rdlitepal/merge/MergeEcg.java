/*
 * Copies ECG records into storage keyed by address and watchDate. It reuses the stored row when
 * WatchEcgDB.getEcgToDate finds one and creates a fresh one otherwise.
 */
package com.rd.rdlitepal.merge;

import com.google.gson.Gson;
import com.rd.rdlitepal.bean.table.EcgBean;
import com.rd.rdlitepal.db.WatchEcgDB;

import java.util.List;

/**
 * @Des：用于 合并 心电  对外公开
 */
public class MergeEcg {
    /**
     * Created once per instance, in the constructor.
     */
    private final Gson gson;

    public MergeEcg() {
        gson = new Gson();
    }

    //合并当前数据
    private void mergeEcgData(List<EcgBean> ecgBeans) {
        if (ecgBeans == null || ecgBeans.isEmpty()) {
            return;
        }

        for (EcgBean bean : ecgBeans) {
            mergeEcgData(bean);
        }
    }

    private void mergeEcgData(EcgBean bean) {
        String address = bean.getAddress();
        EcgBean oldEcgBean = WatchEcgDB.getEcgToDate(address, bean.getWatchDate());
        // In either case every field below is overwritten, so the incoming record fully replaces
        // the stored one.
        if (oldEcgBean == null) {
            //插入数据
            oldEcgBean = new EcgBean();
        }
        oldEcgBean.setAddress(address);
        oldEcgBean.setAvgHr(bean.getAvgHr());
        oldEcgBean.setEcgDataJson(bean.getEcgDataJson());
        oldEcgBean.setEcgHrDataJson(bean.getEcgHrDataJson());
        oldEcgBean.setMaxHr(bean.getMaxHr());
        oldEcgBean.setMinHr(bean.getMinHr());
        oldEcgBean.setWatchDate(bean.getWatchDate());
        // These display settings are not taken from the incoming bean; each save resets them to
        // these fixed values, replacing any earlier ones.
        oldEcgBean.setEcgSpeed(25);
        oldEcgBean.setEcgGain(10);
        oldEcgBean.setEcgRate(0);
        oldEcgBean.setEcgDimension(0);
        oldEcgBean.saveToDate();
    }
}
