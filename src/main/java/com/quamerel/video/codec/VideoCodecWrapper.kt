/*
 * Drives a started MediaCodec video decoder by feeding it samples from a MediaExtractor and
 * handing decoded output buffers back to the caller. writeSample moves at most one sample per call
 * into an input buffer. peekSample, popSample and consumeBuffer form the output path: peekSample
 * dequeues an index without waiting, popSample maps it to a ByteBuffer, and consumeBuffer releases
 * it. The endOfStream and hasLooped flags are set by writeSample and cleared by flush. The
 * constructor starts the codec, writeSample requires that started state, and release stops and
 * frees the codec only once.
 */
package com.quamerel.video.codec

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.view.Surface

import com.misadex.modulecomponent.ModuleSharedComponents

import java.nio.ByteBuffer

import kotlin.jvm.JvmField

private const val TAG = "VP:VideoCodecWrapper"

/**
 * The codec must already be configured, since init calls start on it. setScaleModelToCrop is
 * re-read on every output format change, so changing it takes effect at the next
 * INFO_OUTPUT_FORMAT_CHANGED.
 */
class VideoCodecWrapper(
    @JvmField val codec: MediaCodec,
    @JvmField val isConfiguredWithSurface: Boolean,
    @JvmField val mimeType: String,
    @JvmField var setScaleModelToCrop: Boolean = false
) : CodecWrapper {

    /**
     * True from init until release; it guards writeSample and makes a second release call do
     * nothing.
     */
    private var started = false
    /**
     * Set when writeSample finds no more samples and is not looping; cleared by flush or by the
     * next available sample.
     */
    var endOfStream = false
        private set

    /**
     * Set true when writeSample rewinds for single-media looping and cleared only by flush;
     * volatile so other threads see the change.
     */
    @Volatile
    @JvmField
    var hasLooped = false

    /**
     * Written by setLooping and read by writeSample, which may run on different threads.
     */
    @Volatile
    private var isSingleMediaLooping = false

    /** Presentation time of the last queued sample; the end-of-stream buffer carries it. */
    private var lastQueuedPtsUs = 0L

    /**
     * The scaling mode only matters when frames go to a Surface, so it is skipped for buffer
     * output.
     */
    init {
        if (isConfiguredWithSurface) {
            if (setScaleModelToCrop) {
                codec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            } else {
                codec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT)
            }
        }
        codec.start()
        ModuleSharedComponents.logger.i(TAG, "init : codec start")
        started = true
    }

    /**
     * reset returns the codec to its unconfigured state, which lets it be configured again with
     * the new format and surface; endOfStream and hasLooped are left as they were.
     */
    override fun changeFormat(trackFormat: MediaFormat, surface: Surface?) {
        codec.reset()
        codec.configure(trackFormat, surface, null, 0)
        codec.start()
    }


    /**
     * The render flag is true only with a Surface, so the frame is shown there; otherwise the
     * buffer is just handed back.
     */
    override fun consumeBuffer(outputBufferIdx: Int) {
        codec.releaseOutputBuffer(
            outputBufferIdx,
            isConfiguredWithSurface
        )
    }

    /**
     * Clearing both flags lets writeSample queue input again after a queued end-of-stream buffer.
     */
    override fun flush() {
        ModuleSharedComponents.logger.i(TAG, "flush")
        hasLooped = false
        endOfStream = false
        codec.flush()
    }

    override fun isExtractorReachEnd(): Boolean {
        return endOfStream
    }

    /**
     * A timeout of 0 means this never blocks; negative results are info codes returned unchanged
     * to the caller.
     */
    override fun peekSample(outBufferInfo: MediaCodec.BufferInfo): Int {
        val bufIdx = codec.dequeueOutputBuffer(outBufferInfo, 0)
        if (bufIdx < 0) {
            when (bufIdx) {
                MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    // The scaling mode is applied again on each output format change.
                    if (isConfiguredWithSurface) {
                        if (setScaleModelToCrop) {
                            codec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                        } else {
                            codec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT)
                        }
                    }
                    ModuleSharedComponents.logger.i(TAG, "peekSample: INFO_OUTPUT_FORMAT_CHANGED")
                }

                MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
                    ModuleSharedComponents.logger.i(TAG, "peekSample: INFO_OUTPUT_BUFFERS_CHANGED")
                }

                else -> {
                    //it is mean : MediaCodec.INFO_TRY_AGAIN_LATER.
                    outBufferInfo.set(0, 0, 0, 0)
                }
            }
        }
        return bufIdx
    }

    /**
     * Needs a non-negative index from peekSample that has not yet been passed to consumeBuffer.
     */
    override fun popSample(outputBufferId: Int): ByteBuffer {
        if (outputBufferId < 0) {
            throw IllegalArgumentException("invalid outputBufferId, use peekSample to get valid outputBufferId first.")
        }
        return codec.getOutputBuffer(outputBufferId) ?: throw IllegalStateException("can not get output buffer from mediacodec. outputBufferId is invalid?")
    }

    /**
     * stop and release each get their own try, so release still runs when stop throws; failures
     * are logged, not rethrown.
     */
    override fun release() {
        if (started) {
            started = false
            try {
                codec.stop()
            } catch (t: Throwable) {
                if (t is MediaCodec.CodecException) {
                    ModuleSharedComponents.logger.w(
                        TAG,
                        "video codec: stop CodecException: errorCode=${t.errorCode}, isRecoverable=${t.isRecoverable}" +
                                ", isTransient=${t.isTransient}, diagnosticInfo=${t.diagnosticInfo}",
                        t
                    )
                } else {
                    ModuleSharedComponents.logger.w(TAG, "video codec: : stop", t)
                }
            }
            try {
                codec.release()
            } catch (t: Throwable) {
                if (t is MediaCodec.CodecException) {
                    ModuleSharedComponents.logger.w(
                        TAG,
                        "video codec: release CodecException: errorCode=${t.errorCode}, isRecoverable=${t.isRecoverable}" +
                                ", isTransient=${t.isTransient}, diagnosticInfo=${t.diagnosticInfo}",
                        t
                    )
                } else {
                    ModuleSharedComponents.logger.w(TAG, "video codec: : release", t)
                }
            }
        }
    }

    /**
     * 设置单媒体循环播放标示。
     */
    override fun setLooping(looping: Boolean) {
        // Repeated calls with the same value return early without logging.
        if (isSingleMediaLooping == looping) return
        ModuleSharedComponents.logger.i(TAG, "setLooping: $looping")
        isSingleMediaLooping = looping
    }

    @Throws(IllegalStateException::class, MediaCodec.CodecException::class)
    override fun writeSample(extractor: MediaExtractor): Boolean {
        if (!started) {
            throw IllegalStateException("codec not stated yet.")
        }

        // Reading the current sample can throw on an extractor that has not been advanced since a
        // switch; the fallback advances once and reads it again.
        val reachedEnd = try {
            // A negative track index means the extractor has no sample left.
            extractor.sampleTrackIndex < 0
        } catch (e: IllegalStateException) {
            ModuleSharedComponents.logger.i(TAG, "writeSample: extractor not advanced yet (first call after switch), advance first")

            try {
                // When advance fails here, endOfStream is set directly and no end-of-stream buffer
                // is queued.
                if (!extractor.advance()) {
                    ModuleSharedComponents.logger.i(TAG, "writeSample: advance() returned false, file may be empty or at end")
                    endOfStream = true
                    return false
                }
            } catch (e2: IllegalStateException) {
                ModuleSharedComponents.logger.w(TAG, "writeSample: extractor already released during switch, skip this frame", e2)
                return false
            }

            try {
                // The result of this second check becomes reachedEnd.
                extractor.sampleTrackIndex < 0
            } catch (e2: IllegalStateException) {
                ModuleSharedComponents.logger.w(TAG, "writeSample: extractor invalid after advance, may be released during switch", e2)
                return false
            }
        }

        if (reachedEnd) {
            if (isSingleMediaLooping) {
                // An end-of-stream buffer may already be queued; the codec takes input again only
                // after a flush.
                if (endOfStream) {
                    codec.flush()
                }
                // After the rewind the method falls through and queues the first sample in the
                // same call.
                endOfStream = false
                // Seeking to the closest sync sample makes decoding restart at a key frame.
                extractor.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                hasLooped = true
                ModuleSharedComponents.logger.i(TAG, "writeSample: 单媒体循环，已重置到开始位置，设置hasLooped=true")
            } else {
                ModuleSharedComponents.logger.i(TAG, "writeSample: END_OF_STREAM")
                // The end-of-stream buffer is queued only once. If no input buffer is free, the
                // method returns false before setting endOfStream, so the next call tries again:
                // for example, eosIndex -1 leaves endOfStream false, and a later call that gets
                // index 3 queues the buffer and sets it true.
                if (!endOfStream) {
                    val eosIndex = codec.dequeueInputBuffer(0)
                    if (eosIndex < 0) return false
                    codec.queueInputBuffer(eosIndex, 0, 0, lastQueuedPtsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                }
                endOfStream = true
                return false
            }
        } else {
            endOfStream = false
        }

        // No free input buffer returns false without advancing the extractor, so the same sample
        // is read on the next call.
        val inputIndex = codec.dequeueInputBuffer(0)
        if (inputIndex < 0) {
            ModuleSharedComponents.logger.w(TAG, "writeSample: no buffer $inputIndex, try again")
            return false
        }
        val inputBuffer = codec.getInputBuffer(inputIndex) ?: throw IllegalStateException("codec error: return invalid input buffer id=$inputIndex")


        
        val read = try {
            extractor.readSampleData(inputBuffer, 0)
        } catch (e: IllegalStateException) {
            ModuleSharedComponents.logger.w(TAG, "writeSample: extractor released during readSampleData, skip this frame", e)
            return false
        }
        
        // A negative read here follows a non-negative track index, so the extractor is
        // inconsistent and an exception is thrown.
        if (read < 0) {
            throw IllegalStateException("broken extractor: readSampleData " +
                    "error but not end of stream. read=$read" + "  ")
        }

        
        val presentationTimeUs: Long
        val sampleFlags: Int
        try {
            // Time and flags describe the current sample, so they are read before advance.
            presentationTimeUs = extractor.sampleTime
            sampleFlags = extractor.sampleFlags
        } catch (e: IllegalStateException) {
            ModuleSharedComponents.logger.w(TAG, "writeSample: extractor released during get sampleTime/flags, skip this frame", e)
            return false
        }
        
        codec.queueInputBuffer(inputIndex,
            0, inputBuffer.remaining(),
            presentationTimeUs,
            sampleFlags)
        lastQueuedPtsUs = presentationTimeUs

        
        try {
            // The return value of advance is ignored; the end shows up on the next call through
            // sampleTrackIndex.
            extractor.advance()
        } catch (e: IllegalStateException) {
            ModuleSharedComponents.logger.w(TAG, "writeSample: extractor released during advance, skip this frame", e)
            return false
        }

        return true
    }
}
