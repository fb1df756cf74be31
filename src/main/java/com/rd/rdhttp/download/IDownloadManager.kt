/*
 * Downloads files through a Retrofit file API with one shared singleton, and resumes from the
 * bytes already on disk. download() runs an RxJava chain on the IO scheduler. The chain drops URLs
 * that are already active or pending, asks the server for the content length, takes the size of
 * the existing local file as the resume offset, and then DownloadSubscribe appends the response
 * body to that file and emits progress to the observer on the main thread. Active calls live in
 * downCalls, keyed by their info object. A URL sits in pendingUrls from the duplicate check until
 * its call is registered. Pause and cancel find the info by URL and cancel and remove its call,
 * and cancel also deletes the file.
 */
package com.rd.rdhttp.download

import android.content.Context
import com.rd.rdhttp.api.FileApi
import com.rd.rdhttp.impl.BaseImpl
import com.rd.rdhttp.utils.NetUtil
import com.rd.rdutils.FileUtils
import com.rd.rdutils.LogUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.LazyThreadSafetyMode
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Title: 文件下载管理类
 */
class IDownloadManager private constructor() : BaseImpl<FileApi>() {

    private val tag: String = IDownloadManager::class.java.simpleName
    /**
     * Each read() fills at most 8192 bytes.
     */
    private val bufferLen = 1024 * 8 // 缓冲区
    /**
     * An entry is added when DownloadSubscribe builds the ranged call and removed on pause, on
     * cancel or after the body has been fully written. Its keys feed isUrlDownload and
     * getInfoAtUrl, which scan them by URL.
     */
    private val downCalls = HashMap<IDownloadInfo, Call<ResponseBody>>() // 请求队列方法。
    /**
     * A URL enters this set in download's filter and leaves when DownloadSubscribe registers its
     * call or finds the file already complete. Both steps hold this set's monitor, so two
     * downloads of one URL cannot both pass the check.
     */
    private val pendingUrls = HashSet<String>() // 已通过检查、尚未入队的下载地址

    /**
     * This single field is shared by every transfer on the singleton. Each transfer resets it to
     * 0, so its first chunk always emits (now minus 0 is at least 500).
     */
    private var progressTime = 0L

