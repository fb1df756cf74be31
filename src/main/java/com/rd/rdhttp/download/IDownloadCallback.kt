package com.rd.rdhttp.download

import io.reactivex.rxjava3.disposables.Disposable

/**
 * Title: 下载回调
 */
interface IDownloadCallback {
    // 获取订阅
    fun onDisposable(d: Disposable)

    // 更新进度
    fun onIDownloadCallback(info: IDownloadInfo)
}
