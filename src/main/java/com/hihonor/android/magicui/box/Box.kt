/*
 * Collects extension helpers for the UI library: pixel conversions, layout spacing read from
 * dimension resources, string checks and encoders, and view visibility tracking. The spacing
 * helpers build on scrollViewMargin and scrollViewItemPace, so the outRect and item-width results
 * change together when those resources change. Visibility tracking uses two view tags.
 * VISIBILITY_TAG holds the last reported state; onCheckVisibility seeds it and the listeners
 * compare against it. A second, per-view flag keeps another registration from being added while
 * one is live. The Box object re-exposes part of the file as static methods, and its
 * setGetPageWidth installs the hook read by getPageWidth().
 */
package com.hihonor.android.magicui.box

import android.content.Context
import android.content.res.Resources
import android.graphics.Outline
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.hihonor.android.magicui.R
import com.hihonor.android.magicui.util.AccessibilityUtil

import java.io.Serializable
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern

/**
 * Optional hook for getScreenWidth; when null, the width of the whole display from system metrics
 * is used instead.
 */
var getLastActivityWidth: (() -> Int)? = null

/**
 * Optional hook for getPageWidth(), set through Box.setGetPageWidth; null falls back to the system
 * display width.
 */
var getPageWidth: (() -> Int)? = null

/**
 * Standard Base64 alphabet indexed by 6-bit value; encodeBase64 uses it as its default map, while
 * decodeBase64ToArray computes values arithmetically instead of looking them up.
 */
val BASE64: ByteArray = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toByteArray(Charsets.UTF_8)

// View tag key holding the last reported visibility state
private const val VISIBILITY_TAG = -208931566

/**
 * Truncates rather than rounds, so a 10.5px dimension gives 10.
 */
fun Context.dimen(id: Int): Int = dimens(id).toInt()

fun Context.dimens(id: Int): Float = resources.getDimension(id)

/**
 * Uses the system display metrics, not a Context's, so per-context density overrides are ignored;
 * at density 2.75, 16.dp is 44.0.
 */
val Int.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics)

/**
 * Same as dp but also applies the system font scale.
 */
val Int.sp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.toFloat(), Resources.getSystem().displayMetrics)

fun Context.magicMargin(): Int = scrollViewMargin()

fun Context.magicSpace(): Int = scrollViewItemPace()

/**
 * Only left and right are written; top and bottom keep whatever the caller's Rect already held.
 */
fun Context.magicOutRect(outRect: Rect) {
    outRect.left = magicSpace()
    outRect.right = magicSpace()
}

fun View.dimen(id: Int): Int = dimens(id).toInt()

fun View.dimens(id: Int): Float = context.resources.getDimension(id)

val Float.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

val Float.sp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)

/**
 * Same value as Context.magicMargin, read through the scroll view's context.
 */
fun ScrollView.magicMargin(): Int {
    return context.scrollViewMargin()
}

fun ScrollView.magicSpace(): Int {
    return context.scrollViewItemPace()
}

fun ScrollView.magicOutRect(outRect: Rect) {
    outRect.left = magicSpace()
    outRect.right = magicSpace()
}

/**
 * Calls this file's String?.isEmpty, so null, empty and whitespace-only input give an empty
 * string. Malformed Base64, where decodeBase64ToArray returns null, also gives "". Invalid UTF-8
 * bytes are replaced while the String is built rather than causing a failure.
 */
fun String?.base64Decode(): String {
    return if (this.isEmpty()) "" else try {
        String(this!!.decodeBase64ToArray() ?: return "", Charsets.UTF_8)
    } catch (e: Throwable) {
        ""
    }
}

/**
 * Whitespace-only input counts as empty and yields "". Otherwise the UTF-8 bytes go through
 * encodeBase64 with the standard alphabet; for example, "M" gives "TQ==".
 */
fun String?.base64Encode(): String = if (this.isEmpty()) "" else try {
    this!!.toByteArray(Charsets.UTF_8).encodeBase64()
} catch (e: Throwable) {
    ""
}

/**
 * When AccessibilityUtil.isAccessibilityEnabled reports true, both click flags are cleared;
 * otherwise the view is left as it was.
 */
