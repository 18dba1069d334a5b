/*
 * Turns a message, an optional Bundle of extras and an optional category into one formatted
 * string, logs it at error level through the shared logger, then gathers diagnostic fields for it.
 * Each report overload calls formatMessage first and reportInternal second. When no cause is
 * given, a new RuntimeException supplies the stack trace. reportInternal truncates the stack trace
 * and message, then combines them with screen size, stored codec capability, role id and a type in
 * a parameter map.
 */
package com.misadex.issue_tracker

import android.os.Bundle
import android.util.Log
import com.misadex.modulecomponent.IssueReporter
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.util.MediaCodecCapabilityTester
import com.wx.desktop.core.util.ContextUtil
import unnamed.DisplayUtil
import unnamed.SpUtils

class TrackIssueReporter : IssueReporter {
    companion object {
        private const val TAG = "TrackIssueReporter"

        // 堆栈最大长度限制
        private const val MAX_STACKTRACE_LENGTH = 500

        // 错误信息最大长度限制
        private const val MAX_ERROR_MESSAGE_LENGTH = 550

        // H5 错误信息最大长度限制
        private const val MAX_H5_ERROR_MESSAGE_LENGTH = 450
    }

    /**
     * Built once per reporter with the app context; reportInternal reads only its stored test
     * result.
     */
    private val mediaCodecCapabilityTester = MediaCodecCapabilityTester(ModuleSharedComponents.appContext)
    override fun report(
        msg: String,
        cause: Throwable,
        extras: Bundle?
    ) {
        val reportMsg = formatMessage(msg, extras)
        ModuleSharedComponents.logger.e(TAG, "report error: \n${reportMsg}", cause)
        reportInternal(
            reportMsg,
            cause
        )
    }

    override fun report(msg: String, extras: Bundle?) {
        val reportMsg = formatMessage(msg, extras)
        ModuleSharedComponents.logger.e(TAG, "report msg: $reportMsg")
        // The fresh exception has no cause of its own, so its stack trace is that of this call
        // site.
        reportInternal(reportMsg, RuntimeException())
    }

    override fun report(msg: String, extras: Bundle?, category: String?) {
        val reportMsg = formatMessage(msg, extras, category)
        ModuleSharedComponents.logger.e(TAG, "report msg: $reportMsg")
        reportInternal(reportMsg, RuntimeException(), category)
    }

    private fun formatMessage(msg: String, extras: Bundle?, crashSource: String? = null): String {
        // H5 来源的错误消息需要截取
        val processedMsg = if (crashSource == "h5") {
            // Only category "h5" is truncated, to the first 450 characters; the two-argument
            // report never passes a category, so its text stays whole.
            msg.take(MAX_H5_ERROR_MESSAGE_LENGTH)
        } else {
            msg
        }

        // A null Bundle leaves this null, which buildString appends as "null", e.g. msg "x" gives
        // "msg = [x], extras = [null]".
        val processedExtras = extras?.toString()

        return buildString {
            append("msg = [")
            append(processedMsg)
            append("], extras = [")
            append(processedExtras)
            append("]")
        }
    }


    private fun reportInternal(
        message: String,
        cause: Throwable,
        category: String? = null
    ) {
        // 堆栈截取到 500 字符
        val stackTraceString = Log.getStackTraceString(cause)
        // take keeps the first 500 characters, so the exception line and the top frames survive.
        val stackTrace = stackTraceString.take(MAX_STACKTRACE_LENGTH)

        val screenResolution =
            "${DisplayUtil.getRealScreenWidth(ModuleSharedComponents.appContext)}x${DisplayUtil.getRealScreenHeight(
                ModuleSharedComponents.appContext
            )}"
        // Falls back to -1 when no test result is stored.
        val videoCapability = mediaCodecCapabilityTester.loadTestResultInt() ?: -1

        // type falls back to the process name when category is null; message is cut to its first
        // 550 characters, counting the "msg = [" prefix and the extras text.
        val eventParameterMap = mutableMapOf(
            "type" to (category ?: ContextUtil.getApp().myProcessName),
            "pageMode" to "nativePage",
            "eventResult" to "empty",
            "roleId" to SpUtils.getRoleID(),
            "phoneResolution" to screenResolution,
            "videoCapability" to videoCapability,
            "message" to message.take(550), // 再次截取确保总长度不超过550
            "stackTrace" to stackTrace
        )
    }
}
