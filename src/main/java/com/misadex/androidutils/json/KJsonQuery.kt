package com.misadex.androidutils.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.misadex.modulecomponent.ModuleSharedComponents
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * A JSON config file held in memory and queried with simple JSONPath: "$.a.b" walks objects,
 * "[n]" picks an array element and "[?(@.key==value)]" keeps the array elements whose key equals
 * value (a number or a quoted string). Results are plain maps, lists, strings, numbers and
 * booleans. One instance is kept per file until it is released.
 */
class KJsonQuery private constructor(private val file: File, private val root: Any?) {

    /**
     * Returns the nodes the path leads to: the array itself or its matching elements when it ends
     * on an array, otherwise the single node in a list. At most [limit] elements are returned when
     * limit is positive. Null when the path leads nowhere.
     */
    fun query(path: String, limit: Int = -1): List<Any?>? {
        var nodes: List<Any?> = listOf(root)
        var isList = false
        for (segment in splitPath(path)) {
            val bracket = segment.indexOf('[')
            val name = if (bracket >= 0) segment.substring(0, bracket) else segment
            if (name.isNotEmpty()) {
                nodes = nodes.mapNotNull { (it as? Map<*, *>)?.get(name) }
                isList = false
            }
            if (bracket >= 0) {
                val selector = segment.substring(bracket + 1, segment.lastIndexOf(']')).trim()
                val elements = nodes.flatMap { (it as? List<*>) ?: emptyList() }
                nodes = if (selector.startsWith("?(")) {
                    elements.filter { matches(it, selector.removePrefix("?(").removeSuffix(")")) }
                } else {
                    listOfNotNull(selector.toIntOrNull()?.let { elements.getOrNull(it) })
                }
                isList = selector.startsWith("?(")
            }
            if (nodes.isEmpty()) return null
        }
        val result = if (!isList && nodes.size == 1 && nodes[0] is List<*>) nodes[0] as List<Any?> else nodes
        return if (limit > 0) result.take(limit) else result
    }

    /** Drops this file from the cache, so the next getOrCreateFromFile reads it again. */
    fun release() {
        cache.remove(file.absolutePath, this)
    }

    private fun matches(node: Any?, condition: String): Boolean {
        val parts = condition.split("==", limit = 2)
        if (parts.size != 2 || !parts[0].trim().startsWith("@.")) return false
        val value = (node as? Map<*, *>)?.get(parts[0].trim().removePrefix("@.")) ?: return false
        val expected = parts[1].trim()
        if (expected.length >= 2 && (expected[0] == '\'' || expected[0] == '"')) {
            return value.toString() == expected.substring(1, expected.length - 1)
        }
        val number = expected.toDoubleOrNull()
        return if (number != null && value is Number) value.toDouble() == number else value.toString() == expected
    }

    private fun splitPath(path: String): List<String> {
        val body = path.trim().removePrefix("$").removePrefix(".")
        val segments = mutableListOf<String>()
        val current = StringBuilder()
        var depth = 0
        for (c in body) {
            when {
                c == '[' -> { depth++; current.append(c) }
                c == ']' -> { depth--; current.append(c) }
                c == '.' && depth == 0 -> { segments.add(current.toString()); current.setLength(0) }
                else -> current.append(c)
            }
        }
        if (current.isNotEmpty()) segments.add(current.toString())
        return segments.filter { it.isNotEmpty() }
    }

    companion object {
        private const val TAG = "KJsonQuery"
        private val cache = ConcurrentHashMap<String, KJsonQuery>()
        private val gson: Gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()

        /** Parses the file once and keeps it; a malformed file throws. */
        @JvmStatic
        fun getOrCreateFromFile(file: File): KJsonQuery = cache.getOrPut(file.absolutePath) {
            ModuleSharedComponents.logger.i(TAG, "getOrCreateFromFile: ${file.absolutePath}")
            KJsonQuery(file, gson.fromJson(file.readText(), Any::class.java))
        }

        @JvmStatic
        fun getOrCreateFromFile(path: String): KJsonQuery = getOrCreateFromFile(File(path))
    }
}
