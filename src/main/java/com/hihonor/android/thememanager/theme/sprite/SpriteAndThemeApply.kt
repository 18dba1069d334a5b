/*
 * Applies a sprite role and a theme together for one ApplyInfo and returns whether the sprite side
 * succeeded. The theme job starts at once in scope, and the sprite then takes one of three paths.
 * If it is already applied, it is skipped. If its role file exists, it is applied directly.
 * Otherwise its URL and MD5 are resolved, it is downloaded if needed, and then it is applied.
 * After a sprite success, a positive role id is resolved, the desktop sprite is shown, and MMKV
 * records the role id. The final result code is written back into applyInfo.spriteApplyInfo.
 */
package com.hihonor.android.thememanager.theme.sprite

import android.text.TextUtils
import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.MobileSpriteInfo
import com.hihonor.android.thememanager.theme.apply.ApplyInfo
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.ExceptionLogger2
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.LogConcatHelper

internal suspend fun SpriteSource.spriteAndThemeApply(
    scope: CoroutineScope, applyInfo: ApplyInfo?, ignoreWaitLauncher: Boolean,
): Boolean {
    // A null applyInfo returns false before any work, so no theme job is started either.
    applyInfo ?: let {
        LogUtil2.warn("SpriteSource_TAG", "spriteAndThemeApply--applyInfo is null, skip sprite and theme apply")
        return false
    }

    LogUtil2.info("SpriteSource_TAG", "spriteAndThemeApply--spriteAndThemeApply ready")
    var spriteApplyResult = false
    var spriteApplyCode = 0
    // Without spriteApplyInfo the id falls back to -1, and the path and URL fall back to null.
    var spriteId = applyInfo.spriteApplyInfo?.spriteId ?: -1
    var localSpritePath: String? = applyInfo.spriteApplyInfo?.downloadPath
    var spriteUrl: String? = applyInfo.spriteApplyInfo?.spriteUrl
    var roleFileExist = checkRoleFileExist(spriteId)
    LogUtil2.info("SpriteSource_TAG",
        "spriteAndThemeApply--sprite  spriteId == $spriteId " + " ,roleID == ${applyInfo.spriteApplyInfo?.roleId}")
    LogUtil2.info("SpriteSource_TAG", "spriteAndDiyApply--  roleFileExist == $roleFileExist")
    // The theme job is launched before any sprite branching so that it runs alongside the sprite
    // work. It is awaited only on the direct-apply path below.
    val themeApplyInfoDeferred = scope.async { applyThemeDeferred(applyInfo, ignoreWaitLauncher) }

    // Status 1 with the role file present counts as success with code 0. It still goes through the
    // role-id lookup below.
    if (applyInfo.spriteApplyInfo?.spriteStatus == 1 && roleFileExist) {
        LogUtil2.info("SpriteSource_TAG", "spriteAndThemeApply--sprite Apply Already, ignore Apply It")
        spriteApplyResult = true
    } else {
        if (roleFileExist) {
            LogUtil2.info("SpriteSource_TAG", "spriteAndThemeApply--sprite Download Already, apply It")
            val spriteApplyInfoDeferred =
                scope.async { applySpriteForDeferred(spriteId, localSpritePath, applyInfo) }
            // The theme job is awaited first. Awaiting the same Deferred twice yields the same
            // pair for the result and the code.
            themeApplyInfoDeferred.await()
            spriteApplyResult = spriteApplyInfoDeferred.await().first
            spriteApplyCode = spriteApplyInfoDeferred.await().second
        } else {
            // This runs only when no URL came in. The role lookup is capped at 10 seconds, and on
            // timeout roleInfoResult is null, so spriteUrl stays null and roleIdCache is -1.
            if (TextUtils.isEmpty(spriteUrl)) {
                val roleInfoResult =
                    withTimeoutOrNull(10000L) {
                        loadSpriteRoleInfo(spriteId)
                    }
                spriteUrl = roleInfoResult?.resFileUrl
                val roleIdCache = roleInfoResult?.roleId ?: -1
                // Only a positive role id overwrites the one stored in applyInfo.
                if (roleIdCache > 0) {
                    applyInfo.spriteApplyInfo?.roleId = roleIdCache
                }
                LogHelper.logInt(roleIdCache, "spriteAndThemeApply--sprite roleIdCache ==", "SpriteSource_TAG")
            }
            // A non-empty downloadPath wins. Otherwise the path is the sprite dir, spriteId and a
            // separator, then the URL's last segment. It is null when both are empty.
            localSpritePath = localSpritePath.takeIf {
                it.isNullOrEmpty().not()
            } ?: spriteUrl.takeIf {
                it.isNullOrEmpty().not()
            }?.let {
                "${MobileSpriteInfo.mobileSpriteDir}${spriteId}${File.separator}${
                    it.substringAfterLast('/')
                }"
            }
            val isFileExist = localSpritePath?.let { FileUtil2.isFileExists(it) } ?: false
            // The MD5 comes from the theme if it is non-empty, else from spriteResInfo, else it is
            // the empty string.
            val spriteResInfoSyn =
                applyInfo.theme?.resFileMd5?.takeIf { it.isNullOrEmpty().not() }
                    ?: spriteResInfo(spriteId)?.resFileMd5 ?: ""
            val isCheckMd5 = checkMd5(spriteResInfoSyn, localSpritePath)
            ExceptionLogger2.logBoolean("isCheckMd5 ", "SpriteSource_TAG", isCheckMd5)
            // True when the local sprite file is present and valid, so no download is needed
            val isDownload = !(applyInfo.spriteApplyInfo?.spriteStatus == 0 || !isFileExist
                    || !isCheckMd5)
            ExceptionLogger2.logBoolean("spriteAndThemeApply--sprite is or Not Download, download:= ",
                "SpriteSource_TAG", isDownload)
            // For example, a status of 0 forces a download even when the file exists and its MD5
            // matches.
            val downloadResultSyn = if (isDownload) {
                true
            } else {
                // A download that times out after 10 seconds counts as a failure, so the sprite is
                // not applied and the result stays false.
                withTimeoutOrNull(10000L) {
                    downloadSpriteResult(scope, applyInfo,
                        spriteId,
                        spriteUrl,
                        spriteResInfoSyn)
                } ?: false
            }
            if (downloadResultSyn) {
                LogUtil2.warn("SpriteSource_TAG", "spriteAndThemeApply--spriteDownloadSuccess ApplySprite")
                // The verified local path is kept when no download ran; otherwise it is rebuilt from spriteUrl.
                localSpritePath = localSpritePath?.takeIf { isDownload } ?:
                    "${MobileSpriteInfo.mobileSpriteDir}${spriteId}${File.separator}${spriteUrl?.let {
                        it.substringAfterLast('/')
                    }}"
                // The pair is the success flag and the code from applying the sprite at the
                // resolved path.
                val (applySpriteResult, applySpriteCode) = 
                    applySpriteWrapper(spriteId,
                        localSpritePath,
                        applyInfo.theme,
                        applyInfo.operationSource)
                spriteApplyResult = applySpriteResult
                spriteApplyCode = applySpriteCode
            } else {
                LogUtil2.warn("SpriteSource_TAG", "spriteAndThemeApply--spriteDownloadFail ignoreApplySprite")
            }
        }
    }

    ExceptionLogger2.logBoolean("spriteAndThemeApply--sprite apply spriteApplyResult == ", "SpriteSource_TAG",
        spriteApplyResult)

    var roleId = -1
    if (spriteApplyResult) {
        // A positive role id already in applyInfo is preferred. Otherwise spriteResInfo is
        // queried, and a missing response gives -1.
        roleId = applyInfo.spriteApplyInfo?.roleId?.takeIf {
            it > 0
        } ?: let {
            val roleInfoRspSyn = spriteResInfo(spriteId)
            return@let if (roleInfoRspSyn != null) {
                LogUtil2.info("SpriteSource_TAG",
                    "spriteAndThemeApply roleInfoRsp--> roleID ==${roleInfoRspSyn.roleId}")
                roleInfoRspSyn.roleId
            } else {
                -1
            }
        }
        if (roleId > 0) {
            val operationSource = applyInfo.operationSource
            if (TextUtils.isEmpty(operationSource)) {
                showDesktopSprite(roleId)
            } else {
                // When operationSource is non-empty, it is passed together with a fixed pageId.
                showDesktopSprite(roleId,
                    pageId = "260.24",
                    operationSource = operationSource!!)
            }
            // The key is the role id as a string and the stored value is the same id, with -1
            // meaning never stored. For example, role 42 is stored as "42" → 42, and the next
            // apply of role 42 reads 42 and sets code 4096.
            val checkRoleId = MMKVManager.getInstance().decodeInt(roleId.toString(), -1)
            LogConcatHelper.info("spriteAndThemeApply checkRoleId == ", checkRoleId, "; roleID ==",
                roleId, "SpriteSource_TAG")
            if (checkRoleId == roleId) {
                // This role was applied before
                spriteApplyCode = 4096
            } else {
                MMKVManager.getInstance().encode(roleId.toString(), roleId)
            }
            applyInfo.spriteApplyInfo?.spriteApplyResult = true
        } else {
            // A sprite success without a usable role id is downgraded to a failure with code 0.
            spriteApplyResult = false
            spriteApplyCode = 0
        }
    }

    LogHelper.logInt(
        spriteApplyCode,
        "spriteAndThemeApply--sprite apply spriteApplyCode == ",
        "SpriteSource_TAG"
    )
    // The code is written back on every path past the null check, including failures.
    applyInfo.spriteApplyInfo?.spriteApplyCode = spriteApplyCode
    return spriteApplyResult
}
