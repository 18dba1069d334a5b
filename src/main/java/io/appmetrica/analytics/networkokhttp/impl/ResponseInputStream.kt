package io.appmetrica.analytics.networkokhttp.impl

import java.io.InputStream

/**
 * The body of an OkHttp response as a stream, whatever the status code (OkHttp gives the body of
 * an error response the same way). A response without a body reads as empty. Closing the stream
 * closes the response, which gives its connection back to the pool.
 */
internal class ResponseInputStream(private val response: okhttp3.Response) : InputStream() {

    private val stream: InputStream? = response.body?.byteStream()

    override fun read(): Int = stream?.read() ?: -1

    override fun read(b: ByteArray, off: Int, len: Int): Int = stream?.read(b, off, len) ?: -1

    override fun available(): Int = stream?.available() ?: 0

    override fun close() {
        response.close()
    }
}
