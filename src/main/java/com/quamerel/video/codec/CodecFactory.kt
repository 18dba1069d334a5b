/*
 * Builds started codec wrappers from a track's MediaFormat. Each method reads the MIME type, then
 * creates and configures a decoder in one step, then builds the wrapper, which starts the codec. A
 * failure in the first step becomes CreateCodecError and a failure in the second becomes
 * StartCodecError. In both cases the codec is released before the error is rethrown, so no codec
 * is left to the caller. A missing MIME type, or for audio a MIME type without "audio/", throws
 * IllegalArgumentException before any codec is made.
 */
package com.quamerel.video.codec

import android.media.MediaCodec
import android.media.MediaFormat
import android.view.Surface
import com.quamerel.video.common.CreateCodecError
import com.quamerel.video.common.StartCodecError
import com.misadex.modulecomponent.ModuleSharedComponents

class CodecFactory {
    companion object {
        @Throws(
            IllegalArgumentException::class,
            CreateCodecError::class,
            StartCodecError::class
        )
        fun startFromAudioFormat(trackFormat: MediaFormat): CodecWrapper {
            val mime = trackFormat.getString(MediaFormat.KEY_MIME) ?: throw IllegalArgumentException(
                "No mime type found in format"
            )
            // This uses contains rather than a prefix check, so any MIME type holding "audio/"
            // anywhere passes, for example "audio/mp4a-latm".
            if (!mime.contains("audio/")) {
                throw IllegalArgumentException("Unsupported mime type: $mime")
            }
            val audioCodec: MediaCodec
            // Kept nullable outside the try so the catch can release a codec that was created but
            // failed to configure.
            var createdCodec: MediaCodec? = null
            try {
                createdCodec = MediaCodec.createDecoderByType(mime)
                createdCodec.configure(trackFormat, null, null, 0)
                audioCodec = createdCodec
            } catch (e: Throwable) {
                // runCatching keeps a release failure from hiding the original error that is
                // passed to CreateCodecError.
                runCatching { createdCodec?.release() }
                throw CreateCodecError("create audio codec error , mime: $mime", e)
            }
            try {
                // The wrapper's init calls start, so a failure there lands here with the codec
                // configured but not started.
                return AudioCodecWrapper(audioCodec)
            } catch (e: Throwable) {
                try {
                    audioCodec.release()
                } catch (e: Throwable) {
                    ModuleSharedComponents.logger.e("VP:CodecFactory", "startFromAudioFormat: audioCodec.release : ${e.message}")
                }
                throw StartCodecError("start audio codec error , mime: $mime", e)
            }
        }

        @Throws(
            IllegalArgumentException::class,
            CreateCodecError::class,
            StartCodecError::class
        )
        /**
         * Unlike the audio path, any MIME type is accepted here; createDecoderByType decides
         * whether it is supported.
         */
        fun startFromVideoFormat(
            trackFormat: MediaFormat,
            surface: Surface?,
            codecScaleCenterCrop: Boolean = false
        ): CodecWrapper {
            val mime = trackFormat.getString(MediaFormat.KEY_MIME) ?: throw IllegalArgumentException(
                "No mime type found in format"
            )
            ModuleSharedComponents.logger.i("VP:CodecFactory", "startFromVideoFormat: mime: $mime")
            val videoCodec: MediaCodec
            val useSurface: Boolean
            var createdCodec: MediaCodec? = null
            try {
                createdCodec = MediaCodec.createDecoderByType(mime)
                // A null surface configures the codec for buffer output, and useSurface records
                // which mode was chosen.
                createdCodec.configure(trackFormat, surface, null, 0)
                videoCodec = createdCodec
                useSurface = (surface != null)
            } catch (e: Throwable) {
                // a MediaCodec.CodecException is logged with its error details
                if (e is MediaCodec.CodecException) {
                    ModuleSharedComponents.logger.e(
                        "VP:CodecFactory",
                        "startFromVideoFormat: CodecException: " +
                                "errorCode=${e.errorCode}, " +
                                "isRecoverable=${e.isRecoverable}, " +
                                "isTransient=${e.isTransient}, " +
                                "diagnosticInfo=${e.diagnosticInfo}", e
                    )
                } else {
                    ModuleSharedComponents.logger.e("VP:CodecFactory", "startFromVideoFormat: ", e)
                }
                runCatching { createdCodec?.release() }
                throw CreateCodecError("create video codec error , mime: $mime", e)
            }
            try {
                // Receives the surface-output flag computed above and passes the crop option on
                // under the name setScaleModelToCrop.
                return VideoCodecWrapper(
                    videoCodec,
                    useSurface,
                    mime,
                    setScaleModelToCrop = codecScaleCenterCrop
                )
            } catch (e: Throwable) {
                // a MediaCodec.CodecException is logged with its error details
                if (e is MediaCodec.CodecException) {
                    ModuleSharedComponents.logger.e(
                        "VP:CodecFactory",
                        "startFromVideoFormat: CodecException: " +
                                "errorCode=${e.errorCode}, " +
                                "isRecoverable=${e.isRecoverable}, " +
                                "isTransient=${e.isTransient}, " +
                                "diagnosticInfo=${e.diagnosticInfo}", e
                    )
                } else {
                    ModuleSharedComponents.logger.e("VP:CodecFactory", "startFromVideoFormat: ", e)
                }
                try {
                    // Release has its own try, so a release failure is only logged and
                    // StartCodecError still reports the original cause.
                    videoCodec.release()
                } catch (e: Throwable) {
                    ModuleSharedComponents.logger.e("VP:CodecFactory", "startFromVideoFormat: videoCodec.release : ${e.message}")
                }
                throw StartCodecError("start video codec error , mime: $mime", e)
            }
        }
    }
}
