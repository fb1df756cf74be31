// Stand-in for JieLi jl_filebrowse's FileStruct (the SDK is not served): a file on the watch storage.
package com.jieli.jl_filebrowse.bean;

public class FileStruct {
    private String name;
    private short fileNum;

    public String getName() {
        return name;
    }

    public short getFileNum() {
        return fileNum;
    }
}