fun View.clickable() {
    if (AccessibilityUtil.isAccessibilityEnabled(context)) {
        this.isLongClickable = false
        this.isClickable = false
    }
}

/**
 * Parses "yyyy-MM-dd HH:mm:ss" into epoch milliseconds in the device's default time zone; blank
 * input or text that does not fit the pattern gives 0.
 */
fun String?.countDate(): Long = if (this.isEmpty()) {
    0L
} else try {
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(this!!)?.time ?: 0L
} catch (e: ParseException) {
    0L
}

/**
 * Decodes standard or URL-safe Base64, skipping whitespace anywhere and dropping trailing padding.
 * Any other character, including a '=' before the end, makes it return null.
 */
fun String.decodeBase64ToArray(): ByteArray? {
    // Ignore trailing padding and whitespace
    var charsToDecode = this.length
    // Strips trailing '=' and whitespace so that only data characters are counted when sizing the
    // output.
    while (charsToDecode > 0 && (this[charsToDecode - 1] == '=' || this[charsToDecode - 1] == '\n' || this[charsToDecode - 1] == '\r' || this[charsToDecode - 1] == ' ' || this[charsToDecode - 1] == '\t')) {
        charsToDecode = charsToDecode - 1
    }
    // Upper bound on output bytes: each character carries 6 bits, so 4 characters give 3 bytes and
    // 3 give 2. Whitespace inside the string makes this an overestimate, which is trimmed at the
    // end.
    val result = ByteArray(((charsToDecode.toLong() * 6L) / 8L).toInt())
    var buffer = 0
    var bufferSize = 0
    var index = 0
    for (i in 0 until charsToDecode) {
        // Letters and digits are mapped by offset: 'a' minus 'G' is 26, and '0'.code plus 4 is 52,
        // which match their alphabet positions.
        val base64Value = when (this[i]) {
            in 'A'..'Z' -> this[i] - 'A'
            in 'a'..'z' -> this[i] - 'G'
            in '0'..'9' -> this[i].code + 4
            '+', '-' -> 62
            '/', '_' -> 63
            '\n', '\r', ' ', '\t' -> continue
            else -> return null
        }
        // Over a long input, bits shift past the Int's width. Only the low 24 bits are ever read,
        // so that loss does not matter.
        buffer = (buffer shl 6) or base64Value
        bufferSize++
        if (bufferSize % 4 == 0) {
            result[index++] = (buffer shr 16).toByte()
            result[index++] = (buffer shr 8).toByte()
            result[index++] = buffer.toByte()
        }
    }
    // For leftover characters: one gives only 6 bits, too few for a byte, so the input is
    // rejected. Two give 12 bits, which make one byte; three give 18 bits, which make two bytes.
    when (bufferSize % 4) {
        1 -> return null
        2 -> {
            // Moves the 12 leftover bits to the top of a 24-bit group and keeps the top 8.
            result[index++] = ((buffer shl 12) shr 16).toByte()
        }
        3 -> {
            // Example "TWE": values 19, 22 and 4 give buffer 79236. After the shift it is 5071104,
            // whose emitted bytes are 77 and 97.
            buffer = buffer shl 6
            result[index++] = (buffer shr 16).toByte()
            result[index++] = (buffer shr 8).toByte()
        }
    }
    // When the input held whitespace, fewer bytes were written than allocated, so the array is
    // copied to its true length.
    if (index == result.size) {
        return result
    }
    val trimmed = ByteArray(index)
    System.arraycopy(result, 0, trimmed, 0, index)
    return trimmed
}

/**
 * Logs at info level under tag "ThemesDot"; a null content logs "null".
 */
fun <T> dot(content: T) {
    Log.i("ThemesDot", content.toString())
}

/**
 * Encodes with padding, so the output length is always a multiple of 4; for example, 5 bytes give
 * (5+2)/3*4 = 8 characters. A custom map of at least 64 entries can replace the alphabet.
 */
