/*
 * Groups what is read from one watch-face package: a list of file entries plus the parsed
 * description bean and layout bean. It is a mutable holder with no checks between its parts.
 */
package com.rd.rdnordic.ruwatchdial.rudialbean;

import com.rd.rdnordic.bean.other.NordicFileEntryBean;
import java.util.ArrayList;
import java.util.List;

/**
 * 表盘压缩包解析结果: 文件列表及表盘描述
 */
public class RuWatchEntryBean {
    /**
     * Starts as an empty ArrayList, so getList returns null only after setList(null).
     */
    private List<NordicFileEntryBean> list = new ArrayList<>();
    private RuDialInfoBean ruDialInfoBean;
    private RuDialFormatBean ruDialFormatBean;

    public List<NordicFileEntryBean> getList() {
        return list;
    }

    public void setList(List<NordicFileEntryBean> list) {
        this.list = list;
    }

    public RuDialInfoBean getRuDialInfoBean() {
        return ruDialInfoBean;
    }

    public void setRuDialInfoBean(RuDialInfoBean ruDialInfoBean) {
        this.ruDialInfoBean = ruDialInfoBean;
    }

    public RuDialFormatBean getRuDialFormatBean() {
        return ruDialFormatBean;
    }

    public void setRuDialFormatBean(RuDialFormatBean ruDialFormatBean) {
        this.ruDialFormatBean = ruDialFormatBean;
    }
}
