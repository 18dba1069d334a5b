/*
 * Thin wrappers over standard Kotlin array functions for joining to text, sorting a leading range,
 * copying ranges between arrays and filling. Where a mask is taken, each set bit replaces one
 * argument with its default, so a text argument may be null only when its bit is set; otherwise
 * the not-null assertion throws.
 */
@file:JvmName("ArraysKt")
@file:JvmMultifileClass

package kotlin.collections

import java.io.IOException
import kotlinx.coroutines.internal.Symbol

/**
 * Joins with newlines; limit -1 means no truncation, so the ellipsis marker is never emitted.
 */
fun A(array: Array<Any?>): String = array.joinToString("\n", "", "", -1, "...", null)

// Each set bit of mask makes the matching argument take its default value.
@Throws(IOException::class)
fun B(
    array: ByteArray,
    separator: String?,
    prefix: String?,
    postfix: String?,
    limit: Int,
    transform: ((Byte) -> CharSequence)?,
    mask: Int,
): String = array.joinToString(
    separator = if ((mask and 1) != 0) ", " else separator!!,
    prefix = if ((mask and 2) != 0) "" else prefix!!,
    postfix = if ((mask and 4) != 0) "" else postfix!!,
    limit = if ((mask and 8) != 0) -1 else limit,
    transform = if ((mask and 32) != 0) null else transform,
)

/**
 * Comma-separated with no spaces, e.g. [1.5f, 2f] gives "1.5,2.0".
 */
@Throws(IOException::class)
fun C(array: FloatArray): String = array.joinToString(",")

// Each set bit of mask makes the matching argument take its default value.
fun D(
    array: Array<Any?>,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    mask: Int,
): String = array.joinToString(
    separator = if ((mask and 1) != 0) ", " else separator!!,
    prefix = if ((mask and 2) != 0) "" else prefix!!,
    postfix = if ((mask and 4) != 0) "" else postfix!!,
    limit = -1,
    transform = if ((mask and 32) != 0) null else transform,
)

/**
 * Sorts indices 0 until toIndex ascending and leaves the rest, e.g. toIndex 3 on [5, 1, 4, 2]
 * gives [1, 4, 5, 2]; a toIndex past the size throws.
 */
fun E(toIndex: Int, array: IntArray) {
    array.sort(0, toIndex)
}

fun F(array: FloatArray, toIndex: Int) {
    array.sort(0, toIndex)
}

fun G(array: LongArray, toIndex: Int) {
    array.sort(0, toIndex)
}

/**
 * Descending sort of the leading range only, e.g. toIndex 2 on [1, 3, 2] gives [3, 1, 2].
 */
@SinceKotlin("1.4")
fun H(toIndex: Int, array: IntArray) {
    array.sortDescending(0, toIndex)
}

@SinceKotlin("1.4")
fun I(array: FloatArray, toIndex: Int) {
    array.sortDescending(0, toIndex)
}

@SinceKotlin("1.4")
fun J(array: LongArray, toIndex: Int) {
    array.sortDescending(0, toIndex)
}

/**
 * Sorts the whole array in place; equal elements keep their order.
 */
fun K(array: Array<Any?>, comparator: Comparator<in Any?>) {
    array.sortWith(comparator)
}

fun L(array: Array<Any?>, comparator: Comparator<in Any?>): Array<out Any?> {
    return array.sortedArrayWith(comparator)
}

/**
 * Copies source indices startIndex until endIndex into destination from destinationOffset, e.g.
 * offset 1 and range 0 until 2 of [7, 8, 9] into [0, 0, 0, 0] gives [0, 7, 8, 0]; ranges out of
 * bounds throw.
 */
@SinceKotlin("1.3")
fun j(destinationOffset: Int, startIndex: Int, endIndex: Int, source: IntArray, destination: IntArray) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin("1.3")
fun k(source: CharArray, destination: CharArray, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, 0, startIndex, endIndex)
}

@SinceKotlin("1.3")
fun l(source: FloatArray, destination: FloatArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin("1.3")
fun m(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin("1.3")
fun n(source: Array<Any?>, destination: Array<Any?>, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin("1.3")
fun o(source: ShortArray, destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

// Each set bit of mask makes the matching argument take its default value.
fun p(destinationOffset: Int, endIndex: Int, mask: Int, source: IntArray, destination: IntArray) {
    // The source start is always 0; bit 2 resets the offset to 0 and bit 8 copies through to the
    // end of source.
    source.copyInto(
        destination,
        if ((mask and 2) != 0) 0 else destinationOffset,
        0,
        if ((mask and 8) != 0) source.size else endIndex,
    )
}

// Each set bit of mask makes the matching argument take its default value.
fun q(destinationOffset: Int, source: FloatArray, destination: FloatArray, mask: Int) {
    // Copies the whole source; only the destination offset follows the mask.
    source.copyInto(
        destination,
        if ((mask and 2) != 0) 0 else destinationOffset,
        0,
        source.size,
    )
}

/**
 * destination needs source.size free slots from destinationOffset, or the copy throws.
 */
fun r(destinationOffset: Int, source: LongArray, destination: LongArray) {
    source.copyInto(destination, destinationOffset)
}

fun s(source: ByteArray, startIndex: Int, endIndex: Int, destination: ByteArray) {
    source.copyInto(destination, startIndex = startIndex, endIndex = endIndex)
}

// Each set bit of mask makes the matching argument take its default value.
fun t(source: Array<Any?>, destination: Array<Any?>, destinationOffset: Int, endIndex: Int, mask: Int) {
    // Same bit use as p: bit 2 zeroes the offset and bit 8 copies to the end of source.
    source.copyInto(
        destination,
        if ((mask and 2) != 0) 0 else destinationOffset,
        0,
        if ((mask and 8) != 0) source.size else endIndex,
    )
}

fun u(element: Int, array: IntArray) {
    array.fill(element)
}

fun v(array: FloatArray) {
    array.fill(0.0f)
}

/**
 * Fills every slot with one fixed constant.
 */
fun w(array: LongArray) {
    array.fill(-9187201950435737472L)
}

fun x(array: Array<Any?>, symbol: Symbol) {
    array.fill(symbol)
}

fun y(array: BooleanArray) {
    array.fill(false)
}

/**
 * Appends the elements comma-separated between angle brackets, e.g. [1, 2] appends "<1, 2>".
 */
fun z(array: Array<Any?>, builder: StringBuilder, transform: ((Any?) -> CharSequence)?) {
    array.joinTo(builder, prefix = "<", postfix = ">", transform = transform)
}