fun ByteArray.encodeBase64(map: ByteArray = BASE64): String {
    val encoded = ByteArray((this.size + 2) / 3 * 4)
    var outIndex = 0
    // Bytes before safeLength form whole 3-byte groups; the 0, 1 or 2 remaining bytes are handled
    // after the loop.
    val safeLength = this.size - (this.size % 3)
    var index = 0
    while (index < safeLength) {
        // Each byte is masked with 0xFF first so that negative bytes do not sign-extend into the
        // upper bits.
        var octet = ((this[index++].toInt() and 0xFF) shl 16) and 0x00FF0000
        octet = octet or (((this[index++].toInt() and 0xFF) shl  8) and 0x0000FF00)
        octet = octet or  (this[index++].toInt() and 0xFF)
        encoded[outIndex++] = map[(octet shr 18) and 0x3F]
        encoded[outIndex++] = map[(octet shr 12) and 0x3F]
        encoded[outIndex++] = map[(octet shr  6) and 0x3F]
        encoded[outIndex++] = map[(octet       ) and 0x3F]
    }

    val checkByteLength = this.size - safeLength
    if (checkByteLength == 1) {
        // One leftover byte is shifted left by 4 to make 12 bits, which become two characters,
        // followed by two '=' pads. Byte 77 gives 1232, whose indexes 19 and 16 produce "TQ==".
        val octet = (this[index++].toInt() and 0xFF) shl 4
        encoded[outIndex++] = map[octet shr 6 and 0x3F]
        encoded[outIndex++] = map[octet and 0x3F]
        encoded[outIndex++] = '='.code.toByte()
        encoded[outIndex++] = '='.code.toByte()
    } else if (checkByteLength == 2) {
        // Two leftover bytes make 16 bits, shifted left by 2 to 18 bits for three characters,
        // followed by one '='.
        val octet = ((this[index++].toInt() and 0xFF) shl 10) or  ((this[index++].toInt() and 0xFF) shl 2)
        encoded[outIndex++] = map[octet shr 12 and 0x3F]
        encoded[outIndex++] = map[octet shr  6 and 0x3F]
        encoded[outIndex++] = map[octet and 0x3F]
        encoded[outIndex++] = '='.code.toByte()
    }

    return String(encoded, Charsets.UTF_8)
}

/**
 * Checks only the direct parent, not further ancestors; the reified T is what allows the is-check
 * at runtime.
 */
inline fun <reified T> View.findParentByClass(): T? {
    val parentView = parent as? View
    return if (parentView is T) parentView else null
}

/**
 * The top-level property with the same name is the hook: it is invoked when set, and otherwise the
 * system display width is returned.
 */
fun getPageWidth(): Int = getPageWidth?.invoke() ?: Resources.getSystem().displayMetrics.widthPixels

/**
 * Replaces every backslash and '#' with '/', so "a\b#c" becomes "a/b/c"; null or blank input gives
 * "".
 */
fun String?.getSafeHostString(): String =
    if (this.isNullOrBlank()) "" else Regex("[\\\\#]").replace(this, "/")

fun getScreenDensity(): Float = Resources.getSystem().displayMetrics.density

fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

/**
 * Prefers the getLastActivityWidth hook over the display width.
 */
fun getScreenWidth(): Int = getLastActivityWidth?.invoke() ?: Resources.getSystem().displayMetrics.widthPixels

// Counts characters in the given range as two, all others as one
fun getStrLength(value: String): Int {
    // Each UTF-16 unit is tested on its own, so "a中" gives 3, and both halves of a surrogate pair
    // fall inside the range and count two each.
    var length = 0
    for (i in 0 until value.length) {
        if (Regex("[\u0391-\uffe5]").matches(value.substring(i, i + 1))) {
            length += 2
        } else {
            length++
        }
    }
    return length
}

/**
 * Returns seconds since the epoch as a decimal string, keeping at most its first 10 characters.
 */
fun getTime(): String {
    var time = (System.currentTimeMillis() / 1000).toString()
    if (time.length >= 10) {
        time = time.substring(0, 10)
    }
    return time
}

/**
 * True only if the whole string is one or more characters from U+4E00 to U+9FA5; null and empty
 * give false.
 */
fun String?.isCN(): Boolean {
    if (this == null) return false
    return Pattern.compile("^[\u4e00-\u9fa5]+$").matcher(this).matches()
}

