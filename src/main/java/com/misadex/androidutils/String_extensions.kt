/*
 * String helpers for blank checks, Gson JSON parsing, path trimming and URI parsing.
 */
package com.misadex.androidutils

import android.net.Uri
import com.google.gson.Gson

fun CharSequence?.isNotNullOrEmpty(): Boolean {
    return !this.isNullOrEmpty() && this.isNotBlank()
}

fun <T> String.parseJsonObject(type: Class<T>): T? {
    return Gson().fromJson(this, type)
}

/**
 * Keeps each entry from its first "/", so "a/b.jpg" becomes "/b.jpg".
 */
fun simplifyMediaList(srcList: List<String>) =
    srcList.map { it.substring(it.indexOf("/")) }.toList()


fun String.toUri(): Uri? {
    return Uri.parse(this)
}
