/*
 * Shared helpers for the red point code: bgRun, the log tag and a formatter that turns epoch
 * milliseconds into local date-time text.
 */
package com.hihonor.android.thememanager.common.redPoint

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.ProcessUtils

/**
 * In the main process execute runs later on an IO coroutine, so its effects are not visible when
 * bgRun returns; in other processes it runs inline.
 */
fun bgRun(execute: () -> Unit) {
    if (ProcessUtils.isMainProcess()) {
        CoroutineScope(Dispatchers.IO).launch {
            execute()
        }
    } else {
        execute()
    }

}

const val TAG = "RedPoint"

fun Long.formatTimeStamp(): String {
    return Instant.ofEpochMilli(this)
        .atZone(ZoneId.systemDefault())
        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
}
