/*
 * Turns a string into a libGDX Texture by drawing it with Android's Canvas text APIs. Setters
 * change the TextPaint or the layout fields and only raise the dirty flag. update() runs on the
 * render thread and starts a background job. That job lays out the text, draws it into a reused
 * ARGB Bitmap, converts the Bitmap to an RGBA8888 Pixmap and parks it in pendingPixmap under
 * pendingLock. A later update() turns that Pixmap into the Texture, and draw() only blits the
 * current Texture. buildLock keeps a build and dispose() from touching the Bitmap, Canvas and
 * pixel buffer at the same time.
 */
package com.misadex.render.renderer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.TextPaint
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.badlogic.gdx.graphics.g2d.Batch as Canvas2
import com.badlogic.gdx.graphics.Color as Color2
import com.badlogic.gdx.Gdx as GdxGlobals

/**
 * Android TextRenderer 實作。
 *
 * 屬性變更只標記 dirty；update() 在背景執行緒以 Canvas 將文字繪製成 Pixmap，
 * 之後的 update() 再把 Pixmap 上傳為 Texture。draw() 只繪製目前的 Texture。
 */
class AndroidTextRenderer(
    private val paint: TextPaint = TextPaint().apply {
        isAntiAlias = true
        textSize = 48f
        color = android.graphics.Color.WHITE
        typeface = Typeface.DEFAULT
    },
    private val scope: CoroutineScope
): TextRenderer {

    /**
     * 布局寬度（px）。draw() 時用於拉伸 Texture；0 = 不拉伸，使用 Texture 自然寬度。
     * */
    private var width = 0
    // Display height in px. draw() stretches to it when positive; 0 means use the texture's own
    // height.
    private var height = 0

    // Setters raise this flag and update() clears it after launching a build, so several changes
    // between two updates cost a single build.
    @Volatile private var dirty = false

    private var currentText: String = ""
    // Only the multi-line path reads this, and any value other than 1 or 16 draws left-aligned.
    private var textAlignment: Int = 8   // 文字在換行寬度內的對齊：8 = 左、1 = 置中、16 = 右
    private var includePad: Boolean = true

    // ── 背景執行緒產生的 pixmap，等待 update() 轉成 Texture ─────────
    @Volatile private var pendingPixmap: Pixmap? = null

    // ── Texture ────────────────────────────────────────────────────
    private var texture: Texture?  = null
    // Size of the last uploaded Pixmap, used by draw() when width or height is 0.
    private var textureWidth  = 0
    private var textureHeight = 0

    // ── 重用資源 ────────────────────────────────────────────────────
    //   - Bitmap 用單一 pattern（ARGB_8888 + pixelBuffer 重用），尺寸變時釋放重建
    private var reuseBitmap: Bitmap? = null
    private var reuseCanvas: Canvas? = null
    private var pixelBuffer: IntArray? = null
    // Capacity of pixelBuffer; the buffer only grows, so a smaller bitmap reuses a larger array.
    private var pixelBufferCap: Int = 0

    // ─── 屬性設定 ────────────────────────────────────────────────────────

    override fun setTypeface(typeface: Any) {
        // Arguments that are not an Android Typeface are ignored without marking dirty.
        if (typeface is Typeface && paint.typeface != typeface) {
            paint.typeface = typeface
            dirty = true
        }
    }
    override fun setText(newText: String) {
        if (currentText != newText) {
            currentText = newText
            dirty = true
            //跟Align一樣不可影響width直接影響Draw，統一由update()後進行更新
        }
    }
    override fun setColor(colorInt: Int) {
        if (paint.color != colorInt) {
            paint.color = colorInt
            dirty = true
        }
    }
    override fun setColor(color: Color2) {
        // Float channels in 0..1 are scaled and clamped, e.g. r = 0.5 gives 127. The packed ARGB
        // then goes through the Int overload, so an unchanged colour does not trigger a rebuild.
        val f = 255f
        setColor(Color.argb(
            (color.a * f).toInt().coerceIn(0, 255),
            (color.r * f).toInt().coerceIn(0, 255),
            (color.g * f).toInt().coerceIn(0, 255),
            (color.b * f).toInt().coerceIn(0, 255)
        ))
    }
    override fun setIncludePad(include: Boolean) {
        if (includePad != include) {
            includePad = include
            dirty = true
        }
    }
    override fun setTextSize(size: Float) {
        if (paint.textSize != size) {
            paint.textSize = size
            dirty = true
            //跟Align一樣不可影響width直接影響Draw，統一由update()後進行更新
        }
    }

    // Does not mark dirty, because width only stretches the texture in draw(); line wrapping comes
    // from setTextWrapWidth.
    override fun setWidth(width: Int) {
        this.width = width
    }

    override fun getWidth(): Int = width

    override fun setHeight(height: Int) {
        this.height = height
    }

    override fun getHeight(): Int = height

    /** 對齊模式：8 = 左、1 = 置中、16 = 右 */
    override fun setAlign(align: Int) {
        if (textAlignment != align) {
            textAlignment = align
            dirty = true

        }
    }

    override fun setTextWrapWidth(width: Int) {
        if (textWrapWidth != width) {
            textWrapWidth = width
            dirty = true
        }
    }

    // Must run on the render thread because finalizePending creates a Texture. A Pixmap from an
    // earlier build is still uploaded here even if a newer build was just launched, so the old
    // text shows until the new result arrives.
    override fun update() {
        if (dirty) {
            launchBuild()
            dirty = false
        }
        // Takes and clears pendingPixmap in one locked step, so each Pixmap is consumed once and
        // the background job cannot dispose it while it is being uploaded.
        synchronized(pendingLock) { pendingPixmap.also { pendingPixmap = null } }?.let { finalizePending(it) }
    }

    // ─── 繪製 ────────────────────────────────────────────────────────────

    override fun draw(batch: Canvas2, x: Float, y: Float) {
        // Positive width/height override the texture's own size, stretching the image.
        texture?.let { batch.draw(it, x, y, (if (width > 0) width else textureWidth).toFloat(), (if (height > 0) height else textureHeight).toFloat()) }
    }

    // ─── 釋放 ────────────────────────────────────────────────────────────

    override fun dispose() {
        // The texture is freed first, then the job and the scope are cancelled. Taking buildLock
        // waits for a build already inside buildPixmap to finish before its Bitmap and pending
        // Pixmap are released.
        disposeTextureOnly()
        buildJob?.cancel()
        scope.cancel()
        synchronized(buildLock) {
            synchronized(pendingLock) { pendingPixmap?.dispose(); pendingPixmap = null }
            runCatching { reuseBitmap?.recycle() }
            reuseBitmap = null
            reuseCanvas = null
            pixelBuffer = null
        }
    }

    // ── Paint 輔助 ────────────────────────────────────────────────────────────

    private fun getLineHeight(fm: Paint.FontMetrics): Float {
        // With padding the line spans top..bottom, which is at least as tall as ascent..descent.
        return if (includePad) fm.bottom - fm.top else fm.descent - fm.ascent
    }

    // ── 單行快速路徑 ──────────────────────────────────────────────────────────

    private fun buildSingleLine(text: String): Pixmap {
        val fm = paint.fontMetrics
        // Width is rounded up and height truncated, and both are kept at least 1 so createBitmap
        // gets a valid size, e.g. 10.2 px → 11.
        val w = ceil(paint.measureText(text)).toInt().coerceAtLeast(1)
        val h = getLineHeight(fm).toInt().coerceAtLeast(1)
        // top/ascent are negative, so negating them places the glyph tops at y = 0.
        val baseline = -(if (includePad) fm.top else fm.ascent)
        val bitmap = obtainBitmap(w, h)
        val canvas = reuseCanvas!!
        // The reused Bitmap still holds the previous pixels, so it is cleared to transparent.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR)
        canvas.drawText(text, 0f, baseline, paint)
        return bitmapToPixmap(bitmap)
    }

    // ── 多行路徑 ──────────────────────────────────────────────────────────────

    private fun buildPixmap(): Pixmap {
        val text = currentText
        // Empty text yields a 1x1 transparent Pixmap rather than a zero-sized bitmap.
        if (text.isEmpty()) {
            val empty = Pixmap(1, 1, Pixmap.Format.RGBA8888)
            empty.setColor(0f, 0f, 0f, 0f)
            empty.fill()
            return empty
        }
        // No wrap width and no newline means one line, drawn at x = 0 regardless of alignment.
        if (textWrapWidth <= 0 && !text.contains('\n')) {
            return buildSingleLine(text)
        }
        val fm = paint.fontMetrics
        val lineHeight = getLineHeight(fm)
        val wrap = textWrapWidth
        // Float.MAX_VALUE acts as a marker for no wrapping and is checked below.
        val maxWidth = if (wrap > 0) wrap.toFloat() else Float.MAX_VALUE

        val paragraphs = text.split('\n')
        val lines = ArrayList<Line>(paragraphs.size)
        for (paragraph in paragraphs) {
            // Empty paragraphs from consecutive or trailing newlines still take one line height.
            if (paragraph.isEmpty()) {
                lines.add(Line("", 0f))
                continue
            }
            if (maxWidth == Float.MAX_VALUE) {
                lines.add(Line(paragraph, paint.measureText(paragraph)))
                continue
            }
            // 逐字量測，超過換行寬度時斷行（每行至少一個字）
            var start = 0
            var lineWidth = 0f
            for (i in paragraph.indices) {
                val charWidth = paint.measureText(paragraph, i, i + 1)
                // Example: maxWidth 100 and each char 40 wide; the third char gives 80 + 40 > 100,
                // so the line breaks before it. The lineWidth > 0 check lets a char wider than
                // maxWidth sit alone on a line.
                if (lineWidth + charWidth > maxWidth && lineWidth > 0f) {
                    lines.add(Line(paragraph.substring(start, i), lineWidth))
                    lineWidth = 0f
                    start = i
                }
                lineWidth += charWidth
            }
            lines.add(Line(paragraph.substring(start), lineWidth))
        }

        var widest = 0f
        for (line in lines) {
            if (line.width > widest) {
                widest = line.width
            }
        }
        val wrapNow = textWrapWidth
        // With wrapping the bitmap is the full wrap width, so alignment is relative to it;
        // otherwise it is the widest line.
        val layoutWidth = if (wrapNow > 0) wrapNow.toFloat() else widest.coerceAtLeast(1f)
        val layoutHeight = (lines.size * lineHeight).coerceAtLeast(1f)
        // Truncates fractions, e.g. a widest line of 120.7 gives a 120 px bitmap.
        val w = layoutWidth.toInt()
        val h = layoutHeight.toInt()

        val bitmap = obtainBitmap(w, h)
        val canvas = reuseCanvas!!
        canvas.drawColor(0, PorterDuff.Mode.CLEAR)
        val baseline = -(if (includePad) fm.top else fm.ascent)
        for (i in lines.indices) {
            val line = lines[i]
            val x = when (textAlignment) {
                1 -> (layoutWidth - line.width) / 2f
                16 -> layoutWidth - line.width
                else -> 0f
            }
            // Line i's baseline lies i line heights below the first line's baseline.
            val y = i * lineHeight + baseline
            if (line.text.isNotEmpty()) {
                canvas.drawText(line.text, x, y, paint)
            }
        }
        return bitmapToPixmap(bitmap)
    }

    private fun obtainBitmap(w: Int, h: Int): Bitmap {
        var bitmap = reuseBitmap
        if (bitmap == null || bitmap.width != w || bitmap.height != h) {
            // When the size changes, the old Bitmap is recycled and a new Canvas is bound to the
            // replacement, so reuseCanvas always draws into reuseBitmap.
            bitmap?.recycle()
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            reuseBitmap = bitmap
            reuseCanvas = Canvas(bitmap)
        }
        return bitmap
    }

    private fun ensurePixelBuffer(pixelCount: Int): IntArray {
        val buf = pixelBuffer
        // Grows only when too small; getPixels fills just the first w*h entries.
        if (buf == null || pixelBufferCap < pixelCount) {
            pixelBuffer = IntArray(pixelCount)
            pixelBufferCap = pixelCount
        }
        return pixelBuffer!!
    }

    // ── Game Engine 執行緒輔助 ──────────────────────────────────────────────

    private fun disposeTextureOnly() {
        runCatching { texture?.dispose() }
        texture = null
    }

    private var buildJob: Job? = null
    private val buildLock = Any()
    private val pendingLock = Any()
    private var textWrapWidth  = 0 // 換行寬度（px），0 = 不自動換行

    /**
     * 啟動背景重算。
     * 新 update() 啟動前 cancel 舊 job。
     * 結果以 @Volatile pendingPixmap 傳遞，由 update() 消費。
     */
    private fun launchBuild() {
        // Cancelling only stops the old job if it has not yet passed the isActive check inside
        // buildLock.
        buildJob?.cancel()
        buildJob = scope.launch(Dispatchers.Default) {
            val t0 = System.currentTimeMillis()
            val pm = synchronized(buildLock) {
                // Checked after acquiring buildLock, so a job cancelled while waiting for a
                // previous build exits without building.
                if (!isActive) return@launch
                // A result the render thread has not consumed yet is disposed and replaced, so
                // only the newest Pixmap is uploaded.
                buildPixmap().also { built -> synchronized(pendingLock) { pendingPixmap?.dispose(); pendingPixmap = built } }
            }
            val elapsed = System.currentTimeMillis() - t0
            GdxGlobals.app.log("AndroidTextRenderer", "buildPixmap cost $elapsed ms, text length=${currentText.length}, textWrapWidth=$textWrapWidth, textureSize=${pm.width}x${pm.height}")
        }
    }

    /**
     * 將背景產生的 pendingPixmap 建立為 Texture，並釋放 Pixmap。
     */
    private fun finalizePending(pm: Pixmap) {
        disposeTextureOnly()
        // Linear filtering smooths the texture when draw() stretches it.
        texture = Texture(pm).apply { setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear) }
        textureWidth  = pm.width
        textureHeight = pm.height
        pm.dispose()
        // Clears pendingPixmap only if it still refers to this Pixmap, so a newer result stored
        // meanwhile is kept.
        synchronized(pendingLock) { if (pendingPixmap === pm) pendingPixmap = null }
    }

    // Width comes from measureText and feeds both the widest-line search and the alignment offset.
    private data class Line(val text: String, val width: Float)

    /** Bitmap（ARGB）→ RGBA8888 Pixmap。 */
    private fun bitmapToPixmap(bitmap: Bitmap): Pixmap {
        val w = bitmap.width
        val h = bitmap.height
        val pixelCount = w * h

        val buf = ensurePixelBuffer(pixelCount)
        bitmap.getPixels(buf, 0, w, 0, 0, w, h)

        val pm = Pixmap(w, h, Pixmap.Format.RGBA8888)
        val bb = pm.pixels
        bb.rewind()

        /**
         * Reorders each ARGB int into R, G, B, A bytes, e.g. 0x80FF0000 becomes FF 00 00 80.
         */
        for (i in 0 until pixelCount) {
            val argb = buf[i]
            bb.put(((argb ushr 16) and 0xFF).toByte())
            bb.put(((argb ushr 8) and 0xFF).toByte())
            bb.put(((argb) and 0xFF).toByte())
            bb.put(((argb ushr 24) and 0xFF).toByte())
        }
        /**
         * Resets the buffer position to 0 after the writes, so the Pixmap's data is read from its
         * start.
         */
        bb.rewind()
        return pm
    }

}
