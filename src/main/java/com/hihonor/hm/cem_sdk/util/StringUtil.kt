/*
 * Reads an InputStream to its end in 8 KB chunks and decodes the collected bytes as UTF-8; the
 * stream is left open for the caller to close.
 */
package com.hihonor.hm.cem_sdk.util

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

internal object StringUtil {

    @Throws(IOException::class)
    fun convertInputStreamToString(inputStream: InputStream): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val buffer = ByteArray(8192)
        var bytesRead: Int
        // read returns -1 only at end of stream, and on each pass only the first bytesRead bytes
        // of the buffer hold new data.
        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
            byteArrayOutputStream.write(buffer, 0, bytesRead)
        }
        return byteArrayOutputStream.toString("UTF-8")
    }
}
