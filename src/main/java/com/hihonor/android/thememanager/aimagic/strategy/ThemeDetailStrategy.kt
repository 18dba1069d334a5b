/*
 * Theme strategy: download builds a chain on first use and starts it, and apply opens the apply
 * dialog for the located package file. getDownloadStatus adds AI-content rules on top of the base
 * status. initDownloadChain picks the chain shape by genResSubtype: for 2, AI wallpapers run
 * first, then the unlock video and the package in parallel; otherwise AI wallpapers and then the
 * package run serially. The AI and video steps are left out when their checks find nothing to
 * fetch. The chain is bound to the base callback relay, so its events reach the listener set on
 * the base class.
 */
package com.hihonor.android.thememanager.aimagic.strategy

import android.app.Activity
import unnamed.LogConcatHelper
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.TemplateConstants
import com.hihonor.android.thememanager.aimagic.strategy.download.AiWallpapersDownloadStep
import com.hihonor.android.thememanager.aimagic.strategy.download.ChainStepAdapter
import com.hihonor.android.thememanager.aimagic.strategy.download.DownloadChain
import com.hihonor.android.thememanager.aimagic.strategy.download.DownloadChainBuilder
import com.hihonor.android.thememanager.aimagic.strategy.download.PackageDownloadStep
import com.hihonor.android.thememanager.aimagic.strategy.download.UnlockVideoDownloadStep
import com.hihonor.android.thememanager.common.DownloadInfo
import com.hihonor.android.thememanager.common.TemplateInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.theme.SelfApplyThemeDialogActivity
import unnamed.ConcatLogger
import unnamed.LogUtil2
import unnamed.PairLogger

class ThemeDetailStrategy : BaseDetailActionStrategy() {

    /**
     * For example, needDownloadAi false gives a one-step serial chain holding only the package
     * step; the package step is added in every case.
     */
    private fun buildMultiWallpaperChain(aiStep: AiWallpapersDownloadStep, pkgStep: PackageDownloadStep, needDownloadAi: Boolean): DownloadChain {
        val builder = DownloadChainBuilder().serial()
        if (needDownloadAi) {
            builder.addStep(aiStep)
        }
        builder.addStep(pkgStep)
        return builder.build()
    }

    // AI wallpapers first, then the unlock video and the package in parallel.
    private fun buildSingleWallpaperChain(aiStep: AiWallpapersDownloadStep, videoStep: UnlockVideoDownloadStep, pkgStep: PackageDownloadStep, needDownloadAi: Boolean, needDownloadVideo: Boolean): DownloadChain {
        val builder = DownloadChainBuilder().serial()
        if (needDownloadAi) {
            builder.addStep(aiStep)
        }
        val parallelBuilder = DownloadChainBuilder().parallel()
        if (needDownloadVideo) {
            parallelBuilder.addStep(videoStep)
        }
        parallelBuilder.addStep(pkgStep)
        // The parallel chain is wrapped as a single step so it can sit in the serial chain after
        // the AI step; with needDownloadVideo false it holds only the package step.
        builder.addStep(ChainStepAdapter(parallelBuilder.build(), "VideoAndPackage"))
        return builder.build()
    }

    /**
     * True if it finds a successful record whose file exists, the package at the template path, or
     * an AI wallpaper already downloaded other than the one keyed by the unlock video name.
     */
    private fun hasLocalDownloadedFile(templateInfo: TemplateInfo): Boolean {
        val productId = templateInfo.productId
        if (productId == null) {
            return false
        }
        val downloadInfo = DownloadInfo.queryDownloadItemByResId(productId)
        if (downloadInfo != null && downloadInfo.isSuccess() && FileUtil2.isFileExists(downloadInfo.filePath)) {
            return true
        }
        val localPath = TemplateConstants.getCyberThemeTemplatePackageName(templateInfo.packageName, productId)
        if (localPath != null && FileUtil2.isFileExists(localPath)) {
            return true
        }
        val aiUrls = templateInfo.aiOnlineUrlList
        if (aiUrls != null && !aiUrls.isEmpty()) {
            val entrySet = aiUrls.entries
            if (entrySet.isEmpty()) {
                return false
            }
            for (entry in entrySet) {
                val wallpaperId = entry.key
                val unlockVideoName = templateInfo.unlockVideoName
                // Skips the entry whose key equals a non-empty unlockVideoName; for example, keys
                // {v1, w2} with unlockVideoName v1 check only w2.
                if (!(unlockVideoName == null || unlockVideoName.length == 0 || wallpaperId != templateInfo.unlockVideoName)) {
                    continue
                } else if (TemplateConstants.aiWallpaperIsDownloaded(productId, wallpaperId)) {
                    return true
                }
            }
            return false
        }
        return false
    }

