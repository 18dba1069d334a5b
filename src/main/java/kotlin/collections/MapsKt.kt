/*
 * Wrappers over Kotlin map functions that drop a key into a new map, copy a linked map into a
 * sorted map by natural or given key order, and attach a default-value provider.
 */
@file:JvmName("MapsKt")
@file:JvmMultifileClass

package kotlin.collections

import yads.DefaultValueProvider
import java.util.SortedMap

@SinceKotlin("1.1")
fun a(key: String?, map: Map<String?, Any?>): Map<String?, Any?> {
    return map.minus(key)
}

fun <K : Comparable<K>, V> b(map: LinkedHashMap<K, V>): SortedMap<K, V> {
    return map.toSortedMap()
}

fun <K, V> c(map: LinkedHashMap<K, V>, comparator: Comparator<in K>): SortedMap<K, V> {
    return map.toSortedMap(comparator)
}

/**
 * Only getValue consults the provider; get still returns null for missing keys.
 */
fun d(map: LinkedHashMap<Any?, Any?>, defaultValue: DefaultValueProvider): Map<Any?, Any?> {
    return (map as Map<Any?, Any?>).withDefault(defaultValue)
}
