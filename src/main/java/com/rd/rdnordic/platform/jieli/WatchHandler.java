/*
 * Finds a named folder (MUSIC by default) at the root of the watch's storage card through the
 * file-browse library, opens it, and reports its file names to an OnReadMusicFileListener.
 * readMusicFile returns to the root and calls readMusic, which resolves and caches the card,
 * checks the root listing, and then either opens the matching folder or requests more entries.
 * Retries and delayed steps run as MusicHandler messages. Listings arrive asynchronously through
 * the FileObserver built in init. Its callbacks use the shared flags folderOpened, fileReading,
 * musicListReported and loadingMore to tell a root listing from the folder's first page or a later
 * appended page. Loaded entries can be deleted by name, and removeObserver detaches the observer
 * and walks back to the root.
 */
package com.rd.rdnordic.platform.jieli;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jieli.jl_filebrowse.FileBrowseManager;
import com.jieli.jl_filebrowse.bean.FileStruct;
import com.jieli.jl_filebrowse.bean.Folder;
import com.jieli.jl_filebrowse.bean.SDCardBean;
import com.jieli.jl_filebrowse.interfaces.DeleteCallback;
import com.jieli.jl_filebrowse.interfaces.FileObserver;
import com.rd.rdutils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A lazily created singleton. init must run first, because it creates the MusicHandler that
 * readMusicFile, scheduleLoadMore and resolveSdCard post to, and it registers the observer that
 * drives the steps after the first root listing.
 */
public class WatchHandler implements JLWatchSystemManager.OnWatchSystemInitListener {
    private MusicHandler handler;
    private Context context;

    /**
     * Set once the target folder is entered. Until then, observer callbacks treat listings as root
     * listings, and openMusicFolder ignores repeat calls while it is set.
     */
    private boolean folderOpened = false;
    /**
     * True between onFileReadStart and a stop or failure. Message 0 waits for it to clear before
     * opening the folder.
     */
    private boolean fileReading = false;
    /**
     * Prevents the folder's first page from being reported more than once per read.
     */
    private boolean musicListReported = false;
    /**
     * When set, pages received for the opened folder are merged into musicFiles and reported as
     * appended rather than loaded.
     */
    private boolean loadingMore = false;
    /**
     * Root entry matched by the stop callback, kept until message 0 opens it.
     */
    private FileStruct musicFileStruct;
    /**
     * Counts read attempts since readMusicFile reset it. Message 1 retries with readAgain true
     * while it is below 2, so at most three attempts run before a null result is reported.
     */
    private int readCount = 0;
    /**
     * Card chosen by resolveSdCard and reused until backToRoot clears it. The receive and stop
     * callbacks do nothing while it is null.
     */
    private SDCardBean sdCardBean;
    /**
     * Entries of the opened folder. The first page's list is assigned here, and later pages append
     * only the entries not already present.
     */
    private List<FileStruct> musicFiles;
    // Folder name compared against the upper-cased names of the root entries
    private String targetName = "MUSIC";

    // Callback
    private FileObserver fileObserver;
    /**
     * Receives the loaded and appended name lists. It is replaced by readMusic and by
     * setOnReadMusicFileListener.
     */
    private OnReadMusicFileListener listener;

    private static final String TAG = "rdf";
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private static volatile WatchHandler instance = null;

    private WatchHandler() {

    }

