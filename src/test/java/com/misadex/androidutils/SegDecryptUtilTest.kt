/*
 * Builds a segmented encrypted file by hand and checks that SegDecryptUtil decrypts its single
 * chunk when that chunk is larger than the default buffer. DataOutputStream writes fixed-width
 * big-endian fields: a header, a one-entry map table and the encrypted size. The AES-CBC
 * ciphertext of the whole plain data follows them.
 */
package com.misadex.androidutils

import android.app.Application
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SegDecryptUtilTest {
    @Test
    fun aChunkLargerThanTheDefaultBufferIsDecrypted() {
        val key = ByteArray(16) { it.toByte() }
        val iv = ByteArray(16) { (15 - it).toByte() }
        // 600 KiB of values modulo 251, a prime, so the pattern does not repeat on 16-byte block
        // or power-of-two boundaries.
        val plain = ByteArray(600 * 1024) { (it % 251).toByte() }
        // PKCS7 always adds padding: 614400 bytes is a multiple of 16, so a full 16-byte block is
        // added and enc.size is 614416, the size the map entry records.
        val enc = Cipher.getInstance("AES/CBC/PKCS7Padding")
            .apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv)) }
            .doFinal(plain)
        val file = File.createTempFile("seg", ".bin").apply { deleteOnExit() }
        DataOutputStream(FileOutputStream(file)).use { out ->
            out.writeInt(24035)                 // flag
            out.writeInt(0)                     // header size
            out.writeLong(plain.size.toLong())  // file size
            out.write(ByteArray(32) { '0'.code.toByte() }) // md5
            out.writeInt(plain.size)            // chunk size: 600 KiB, above the 512 KiB default
            out.writeInt(1)                     // chunk number
            // The map table size is 20 bytes, one entry of 8 + 8 + 4 bytes for address, encAddress
            // and size.
            out.writeInt(20)                    // map table size: one entry
            out.writeLong(0L); out.writeLong(0L); out.writeInt(enc.size) // address, encAddress, size
            out.writeLong(enc.size.toLong())    // encrypted file size
            out.write(enc)
        }
        // The util keeps the file open until close, so close runs in finally even when the
        // assertion fails.
        val util = SegDecryptUtil(file.absolutePath, key, iv)
        try {
            assertArrayEquals(plain, util.decryptChunk(0))
        } finally {
            util.close()
        }
    }
}
