/*
 * A singleton of file helpers built on java.io: creating folders and files, recursive deletion,
 * copying from assets or between files, saving a bitmap as JPEG, and zipping and unzipping. zip
 * hands each file to the private recursive zipFileOrDirectory, which builds entry names by
 * appending each directory name and "/" to the current path. unzip rebuilds paths from those names
 * and rejects entries whose canonical path leaves the output directory. deleteFile recurses
 * through directories and is reused by deleteFiles and createLogFile; no state is kept between
 * calls.
 */
package com.rd.rdutils

import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.channels.FileChannel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Enumeration
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

/**
 * Android 文件操作工具类
 *
 */
object FileZipUtils {
    // 创建文件夹目录
    fun createFolder(path: String) :File{
        val file = File(path)
        // The File is returned whether or not mkdirs succeeded, so callers cannot tell from the
        // result that the folder exists.
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    // 创建文件
    @Throws(IOException::class)
    fun createFile(path: String, name: String):File {
        val file = File(path, name)
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }

    /**
     * 创建新的日志文件，并且清理日志文件
     * @param path 日志目录
     */
    fun createLogFile(path: String ,date : Date) : File{
        // The log name is the day only, so every call with a date on the same day yields the same
        // file name.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val today = simpleDateFormat.format(date)

        val folder = File(path)
        // listFiles returns null when path is not an existing directory, and the !! then throws
        // NullPointerException.
        val files = folder.listFiles()
        if (files!!.size > 1) {
            files.sortBy { it.lastModified() }
        }
        //排序后数组中第0个是修改时间最老的文件，将其删除
        if (files.size > 1) {
            // After the ascending sort this is the oldest file, and only it is removed per call,
            // e.g. three files leave two.
            val file = files[0]
            deleteFile(file)
        }
        // The returned File is only a path; nothing here creates it on disk.
        return File(path ,"$today.log")
    }

    // 删除文件
    fun deleteFile(file: File) {
        if (file.exists()) {
            // Children are deleted before their directory because File.delete does not remove a
            // non-empty directory.
            if (file.isDirectory) {
                // 删除目录下所有的子目录
                val children = file.listFiles()
                children.forEach { child ->
                    deleteFile(child)
                }
                // 删除当前目录
                file.delete()
            } else if (file.isFile) {
                // 删除文件
                file.delete()
            }
        }
    }

    // 删除目录下的所有内容，保留目录本身
    fun deleteFiles(file: File) {
        if (file.exists()) {
            if (file.isDirectory) {
                // 删除目录下所有的子目录和文件
                val children = file.listFiles()
                children.forEach { child ->
                    try {
                        // Errors are swallowed per child, so one failed deletion does not stop the
                        // rest of the directory from being cleared.
                        deleteFile(child)
                    } catch (e: Throwable) {
                        // 忽略删除失败
                    }
                }
            } else if (file.isFile) {
                // 传入的是文件时不做处理
            }
        }
    }

    // 复制assets下的文件到指定目录，如果目标文件不超过10字节，则重新写入
    fun copyAssetAndWrite(context: Context, assetsFileName: String, destPath: String): Boolean {
        try {
            val destFolder = File(destPath)
            if (!destFolder.exists()) {
                destFolder.mkdirs()
            }
            val destFile = File(destFolder, assetsFileName)
            if (!destFile.exists()) {
                if (!destFile.createNewFile()) {
                    return false
                }
            } else {
                // An existing file over 10 bytes counts as already copied and is kept; an empty or
                // tiny file, such as one left by a failed copy, is rewritten.
                if (destFile.length() > 10) {
                    return true
                }
            }
            // The same name serves as the asset path and as the file name under destPath.
            val inputStream = context.assets.open(assetsFileName)
            val fileOutputStream = FileOutputStream(destFile)
            val buffer = ByteArray(1024)
            var byteCount = inputStream.read(buffer)
            while (byteCount != -1) {
                fileOutputStream.write(buffer, 0, byteCount)
                byteCount = inputStream.read(buffer)
            }
            fileOutputStream.flush()
            inputStream.close()
            fileOutputStream.close()
            // Returns false only when createNewFile fails or an IOException is caught.
            return true
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }

    // 复制文件
    @Throws(IOException::class)
    fun copyFile(from: String, to: String) {
        var channelIn: FileChannel? = null
        var channelOut: FileChannel? = null
        try {
            channelIn = FileInputStream(File(from)).channel
            channelOut = FileOutputStream(File(to)).channel
            // Copies the whole source from position 0; the destination was opened by
            // FileOutputStream, which truncates it first.
            channelOut.transferFrom(channelIn, 0, channelIn.size())
        } catch (e: Exception) {
            // Errors are logged, not rethrown, so the declared IOException can only come from
            // closing a channel.
            Log.w("copyFile", "error occur while copy", e)
        } finally {
            channelIn?.close()
            channelOut?.close()
        }
    }


    // 保存图片
    fun saveBitmapToFile(file: File, bitmap: Bitmap) {
        try {
            val stream = FileOutputStream(file)
            // Quality 100 is the highest JPEG setting; an existing file is overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            stream.flush()
            stream.close()
        } catch (e: Exception) {
            Log.w("saveBitmapToFile", "error occur while save bitmap", e)
        }
    }

    // 压缩
    fun zip(src: String?, dest: String?) {
        var zipOut: ZipOutputStream? = null
        try {
            val outFile = File(dest)
            val file = File(src)
            zipOut = ZipOutputStream(FileOutputStream(outFile))
            // A single file becomes one entry named after it; for a directory only its children
            // are added, so "logs" holding "a.log" and "sub/b.log" gives entries "a.log" and
            // "sub/b.log".
            if (file.isFile) {
                zipFileOrDirectory(zipOut, file, "")
            } else {
                val entries = file.listFiles()
                entries.forEach { f -> zipFileOrDirectory(zipOut, f, "") }
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
        } finally {
            try {
                zipOut?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 递归压缩
     *
     * @param out      zip压缩输出流
     * @param file     待压缩的文件或目录
     * @param curPath  指定该参数主要是递归使用
     */
    private fun zipFileOrDirectory(out: ZipOutputStream, file: File, curPath: String) {
        var `in`: FileInputStream? = null
        try {
            if (!file.isDirectory) {
                val bufferSize = 1024 * 4
                val buffer = ByteArray(bufferSize)
                var len = 0
                // An IOException here is printed and skipped, so the archive is still written with
                // the remaining files.
                `in` = FileInputStream(file)
                // 在压缩文件中使用相对路径来表示文件名
                out.putNextEntry(ZipEntry(curPath + file.name))
                while (`in`.read(buffer).also { len = it } != -1) {
                    out.write(buffer, 0, len)
                }
                out.closeEntry()
            } else {
                val entries = file.listFiles()
                // Directories add no entries of their own, so empty directories do not appear in
                // the archive.
                entries.forEach { f ->
                    zipFileOrDirectory(out, f, curPath + file.name + "/")
                }
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
        } finally {
            try {
                `in`?.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
    }

    // 解压文件
    @Throws(IOException::class)
    fun unzip(zipFileName: String?, outputDirectory: String) {
        var zipFile: ZipFile? = null
        try {
            zipFile = ZipFile(zipFileName)
            val e: Enumeration<*> = zipFile.entries()
            var zipEntry: ZipEntry?
            File(outputDirectory).mkdirs()
            while (e.hasMoreElements()) {
                zipEntry = e.nextElement() as ZipEntry
                val zipEntryName: String = zipEntry.name
                var `in`: InputStream? = null
                var out: OutputStream? = null
                try {
                    // 防止条目名称通过 ../ 跳出解压目录
                    val outputRoot = File(outputDirectory).canonicalPath
                    val entryPath = File(outputDirectory + File.separator + zipEntryName).canonicalPath
                    // For output "/data/out", entry "../x" resolves to "/data/x" and is rejected;
                    // comparing against the root plus separator also rejects a sibling such as
                    // "/data/outer/x".
                    if (entryPath != outputRoot && !entryPath.startsWith(outputRoot + File.separator)) {
                        throw IOException("非法的压缩条目：$zipEntryName")
                    }
                    //判断是否是文件夹
                    if (zipEntry.isDirectory) {
                        var name = zipEntry.name
                        // Strips the trailing "/" that marks a directory entry, e.g. "img/"
                        // becomes "img".
                        name = name.substring(0, name.length - 1)
                        val folder = File(outputDirectory + File.separator + name)
                        folder.mkdirs()
                        // continue still runs the finally block, where both streams are still
                        // null.
                        continue
                    }
                    var index4Folder = -1
                    //条目名称中可能带有windows路径分隔符\，也需要创建对应的父目录
                    if (zipEntryName.lastIndexOf("\\").also { index4Folder = it } != -1) {
                        val subDirPath = index4Folder
                        val subDir = File(outputDirectory + File.separator + zipEntryName.substring(0, subDirPath))
                        subDir.mkdirs()
                    }
                    // For "x/y/z.txt" this creates "x/y", so the FileOutputStream below has a
                    // parent to write into.
                    if (zipEntryName.lastIndexOf("/").also { index4Folder = it } != -1) {
                        val subDirPath = index4Folder
                        val subDir = File(outputDirectory + File.separator + zipEntryName.substring(0, subDirPath))
                        subDir.mkdirs()
                    }
                    val outputFile = File(outputDirectory + File.separator + zipEntry.name)
                    `in` = zipFile.getInputStream(zipEntry)
                    out = FileOutputStream(outputFile)
                    var num: Int
                    val buf = ByteArray(1024)
                    while (`in`.read(buf).also { num = it } != -1) {
                        out.write(buf, 0, num)
                    }
                    out.flush()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                    // A failure in any entry stops the whole extraction; the outer catch wraps it
                    // again, so the message carries the prefix twice.
                    throw IOException("解压失败：$ex")
                } finally {
                    try {
                        `in`?.close()
                    } catch (e: IOException) {
                    }
                    try {
                        out?.close()
                    } catch (e: IOException) {
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            throw IOException("解压失败：$e")
        } finally {
            try {
                zipFile?.close()
            } catch (e: IOException) {
            }
        }
    }

    /**
     * 根据文件最后修改时间排序文件夹下的文件
     */
    fun sortFiles(files: Array<File>): Array<File> {
        if (files.size > 1) {
            // Sorts the array in place from oldest to newest modification time and returns the
            // same array, not a copy.
            files.sortBy { it.lastModified() }
        }
        return files
    }
}
