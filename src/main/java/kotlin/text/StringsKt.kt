/*
 * Single-call wrappers over Kotlin standard text functions that fix some arguments to constants or
 * take them from a bit mask, so callers pass only what varies. No function keeps state, and each
 * result comes straight from the library call. In the mask variants, a set bit replaces its
 * argument with the library default.
 */
@file:JvmName("StringsKt")
@file:JvmMultifileClass

package kotlin.text

// mask bit 2 falls back to the last index, bit 4 to a case-sensitive search
public fun A(startIndex: Int, text: String, mask: Int, ignoreCase: Boolean, other: String): Int {
    // The search runs backward from the chosen start, so a match may begin there but not after it.
    // For "a.b.c" and "." with mask 2, the start is 4 and the result is 3, and a missing match
    // gives -1.
    return text.lastIndexOf(
        other,
        if (mask and 2 != 0) text.lastIndex else startIndex,
        if (mask and 4 != 0) false else ignoreCase
    )
}

// mask bit 2 falls back to the last index
public fun B(sequence: CharSequence, char: Char, startIndex: Int, mask: Int): Int {
    return sequence.lastIndexOf(char, if (mask and 2 != 0) sequence.lastIndex else startIndex)
}

public fun C(text: String): Sequence<String> {
    // This splits lazily on CRLF, LF or CR, and D below does the same split eagerly into a list.
    return text.lineSequence()
}

public fun D(text: String): List<String> {
    return text.lines()
}

public fun E(text: String): String {
    // Pads with '=' up to sixteen chars, so "abc" gains thirteen '=' characters, and text of
    // sixteen or more chars comes back unchanged.
    return text.padEnd(16, '=')
}

public fun F(length: Int, text: String): String {
    // Left-pads with zeros, so F(4, "7") gives "0007", and a negative length throws
    // IllegalArgumentException.
    return text.padStart(length, '0')
}

public fun G(text: String): String {
    return text.prependIndent()
}

public fun H(thisOffset: Int, length: Int, text: String): Boolean {
    // Compares the region case-insensitively against the start of the constant, so H(1, 8,
    // "-infinity") is true. Offsets or a length running past either end give false rather than
    // throwing.
    return text.regionMatches(thisOffset, "Infinity", 0, length, true)
}

public fun I(thisOffset: Int, otherOffset: Int, length: Int, text: String, other: String): Boolean {
    return text.regionMatches(thisOffset, other, otherOffset, length, false)
}

public fun J(text: String, prefix: String): String {
    return text.removePrefix(prefix)
}

public fun K(text: String, suffix: String): String {
    return text.removeSuffix(suffix)
}

public fun L(text: String): String {
    // Quotes are stripped only when the text starts and ends with one and has at least two chars;
    // a quote at one end alone leaves it unchanged.
    return text.removeSurrounding("\"")
}

public fun M(text: String, count: Int): String {
    return text.repeat(count)
}

public fun N(oldChar: Char, text: String, newChar: Char): String {
    return text.replace(oldChar, newChar)
}

public fun O(text: String, oldValue: String, newValue: String): String {
    return text.replace(oldValue, newValue)
}

public fun P(text: String): String {
    return text.replaceFirst("assets://", "")
}

// CharSequence overload, not the String one
public fun Q(start: Int, end: Int, text: String, replacement: String): CharSequence {
    return (text as CharSequence).replaceRange(start, end, replacement)
}

// CharSequence overload, not the String one
public fun R(text: String): CharSequence {
    return (text as CharSequence).reversed()
}

public fun S(text: String): Char {
    return text.single()
}

public fun T(sequence: CharSequence, chars: CharArray): List<String> {
    return sequence.split(*chars)
}

// mask bit 4 falls back to no limit
public fun U(sequence: CharSequence, delimiters: Array<String>, limit: Int, mask: Int): List<String> {
    // A limit of 0 means no limit, and a negative one throws. With several delimiters, each
    // position takes the first one in the array that matches there.
    return sequence.split(*delimiters, limit = if (mask and 4 != 0) 0 else limit)
}

public fun V(index: Int, text: String, prefix: String): Boolean {
    return text.startsWith(prefix, index, true)
}

public fun W(text: String, prefix: String): Boolean {
    return text.startsWith(prefix, true)
}

public fun X(index: Int, text: String, prefix: String): Boolean {
    return text.startsWith(prefix, index)
}