    companion object {
        /**
         * getContentLength returns this on an unsuccessful status, a missing body, a zero length
         * or an IOException. OkHttp also reports an unknown length as -1, which reads the same.
         * With this total, DownloadSubscribe never takes its already-complete shortcut.
         */
        const val TOTAL_ERROR = -1L// 获取进度失败

        /**
         * Of these statuses, the shown code only writes pause and cancel onto an info's
         * downloadStatus.
         */
        const val DOWNLOAD = "download" // 正在下载
        const val DOWNLOAD_OVER = "over" // 下载完成
        const val DOWNLOAD_ERROR = "error" // 下载出错
        const val DOWNLOAD_CANCEL = "cancel" // 下载取消
        const val DOWNLOAD_PAUSE = "pause" // 下载暂停

        /**
         * The constructor is private, so this lazy, lock-guarded property is the only way to get
         * the instance.
         */
        @JvmStatic
        val instance: IDownloadManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IDownloadManager()
        }
    }

    /**
     * baseRetrofit comes from BaseImpl, and the resulting FileApi is used as api below.
     */
    override fun createApi(): FileApi {
        return baseRetrofit.create(FileApi::class.java)
    }

    /**
     * 【开始下载】
     * @param context 上下文
     * @param url 下载文件的完整url地址，不包含baseUrl
     * @param fileName 保存到本地的文件名，包括文件的后缀名
     * @param path 保存到本地的path目录
     */
    fun download(
        context: Context,
        url: String,
        path: String,
        fileName: String,
        dowCallback: IDownloadCallback
    ) {
        // With no network the method only logs, and the callback is never invoked.
        if (!NetUtil.getInstance().isNetworkAvailable()) {
            LogUtils.iNetWork("$tag Not connect network!")
            return
        }
        // Because of subscribeOn, every stage runs on an IO thread, including the blocking length
        // request and the file checks; only the observer callbacks move to the main thread. A URL
        // that fails the filter ends the chain with no emission.
        Observable.just(url)
            // 1.1 验证队列中是否有相同地址的下载:true已经有一样的任务
            .filter { synchronized(pendingUrls) { !isUrlDownload(it) && pendingUrls.add(it) } }
            // 1.2 获取文件信息（名称、地址、进度、大小）
            .flatMap { Observable.just(createDownInfo(it, path, fileName)) }
            // 1.3 检查文件是否下载，下载-继续下载；未下载-赋予初始值0
            .map { checkFileDownload(it) }
            // 2. 请求数据
            .flatMap { Observable.create(DownloadSubscribe(it)) }
            //切换线程
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            // 订阅下载结果
            .subscribe(IDownloadObserver(dowCallback))
    }

    /**
     * 判断该地址是否已存在
     * true:下载任务中已存在
     */
    fun isUrlDownload(url: String): Boolean {
        // This scans a snapshot of downCalls keys only. Pending URLs are caught by the
        // pendingUrls.add in download's filter instead.
        val downloadList = getDownloadList()
        if (downloadList.isNotEmpty()) {
            for (info in downloadList) {
                if (info.url == url) {
                    LogUtils.iNetWork("$tag " + "相同的下载地址：" + url)
                    return true
                }
            }
        }
        return false
    }

    /**
     * 【全部暂停下载】
     */
    fun pauseDownloadAll() {
        if (downCalls.isNotEmpty()) {
            // 遍历副本，pauseDownload 会从 downCalls 中移除
            for ((info, call) in downCalls.toMap()) {
                pauseDownload(info)
            }
        }
    }

    /**
     * 【暂停下载】
     * @param url 下载文件的完整url地址，不包含baseUrl
     * 注意：全部暂停，切入后台后不在下载，切换至前台后，是最后一次记录进度
     * 状态：暂停
     */
    fun pauseDownload(url: String) {
        //取消并移出队列
        if (url != "") {
            // Only URLs with a call in downCalls are found. Pending or finished ones give null,
            // and then nothing changes.
            getInfoAtUrl(url)?.let {
                pauseDownload(it)
                it.downloadStatus = DOWNLOAD_PAUSE
            }
        }
    }

    /**
     * 【取消下载】
     * @param url 下载文件的完整url地址，不包含baseUrl
     * 状态：取消状态
     * 注意:需要删除该文件
     */
    fun cancelDownload(url: String) {
        //取消并移出队列
        if (url != "") {
            // The call is removed first, then the partial file is deleted and progress is reset to
            // 0, so a later download starts from offset 0.
            getInfoAtUrl(url)?.let {
                pauseDownload(it)
                FileUtils.deleteFile(it.path, it.fileName)
                it.progress = 0
                it.downloadStatus = DOWNLOAD_CANCEL
            }
        }
    }

    /***
     * 获取文件大小
     */
    fun getContentLength(downloadUrl: String): Long {
        // This sends a full request with no range and executes it synchronously, blocking the
        // calling thread. Only the length header is read before the body is closed.
        val call: Call<ResponseBody> = api.downloadFile(downloadUrl)
        //执行请求
        try {
            val response: retrofit2.Response<ResponseBody> = call.execute()
            if (!response.isSuccessful) {
                // 下载失败
            } else {
                val body: ResponseBody? = response.body()
                return if (body == null) {
                    // 获取文件大小失败
                    TOTAL_ERROR
                } else {
                    // For example, 0 becomes TOTAL_ERROR, while 1048576 is returned as is.
                    val contentLength = body.contentLength()
                    body.close() // 释放流
                    return if (contentLength == 0L) {
                        // 文件不存在
                        TOTAL_ERROR
                    } else {
                        contentLength
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return TOTAL_ERROR
    }

    /**
     * 【入队-取消下载】
     */
    private fun pauseDownload(info: IDownloadInfo) {
        // Cancelling the call makes the blocking execute or read in DownloadSubscribe fail with an
        // IOException. Observable.create routes that exception to the observer's onError.
        downCalls[info]?.cancel()
        downCalls.remove(info)
    }

    /**
     * 【出队-下载集合】
     * @return 返回下载集合
     */
    private fun getDownloadList(): ArrayList<IDownloadInfo> {
        // This returns a copy, so callers can iterate it while downCalls changes.
        val download = arrayListOf<IDownloadInfo>()
        if (downCalls.isNotEmpty()) {
            for (info in downCalls.keys) {
                download.add(info)
            }
        }
        return download
    }

    /**
     * 【出队-下载对象】
     * @param url 下载地址
     */
    private fun getInfoAtUrl(url: String): IDownloadInfo? {
        // The first info whose url equals the argument exactly is returned.
        val downloadList = getDownloadList()
        if (downloadList.isNotEmpty()) {
            for (info in downloadList) {
                if (info.url == url) {
                    return info
                }
            }
        }
        return null
    }


    /**
     * 【获取文件信息】包括文件名、文件大小、下载地址
     * info
     */
    private fun createDownInfo(url: String, path: String, fileName: String): IDownloadInfo {
        // total comes from a separate blocking request made before the ranged download starts.
        val info = IDownloadInfo(url)
        info.total = getContentLength(url)
        info.fileName = fileName
        info.path = path
        return info
    }


    /**
     * 【文件进度】检查要下载的文件是否已经下载，存在断点位置
     */
    private fun checkFileDownload(downloadInfo: IDownloadInfo): IDownloadInfo {
        val path = downloadInfo.path
        val fileName = downloadInfo.fileName
        var progress = 0L
        // mkdir creates only the last directory level. When the directory was missing, or the path
        // names a directory, progress stays 0; an existing 4096-byte file resumes at 4096.
        val dirFile = File(path)
        if (!dirFile.exists()) {
            // 目录不存在
            dirFile.mkdir()
        } else {
            // 文件在，判断文件是否为文件夹
            val file = File(path, fileName)
            if (file.isFile) {
                // 文件在，是文件
                progress = file.length()
            }
        }
        downloadInfo.progress = progress
        return downloadInfo
    }

    /**
     * 【该方法】获取真实文件名
     */
    private fun getRealFileName(downloadInfo: IDownloadInfo): IDownloadInfo {
        // This looks for a name whose existing length is below total by inserting -1, -2 and so on
        // before the extension. For example, with total 100 and a 100-byte a.apk, it tries
        // a-1.apk. If that file is absent, its length is 0, so it stops with fileName a-1.apk and
        // progress 0.
        val fileName = downloadInfo.fileName
        val total = downloadInfo.total
        var progress: Long

        val dirFile = File(downloadInfo.path)
        if (!dirFile.exists()) {
            dirFile.mkdir()
        }
        var filePath = File(dirFile, fileName)
        if (filePath.exists()) {
            progress = filePath.length()
        } else {
            progress = 0
        }
        var getProgress = progress
        var index = 0
        // The loop continues while the current candidate already holds at least total bytes.
        while (getProgress >= total) {
            val dotIndex = fileName.lastIndexOf(".")
            var realName = fileName
            if (dotIndex != -1) {
                val fileNameNoExtension = fileName.substring(0, dotIndex)
                val extensionName = fileName.substring(dotIndex)
                realName = "$fileNameNoExtension-${index + 1}$extensionName"
            }
            filePath = File(dirFile, realName)
            getProgress = filePath.length()
            index++
        }
        downloadInfo.progress = getProgress
        downloadInfo.fileName = filePath.name

        return downloadInfo
    }

    /**
     * 关闭所有流
     * @param closeables 多个流
     */
    private fun closeAll(vararg closeables: Closeable?) {
        // Null entries are skipped. An IOException from one close is printed, and the remaining
        // streams are still closed.
        for (closeable in closeables) {
            closeable?.run {
                try {
                    close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * 被观察者
     * 下载情况:
     * 下载完成;下载失败;下载过程
     * 回调到主线程，更新UI
     * 注意:因为该方法运行在子线程中，所以需要在上级调用处加切换线程。
     *  .subscribeOn(Schedulers.io())
     *   .unsubscribeOn(Schedulers.io())
     *  .observeOn(AndroidSchedulers.mainThread())
     *  .subscribe(MyObserver())
     */
    private inner class DownloadSubscribe(private val downloadInfo: IDownloadInfo) :
        ObservableOnSubscribe<IDownloadInfo> {
        /**
         * The first onNext sends the info unchanged, so the observer sees the starting progress
         * and total before any bytes are read.
         */
        @Throws(Exception::class)
        override fun subscribe(e: ObservableEmitter<IDownloadInfo>) {
            val downloadUrl = this@DownloadSubscribe.downloadInfo.url
            var progress = this@DownloadSubscribe.downloadInfo.progress
            val total = this@DownloadSubscribe.downloadInfo.total
            // 返回原始数据
            e.onNext(this@DownloadSubscribe.downloadInfo)
            // For example, progress 2048 with total 2048 completes without a request. A total of
            // -1 always requests.
            if (total != TOTAL_ERROR && progress >= total) {
                // 已经下载完成
                synchronized(pendingUrls) { pendingUrls.remove(downloadUrl) }
                e.onComplete()
                return
            }

            // The value bytes=2048- asks for everything from offset 2048 onward. Since the file is
            // opened for append, the new bytes follow the existing ones.
            val call: Call<ResponseBody> = api.downloadFile(downloadUrl, "bytes=$progress-") // 从断点位置续传
            // Inside this lock the URL moves from pendingUrls to downCalls in one step, relative
            // to download's filter, which checks both under the same lock.
            synchronized(pendingUrls) {
                downCalls[this@DownloadSubscribe.downloadInfo] = call
                pendingUrls.remove(downloadUrl)
            }

            val file = File(
                this@DownloadSubscribe.downloadInfo.path,
                this@DownloadSubscribe.downloadInfo.fileName
            )
            var inputStream: InputStream? = null
            var fos: FileOutputStream? = null
            try {
                // This blocks until headers arrive. A pause from another thread cancels the call
                // and makes this or a later read throw.
                val response: retrofit2.Response<ResponseBody> = call.execute()
                if (!response.isSuccessful) {
                    // 下载失败
                    closeAll(null, null)
                    // A non-2xx status reaches the observer as an error carrying the code, for
                    // example HTTP 416.
                    e.onError(IOException("HTTP " + response.code()))
                    return
                }
                val body: ResponseBody? = response.body()
                if (body == null) {
                    // 下载失败
                    closeAll(null, null)
                    return
                }
                inputStream = body.byteStream()
                if (inputStream == null) {
                    // 下载失败
                    closeAll(null, null)
                    return
                }

                // Passing true opens the file for append, so the bytes already on disk are kept.
                fos = FileOutputStream(file, true)
                progressTime = 0
                val buffer = ByteArray(bufferLen)
                var len: Int // 每次读到的大小
                while (inputStream.read(buffer).also { len = it } != -1) {
                    fos.write(buffer, 0, len)
                    // 当前进度
                    progress += len.toLong()
                    this@DownloadSubscribe.downloadInfo.progress = progress
                    val currentTimeMillis = System.currentTimeMillis()
                    // Progress is emitted at most every 500 ms, except when progress equals total
                    // exactly. For example, with total 10000, the chunk that reaches 10000 always
                    // emits. With total -1, only the timer triggers emissions.
                    if (currentTimeMillis - progressTime >= 500 || progress == total) {
                        // 更新完成或者全部完成
                        // 500毫秒更新一次
                        e.onNext(this@DownloadSubscribe.downloadInfo)
                        progressTime = currentTimeMillis
                    }
                }
                fos.flush()
                // The entry is removed only after the stream ends normally, which lets the same
                // URL pass isUrlDownload again.
                downCalls.remove(this@DownloadSubscribe.downloadInfo)

            } finally {
                // 关闭资源
                closeAll(inputStream, fos)
            }
            // This completion is reached only when the try block finishes without throwing; any
            // exception skips it after the streams close.
            e.onComplete()
        }
    }


}
