/*
 * Turns HTML text into a Spannable whose img tags show local image files from one directory.
 * Html.fromHtml is given an ImageGetter that resolves each src against publicResImgPath, decodes
 * the file at a reduced size and gives it placeholder bounds of 48x48. The result is then copied
 * into a SpannableStringBuilder. An AutoSizeImageSpan is set over each image span's range, hidden
 * when the source file is missing, so each image is sized to the line height and centred.
 */
package com.misadex.pendant.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.io.File
import java.io.FileInputStream
import kotlin.math.max

/**
 * HTML文本解析器，用于解析包含图片标签的HTML文本并创建可显示的 Spannable 内容
 */
@NBSInstrumented
object HtmlImageParser {
    private const val TAG = "HtmlImageParser"

    /**
     * 获取图片源文件是否存在
     * @param publicResImgPath 公共资源图片路径
     * @param imageSpan 要检查的图片跨度
     * @return 是否存在图片文件
     */
    private fun imageSourceExists(publicResImgPath: String, imageSpan: ImageSpan): Boolean {
        // An img without a src has no file to check, so its image is hidden.
        val source = imageSpan.source ?: return false
        val imageFile = File(publicResImgPath, source)
        return imageFile.exists()
    }

    /**
     * 创建图片获取器，用于从本地文件加载图片
     * @param publicResImgPath 公共资源图片路径
     * @return 图片获取器实例
     */
    private fun buildImageGetter(publicResImgPath: String): Html.ImageGetter {
        return Html.ImageGetter { source ->
            ModuleSharedComponents.logger.d(TAG, "buildImageGetter getDrawable $source")
            var drawable: Drawable? = null
            
            // A null or empty src, a missing file or a failed decode all yield a null drawable.
            if (!source.isNullOrEmpty()) {
                val imageFile = File(publicResImgPath, source)
                val exists = imageFile.exists()
                ModuleSharedComponents.logger.d(TAG, "buildImageGetter file path: ${imageFile.absolutePath}, exists: $exists")
                
                if (exists) {
                    try {
                        val bitmap = decodeSampledBitmapFromFile(imageFile)
                        bitmap?.let {
                            drawable = BitmapDrawable(it)
                        }
                    } catch (e: Exception) {
                        ModuleSharedComponents.logger.w(TAG, "Failed to load image: $source", e)
                        // Read or decode errors are logged, and that tag gets no drawable instead
                        // of failing the whole parse.
                        return@ImageGetter null
                    }
                }
            }
            
            // 确保 drawable 有正确的尺寸
            drawable?.setBounds(0, 0, 48, 48)
            // For shown images, AutoSizeImageSpan.getSize later resets the bounds of this same
            // drawable to the line height.
            drawable
        }
    }

