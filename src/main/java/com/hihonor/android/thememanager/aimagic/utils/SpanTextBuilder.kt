/*
 * Builds a SpannableStringBuilder by appending text pieces and recording, for each non-null span,
 * the character range that piece covers along with an optional flag. The spans are attached only
 * when build is called. An optional constructor string becomes an unspanned prefix and sets the
 * starting offset. The add methods, build and reset are synchronized on the instance and share the
 * offset, the two parallel lists and the built flag. After build, any further add or a second
 * build throws until reset clears everything.
 */
package com.hihonor.android.thememanager.aimagic.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Range
import androidx.annotation.GuardedBy
import androidx.annotation.IntRange

/**
 * 支持 span 图片的字符串构建器
 */
class SpanTextBuilder @JvmOverloads constructor(string: String? = null) {
    /**
     * The infix helpers build the pairs taken by addSpanPair and addSpansPair; for example, "Hi"
     * withSpan span gives Pair("Hi", span).
     */
    companion object {
        const val TAG = "SpanTextBuilder"

        // 使用 infix 关键字(记得调用时要在两侧加一个空格)
        @JvmStatic
        infix fun String.withSpan(span: Any?): Pair<String, Any?> = Pair(this, span)

        @JvmStatic
        fun String.withSpans(vararg spans: Any?): Pair<String, Array<out Any?>> = Pair(this, spans)
    }

    /**
     * Each entry holds the start and end of one appended piece and the span to set there. The flag
     * at the same index in spanFlags belongs to it.
     */
    @GuardedBy("lock")
    private val spanInRanges = ArrayList<Pair<Range<Int>, Any>>()

    /**
     * 使用 flags = [Spanned.SPAN_EXCLUSIVE_EXCLUSIVE]
     */
    @GuardedBy("lock")
    private val spanFlags = ArrayList<Int?>()
    private val stringBuilder by lazy { string?.let { SpannableStringBuilder(string) } ?: SpannableStringBuilder() }
    private val lock = Any()

    @Volatile
    private var built = false

    /**
     * Always equals the length of the text appended so far. With a constructor string "ab", a
     * first added "cde" is recorded as the range 2 to 5.
     */
    @IntRange(from = 0)
    private var offset = string?.length ?: 0

    /**
     * 添加一串 [text], 并对 [text] 应用 [span]
     *
     * @param text 要添加的一段文本
     * @return [SpanTextBuilder] 自身
     */
    @Synchronized
    @JvmName("addSpan")
    fun addSpan(text: String, span: Any?, flag: Int? = null): SpanTextBuilder {
        if (built) {
            throw IllegalStateException("Cannot add after ${this::build.name}()")
        }

        MyLog.debug(
            TAG,
            "add string: $text, offset: $offset, new offset: ${offset + text.length}"
        )
        stringBuilder.append(text)
        // A null span appends plain text only. The offset still advances below, so the ranges of
        // later pieces stay correct.
        if (span != null) {
            // The flag is stored even when it is null, which keeps spanFlags index-aligned with
            // spanInRanges. A null flag becomes SPAN_EXCLUSIVE_EXCLUSIVE in build.
            spanInRanges.add(Pair(Range(offset, offset + text.length), span))
            spanFlags += flag
        }
        offset += text.length
        return this
    }

    /**
     * 添加一串 [text], 不对 [text] 应用任何 span
     *
     * @param text 要添加的一段文本
     * @return [SpanTextBuilder] 自身
     */
    @JvmName("addSpanNull")
    fun addSpanNull(text: String) = addSpan(text, null)

    /**
     * 添加一串 [spannedString.string][spannedString.first], 并对 [spannedString.string][spannedString.first] 应用 [spannedString.Span][spannedString.second]
     *
     * @param spannedString 要添加的一段文本和其 [Spanned][android.text.Spanned]
     * @return [SpanTextBuilder] 自身
     */
    @JvmName("addSpanPair")
    fun addSpanPair(spannedString: Pair<String, Any?>, flag: Int? = null) =
        addSpan(spannedString.first, spannedString.second, flag)

    /**
     * 添加一串 [text], 并对 [text] 应用 [spans]
     *
     * @param text 要添加的一段文本
     * @return [SpanTextBuilder] 自身
     */
    @Synchronized
    @JvmName("addSpans")
    fun addSpans(text: String, vararg spans: Any?, flags: List<Int>? = null): SpanTextBuilder {
        if (built) {
            throw IllegalStateException("Cannot add after ${this::build.name}()")
        }

        MyLog.debug(
            TAG,
            "add string: $text, offset: $offset, new offset: ${offset + text.length}"
        )
        stringBuilder.append(text)
        // Each non-null span gets the same range as the piece. Flags are looked up by the span's
        // position in the vararg, null positions included. For example, spans (A, null, B) with
        // flags [f0, f1, f2] give A f0 and B f2. A missing flag falls back to the default in
        // build.
        spans.withIndex().forEach {
            if (it.value != null) {
                spanInRanges.add(Pair(Range(offset, offset + text.length), it.value!!))
                spanFlags += flags?.getOrNull(it.index)
            }
        }
        offset += text.length
        return this
    }

    /**
     * 添加一串 [spannedString.string][spannedString.first], 并对 [spannedString.string][spannedString.first] 应用 [spannedString.Span][spannedString.second]
     *
     * @param spannedString 要添加的一段文本和其 [Spanned][android.text.Spanned]
     * @return [SpanTextBuilder] 自身
     */
    @JvmName("addSpansPair")
    fun addSpansPair(spannedString: Pair<String, Array<out Any?>>, flags: List<Int>? = null) =
        addSpans(
            spannedString.first,
            *spannedString.second,
            flags = flags
        )

    /**
     * 构建数据
     *
     * @return [SpannableStringBuilder] 对象
     */
    @Synchronized
    @Throws(IllegalStateException::class)
    fun build(): SpannableStringBuilder {
        if (built) {
            throw IllegalStateException("${this::build.name}() can only be called once")
        }
        // Guards the one-flag-per-span pairing that the loop below relies on when it reads
        // spanFlags by index.
        if (spanFlags.count() != spanInRanges.count()) {
            throw IllegalStateException("spanFlags.size != spanInRanges.size")
        }
        // The builder is marked built before any span is set, so adds are refused from here on
        // even if some setSpan calls fail.
        built = true
        spanInRanges.forEachIndexed { index, (range, span) ->
            try {
                stringBuilder.setSpan(
                    span,
                    range.lower,
                    range.upper,
                    spanFlags.getOrNull(index) ?: Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (e: Exception) {
                // A span that setSpan rejects is logged and skipped, and the remaining spans are
                // still applied.
                MyLog.error(TAG, "set span error", e)
            }
        }
        // Returns the internal builder itself, not a copy, so a later reset clears the text that
        // this caller holds.
        return stringBuilder
    }

    /**
     * 重置 [stringBuilder]、内部记录状态，以重用
     *
     * @return [SpanTextBuilder] 自身
     */
    @Synchronized
    fun reset(): SpanTextBuilder {
        // Offset returns to zero, so the constructor string is dropped as well. Clearing built
        // allows adding and building again.
        stringBuilder.clear()
        spanInRanges.clear()
        spanFlags.clear()
        offset = 0
        built = false
        return this
    }
}
