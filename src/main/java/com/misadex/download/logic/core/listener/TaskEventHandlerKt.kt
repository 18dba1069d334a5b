/*
 * Holds a private log tag constant under this file's JVM class name.
 */
@file:JvmName("TaskEventHandlerKt")

package com.misadex.download.logic.core.listener

private const val TAG = "DownloadTaskEventHandler"
