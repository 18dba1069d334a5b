/*
 * Copies debug artifacts (heap dumps and log files from the app's external files directory) into
 * the shared Downloads collection through MediaStore inserts. dumpMemory writes a new hprof into
 * the hprof subdirectory and then copies the whole directory. copyHprofToDownload copies that
 * directory without dumping. File work runs on the IO dispatcher and each toast switches to Main.
 * Every file present is copied on each call, so earlier dumps and logs are inserted again.
 */
package com.wx.desktop.common.util

import android.content.ContentValues
import android.os.Debug
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import com.misadex.androidutils.writeContentFromFile
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.util.ContextUtil
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LogHelper
import unnamed.FileUtils6
import unnamed.StringConcat

/**
 * 拷贝文件到下载文件夹。
 */
class ScopeStorageManager {

    /**
     * 复制hprof文件到下载文件夹
     */
    private fun createCopyHprofToDownloadAction() {
        Log.i("ScopeStorageManager", "createCopyHprofToDownloadAction() called")
        val hprofDir = File(ContextUtil.getContext().getExternalFilesDir(null), "hprof")
        // A missing or empty hprof directory throws, and the exception propagates out of both
        // suspend callers.
        if (!hprofDir.exists()) {
            throw IllegalStateException("无Hprof文件。。。")
        }
        val files = hprofDir.listFiles()
        if (files == null || files.isEmpty()) {
            throw IllegalStateException("无Hprof文件。。。")
        }
        val resolver = ContextUtil.getContext().contentResolver
        // Each file becomes a new MediaStore entry under its own name.
        for (copyFile in files) {       // 循环遍历hprof目录的文件
            Log.i("ScopeStorageManager", "copy file = $copyFile")
            val contentIns = ContentValues()
            contentIns.put(
                MediaStore.MediaColumns.DISPLAY_NAME,
                copyFile.name
            )// 文件名称 ファイル名
            contentIns.put(
                MediaStore.MediaColumns.MIME_TYPE,
                "application/octet-stream"
            ) // 文件类型 ファイルタイプ
            contentIns.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DOWNLOADS
            )// 文件路径 ファイルパスとする
            // A null insert aborts the loop with RuntimeException; files copied before it stay in
            // Downloads.
            val contentUri = resolver.insert(
                MediaStore.Files.getContentUri("external"),
                contentIns
            )
                ?: throw RuntimeException("MediaStore insert file return null.")
            contentUri.writeContentFromFile(resolver, copyFile)
        }
    }

    /**
     * 复制内存数据到文件
     */
    suspend fun copyHprofToDownload() {
        withContext(Dispatchers.IO) {
            createCopyHprofToDownloadAction()
            // Toasts must be shown on the main thread, hence the switch after the IO work.
            withContext(Dispatchers.Main) { Toast.makeText(ContextUtil.getContext(), "复制完成，请前往下载文件夹查看。", Toast.LENGTH_SHORT).show() }
        }
    }


    /**
     * 复制 log 日志到文件
     */
    suspend fun copyLogToDownload() {
        withContext(Dispatchers.IO) {
            val resolver = ContextUtil.getContext().contentResolver
            val sdDir =
                File(ContextUtil.getContext().getExternalFilesDir(null), "log") // 需要拷贝到download的文件的路径
            // The log directory holds one folder per day, each containing hour files. When the
            // directory is missing, listFiles returns null, nothing is copied and the toast still
            // shows.
            val yearMonthDaySdFiles = sdDir.listFiles()
            if (yearMonthDaySdFiles != null) for (yearMonthDaySdFile in yearMonthDaySdFiles) {       // 循环遍历log目录的文件
                val hourSdFiles = yearMonthDaySdFile.listFiles()
                // Plain files directly under log return null from listFiles and are skipped.
                if (hourSdFiles != null) for (copyFile in hourSdFiles) {
                    val contentIns = ContentValues()
                    contentIns.put(
                        MediaStore.MediaColumns.DISPLAY_NAME,
                        StringConcat.concat("ipspacelog_", yearMonthDaySdFile.name, "_", copyFile.name)
                    )// 文件名称 ファイル名
                    contentIns.put(
                        MediaStore.MediaColumns.MIME_TYPE,
                        "application/octet-stream"
                    ) // 文件类型 ファイルタイプ
                    contentIns.put(
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_DOWNLOADS
                    )// 文件路径 ファイルパスとする
                    val contentUri = resolver.insert(
                        MediaStore.Files.getContentUri("external"),
                        contentIns
                    )
                        ?: throw RuntimeException("MediaStore insert file return null.")
                    contentUri.writeContentFromFile(resolver, copyFile)
                }
            }
            ModuleSharedComponents.logger.i("ScopeStorageManager", "copyLogToDownload: ")
            withContext(Dispatchers.Main) { Toast.makeText(ContextUtil.getContext(), "日志复制完成，请前往下载文件夹查看。", Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * 内存数据存储到文件
     */
    suspend fun dumpMemory() {
        withContext(Dispatchers.IO) {
            // Without external storage the dump fails with IOException before anything is written.
            val dir = ContextUtil.getContext().getExternalFilesDir(null) ?: throw IOException("SD Card not available.")
            // The second-resolution timestamp keeps dump names distinct unless two dumps land in
            // the same second.
            val dateString = LogHelper.formatNow(SimpleDateFormat("yyyyMMdd-HH-mm-ss", Locale.getDefault()))
            FileUtils6.createDir(dir.absolutePath + "/hprof/")
            // dumpHprofData blocks until the heap is written, which is why it runs on IO.
            Debug.dumpHprofData("${dir.absolutePath}/hprof/ipspace_debug_$dateString.hprof")
            android.util.Log.d("ScopeStorageManager", "dumpMemory: DONE")
            // Unlike copyHprofToDownload, this path copies without showing a completion toast.
            createCopyHprofToDownloadAction()
        }
    }

}
