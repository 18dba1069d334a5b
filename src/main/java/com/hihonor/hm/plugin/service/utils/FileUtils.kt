/*
 * Computes uppercase-hex MD5 and SHA-256 digests of files, takes the SHA-256 of an APK's first
 * manifest signing certificate, checks the first bytes of a file for ZIP or GZIP prefixes, and
 * extracts ZIP archives into a directory. All members sit in the companion object and share no
 * mutable state. The file hashers stream the file and pass the digest through toHexString, while
 * getSignature reads the manifest entry and hashes its certificate through getSha256. unZip checks
 * each entry name and resolved path before writing. Hash and signature failures become null, while
 * unZip rethrows IOException.
 */
package com.hihonor.hm.plugin.service.utils

import com.hihonor.hm.plugin.service.PluginService
import com.hihonor.hm.plugin.service.log.PSLogger
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.jar.JarFile
import java.util.zip.ZipFile

/**
 * Helper to deal FIle.
 *
 */
internal class FileUtils {

    companion object {
        /**
         * Lookup table for nibble values 0 to 15; its uppercase letters make every hex string from
         * this class uppercase.
         */
        private const val HEX_DIGITS = "0123456789ABCDEF"

        /**
         * Hashes an in-memory byte array, here the encoded certificate bytes, and returns null
         * only when no SHA-256 provider exists, logging a message that names getSignature.
         */
        private fun getSha256(data: ByteArray): String? {
            return try {
                val messageDigest = MessageDigest.getInstance("SHA-256")
                messageDigest.update(data, 0, data.size)
                val sha256 = messageDigest.digest()
                toHexString(sha256)
            } catch (e: NoSuchAlgorithmException) {
                PSLogger.e(PluginService.TAG, "getSignature failed. not found Algorithm.")
                null
            }
        }

        private fun isValidFileName(fileName: String): Boolean {
            // A plain substring test: "a/../b" and "../x" fail, while ".." alone or "a..b" pass.
            return !fileName.contains("../")
        }

        private fun isValidFilePath(file: File): Boolean {
            // Splits the absolute path on the platform separator and drops trailing empty pieces;
            // any segment exactly ".." rejects the path, so "/data/p/../x" fails but "/data/p/..x"
            // passes.
            val parts =
                file.absolutePath.split(File.separator.toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            for (pathSegment in parts) {
                if (pathSegment == "..") {
                    return false
                }
            }
            return true
        }

        private fun toHexString(bytes: ByteArray): String {
            val hexChars = StringBuilder(bytes.size * 2)
            for (b in bytes) {
                // Masking before the shift drops sign extension: byte 0xAB is -85, toInt gives
                // 0xFFFFFFAB, masking with 0xF0 leaves 0xA0, shifting by 4 gives 10, so 'A'; the
                // next line's 0xF mask gives 'B'.
                hexChars.append(HEX_DIGITS[b.toInt() and 0xF0 shr 4])
                hexChars.append(HEX_DIGITS[b.toInt() and 0xF])
            }
            return hexChars.toString()
        }

        /**
         * The file's MD5 as hex. Any exception, including a missing file, yields null.
         */
        fun getFileMD5(file: File): String? {
            // Reads in 8192-byte chunks, so a large file is never loaded whole; the result is 32
            // uppercase hex characters.
            return try {
                val messageDigest = MessageDigest.getInstance("MD5")
                val fileInputStream = FileInputStream(file)
                val buffer = ByteArray(8192)
                var bytesRead: Int
                while (fileInputStream.read(buffer).also { bytesRead = it } != -1) {
                    messageDigest.update(buffer, 0, bytesRead)
                }
                fileInputStream.close()
                // 转换为字节数组
                val digest = messageDigest.digest()
                // 将字节数组转换为16进制字符串
                toHexString(digest)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Same streaming loop as getFileMD5 but with SHA-256, giving 64 uppercase hex characters;
         * any exception, such as a missing file, prints the stack trace and returns null.
         */
        fun getFileSHA256(file: File): String? {
            return try {
                val messageDigest = MessageDigest.getInstance("SHA-256")
                val fileInputStream = FileInputStream(file)
                val buffer = ByteArray(8192)
                var bytesRead: Int
                while (fileInputStream.read(buffer).also { bytesRead = it } != -1) {
                    messageDigest.update(buffer, 0, bytesRead)
                }
                fileInputStream.close()
                // 转换为字节数组
                val digest = messageDigest.digest()
                // 将字节数组转换为16进制字符串
                toHexString(digest)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Returns the SHA-256 hex of the first certificate that signed AndroidManifest.xml inside
         * the archive, or null when the file cannot be opened as a JAR, the manifest is missing,
         * or the entry is unsigned.
         */
        fun getSignature(file: File): String? {
            return try {
                JarFile(file).use { jarFile ->
                    val jarEntry = jarFile.getJarEntry("AndroidManifest.xml")
                    if (jarEntry == null) {
                        PSLogger.e(
                            PluginService.TAG,
                            "apk file parse failed, get a failed, get AndroidManifest.xml failed"
                        )
                        // Thrown only to reach the catch below, so a missing manifest also ends in
                        // null and is logged twice.
                        throw RuntimeException(
                            "apk file parse failed, get AndroidManifest.xml failed."
                        )
                    }
                    jarFile.getInputStream(jarEntry).use { inputStream ->
                        // 条目须完整读取后才能获取证书
                        val buf = ByteArray(512)
                        while (inputStream.read(buf, 0, buf.size) != -1) {
                        }
                        // certificates is null for an unsigned entry, which gives null; only index
                        // 0 is hashed, so further signers are ignored.
                        jarEntry.certificates?.get(0)?.let { getSha256(it.encoded) }
                    }
                }
            } catch (e: Exception) {
                PSLogger.e(
                    PluginService.TAG,
                    "apk file parse failed, get apk signature failed.",
                    e
                )
                null
            }
        }

        // 方法用于判断文件是否为压缩格式（例如ZIP文件）
        fun isCompressedFile(filePath: String): Boolean {
            // Prefixes compared against the uppercase hex of the first four bytes, so bytes 50 4B
            // 03 04 join to "504B0304".
            val zipMagicBytes = setOf("504B0304", "1F8B0800")
            // 读取文件的前4字节
            val firstFourBytes =
                try {
                    val fis = FileInputStream(filePath)
                    val buffer = ByteArray(4)
                    fis.read(buffer, 0, 4)
                    fis.close()
                    buffer.joinToString("") { "%02X".format(it) }
                } catch (e: Exception) {
                    // A missing or unreadable path is reported as not compressed rather than
                    // throwing.
                    return false
                }

            // 检查文件的前4字节是否匹配ZIP或GZIP文件的魔数
            return zipMagicBytes.any { firstFourBytes.startsWith(it) }
        }

        /**
         * 解压文件
         */
        @Synchronized
        fun unZip(zipFile: File?, dstDir: File) {
            // Failures here are only logged. Extraction still proceeds, and any write error
            // surfaces later as an IOException thrown to the caller.
            if (!dstDir.exists() && !dstDir.mkdirs()) {
                PSLogger.d(PluginService.TAG, "Create folder failure: $dstDir")
            }

            if (!dstDir.canWrite()) {
                PSLogger.d(PluginService.TAG, "Folder not permission to write.")
            }

            try {
                // @Synchronized on the companion makes concurrent unZip calls run one at a time;
                // use closes the ZipFile even when an entry aborts extraction, but files already
                // written stay on disk.
                ZipFile(zipFile).use { zipFile1 ->
                    val zipEntryEnum = zipFile1.entries()
                    while (zipEntryEnum.hasMoreElements()) {
                        val zipEntry = zipEntryEnum.nextElement()
                        val entryName = zipEntry.name
                        // Any entry name containing "../" aborts the whole extraction with an
                        // IOException before anything is created for that entry.
                        if (entryName.contains("../")) {
                            throw IOException("Invalid entry name: $entryName")
                        }

                        if (zipEntry.isDirectory) {
                            // Directory entry names end with a slash, which is cut off, so
                            // "lib/arm64/" becomes "lib/arm64" under dstDir.
                            val parseFilePath = entryName.substring(0, entryName.length - 1)
                            val dir = File(dstDir, parseFilePath)
                            if (!dir.exists() && !dir.mkdirs()) {
                                throw IOException("Create folder failure: $dir")
                            }
                        } else {
                            if (!isValidFileName(entryName)) {
                                throw IOException("File name:" + entryName + " is invalid.")
                            }
                            val file = File(dstDir, entryName)
                            if (!isValidFilePath(file)) {
                                throw IOException("FilePath:" + file.toURI() + " is invalid.")
                            }

                            // Parent directories are created here as well, since a file entry can
                            // come before, or without, an entry for its directory.
                            val parentFile = file.parentFile
                            if (parentFile != null) {
                                if (!parentFile.exists() && !parentFile.mkdirs()) {
                                    throw IOException("Create folder failure: $parentFile")
                                }
                            }

                            // An existing file is replaced; if it cannot be deleted, the entry is
                            // skipped silently and the old content is kept.
                            if (file.exists()) {
                                if (!file.delete()) {
                                    continue
                                }
                            }
                            FileOutputStream(file).use { fileOutputStream ->
                                zipFile1.getInputStream(zipEntry).use { inputStream ->
                                    val buffer = ByteArray(4096)
                                    var len: Int
                                    while (inputStream.read(buffer).also { len = it } != -1) {
                                        fileOutputStream.write(buffer, 0, len)
                                    }
                                    fileOutputStream.flush()
                                }
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                // Rethrown after printing so the caller sees the failure; ZipException is an
                // IOException and goes the same way.
                e.printStackTrace()
                throw e
            }
        }
    }
}