/**
 * True for any default locale whose language code starts with "zh".
 */
fun isChineseLanguage(): Boolean {
    val language = Locale.getDefault().language
    return language.startsWith("zh")
}

/**
 * This overload is the one picked for nullable receivers, and it treats whitespace-only text as
 * empty; the encoders and decoders here rely on that.
 */
fun String?.isEmpty(): Boolean =
    this == null || "" == this || this.trim().length == 0

/**
 * Three things must all hold: the view is attached to a window, its own visibility flag is
 * VISIBLE, and getLocalVisibleRect reports that some part is not clipped away.
 */
fun View.isInScreen(): Boolean = ViewCompat.isAttachedToWindow(this) && visibility == View.VISIBLE && getLocalVisibleRect(Rect())

/**
 * Broader than isEmpty, because it also treats the exact texts "null", "<null>" and "{}" as null.
 */
fun String?.isNull(): Boolean =
    this == null || "" == this || "null" == this || "<null>" == this || this.trim().length == 0 || "{}" == this

/**
 * The anchors make find() require the whole string to be an optionally negative run of digits:
 * "-12" passes, while "1.5", "+3" and "" fail. There is no length limit, so a passing string may
 * still overflow toInt.
 */
fun String.isNumber(): Boolean = Pattern.compile("^-?[0-9]+$").matcher(this).find()

/**
 * Inside apply, this is the Boolean result, so the tag stores the current state; the visibility
 * listeners then report only changes relative to it.
 */
fun View.onCheckVisibility(): Boolean = this.isInScreen().apply { setTag(VISIBILITY_TAG, this) }

/**
 * Registers a layout listener that calls block whenever isInScreen changes, and removes it once
 * the view is detached. Unlike onVisibilityChange, it does not react to scrolling or window focus.
 */
fun View.onSimpleVisibilityChange(block: (Boolean) -> Unit) {
    // Same key value as in onVisibilityChange, so a view already registered by either function is
    // skipped by both.
    val KEY_HAS_LISTENER = 112828121
    val existed = (this@onSimpleVisibilityChange.getTag(KEY_HAS_LISTENER) as? Boolean?) == true
    // While a registration is live, further calls do nothing and their block is dropped.
    if (existed) return
    val checkVisibility: () -> Unit = {
        val show = (getTag(VISIBILITY_TAG) as? Boolean?)
        val newValue = isInScreen()
        if (show == null) {
            // With no stored state, only a first appearance is reported; a view that starts hidden
            // stays silent until it shows.
            if (newValue) {
                block(true)
                setTag(VISIBILITY_TAG, true)
            }
        } else if (show != newValue) {
            // After the first report, each flip in either direction is reported once and then
            // stored.
            block(newValue)
            setTag(VISIBILITY_TAG, newValue)
        }
    }

    // A named instance is needed because the same listener object must later be passed to the
    // removal calls.
    class LayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            checkVisibility()
        }
    }

    val layoutListener = LayoutListener()
    val tree = this@onSimpleVisibilityChange.viewTreeObserver
    tree.addOnGlobalLayoutListener(layoutListener)
    this@onSimpleVisibilityChange.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) = Unit

        override fun onViewDetachedFromWindow(v: View) {
            // Removal is posted to run after the current callback. It is tried on both the view's
            // current observer and the one captured at registration, skipping any that is no
            // longer alive.
            this@onSimpleVisibilityChange.post {
                val observer = v.viewTreeObserver
                try {
                    if (observer.isAlive) observer.removeOnGlobalLayoutListener(layoutListener)
                    if (tree.isAlive) tree.removeOnGlobalLayoutListener(layoutListener)
                    this@onSimpleVisibilityChange.setTag(KEY_HAS_LISTENER, false)
                } catch (e: Throwable) {
                    // If the first removal attempt throws, the older removal method is tried. Both
                    // paths reset the flag so the view can be registered again; VISIBILITY_TAG is
                    // kept, so a later registration compares against the last reported state.
                    if (observer.isAlive) observer.removeGlobalOnLayoutListener(layoutListener)
                    if (tree.isAlive) tree.removeGlobalOnLayoutListener(layoutListener)
                    this@onSimpleVisibilityChange.setTag(KEY_HAS_LISTENER, false)
                }
            }
            // The attach listener removes itself, so this cleanup runs on the first detach only.
            this@onSimpleVisibilityChange.removeOnAttachStateChangeListener(this)
        }
    })
    this@onSimpleVisibilityChange.setTag(KEY_HAS_LISTENER, true)
}

