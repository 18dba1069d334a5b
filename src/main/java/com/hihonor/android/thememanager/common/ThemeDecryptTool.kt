/*
 * Turns a downloaded theme file into a parsed ThemeInfo, classifies any failure, and maps the
 * failure to a toast and a metrics report. A file that parses directly as a free theme is used as
 * it is; otherwise a decrypted copy is obtained and its description.xml is parsed. A hash
 * comparison with the hash recorded on the source theme decides the blame. When the hashes match,
 * parse or decrypt failures are attributed to the cloud file or key; when they differ, they are
 * attributed to the local file. Both lookup methods are synchronized on the object, so only one
 * runs at a time.
 */
package com.hihonor.android.thememanager.common

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.manager.ThemesKeyStoreManager
import java.io.File
import kotlin.Pair
import unnamed.ApplyMetricsHelper
import unnamed.DecryptFileHelper
import unnamed.ErrorLogger
import unnamed.FileHashUtil
import unnamed.LogUtil
import unnamed.StringUtils

object ThemeDecryptTool {
    private const val TAG = "ThemeCheckTools"

    // 解密文件
    enum class DecryptResult {
        SUCCESS,
        ERROR_LOCAL_FILE,  // 下载成功但文件错误
        ERROR_ONLINE_FILE,  // 云侧文件错误
        ERROR_NO_SECRET,  // 云侧未下发密钥
        ERROR_SECRET // 云侧密钥错误

    }
    /**
     * 获取解密主题
     *
     * @param originTheme     原始主题 ：用于填充返回的解密主题 （ID/Res/Name...）
     * @param themeOriginPath 需要解密的主题或免费主题的路径
     * @return Pair.first = 目标主题，Pair.second = 解密成功/失败（错误原因）
     */
    @Synchronized
    fun getDecryptFileTheme(
        originTheme: ThemeInfo?, themeOriginPath: String
    ): Pair<ThemeInfo?, DecryptResult> {
        // Delegates with isDeleteDecrypt false, so the decrypted copy is kept; any exception is
        // turned into ERROR_LOCAL_FILE with no theme.
        return try {
            getDecryptFileTheme(originTheme, themeOriginPath, false)
        } catch (e: Exception) {
            LogUtil.error(TAG, "getDecryptFileTheme CauseException: " + LogUtil.printException(e))
            Pair<ThemeInfo?, DecryptResult>(null, DecryptResult.ERROR_LOCAL_FILE)
        }
    }
    /**
     * 获取解密主题
     *
     * @param originTheme     原始主题 ：用于填充返回的解密主题 （ID/Res/Name...）
     * @param themeOriginPath 需要解密的主题或免费主题的路径
     * @param isDeleteDecrypt 是否删除解密主题,true则删除解密主题
     * @return Pair.first = 目标主题，Pair.second = 解密成功/失败（错误原因）
     */
    @Synchronized
    private fun getDecryptFileTheme(
        originTheme: ThemeInfo?, themeOriginPath: String, isDeleteDecrypt: Boolean
    ): Pair<ThemeInfo?, DecryptResult> {
        LogUtil.info(TAG, "getDecryptFileTheme start originPath = $themeOriginPath")

        val themeOriginFile: File = FileUtil2.newFile(themeOriginPath)
        // A missing source file or a null source theme fails before hashing, as a local file
        // error.
        if (!(FileUtil2.isFileExists(themeOriginFile)) || originTheme == null) {
            LogUtil.info(TAG, "getDecryptFileTheme fail by unknown")
            return Pair<ThemeInfo?, DecryptResult>(null, DecryptResult.ERROR_LOCAL_FILE)
        }
        var decryptDestTheme: ThemeInfo? = null
        // hash校验结果(成功或失败)
        val hashRet = hashCheck(
            FileHashUtil.getFileHash(themeOriginPath), originTheme.hashCodeValue
        )
        var decryptResult = DecryptResult.SUCCESS
        // A non-null result here means the file is a free theme readable without decryption; null
        // sends it to the decryption branch.
        decryptDestTheme = ThemeInfo.getCustTheme(themeOriginPath)
        val serviceId = originTheme.serviceId.toString()
        val themeResId = originTheme.resId
        if (decryptDestTheme != null) {
            // 文件为免费主题
            if (ZipUtils.isZipError(themeOriginPath)) {
                // zip解析错误
                LogUtil.info(TAG, "getDecryptFileTheme free theme zipError")
                decryptResult = if (hashRet) {
                    DecryptResult.ERROR_ONLINE_FILE
                } else {
                    DecryptResult.ERROR_LOCAL_FILE
                }
            } else {
                LogUtil.info(TAG, "getDecryptFileTheme free theme success")
                decryptResult = DecryptResult.SUCCESS
                // 设置serviceId
                decryptDestTheme.serviceId = originTheme.serviceId
                // 对于非解密主题需填充主题下载路径
                decryptDestTheme.packagePath = themeOriginPath
                // 给主题填充出文件名称
                decryptDestTheme.packageName = themeOriginFile.getName()
            }
        } else {
            // 文件为非免费主题
            val decryptFile: File
            // ThemeHelper.isRKEncryptTheme selects the helper; the RK helper is keyed by resId and
            // the other by serviceId.
            if (ThemeHelper.isRKEncryptTheme(themeResId, themeOriginPath)) {
                decryptFile = DecryptFileHelper.getRKFile(themeResId, themeOriginFile)
            } else {
                decryptFile = DecryptFileHelper.getDecryptFile(serviceId, themeOriginFile)
            }
            if (!(FileUtil2.isFileExists(decryptFile))) {
                // Paths without ".payed" are treated as needing no key, so a failure is blamed on
                // the file. With ".payed", a missing key gives ERROR_NO_SECRET, and a present key
                // gives ERROR_SECRET if the hashes match or ERROR_LOCAL_FILE if they do not.
                if (!StringUtils.contains(themeOriginPath, ".payed")) {
                    // 非付费主题解密失败的就是下载的主题文件错误
                    LogUtil.info(TAG, "getDecryptFileTheme decryptFail free Theme")
                    decryptResult = if (hashRet) {
                        DecryptResult.ERROR_ONLINE_FILE
                    } else {
                        DecryptResult.ERROR_LOCAL_FILE
                    }
                } else {
                    LogUtil.info(TAG, "getDecryptFileTheme decryptFail payed Theme")
                    if (!ThemesKeyStoreManager.exitContentKey(serviceId)) {
                        // 未获取密钥
                        decryptResult = DecryptResult.ERROR_NO_SECRET
                    } else {
                        // 密钥错误则使用hash校验结果
                        decryptResult = if (hashRet) {
                            DecryptResult.ERROR_SECRET
                        } else {
                            DecryptResult.ERROR_LOCAL_FILE
                        }
                    }
                }
            } else {
                val decryptFilePath: String = decryptFile.getCanonicalPath()
                // A decrypted file that is not a valid zip is reported as ERROR_ONLINE_FILE
                // without consulting the hash.
                if (ZipUtils.isZipError(decryptFilePath)) {
                    // zip解析错误
                    LogUtil.info(TAG, "getDecryptFileTheme success but zipError")
                    decryptResult = DecryptResult.ERROR_ONLINE_FILE
                } else {
                    decryptDestTheme = ThemeInfo.getZipEntryStream(
                        decryptFilePath, "description.xml"
                    )
                    if (decryptDestTheme != null) {
                        decryptResult = DecryptResult.SUCCESS
                        // 对于解密主题需填充主题serviceID和下载路径
                        decryptDestTheme.serviceId = originTheme.serviceId
                        decryptDestTheme.packagePath = decryptFilePath
                        // 给主题填充出文件名称
                        decryptDestTheme.packageName = themeOriginFile.getName()
                    } else {
                        // 未能从解密文件中解析出description.xml
                        LogUtil.info(
                            TAG,
                            "getDecryptFileTheme fail,can not find by description fileExit = " + FileUtil2.isFileExists(
                                decryptFilePath
                            )
                        )
                        decryptResult = DecryptResult.ERROR_ONLINE_FILE
                    }
                    // Deletion happens after parsing whether or not a theme was found; the public
                    // overload never enables it.
                    if (isDeleteDecrypt) {
                        // 删除解密后主题
                        FileUtil2.deleteFile(decryptFile)
                    }
                }
            }
        }
        // In the free branch, a zip error still returns the parsed theme alongside the error. The
        // decryption branch returns null unless parsing succeeded, so callers must check the
        // second value.
        return Pair<ThemeInfo?, DecryptResult>(decryptDestTheme, decryptResult)
    }

