/*
 * Sets or clears the system video ringtone, with a shared flag that keeps two requests from
 * running at once. doVideoRingApply claims the flag, passes the work to applyVideoRing and
 * releases the flag in finally. Every outcome, failure included, returns successCode(), and the
 * number in VideoApplyResult tells the outcome apart: 0 success, 1 busy, 2 bad path, 4 exception.
 * The sentinel "closeVideoRing" falls back to a theme-protected or default ringtone. Any other
 * path is copied into the Movies/Themes/IncallVideo folder, resolved to a media URI and applied.
 */
package com.hihonor.android.thememanager.support.server

import android.net.Uri
import android.text.TextUtils
import com.hihonor.android.os.SystemPropertiesEx
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.ringtone.RingtoneHelper
import com.dorbebex.thememanager.opensdk.capability.beans.VideoApplyResult
import java.io.File
import unnamed.LogHelper
import unnamed.LogUtil2

private const val TAG = "SpriteAbilityServerManager_TAG"

/**
 * 视频铃声设置
 */
suspend fun doVideoRingApply(videoPath: String): CallResult<VideoApplyResult> {
    // compareAndSet checks and claims the flag in one atomic step, so a concurrent caller gets
    // code 1. This return comes before the try, so it never clears a flag held by another request.
    if (!SpriteAbilityServerManager.isVideoRingApplyIng.compareAndSet(false, true)) {
        LogUtil2.info(
            TAG,
            "doVideoRingApply skipped: another apply in progress"
        )
        return CallResult(
            successCode(),
            VideoApplyResult(1, "another apply in progress $videoPath")
        )
    }

    LogHelper.logJoined("doVideoRingApply start videoPath = ", videoPath, TAG)
    return try {
        applyVideoRing(videoPath)
    } catch (e: Exception) {
        LogUtil2.error(
            TAG,
            "doVideoRingApply CauseException : ${LogUtil2.printException(e)}"
        )
        CallResult(
            successCode(),
            VideoApplyResult(4, "sysException = ${LogUtil2.printException(e)} $videoPath")
        )
    } finally {
        // Releasing the flag in finally means the next request can still run after an exception.
        SpriteAbilityServerManager.isVideoRingApplyIng.set(false)
    }
}

private suspend fun applyVideoRing(videoPath: String): CallResult<VideoApplyResult> {
    // A real path is rejected with code 2 when the file is missing or resolves inside the app's
    // own data directory. The sentinel skips this check.
    if (!TextUtils.equals(videoPath, "closeVideoRing") &&
        (!FileUtil2.isFileExists(videoPath) || isInAppDataDir(videoPath))) {
        return CallResult(
            successCode(),
            VideoApplyResult(2, "error videoRing")
        )
    }
    if (TextUtils.equals(videoPath, "closeVideoRing")) {
        // 关闭视频铃声：优先使用主题保护的铃声，找不到时退回系统默认铃声
        val oldRingUri = RingtoneHelper.readThemeProtectRingtonInSetting(
            RingtoneHelper.getDefaultContext(ThemeManagerApp.app),
            "theme_ringtone_path"
        )
        val defaultRingtonePath = RingtoneHelper.findRingMusicPath(
            SystemPropertiesEx.get("ro.config.ringtone", null)
        )
        val oldUri = SpriteAbilityServerManager.queryVideoFromExternal(oldRingUri)

        // The theme-protected ringtone is used when it resolves to a media URI. Only otherwise is
        // the ro.config.ringtone path tried, and the result can still be null.
        val defaultRingUri = oldUri ?: SpriteAbilityServerManager.queryVideoFromExternal(defaultRingtonePath)
        LogUtil2.info(TAG, "closeVideoRing-defaultRingUri = $defaultRingUri")
        SpriteAbilityServerManager.doSysVideoRingApply(defaultRingUri)
        return CallResult(
            successCode(),
            VideoApplyResult(0,"success")
        )
    }

    // 设置视频铃声
    val targetFolder: String = (ThemeHelper.getSdcardPath(ThemeManagerApp.app,true) +
            "Movies/Themes" + File.separator +
            "IncallVideo" + File.separator)

    // The source file name is kept, so an existing file of that name in the target folder gets
    // replaced.
    val videoName = FileUtil2.getFileName(videoPath)
    // 构建目标文件路径
    val targetFile = FileUtil2.newFile(targetFolder + videoName)
    // Canonical paths are compared so that a source already in the target folder, even when
    // reached through another spelling or a symlink, is neither deleted nor copied onto itself.
    val sameFile = File(videoPath).canonicalPath == FileUtil2.getFileCanonicalPath(targetFile)

    // 删除可能存在的文件
    if (!sameFile) FileUtil2.deleteFile(targetFile)
    
    // 克隆文件
    val cloneFile = FileUtil2.newFile(videoPath)
    if (!sameFile) FileUtil2.copyFile(cloneFile, targetFile)


    val canonicalPath = FileUtil2.getFileCanonicalPath(targetFile)
    // The copy is looked up by its canonical path, and a null URI is passed on unchanged.
    val uri = SpriteAbilityServerManager.queryVideoFromExternal(canonicalPath)
    return saveVideo(videoPath, uri)
}

private fun isInAppDataDir(path: String): Boolean {
    // A null dataDir means there is no directory to test against, so the path counts as outside
    // it.
    val dataDir = ThemeManagerApp.app.applicationInfo.dataDir ?: return false
    val base = File(dataDir).canonicalPath
    val canonical = File(path).canonicalPath
    // Canonical paths resolve ".." and symlinks before the prefix test. The added separator stops
    // a sibling from matching: with base "/d/app", the path "/d/appx/f" fails because it does not
    // start with "/d/app/".
    return canonical == base || canonical.startsWith(base + File.separator)
}

/**
 * Logs the source and URI, applies the URI and returns code 0.
 */
private suspend fun saveVideo(videoPath: String,uri: Uri?): CallResult<VideoApplyResult> {
    LogUtil2.info(TAG, "saveVideoFile: src = $videoPath  uri = $uri")
    SpriteAbilityServerManager.doSysVideoRingApply(uri)
    return CallResult(
        successCode(),
        VideoApplyResult(0,"success")
    )
}