/**
 * Like onSimpleVisibilityChange, but it also rechecks on every scroll of the view tree when
 * needScrollListener is true, and it reacts to window focus changes.
 */
fun View.onVisibilityChange(needScrollListener: Boolean = true, block: (Boolean) -> Unit) {
    val KEY_HAS_LISTENER = 112828121
    val existed = (this@onVisibilityChange.getTag(KEY_HAS_LISTENER) as? Boolean?) == true
    if (existed) return
    val checkVisibility: () -> Unit = {
        val show = (getTag(VISIBILITY_TAG) as? Boolean?)
        val newValue = isInScreen()
        if (show == null) {
            if (newValue) {
                block(true)
                setTag(VISIBILITY_TAG, true)
            }
        } else if (show != newValue) {
            block(newValue)
            setTag(VISIBILITY_TAG, newValue)
        }
    }

    class LayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            checkVisibility()
        }
    }

    val layoutListener = LayoutListener()
    val tree = this@onVisibilityChange.viewTreeObserver
    tree.addOnGlobalLayoutListener(layoutListener)
    // Held as a nullable reference so the detach cleanup knows whether there is a scroll listener
    // to remove.
    val scrollListener: ViewTreeObserver.OnScrollChangedListener? = if (needScrollListener) {
        ViewTreeObserver.OnScrollChangedListener { checkVisibility() }.also { l -> tree.addOnScrollChangedListener(l) }
    } else null
    // Gaining focus reports the current state whenever it differs from the stored one, which
    // includes reporting false when nothing is stored yet. Losing focus reports false only if the
    // view was last reported visible.
    val focusChangeListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
        val oldTag = (getTag(VISIBILITY_TAG) as? Boolean?)
        val screenShow = isInScreen()
        if (hasFocus) {
            if (oldTag != screenShow) {
                block(screenShow)
                setTag(VISIBILITY_TAG, screenShow)
            }
        } else {
            if (oldTag == true) {
                block(false)
                setTag(VISIBILITY_TAG, false)
            }
        }
    }
    tree.addOnWindowFocusChangeListener(focusChangeListener)
    this@onVisibilityChange.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
        }

        override fun onViewDetachedFromWindow(v: View) {
            // Posted like the simple variant, but it removes the layout, focus and optional scroll
            // listeners from both observers.
            this@onVisibilityChange.post {
                val observer = v.viewTreeObserver
                try {
                    if (observer.isAlive) observer.removeOnGlobalLayoutListener(layoutListener)
                    if (tree.isAlive) tree.removeOnGlobalLayoutListener(layoutListener)
                } catch (e: Throwable) {
                    if (observer.isAlive) observer.removeGlobalOnLayoutListener(layoutListener)
                    if (tree.isAlive) tree.removeGlobalOnLayoutListener(layoutListener)
                }
                if (observer.isAlive) observer.removeOnWindowFocusChangeListener(focusChangeListener)
                if (tree.isAlive) tree.removeOnWindowFocusChangeListener(focusChangeListener)
                if (scrollListener != null) {
                    if (observer.isAlive) observer.removeOnScrollChangedListener(scrollListener)
                    if (tree.isAlive) tree.removeOnScrollChangedListener(scrollListener)
                }
                // The flag is reset only after all listeners are removed, so a later call can
                // register afresh.
                this@onVisibilityChange.setTag(KEY_HAS_LISTENER, false)
            }
            this@onVisibilityChange.removeOnAttachStateChangeListener(this)
        }
    })
    this@onVisibilityChange.setTag(KEY_HAS_LISTENER, true)
}

/**
 * Focus is requested first, and then the caret is moved to the end.
 */
