/*
 * Scans the app's external files directory for subdirectories named by exactly five digits, reads
 * each name as a role id, and keeps only ids for which RoleTrialHandler.hasCompleteRoleRes returns
 * true. A missing context, a missing external directory or a failed listing returns an empty list.
 * A failing resource check drops only that one id. The scope is checked before each entry, so
 * cancelling the caller stops the scan with a CancellationException.
 */
package com.wx.desktop.role

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.util.ContextUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import unnamed.CommonUtils2
import unnamed.TypedDispatcher

/**
 * 扫描本地资源目录，收集所有已存在且资源完整的roleId列表
 *
 * @param scope 协程作用域，用于检查取消状态
 * @return 本地存在且资源完整的roleId列表
 */
internal suspend fun collectLocalResourceRoleIds(scope: CoroutineScope): List<Int> {
    val localRoleIds = mutableListOf<Int>()
    val context = ContextUtil.getContext() ?: run {
        ModuleSharedComponents.logger.e(
            "RoleTrialHandler",
            "collectLocalResourceRoleIds error. context is null."
        )
        return localRoleIds
    }
    val externalRoot = context.getExternalFilesDir(null) ?: run {
        ModuleSharedComponents.logger.e(
            "RoleTrialHandler",
            "collectLocalResourceRoleIds error. external files dir is null."
        )
        return localRoleIds
    }
    val roleDirs = try {
        externalRoot.listFiles()
    } catch (e: Exception) {
        ModuleSharedComponents.logger.w("RoleTrialHandler", "collectLocalResourceRoleIds listFiles error: " + e.message)
        // listFiles returns null on an I/O error, just as a thrown exception is turned into null
        // here, and both end the scan with the empty list.
        null
    } ?: return localRoleIds
    for (dir in roleDirs) {
        scope.ensureActive()
        // 角色资源目录名为5位纯数字的roleId
        if (dir != null && dir.isDirectory && dir.name.length == 5 && dir.name.all { c -> c.isDigit() }) {
            val roleId = dir.name.toIntOrNull() ?: continue
            // Throwable, not just Exception, is caught so that errors inside the check count as
            // incomplete resources instead of aborting the whole scan.
            val hasResource = try {
                RoleTrialHandler.hasCompleteRoleRes(roleId)
            } catch (e: Throwable) {
                ModuleSharedComponents.logger.w(
                    "RoleTrialHandler",
                    TypedDispatcher.concatStringIntStrings(roleId, "check role res failed, roleId=", ", msg=", e.message)
                )
                false
            }
            if (hasResource) {
                localRoleIds.add(roleId)
            }
        }
    }
    return localRoleIds
}
