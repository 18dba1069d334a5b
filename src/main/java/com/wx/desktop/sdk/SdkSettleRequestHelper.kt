/*
 * Handles role settling for SDK callers and the local steps that follow it. entrySettleRequest
 * runs checkReqCondition, and only a code of 0 lets sendIpcSettle ask the main process to settle
 * by spiritHitopId. A parsed reply goes to processIoData. It unzips the role's resource archive
 * into the external files dir when the files are missing, then records the roleId in SpUtils and
 * broadcasts SDK_SETTLE_SUCCESS. processLocalRes does the unzip without a server reply and without
 * those records. requestSettleHttp wraps the HTTP settle call in a retrying Single, and
 * handleVideoRing applies or closes a role's video ringtone through ThemeAbilityManager. Errors
 * become RoleSettleResult.Failure codes, while coroutine cancellation is rethrown.
 */
package com.wx.desktop.sdk

import android.os.SystemClock
import android.text.TextUtils
import com.misadex.modulecomponent.ModuleSharedComponents
import com.dorbebex.thememanager.opensdk.capability.ThemeAbilityManager
import com.wx.desktop.api.roleinfo.RoleSettleReq
import com.wx.desktop.api.roleinfo.RoleSettleResult
import com.wx.desktop.api.roleinfo.RoleSettleRsp
import com.wx.desktop.api.wallpaper.IWallpaperApi
import com.wx.desktop.common.manager.ResUpdateManager
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.httpapi.model.SettleRoleResponse
import com.wx.desktop.core.httpapi.request.PostSettleReq
import com.wx.desktop.core.util.ContextUtil
import java.io.File
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import unnamed.CommonUtils
import unnamed.GsonUtil2
import unnamed.SendEventHelper
import unnamed.SpUtils
import unnamed.ZipUtils
import io.reactivex.Single

private const val TAG = "Sdk:SettleRequestHelper"

/**
 * 处理 SDK 发起的角色入住：校验请求条件，通过主进程请求入住接口，并解压本地角色资源。
 */
class SdkSettleRequestHelper : SdkRequestHelper() {
    /**
     * Both functions switch to Dispatchers.IO themselves, so callers may invoke them from any
     * dispatcher.
     */
    companion object {

        /**
         * Unzip or file errors are not caught here. When called from sendIpcSettle, they become
         * Failure(-8).
         */
        suspend fun processIoData(bizParam: RoleSettleReq, rsp: SettleRoleResponse): RoleSettleResult = withContext(Dispatchers.IO) {
            val roleId = rsp.roleId
            if (!roleFileExist(roleId)) {
                // Checks run in order: an empty path gives -11, then a missing file or a length of
                // 0 or less gives -14.
                if (TextUtils.isEmpty(bizParam.resAbsPath)) {
                    return@withContext RoleSettleResult.Failure(-11, "解压路径 resAbsPath 为空，入住失败，重新下载资源再入住，服务端幂等.")
                }
                // 做一次文件校验，避免 resAbsPath 不存在导致的异常
                val resFile = File(bizParam.resAbsPath!!)
                if (!resFile.exists()) {
                    return@withContext RoleSettleResult.Failure(-14, "解压路径 resAbsPath 文件不存在：${bizParam.resAbsPath}，入住失败，重新下载资源再入住，服务端幂等.")
                } else if (resFile.length() <= 0) {
                    return@withContext RoleSettleResult.Failure(-14, "解压路径 resAbsPath 文件存在：${bizParam.resAbsPath} ，但文件大小异常：len= ${resFile.length()}. 入住失败，重新下载资源再入住，服务端幂等.")
                }

                // The archive is unpacked into a folder named after the roleId, e.g. roleId 12
                // gives "<external files>/12". A null external dir throws here.
                val baseFolder = ContextUtil.getContext().getExternalFilesDir(null)!!.absolutePath + "/" + roleId
                ZipUtils.unzip(File(bizParam.resAbsPath!!), baseFolder)

                // 解压完成后的处理
                ResUpdateManager.postUnzipHandler(roleId, 1)

                // A failure to save the secret is only logged and does not fail the settle.
                try {
                    if (bizParam.sct != null) {
                        ModuleSharedComponents.logger.i("Sdk:SettleRequestHelper", "save wallpaper secret start.")
                        IWallpaperApi.get().saveVideoInfo(roleId, bizParam.sct!!)
                    }
                } catch (tr: Throwable) {
                    ModuleSharedComponents.logger.i("Sdk:SettleRequestHelper", "save wallpaper secret error. tr:${tr.message}")
                }
            }
            // These preference writes and the event run whether or not an unzip was needed.
            SpUtils.setRoleID(roleId, "SDK入住")
            SpUtils.setCurrentTrainRoleId(roleId)
            SpUtils.setWallpaperOrThemeRoleId(roleId, "SDK入住")
            // The event carries the roleId as a decimal string, e.g. "12".
            SendEventHelper.sendProcessEventData(ContextUtil.getContext(), EventActionBean().apply {
                eventFlag = "SDK_SETTLE_SUCCESS"
                jsonData = roleId.toString()
            })
            return@withContext RoleSettleResult.Success(RoleSettleRsp.convertToSdkRsp(rsp))
        }

        /**
         * Unlike processIoData, this path returns Success built with no server data, writes no
         * preferences and sends no event. Any Throwable, including cancellation, becomes
         * Failure(-13).
         */
        suspend fun processLocalRes(bizParam: RoleSettleReq, roleId: Int): RoleSettleResult = withContext(Dispatchers.IO) {

            try {

                if (roleFileExist(roleId)) {
                    return@withContext RoleSettleResult.Success(RoleSettleRsp.convertToSdkRsp())
                } else {
                    if (TextUtils.isEmpty(bizParam.resAbsPath)) {
                        return@withContext RoleSettleResult.Failure(-11, "解压路径 resAbsPath 为空，入住失败，重新下载资源再入住.")
                    }
                    val resFile = File(bizParam.resAbsPath!!)
                    if (!resFile.exists()) {
                        return@withContext RoleSettleResult.Failure(-14, "解压路径 resAbsPath 文件不存在：${bizParam.resAbsPath}，入住失败，重新下载资源再入住，服务端幂等.")
                    } else if (resFile.length() <= 0) {
                        return@withContext RoleSettleResult.Failure(-14, "解压路径 resAbsPath 文件存在：${bizParam.resAbsPath} ，但文件大小异常：len= ${resFile.length()}. 入住失败，重新下载资源再入住，服务端幂等.")
                    }
                    val baseFolder = ContextUtil.getContext().getExternalFilesDir(null)!!.absolutePath + "/" + roleId
                    ZipUtils.unzip(File(bizParam.resAbsPath!!), baseFolder)
                    // 解压完成后的处理
                    ResUpdateManager.postUnzipHandler(roleId, 1)

                    try {
                        if (bizParam.sct != null) {
                            ModuleSharedComponents.logger.i("Sdk:SettleRequestHelper", "save wallpaper secret start.")
                            IWallpaperApi.get().saveVideoInfo(roleId, bizParam.sct!!)
                        }
                    } catch (tr: Throwable) {
                        ModuleSharedComponents.logger.i("Sdk:SettleRequestHelper", "save wallpaper secret error. tr:${tr.message}")
                    }

                    return@withContext RoleSettleResult.Success(RoleSettleRsp.convertToSdkRsp())
                }
            } catch (e: Throwable) {
                ModuleSharedComponents.logger.w("Sdk:SettleRequestHelper", "processLocalRes error:${e.message}")
                return@withContext RoleSettleResult.Failure(-13, "解压资源失败，请重试.")
            }
        }

    }

