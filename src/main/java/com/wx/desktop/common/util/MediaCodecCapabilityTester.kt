// MediaCodecCapabilityTesterKt is the facade of MediaCodecCapabilityTesterKt.kt; this file's top level (its log tag) gets its own.
@file:JvmName("MediaCodecCapabilityTesterFileKt")

package com.wx.desktop.common.util

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Build
import android.os.SystemClock
import android.util.Log

import androidx.annotation.WorkerThread

import com.misadex.androidutils.GsonUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.wx.desktop.common.track.Tracker
import com.wx.desktop.common.track.bean.TrackData

import java.security.InvalidParameterException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.DisplayUtil
import unnamed.PreferenceUtil

/**
 * Log tag shared by every log call in this class.
 */
private const val TAG = "CodecTester"

/**
 * 系统提供的 MediaCodec 是否满足解析视频资源的能力.
 */
class MediaCodecCapabilityTester(private val context: Context) {

    /**
     * The first four values are what loadTestResultInt returns, the two labels become the
     * resResolution field of track reports, and the negative codes become their errorCode.
     */
    companion object {
        /**
         * 测试失败
         */
        const val TEST_ERROR = 0

        /**
         * 1316P
         */
        const val TEST_1316_OK = 1

        /**
         * 1048P
         */
        const val TEST_1048_OK = 2

        /**
         * 默认 720P
         */
        const val DEFAULT_720P = 3

        private const val CAPABILITY_1316P = "1316p"

        private const val CAPABILITY_1048P = "1048p"

        /**
         * 错误码：提取器错误
         */
        private const val EXTRACTOR_ERROR = -1

        /**
         * 错误码：解码器初始化失败
         */
        private const val CODEC_INIT_ERROR = -2

        /**
         * 错误码：解码出错
         */
        private const val DECODE_ERROR = -3

        /**
         * 错误码：解码超时（无法获取首帧）
         */
        private const val DECODE_TIMEOUT = -4
    }

    /**
     * Set by initCodec, then used by tryDecodeFirstFrame and released by isMediaCodecSupportVideo.
     * It is written only after start returns, so a failed initCodec leaves the field as it was.
     */
    private var videoCodec: MediaCodec? = null

