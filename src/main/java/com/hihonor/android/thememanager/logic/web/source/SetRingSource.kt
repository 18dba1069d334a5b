/*
 * Holds stateless helpers for setting a platform ringtone from a web request. They validate the
 * request and report which ringtone targets the device supports. They also split a download URL
 * into the host for the client and the path to request, check downloaded content against an MD5
 * and choose the file extension, with ".aac" as the default.
 */
package com.hihonor.android.thememanager.logic.web.source

import android.content.Context
import android.net.Uri
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.http.api.DownloadApi
import com.hihonor.android.thememanager.http.retrofit.DownloadRetrofitClient
import com.hihonor.android.thememanager.logic.web.mate.WebRingParam
import java.io.File
import java.io.InputStream
import java.security.DigestInputStream
import java.security.MessageDigest
import unnamed.ElfSupportChecker
import unnamed.RingtoneThemeHelper

/**
 * 作用：平台铃声设置数据层
 */
class SetRingSource {
    /**
     * 检测参数是否为空
     */
    @Suppress("ComplexCondition")
    fun checkParam(param: WebRingParam): Boolean {
        // Unlike SetVideoSource, this check requires ringId and md5, and size must be above zero.
        return !Box.isNull(param.actionType) &&
                !Box.isNull(param.downloadUrl) &&
                !Box.isNull(param.ringId) && param.size > 0L &&
                !Box.isNull(param.md5)
    }

    /**
     * 检测是否来电可用
     */
    fun countIsCallAvailable(input: Context): Boolean {
        return ThemeHelper.isShowCallRingtone(input)
    }

    /**
     * 检测是否时钟可用
     */
    fun countIsClockAvailable(): Boolean {
        // Clock ringtones count as available if either of the two clock packages is installed.
        return ElfSupportChecker.checkIsInstall("com.hihonor.deskclock") ||
                ElfSupportChecker.checkIsInstall("com.android.deskclock")
    }

    /**
     * 检测是否信息可用
     */
    fun countIsMessageAvailable(): Boolean {
        // Message ringtones need both the owner user and the messaging package.
        return RingtoneThemeHelper.isOwnerUser() &&
                ElfSupportChecker.checkIsInstall("com.hihonor.mms")
    }

    /**
     * 检测是否通知可用
     */
    @Suppress("FunctionOnlyReturningConstant", "ReturnCount")
    fun countIsNotifyAvailable(): Boolean {
        // Always true; there is no device check.
        return true
    }

    /**
     * 获取baseUrl
     */
    fun countBaseUrl(url: String?): String? {
        return Uri.parse(Box.getSafeHostString(url)).host
    }

    /**
     * 获取纯链接
     */
    fun countUrl(param: String, base: String): String {
        // Drops everything up to and including the first occurrence of base. If base does not
        // occur, the whole string is returned.
        val index = Box.getSafeHostString(param).indexOf(base)
        return if (index >= 0) {
            Box.getSafeHostString(param).substring(index + base.length)
        } else {
            Box.getSafeHostString(param)
        }
    }

    /**
     * 获取下载客户端
     */
    fun countClient(url: String): DownloadApi {
        return DownloadRetrofitClient.create(url, DownloadApi::class.java)
    }

    /**
     * 获取下载MD5
     */
    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    fun countMD5(md5: String, stream: InputStream): Boolean {
        val mdInst: MessageDigest
        return try {
            // Reads the stream to its end byte by byte through the digest; the stream is consumed
            // but not closed here. The hex string must equal md5 exactly, so letter case matters.
            // Any exception gives false.
            mdInst = MessageDigest.getInstance("MD5")
            val digestInputStream = DigestInputStream(stream, mdInst)
            while (digestInputStream.read() != -1);
            ThemeHelper.bytesToHexString(mdInst.digest()) == md5
        } catch (throwable: Throwable) {
            false
        }
    }

    /**
     * 获取文件拷贝结果
     */
    fun countFileByCopy(file: File, stream: InputStream): Boolean {
        // Copies the stream to the file's absolute path and returns the result of
        // FileUtil2.copyFile.
        return FileUtil2.copyFile(stream, file.absolutePath)
    }

    /**
     * 获下载链接中的类型，如没有则用aac
     */
    @Suppress("MagicNumber", "KDocStyle", "ReturnCount")
    fun countTailFromUrl(url: String): String {
        /*
         * 1：先取.后面的文件
         * 2：取？前面的文件
         * 3：取=前面的文件
         * 4：取-前面的文件
         */
        var mp4End = ".aac"
        val safeUrl = Box.getSafeHostString(url).substringBefore("?");
        if (safeUrl.contains(".")) {
            val beginPosition = safeUrl.lastIndexOf(".")
            if (beginPosition >= 0) {
                val via1 = safeUrl.substring(beginPosition);
                val via2 = checkSymbol(via1, "?")
                if (via2 != "") {
                    val via3 = checkSymbol(via2, "=")
                    if (via3 != "") {
                        val via4 = checkSymbol(via3, "-")
                        if (via4 != "") {
                            mp4End = via4
                        }
                    }
                }
            }
        }
        return mp4End
    }

    /**
     * Returns str when symbol is absent, "" when str starts with symbol, and otherwise the part
     * before symbol; callers keep their default on "".
     */
    private fun checkSymbol(str: String, symbol: String): String {
        val index = str.indexOf(symbol)
        return when (index) {
            -1 -> {
                str
            }

            0 -> {
                ""
            }

            else -> {
                str.substring(0, index)
            }
        }
    }
}
