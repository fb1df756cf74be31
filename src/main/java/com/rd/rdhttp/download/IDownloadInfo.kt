/*
 * Mutable record of one download's address, byte counts, target directory, file name and status
 * string.
 */
package com.rd.rdhttp.download

/**
 * Title: 文件下载
 */
class IDownloadInfo(urls: String) {

    var total: Long = 0
    var progress: Long = 0
    var url: String = urls
    var fileName: String = ""
    var downloadStatus: String = "" // 状态
    var path: String = "" // 文件存储目录
}
