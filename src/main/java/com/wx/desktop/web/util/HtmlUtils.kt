/*
 * Turns an HTML string into a Spanned. Images load from img sources that start with "file:" (a
 * path under the app's external files directory) or "resource:" (a drawable name in this package),
 * each bounded to an imgSize square. MultipleSourceImageGetter records, in call order, whether
 * each image loaded. fromHtml matches those records to ImageSpans by index and lays a
 * NoShowImageSpan, which has zero width and draws nothing, over each failed one. Files are decoded
 * synchronously on the calling thread, hence @WorkerThread.
 */
package com.wx.desktop.web.util

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.text.style.ReplacementSpan
import androidx.annotation.WorkerThread
import com.misadex.modulecomponent.ModuleSharedComponents
import java.io.File
import unnamed.BitmapUtils2

object HtmlUtils {
    private const val TAG = "HtmlUtil"
    /**
     * Used as both the width and the height of every image's bounds.
     */
    private const val DEFAULT_IMG_SIZE = 48

    const val IMG_FILE_PREFIX = "file:"
    const val IMG_RES_PREFIX = "resource:"

    @JvmStatic
    @JvmOverloads
    @WorkerThread
    fun fromHtml(context: Context, htmlStr: String, imgSize: Int = DEFAULT_IMG_SIZE): Spanned {
        val imageGetter = MultipleSourceImageGetter(context, imgSize)
        // Flag 0 is the legacy mode of Html.fromHtml. No tag handler is given, so unknown tags get
        // no custom handling.
        val fromHtml = Html.fromHtml(
            htmlStr,
            0,
            imageGetter,
            null
        )
        val ssb = SpannableStringBuilder(fromHtml)

        // 加载失败的图片替换为不显示的span
        val allImageSpan = ssb.getSpans(0, ssb.length, ImageSpan::class.java)
        val needRemove = mutableListOf<ImageSpan>()
        allImageSpan.forEachIndexed { index, s ->
            if (imageGetter.visibleImageList[index] == false) {
                needRemove.add(s)
            }
        }
        needRemove.forEach {
            // The original ImageSpan is not removed. The new span spans the same range with flags
            // 0.
            ssb.setSpan(NoShowImageSpan(), ssb.getSpanStart(it), ssb.getSpanEnd(it), 0)
        }

        return ssb
    }

    class MultipleSourceImageGetter(
        private val context: Context,
        private val imgSize: Int
    ) : Html.ImageGetter {

        /**
         * Holds one entry per getDrawable call, true when a drawable was returned.
         */
        val visibleImageList = mutableListOf<Boolean>()

        override fun getDrawable(source: String?): Drawable? {
            return getDrawableInternal(source).also {
                visibleImageList.add(element = it != null)
            }
        }

        private fun getDrawableInternal(source: String?): Drawable? {
            if (source == null) {
                return null
            }
            var drawable: Drawable? = null
            // A null source or any other prefix, such as http, leaves drawable null and is logged.
            if (source.startsWith(IMG_FILE_PREFIX)) {
                drawable = getFileDrawable(source.substring(IMG_FILE_PREFIX.length))
            } else if (source.startsWith(IMG_RES_PREFIX)) {
                drawable = getResourceDrawable(
                    source.substring(IMG_RES_PREFIX.length), this.context
                )
            }
            // The bounds are set here because Html draws an image at the size of its drawable's
            // bounds.
            drawable?.setBounds(0, 0, imgSize, imgSize)
            if (drawable == null) {
                ModuleSharedComponents.logger.e(TAG, "getDrawable is null, src=$source")
            }
            return drawable
        }

        private fun getFileDrawable(path: String): Drawable? {
            try {
                val file = File(context.getExternalFilesDir(null), path)
                if (file.exists() && file.isFile) {
                    val bitmap = BitmapUtils2.getBitmapByFilePath(file.absolutePath)
                    if (bitmap == null) {
                        ModuleSharedComponents.logger.e(TAG, "getFileDrawable: decode failed, path=$path")
                        return null
                    }
                    return BitmapDrawable(context.resources, bitmap)
                } else {
                    ModuleSharedComponents.logger.e(TAG, "getFileDrawable: not found file in $path")
                }
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(TAG, "getFileDrawable: error, ", e)
            }
            return null
        }

        private fun getResourceDrawable(resName: String, context: Context): Drawable? {
            try {
                // getIdentifier returns 0 for an unknown name. ContextCompat.getDrawable then
                // throws, and the catch below returns null.
                val imgResId = context.resources.getIdentifier(resName, "drawable", context.packageName)
                return ContextCompat.getDrawable(context, imgResId)
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(TAG, "getResourceDrawable: error", e)
            }
            return null
        }
    }

    class NoShowImageSpan() : ReplacementSpan() {

        override fun draw(
            canvas: Canvas,
            text: CharSequence?,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) = Unit

        /**
         * With zero width and an empty draw, the covered text takes no space.
         */
        override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            return 0
        }

    }
}
