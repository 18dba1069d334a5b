/*
 * Fetches holiday images for roles from a server endpoint and keeps them on external storage.
 * request moves the work to the IO dispatcher and calls requestAction. requestAction builds the
 * role id list from the stored heartbeat, calls the HTTP API with retries, saves the response JSON
 * to preferences and then downloads images. Downloading first removes files in each role's holiday
 * folder that the new response no longer names, then fetches each missing day and night image. Any
 * error left after the retries becomes an empty HolidayResponse instead of reaching the caller.
 */
package com.wx.desktop.publicresource

import android.os.SystemClock

import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.wx.desktop.common.network.http.service.DynamicServerApi
import com.wx.desktop.core.httpapi.model.DailyRoleDetail
import com.wx.desktop.core.httpapi.model.PingResponse
import com.wx.desktop.core.httpapi.request.HolidayResReqBean
import com.wx.desktop.core.httpapi.response.HolidayResData
import com.wx.desktop.core.httpapi.response.HolidayResponse
import com.wx.desktop.core.util.ContextUtil

import java.io.File
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.FileUtils6
import unnamed.SpUtils

private const val TAG = "HolidayResRequest"

class HolidayResRequest {

    private val holidayDir: String = "holiday"

    private fun downloadItem(sdcard: File, roleId: String?, url: String?) {
        if (url.isNullOrEmpty()) return
        val dirPath = sdcard.absolutePath + File.separator + roleId + File.separator + holidayDir
        val fileName = FileUtils6.splitFileNameByUrl(url)
        if (File(dirPath, fileName).exists()) {
            return
        }
        FileUtils6.downloadImgRes(ContextUtil.getContext(), url, dirPath, fileName)
    }

    private fun downloadRes(rsp: HolidayResponse) {
        val holidayResData = rsp.holidayResList ?: emptyList()
        ModuleSharedComponents.logger.d(TAG, "downloadRes 节日资源数据 $holidayResData")
        if (holidayResData.isEmpty()) {
            ModuleSharedComponents.logger.w(TAG, "downloadRes 无节日资源数据")
            return
        }
        val externalFilesDir = ContextUtil.getContext().getExternalFilesDir("")
        if (externalFilesDir == null) {
            ModuleSharedComponents.logger.w(TAG, "downloadRes: sdcard 不可用, 取消下载")
            return
        }
        // Pruning runs before the downloads, so images that are still listed stay in place and are
        // not fetched again, while stale ones are removed.
        deleteOldFile(holidayResData, externalFilesDir)
        holidayResData.forEach {
            downloadItem(externalFilesDir, it.roleId, it.dayImgUrl)
            downloadItem(externalFilesDir, it.roleId, it.nightImgUrl)
        }
    }

    private fun deleteOldFile(holidayResData: List<HolidayResData>, sdcard: File) {
        if (holidayResData.isEmpty()) return
        val allResList = mutableListOf<String>()
        val delFileList = mutableListOf<File>()
        for (item in holidayResData) {
            // 计算资源文件路径
            val dirPath = sdcard.absolutePath + File.separator +
                    "${item.roleId}"+ File.separator +
                    holidayDir + File.separator
            val dir = File(dirPath)
            // If any role's folder does not exist yet, the whole pruning ends here, and the
            // folders of later roles in the list are left unchecked.
            if (!dir.exists()) return
            allResList.add(dirPath + FileUtils6.splitFileNameByUrl(item.dayImgUrl))
            allResList.add(dirPath + FileUtils6.splitFileNameByUrl(item.nightImgUrl))

            val subFiles = dir.listFiles()
            subFiles?.forEach { subfile ->
                delFileList.add(subfile)
            }
        }
        // Paths are compared as absolute paths, which works because dirPath is built from
        // sdcard.absolutePath. For example, a folder holding a.png and b.png, with a response that
        // names only a.png, loses b.png.
        delFileList.forEach subFile@{
            if (!allResList.contains(it.absolutePath)) {
                ModuleSharedComponents.logger.w(TAG, "deleteOldFile 旧节日图片删除 ${it.absoluteFile}")
                it.delete()
            }
        }
    }

