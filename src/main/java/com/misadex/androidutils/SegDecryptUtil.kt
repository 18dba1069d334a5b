/*
 * Decrypts a file stored as separately AES-CBC-encrypted chunks, returning one chunk per call. The
 * constructor checks the leading flag and opens the file. The inner Header then reads every header
 * field in a fixed order from that shared handle, which leaves the file pointer on the encrypted
 * data, and records that position in startPos. The map table it builds gives each chunk's offset
 * within the encrypted data and its encrypted length, which decryptChunk uses to seek and read.
 * The cipher is set up once, and because doFinal returns it to its initialised state, every chunk
 * is decrypted with the same key and IV.
 */
package com.misadex.androidutils

import com.misadex.modulecomponent.ModuleSharedComponents
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.properties.Delegates

open class SegDecryptUtil(path: String, key: ByteArray, iv: ByteArray) {
    // 加密数据的起始位置，分块读取位置 = startPos + encAddress
    private var startPos = 0L
    private var file: RandomAccessFile

    /**
     * Reads the header strictly in sequence: an int flag, an int header size, a long file size, 32
     * bytes of MD5 text, an int chunk size, an int chunk count, an int table size, the table
     * bytes, then a long encrypted size, all big-endian. Each notNull field throws if it is read
     * before its parse step has run.
     */
    inner class Header {
        var fileSize by Delegates.notNull<Long>()
        private var headerSize by Delegates.notNull<Int>()

        /**
         * 分块大小
         */
        var chunkSize by Delegates.notNull<Int>()

        lateinit var fileMd5: String
        lateinit var mapTable: MutableList<ChunkInfo>

        /**
         * 分块总数
         */
        var chunkNumber by Delegates.notNull<Int>()

        private var mapTableSize by Delegates.notNull<Int>()

        private var encryptedFileSize by Delegates.notNull<Long>()

        init {
            parseHeaderFields()
        }

        private fun parseFlag() {
            val flag = file.readInt()
            ModuleSharedComponents.logger.d(TAG, "parseFlag: $flag")
            // require throws IllegalArgumentException when the first int is not FLAG, which stops
            // the constructor.
            require(flag == FLAG) { "此文件不是分块加密文件，无法解密！" }
        }

        private fun parseHeaderSize() {
            headerSize = file.readInt()
            ModuleSharedComponents.logger.d(
                TAG, "parseHeaderSize: $headerSize"
            )
        }

        private fun parseFileSize() {
            fileSize = file.readLong()
            ModuleSharedComponents.logger.d(
                TAG, "parseFileSize: $fileSize"
            )
        }

        private fun parseFileMd5() {
            // The digest takes a fixed 32-byte field, which decodeToString reads as UTF-8.
            val fileMd5 = ByteArray(32)
            file.read(fileMd5)
            this.fileMd5 = fileMd5.decodeToString()
            ModuleSharedComponents.logger.d(TAG, "parseFileMd5: ${this.fileMd5}")
        }

        private fun parseChunkSize() {
            chunkSize = file.readInt()
            ModuleSharedComponents.logger.d(TAG, "parseChunkSize: $chunkSize")
        }

        private fun parseChunkNumber() {
            chunkNumber = file.readInt()
            ModuleSharedComponents.logger.d(TAG, "parseChunkNumber: $chunkNumber")
        }

        private fun parseMapTableSize() {
            mapTableSize = file.readInt()
            ModuleSharedComponents.logger.d(TAG, "parseMapTableSize: $mapTableSize")
        }

        private fun parseMapTable(tableSize: Int) {
            val mapTable = ByteArray(tableSize)
            file.read(mapTable)
            this.mapTable = generateMapTable(mapTable)
        }

        private fun parseEncryptedFileSize() {
            encryptedFileSize = file.readLong()
            // After the last header field the pointer sits on the first encrypted byte; for
            // example, with a 40-byte table, startPos = 4+4+8+32+4+4+4+40+8 = 108.
            startPos = file.getFilePointer()
            ModuleSharedComponents.logger.d(TAG, "parseEncryptedFileSize: $encryptedFileSize")
        }

        /**
         * Each entry takes 20 bytes (two longs and an int), so a 40-byte table yields two
         * ChunkInfo entries; a table length that is not a multiple of 20 makes getLong or getInt
         * throw BufferUnderflowException.
         */
        private fun generateMapTable(table: ByteArray): MutableList<ChunkInfo> {
            val mapTable = mutableListOf<ChunkInfo>()
            val bb = ByteBuffer.wrap(table)
            while (bb.hasRemaining()) {
                val address = bb.getLong()
                val encAddress = bb.getLong()
                val size = bb.getInt()
                ModuleSharedComponents.logger.d(
                    TAG,
                    StringBuilder().append("address: ").append(address)
                        .append(", encAddress: ").append(encAddress)
                        .append(", size: ").append(size)
                        .toString(),
                )
                mapTable.add(ChunkInfo(address, encAddress, size))
            }
            return mapTable
        }

        private fun parseHeaderFields() {
            // 解析文件标识符
            parseFlag()

            // 解析头部大小
            parseHeaderSize()

            // 解析文件大小
            parseFileSize()

            // 解析文件 MD5
            parseFileMd5()

            // 解析分块大小
            parseChunkSize()

            // 解析分块个数
            parseChunkNumber()

            // 解析映射表大小
            parseMapTableSize()

            // 解析映射表
            parseMapTable(mapTableSize)

            // 解析加密文件大小
            parseEncryptedFileSize()
        }
    }