fun EditText.putTextFocusEnd() {
    requestFocus()
    putTextSelectEnd()
}

fun EditText.putTextSelectEnd() {
    val txt = text.toString()
    // Skips when the text counts as null under isNull, so text that is blank, "null" or "{}"
    // leaves the selection unchanged.
    if (!txt.isNull()) txt.let {
        setSelection(it.length)
    }
}

/**
 * Base horizontal margin that the magic margin and item-width helpers build on.
 */
fun Context.scrollViewMargin(): Int = dimens(R.dimen.default_multipart_margin_scroll_margin).toInt()

/**
 * Base per-item space; the outRect and width helpers apply it on both sides of each item.
 */
fun Context.scrollViewItemPace(): Int = dimens(R.dimen.default_multipart_margin_scroll_item_pace).toInt()

/**
 * Clips the view to a rounded rectangle sized from its width and height each time the outline is
 * queried; the default radius is read from resources at call time.
 */
fun View.setBackgroundCorner(radius: Float = resources.getDimension(R.dimen.default_radius_big)) {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
}

/**
 * Sets one line for Chinese locales and two otherwise; maxLines is written only when it differs.
 */
fun TextView.setLanguageMaxLine() {
    val isCN = isChineseLanguage()
    val line = if (isCN) 1 else 2
    if (this.maxLines != line) {
        maxLines = line
    }
}

/**
 * Copies entries whose values are of a supported type; null values and other types are skipped.
 * The specific checks come first because numbers and String are also Serializable. A Boolean falls
 * through to putSerializable.
 */