    /**
     * 分块解码图片，避免一次性加载完整的图片。
     * 第一次只读取宽高信息（inJustDecodeBounds=true），据此计算合理的 inSampleSize，
     * 第二次再根据 inSampleSize 真正解码。
     * 同时宽或高超过屏幕宽高的图片直接拒绝解码，防止 OOM。
     */
    private fun decodeSampledBitmapFromFile(file: File): Bitmap? {
        val options = BitmapFactory.Options().apply {
            // The first pass fills only outWidth and outHeight, without allocating pixels.
            inJustDecodeBounds = true
        }
        
        // 第一次读取图片宽高
        FileInputStream(file).use { fis ->
            NBSBitmapFactoryInstrumentation.decodeStream(fis, null, options)
        }

        val rawWidth = options.outWidth
        val rawHeight = options.outHeight
        // Dimensions of zero or less mean no image header could be read, so nothing is decoded.
        if (rawWidth <= 0 || rawHeight <= 0) {
            ModuleSharedComponents.logger.w(TAG, "decodeSampledBitmap: invalid dimensions ${rawWidth}x${rawHeight}")
            return null
        }

        // 限制最大尺寸，超过屏幕宽高的图片直接拒绝，防止 OOM
        val displayMetrics = Resources.getSystem().displayMetrics
        val maxWidth = displayMetrics.widthPixels
        val maxHeight = displayMetrics.heightPixels
        // Each edge is compared with the matching edge of the system display, so a 1200x800 image
        // is rejected when the display is 1080 pixels wide.
        if (rawWidth > maxWidth || rawHeight > maxHeight) {
            ModuleSharedComponents.logger.w(
                TAG,
                "decodeSampledBitmap: image too large ${rawWidth}x${rawHeight}, rejected to prevent OOM"
            )
            return null
        }

        // 根据当前宽高计算一个合理的 inSampleSize，保证单边不超过 256px（可根据需要调整）
        var sampleSize = 1
        val targetMaxEdge = 256
        val maxEdgeRaw = max(rawWidth, rawHeight)
        // Doubles the factor until the longer edge fits within 256: a 1000-pixel edge goes 1000,
        // 500, then 250 at sampleSize 4, so a 1000x600 image decodes at about 250x150.
        while (maxEdgeRaw / sampleSize > targetMaxEdge) {
            sampleSize *= 2
        }

        ModuleSharedComponents.logger.d(TAG, "decodeSampledBitmap: raw=${rawWidth}x${rawHeight}, sampleSize=$sampleSize")

        // 第二次真正解析
        val realOptions = BitmapFactory.Options().apply {
            inJustDecodeBounds = false
            inSampleSize = sampleSize
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        // A fresh stream is opened because the first pass used up the previous one, and this
        // decode can still return null.
        return FileInputStream(file).use { fis ->
            NBSBitmapFactoryInstrumentation.decodeStream(fis, null, realOptions)
        }
    }


    /**
     * 为 Spannable 添加居中的图片跨度，同时支持根据条件控制是否显示图片。
     *
     * @param shouldShowCheck 可选的判断函数，返回 false 时该 ImageSpan 将被忽略绘制。
     *                        默认情况下所有图片都会被替换为自动尺寸并居中的 ImageSpan。
     */
    fun Spannable.centerAlignImageSpan(shouldShowCheck: ((ImageSpan) -> Boolean)? = null) {
        val end = length
        val spans = getSpans(0, end, ImageSpan::class.java)

        // Every ImageSpan in the text is handled, including AutoSizeImageSpans added by earlier
        // calls, and each new span reuses the original span's drawable object.
        for (span in spans) {
            // 允许外部通过 shouldShowCheck 控制图片是否显示，默认为显示
            val shouldShow = shouldShowCheck?.invoke(span) ?: true
            // 创建自定义的 AutoSizeImageSpan 实例
            // size 参数传 0，表示由 AutoSizeImageSpan 内部根据文本高度自动计算实际尺寸
            val autoSizeSpan = AutoSizeImageSpan(span.drawable, 0, shouldShow)
            // 获取原来 ImageSpan 在文本中的起始位置
            val spanStart = getSpanStart(span)
            // 获取原来 ImageSpan 在文本中的结束位置
            val spanEnd = getSpanEnd(span)
            // 将新的 AutoSizeImageSpan 应用到相同的替换范围：
            // - spanStart: 原图片所在位置的起始下标
            // - spanEnd:   原图片所在位置的结束下标
            // - Spanned.SPAN_EXCLUSIVE_EXCLUSIVE: 不扩展左右两侧，只在这段字符上生效
            setSpan(autoSizeSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * 解析HTML文本并处理其中的图片标签
     * @param txt HTML格式的文本
     * @param publicResImgPath 公共资源图片路径
     * @return 包含可显示图片的Spannable内容
     */
    fun parseHtmlWithImages(txt: String, publicResImgPath: String): SpannableStringBuilder {
        // 使用 Html.fromHtml 解析 HTML 文本
        val spanned = Html.fromHtml(
            txt,
            Html.FROM_HTML_MODE_LEGACY,
            buildImageGetter(publicResImgPath),
            null
        )

        // The copy gives mutable text so that spans can be added below; images that are missing or
        // have no src keep their line-height width but draw nothing.
        val spannableString = SpannableStringBuilder(spanned)
        
        // 处理图片居中对齐
        // 当图片源文件不存在时不显示图片
        spannableString.centerAlignImageSpan { span ->
            imageSourceExists(publicResImgPath, span)
        }

        return spannableString
    }
}
