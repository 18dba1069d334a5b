/*
 * Provides top-level helpers for MemoryMonitor: the app context, Java heap in use, the heap limit,
 * PSS from ActivityManager, RSS parsed from /proc, the process name and an hprof dump. Integer
 * division turns kB or bytes into whole MB. The PSS and RSS readers log failures and return 0 and
 * -1 instead of throwing.
 */
package com.misadex.ipspace.memorymonitor

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Debug
import android.os.Process
import com.misadex.modulecomponent.ModuleSharedComponents.logger
import com.wx.desktop.core.constant.Constant
import com.wx.desktop.core.util.ContextUtil
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.Reader
import unnamed.ProcessChecker

const val TAG = "MemoryMonitor"

val context: Application
    get() = ContextUtil.getContext()

/**
 * 当前APP进程，使用内存的大小
 */
val currentHeapUsage: Long
    get() = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime()
        .freeMemory()) / 1024 / 1024

/**
 * APP最大堆内存的大小
 */
val processTotalHeapMemory: Int
    get() {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Reads largeMemoryClass (MB), not memoryClass, so the limit is the large-heap figure.
        val memoryClass = am.largeMemoryClass
        return memoryClass
    }

/**
 * APP进程总共使用的内存pss大小
 */
fun getProcessMemoryPss(): Int {
    return try {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        // Querying only its own pid yields a one-entry array; totalPss is in kB, so 262144 becomes
        // 256 MB.
        val memoryInfos = am.getProcessMemoryInfo(intArrayOf(Process.myPid()))

        //入参的pid进程 总 pss内存加比例大小
        val pssKb = memoryInfos[0].totalPss / 1024

        return pssKb
    } catch (e: Exception) {
        logger.e(TAG, "getProcessMemoryPss", e)
        // A 0 here differs from lastPss and so resets the offset in getRealTimeMemoryPss.
        return 0
    }
}

/**
 * APP进程总共使用的内存rss大小
 */
fun getMyProcessMemoryRss(): Int {
    val fileDir = "/proc/${Process.myPid()}/status"
    return try {
        // The reader is closed by the use block inside getMemoryRssBy.
        getMemoryRssBy(FileReader(fileDir))
    } catch (e: Exception) {
        logger.e(TAG, "getMyProcessMemoryRss error", e)
        -1
    }
}

/**
 * 从 status 内容中解析 VmRSS 行（单位 kB），返回以 MB 为单位的值
 */
@Throws(IOException::class)
fun getMemoryRssBy(reader: Reader): Int {
    BufferedReader(reader).use { bufferedReader ->
        var line: String
        while (bufferedReader.readLine().also { line = it } != null) {
            if (!line.isBlank() && line.contains("VmRSS")) {
                // For "VmRSS:   204800 kB", the text after ":" is trimmed to "204800 kB", its
                // first word parses to 204800, and dividing by 1024 gives 200 MB.
                val split = line.split(":")[1].trim().split(" ")[0].toInt()
                val rss = split / 1024
                return rss
            }
        }
    }
    // Returned when no VmRSS line exists.
    return -1
}

val processName: String?
    get() = ProcessChecker.getProcessName(context)

@Throws(IOException::class)
fun dumpHprof(context: Context) {
    val processName = "${ProcessChecker.getProcessName(context)}"
    val versionCode = Constant.APP_VERSION_CODE
    // Named only by version code in the hprof folder that MemoryMonitor.init creates, so repeated
    // dumps from one version share one file.
    val path = context.getExternalFilesDir(null).toString() + "/hprof/${versionCode}" + ".hprof"

    val file = File(path)
    val startTime = System.currentTimeMillis()
    logger.d("", "dump hprof file start : $processName")
    // Blocks the calling thread until the dump is written; the logged time measures that wait.
    Debug.dumpHprofData(path)
    val time = System.currentTimeMillis() - startTime
    logger.i("", "dump hprof file end : $processName, cost time = $time")
}
