package com.hihonor.android.thememanager.aimagic.utils.detect

import android.content.Context
import android.graphics.Bitmap

import androidx.annotation.WorkerThread

import java.io.Closeable

/**
 * Closeable lets callers release the detector with use {}; cancel is a no-op unless overridden.
 */
interface IDetectStrategy : Closeable {

    /**
     * 执行 detect 操作
     *
     * @param bitmap 原始的位图
     * @param absPath 原始的图片路径
     */
    suspend fun performDetect(bitmap: Bitmap, absPath: String): VisionDetectResult

    /**
     * 是否初始化成功
     */
    fun isSdkInit(): Boolean

    /**
     * 初始化
     */
    @WorkerThread
    suspend fun init(context: Context)

    /**
     * 取消任务
     */
    suspend fun cancel() {
    }
}
