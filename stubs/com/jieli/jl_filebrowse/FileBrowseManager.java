// Stand-in for JieLi jl_filebrowse's FileBrowseManager (the SDK is not served): no watch storage is online, so nothing can be browsed.
package com.jieli.jl_filebrowse;

import com.jieli.jl_filebrowse.bean.FileStruct;
import com.jieli.jl_filebrowse.bean.Folder;
import com.jieli.jl_filebrowse.bean.SDCardBean;
import com.jieli.jl_filebrowse.interfaces.DeleteCallback;
import com.jieli.jl_filebrowse.interfaces.FileObserver;

import java.util.ArrayList;
import java.util.List;

public class FileBrowseManager {
    private static final int ERR_OFFLINE = -1;
    private static final FileBrowseManager INSTANCE = new FileBrowseManager();

    public static FileBrowseManager getInstance() {
        return INSTANCE;
    }

    public void cleanCache() {
    }

    public void cleanCache(SDCardBean sdCardBean) {
    }

    public void addFileObserver(FileObserver observer) {
    }

    public void removeFileObserver(FileObserver observer) {
    }

    public void setPageSize(int size) {
    }

    /**
     * Always empty here, as if no storage were online; the SDK lists the connected watch's
     * storage.
     */
    public List<SDCardBean> getOnlineDev() {
        return new ArrayList<>();
    }

    public List<SDCardBean> getSdCardBeans() {
        return new ArrayList<>();
    }

    public Folder getCurrentReadFile(SDCardBean sdCardBean) {
        return null;
    }

    public void backBrowse(SDCardBean sdCardBean, boolean notify) {
    }

    public int loadMore(SDCardBean sdCardBean) {
        return ERR_OFFLINE;
    }

    public int appenBrowse(FileStruct fileStruct, SDCardBean sdCardBean) {
        return ERR_OFFLINE;
    }

    public void deleteFile(SDCardBean sdCardBean, List<FileStruct> files, boolean format, DeleteCallback callback) {
        if (callback == null) return;
        for (FileStruct file : files) callback.onError(ERR_OFFLINE, file);
        callback.onFinish();
    }
}
