package com.quamerel.video.codec

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.view.Surface
import java.nio.ByteBuffer

interface CodecWrapper {
    /**
     * In AudioCodecWrapper this returns true only when a sample was queued; false means no input
     * buffer was free or the end was reached.
     */
    fun writeSample(extractor: MediaExtractor): Boolean
    /**
     * Returns an output buffer index, or a negative MediaCodec info code.
     */
    fun peekSample(outBufferInfo: MediaCodec.BufferInfo): Int

    /***
     * consume the buffer, index is the same as the one you peek from the peekSample function.
     *
     */
    fun consumeBuffer(outputBufferIdx: Int)
    fun popSample(outputBufferId: Int): ByteBuffer
    fun setLooping(looping: Boolean)
    fun isExtractorReachEnd(): Boolean
    fun flush()
    fun release()
    fun changeFormat(trackFormat: MediaFormat, surface:Surface?=null)
}
