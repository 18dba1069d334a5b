/*
 * Appends a ShareExtra record to the end of a file as a marker followed by its JSON, and reads
 * that record back from the file's last bytes. appendJsonToEncryptedZip writes the trailer, using
 * hasMagicTag to skip files that already have one. parseShareExtra finds the marker and decodes
 * what follows it. Both readers scan only the final EXTRA_SIZE bytes.
 */
package com.hihonor.android.thememanager.theme.share

import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.utils.GsonUtils
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile

data class ShareExtra(
    var resId: String? = null,
    var nlProductId: String? = null,
    var serviceId: Int?,
    var title: String?,
    var designer: String?,
    var spriteId: Int?
)

private const val MAGIC_TAG = "##SHARE_EXTRA##"
/**
 * This is the size of the tail window. For a 10000-byte file both readers seek to 9488 and read
 * 512 bytes; for a 100-byte file they read all of it from 0.
 */
private const val EXTRA_SIZE = 512

/**
 * 将数据追加到加密的zip包尾部
 */
fun appendJsonToEncryptedZip(appendFile: String?, shareExtra: ShareExtra?) {
    if (!FileUtil2.isFileExists(appendFile)) {
        return
    }
    // Returning when the marker is already there stops repeated calls from stacking a second
    // trailer.
    if (hasMagicTag(appendFile)) {
        return
    }
    shareExtra ?: return
    val extraJson = MAGIC_TAG + GsonUtils.toJson(shareExtra)
    // Append mode keeps the existing bytes and writes the trailer after them.
    FileOutputStream(FileUtil2.newFile(appendFile), true).use {
        it.write(extraJson.toByteArray())
    }
}

@Throws(IOException::class)
fun hasMagicTag(shareFilePath: String?): Boolean {
    shareFilePath ?: return false
    val raf = RandomAccessFile(FileUtil2.newFile(shareFilePath), "r")
    val fileLength = raf.length()
    val bytesToRead = minOf(EXTRA_SIZE, fileLength.toInt())
    // 移动到倒数第N字节位置
    raf.seek(fileLength - bytesToRead)
    // 读取尾部数据
    val tail = ByteArray(bytesToRead)
    raf.readFully(tail)
    raf.close()
    val tailStr = String(tail)
    return tailStr.contains(MAGIC_TAG)
}

/**
 * 读取加密的zip包尾部
 */
@Throws(IOException::class)
fun parseShareExtra(zipFile: String?): ShareExtra? {
    var extra: ShareExtra? = null
    zipFile?.let {
        val raf = RandomAccessFile(FileUtil2.newFile(zipFile), "r")
        val fileLength = raf.length()
        val bytesToRead = minOf(EXTRA_SIZE, fileLength.toInt())
        // 移动到倒数第N字节位置
        raf.seek(fileLength - bytesToRead)
        // 读取尾部数据
        val tail = ByteArray(bytesToRead)
        raf.readFully(tail)
        raf.close()
        val tailStr = String(tail)
        // Everything from the first marker in the window to the end of the file is decoded as
        // JSON; with no marker, extra stays null.
        val begin = tailStr.indexOf(MAGIC_TAG)
        if (begin != -1) {
            val tailJson = tailStr.substring(begin + MAGIC_TAG.length)
            extra = GsonUtils.fromJson(tailJson, ShareExtra::class.java)
        }
    }
    return extra
}
