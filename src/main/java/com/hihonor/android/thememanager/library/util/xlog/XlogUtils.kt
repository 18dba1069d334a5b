/*
 * Routes the app's logging through a per-process Xlog appender and keeps it alive: initialize
 * opens the appender and installs it as the active Log implementation, and reinitialize falls back
 * to the default implementation before reopening it. While the app runs, minute ticks delivered to
 * onReceive lead to checkXLog, which at most once an hour checks whether today's log file was
 * written in the last hour and rebuilds the appender if not. A custom flush action lets one
 * process ask every receiver of the same package to flush its buffers. setXLogPubKey must run
 * before initialize, and initialize must run before any check.
 */
package com.hihonor.android.thememanager.library.util.xlog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock
import androidx.annotation.VisibleForTesting
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.TimeUtils
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2
import com.blankj.utilcode.util.ProcessUtils

object XlogUtils : BroadcastReceiver() {
    private const val ACTION_XLOG_FLUSH = "com.hihonor.android.thememanager.intent.action.XLOG_FLUSH"
    /**
     * Read by appenderOpen in initialize, so it must be set through setXLogPubKey before the first
     * initialize.
     */
    private lateinit var XLOG_PUB_KEY: String
    /**
     * Converted to seconds in initialize: 10 * 3600 * 24 = 864000.
     */
    private var XLOG_MAX_ALIVE_DAYS = 10
    private const val TAG = "XlogUtils"
    /**
     * Colons are not kept in file names, so a process named "app:remote" logs under the prefix
     * "app_remote".
     */
    private val logNamePrefix: String = ProcessUtils.getCurrentProcessName().replace(':', '_')

    /**
     * Captures the Log implementation active when the object is created; it is the fallback during
     * reinitialize and the marker flushCurrProcess uses to skip flushing.
     */
    private val debugLogImp: Log.LogImp = Log.getImpl()
    private lateinit var logDirPath: String
    private var xlogInstance: Xlog? = null
    /**
     * Stays at -1 until initialize finishes, and checkXLog does nothing while it is not positive.
     */
    private var latestXLogCheckMillis: Long = -1
    private val mutex by lazy { Mutex() }

    private var BUILD_TYPE = "debug"

    private suspend fun checkAndReinitialize() = withContext(Dispatchers.IO) {
        if (checkInitState()) {
            return@withContext
        }
        reinitialize()
    }

    @VisibleForTesting
    internal fun checkInitState(): Boolean {
        Log.i(TAG, "check Xlog init START!")
        flushCurrProcess(true)
        val logFileName = "${logNamePrefix}_${
            TimeUtils.getNowString(SimpleDateFormat("yyyyMMdd", Locale.US))
        }.xlog"
        // Rebuilds the directory the same way initialize does when logDirPath holds an empty
        // string.
        if (logDirPath.isEmpty()) {
            logDirPath = "${PathUtils.getExternalAppFilesPath()}${File.separator}Log${File.separator}"
        }
        val latestXLogPath = "$logDirPath$logFileName"
        val xlogFile = File(latestXLogPath)