    /**
     * Returns null for null or empty input, for a parse exception, or when the result is not a T.
     */
    inline fun <reified T> String?.parseJsonOrNull(): T? {
        if (isNullOrEmpty()) return null
        return kotlin.runCatching {
            GsonUtil2.StringToObject(this, T::class.java) as? T
        }.getOrNull()
    }

    private suspend fun sendIpcSettle(param: RoleSettleReq): RoleSettleResult {

        // blockingGet blocks the coroutine's thread until the main process replies. An IPC error
        // escapes to entrySettleRequest, which turns it into Failure(-13).
        val str = ContextUtil.app.processCommunicator.requestSingle(2, -10, param.spiritHitopId).blockingGet()
        val settleRoleResponse = str.parseJsonOrNull<SettleRoleResponse>()

        return if (settleRoleResponse != null) {
            ModuleSharedComponents.logger.i("Sdk:SettleRequestHelper", "sendIpcSettle 主进程 flatMap info $str")
            val traceName = "sendIpcSettle"
            try {
                processIoData(param, settleRoleResponse)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                ModuleSharedComponents.logger.e("Sdk:SettleRequestHelper", "$traceName 主进程 onError : ", e)
                RoleSettleResult.Failure(-8, e.message ?: "本地资源处理错误")
            }
        } else {
            ModuleSharedComponents.logger.e("Sdk:SettleRequestHelper", "sendIpcSettle 一键入驻接口返回数据异常 $str")
            RoleSettleResult.Failure(-9, "一键入驻接口返回数据异常")
        }

    }

    /**
     * Any non-null beanIsNull, including the default false, reports the throwable's message. Only
     * an explicit null gives the "服务器错误" text.
     */
    private fun handleError(throwable: Throwable? = null, beanIsNull: Boolean? = false, callback: (RoleSettleResult) -> Unit) {
        if (beanIsNull != null) {
            val msg = throwable?.message ?: "网络错误"
            callback.invoke(RoleSettleResult.Failure(-2, msg))
        } else {
            callback.invoke(RoleSettleResult.Failure(-2, "服务器错误"))
        }

    }

    private fun handleSuccess(processResult: RoleSettleResult, callback: (RoleSettleResult) -> Unit) {
        callback.invoke(processResult)
    }

