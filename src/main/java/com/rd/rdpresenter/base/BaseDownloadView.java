/*
 * View callbacks for download progress as a percentage or in bytes, and for success and failure.
 */
package com.rd.rdpresenter.base;

public interface BaseDownloadView extends BaseView {

    void onDownloadProgress(int progress);

    void onDownloadProgress(long progress, long total);

    void onDownloadSuccess();

    void onDownloadFail();

}
