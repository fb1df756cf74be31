/*
 * Receives one download's IDownloadInfo emissions on the main thread, sets a status on the info
 * and forwards it to the IDownloadCallback. onNext keeps the latest info in a field, so onError
 * and onComplete, which receive none, can report the same object. Before any onNext that field
 * holds an info with an empty url, and isNotUrl reports it as DOWNLOAD_ERROR instead.
 */
package com.rd.rdhttp.download

import com.rd.rdutils.LogUtils
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Title:文件下载，订阅者，监听下载的情况
 * 下载情况:
 * 下载完成;下载失败;下载过程
 */

class IDownloadObserver : Observer<IDownloadInfo> {
    private val tag: String = IDownloadObserver::class.java.simpleName
    private val dowCallback: IDownloadCallback // 下载进度回调
    private var downloadInfo = IDownloadInfo("") // 初始化一个下载文件

    constructor(dowCallback: IDownloadCallback) {
        this.dowCallback = dowCallback
    }

    /**
     * Hands the Disposable to the callback, which gives the caller a way to stop the chain.
     */
    override fun onSubscribe(d: Disposable) {
        LogUtils.iNetWork("$tag onSubscribe()")
        dowCallback.onDisposable(d)
    }

    override fun onNext(it: IDownloadInfo) {
        downloadInfo = it
        if (isNotUrl("onNext()")) return

        LogUtils.iNetWork("$tag onNext() progress:${downloadInfo.progress}")
        downloadInfo.downloadStatus = IDownloadManager.DOWNLOAD
        dowCallback.onIDownloadCallback(downloadInfo)
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        if (isNotUrl("onError()")) return
        val urlDownload =
            IDownloadManager.instance.isUrlDownload(downloadInfo.url) // 验证主线程正在下载的对象
        LogUtils.iNetWork("$tag onError: $urlDownload")
        // Only a download still in downCalls is removed and marked DOWNLOAD_ERROR. One already
        // paused or cancelled keeps its status and is only reported.
        if (urlDownload) {// 下载
            IDownloadManager.instance.pauseDownload(downloadInfo.url)
            downloadInfo.downloadStatus = IDownloadManager.DOWNLOAD_ERROR // 下载出错
        }
        dowCallback.onIDownloadCallback(downloadInfo)
    }

    override fun onComplete() {
        if (isNotUrl("onComplete()")) return

        LogUtils.iNetWork("$tag onComplete()")
        downloadInfo.downloadStatus = IDownloadManager.DOWNLOAD_OVER // 下载完成
        dowCallback.onIDownloadCallback(downloadInfo)
    }

    private fun isNotUrl(onTagMsg: String): Boolean {
        if (downloadInfo.url == "") {
            LogUtils.iNetWork("$tag $onTagMsg  url == null")
            downloadInfo.downloadStatus = IDownloadManager.DOWNLOAD_ERROR // 下载出错
            dowCallback.onIDownloadCallback(downloadInfo)
            return true
        }
        return false
    }

}