        if (!xlogFile.exists() || xlogFile.lastModified() <= System.currentTimeMillis() - 60 * 60 * 1000
        ) {
            if (!xlogFile.exists()) {
                Log.e(TAG, "`$latestXLogPath` is not exist. need to reinitialize!")
            } else if (xlogFile.lastModified() <= System.currentTimeMillis() - 60 * 60 * 1000) {
                Log.e(
                    TAG, "`$latestXLogPath` last modify was ${
                        (System.currentTimeMillis() - xlogFile.lastModified()) / 60 / 1000
                    } minutes ago. need to reinitialize!"
                )
            }
            return false
        } else {
            Log.i(
                TAG, "check finished. `$latestXLogPath` is already exist. last modify was ${
                    System.currentTimeMillis() - xlogFile.lastModified()
                } ms ago."
            )
            return true
        }
    }

    @VisibleForTesting
    internal suspend fun checkXLog() {
        mutex.withLock {
            val currentMillis = SystemClock.elapsedRealtime()
            // check at most once per hour
            if (latestXLogCheckMillis > 0 && currentMillis - latestXLogCheckMillis >= 60 * 60 * 1000L) {
                latestXLogCheckMillis = currentMillis
                checkAndReinitialize()
            }
        }
    }

    @JvmStatic
    fun close() = Log.appenderClose()

    @JvmStatic
    @JvmOverloads
    fun flushCurrProcess(isSync: Boolean = false) {
        // 说明已经执行了reinitialize方法，当前要用debug模式输出。所以这里不需要flush
        if (Log.getImpl() == debugLogImp) {
            Log.w(TAG, "flush Fail! Cause logImp is debugLogImp now!")
            return
        }
        Log.i(TAG, "Xlog flush Now")
        Log.appenderFlush(isSync)
    }

    @VisibleForTesting
    internal fun reinitialize() {
        // Switches to the default implementation before the appender closes, so log calls made
        // during the rebuild do not go to a closed appender.
        Log.setLogImp(debugLogImp)
        xlogInstance?.appenderClose()
        xlogInstance = null
        Log.i(
            TAG, "Test print log using debugLogImp. xlog appenderClose finish. Now start reinitializing!"
        )
        // Reuses the build type stored by the last initialize call.
        initialize(BUILD_TYPE)
    }

    fun initialize(buildType: String) {
        BUILD_TYPE = buildType
        val isDebug = buildType == "debug"
        // A non-debug build type, including any string other than "debug", logs at info level.
        Log.setLevel(if (isDebug) Log.LEVEL_DEBUG else Log.LEVEL_INFO, false)
        LogUtil2.init()
        // The native libraries load before any Xlog call below that depends on them.
        System.loadLibrary("c++_shared")
        System.loadLibrary("marsxlog")
        // The !! throws if PathUtils returns null; a fixed path under the app's external storage
        // is used only when the result is an empty string.
        val baseLogDir = PathUtils.getExternalAppFilesPath()!!
            .ifEmpty { "/sdcard/Android/data/com.hihonor.android.thememanager/files" }
        logDirPath = "$baseLogDir${File.separator}Log${File.separator}"
        val logDir = File(logDirPath)
        val logDirExist = logDir.exists()
        if (!logDirExist) {
            if (logDir.mkdirs()) {
                Log.i(TAG, "目录创建成功：${logDirPath}")
            } else {
                Log.i(TAG, "目录创建失败：${logDirPath}")
            }
        } else {
            Log.i(TAG, "目录已存在：${logDirPath}")
        }
        val baseCacheDir = PathUtils.getExternalAppCachePath()!!
            .ifEmpty { "/sdcard/Android/data/com.hihonor.android.thememanager/cache" }
        val cacheDir = "$baseCacheDir${File.separator}xlog"
        val cacheDirFile = File(cacheDir)
        val cacheDirExist = cacheDirFile.exists()
        if (!cacheDirExist) {
            if (cacheDirFile.mkdirs()) {
                Log.i(TAG, "目录创建成功：${cacheDir}")
            } else {
                Log.i(TAG, "目录创建失败：${cacheDir}")
            }
        } else {
            Log.i(TAG, "目录已存在：${cacheDir}")
        }
        Xlog.setMaxAliveTime(XLOG_MAX_ALIVE_DAYS * 3600 * 24L)
        if (isDebug) {
            Xlog.appenderOpen(
                Xlog.LEVEL_DEBUG,  // 日志等级
                Xlog.AppednerModeAsync,     //  是否同步
                cacheDir, // 日志缓存文件的路径
                logDirPath,// 日志文件路径
                logNamePrefix,              // 日志名
                0,
                XLOG_PUB_KEY              // 公钥
            )
            Xlog.setConsoleLogOpen(true)
        } else {
            Xlog.appenderOpen(
                Xlog.LEVEL_DEBUG,  // 日志等级
                Xlog.AppednerModeAsync,     //  是否同步
                cacheDir, // 日志缓存文件的路径
                logDirPath,// 日志文件路径
                logNamePrefix,              // 日志名
                0,
                XLOG_PUB_KEY                  // 公钥
            )
            Xlog.setConsoleLogOpen(true) //打开控制台日志
        }
        xlogInstance = Xlog()
        // Log calls go to the appender only after this point; earlier messages in this method use
        // the previous implementation.
        Log.setLogImp(xlogInstance)
        Log.i(
            TAG,
            "init finished. logLevel=${xlogInstance?.logLevel}, logName=`$logNamePrefix`, isDebug=$isDebug, maxStorageDays=$XLOG_MAX_ALIVE_DAYS, cacheDir=`$cacheDirFile`, logDir=`$logDir`, xlogInstance=$xlogInstance, LogImpl=${Log.getImpl()}"
        )
        flushCurrProcess()
        // Sets the start of the hourly check window and turns on checks in checkXLog.
        latestXLogCheckMillis = SystemClock.elapsedRealtime()
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            Intent.ACTION_TIME_TICK -> {
                // Each tick starts a new coroutine so that file checks and reinitialization run
                // off the broadcast thread, and the mutex inside checkXLog orders them.
                CoroutineScope(Dispatchers.IO).launch {
                    checkXLog()
                }
            }
            ACTION_XLOG_FLUSH -> {
                Log.i(TAG, "Received Xlog flush ACTION. Process=${ProcessUtils.getCurrentProcessName()}")
                flushCurrProcess()
            }
        }
    }

    init {
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_TICK)
            addAction(ACTION_XLOG_FLUSH)
        }
    }

    fun sendFlushBroadcast(context: Context) {
        try {
            val flushIntent = Intent(ACTION_XLOG_FLUSH)
            // The package restriction limits delivery to receivers in this app, which can include
            // its other processes.
            flushIntent.setPackage(context.packageName)
            context.sendBroadcast(flushIntent)
        } catch (e: Exception) {
            // Failures to send are logged and not rethrown.
            ErrorLogger.logMessage("sendFlushBroadcast fail:", e.message, TAG)
        }
    }

    fun setXLogPubKey(value: String) {
        this.XLOG_PUB_KEY = value
    }

}
