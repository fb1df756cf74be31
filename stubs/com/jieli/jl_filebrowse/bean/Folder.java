// Stand-in for JieLi jl_filebrowse's Folder (the SDK is not served): a folder on the watch storage.
package com.jieli.jl_filebrowse.bean;

import java.util.ArrayList;
import java.util.List;

public class Folder {
    private Folder parent;
    private final List<FileStruct> children = new ArrayList<>();
    private boolean loadFinished;

    public Folder getParent() {
        return parent;
    }

    public List<FileStruct> getChildFileStructs() {
        return children;
    }

    public boolean isLoadFinished(boolean all) {
        return loadFinished;
    }
}