fun Map<String, Any?>.toBundle(): Bundle {
    val bundle = Bundle()
    for ((key, value) in this) {
        when (value) {
            is Long -> bundle.putLong(key, value)
            is Int -> bundle.putInt(key, value)
            is Short -> bundle.putShort(key, value)
            is Float -> bundle.putFloat(key, value)
            is Double -> bundle.putDouble(key, value)
            is Byte -> bundle.putByte(key, value)
            is String -> bundle.putString(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is Serializable -> bundle.putSerializable(key, value)
        }
    }
    return bundle
}

/**
 * Form decoding turns '+' into a space and decodes %XX sequences, and a malformed escape throws
 * and yields "". The text first passes through its UTF-8 bytes, read back in the default charset.
 */
fun String?.urlDecode(): String = if (this.isEmpty()) "" else try {
    URLDecoder.decode(String(this!!.toByteArray(Charsets.UTF_8), Charset.defaultCharset()), Charset.defaultCharset().name())
} catch (e: Throwable) {
    ""
}

/**
 * Form encoding in the default charset, where a space becomes '+'; blank input gives "".
 */
fun String?.urlEncode(): String = if (this.isEmpty()) "" else try {
    URLEncoder.encode(String(this!!.toByteArray(Charsets.UTF_8), Charset.defaultCharset()), Charset.defaultCharset().name())
} catch (e: Throwable) {
    ""
}

/**
 * Visibility is written only when it changes.
 */
fun View.visible() {
    if (visibility != View.VISIBLE) visibility = View.VISIBLE
}

fun View.gone() {
    if (visibility != View.GONE) visibility = View.GONE
}

fun View.invisible() {
    if (visibility != View.INVISIBLE) visibility = View.INVISIBLE
}

/**
 * false means GONE, not INVISIBLE, so the view also gives up its layout space.
 */
fun View.visibleToggle(visible: Boolean) = when {
    visible -> this.visible()
    else -> gone()
}

/**
 * attachToRoot is parent == null. Without a parent, the inflated view is returned unattached; with
 * one, the parent only supplies layout params and the view is not added to it.
 */
fun Context.inflate(res: Int, parent: ViewGroup? = null): View =
    LayoutInflater.from(this).inflate(res, parent, parent == null)

fun Context.magicContentMargin(): Int = dimens(R.dimen.default_multipart_margin_normal_content).toInt()

fun Context.magicWrapMargin(): Int = dimens(R.dimen.default_multipart_margin_normal_content).toInt()

fun Context.magicNormalTitleMargin(): Int = dimens(R.dimen.default_multipart_margin_normal_title).toInt()

fun Context.magicNormalTitleMarginBottom(): Int = dimens(R.dimen.default_multipart_margin_normal_title_bottom).toInt()

/**
 * 适配spaces
 */
fun Context.magicOutRectRight(outRect: Rect) {
    // The base margin is added on the right only, while both sides keep the item space.
    outRect.left = magicSpace()
    outRect.right = magicSpace() + magicMargin()
}

/**
 * Same as magicOutRectRight, but uses the dp_14 setting margin in place of the base margin.
 */
fun Context.magicOutRectRightSetting(outRect: Rect) {
    outRect.left = magicSpace()
    outRect.right = magicSpace() + magicSettingMargin()
}

/**
 * Mirror of magicOutRectRight, with the margin on the left.
 */
fun Context.magicOutRectLeft(outRect: Rect) {
    outRect.left = magicSpace() + magicMargin()
    outRect.right = magicSpace()
}

fun Context.magicOutRectLeftSetting(outRect: Rect) {
    outRect.left = magicSpace() + magicSettingMargin()
    outRect.right = magicSpace()
}

fun Context.magicSettingMargin(): Int = dimen(R.dimen.dp_14)

fun Context.magicItemModify(modify: Int = 1): Int = 1

/**
 * Reads dp_24 truncated to pixels; the two Rent width helpers subtract this value.
 */
fun Context.magicRentWidth(): Int = dimens(R.dimen.dp_24).toInt()

/**
 * Divides the width left after both outer margins and a space on each side of every item. For a
 * 1080 width, margin 48, space 12 and 3 items: (1080 - 96 - 72) / 3 = 304. Integer division drops
 * any remainder, and an itemCount of 0 throws ArithmeticException.
 */
fun Context.magicItemWith(screenWidth: Int, itemCount: Int): Int {
    return (screenWidth - magicMargin() * 2 - magicSpace() * 2 * itemCount) / itemCount
}

/**
 * Uses one margin plus one magicRentWidth in place of the two margins.
 */
fun Context.magicItemRentWith(screenWidth: Int, itemCount: Int): Int {
    return (screenWidth - magicMargin() - magicRentWidth() - magicSpace() * 2 * itemCount) / itemCount
}

/**
 * As magicItemRentWith, but subtracts magicRentWidth twice.
 */
fun Context.magicScrollItemRentWith(screenWidth: Int, itemCount: Int): Int {
    return (screenWidth - magicMargin() - magicRentWidth() * 2 - magicSpace() * 2 * itemCount) / itemCount
}

/**
 * Same formula as Context.magicItemWith, read through the scroll view's context.
 */
fun ScrollView.with(screenWidth: Int, itemCount: Int): Int {
    return (screenWidth - magicMargin() * 2 - magicSpace() * 2 * itemCount) / itemCount
}

/**
 * The functions of this file in call form Box.name(receiver, ...), as Java and most callers use them.
 */
object Box {
    @JvmStatic
    fun dimen(receiver: Context, id: Int): Int = receiver.dimen(id)
    @JvmStatic
    fun dimens(receiver: Context, id: Int): Float = receiver.dimens(id)
    @JvmStatic
    fun magicMargin(receiver: Context): Int = receiver.magicMargin()
    @JvmStatic
    fun magicSpace(receiver: Context): Int = receiver.magicSpace()
    @JvmStatic
    fun magicOutRect(receiver: Context, outRect: Rect) = receiver.magicOutRect(outRect)
    @JvmStatic
    fun dimen(receiver: View, id: Int): Int = receiver.dimen(id)
    @JvmStatic
    fun dimens(receiver: View, id: Int): Float = receiver.dimens(id)
    @JvmStatic
    fun magicMargin(receiver: ScrollView): Int = receiver.magicMargin()
    @JvmStatic
    fun magicSpace(receiver: ScrollView): Int = receiver.magicSpace()
    @JvmStatic
    fun magicOutRect(receiver: ScrollView, outRect: Rect) = receiver.magicOutRect(outRect)
    @JvmStatic
    fun clickable(receiver: View) = receiver.clickable()
    @JvmStatic
    fun <T> dot(content: T) = com.hihonor.android.magicui.box.dot(content)
    @JvmStatic
    fun getPageWidth(): Int = com.hihonor.android.magicui.box.getPageWidth()
    @JvmStatic
    fun getSafeHostString(receiver: String?): String = receiver.getSafeHostString()
    @JvmStatic
    fun getScreenHeight(): Int = com.hihonor.android.magicui.box.getScreenHeight()
    @JvmStatic
    fun getScreenWidth(): Int = com.hihonor.android.magicui.box.getScreenWidth()
    @JvmStatic
    fun isChineseLanguage(): Boolean = com.hihonor.android.magicui.box.isChineseLanguage()
    @JvmStatic
    fun isEmpty(receiver: String?): Boolean = receiver.isEmpty()
    @JvmStatic
    fun isNull(receiver: String?): Boolean = receiver.isNull()
    @JvmStatic
    fun isNumber(receiver: String): Boolean = receiver.isNumber()
    @JvmStatic
    fun onCheckVisibility(receiver: View): Boolean = receiver.onCheckVisibility()
    @JvmStatic
    fun onSimpleVisibilityChange(receiver: View, block: (Boolean) -> Unit) = receiver.onSimpleVisibilityChange(block)
    @JvmStatic
    fun scrollViewMargin(receiver: Context): Int = receiver.scrollViewMargin()
    @JvmStatic
    fun setBackgroundCorner(receiver: View, radius: Float = receiver.resources.getDimension(R.dimen.default_radius_big)) = receiver.setBackgroundCorner(radius)
    @JvmStatic
    fun setLanguageMaxLine(receiver: TextView) = receiver.setLanguageMaxLine()
    @JvmStatic
    fun urlDecode(receiver: String?): String = receiver.urlDecode()
    @JvmStatic
    fun urlEncode(receiver: String?): String = receiver.urlEncode()

    @JvmStatic
    fun base64Encode(receiver: String?): String = receiver.base64Encode()
    @JvmStatic
    fun visible(receiver: View) = receiver.visible()
    @JvmStatic
    fun gone(receiver: View) = receiver.gone()
    @JvmStatic
    fun invisible(receiver: View) = receiver.invisible()
    @JvmStatic
    fun magicWrapMargin(receiver: Context): Int = receiver.magicWrapMargin()
    @JvmStatic
    fun magicNormalTitleMargin(receiver: Context): Int = receiver.magicNormalTitleMargin()
    @JvmStatic
    fun magicOutRectRight(receiver: Context, outRect: Rect) = receiver.magicOutRectRight(outRect)
    @JvmStatic
    fun magicOutRectRightSetting(receiver: Context, outRect: Rect) = receiver.magicOutRectRightSetting(outRect)
    @JvmStatic
    fun magicOutRectLeft(receiver: Context, outRect: Rect) = receiver.magicOutRectLeft(outRect)
    @JvmStatic
    fun magicOutRectLeftSetting(receiver: Context, outRect: Rect) = receiver.magicOutRectLeftSetting(outRect)
    @JvmStatic
    fun magicSettingMargin(receiver: Context): Int = receiver.magicSettingMargin()
    @JvmStatic
    fun magicItemWith(receiver: Context, screenWidth: Int, itemCount: Int): Int = receiver.magicItemWith(screenWidth, itemCount)
    @JvmStatic
    fun magicItemRentWith(receiver: Context, screenWidth: Int, itemCount: Int): Int = receiver.magicItemRentWith(screenWidth, itemCount)
    @JvmStatic
    fun magicScrollItemRentWith(receiver: Context, screenWidth: Int, itemCount: Int): Int = receiver.magicScrollItemRentWith(screenWidth, itemCount)
    /**
     * Both overloads use the system display metrics, as the dp extensions do.
     */
    @JvmStatic
    fun getDp(value: Int): Float = value.dp
    @JvmStatic
    fun getDp(value: Float): Float = value.dp
    /**
     * Installs the hook read by getPageWidth(), or clears it when given null.
     */
    @JvmStatic
    fun setGetPageWidth(block: (() -> Int)?) {
        getPageWidth = block
    }
}
