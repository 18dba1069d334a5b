/*
 * Describes where a video lives and whether it is encrypted, and turns that into a ready
 * MediaExtractor. Instances come from the companion factories, which set filePath and type
 * together. createMediaExtractor then resolves the path against the assets, internal files or
 * external files directory and picks a reader. Unencrypted sources give the extractor a file
 * descriptor, while encrypted ones go through EncryptedAssetsMediaDataSource,
 * EncryptedMediaDataSource or SegEncryptedMediaSource. Every failure to open is logged and
 * rethrown as an IOException carrying the file name.
 */
package com.quamerel.video.data

import android.content.Context
import android.media.MediaExtractor
import android.os.ParcelFileDescriptor
import androidx.annotation.WorkerThread
import com.misadex.modulecomponent.ModuleSharedComponents
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import unnamed.CommonUtils2
import unnamed.StringUtils2

/**
 * 属性type: 类型
 *
 *  * 0:assets中的文件
 *  * 1:files 中的文件
 *  * 2:external files 中的文件
 *
 * 属性filePath:文件路径，以分隔符开头时为绝对路径
 *
 */
class MediaUri {
    /**
     * Set by each factory; reading it on an instance built with the bare constructor throws
     * UninitializedPropertyAccessException.
     */
    lateinit var filePath: String

    /**
     * A null value selects the plain descriptor readers; any value routes opening through a
     * decrypting data source.
     */
    var cipherData: CipherData? = null

    /**
     * Defaults to TYPE_ASSET; being a public var, it can hold values outside the three constants,
     * which createMediaExtractor rejects.
     */
    var type = 0

    companion object {
        const val TYPE_ASSET = 0
        const val TYPE_INTERNAL = 1
        const val TYPE_EXTERNAL = 2
        private const val TAG = "MediaUri"

        /**
         * Each factory sets path and type through a private setter and then attaches the optional
         * cipher data.
         */
        fun createFromAssetsFile(filename: String, cipherData: CipherData? = null): MediaUri =
            MediaUri().apply {
                setAssetsFile(filename)
                this.cipherData = cipherData
            }

        fun createFromInternalFile(
            filename: String,
            cipherData: CipherData? = null
        ): MediaUri {
            return MediaUri().apply {
                setInternalFile(filename)
                this.cipherData = cipherData
            }
        }


        fun createFromExternalFile(
            filename: String,
            cipherData: CipherData? = null
        ): MediaUri {
            return MediaUri().apply {
                setExternalFile(filename)
                this.cipherData = cipherData
            }
        }
    }

    private fun setAssetsFile(filename: String) {
        this.filePath = filename
        type = TYPE_ASSET
    }

    private fun setInternalFile(filename: String) {
        this.filePath = filename
        type = TYPE_INTERNAL
    }

    private fun setExternalFile(filename: String) {
        this.filePath = filename
        type = TYPE_EXTERNAL
    }


    /**
     * Opens the source on the calling thread, which may mean decrypting a whole file, hence the
     * worker-thread annotation.
     */
    @Throws(IOException::class, IllegalStateException::class)
    @WorkerThread
    fun createMediaExtractor(context: Context): MediaExtractor {
        return when (type) {
            TYPE_ASSET -> {
                //assets
                if (cipherData != null) {
                    createExtractorFromAssets(
                        context,
                        filePath,
                        cipherData!!
                    )
                } else {
                    createExtractorFromAssets(
                        context,
                        filePath
                    )
                }
            }
            TYPE_INTERNAL -> {
                //files
                val absolutePath = if (filePath.startsWith(File.separator)) filePath
                else context.filesDir.absolutePath + File.separator +
                        filePath
                // Checking existence here gives a FileNotFoundException with the resolved path
                // rather than a wrapped open error.
                if (!CommonUtils2.fileExists(absolutePath)) {
                    throw FileNotFoundException("读取视频文件不存在：$absolutePath")
                }
                createExtractorFromAbsoluteFilePath(
                    context,
                    absolutePath,
                    cipherData
                )
            }
            TYPE_EXTERNAL -> {
                // getExternalFilesDir returns null when shared storage is unavailable, which is
                // turned into an IOException.
                val externalFilesDir =
                    context.getExternalFilesDir(null) ?: throw IOException(
                        "sdcard not available!! can't access file: $filePath"
                    )
                val absolutePath = if (filePath.startsWith(File.separator)) filePath else
                    externalFilesDir.absolutePath + File.separator + filePath
                if (!CommonUtils2.fileExists(absolutePath)) {
                    throw FileNotFoundException("读取视频文件不存在：$absolutePath")
                }
                createExtractorFromAbsoluteFilePath(
                    context,
                    absolutePath,
                    cipherData
                )
            }
            else -> {
                // Reached only when type was changed to a value other than the three constants.
                throw IllegalStateException("读取视频文件未知类型：$type")
            }
        }
    }

