/*
 * Holds one language entry: its name plus two independent flags, isCheck and isSingle, read and
 * written through plain accessors with no checks.
 */
package com.rd.rdutils.lang.bean;

public class LangBean {

    private String langName;

    private boolean isCheck;

    private boolean isSingle;


    public String getLangName() {
        return langName;
    }

    public void setLangName(String langName) {
        this.langName = langName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }
}