    /**
     * True only when the online hash is present, not empty and not the text "null" in any case,
     * and equals the local hash ignoring case. For example, local "ab12" and online "AB12" match,
     * while an online "NULL" always fails.
     */
    private fun hashCheck(localFileHash: String?, onLineFileHash: String?): Boolean {
        return !(onLineFileHash == null || onLineFileHash.isEmpty() || StringUtils.equalsIgnoreCase(
            onLineFileHash,
            "null"
        )) && StringUtils.equalsIgnoreCase(localFileHash, onLineFileHash)
    }

    /**
     * Each error maps to a metrics code, a reason and a toast string, with add_theme_failed as the
     * default toast. SUCCESS or null take the else branch, still show that default toast, and
     * report a null code and reason.
     */
    fun applyErrorEventReport(decryptErrorReason: DecryptResult?) {
        try {  // 本地文件错误
            // 服务器密钥错误
            // 服务器文件错误
            val errorCode: String?
            val reason: String?
            var errorResId = R.string.add_theme_failed
            when (decryptErrorReason) {
                DecryptResult.ERROR_LOCAL_FILE -> {
                    errorCode = "100425"
                    reason = "local file download error"
                }

                DecryptResult.ERROR_ONLINE_FILE -> {
                    errorCode = "100426"
                    reason = "cloud file is error"
                    errorResId = R.string.theme_invalid
                }

                DecryptResult.ERROR_NO_SECRET -> {
                    errorCode = "100427"
                    reason = "cloud no send secret to app"
                    errorResId = R.string.settings_key_wallpaper_no_permission
                }

                DecryptResult.ERROR_SECRET -> {
                    errorCode = "100428"
                    reason = "cloud send error secret to app"
                    errorResId = R.string.theme_invalid
                }

                else -> {
                    LogUtil.warn(TAG, "unknown branch")
                    errorCode = null
                    reason = null
                }
            }
            // The toast and the report run inside the try, so a failure in either is logged
            // instead of being thrown to the caller.
            ThemeHelper.showToastNow(
                ThemeManagerApp.getApp().getString(errorResId)
            )
            ApplyMetricsHelper.reportApplyFailedEvent(errorCode, reason)
        } catch (e: Exception) {
            ErrorLogger.error(
                "applyErrorEventReport CauseException: ",
                LogUtil.printException(e),
                TAG
            )
        }
    }
}
