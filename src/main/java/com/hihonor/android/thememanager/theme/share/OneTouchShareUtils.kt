/*
 * Provides constants and helpers for one-touch theme sharing. They cover whether the device
 * supports and enables the feature, whether a theme allows sharing, and whether a directory
 * already holds a file with an equivalent name. Name equivalence ignores letter case and one
 * trailing "(n)" counter on the base name.
 */
package com.hihonor.android.thememanager.theme.share

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeInfo
import java.io.File
import unnamed.ShareManager

object OneTouchShareUtils {
    const val ONE_TOUCH_SHARE_PATH = "oneTouchSharePath"
    const val APP_DATA = "APP_DATA"
    const val ONE_TOUCH_SHARE_FROM = "oneTouchShare"
    const val SHARE_PACKAGE = "com.hihonor.android.instantshare"
    const val SPECIAL_ENCRYPT_PATH = "rkEncryptTheme"
    /**
     * Computed once, when the object is first accessed. Later changes to the enabled state are not
     * seen.
     */
    val supportShare: Boolean =
        ShareManager.getInstance().isSupportOneTouchShare && ShareManager.getInstance()
            .isEnable(ThemeManagerApp.getApp())

    private fun splitFileName(fileName: String): Pair<String, String> {
        // 找到最后一个.的位置
        val lastDotIndex = fileName.lastIndexOf(".")
        if (lastDotIndex == -1) {
            // 如果没有扩展点 假设整个文件名是基本名 扩展名为空
            return fileName to ""
        }
        val extensionName = fileName.substring(lastDotIndex + 1)
        val baseNameWithPossibleBrackets = fileName.substring(0, lastDotIndex)

        // 去掉基本名末尾的括号数字部分
        val withoutLastBrackets = baseNameWithPossibleBrackets.replace(Regex("\\(\\d+\\)$"), "")
        return withoutLastBrackets to extensionName
    }


    /**
     * 检查目标文件是否在目标目录下存在逻辑等效文件。
     * 逻辑等效是指它们具有相同的基本名称和扩展名，
     * 基本名称末尾的括号数字部分将被忽略。
     * 例如：`abc(1).xx` 和 `abc.xx` 被认为是等效的。
     *
     * @param dirPath 目标目录的路径。
     * @param targetFileName 目标文件的名称。
     * @return 一个成对的值，如果找到逻辑等效文件，则为 true；
     *         第二个值是逻辑等效文件的名称（如果找到），否则为 null。
     *         如果目录不存在、文件名无效或出现异常，则返回 (false, null)。
     */
    fun findLogicalSameFile(
        dirPath: String?, targetFileName: String?
    ): Pair<Boolean, String?> {
        return runCatching {
            if (dirPath.isNullOrEmpty() || targetFileName.isNullOrEmpty()) {
                return false to null
            }
            val dir = File(dirPath)
            if (!dir.exists() || !dir.isDirectory) {
                return false to null
            }
            val (targetBaseName, targetExtension) = splitFileName(targetFileName)
            // Returns the first match in listing order, which the file system does not fix. If the
            // listing fails, the thrown exception is caught below and the result becomes (false,
            // null).
            dir.listFiles().filter { it.isFile }.firstOrNull { file ->
                val (baseNameInFile, extensionInFile) = splitFileName(file.name)
                baseNameInFile.equals(targetBaseName, ignoreCase = true) && extensionInFile.equals(
                    targetExtension, ignoreCase = true
                )
            }?.let { true to it.name } ?: (false to null)
        }.getOrElse { false to null }
    }

    fun themeSupportShare(themeInfo: ThemeInfo?): Boolean {
        // Sharing is allowed only when hntShare exactly equals "face2face". A null themeInfo gives
        // false.
        return themeInfo?.hntShare == "face2face"
    }
}
