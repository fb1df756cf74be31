/*
 * Callbacks through which the presenter reports push progress and results, download outcome and
 * unpacked file entries.
 */
package com.rd.rdpresenter.base;

public interface BasePushDialView extends BaseView {
    void onPushDialSuccess();

    void onPushDialFail();

    void onPushDialProgress(int progress, int max);

    void onDownloadSuccess();

    void onDownloadFail();

    void onFileComplete(Object file);
}