    @Throws(IOException::class)
    @WorkerThread
    private fun createExtractorFromAssets(
        context: Context,
        file: String
    ): MediaExtractor {
        return MediaExtractor().apply {
            try {
                // openFd works only for assets stored uncompressed in the package; other failures
                // land in the catch below.
                context.assets.openFd(file).use { fd -> fd.run { setDataSource(this) } }
            } catch (t: Throwable) {
                ModuleSharedComponents.logger.e(TAG, "open asset error", t)
                throw IOException("读取视频文件异常：$file", t)
            }
        }
    }

    @Throws(IOException::class)
    private fun createExtractorFromAssets(
        context: Context,
        file: String,
        cipherData: CipherData
    ): MediaExtractor {
        return MediaExtractor().apply {
            try {
                // The asset is decrypted inside use, before the stream closes; the data source
                // then serves reads from its own buffer.
                context.assets.open(file).use { inputStream ->
                    EncryptedAssetsMediaDataSource(
                        context,
                        inputStream,
                        cipherData
                    ).apply {
                        loadData()
                        setDataSource(this)
                    }
                }
            } catch (t: Throwable) {
                ModuleSharedComponents.logger.e(TAG, "open asset error", t)
                throw IOException("读取视频文件异常：$file", t)
            }
        }
    }

    @Throws(IOException::class)
    @WorkerThread
    private fun createExtractorFromAbsoluteFilePath(
        context: Context,
        file: String,
        cipherData: CipherData? = null
    ): MediaExtractor {
        // Encrypted files bypass the descriptor path entirely.
        if (cipherData != null) {
            return createExtractorFromEncryptedFile(context, file, cipherData)
        }
        val rawFile = File(file)
        return MediaExtractor().apply {
            try {
                ParcelFileDescriptor.open(
                    rawFile,
                    ParcelFileDescriptor.MODE_READ_ONLY
                ).use { descriptor ->
                    descriptor.run { setDataSource(fileDescriptor) }
                }
            } catch (t: Throwable) {
                ModuleSharedComponents.logger.e(TAG, "open fd error", t)
                throw IOException("读取视频文件异常：$file", t)
            }
        }
    }

    @Throws(IOException::class)
    @WorkerThread
    private fun createExtractorFromEncryptedFile(
        context: Context,
        file: String,
        cipherData: CipherData
    ): MediaExtractor {
        val extractor = MediaExtractor()
        val startTime = System.currentTimeMillis()
        try {
            // Multi-segment encrypted files are read segment by segment; others are decrypted whole
            val isMulti = SegEncryptedMediaSource.isMultiSegmentEncryptedFile(file)
            if (isMulti) {
                val key = cipherData.key.toByteArray(Charsets.UTF_8)
                val iv = cipherData.iv.toByteArray(Charsets.UTF_8)
                val source = SegEncryptedMediaSource(file, key, iv)
                extractor.setDataSource(source)
            } else {
                val dataSource = EncryptedMediaDataSource(context, file, cipherData)
                dataSource.loadData()
                extractor.setDataSource(dataSource)
            }
        } catch (t: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "open file error", t)
            throw IOException("读取视频文件异常：$file", t)
        }
        // The logged time covers detection, decryption and setDataSource, and is only logged when
        // opening succeeds.
        val endTime = System.currentTimeMillis()
        ModuleSharedComponents.logger.i(
            TAG, "createExtractorFromEncryptedFile:  timeCost=${endTime - startTime}ms"
        )
        return extractor
    }

    /**
     * cipherData is compared with data-class equality, so two uris with equal key and IV strings
     * and the same path and type are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (MediaUri::class.java != other?.javaClass) return false
        other as MediaUri
        if (cipherData != other.cipherData) return false
        if (filePath != other.filePath) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode yields 0 for a null cipherData, so unencrypted uris hash
        // without error.
        var result = cipherData.hashCode()
        result = 31 * result + filePath.hashCode()
        result = 31 * result + type
        return result
    }

    override fun toString(): String {
        val type2 = when (type) {
            TYPE_ASSET -> {
                "assets"
            }
            TYPE_INTERNAL -> {
                "internal"
            }
            TYPE_EXTERNAL -> {
                "external"
            }
            else -> {
                "invalid_type"
            }
        }
        // Produces a short "path@kind" label, with "invalid_type" for unknown type values.
        return StringUtils2.getSimplePath(filePath) + "@" + type2
    }
}