    /**
     * Check failures return their own code and message. Any other error from the check or the IPC
     * step becomes -13 with the error message appended.
     */
    suspend fun entrySettleRequest(param: RoleSettleReq): RoleSettleResult {
        try {
            val reqCondition = checkReqCondition()
            ModuleSharedComponents.logger.i("Sdk:SettleRequestHelper", "entryRoleInfoQuery doAfterSuccess reqCondition $reqCondition")
            if (reqCondition.code != 0) {
                return RoleSettleResult.Failure(reqCondition.code, reqCondition.msg ?: "checkCondition验证失败")
            } else {
                return sendIpcSettle(param)
            }
        }catch (e : CancellationException){
            throw e
        }catch (e : Throwable){
            return RoleSettleResult.Failure(-13,"checkCondition验证失败:"+e.message)
        }

    }

    /**
     * Joins with exactly one separator, e.g. "12/a" and "/12/a" both give "<external files>/12/a".
     * A null external dir throws.
     */
    fun getFileAbsolutePath(endPath: String): String {
        val baseFolder = ContextUtil.getContext().getExternalFilesDir(null)!!.absolutePath
        return if (endPath.startsWith("/")) baseFolder + endPath
        else baseFolder + File.separator + endPath

    }

    /**
     * shouldClose takes priority; videoRingtoneState is only logged. Every failed open path falls
     * back to closing the ringtone.
     */
    private suspend fun handleVideoRing(roleId: Int, shouldClose: Boolean, videoRingtoneState: Boolean) {
        // 1. 确定是开启还是关闭
        if (shouldClose) {
            ModuleSharedComponents.logger.i("Sdk:SettleRequestHelper", "videoRingtoneState=$videoRingtoneState, roleId=${roleId} 主题详情一键入驻，主动关闭铃声")
            executeCloseRing("业务主动关闭")
            return
        }

        // 2. 开启逻辑：校验文件
        val ldxFileName = "${roleId}_ldx.webm"
        val filePath = getFileAbsolutePath("$roleId/phonecall/$ldxFileName")

        // 检查文件是否存在，若不存在则触发底/回退逻辑
        val isFileMissing = !CommonUtils.fileExists(filePath)
        if (isFileMissing) {
            executeCloseRing("资源未下载兜底")
            return
        }

        // 3. 执行开启
        val responseOpen = ThemeAbilityManager.doVideoRingApply(filePath)
        // A null response counts as failure, like a non-zero code.
        if (responseOpen == null || responseOpen.code != 0) {
            ModuleSharedComponents.logger.w("Sdk:SettleRequestHelper", "主题详情一键入驻: 设置铃声应用失败, code=${responseOpen?.code}, msg=${responseOpen?.msg}")
            // 设置失败则走关闭逻辑回退
            executeCloseRing("设置新铃声失败，触发回退")
        } else {
            // The phone-call flag is set to true only after a confirmed apply.
            SpUtils.setPhoneCallIsExits(true)
            ModuleSharedComponents.logger.i("Sdk:SettleRequestHelper", "主题详情一键入驻: 设置铃声应用成功")
        }
    }

    /**
     * 封装关闭铃声的统一逻辑
     */
    private suspend fun executeCloseRing(reason: String) {
        // Closing uses the same apply call with this literal in place of a file path. On failure
        // the phone-call flag is left unchanged.
        val responseClose = ThemeAbilityManager.doVideoRingApply("closeVideoRing")
        if (responseClose != null && responseClose.code == 0) {
            SpUtils.setPhoneCallIsExits(false)
            ModuleSharedComponents.logger.i("Sdk:SettleRequestHelper", "主题详情一键入驻: 关闭铃声成功 [$reason]")
        } else {
            ModuleSharedComponents.logger.w("Sdk:SettleRequestHelper", "主题详情一键入驻: 关闭铃声失败 [$reason], msg=${responseClose?.msg}")
        }
    }

    fun requestSettleHttp(jsonData: String): Single<SettleRoleResponse> {
        // Only spiritHitopId is read, and a missing key yields an empty string. Malformed JSON
        // throws JSONException right here, before any Single exists.
        val request = PostSettleReq(org.json.JSONObject(jsonData).optString("spiritHitopId"))
        return Single.create<SettleRoleResponse> { emitter ->
            var e: Throwable? = TimeoutException("retry ")
            var retry = 2

            // The retry works as in requestRoleInfoHttp: exceptionHandling sets the remaining
            // count, and each failure is followed by a 2-second sleep unless disposed.
            while (retry > 0) {
                try {
                    val response = runBlocking(Dispatchers.IO) {
                        ContextUtil.app.httpApi.settleRole(request)
                    }
                    emitter.onSuccess(response)
                    ModuleSharedComponents.logger.i("Sdk:SettleRequestHelper", "requestAction emitter.onSuccess : $retry")
                    return@create
                } catch (throwable: Throwable) {
                    e = throwable
                    ModuleSharedComponents.logger.e("Sdk:SettleRequestHelper", "requestAction Throwable subscribe retry : $retry ${throwable.message}")
                    retry = exceptionHandling(e, retry)
                    if (!emitter.isDisposed) SystemClock.sleep(2000L)
                }
            }

            ModuleSharedComponents.logger.e("Sdk:SettleRequestHelper", "requestAction emitter.onError : $retry")
            // e is never null here because the loop always runs at least once and each failure
            // assigns it.
            emitter.onError(e!!)
        }
    }
}