    /**
     * encAddress is relative to startPos, and size is the encrypted length read for the chunk.
     */
    inner class ChunkInfo(val address: Long, val encAddress: Long, val size: Int)

    private var header: Header
    private var keySpec: SecretKeySpec
    private var ivSpec: IvParameterSpec
    private val cipher: Cipher

    var fileSize: Long = -1L
    var fileMd5: String = ""
    var chunkSize: Int = 524288
    var chunkNumber: Int = -1
    private val padSize = 16
    /**
     * Holds one encrypted chunk: the default 524288-byte chunk plus one 16-byte AES padding block
     * gives 524304 bytes. It is reallocated in init once the header gives the real chunk size.
     */
    private var encBuffer = ByteArray(chunkSize + padSize)
    private var mapTable: MutableList<ChunkInfo>

    /**
     * Seeks to startPos + encAddress (for example 108 + 524304 = 524412), reads size bytes and
     * returns the decrypted plaintext without its padding; an index outside the map table throws
     * IndexOutOfBoundsException.
     */
    fun decryptChunk(index: Int): ByteArray =
        mapTable[index].let { chunk ->
            file.seek(startPos + chunk.encAddress)
            file.read(encBuffer, 0, chunk.size)
            cipher.doFinal(encBuffer.sliceArray(0..<chunk.size))
        }

    fun close() {
        ModuleSharedComponents.logger.d(
            TAG,
            "close",
        )
        file.close()
    }

    init {
        // The flag is checked on a separate short-lived handle, so a file with the wrong flag
        // fails before the main handle is opened.
        require(isMultiSegmentEncryptedFile(path)) { "此文件不是分块加密文件，无法解密！" }
        file = RandomAccessFile(path, "r")
        // Header must be built after file is assigned because it reads through that handle; if
        // header parsing or cipher setup throws, the handle is closed before the error is
        // rethrown.
        try {
            header = Header()
            keySpec = SecretKeySpec(key, ALGORITHM)
            ivSpec = IvParameterSpec(iv)
            cipher = Cipher.getInstance(TRANSFORMATION).apply { init(Cipher.DECRYPT_MODE, keySpec, ivSpec) }
        } catch (e: Throwable) {
            file.close()
            throw e
        }
        // Copies the header values into the public fields that SegEncryptedInputStream reads.
        fileSize = header.fileSize
        chunkSize = header.chunkSize
        encBuffer = ByteArray(chunkSize + padSize)
        mapTable = header.mapTable
        fileMd5 = header.fileMd5
        chunkNumber = header.chunkNumber
    }

    companion object {
        private const val ALGORITHM = "AES"
        private const val FLAG = 24035
        private const val TAG = "SegDecryptUtil"
        private const val TRANSFORMATION = "AES/CBC/PKCS7Padding"

        @JvmStatic
        fun isMultiSegmentEncryptedFile(path: String): Boolean {
            // readInt throws EOFException for a file shorter than four bytes instead of returning
            // false.
            val b = RandomAccessFile(path, "r").use { it.readInt() == FLAG }
            return b
        }
    }
}
