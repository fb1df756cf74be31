/*
 * Carries a notification's page name and text, together with the NordicNotifyEnum that the page
 * name maps to.
 */
package com.rd.rdnordic.bean.other;

import com.rd.rdnordic.bean.type.NordicNotifyEnum;

public class NordicNotifyBean {

    private NordicNotifyEnum nordicNotifyEnum;

    private String pageName;
    private String text;


    public NordicNotifyEnum getNordicNotifyEnum() {
        return nordicNotifyEnum;
    }

    public String getPageName() {
        return pageName;
    }

    public String getText() {
        return text;
    }

    public void setNordicNotifyEnum(NordicNotifyEnum nordicNotifyEnum) {
        this.nordicNotifyEnum = nordicNotifyEnum;
    }

    /**
     * Scans NordicNotifyEnum.values() in declaration order and takes the first entry whose
     * getPageName equals pageName. If nothing matches and no enum was set before, it falls back to
     * Other. An enum set earlier is kept when nothing matches.
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
        for(NordicNotifyEnum notifyEnum: NordicNotifyEnum.values()){
            if(notifyEnum.getPageName().equals(pageName)){
                nordicNotifyEnum=notifyEnum;
                break;
            }
        }
        if(nordicNotifyEnum==null){
            nordicNotifyEnum=NordicNotifyEnum.Other;
        }
    }

    public void setText(String text) {
        this.text = text;
    }
}
