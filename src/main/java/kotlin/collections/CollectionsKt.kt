/*
 * Thin wrappers over standard Kotlin collection functions: bulk adds, predicate checks and
 * filters, lookup by position or value, set operations, mapping, random choice, in-place removal
 * and joining to text. The two joiners take a mask whose set bits replace arguments with their
 * defaults; text arguments must be non-null when their bit is clear.
 */
@file:JvmName("CollectionsKt")
@file:JvmMultifileClass

package kotlin.collections

import com.hihonor.android.thememanager.custom.model.AppListViewDataMapper
import kotlin.random.Random
import kotlin.sequences.Sequence
import okio.ByteString

fun c(iterable: Iterable<Any?>, collection: MutableCollection<Any?>) {
    collection.addAll(iterable)
}

fun d(collection: MutableCollection<Any?>, sequence: Sequence<Any?>) {
    collection.addAll(sequence)
}

fun e(collection: MutableCollection<Any?>, array: Array<Any?>) {
    collection.addAll(array)
}

fun f(collection: Collection<Any?>, predicate: (Any?) -> Boolean): Boolean {
    return collection.all(predicate)
}

/**
 * The result is meaningful only if the list is sorted in ByteString order; a miss returns minus
 * the insertion point minus one, e.g. -1 for an element below all others.
 */
fun g(list: List<ByteString>, element: ByteString): Int {
    return list.binarySearch(element)
}

@SinceKotlin("1.2")
fun h(iterable: Iterable<Any?>, size: Int, transform: AppListViewDataMapper): List<Any?> {
    return iterable.chunked(size, transform)
}

fun i(collection: Collection<Any?>, index: Int): Any? {
    return collection.elementAt(index)
}

/**
 * Returns null instead of throwing when index is out of range.
 */
fun j(set: Set<Any?>, index: Int): Any? {
    return set.elementAtOrNull(index)
}

fun k(collection: Collection<Any?>, predicate: (Any?) -> Boolean): List<Any?> {
    return collection.filter(predicate)
}

/**
 * Throws NoSuchElementException on an empty collection.
 */
fun l(collection: Collection<Any?>): Any? {
    return collection.first()
}

fun m(element: String?, list: List<Any?>): Int {
    return list.indexOf(element)
}

fun n(iterable: Iterable<Any?>, other: Collection<Any?>): Set<Any?> {
    return iterable.intersect(other)
}

// Each set bit of mask makes the matching argument take its default value.
fun o(
    iterable: Iterable<Any?>,
    builder: StringBuilder,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    mask: Int,
): Appendable {
    // The bits sit one place higher than in p: 2 separator, 4 prefix, 8 postfix, 16 limit, 64
    // transform.
    return iterable.joinTo(
        builder,
        separator = if ((mask and 2) != 0) ", " else separator!!,
        prefix = if ((mask and 4) != 0) "" else prefix!!,
        postfix = if ((mask and 8) != 0) "" else postfix!!,
        limit = if ((mask and 16) != 0) -1 else 0,
        transform = if ((mask and 64) != 0) null else transform,
    )
}

// Each set bit of mask makes the matching argument take its default value.
fun p(
    iterable: Iterable<Any?>,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    mask: Int,
): String {
    return iterable.joinToString(
        separator = if ((mask and 1) != 0) ", " else separator!!,
        prefix = if ((mask and 2) != 0) "" else prefix!!,
        postfix = if ((mask and 4) != 0) "" else postfix!!,
        limit = if ((mask and 8) != 0) -1 else 0,
        transform = if ((mask and 32) != 0) null else transform,
    )
}

fun q(collection: Collection<Any?>, transform: (Any?) -> Any?): List<Any?> {
    return collection.map(transform)
}

/**
 * Keeps the iterable's elements that are absent from set, with their order and duplicates.
 */
fun r(set: Set<Any?>, iterable: Iterable<Any?>): List<Any?> {
    return iterable.minus(set)
}

@SinceKotlin("1.3")
fun s(collection: Collection<Any?>, random: Random.Default): Any? {
    return collection.random(random)
}

fun t(iterable: MutableIterable<Any?>, predicate: (Any?) -> Boolean) {
    iterable.removeAll(predicate)
}

@SinceKotlin("1.4")
fun u(list: MutableList<Any?>) {
    // An empty list is left as is, with no exception.
    list.removeLastOrNull()
}

fun v(set: MutableSet<Any?>, predicate: (Any?) -> Boolean) {
    set.retainAll(predicate)
}

/**
 * The result iterates set's elements first, then those found only in other.
 */
fun w(set: Set<Any?>, other: Set<Any?>): Set<Any?> {
    return set.union(other)
}
