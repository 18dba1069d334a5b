/*
 * Declares a log tag constant that is private to this file.
 */
@file:JvmName("BitmapUtilsKt")

package com.misadex.androidutils

private const val TAG = "BitmapUtils"
