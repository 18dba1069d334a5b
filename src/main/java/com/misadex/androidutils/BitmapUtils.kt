/*
 * Decodes image files in two passes: a bounds-only pass reads the size, then a full decode runs
 * only if the size passes its checks. Every failure is logged through ExceptionLogger2 and ends in
 * null.
 */
package com.misadex.androidutils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.ExceptionLogger2

@NBSInstrumented
object BitmapUtils {
    fun decodeBitmapFromFile(filePath: String?, maxWidth: Int, maxHeight: Int): Bitmap? {
        return try {
            // 加载图片的尺寸信息
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            // With inJustDecodeBounds set, this call allocates no pixels and only fills outWidth
            // and outHeight. An unreadable file leaves them at -1, hence the check below.
            NBSBitmapFactoryInstrumentation.decodeFile(filePath, options)

            val width = options.outWidth
            val height = options.outHeight

            if (width <= 0 || height <= 0) {
                ModuleSharedComponents.logger.w("BitmapUtils", "图片尺寸异常，跳过解码: ${width}x${height}")
                return null
            }
            // No downsampling is done. With limits of 1080x1920, a 2000x1000 image fails on width
            // and returns null instead of being scaled.
            if (width > maxWidth || height > maxHeight) {
                ModuleSharedComponents.logger.w("BitmapUtils", "图片尺寸过大，跳过解码: ${width}x${height}")
                return null
            }
            options.inJustDecodeBounds = false
            options.inPremultiplied = true

            NBSBitmapFactoryInstrumentation.decodeFile(filePath, options)
        } catch (e: Exception) {
            ExceptionLogger2.logFailure("decodeBitmapFromFile ", e.message, ModuleSharedComponents.logger, "BitmapUtils")
            null
        }
    }

    fun decodeBitmapFromFile(context: Context, filePath: String): Bitmap? {
        return try {
            if (filePath.startsWith("assets://")) {
                val assetsPath = filePath.replaceFirst("assets://", "")
                return context.assets.open(assetsPath).use { NBSBitmapFactoryInstrumentation.decodeStream(it) }
            }

            // 加载图片的尺寸信息
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            NBSBitmapFactoryInstrumentation.decodeFile(filePath, options)

            val width = options.outWidth
            val height = options.outHeight

            if (width <= 0 || height <= 0) {
                ModuleSharedComponents.logger.w("BitmapUtils", "图片尺寸异常，跳过解码: ${width}x${height}")
                // Unlike the overload above, bad bounds throw here. The catch below logs the error
                // and returns null.
                throw IllegalStateException("图片尺寸异常")
            }

            options.inJustDecodeBounds = false
            options.inPremultiplied = true

            NBSBitmapFactoryInstrumentation.decodeFile(filePath, options)
        } catch (e: Exception) {
            ExceptionLogger2.logFailure("decodeBitmapFromFile ", e.message, ModuleSharedComponents.logger, "BitmapUtils")
            null
        }
    }
}
