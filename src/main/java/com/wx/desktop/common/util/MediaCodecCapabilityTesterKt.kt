/*
 * Defines the asset paths of the two sample clips and selects the video track the tester decodes.
 * getVideoFormatFromExtractor clears every track selection, then selects the first track whose
 * MIME contains "video/" and returns its format. The extractor then reads samples from that track
 * only, and the returned format is used to configure the decoder.
 */
@file:JvmName("MediaCodecCapabilityTesterKt")

package com.wx.desktop.common.util

import android.media.MediaExtractor
import android.media.MediaFormat

import com.misadex.modulecomponent.ModuleSharedComponents

private const val TAG = "CodecTester"

/**
 * 1316P 的测试视频
 */
const val TEST_VIDEO_1316P = "video_test_sample/test1316.webm"

/**
 * 1048P 的测试视频
 */
const val TEST_VIDEO_1048P = "video_test_sample/test1048.webm"

/**
 * 从 [MediaExtractor] 获取视频格式
 * @return 视频 MediaFormat，如果没有找到则返回 null
 */
fun getVideoFormatFromExtractor(extractor: MediaExtractor): MediaFormat? {
    val trackCount = extractor.trackCount
    // 取消所有可能已选中的轨道
    for (x in 0 until trackCount) {
        extractor.unselectTrack(x)
    }

    // 遍历所有轨道，寻找视频轨道
    for (x in 0 until trackCount) {
        val format = extractor.getTrackFormat(x)
        val mimeType = format.getString(MediaFormat.KEY_MIME)
        ModuleSharedComponents.logger.d(TAG, "track format: mime=$mimeType,format=$format")

        // 安全检查 MIME 类型
        if (mimeType != null && mimeType.contains("video/")) {
            ModuleSharedComponents.logger.d(TAG, "selectVideoTrack: $x,format=$format")
            extractor.selectTrack(x)
            return format
        }
    }
    return null
}
