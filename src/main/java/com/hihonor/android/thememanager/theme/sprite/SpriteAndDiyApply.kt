/*
 * Decides whether a sprite needs applying, downloading or nothing, applies it, and reports the
 * outcome by returning a Boolean and writing spriteApplyCode (and spriteApplyResult on success)
 * back into the SpriteApplyInfo. A sprite whose file is present is applied directly. Otherwise the
 * URL is looked up if needed, the download path is built, the file is checked by MD5 and
 * downloaded when the check fails. After a successful apply, a role id must be resolved; it shows
 * the desktop sprite and is recorded in MMKV to detect a repeat of the same role.
 */
package com.hihonor.android.thememanager.theme.sprite

import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.MobileSpriteInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import java.io.File
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.ExceptionLogger2
import unnamed.LogHelper
import unnamed.LogUtil2

private const val TAG = "SpriteSource_TAG"

/**
 * 单独应用及diy中应用mobile精灵公共逻辑
 */
suspend fun SpriteSource.spriteAndDiyApply(applyInfo: SpriteApplyInfo?, theme: ThemeInfo?): Boolean {
    // 如果applyInfo为null说明本次不需要精灵执行逻辑
    if (applyInfo == null) {
        LogUtil2.warn(TAG, "spriteAndDiyApply--applyInfo is null, skip sprite and theme apply")
        return false
    }
    // 开始操作精灵逻辑
    LogUtil2.info(TAG, "spriteAndDiyApply--spriteAndDiyApply ready")

    // These defaults are what gets reported when no branch changes them; for example, a failed
    // download returns false with code 0.
    var spriteApplyResult = false
    var spriteApplyCode = 0
    var spriteId = applyInfo.spriteId
    var spriteUrl = applyInfo.spriteUrl
    var downloadPath = applyInfo.downloadPath

    // 精灵可能已经下载
    val roleFileExist = checkRoleFileExist(spriteId)
    LogUtil2.info(TAG, "spriteAndDiyApply--sprite  spriteId == $spriteId  ,roleID == ${applyInfo.roleId}")
    LogHelper.logBoolean("spriteAndDiyApply--  roleFileExist == ", TAG, roleFileExist)

    // 1.判断精灵是否需要应用：1.精灵已下载并且处于已应用状态（说明当前桌面精灵就是此精灵，无需再次应用） 2.精灵未下载
    if (applyInfo.spriteStatus == 1 && roleFileExist) {
        LogUtil2.info(TAG, "spriteAndDiyApply--sprite Apply Already, ignore Apply It")
        spriteApplyResult = true
    } else if (roleFileExist) {
        LogUtil2.info(TAG, "spriteAndDiyApply--sprite roleFileExist Already, apply It")
        // The async block is awaited at once, so this suspends until applySpriteWrapper finishes;
        // first is success and second is the code.
        val applyResult = coroutineScope {
            async {
                applySpriteWrapper(spriteId, downloadPath, theme)
            }.await()
        }
        spriteApplyResult = applyResult.first
        spriteApplyCode = applyResult.second
    } else {
        // 精灵没下载下来，需要下载
        if (spriteUrl.isNullOrEmpty()) {
            // 仍然不知道精灵url，请求一次精灵信息
            val roleInfoRsp = withTimeoutOrNull(10000L) {
                loadSpriteRoleInfo(spriteId)
            }
            spriteUrl = roleInfoRsp?.resFileUrl
            val roleIdCache = roleInfoRsp?.roleId ?: -1
            // Only a positive id overwrites the cached role, which the role lookup after a
            // successful apply reads first.
            if (roleIdCache > 0) {
                applyInfo.roleId = roleIdCache
            }
            LogHelper.info(roleIdCache.toLong(), "spriteAndDiyApply--sprite  roleIdCache:= ", TAG)
        }
        // A non-empty supplied path wins; otherwise, for example, spriteId 7 and URL ending
        // "/b.zip" give mobileSpriteDir + "7" + separator + "b.zip", and no URL gives null.
        downloadPath =
            if (applyInfo.downloadPath?.isEmpty() == false) {
                applyInfo.downloadPath
            } else {
                spriteUrl?.takeIf { it.isNotEmpty() }?.let {
                    MobileSpriteInfo.mobileSpriteDir + spriteId + File.separator + it.substringAfterLast('/')
                }
            }

        // A null path counts as a missing file.
        val downloadPathExist = downloadPath?.let { FileUtil2.isFileExists(it) } ?: false
        // The theme's MD5 is preferred; otherwise it is fetched, and a null response yields an
        // empty string.
        val resFileMd5 = if (theme?.resFileMd5.isNullOrEmpty()) {
            val roleInfoRsp = spriteResInfo(spriteId)
            if (roleInfoRsp != null) roleInfoRsp.resFileMd5 else ""
        } else {
            theme?.resFileMd5
        }
        val isCheckMd5 = checkMd5(resFileMd5, downloadPath)
        LogHelper.logBoolean("isCheckMd5 ", TAG, isCheckMd5)
        // applyInfo.spriteStatus 也许没有正确标识精灵的下载状态，downloadPath 文件可能也异常，此时需要MD5校验
        val isDownload = applyInfo.spriteStatus != 0 && downloadPathExist && isCheckMd5
        LogHelper.logBoolean(
            "spriteAndDiyApply--sprite is or Not Download, download:= ",
            TAG,
            isDownload
        )
        val downloadResult = if (isDownload) {
            true
        } else {
            // The download is also capped at 10 seconds, and a timeout counts as a failed
            // download.
            withTimeoutOrNull(10000L) {
                downloadSpriteResult(this, this@spriteAndDiyApply, theme, spriteId, spriteUrl, resFileMd5)
            } ?: false
        }

        if (!downloadResult) {
            LogUtil2.warn(TAG, "spriteAndDiyApply--spriteDownloadFail ignoreApplySprite")
        } else {
            LogUtil2.warn(TAG, "spriteAndDiyApply--spriteDownloadSuccess ApplySprite")
            // A verified existing downloadPath is kept; after a download the path is rebuilt from
            // spriteUrl, so applying uses the sprite directory layout.
            val resFilePath = if (isDownload) downloadPath else MobileSpriteInfo.mobileSpriteDir + spriteId +
                File.separator + spriteUrl?.substringAfterLast('/')
            downloadPath = resFilePath
            val applyResult = applySpriteWrapper(spriteId, downloadPath, theme)
            spriteApplyResult = applyResult.first
            spriteApplyCode = applyResult.second
        }
    }

    LogHelper.logBoolean("spriteAndDiyApply--sprite apply spriteApplyResult == ", TAG, spriteApplyResult)
    // Failure stores the code and returns before role handling, so applyInfo.spriteApplyResult is
    // not set on this path.
    if (!spriteApplyResult) {
        LogHelper.info(spriteApplyCode.toLong(), "spriteAndDiyApply--sprite apply spriteApplyCode == ", TAG)
        applyInfo.spriteApplyCode = spriteApplyCode
        return false
    } else {
        // Role id comes from applyInfo (possibly updated by the URL lookup), then from
        // spriteResInfo, and -1 if both fail.
        val roleIdCachePreferred = applyInfo.roleId
        val roleId = if (roleIdCachePreferred > 0) {
            roleIdCachePreferred
        } else {
            val roleInfoRspFallback = spriteResInfo(spriteId)
            if (roleInfoRspFallback != null) {
                LogUtil2.info(TAG, "spriteAndDiyApply roleInfoRsp--> roleID ==" + roleInfoRspFallback.roleId)
                roleInfoRspFallback.roleId
            } else {
                -1
            }
        }

        if (roleId > 0) {
            showDesktopSprite(roleId)
            // The key is the role id as text and the stored value is the same id; an unseen role
            // reads -1, so only a role stored before matches.
            val lastRoleId = MMKVManager.getInstance().decodeInt(roleId.toString(), -1)
            ExceptionLogger2.logTwoInts("spriteAndDiyApply checkRoleId == ", lastRoleId, "; roleID ==", roleId, TAG)
            if (lastRoleId == roleId) {
                // 与上次应用的角色相同
                spriteApplyCode = 4096
            } else {
                MMKVManager.getInstance().encode(roleId.toString(), roleId)
            }
            applyInfo.spriteApplyResult = true
        } else {
            // Without a positive role id, a successful apply is reported as failure with code 0.
            spriteApplyCode = 0
            spriteApplyResult = false
        }
    }

    LogHelper.info(spriteApplyCode.toLong(), "spriteAndDiyApply--sprite apply spriteApplyCode == ", TAG)
    // Every path reaching here writes the final code, including 4096 for a repeated role.
    applyInfo.spriteApplyCode = spriteApplyCode
    return spriteApplyResult
}
