/*
 * Manages the on-device resources of each role, plus shared common, public and festival resources,
 * under the app's external files directory. Resource versions are kept as plain decimal text in
 * small version files. A clarity level is read from a role's description.xml. The download ids of
 * each role are kept in preferences as one comma-joined string, which is used to cancel a role's
 * downloads, check them, or clear the role. Resource update start, finish and failure are
 * announced to other processes as EventActionBean events. Every path helper depends on
 * getRootPath, so all of them yield null or a failure value when external storage is unavailable.
 */
package com.wx.desktop.common.manager

import com.misadex.androidutils.isNotNullOrEmpty
import com.misadex.download.IDownloadApi
import com.misadex.modulecomponent.ModuleSharedComponents
import com.dorbebex.thememanager.opensdk.capability.beans.ThemeStatus
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.common.util.ThemeQueryApi
import com.wx.desktop.core.app.data.model.RoleInfo
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.util.ContextUtil
import java.io.File
import java.io.IOException
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.xml.sax.InputSource
import unnamed.FileUtils6
import unnamed.PreferenceUtil
import unnamed.SendEventHelper
import unnamed.SpUtils

object RoleResManager {

    /**
     * Every log line from this object is written under this tag.
     */
    private const val TAG = "ResVersionManager"

    /**
     * True only when the stored version for this role and type is above zero. getRoleResVersion
     * already turns a missing file, blank text or non-numeric text into 0, so those cases all mean
     * "no resource".
     */
    private fun hasRoleRes(roleId: Int, resType: Int): Boolean {
        var result = false
        try {
            val resVersion = getRoleResVersion(roleId, resType)
            if (resVersion > 0) {
                result = true
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.w(TAG, "hasRoleRes error: roleId=$roleId, resType=$resType, msg=${e.message}")
        }

        return result
    }

    /**
     * Returns 1, 2 or 3 for the three recognized clarity labels, in the order listed below.
     * Returns null for empty input, malformed XML, a missing clarity element or any other text.
     */
    private fun parseClarityLevelFromXml(xmlContent: String): Int? {
        return try {
            if (xmlContent.isEmpty()) {
                ModuleSharedComponents.logger.w(TAG, "parseClarityLevelFromXml: xmlContent is empty")
                return null
            }
            
            val factory = DocumentBuilderFactory.newInstance()
            val builder = factory.newDocumentBuilder()
            val document = builder.parse(InputSource(StringReader(xmlContent)))
            
            val clarityNodeList = document.getElementsByTagName("clarity")
            // Only the first clarity element counts. If there is none, item(0) is null, the safe
            // calls give a null value, and the else branch logs it and returns null.
            val clarityNode = clarityNodeList.item(0)
            val clarityValue = clarityNode?.textContent?.trim()
            
            when (clarityValue) {
                "高清" -> 1
                "普通" -> 2
                "低配" -> 3
                else -> {
                    ModuleSharedComponents.logger.w(TAG, "Unknown clarity value: $clarityValue")
                    null
                }
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "parseClarityLevelFromXml error: ", e)
            null
        }
    }

    /**
     * Ids that are already stored are skipped, so repeated calls with the same id keep one copy.
     * For example, stored "a,b" plus ids ("b", "c") is saved as "a,b,c".
     */
    fun addDownloadIdsByRoleId(roleId: Int, vararg downloadIds: String) {
        val currentIds = getDownloadIdsByRoleId(roleId).toMutableList()
        downloadIds.forEach { id ->
            if (!currentIds.contains(id)) {
                currentIds.add(id)
            }
        }
        val newIdsString = currentIds.joinToString(",")
        PreferenceUtil.commitString("DOWNLOAD_IDS_$roleId", newIdsString)
    }

    /**
     * Runs in three steps: cancel each recorded download, remove those ids from preferences, then
     * delete the role folder. A cancel that throws is logged and does not stop the remaining
     * cancels.
     */
    suspend fun clearRoleRes(roleId: Int) {
        val downloadApi = IDownloadApi.get()
        val listDownloadId = getDownloadIdsByRoleId(roleId)
        listDownloadId.forEach {
            try {
                downloadApi.cancel(it)
            } catch (e: Exception) {
                ModuleSharedComponents.logger.w(TAG, "clearRoleRes called error roleId = $roleId, errorMessage = ${e.message}")
            }
        }
        deleteDownloadIdsByRoleId(roleId, *listDownloadId.toTypedArray())
        val roleDirPath = getRoleDir(roleId)
        roleDirPath?.let { path ->
            try {
                // Only an IOException from the folder delete is caught here. Any other exception
                // type propagates to the caller.
                FileUtils6.deleteFolder(path)
            } catch (e: IOException) {
                ModuleSharedComponents.logger.i(TAG, "clearRes: ", e)
            }
        }
    }

    /**
     * MutableList.remove drops only the first match of each given id. Since addDownloadIdsByRoleId
     * never stores duplicates, that removes the id completely.
     */
    fun deleteDownloadIdsByRoleId(roleId: Int, vararg downloadIds: String) {
        val currentIds = getDownloadIdsByRoleId(roleId).toMutableList()
        downloadIds.forEach { id ->
            currentIds.remove(id)
        }
        val newIdsString = currentIds.joinToString(",")
        PreferenceUtil.commitString("DOWNLOAD_IDS_$roleId", newIdsString)
    }

    /**
     * Creates <root>/common if needed. Returns null when there is no root path or the directory
     * cannot be created.
     */
    fun getAndCreateCommonDir(): String? {
        val rootPath = getRootPath()
        return if (rootPath != null) {
            val commonDirPath = "$rootPath${File.separator}common"
            if (FileUtils6.createDir(commonDirPath)) commonDirPath else null
        } else {
            null
        }
    }

    /**
     * Despite its name, this only builds the <root>/public path and creates nothing. The public
     * writers below therefore fail, and return false, if their subfolders do not already exist.
     */
    fun getAndCreatePublicDir(): String? {
        val rootPath = getRootPath()
        return if (rootPath != null) {
            "$rootPath${File.separator}public"
        } else {
            null
        }
    }

    /**
     * Same path as getRoleDir, but the directory is created first. Returns null when creation
     * fails.
     */
    fun getAndCreateRoleDir(roleID: Int): String? {
        return getRoleDir(roleID)?.let { roleDirPath ->
            if (FileUtils6.createDir(roleDirPath)) roleDirPath else null
        }
    }

    /**
     * Reads common/common.version as a trimmed integer. A missing directory, blank text or
     * non-numeric text (the NumberFormatException is caught) all give 0. Calling it also creates
     * the common directory as a side effect.
     */
    fun getCommonResVersion(): Int {
        try {
            val commonDirPath = getAndCreateCommonDir()

            if (commonDirPath == null) {
                ModuleSharedComponents.logger.w(TAG, "getCommonVersion: commonDirPath is null")
                return 0
            }

            val versionText = FileUtils6.readText("$commonDirPath/common.version")
            return if (versionText.isNullOrBlank()) {
                ModuleSharedComponents.logger.w(TAG, "getCommonVersion: readText empty, return 0")
                0
            } else {
                val commonVersion = versionText.trim().toInt()
                ModuleSharedComponents.logger.i(TAG, "getCommonVersion: commonVersion = $commonVersion")
                commonVersion
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.w(TAG, "getCommonVersion: errorMessage = ${e.message}")
        }
        return 0
    }

    fun getDownloadIdsByRoleId(roleId: Int): List<String> {
        // The default and the split behave as follows: "a,b" gives ["a","b"], while an empty or
        // missing value gives [""]. The returned list therefore always has at least one element.
        val idsString = PreferenceUtil.getString("DOWNLOAD_IDS_$roleId", "")!!
        return idsString.split(",")
    }

    /**
     * Returns -1 when there is no root path, no description.xml, an unrecognized clarity or any
     * error. Otherwise it returns the 1 to 3 level from parseClarityLevelFromXml.
     */
    fun getLocalResourceLevelByRoleId(roleId: Int): Int {
        return try {
            val roleDirPath = getRoleDir(roleId)
            if (roleDirPath == null) {
                ModuleSharedComponents.logger.w(TAG, "getLocalResourceLevelByRoleId: $roleId roleDirPath is null")
                return -1
            }
            
            val descriptionFile = File(roleDirPath, "description.xml")
            if (!descriptionFile.exists()) {
                ModuleSharedComponents.logger.w(TAG, "getLocalResourceLevelByRoleId: description.xml not found for roleId $roleId")
                return -1
            }
            
            val xmlContent = descriptionFile.readText()
            parseClarityLevelFromXml(xmlContent) ?: -1
            
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "getLocalResourceLevelByRoleId: ", e)
            -1
        }
    }

    /**
     * Builds <root>/<roleID> without creating it. For example, role 42 maps to <root>/42.
     */
    fun getRoleDir(roleID: Int): String? {
        return getRootPath()?.let { rootPath ->
            "$rootPath${File.separator}${roleID}"
        }
    }

    /**
     * Reads <roleDir>/res<resType>.version, so type 1 reads res1.version. A missing root, blank
     * text or non-numeric text gives 0.
     */
    fun getRoleResVersion(roleId: Int, resType: Int): Int {
        try {
            val roleDirPath = getRoleDir(roleId)

            if (roleDirPath == null) {
                ModuleSharedComponents.logger.w(TAG, "getResVersion: $roleId roleDirPath is null")
                return 0
            }

            val versionText = FileUtils6.readText("$roleDirPath/res$resType.version")
            return if (versionText.isNullOrBlank()) {
                ModuleSharedComponents.logger.w(TAG, "getResVersion: readText $roleId res$resType version empty, return 0")
                0
            } else {
                val resVersion = versionText.trim().toInt()
                ModuleSharedComponents.logger.i(TAG, "getResVersion: $roleId res$resType version = $resVersion")
                resVersion
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.w(TAG, "getResVersion: errorMessage = ${e.message}")
        }
        return 0
    }

    /**
     * Both an unavailable external storage and a failing or null getExternalFilesDir result give
     * null. That null is what the path helpers above pass on.
     */
    fun getRootPath(): String? {
        return if (!FileUtils6.externalStorageIsAvailable()) { null } else {
            try { ContextUtil.getContext().getExternalFilesDir("")?.absolutePath } catch (e: Exception) {
                ModuleSharedComponents.logger.e(TAG, "getRoleDir: ", e)
                null
            }
        }
    }

    /**
     * The three level checks differ only in the resource type passed: 0, 1 or 2.
     */
    fun hasRoleLevel0Res(roleId: Int): Boolean = hasRoleRes(roleId, 0)

    fun hasRoleLevel1Res(roleId: Int): Boolean = hasRoleRes(roleId, 1)

    fun hasRoleLevel2Res(roleId: Int): Boolean = hasRoleRes(roleId, 2)

    /**
     * Runs on the IO dispatcher and blocks that thread on the single reply from the process
     * communicator. Any exception gives false, including a failed request, a non-String reply or a
     * reply without themeStatus.
     */
    suspend fun hasThemeRes(roleId: Int): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                // A theme id of 0, meaning none was found, is still sent in the request.
                val themeId = queryThemeHitopId(roleId)
                val communicator = ContextUtil.getApp().processCommunicator
                val result = communicator.requestSingle(5, -17, JSONObject().put("id", themeId).toString()).blockingGet()
                // The reply's themeStatus integer is compared against ThemeStatus enum ordinals.
                // Reordering that enum would change the meaning of these checks.
                var themeStatus = (result as String).run { JSONObject(this).getInt("themeStatus") }

                // The SDK may report "not downloaded" while the theme files already exist locally
                if (themeStatus == ThemeStatus.UN_DOWNLOAD.ordinal) {
                    // This local path is <externalFilesDir>/<roleId>/theme/<themeId>, for example
                    // .../7/theme/123.
                    val themePath = "$roleId/theme/$themeId"
                    val localPath = FileUtils6.getExternalFilesDir(ContextUtil.getContext()) + File.separator + themePath
                    if (FileUtils6.isFileExist(localPath)) {
                        themeStatus = ThemeStatus.DOWNLOAD_COMPLETE.ordinal
                        ModuleSharedComponents.logger.d(TAG, "hasThemeRes: sdk未下载状态，但本地已下载，返回 DOWNLOAD_COMPLETE $localPath")
                    }
                }

                // Every status other than UN_DOWNLOAD counts as present, so a status that is
                // neither not-downloaded nor complete also returns true.
                themeStatus != ThemeStatus.UN_DOWNLOAD.ordinal

            } catch (e: Exception) {
                ModuleSharedComponents.logger.w(TAG, "hasThemeRes: errorMessage = ${e.message}")
                false
            }
        }
    }



    /**
     * Returns true at the first id reported as downloading. An id whose check throws is logged and
     * skipped, and false is returned only when no id reports downloading.
     */
    fun isRoleResDownloading(roleId: Int): Boolean {
        val downloadApi = IDownloadApi.get()
        val listDownloadId = getDownloadIdsByRoleId(roleId)
        listDownloadId.forEach {
            try {
                if (downloadApi.isDownloading(it)) {
                    return true
                }
            } catch (e: Exception) {
                ModuleSharedComponents.logger.w(TAG, "isRoleResDownloading called error roleId = $roleId, errorMessage = ${e.message}")
            }
        }
        return false
    }

    fun noticeUpdateFailure(roleID: Int, failureCallback: String) {
        ModuleSharedComponents.logger.d(TAG, "noticeUpdateFailure() called with: roleID = [$roleID], failureCallback = [$failureCallback]")
        val sendEventData = EventActionBean()
        sendEventData.eventFlag = "updateResFail"
        // The payload is "roleID,-101,callback". For example, role 7 with callback "cb" sends
        // "7,-101,cb".
        sendEventData.jsonData = "$roleID,-101,$failureCallback"
        SendEventHelper.sendProcessEventData(ContextUtil.getContext(), sendEventData)
    }

    fun noticeUpdateFinish(roleID: Int, type: Int, successCallback: String) {
        ModuleSharedComponents.logger.d(TAG, "noticeUpdateFinish() called with: roleID = [$roleID], successCallback = [$successCallback]")
        val sendEventData = EventActionBean()
        sendEventData.eventFlag = "updateresfinish"
        // Type 10 sends only "common", dropping roleID and the callback. Any other type sends
        // "roleID,type,callback", for example "7,1,cb".
        if (10 == type) {
            sendEventData.jsonData = "common"
        } else {
            sendEventData.jsonData = "$roleID,$type,$successCallback"
        }
        SendEventHelper.sendProcessEventData(ContextUtil.getContext(), sendEventData)
    }

    fun noticeUpdateStart(roleID: Int, type: String) {
        ModuleSharedComponents.logger.d(TAG, "noticeUpdateStart() called with: roleID = [$roleID], type = [$type]")
        val sendEventData = EventActionBean()
        sendEventData.eventFlag = "updateresstart"
        // The type is sent as given after the role id, for example "7,1".
        sendEventData.jsonData = "$roleID,$type"
        SendEventHelper.sendProcessEventData(ContextUtil.getContext(), sendEventData)
    }

    /**
     * A non-zero id cached in SpUtils is returned without querying. Otherwise the id comes from
     * ThemeQueryApi.tryUpdateThemeInfo. A null result, an empty id or a non-numeric id all give 0,
     * as do errors.
     */
    suspend fun queryThemeHitopId(roleId: Int): Int = withContext(Dispatchers.IO) {
        try {
            val spThemeHitopIdByRoleId = SpUtils.getThemeHitopIdByRoleId(roleId)
            if (spThemeHitopIdByRoleId != 0) {
                return@withContext spThemeHitopIdByRoleId
            }
            return@withContext ThemeQueryApi.tryUpdateThemeInfo(roleId)
                ?.takeIf { it.themeHitopId.isNotNullOrEmpty() }
                ?.themeHitopId?.toIntOrNull() ?: 0
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "queryThemeHitToPid error. roleId: $roleId", e)
        }
        return@withContext 0
    }

    /**
     * Creates the common directory if needed, then overwrites common.version with the decimal text
     * that getCommonResVersion reads back.
     */
    fun setCommonResVersion(version: Int): Boolean {
        try {
            val commonDirPath = getAndCreateCommonDir()

            if (commonDirPath == null) {
                ModuleSharedComponents.logger.w(TAG, "setCommonVersion: commonDirPath is null")
                return false
            }

            val versionFile = File("$commonDirPath/common.version")
            versionFile.writeText(version.toString())

            ModuleSharedComponents.logger.i(TAG, "setCommonVersion: commonVersion = $version")
            return true
        } catch (e: Exception) {
            ModuleSharedComponents.logger.w(TAG, "setCommonVersion: errorMessage = ${e.message}")
        }
        return false
    }

    /**
     * Builds its path from getExternalFilesDir directly instead of getRootPath, so no
     * storage-availability check is made. It only rewrites an existing resourceConfig file.
     * resourceVersion is replaced or added, other JSON keys are kept, and a missing file gives
     * false.
     */
    fun setFestivalResVersion(resName: String, version: Int): Boolean {
        try {
            val configFile = File(ContextUtil.getContext().getExternalFilesDir(""), "publicTemporary/$resName/resourceConfig")

            if (configFile.exists() && configFile.isFile) {
                val configContent = configFile.readText()
                val configJson = JSONObject(configContent)
                    .put("resourceVersion", version)

                configFile.writeText(configJson.toString())
                return true
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.w(TAG, "setFestivalResVersion: errorMessage = ${e.message}")
        }
        return false
    }

    fun setPublicConfigVersion(version: Int): Boolean {
        try {
            val publicDirPath = getAndCreatePublicDir()

            if (publicDirPath == null) {
                ModuleSharedComponents.logger.w(TAG, "setPublicConfigVersion: publicDirPath is null")
                return false
            }

            // writeText does not create the public/config folders. If they are absent it throws,
            // and the catch turns that into false.
            val versionFile = File("$publicDirPath/config/config.version")
            versionFile.writeText(version.toString())

            ModuleSharedComponents.logger.i(TAG, "setPublicConfigVersion: configVersion = $version")
            return true
        } catch (e: Exception) {
            ModuleSharedComponents.logger.w(TAG, "setPublicConfigVersion: errorMessage = ${e.message}")
        }
        return false
    }

    fun setPublicResVersion(version: Int): Boolean {
        try {
            val publicDirPath = getAndCreatePublicDir()

            if (publicDirPath == null) {
                ModuleSharedComponents.logger.w(TAG, "setPublicResVersion: publicDirPath is null")
                return false
            }

            // The same parent-folder rule applies here to public/res.
            val versionFile = File("$publicDirPath/res/res.version")
            versionFile.writeText(version.toString())

            ModuleSharedComponents.logger.i(TAG, "setPublicResVersion: resVersion = $version")
            return true
        } catch (e: Exception) {
            ModuleSharedComponents.logger.w(TAG, "setPublicResVersion: errorMessage = ${e.message}")
        }
        return false
    }

    /**
     * Writes res<resType>.version into the role folder without creating that folder. Callers need
     * getAndCreateRoleDir first, or the write throws and the method returns false.
     */
    fun setRoleResVersion(roleId: Int, resType: Int, version: Int): Boolean {
        try {
            val roleDirPath = getRoleDir(roleId)

            if (roleDirPath == null) {
                ModuleSharedComponents.logger.w(TAG, "setResVersion: $roleId roleDirPath is null")
                return false
            }

            val versionFile = File("$roleDirPath/res$resType.version")
            versionFile.writeText(version.toString())

            ModuleSharedComponents.logger.i(TAG, "setResVersion: $roleId res$resType version = $version")
            return true
        } catch (e: Exception) {
            ModuleSharedComponents.logger.w(TAG, "setResVersion: errorMessage = ${e.message}")
        }
        return false
    }

    /**
     * The version is read from the file first, so a missing file saves version 0. Without an
     * account id the method returns silently and nothing is saved. Only failures from the
     * repository call are caught and logged.
     */
    fun updateRoleResVersion(roleId: Int, type: Int) {
        val resVersion = getRoleResVersion(roleId, type)
        val accountId = ISupportProvider.get().getAccountIdOrNull()?.toLong() ?: return
        try {
            ContextUtil.getApp().roleRepo.saveOrUpdateRole(
                accountId, RoleInfo(roleId, resVersion)
            )
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "updateRoleResVersion: ", e)
        }
    }
}
