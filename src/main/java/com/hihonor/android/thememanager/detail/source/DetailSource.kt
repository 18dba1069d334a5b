/*
 * Supplies data for the theme detail screen, running each suspend lookup on the IO dispatcher.
 * findOneTouchShareTheme checks that the shared file exists and parses its share extras. It then
 * asks OneTouchShareUtils whether a logically identical file is already in the rkEncryptTheme
 * folder under the app files directory, and hands off to handleExistingShareFile or
 * handleNewShareFile, each of which returns a ThemeInfo or null. The other methods read the DIY
 * module names of a decrypted theme, the purchased resource ids and the local VIP state.
 */
package com.hihonor.android.thememanager.detail.source

import android.text.TextUtils
import com.hihonor.android.thememanager.app.ThemeManagerApp.Companion.app
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.hitop.NetHelper
import com.hihonor.android.thememanager.hitop.entity.pay.PayedBean
import com.hihonor.android.thememanager.theme.share.OneTouchShareUtils
import com.hihonor.android.thememanager.theme.share.ShareExtra
import com.hihonor.android.thememanager.theme.share.parseShareExtra
import com.hihonor.android.thememanager.vip.manager.VipManager
import java.io.File
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.withContext
import unnamed.CommonHelper
import unnamed.DecryptFileHelper
import unnamed.ErrorLogger
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.PurchaseUtils
import unnamed.ScreenUtils

/**
 * 详情页面的数据源
 *
 */
class DetailSource {

    /**
     * An equivalent file is already stored, so the shared copy is deleted. The record found by
     * resource id is reused; if there is none, the stored file at dir plus sameFileName is parsed,
     * installed and saved.
     */
    private fun handleExistingShareFile(
        sharePath: String?,
        dir: String?,
        sameFileName: String?,
        shareExtra: ShareExtra?
    ): ThemeInfo? {
        LogUtil.info(TAG, "handleExistingShareFile")
        FileUtil2.deleteFile(sharePath)
        val themeId = shareExtra?.resId.orEmpty()
        var shareThemeInfo = ThemeInfo.getThemeInfoByResId(app, themeId)
        if (shareThemeInfo == null) {
            shareThemeInfo = ThemeHelper.getThemePackageInfoByPath(
                app, themeId, null, CommonHelper.concat(dir, sameFileName), false
            )
            shareThemeInfo?.installTheme()
            shareThemeInfo?.saveThemeInfo(app)
        }
        shareThemeInfo?.let {
            // This applies to both reused and newly parsed records, and falls back to -1 when the
            // extras or spriteId are missing.
            it.spriteHitopId = shareExtra?.spriteId ?: -1
        }
        return shareThemeInfo
    }

    /**
     * Reuses the database record matched by title, designer and serviceId (-1 when absent) only if
     * its screen type is non-empty and equals the current one. For example, a record saved for
     * another screen type falls through to a fresh import of the shared file into dir.
     */
    private fun handleNewShareFile(
        sharePath: String?,
        dir: String?,
        shareFileName: String,
        shareExtra: ShareExtra?
    ): ThemeInfo? {
        LogUtil.info(TAG, "handleNewShareFile")
        var shareThemeInfo: ThemeInfo? = ThemeInfo.getThemeInfoDB(
            shareExtra?.title, shareExtra?.designer, 0, shareExtra?.serviceId ?: -1
        )
        val screen = ScreenUtils.currentThemeScreenType()
        if (shareThemeInfo != null
            && !shareThemeInfo.screen.isNullOrEmpty()
            && TextUtils.equals(shareThemeInfo.screen, screen)
        ) {
            FileUtil2.deleteFile(sharePath)
            return shareThemeInfo
        }
        // Plain concatenation works because findOneTouchShareTheme builds dir with a trailing
        // separator.
        val destFilePath = dir + shareFileName
        FileUtil2.copyOrMoveFile(sharePath, destFilePath, true)
        LogHelper.log("destFilePath = ", destFilePath, TAG)
        val themePackageInfo = ThemeHelper.getThemePackageInfoByPath(
            app,
            shareExtra?.resId, null,
            destFilePath, false
        )
        // The share extras override the ids of the parsed package. Install and save run only when
        // parsing succeeded; otherwise null is returned.
        themePackageInfo?.let {
            it.resId = shareExtra?.resId
            it.productId = shareExtra?.nlProductId
            it.serviceId = shareExtra?.serviceId ?: -1
            it.spriteHitopId = shareExtra?.spriteId ?: -1
            it.installTheme()
            it.saveThemeInfo(app)
        }
        shareThemeInfo = themePackageInfo
        return shareThemeInfo
    }