    /**
     * 错误处理，网络异常返回剩余重试次数，非网络异常返回0
     */
    private fun exceptionHandling(e: Throwable, retry: Int): Int {
        // Only these four network exceptions use up one attempt. With the starting value of 2, the
        // sequence is 2, then 1, then 0, so there are at most two attempts. Any other exception
        // returns 0 and ends the retries at once.
        return if (e is UnknownHostException || e is UnknownServiceException || e is SocketTimeoutException
            || e is ConnectException
        ) {
            retry - 1
        } else {
            ModuleSharedComponents.logger.w(TAG, "exceptionHandling 非网络异常不重试")
            0
        }
    }

    /**
     * Prefers the role ids in the stored heartbeat's fixRoleList, joined by commas; for example,
     * roles 3 and 7 give "3,7". It falls back to the roleIds argument when the heartbeat is
     * missing or unparsable, has no list, or yields an empty string.
     */
    private fun getRoleIdList(roleIds: String?): String? {
        try {
            val pingPong = SpUtils.getHeatBeatInfo()
            val pingPongObj: PingResponse? = Gson().fromJson(pingPong, PingResponse::class.java)
                ?: return roleIds
            val roleList: List<DailyRoleDetail> = pingPongObj?.fixRoleList ?: return roleIds
            // 拼装业务方需要的roleId字段给到业务方
            val ids = StringBuffer()
            var index = 0
            for (item: DailyRoleDetail in roleList) {
                index++
                ids.append(item.roleID)
                if (index < roleList.size) {
                    ids.append(",")
                }
            }
            if (ids.isEmpty()) {
                return roleIds
            }
            return ids.toString()
        } catch (ex: java.lang.Exception) {
            ModuleSharedComponents.logger.w(TAG, "getRoleIds : ${ex.message}")
        }
        return roleIds
    }

    private suspend fun requestAction(roleIds: String): HolidayResponse {
        val enumApi: String = DynamicServerApi.getFinalUrl("transform/holidayRes")
        val roleIdList = getRoleIdList(roleIds)
        val body = HolidayResReqBean(
            roleIds = roleIdList
        )
        ModuleSharedComponents.logger.i(TAG, "requestAction  : $enumApi roleIds : $roleIdList")
        var result: HolidayResponse? = null
        var throwable: Throwable = TimeoutException("retry ")
        var retry = 2
        while (true) {
            if (retry <= 0) {
                ModuleSharedComponents.logger.e(TAG, "requestAction emitter.onError : $retry")
                throw throwable
            } else {
                try {
                    // checkNotNull turns a null response into IllegalStateException, which is not
                    // a network error, so it stops the retries. A failure inside downloadRes lands
                    // in the same catch and also counts against the attempts.
                    result = checkNotNull(ContextUtil.getApp().httpApi.holidayResReq(enumApi, body))
                    val jsonStr = Gson().toJson(result)
                    if (jsonStr != null) SpUtils.setHolidayResData(jsonStr)
                    downloadRes(result)
                    ModuleSharedComponents.logger.i(TAG, "requestAction emitter.onSuccess : $retry")
                    return result
                } catch (ex: Throwable) {
                    throwable = ex
                }
                ModuleSharedComponents.logger.e(TAG, "requestAction retry : $retry ", throwable)

                retry = exceptionHandling(throwable, retry)
                // This blocks the IO thread for two seconds, even after the last failed attempt,
                // before the loop rethrows.
                SystemClock.sleep(2000L)
            }
        }
    }

    /**
     * Never throws for a request failure; the caller gets a HolidayResponse built with null
     * instead.
     */
    suspend fun request(roleId: String): HolidayResponse {
        return withContext(Dispatchers.IO) {
            try {
                requestAction(roleId)
            } catch (e: Throwable) {
                ModuleSharedComponents.logger.e(TAG, "request failed", e)
                HolidayResponse(null)
            }
        }
    }
}
