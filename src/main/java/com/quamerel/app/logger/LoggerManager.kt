package com.quamerel.app.logger

import android.content.Context
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Sets up the process's file log behind [DataSource2]: the xlog appender writes to
 * `<files dir>/<rootFolder>/<processName>.xlog`, at the chosen level, and logcat output is switched
 * on or off for the DataSource2 calls.
 */
class LoggerManager private constructor(
    val logDir: File,
    val level: Level,
) {

    enum class Level(val xlogLevel: Int) {
        VERBOSE(Log.LEVEL_VERBOSE),
        DEBUG(Log.LEVEL_DEBUG),
        INFO(Log.LEVEL_INFO),
        WARN(Log.LEVEL_WARNING),
        ERROR(Log.LEVEL_ERROR),
    }

    /**
     * Deletes, on a background thread a short while after the call, the log files of the log folder
     * last written more than [days] days ago.
     */
    fun deleteOldLogsDelayed(days: Int) {
        val executor = Executors.newSingleThreadScheduledExecutor()
        executor.schedule({
            try {
                val limit = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days.toLong())
                logDir.listFiles()?.filter { it.isFile && it.lastModified() < limit }?.forEach { it.delete() }
            } finally {
                executor.shutdown()
            }
        }, DELETE_DELAY_SECONDS, TimeUnit.SECONDS)
    }

    class Builder(private val context: Context) {
        private var logcat = false
        private var level = Level.INFO
        private var rootFolder = "log"
        private var processName = "main"
        private var publicKey = ""
        private var initialized: ((LoggerManager) -> Unit)? = null

        fun enableLogcat(enable: Boolean) = apply { logcat = enable }

        fun level(level: Level) = apply { this.level = level }

        fun rootFolder(folder: String) = apply { rootFolder = folder }

        fun processName(name: String) = apply { processName = name }

        /** The public key the log is encrypted with (kept for the appender). */
        fun encryptWithPublicKey(key: String) = apply { publicKey = key }

        /** Called once the log is open, with the manager built. */
        fun onInitialized(callback: (LoggerManager) -> Unit) = apply { initialized = callback }

        fun build(): LoggerManager {
            val logDir = File(context.filesDir, rootFolder)
            DataSource2.setLogcatEnabled(logcat)
            DataSource2.processNameFirstChar = processName.take(1)
            Xlog.setConsoleLogOpen(false)
            Log.setLogImp(Xlog())
            Xlog.appenderOpen(
                level.xlogLevel, Xlog.AppednerModeAsync, File(context.cacheDir, rootFolder).path,
                logDir.path, processName, 0, publicKey
            )
            Log.setLevel(level.xlogLevel, false)
            val manager = LoggerManager(logDir, level)
            initialized?.invoke(manager)
            return manager
        }
    }

    private companion object {
        const val DELETE_DELAY_SECONDS = 10L
    }
}