    /**
     * Uses the same skip rule as hasLocalDownloadedFile and returns true as soon as one non-video
     * wallpaper is missing; a null map or productId means nothing to fetch.
     */
    private fun needDownloadAiWallpaper(templateInfo: TemplateInfo): Boolean {
        val urlMap = templateInfo.aiOnlineUrlList
        if (urlMap == null) {
            return false
        }
        val productId = templateInfo.productId
        if (productId == null) {
            return false
        }
        for (entry in urlMap.entries) {
            val wallpaperId = entry.key
            val unlockVideoName = templateInfo.unlockVideoName
            if (unlockVideoName == null || unlockVideoName.length == 0 || wallpaperId != templateInfo.unlockVideoName) {
                if (!TemplateConstants.aiWallpaperIsDownloaded(productId, wallpaperId)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Resolves the package path in order: the template's own packagePath, then the path from
     * TemplateConstants, then the download record's filePath. The result is stored back on the
     * template before the file is checked.
     */
    override fun apply(activity: Activity, templateInfo: TemplateInfo?) {
        if (templateInfo != null) {
            val productId = templateInfo.productId
            if (productId == null) {
                return
            }
            var packagePath: String? = templateInfo.packagePath
            if (packagePath == null) {
                packagePath = TemplateConstants.getCyberThemeTemplatePackageName(templateInfo.packageName, productId)
                if (packagePath == null) {
                    val dbInfo = DownloadInfo.queryDownloadItemByResId(productId)
                    if (dbInfo != null) {
                        packagePath = dbInfo.filePath
                    }
                }
            }
            templateInfo.packagePath = packagePath
            ConcatLogger.logJoined("apply: productId=", productId, ", packagePath=", packagePath, TAG)
            if (FileUtil2.isFileExists(templateInfo.packagePath)) {
                PairLogger.logJoined("apply packagePath : ", templateInfo.packagePath, TAG)
                SelfApplyThemeDialogActivity.safeStartApplyDialog(activity, productId, templateInfo.packagePath, templateInfo.title, templateInfo.templateHitopId, templateInfo.genResSubtype)
                return
            }
            // Reached when no path resolves or the file is missing, so a toast is shown and a
            // warning logged instead of opening the dialog.
            ThemeHelper.showToastNow(activity.getString(R.string.app_name_ex))
            LogUtil2.warn(TAG, "apply: packagePath is empty or file not exists")
        }
    }

    /**
     * An existing chain is reused, so its step choice reflects the template as it was when the
     * chain was first built.
     */
    override fun download(activity: Activity, templateInfo: TemplateInfo?) {
        if (templateInfo == null) {
            return
        }
        val productId = templateInfo.productId
        if (productId == null) {
            return
        }
        currentTemplateInfo = templateInfo
        LogConcatHelper.log("download: productId=", productId, ", genResSubtype=", templateInfo.genResSubtype, TAG)
        if (downloadChain == null) {
            initDownloadChain(templateInfo)
        }
        val chain = downloadChain
        if (chain != null) {
            chain.start(activity, templateInfo)
        }
    }

    /**
     * Only productStatus 4 or 2 gets the AI rules; other values use the base package-record logic.
     * For example, status 4 with new AI content and genResSubtype 1 gives HAS_UPDATE; with
     * genResSubtype 2 and unlock video v1 not yet downloaded it gives NOT_EXIST_FILE.
     */
    override fun getDownloadStatus(): DownloadStatus {
        val templateInfo = currentTemplateInfo
        if (templateInfo == null) {
            return DownloadStatus.NOT_EXIST_FILE
        }
        val productStatus = templateInfo.productStatus
        if (productStatus != 4 && productStatus != 2) {
            return super.getDownloadStatus()
        }
        // Without new AI content, any locally present file is enough for DOWNLOAD_SUCCESS.
        if (!templateInfo.hasNewAIContent()) {
            if (hasLocalDownloadedFile(templateInfo)) {
                return DownloadStatus.DOWNLOAD_SUCCESS
            }
            return DownloadStatus.NOT_EXIST_FILE
        } else if (templateInfo.genResSubtype != 2) {
            return DownloadStatus.HAS_UPDATE
        } else {
            val unlockVideoName = templateInfo.unlockVideoName
            if (unlockVideoName == null || unlockVideoName.length == 0 || TemplateConstants.aiWallpaperIsDownloaded(templateInfo.productId, templateInfo.unlockVideoName, 2)) {
                return DownloadStatus.HAS_UPDATE
            }
            return DownloadStatus.NOT_EXIST_FILE
        }
    }

    override fun getType(): String {
        return "theme"
    }

    /**
     * A null template leaves downloadChain unchanged. Otherwise the need checks run now, so files
     * already on disk at build time get no step, and the new chain replaces any previous one.
     */
    override fun initDownloadChain(templateInfo: TemplateInfo?) {
        if (templateInfo != null) {
            val aiWallpapersDownloadStep = AiWallpapersDownloadStep()
            val packageDownloadStep = PackageDownloadStep()
            val unlockVideoDownloadStep = UnlockVideoDownloadStep()
            val needDownloadAi = needDownloadAiWallpaper(templateInfo)
            val needDownloadVideo = unlockVideoDownloadStep.needDownload(templateInfo)
            val chain = if (templateInfo.genResSubtype == 2) buildSingleWallpaperChain(aiWallpapersDownloadStep, unlockVideoDownloadStep, packageDownloadStep, needDownloadAi, needDownloadVideo) else buildMultiWallpaperChain(aiWallpapersDownloadStep, packageDownloadStep, needDownloadAi)
            downloadChain = chain
            bindChainCallback(chain)
        }
    }

    companion object {
        private const val TAG = "ThemeDetailStrategy"
    }
}
