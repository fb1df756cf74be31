/*
 * Base presenter that starts a file download through IDownloadManager and passes its status on to
 * a BaseDownloadView. The inner callback stores the Disposable it receives, so that release can
 * dispose it before pausing all downloads.
 */
package com.rd.rdpresenter.base;

import com.rd.rdhttp.download.IDownloadCallback;
import com.rd.rdhttp.download.IDownloadInfo;
import com.rd.rdhttp.download.IDownloadManager;

import io.reactivex.rxjava3.disposables.Disposable;

public abstract class BaseDownloadPresenter<V extends BaseDownloadView,P extends BaseDownloadPresenter<V,P>> extends BasePresenter<V,P> {

    /**
     * Set by the callback's onDisposable, and null until that is called.
     */
    private Disposable disposable;

    public BaseDownloadPresenter(V baseView) {
        super(baseView);
    }

    public void download(String url,String downloadPath,String fileName){
        // Uses the view as the context source, so this must run before destroyView sets baseView
        // to null.
        IDownloadManager.getInstance().download(((BaseDownloadView)baseView).getViewContext(),url,downloadPath,fileName,new DownloadCallback());
    }

    public final class DownloadCallback implements IDownloadCallback {

        /**
         * Only code inside BaseDownloadPresenter can create it, and each instance is tied to its
         * enclosing presenter.
         */
        private DownloadCallback() {}

        @Override
        public void onDisposable(Disposable disposable) {
            BaseDownloadPresenter.this.disposable = disposable;
        }

        @Override
        public void onIDownloadCallback(IDownloadInfo iDownloadInfo) {
            String status = iDownloadInfo.getDownloadStatus();
            switch (status) {
                case "download":
                    // Example: 50 of 200 gives 1f*50/200*100 = 25; a total of 0 makes infinity or
                    // NaN, which the cast turns into Integer.MAX_VALUE or 0.
                    int progress = (int) (1f * iDownloadInfo.getProgress() / iDownloadInfo.getTotal() * 100);
                    ((BaseDownloadView)baseView).onDownloadProgress(iDownloadInfo.getProgress(),iDownloadInfo.getTotal());
                    ((BaseDownloadView)baseView).onDownloadProgress(progress);
                    break;
                case "over":
                    ((BaseDownloadView)baseView).onDownloadSuccess();
                    break;
                case "error":
                    ((BaseDownloadView)baseView).onDownloadFail();
                    break;
                // Any other status string is ignored.
                default:
            }
        }
    }

    @Override
    public void release() {
        // Skips a handle that was never set or is already disposed.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        IDownloadManager.getInstance().pauseDownloadAll();
    }
}