    /**
     * The caller owns the returned extractor and must release it. On failure the error is logged
     * and rethrown, and isMediaCodecSupportVideo reports it as EXTRACTOR_ERROR.
     */
    private fun createExtractor(videoFileName: String): MediaExtractor {
        val extractor = MediaExtractor()
        var afd: AssetFileDescriptor? = null
        try {
            // The descriptor is closed in finally on both paths; the extractor is returned only
            // after setDataSource succeeded.
            afd = context.assets.openFd(videoFileName)
            extractor.setDataSource(afd)
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "open asset error", e)
            throw e  // 重新抛出异常以便外部处理
        } finally {
            // 确保无论成功还是失败都会执行资源关闭
            afd?.close()
        }
        return extractor
    }

    /**
     * 获取屏幕分辨率
     */
    private val screenResolution: String
        get() {
            // Formatted as width x height, e.g. "1080x2400", and sent as screenResolution in both
            // success and failure reports.
            val size = DisplayUtil.getDisplayRealSize(context)
            return "${size.x}x${size.y}"
        }

    /**
     * 初始化解码器
     */
    private fun initCodec(format: MediaFormat) {
        // The format comes from getVideoFormatFromExtractor, so the MIME is that of the selected
        // video track.
        val mime = format.getString(MediaFormat.KEY_MIME)
        if (mime != null) {
            val codec = MediaCodec.createDecoderByType(mime)
            // A null surface means decoded frames go to output buffers, which peekSample polls.
            // Configure must come before start, and start before any buffer is dequeued.
            codec.configure(format, null, null, 0)
            codec.start()
            this.videoCodec = codec
        } else {
            throw IllegalArgumentException("No mime type found in format")
        }
    }

    /**
     * 测试编解码器是否支持该视频资源
     *
     * @param assetsVideoSampleFileName assets 中视频样本文件名称
     * @return 测试结果
     */
    @WorkerThread
    private fun isMediaCodecSupportVideo(assetsVideoSampleFileName: String): VideoCapabilityTestResult {
        // Runs three stages in order: extractor, codec setup, first-frame decode. Each stage maps
        // its failures to its own error code and done/supported pair.
        ModuleSharedComponents.logger.d(TAG, "isMediaCodecSupportVideo fileName = $assetsVideoSampleFileName")
        // Maps the two known sample paths to "1316p"/"1048p" for reports; any other name is
        // reported as the path itself.
        val resolution =
            if (assetsVideoSampleFileName == TEST_VIDEO_1316P) CAPABILITY_1316P else if (assetsVideoSampleFileName == TEST_VIDEO_1048P) CAPABILITY_1048P else assetsVideoSampleFileName
        // Passed to tryDecodeFirstFrame so the reported duration includes extractor and codec
        // setup, not just decoding.
        val startTime = System.currentTimeMillis()
        var extractor: MediaExtractor? = null
        val format: MediaFormat
        try {
            extractor = createExtractor(assetsVideoSampleFileName)
            format = getVideoFormatFromExtractor(extractor)
                ?: throw InvalidParameterException("invalid sample file $assetsVideoSampleFileName")
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.w(TAG, "isMediaCodecSupportVideo: getVideoFormat $assetsVideoSampleFileName", e)
            reportDecodeFailure(resolution, EXTRACTOR_ERROR, e)
            // Null when createExtractor itself threw, hence the safe call.
            extractor?.release()
            // 未知错误，不认定是否支持
            return VideoCapabilityTestResult(done = false, supported = false)
        }

        // 初始化解码器失败，认为系统不支持 MediaCodec.
        try {
            initCodec(format)
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.w(TAG, "isMediaCodecSupportVideo: initCodec $assetsVideoSampleFileName", e)
            // Transient or out-of-resource codec errors give done=false. A stored result with both
            // tests not done keeps testedAlready false, so startTest can run again later.
            var isTransient = false
            if (e is MediaCodec.CodecException) {
                if (e.isTransient || e.errorCode == MediaCodec.CodecException.ERROR_INSUFFICIENT_RESOURCE) {
                    isTransient = true
                }
            }
            reportDecodeFailure(resolution, CODEC_INIT_ERROR, e)
            extractor.release()
            videoCodec?.release()
            // 临时性错误不认定测试完成
            return VideoCapabilityTestResult(
                done = !isTransient,
                supported = false
            )
        }

        // 尝试解码第一帧
        try {
            // The finally releases extractor and codec after every return path of this stage,
            // including the timeout result.
            return tryDecodeFirstFrame(extractor, resolution, startTime)
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.w(TAG, "isMediaCodecSupportVideo: tryDecodeFirstFrame", e)
            reportDecodeFailure(resolution, DECODE_ERROR, e)
            // 解码异常，认为支持该视频格式
            return VideoCapabilityTestResult(
                done = true,
                supported = true
            )
        } finally {
            extractor.release()
            videoCodec?.release()
        }
    }

    /**
     * 读取上次测试的结果。null 表示从未做过测试。
     */
    private fun loadTestResult(): String? {
        // The value is the JSON of a SystemVideoCapabilityResult written by startTest.
        return PreferenceUtil.getString("SYSTEM_VIDEO_CAPABILITY_RESULT", null)
    }

    /**
     * 偷窥一下是否有解码完成的样本片段。
     */
    private fun peekSample(codec: MediaCodec, outBufferInfo: MediaCodec.BufferInfo): Int {
        // A timeout of 0 returns at once. Negative ids are info codes (try again, format or
        // buffers changed), and only an id >= 0 means a decoded frame is ready.
        val id = codec.dequeueOutputBuffer(outBufferInfo, 0)
        Log.d(TAG, "peekSample: id=$id")

        when (id) {
            MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                Log.d(TAG, "peekSample: INFO_OUTPUT_FORMAT_CHANGED")
            }
            MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
                Log.d(TAG, "peekSample: INFO_OUTPUT_BUFFERS_CHANGED")
            }
        }
        return id
    }

    /**
     * 报告解码失败事件
     * @param resolution 资源分辨率标识 (1316p/1048p等)
     * @param errorCode 错误码 (EXTRACTOR_ERROR/CODEC_INIT_ERROR等)
     * @param throwable 异常对象（可选）
     * @param customMessage 自定义错误消息（可选，优先级低于throwable）
     */
    private fun reportDecodeFailure(
        resolution: String,
        errorCode: Int,
        throwable: Throwable? = null,
        customMessage: String? = null
    ) {
        // 准备错误信息
        val errorMessage = buildString {
            // The throwable wins over customMessage. E.g. a CodecException gives
            // "CodecException(code=<errorCode>): <message>"; with neither argument the message is
            // empty.
            if (throwable != null) {
                append(throwable.javaClass.simpleName)
                if (throwable is MediaCodec.CodecException) {
                    append("(code=${throwable.errorCode})")
                }
                throwable.message?.let { msg ->
                    append(": $msg")
                }
            } else if (customMessage != null) {
                append(customMessage)
            }
        }

        // 准备上报参数
        val params = buildMap {
            // Failure reports use "1" and success reports "0" under the same event name, so both
            // can be told apart in one event stream.
            put("result", "1")// 认定为不支持
            put("model", Build.MODEL)
            put("screenResolution", screenResolution)
            put("resResolution", resolution)
            put("errorCode", errorCode.toString())
            put("errorMessage", errorMessage)
        }

        // 上报数据
        Tracker.track(TrackData.buildOpReport("elf_media_codec_result", params))
    }

    /**
     * 报告解码成功事件
     * @param resolution 资源分辨率标识 (1316p/1048p等)
     * @param decodeTimeCost 解码耗时(毫秒)
     */
    private fun reportDecodeSuccess(
        resolution: String,
        decodeTimeCost: Long
    ) {
        // 准备上报参数
        val params = buildMap {
            put("model", Build.MODEL)
            put("durationMs", decodeTimeCost.toString())
            put("screenResolution", screenResolution)
            put("resResolution", resolution)
            put("result", "0")
            put("errorCode", "0")
            put("errorMessage", "")
        }

        // 上报数据
        Tracker.track(TrackData.buildOpReport("elf_media_codec_result", params))
    }

    /**
     * 尝试解码第一帧
     */
    private fun tryDecodeFirstFrame(
        extractor: MediaExtractor,
        resolution: String,
        testStartTime: Long,
    ): VideoCapabilityTestResult {
        // Writes exactly one sample, then polls for its output; a later frame is never fed.
        val outBufferInfo = MediaCodec.BufferInfo()
        val startTime = System.currentTimeMillis()

        // A false result (no input buffer, end of stream) becomes an exception, which
        // isMediaCodecSupportVideo reports as DECODE_ERROR.
        val written = writeSample(videoCodec!!, extractor)
        ModuleSharedComponents.logger.d(TAG, "tryDecodeFirstFrame: $written")
        if (!written) {
            throw InvalidParameterException("no sample.")
        }

        // Up to 30 polls with a 33 ms sleep before each, so a timeout takes at least about 990 ms
        // after the sample was queued.
        for (i in 30 downTo 1) {
            // 每帧等待 33ms.
            SystemClock.sleep(33)
            val id = peekSample(videoCodec!!, outBufferInfo)
            if (id >= 0) {
                val decodeCost = System.currentTimeMillis() - startTime
                val totalTime = System.currentTimeMillis() - testStartTime
                ModuleSharedComponents.logger.d(TAG, "tryDecodeFirstFrame: firstFrameDecodeCost=$decodeCost, totalCost=$totalTime, $outBufferInfo")
                // The report carries totalTime measured from testStartTime, not decodeCost, so
                // setup time is included.
                reportDecodeSuccess(resolution, totalTime)
                return VideoCapabilityTestResult(done = true, supported = true)
            }
            ModuleSharedComponents.logger.d(TAG, "tryDecodeFirstFrame: wait=$i, bufferId=$id")
        }
        val totalTime = System.currentTimeMillis() - testStartTime
        ModuleSharedComponents.logger.d(TAG, "tryDecodeFirstFrame: test complete, but not supported. totalCost=$totalTime")
        reportDecodeFailure(
            resolution,
            DECODE_TIMEOUT,
            customMessage = "Decode timeout after ${totalTime}ms, no output buffer available"
        )
        return VideoCapabilityTestResult(done = true, supported = false)
    }

    /**
     * 写入样本数据到编解码器
     */
    private fun writeSample(codec: MediaCodec, extractor: MediaExtractor): Boolean {
        // Waits up to 1,000,000 µs (1 s) for a free input buffer.
        val inBufferId = codec.dequeueInputBuffer(1000000)
        when {
            inBufferId < 0 -> {
                ModuleSharedComponents.issueReporter.report("system error: no input buffer available")
                return false
            }
            else -> ModuleSharedComponents.logger.v(TAG, "writeSample: $inBufferId")
        }

        val buf = codec.getInputBuffer(inBufferId) ?: return false
        val readSampleData = extractor.readSampleData(buf, 0)
        when {
            (extractor.sampleFlags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) == MediaCodec.BUFFER_FLAG_END_OF_STREAM -> {
                ModuleSharedComponents.logger.d(TAG, "writeSample: eos")
                return false
            }
            readSampleData < 0 -> {
                ModuleSharedComponents.logger.d(TAG, "writeSample: eos read < 0")
                return false
            }
            else -> codec.queueInputBuffer(
                inBufferId,
                0,
                buf.remaining(),
                extractor.sampleTime,
                extractor.sampleFlags
            )
        }
        // Moves past the queued sample; true means exactly one sample is in the codec.
        extractor.advance()
        return true
    }

    /**
     * 读取测试结果，将 [loadTestResult] 的结果转换为 int 表示：
     *
     *  null -- 没测试过，或者读取出错；
     *  0 -- 测试未完成；
     *  1 -- 支持 1316P；
     *  2 -- 支持 1048p；
     *  3 -- 默认 720P;
     *
     *  @see MediaCodecCapabilityTester.DEFAULT_720P
     *  @see MediaCodecCapabilityTester.TEST_1048_OK
     *  @see MediaCodecCapabilityTester.TEST_1316_OK
     *  @see MediaCodecCapabilityTester.TEST_ERROR
     */
    fun loadTestResultInt(): Int? {
        // Any read or parse failure falls into the catch and yields null, the same as never
        // tested.
        return try {
            val lastTestResult = loadTestResult() ?: return null
            ModuleSharedComponents.logger.d(TAG, "loadTestResultInt: $lastTestResult")
            val gson = Gson()
            val result = gson.fromJson(lastTestResult, SystemVideoCapabilityResult::class.java)
            when {
                !result.done -> TEST_ERROR
                result.supported1316 -> TEST_1316_OK
                result.supported1048 -> TEST_1048_OK
                else -> DEFAULT_720P
            }
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "loadTestResultInt: ", e)
            null
        }
    }

    /**
     * 读取测试结果，默认 720P
     */
    fun loadTestResultWithDefault(): Int {
        // Maps null and TEST_ERROR (0) to DEFAULT_720P; e.g. a stored result with done=false gives
        // 0, which becomes 3.
        return loadTestResultInt().takeIf { it != null && it > TEST_ERROR } ?: DEFAULT_720P
    }

    /**
     * 启动测试
     */
    suspend fun startTest() {
        // Runs on the IO dispatcher because the test blocks for up to a few seconds in sleeps and
        // codec waits.
        withContext(Dispatchers.IO) {
            try {
                val start = System.currentTimeMillis()
                val testResult = testSystemVideoCapability()
                val timeCost = System.currentTimeMillis() - start
                ModuleSharedComponents.logger.d(TAG, "testSystemVideoCapability timeCost=$timeCost, result=$testResult")

                if (testResult.done) {
                    ModuleSharedComponents.issueReporter.report("VideoTestIssue test again ok.")
                }
                // The result is stored even when done is false. If the test throws, nothing is
                // stored and the previous value stays.
                PreferenceUtil.commitString("SYSTEM_VIDEO_CAPABILITY_RESULT", Gson().toJson(testResult))
            } catch (e: Throwable) {
                ModuleSharedComponents.logger.e(TAG, "startTest: ", e)
            }
        }
    }

    /**
     * 测试默认的编解码器是否支持 1316P 和 1048P 资源。
     */
    @WorkerThread
    fun testSystemVideoCapability(): SystemVideoCapabilityResult {
        // Worked cases: width 1080 with a supported 1316 clip gives both flags true, so
        // loadTestResultInt returns 1. Width 720 skips 1316 and marks 1048 done but unsupported,
        // which ends as 3. Width 900 skips 1316 and runs only the 1048 clip.
        val realSize = DisplayUtil.getDisplayRealSize(context)
        ModuleSharedComponents.logger.d(TAG, "testSystemVideoCapability: size=$realSize")

        // 屏幕宽度不足 1080 时不测试 1316P
        val test1316 = if (realSize.x >= 1080) {
            isMediaCodecSupportVideo(TEST_VIDEO_1316P)
        } else {
            VideoCapabilityTestResult(done = false, supported = false)
        }

        val test1048: VideoCapabilityTestResult
        // 测试 1048P
        if (test1316.supported) {
            // Support for the larger 1316 clip is taken to imply 1048 support, so the second
            // decode is skipped.
            test1048 = VideoCapabilityTestResult(done = true, supported = true)
        } else if (realSize.x > 720) {
            test1048 = isMediaCodecSupportVideo(TEST_VIDEO_1048P)
        } else {
            ModuleSharedComponents.logger.d(TAG, "testSystemVideoCapability: width<=720, use 720p res directly.")
            test1048 = VideoCapabilityTestResult(done = true, supported = false)
        }

        // 两者都未测试出结果，不再认定支持哪种分解率
        return if (test1316.done || test1048.done) {
            SystemVideoCapabilityResult(
                done = true,
                supported1316 = test1316.supported,
                supported1048 = test1048.supported
            )
        } else {
            SystemVideoCapabilityResult(
                done = false,
                supported1316 = false,
                supported1048 = false
            )
        }
    }

    /**
     * 是否测试过了。
     */
    fun testedAlready(): Boolean {
        val result = loadTestResult()
        if (result == null) {
            ModuleSharedComponents.logger.d(TAG, "testedAlready: 从未测试过")
            return false
        }

        val testRes = result.runCatching {
            GsonUtil.gson.fromJson(this, SystemVideoCapabilityResult::class.java)
        }.getOrNull()

        // True only when the stored JSON parses and its done flag is true; a parse failure counts
        // as not tested.
        return (testRes != null && testRes.done).also { done ->
            if (done) {
                ModuleSharedComponents.logger.d(TAG, "testedAlready: done = true, $result")
            } else {
                ModuleSharedComponents.logger.d(TAG, "testedAlready: 测试过，但失败了。")
            }
        }
    }
}