    public static WatchHandler getInstance() {
        if (instance == null) {
            synchronized (WatchHandler.class) {
                if (instance == null) {
                    instance = new WatchHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the context, resets the read flags, creates the MusicHandler only once, and registers
     * a new FileObserver. A null context returns early, so nothing is registered.
     */
    public void init(Context context) {
        this.context = context;
        if (this.context == null) {
            LogUtils.e(TAG + "  init() context == null");
            return;
        }
        folderOpened = false;
        fileReading = false;
        musicListReported = false;

        // Reusing the existing handler across repeated init calls keeps any queued retry or load
        // messages.
        if (handler == null) {
            handler = new MusicHandler(this);
        }
        JLWatchSystemManager.getInstance().setOnWatchSystemInitListener(this);

        fileObserver = new FileObserver() {

            @Override
            public void onSdCardStatusChange(List<SDCardBean> list) {

            }

            @Override
            public void OnFlayCallback(boolean b) {
                LogUtils.d(TAG + " OnFlayCallback " + b);
            }

            // Receives a page of entries. Pages arriving before the folder is opened are only
            // logged, because the root is searched in onFileReadStop instead.
            @Override
            public void onFileReceiver(List<FileStruct> list) {
                if (sdCardBean == null) {
                    return;
                }
                if (list == null || list.isEmpty()) {
                    LogUtils.d(TAG + " addFileObserver list == null || list.isEmpty()");
                    return;
                }
                LogUtils.d(TAG + " addFileObserver List<FileStruct> size:" + list.size());
                for (FileStruct fileStruct : list) {
                    LogUtils.d(TAG + " addFileObserver fileStruct name:"
                            + fileStruct.getName() + " FileNum:" + (int) fileStruct.getFileNum());
                }
                if (!folderOpened) {
                    // Only continue once the target folder has been opened
                    return;
                }
                // Later pages append only entries whose name and file number are not already held,
                // and report just those names. A page that repeats known entries therefore reports
                // an empty list.
                if (loadingMore) {
                    List<String> musicFilesName = new ArrayList<>();
                    for (FileStruct musicFile : list) {
                        LogUtils.d(TAG + " fileName:" + musicFile.getName());
                        if (!isFileContained(musicFile)) {
                            musicFilesName.add(musicFile.getName());
                            musicFiles.add(musicFile);
                        }
                    }
                    if (listener != null) {
                        listener.onMusicFilesAppended(musicFilesName);
                    }
                    return;
                }
                // The first page is reported only once
                if (!musicListReported) {
                    musicListReported = true;
                    // openMusicFolder sets musicFiles to null, so this assignment starts the list
                    // afresh for each opened folder.
                    musicFiles = list;
                    List<String> musicName = new ArrayList<>();
                    for (FileStruct musicFile : musicFiles) {
                        LogUtils.d(TAG + " musicName:" + musicFile.getName());
                        musicName.add(musicFile.getName());
                    }
                    LogUtils.d(TAG + " onReadMusicFileListener != null:" + (listener != null));
                    if (listener != null) {
                        listener.onMusicFilesLoaded(musicName);
                    }
                }
            }

            // A failed read ends reading. Inside the opened folder it reports null only when no
            // entries were loaded yet, so a failure on a later page leaves the reported list in
            // place.
            @Override
            public void onFileReadFailed(int i) {
                LogUtils.d(TAG + " onFileReadFailed " + i);
                fileReading = false;
                if (folderOpened) {
                    if (musicFiles == null || musicFiles.isEmpty()) {
                        if (listener != null) {
                            listener.onMusicFilesLoaded(null);
                        }
                    }
                }
            }

            // Marks the end of a listing. Inside the opened folder it reports null if no page
            // arrived; outside it, it searches the current folder's loaded children for the
            // target.
            @Override
            public void onFileReadStop(boolean b) {
                LogUtils.d(TAG + " onFileReadStop " + b + ", mSdCardBean = " + sdCardBean);
                if (sdCardBean != null) {
                    fileReading = false;
                    if (folderOpened) {
                        if (!musicListReported) {
                            if (listener != null) {
                                listener.onMusicFilesLoaded(null);
                            }
                        }
                    } else {
                        // A missing current folder or child list is treated as an empty listing.
                        Folder folder = FileBrowseManager.getInstance().getCurrentReadFile(sdCardBean);
                        List<FileStruct> fileStructs = null;
                        if (folder != null) {
                            fileStructs = folder.getChildFileStructs();
                        }
                        if (fileStructs == null) {
                            fileStructs = new ArrayList<>();
                        }
                        musicFileStruct = findMusicStruct(fileStructs);
                        // When there is no match and the flag is false, another page is requested
                        // after 1 s and this stop is otherwise ignored. When there is no match and
                        // the flag is true, null is reported below.
                        if (musicFileStruct == null && !b) {
                            scheduleLoadMore();
                            return;
                        }
                        LogUtils.d(TAG + " onFileReadStop musicFileStruct = " + musicFileStruct);
                        if (musicFileStruct != null) {
                            // Opening is delayed 500 ms. Message 0 then re-checks every 100 ms
                            // while a read is still running, so appenBrowse is not called in the
                            // middle of a read.
                            handler.sendEmptyMessageDelayed(0, 500);
                        } else if (listener != null) {
                            listener.onMusicFilesLoaded(null);
                        }
                    }
                }
            }

            @Override
            public void onFileReadStart() {
                LogUtils.d(TAG + " onFileReadStart");
                fileReading = true;
            }
        };

        FileBrowseManager.getInstance().addFileObserver(fileObserver);
    }

    /**
     * Duplicate test for appended pages. An entry counts as known when a held entry has both the
     * same name and the same file number; a null or empty list holds nothing.
     */
    private boolean isFileContained(FileStruct file) {
        if (musicFiles == null) {
            return false;
        }
        if (musicFiles.isEmpty()) {
            return false;
        }
        int size = musicFiles.size();
        for (int n = 0; n < size; n++) {
            if (TextUtils.equals(musicFiles.get(n).getName(), file.getName())
                    && musicFiles.get(n).getFileNum() == file.getFileNum()) {
                LogUtils.d(TAG + " isContained");
                return true;
            }
        }
        return false;
    }

    /**
     * Collects every held entry whose name equals one of fileNames and deletes them on the card in
     * one request; a name listed twice adds its entries twice. musicFiles must already be loaded.
     * When nothing matches, no request is made and the listener gets no callback.
     */
    public void deleteFiles(List<String> fileNames, DeleteFileListener listener) {
        List<FileStruct> fileStructs = new ArrayList<>();
        for (String fileName : fileNames) {
            for (FileStruct fileStruct : musicFiles) {
                if (TextUtils.equals(fileName, fileStruct.getName())) {
                    fileStructs.add(fileStruct);
                }
            }
        }
        if (!fileStructs.isEmpty()) {
            FileBrowseManager.getInstance().deleteFile(resolveSdCard(false), fileStructs, false, new DeleteCallback() {
                @Override
                public void onError(int code, FileStruct inFileStruct) {
                    LogUtils.d(TAG + " deleteFile onError code:" + code + " FileStruct name:" + inFileStruct.getName());
                }

                @Override
                public void onFinish() {
                    LogUtils.d(TAG + " deleteFile onFinish");
                    listener.onFinish();
                }

                @Override
                public void onSuccess(FileStruct inFileStruct) {
                    LogUtils.d(TAG + " deleteFile onSuccess FileStruct name:" + inFileStruct.getName());
                    // Forwarded for each library success callback without the entry, so deleting
                    // several files can produce several onSuccess calls.
                    listener.onSuccess();
                }
            });
        }
    }

    /**
     * Single-name form of deleteFiles. All held entries with exactly that name are deleted
     * together; an unknown name sends nothing and produces no callback.
     */
    public void deleteFile(String fileName, DeleteFileListener listener) {
        List<FileStruct> fileStructs = new ArrayList<>();
        for (FileStruct fileStruct : musicFiles) {
            if (TextUtils.equals(fileName, fileStruct.getName())) {
                fileStructs.add(fileStruct);
            }
        }
        LogUtils.d(TAG + " deleteFile fileStructs size:" + fileStructs.size());
        if (!fileStructs.isEmpty()) {
            FileBrowseManager.getInstance().deleteFile(resolveSdCard(false), fileStructs, false, new DeleteCallback() {
                @Override
                public void onError(int code, FileStruct inFileStruct) {
                    LogUtils.d(TAG + " deleteFile onError code:" + code + " FileStruct name:" + inFileStruct.getName());
                }

                @Override
                public void onFinish() {
                    LogUtils.d(TAG + " deleteFile onFinish");
                    listener.onFinish();
                }

                @Override
                public void onSuccess(FileStruct inFileStruct) {
                    LogUtils.d(TAG + " deleteFile onSuccess FileStruct name:" + inFileStruct.getName());
                    listener.onSuccess();
                }
            });
        }
    }

    public interface DeleteFileListener {
        void onError(int code);

        void onSuccess();

        void onFinish();
    }

    /**
     * onMusicFilesLoaded receives the first page's names, or null when nothing could be read.
     * onMusicFilesAppended receives the names new to musicFiles (possibly empty), or null after a
     * load-more call returns 0x4002.
     */
    public interface OnReadMusicFileListener {
        void onMusicFilesLoaded(List<String> musicList);

        void onMusicFilesAppended(List<String> musicList);
    }

    public void setOnReadMusicFileListener(OnReadMusicFileListener listener) {
        this.listener = listener;
    }

    // Opens the folder found in the root listing, if any
    private void openPendingFolder() {
        if (musicFileStruct == null) {
            return;
        }
        // Returns the cached card. If the cache was cleared meanwhile, the card is looked up again
        // without scheduling a retry.
        SDCardBean sdCardBean = resolveSdCard(false);
        openMusicFolder(sdCardBean, musicFileStruct);
    }

    public SDCardBean getSdCardBean() {
        return sdCardBean;
    }

    @Override
    public void onWatchSystemInit(boolean b) {

    }

    /**
     * Debounces load-more: any pending message 2 is replaced, so several calls within 1 s produce
     * a single loadMore, 1 s after the last call.
     */
    public void scheduleLoadMore() {
        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
        }
        handler.sendEmptyMessageDelayed(2, 1000);
    }

    @Override
    public void onMandatoryUpgrade() {

    }

    /**
     * The observer is detached before backToRoot, so walking back up is not handled as a new
     * listing.
     */
    public void removeObserver() {
        FileBrowseManager.getInstance().removeFileObserver(fileObserver);
        backToRoot();
    }

    /**
     * Returns the field's own list, the same object later pages are appended to. It is null before
     * the opened folder's first page arrives.
     */
    public List<FileStruct> getMusicFiles() {
        return musicFiles;
    }

    /**
     * Backs up one level at a time, re-reading the current folder after each step, until it has no
     * parent. It then forgets the card so the next resolveSdCard looks it up again. With no
     * current folder, nothing happens and the card stays cached.
     */
    private void backToRoot() {
        Folder folder = FileBrowseManager.getInstance().getCurrentReadFile(sdCardBean);
        if (folder == null) {
            return;
        }
        while (folder.getParent() != null) {
            FileBrowseManager.getInstance().backBrowse(sdCardBean, false);
            folder = FileBrowseManager.getInstance().getCurrentReadFile(sdCardBean);
        }
        sdCardBean = null;
    }

    /**
     * Runs the delayed steps: message 0 opens the found folder once no read is running, 1 retries
     * the whole read, and 2 loads the next page. The WeakReference keeps queued messages from
     * holding WatchHandler strongly.
     */
    private static class MusicHandler extends Handler {
        private WeakReference<WatchHandler> ref;

        public MusicHandler(WatchHandler handler) {
            ref = new WeakReference<>(handler);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WatchHandler handler = ref.get();
            if (handler == null) {
                return;
            }
            if (msg.what == 0) {
                if (handler.fileReading) {
                    handler.handler.sendEmptyMessageDelayed(0, 100);
                } else {
                    handler.openPendingFolder();
                }
            } else if (msg.what == 1) {
                // readCount is 1 after the first attempt and 2 after the first retry. The second
                // retry therefore runs with readAgain false and reports null instead of scheduling
                // another attempt.
                if (handler.readCount < 2) {
                    handler.readMusic(handler.listener, true);
                } else {
                    handler.readMusic(handler.listener, false);
                }
            } else if (msg.what == 2) {
                LogUtils.d(TAG + "addFileObserver loadMore mSdCardBean == null " + (handler.sdCardBean == null));
                if (handler.sdCardBean != null) {
                    LogUtils.d(TAG + "addFileObserver loadMore");
                    // Set before loadMore so that, once the folder is open, the resulting page
                    // goes down the append path in onFileReceiver.
                    handler.loadingMore = true;
                    handler.loadMore(handler.sdCardBean);
                }
            }
        }
    }

    /**
     * The name must be upper case, because entry names are upper-cased before an exact comparison.
     * For example, an entry named "Music" matches "MUSIC" but never "music".
     */
    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    /**
     * Starts a new read: resets the attempt count, drops any pending retry, returns to the root
     * and forgets the card, then runs the first attempt with retries allowed.
     */
    public void readMusicFile(OnReadMusicFileListener listener) {
        readCount = 0;
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        backToRoot();
        readMusic(listener, true);
    }

    /**
     * Runs one read attempt. It clears the per-read flags, resolves the card (scheduling a 3 s
     * retry when readAgain is true and no card is found), then inspects the current listing.
     */
    public void readMusic(OnReadMusicFileListener listener, boolean readAgain) {
        folderOpened = false;
        fileReading = false;
        musicListReported = false;
        loadingMore = false;
        readCount++;
        LogUtils.e(TAG + " readMusicFile, readAgain = " + readAgain);
        this.listener = listener;
        SDCardBean sdCardBean = resolveSdCard(readAgain);
        if (sdCardBean == null) {
            LogUtils.e(TAG + " readMusicFile sdCardBean == null");
            if (!readAgain) {
                LogUtils.e(TAG + " readMusicFile sdCardBean == null readAgain false onReadMusicFileListener != null " + (listener != null));
                if (listener != null) {
                    listener.onMusicFilesLoaded(null);
                }
            }
            return;
        } else {
            LogUtils.e(TAG + " readMusicFile, sdCardBean = " + sdCardBean);
        }
        FileBrowseManager.getInstance().cleanCache(sdCardBean);
        // Entries are requested 12 at a time. A folder of 30 entries arrives as pages of 12, 12
        // and 6, with a load-more request for each page after the first.
        FileBrowseManager.getInstance().setPageSize(12);

        Folder folder = FileBrowseManager.getInstance().getCurrentReadFile(sdCardBean);
        if (folder != null) {
            FileStruct fileStruct = findMusicInFolder(folder, sdCardBean);
            LogUtils.i(TAG + " readMusicFile fileStruct = " + fileStruct);
            if (fileStruct == null) {
                LogUtils.e(TAG + " readMusicFile fileStruct == null");
                // No match: null is reported only if the listing is fully loaded. Otherwise
                // findMusicInFolder has already requested another page, and the stop callback
                // continues the search.
                if (folder.isLoadFinished(false) && listener != null) {
                    listener.onMusicFilesLoaded(null);
                }
                return;
            }

            // The target is already among the loaded children, so it is opened directly instead of
            // waiting for the observer.
            openMusicFolder(sdCardBean, fileStruct);
        } else {
            LogUtils.e(TAG + " readMusicFile folder == null");
            if (!readAgain) {
                if (listener != null) {
                    listener.onMusicFilesLoaded(null);
                }
            }
        }
    }

    /**
     * Searches the loaded children of the folder. When the target is absent and more children
     * remain, it requests the next page and returns null, leaving the result to onFileReadStop.
     */
    private FileStruct findMusicInFolder(Folder folder, SDCardBean sdCardBean) {
        List<FileStruct> fileStructs = folder.getChildFileStructs();
        LogUtils.d(TAG + " List<FileStruct> size:" + fileStructs.size());

        if (!fileStructs.isEmpty()) {
            FileStruct musicStruct = findMusicStruct(fileStructs);
            if (musicStruct != null) {
                return musicStruct;
            }
        }

        // Not found yet: request the next page if the folder is not fully loaded
        if (folder.isLoadFinished(false)) {
            return null;
        }
        loadMore(sdCardBean);
        return null;
    }

    /**
     * Returns the first match in list order; a null list or no match gives null. The English
     * locale keeps upper-casing independent of the device language.
     */
    private FileStruct findMusicStruct(List<FileStruct> fileStructs) {
        if (fileStructs == null) {
            return null;
        }
        for (FileStruct fileStruct : fileStructs) {
            LogUtils.d(TAG + " fileStruct name:" + fileStruct.getName());
            if (TextUtils.equals(fileStruct.getName().toUpperCase(Locale.ENGLISH), targetName)) {
                return fileStruct;
            }
        }
        return null;
    }

    /**
     * Asks the library for the next page. With the folder open, return code 0x4002 is passed on as
     * a null appended list; any other code is only logged.
     */
    private void loadMore(SDCardBean sdCardBean) {
        int ret = FileBrowseManager.getInstance().loadMore(sdCardBean);
        LogUtils.d(TAG + "loadMore ret:" + ret);
        if (ret == 0x4002) {
            if (listener != null && folderOpened) {
                listener.onMusicFilesAppended(null);
            }
        }
    }

    /**
     * Returns the cached card, or else takes the first online device of type 0 and caches the
     * entry in getSdCardBeans that has the same index. With no online device or no type-0 device
     * and allowRetry true, any pending retry is replaced by one in 3 s. If no index matches, it
     * returns null without scheduling a retry.
     */
    private SDCardBean resolveSdCard(boolean allowRetry) {
        if (sdCardBean != null) {
            return sdCardBean;
        }
        FileBrowseManager instance = FileBrowseManager.getInstance();
        List<SDCardBean> sdCardBeans = instance.getOnlineDev();
        if (sdCardBeans == null || sdCardBeans.isEmpty()) {
            LogUtils.e(TAG + " getSDCardBean sdCardBeans == null");
            if (allowRetry) {
                if (handler.hasMessages(1)) {
                    handler.removeMessages(1);
                }
                handler.sendEmptyMessageDelayed(1, 3000);
            }
            return null;
        }
        SDCardBean current = null;
        for (SDCardBean sdCardBean1 : sdCardBeans) {
            if (sdCardBean1.getType() == 0) {
                current = sdCardBean1;
                break;
            }
        }
        if (current == null) {
            LogUtils.e(TAG + " getSDCardBean sdCard == null");
            if (allowRetry) {
                if (handler.hasMessages(1)) {
                    handler.removeMessages(1);
                }
                handler.sendEmptyMessageDelayed(1, 3000);
            }
            return null;
        }
        List<SDCardBean> sdCardBeans1 = instance.getSdCardBeans();
        for (SDCardBean sdCardBean1 : sdCardBeans1) {
            if (current.getIndex() == sdCardBean1.getIndex()) {
                sdCardBean = sdCardBean1;
                return sdCardBean1;
            }
        }
        return null;
    }

    /**
     * Enters the folder once per read; repeat calls return until readMusic clears folderOpened.
     * State is reset before appenBrowse so the first page that arrives is treated as a fresh load.
     * The returned code is only logged.
     */
    private void openMusicFolder(
            SDCardBean sdCardBean,
            FileStruct fileStruct
    ) {
        if (folderOpened) return;
        folderOpened = true;
        musicListReported = false;
        loadingMore = false;
        musicFiles = null;
        LogUtils.d(TAG + " " + "getMusicFolder fileStruct name:" + fileStruct.getName());
        int code = FileBrowseManager.getInstance().appenBrowse(fileStruct, sdCardBean);
        LogUtils.d(TAG + " " + "getMusicFolder code:" + code);
    }
}