public fun Y(sequence: CharSequence): Boolean {
    return sequence.startsWith("com.android.stk")
}

public fun Z(text: String, char: Char): Boolean {
    return text.startsWith(char)
}

public fun a0(text: String, prefix: String): Boolean {
    return text.startsWith(prefix)
}

public fun b0(text: String, delimiter: Char): String {
    // Gives the part after the first delimiter, or an empty string when it is absent, whereas c0
    // returns the whole text in that case; "k=v" with '=' gives "v".
    return text.substringAfter(delimiter, "")
}

public fun c0(text: String, delimiter: Char): String {
    return text.substringAfter(delimiter)
}

public fun d0(text: String, delimiter: String): String {
    return text.substringAfter(delimiter)
}

public fun e0(text: String, missingDelimiterValue: String): String {
    // Takes the part after the last dot, so "a.tar.gz" gives "gz"; text without a dot yields
    // missingDelimiterValue.
    return text.substringAfterLast('.', missingDelimiterValue)
}

public fun f0(text: String, delimiter: Char): String {
    return text.substringAfterLast(delimiter)
}

public fun g0(text: String, delimiter: String): String {
    return text.substringAfterLast(delimiter)
}

public fun h0(text: String, delimiter: Char): String {
    return text.substringBefore(delimiter)
}

public fun i0(text: String, delimiter: String): String {
    return text.substringBefore(delimiter)
}

public fun j0(text: String): String {
    // Drops the last dot and everything after it, so "a.tar.gz" gives "a.tar", and text without a
    // dot gives an empty string.
    return text.substringBeforeLast(".", "")
}

public fun k0(text: String, delimiter: Char): String {
    return text.substringBeforeLast(delimiter, "")
}

public fun l0(text: String, delimiter: Char): String {
    return text.substringBeforeLast(delimiter)
}

public fun m(builder: StringBuilder, vararg ss: String) {
    builder.append(*ss)
}

public fun m0(text: String, delimiter: String): String {
    return text.substringBeforeLast(delimiter)
}

@Deprecated(message = "Use replaceFirstChar instead.", replaceWith = ReplaceWith("replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }", "java.util.Locale"))
@DeprecatedSinceKotlin(
    warningSince = "1.5"
)
public fun n(): String {
    // Only the first char of a fixed lowercase literal is uppercased, so every call returns the
    // same string.
    return "yandex".capitalize()
}

// CharSequence overload, not the String one
public fun n0(text: String): CharSequence {
    return (text as CharSequence).trimEnd()
}

@SinceKotlin(version = "1.2")
public fun o(text: String): List<String> {
    // Splits into pieces of 16384 chars, the last possibly shorter, so 40000 chars give 16384,
    // 16384 and 7232, and empty text gives an empty list.
    return text.chunked(16384)
}

public fun o0(text: String): String {
    return text.trimMargin()
}

@SinceKotlin(version = "1.3")
public fun p(builder: StringBuilder) {
    builder.clear()
}

// CharSequence overload, not the String one
public fun p0(text: String): CharSequence {
    return (text as CharSequence).trimStart()
}

public fun q(sequence: CharSequence, other: String, ignoreCase: Boolean): Boolean {
    return sequence.contains(other, ignoreCase)
}

public fun r(sequence: CharSequence, char: Char): Boolean {
    return sequence.contains(char)
}

public fun s(sequence: CharSequence, other: CharSequence): Boolean {
    return sequence.contains(other)
}

public fun t(sequence: CharSequence, suffix: String): Boolean {
    return sequence.endsWith(suffix)
}

public fun u(text: String, suffix: Char): Boolean {
    return text.endsWith(suffix)
}

public fun v(text: String, suffix: String): Boolean {
    return text.endsWith(suffix)
}

public fun w(text: String, other: String): Boolean {
    return text.equals(other, ignoreCase = false)
}

public fun x(text: String): IntRange {
    return text.indices
}

// mask bit 2 falls back to the start of the text
public fun y(sequence: CharSequence, char: Char, startIndex: Int, mask: Int): Int {
    return sequence.indexOf(char, if (mask and 2 != 0) 0 else startIndex)
}

// mask bit 2 falls back to the start of the text
public fun z(text: String, startIndex: Int, mask: Int, sequence: CharSequence): Int {
    // The receiver is sequence, which is searched for text, not the other way round.
    return sequence.indexOf(text, if (mask and 2 != 0) 0 else startIndex)
}
