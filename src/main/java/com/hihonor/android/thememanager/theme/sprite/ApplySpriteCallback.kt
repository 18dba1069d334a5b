/*
 * Converts a role-settle result into Triple(ok, code, message) and resumes the suspended coroutine
 * with it. Failures are also delivered as a successful Result, so the waiting caller gets a value
 * rather than an exception. For failure code -14 with a non-empty filePath, the file is deleted
 * before resuming.
 */
package com.hihonor.android.thememanager.theme.sprite

import com.hihonor.android.thememanager.common.FileUtil2
import com.wx.desktop.api.roleinfo.RoleSettleResult
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation
import unnamed.LogUtil2

/**
 * 小人设置结果回调，统一处理回调逻辑
 *
 * @param continuation 用于协程挂起/恢复的Continuations
 * @param filePath 设置失败时需要删除的文件路径（可能为null）
 */
internal class ApplySpriteCallback(
    private val continuation: CancellableContinuation<Triple<Boolean, Int, String>>,
    private val filePath: String?
) : (RoleSettleResult) -> Unit {

    override fun invoke(roleSettleResult: RoleSettleResult) {
        LogUtil2.info("SpriteSource_TAG", "roleSettleResult == $roleSettleResult")

        when (roleSettleResult) {
            is RoleSettleResult.Success -> {
                // Success always carries code 1 and an empty message.
                continuation.resumeWith(Result.success(Triple(true, 1, "")))
            }

            is RoleSettleResult.Failure -> {
                handleFailure(roleSettleResult.errorCode, roleSettleResult.errorMsg)
            }
        }
    }

    /**
     * 处理设置失败的情况
     *
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    private fun handleFailure(errorCode: Int, errorMsg: String) {
        // 特殊处理：errorCode == -14 时删除已存在的文件
        if (errorCode == -14 && !filePath.isNullOrEmpty()) {
            // The lock is the path String object itself, so only callers holding that same
            // instance are serialized around the check and delete.
            synchronized(filePath) {
                if (FileUtil2.isFileExists(filePath)) {
                    FileUtil2.deleteFile(filePath)
                }
            }
        }

        continuation.resumeWith(Result.success(Triple(false, errorCode, errorMsg)))
    }
}
