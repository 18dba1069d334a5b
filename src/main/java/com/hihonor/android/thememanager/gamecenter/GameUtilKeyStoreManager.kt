/*
 * Reads one of four bundled asset images into memory and passes its bytes, together with the app
 * package name, to AppKeyUtilV2.rk2. It returns the rkInfo of that result. The asset is picked by
 * two tests: whether mediaType is exactly "046", and whether EnvConfigManager reports the "Online"
 * environment. A null context, an unreadable asset or a null rk2 result each yield null with a log
 * entry. getSecretKey is the only entry point, and getImageByte is private to it.
 */
package com.hihonor.android.thememanager.gamecenter

import android.content.Context
import android.text.TextUtils
import com.hihonor.android.thememanager.app.other.EnvConfigManager
import com.hihonor.secure.android.common.toolv2.AppKeyUtilV2
import com.hihonor.secure.android.common.toolv2.RkResult
import java.io.ByteArrayOutputStream
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2

object GameUtilKeyStoreManager {
    private const val TAG = "GameUtilKeyStoreManager"
    private const val PKG_NAME = "com.hihonor.android.thememanager"
    private const val GAME_RES_ONLINE = "game_s_2.png"
    private const val GAME_RES_TEST = "game_s_1.png"
    private const val THEME_GAME_RES_ONLINE = "theme_game_2.png"
    private const val THEME_GAME_RES_TEST = "theme_game_1.png"

    private fun getImageByte(context: Context, mediaType: String): ByteArray? {
        return try {
            val fileName : String
            // For example, mediaType "046" in the Online environment reads game_s_2.png. Any other
            // mediaType outside Online reads theme_game_1.png.
            if(TextUtils.equals(mediaType, "046")){
                if(EnvConfigManager.getEnvironmentString() == "Online"){
                    LogUtil2.info(TAG,"onlineImage")
                    fileName = GAME_RES_ONLINE
                }else{
                    LogUtil2.info(TAG,"otherImage")
                    fileName = GAME_RES_TEST
                }
            }else{
                if(EnvConfigManager.getEnvironmentString() == "Online"){
                    LogUtil2.info(TAG,"theme onlineImage")
                    fileName = THEME_GAME_RES_ONLINE
                }else{
                    LogUtil2.info(TAG,"theme otherImage")
                    fileName = THEME_GAME_RES_TEST
                }
            }
            // use closes both streams even if reading throws. Any exception, such as a missing
            // asset file, is caught below and turned into a null return.
            context.resources.assets.open(fileName).use { inputStream ->
                ByteArrayOutputStream().use { byteArrayOutputStream ->
                    val buffer = ByteArray(8 * 1024)
                    var bytesRead: Int
                    // read returns how many bytes it filled, up to 8192, and only that many are
                    // written. A 19384-byte asset is therefore copied as 8192 + 8192 + 3000 bytes,
                    // and no stale buffer contents end up in the output.
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        byteArrayOutputStream.write(buffer, 0, bytesRead)
                    }
                    byteArrayOutputStream.toByteArray()
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError("getImageByte Exception : ", LogUtil2.printException(e), TAG)
            null
        }
    }
    @JvmStatic
    public fun getSecretKey(context: Context?,mediaType: String): String? {
        if (context == null) {
            LogUtil2.error(TAG, "getSecretKey context is null")
            return null
        }
        LogUtil2.info(TAG, "getSecretKey start")
        // 获取游戏密钥图片文件字节
        val gameKeyImage: ByteArray? = getImageByte(context,mediaType)
        // Returning here means AppKeyUtilV2 is neither initialised nor called when the asset could
        // not be read.
        if (gameKeyImage == null) {
            LogUtil2.error(TAG, "getSecretKey gameKeyImage is null")
            return null
        }
        // 通过AppKeyUtilV2获取密钥信息
        AppKeyUtilV2.init(context)
        val rkResult: RkResult? = AppKeyUtilV2.rk2(
            context,
            gameKeyImage,
            PKG_NAME
        )
        LogUtil2.info(TAG, "getSecretKey rkResult is null = ${rkResult == null}")
        // When rk2 returns null, the caller gets null. Otherwise the caller gets whatever rkInfo
        // holds, which may itself be null.
        return rkResult?.rkInfo
    }

}
