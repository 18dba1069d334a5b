/*
 * Builds and sends an analytics event for skin files that fail a permission check. readLsMsgLine
 * runs `ls -ld` on one path through a shell and passes the first output line to buildCheckMsg.
 * buildCheckMsg splits that line into fields and resolves the owner and group names to packages
 * through findPackageByUid. reportPermissionCheckFailedEvent sends the theme title, hitopId, error
 * text and failure time as one event. The object keeps no state between calls.
 */
package com.hihonor.android.thememanager.analytics.helper

import android.content.pm.PackageManager
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.FileUtil2
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.util.regex.Pattern
import unnamed.AnalyticsUtils
import unnamed.StreamUtils
import unnamed.LogUtil2
import unnamed.MathUtils3

/**
 * 皮肤文件权限校验失败的事件打点
 */
object SkinPermissionCheckEvent {
    private const val TAG = "SkinPermissionCheckEvent"

    private const val KEY_THEME_TITLE = "themeTitle"

    private const val KEY_HITOPID = "hitopId"

    private const val KEY_ERROR_FILE = "errorFileList"

    private const val KEY_TIME = "failedTime"

    /**
     * Returns the first package for the computed uid. A null input gives null. An input that does
     * not match the pattern, or a uid with no packages, comes back unchanged.
     */
    private fun findPackageByUid(uidStr: String?): String? {
        if (uidStr != null) {
            // Example: "u0_a123" becomes 0 * 100000 + 10000 + 123 = 10123.
            val pattern = Pattern.compile("u(\\d+)_a(\\d+)")

            val matcher = pattern.matcher(uidStr)
            if (matcher.find()) {
                val userId = matcher.group(1)
                val appLevelId = matcher.group(2)
                val processedUserId: Int = if (userId != null) {
                    MathUtils3.parseInt(userId, 0) * 100000 + 10000
                } else {
                    10000
                }
                val uid = processedUserId + MathUtils3.parseInt(appLevelId, -1)

                val packageManager: PackageManager = ThemeManagerApp.app.packageManager
                val packages: Array<String>? = packageManager.getPackagesForUid(uid)
                if (packages != null) {
                    // Several packages can share one uid, and only the first one is used.
                    return packages[0]
                }
            }
        }
        return uidStr
    }

    /**
     * Expects exactly 8 whitespace-separated fields: field 2 is the owner, field 3 the group,
     * fields 5 and 6 go out as d and t, and field 7 is the file name. Any other field count, such
     * as a name containing spaces, keeps the raw line instead. A null line appends "null".
     */
    private fun buildCheckMsg(ldLine: String?): String {
        val line: CharSequence? = ldLine
        var splitList: List<String>? = null
        val errorMsgBuilder = StringBuilder()
        if (line != null) {
            // Leading whitespace would produce an empty first field and change the field count.
            splitList = "\\s+".toRegex().split(line, limit = 0)
        }
        if (splitList != null && splitList.size == 8) {
            val uidStr = splitList[2]
            val gidStr = splitList[3]
            val dStr = splitList[5]
            val tStr = splitList[6]
            val uidPkg = findPackageByUid(uidStr)
            val gidPkg = findPackageByUid(gidStr)
            val fileName = splitList[7]
            val errorSb = StringBuilder()
            errorSb.append("File:")
                .append(fileName)
                .append(", uid:")
                .append(uidStr)
                .append(", gid:")
                .append(gidStr)
                .append(", d:")
                .append(dStr)
                .append(", t:")
                .append(tStr)
                .append(", uidPkg:")
                .append(uidPkg)
                .append(", gidPkg:")
                .append(gidPkg)
            errorMsgBuilder.append(errorSb)
        } else {
            errorMsgBuilder.append(ldLine)
        }
        return errorMsgBuilder.toString()
    }

    /**
     * 读取权限校验失败的信息
     */
    fun readLsMsgLine(filePath: String): String? {
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        var errorStream: InputStream? = null
        var reader: InputStreamReader? = null
        var bufferedReader: BufferedReader? = null
        var process: Process? = null
        var errorInfo: String? = null
        try {
            // 路径作为位置参数传入，不经过shell解析
            val commandStr = "ls -ld \"\$1\""
            val commands = listOf("/system/bin/sh", "-c", commandStr, "sh", filePath)
            // Because stderr is merged into stdout, an ls error message can be the line that is
            // read. That message then fails the 8-field check and is kept raw.
            process = ProcessBuilder(commands).redirectErrorStream(true).start()

            inputStream = process.inputStream
            outputStream = process.outputStream
            errorStream = process.errorStream
            reader = InputStreamReader(inputStream)
            bufferedReader = BufferedReader(reader)
            // Only the first output line is read. The process is never waited on and is destroyed
            // in finally.
            errorInfo = buildCheckMsg(bufferedReader.readLine())
        } catch (throwable: Throwable) {
            // Any failure is logged, and the method then returns null.
            LogUtil2.error(TAG, "readLsMsgLine CauseException: " + LogUtil2.printException(throwable))
        } finally {
            StreamUtils.closeQuietly(inputStream)
            StreamUtils.closeQuietly(outputStream)
            StreamUtils.closeQuietly(errorStream)
            FileUtil2.close(reader)
            FileUtil2.close(bufferedReader)
            process?.destroy()
        }
        return errorInfo
    }

    /**
     * 上报权限校验失败的事件
     */
    fun reportPermissionCheckFailedEvent(themeTitle: String?, hitopId: Int?, fileNameList: String?) {
        val failedTime = System.currentTimeMillis()
        // A LinkedHashMap keeps the keys in the order they are inserted here. A null title, id or
        // file list is stored as a null value.
        val map = LinkedHashMap<String, String?>()
        map[KEY_TIME] = failedTime.toString()
        map[KEY_THEME_TITLE] = themeTitle
        map[KEY_HITOPID] = hitopId?.toString()
        map[KEY_ERROR_FILE] = fileNameList
        LogUtil2.info(TAG, "title  = $themeTitle, hitopId = $hitopId, errorMsg = $fileNameList")
        // The same event id is passed as both of the first two arguments.
        AnalyticsUtils.getInstance().onOmeEvent(
            "6000070",
            "6000070",
            map,
            false,
        )
    }
}
