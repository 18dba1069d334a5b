/*
 * Drives an already configured audio MediaCodec as a decoder with no output surface, starting it
 * on construction. Callers feed compressed samples with writeSample, poll with peekSample for a
 * decoded buffer index, read that buffer with popSample and hand it back with consumeBuffer.
 * Looping is a flag that is only checked when the extractor runs out of data. End of stream is
 * recorded once an empty end-of-stream buffer is queued, and isExtractorReachEnd reports it.
 * release stops and frees the codec once; later calls do nothing.
 */
package com.quamerel.video.codec

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.view.Surface
import com.misadex.modulecomponent.ModuleSharedComponents
import java.nio.ByteBuffer

class AudioCodecWrapper(private val codec: MediaCodec) : CodecWrapper {
    /**
     * Set only by init and cleared by release, so release runs its body at most once and
     * writeSample throws after release.
     */
    private var started = false
    private var isLooping: Boolean = false
    private var endOfStream: Boolean = false

    init {
        codec.start()
        ModuleSharedComponents.logger.i("VP:AudioCodecWrapper", ": audio codec start")
        started = true
    }

    override fun changeFormat(trackFormat: MediaFormat, surface: Surface?) {
        codec.reset()
        // Reconfigures with no surface, so the surface argument is ignored for audio.
        codec.configure(trackFormat, null, null, 0)
        // Start the codec again after the format change.
        codec.start()
    }

    override fun consumeBuffer(outputBufferIdx: Int) {
        codec.releaseOutputBuffer(outputBufferIdx, false)
    }

    override  fun flush() {
        codec.flush()
    }

    override  fun isExtractorReachEnd(): Boolean {
        return endOfStream
    }

    override  fun peekSample(outBufferInfo: MediaCodec.BufferInfo): Int {
        // A timeout of 0 makes this a non-blocking poll; negative results are status codes, not
        // buffer indices.
        val outputBufferIdx = codec.dequeueOutputBuffer(outBufferInfo, 0)
        if (outputBufferIdx < 0) {
            if (outputBufferIdx == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                ModuleSharedComponents.logger.i("VP:AudioCodecWrapper", "peekSample: INFO_OUTPUT_FORMAT_CHANGED")
            } else if (outputBufferIdx == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                ModuleSharedComponents.logger.i("VP:AudioCodecWrapper", "peekSample: INFO_OUTPUT_BUFFERS_CHANGED")
            } else {
                // Covers try-again-later and any other negative code: the info is zeroed so
                // callers see no data, while the two logged codes leave it untouched.
                outBufferInfo.set(0, 0, 0, 0)
            }
        }
        return outputBufferIdx
    }

    override  fun popSample(outputBufferId: Int): ByteBuffer {
        // A null buffer means the index was not a valid dequeued output buffer, so this throws
        // instead of returning null.
        val outputBuffer = codec.getOutputBuffer(outputBufferId) ?: throw IllegalStateException("can not get output buffer from mediacodec. outputBufferId is invalid?")
        return outputBuffer
    }

    override  fun release() {
        if (started) {
            started = false
            // stop and release each have their own try, so a failed stop still lets release run.
            try {
                codec.stop()
            } catch (e: Throwable) {
                ModuleSharedComponents.logger.e("VP:AudioCodecWrapper", "audio codec: stop ", e)
            }
            try {
                codec.release()
            } catch (e: Throwable) {
                ModuleSharedComponents.logger.e("VP:AudioCodecWrapper", "audio codec: release ", e)
            }
        }
    }

    override fun setLooping(looping: Boolean) {
        if (isLooping == looping) {
            return
        }

        ModuleSharedComponents.logger.i("VP:AudioCodecWrapper", "setLooping: $looping")
        isLooping = looping
    }

    override fun writeSample(extractor: MediaExtractor): Boolean {
        if (!started) {
            throw IllegalStateException("codec not started yet.")
        }
        val inputBufferIdx = codec.dequeueInputBuffer(0)
        if (inputBufferIdx < 0) {
            return false
        }
        val inputBuffer = codec.getInputBuffer(inputBufferIdx)
        if (inputBuffer == null) {
            return false
        }
        var chunkSize = extractor.readSampleData(inputBuffer, 0)
        // When the read reports end of stream, looping seeks to the first sync sample and rereads
        // into the same input buffer.
        if (chunkSize < 0) {
            if (isLooping) {
                ModuleSharedComponents.logger.i("VP:AudioCodecWrapper", "writeSample: looping")
                extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                chunkSize = extractor.readSampleData(inputBuffer, 0)
            } else {
                ModuleSharedComponents.logger.i("VP:AudioCodecWrapper", "writeSample: eos")
                endOfStream = true
                codec.queueInputBuffer(inputBufferIdx, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                return false
            }
        }

        // Reached only when the reread after a looping seek also finds no sample, for example on
        // an empty track.
        if (chunkSize < 0) {
            ModuleSharedComponents.logger.i("VP:AudioCodecWrapper", "writeSample: eos read < 0")
            endOfStream = true
            codec.queueInputBuffer(inputBufferIdx, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
            return false
        }

        // The size is taken from the buffer's remaining bytes rather than chunkSize. Time and
        // flags are read before advance, which moves the extractor on to the next sample.
        codec.queueInputBuffer(
            inputBufferIdx,
            0,
            inputBuffer.remaining(),
            extractor.sampleTime,
            extractor.sampleFlags
        )
        extractor.advance()
        return true
    }

}