    /**
     * ===diy模块分割===
     *
     * 文件中所有的diy模块名
     *
     */
    suspend fun fileDiyModule(serviceId: Int, path: String?) = withContext(IO) {
        // The takeIf block always returns true, so it only sets serviceId and refreshes the DIY
        // module values before allDiyModule is read. The result is null when decryption yields
        // null.
        DecryptFileHelper.getDecryptTheme(null, serviceId.toString(), path, true)
            ?.takeIf { it.serviceId = serviceId; it.updateDiyModuleValue(); true }
            ?.allDiyModule
    }

    /**
     * 查找一体化分享主题
     *
     * @param sharePath 分享源文件路径
     */
    suspend fun findOneTouchShareTheme(sharePath: String?) = withContext(IO) {
        // A missing source returns null before the destination folder is touched.
        if (!FileUtil2.isFileExists(sharePath)) {
            LogUtil.warn(TAG, "share ThemeFile failed")
            return@withContext null
        }
        try {
            val destFileName = FileUtil2.newFile(sharePath).name
            val destDir = File(app.filesDir, "rkEncryptTheme").path + File.separator
            val shareExtra = parseShareExtra(sharePath)
            val resId = shareExtra?.resId
            val productId = shareExtra?.nlProductId
            val serviceId = shareExtra?.serviceId
            val title = shareExtra?.title
            val designer = shareExtra?.designer
            LogUtil.info(
                TAG,
                "shareExtra: resId = " + resId + " productId = " + productId + " serviceId = " + serviceId +
                    "  title = " + title + " designer = " + designer
            )
            // The pair tells whether an equivalent file exists and gives its local name, which may
            // differ from destFileName.
            val (isExist, localFileName) = OneTouchShareUtils.findLogicalSameFile(destDir, destFileName)
            if (isExist) {
                handleExistingShareFile(sharePath, destDir, localFileName, shareExtra)
            } else {
                handleNewShareFile(sharePath, destDir, destFileName, shareExtra)
            }
        } catch (e: Throwable) {
            // Any Throwable from parsing or file operations is logged here and turns the result
            // into null.
            ErrorLogger.log("findOneTouchShareTheme CauseException: ", LogUtil.printException(e), TAG)
            null
        }
    }

    /**
     * 已购买资源id列表
     *
     * @param resType 资源类型
     * @return 已购买资源id列表
     */
    suspend fun payedList(resType: Int): List<Int>? = withContext(IO) {
        // The request uses the Const.Cache.NET cache mode, and transPayedIdList turns the response
        // into a list of ids.
        PurchaseUtils.transPayedIdList(
            NetHelper.getPayedIdList(PurchaseUtils.buildPayedListRequest(resType), Const.Cache.NET)
        )
    }

    /**
     * 已购买列表,新付费
     */
    @Suppress("unused")
    fun payedListNew(resType: Int): List<PayedBean.HitopBean>? {
        // Sends the same request as payedList but synchronously, on the caller's thread. It
        // returns the raw bean list, or null when the response is null.
        return NetHelper.getPayedIdList(PurchaseUtils.buildPayedListRequest(resType), Const.Cache.NET)?.list
    }

    /**
     * 获取本地vip状态
     */
    suspend fun vipState() = withContext(IO) {
        VipManager.localVipState
    }

    companion object {
        /**
         * Log tag shared by every log call in this class.
         */
        const val TAG = "DetailSource_TAG"
    }
}
