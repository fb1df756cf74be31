// Stand-in for JieLi jl_filebrowse's SDCardBean (the SDK is not served): a watch storage (type 0 = device storage).
package com.jieli.jl_filebrowse.bean;

public class SDCardBean {
    private int type, index;

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }
}
