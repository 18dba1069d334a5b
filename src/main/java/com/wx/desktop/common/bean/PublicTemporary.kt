/*
 * Scans each resource subfolder of the public temporary folder under the app's external files
 * directory. It deletes any subfolder whose resourceConfig file is missing, empty, unparseable or
 * past its deadline, then rewrites the publicTemporary.json index from the surviving configs.
 * updateConfig is the entry point: realUpdateConfig collects the surviving configs and passes them
 * to updatePublicTemporaryConfigFile. That method compares them with the previous index by
 * resourceId and resourceVersion and sends a process event when something changed. The companion
 * helpers resolve the folder and index paths.
 */
package com.wx.desktop.common.bean

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.util.ContextUtil
import java.io.File
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONStringer
import unnamed.SendEventHelper
import unnamed.FileUtils6

const val publicTemporaryFolderName = "publicTemporary"
const val publicTemporaryConfigName = "publicTemporary.json"
private const val TAG = "PublicTemporary"
private const val resourceConfigName = "resourceConfig"
private const val RESOURCE_ID = "resourceId"
private const val RESOURCE_VERSION = "resourceVersion"

/**
 * 功能描述
 *      1.解析公共临时目录下的资源配置文件
 *      2.根据配置文件信息来删除文件
 */
class PublicTemporary {

    /**
     * Path helpers, exposed to Java as static methods through JvmStatic.
     */
    companion object {
        @JvmStatic
        fun getPublicTemporaryDirPath(): String {
            return getFileAbsolutePath(publicTemporaryFolderName)
        }

        @JvmStatic
        fun getPublicTemporaryFilePath(): String {
            return getFileAbsolutePath("$publicTemporaryFolderName${File.separator}$publicTemporaryConfigName")
        }

        /**
         * Joins the external files directory with endPath, adding a separator only when endPath
         * lacks a leading slash; with directory "/x", both "a/b" and "/a/b" give "/x/a/b".
         */
        fun getFileAbsolutePath(endPath: String): String {
            ContextUtil.getContext().getExternalFilesDir(null)?.absolutePath?.let {
                return if (endPath.startsWith("/")) {
                    "$it$endPath"
                } else {
                    kotlin.text.buildString {
                        append(it)
                        append(File.separator)
                        append(endPath)
                    }
                }
            }
            // Reached only when getExternalFilesDir returns null, so callers receive an empty
            // path.
            return ""
        }
    }

    /**
     * 同步更新
     */
    @Synchronized
    fun updateConfig() {
        ModuleSharedComponents.logger.i(TAG, "updateConfig() called")
        // Synchronized so two scans never delete folders or rewrite the index at the same time;
        // any Throwable is logged rather than thrown to the caller.
        try {
            realUpdateConfig()
        } catch (ex: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "updateConfig: ", ex)
        }
    }

    //判断资源生效场景:
    //1.有新资源创建;新配置文件中没有，但旧配置中有，则是已删除的resId
    // 有变化后通知观察者刷新
    private fun isResourceCreate(newConfigJsonList: List<JSONObject>, oldConfigList: List<Pair<String, Long>>): Boolean {
        val newIdList = newConfigJsonList.map {
            it.optString(
                RESOURCE_ID
            )
        }
        val oldIdList = oldConfigList.map { it.first }
        // Old ids minus new ids, so this is true only when an old id has vanished; old {a,b} and
        // new {a} leave {b} and give true, while ids that appear only in the new list do not count
        // here.
        val diffIds = oldIdList.toSet() - newIdList.toSet()
        return diffIds.any()
    }

    //2.有新资源更新
    // 新旧配置文件对比后发现有旧配置文件版本号较小，则是已更新的resId
    // 有变化后通知观察者刷新
    private fun isResourceUpdate(newConfigJsonList: List<JSONObject>, oldConfigList: List<Pair<String, Long>>): Boolean {
        val newIdAndVersionList: List<Pair<String, Long>> =
            newConfigJsonList.map { it.optString(RESOURCE_ID) to it.optLong(RESOURCE_VERSION) }
        // An id missing from the old list compares against -1, so new (c,0) gives 0 > -1 and true;
        // new (a,3) against old (a,3) gives false.
        return newIdAndVersionList.any { it.second > (oldConfigList.find { old -> it.first == old.first }?.second ?: -1L) }
    }

    // 通知观察者刷新
    private fun notifyResourceObserver() {
        // Broadcasts a fixed event name through SendEventHelper so other processes can reload
        // resources.
        SendEventHelper.sendProcessEvent("PUBLIC_TEMPORARY_RESOURCE_CHANGED")
    }

    @Throws(IOException::class, JSONException::class)
    private fun realUpdateConfig() {
        val publicTemporaryDirPath = getPublicTemporaryDirPath()
        val publicTemporaryDir = File(publicTemporaryDirPath)
        val oldPublicTemporaryConfigFile =
            File(publicTemporaryDir, publicTemporaryConfigName)
        val curConfigJsonList = mutableListOf<JSONObject>()
        // Only directories are visited, so the index file in the same folder is skipped; if
        // listFiles returns null, nothing is collected and the list stays empty.
        publicTemporaryDir.listFiles { file: File? -> file?.isDirectory ?: false }?.forEach { dir: File ->
            val resourceConfigFile = File(dir, resourceConfigName)
            if (!resourceConfigFile.exists()) {
                ModuleSharedComponents.logger.e(
                    TAG, "删除文件${dir.name}" + ",reason:配置文件不存在"
                )
                dir.deleteRecursively()
                return@forEach
            }
            val configContent = FileUtils6.readText(resourceConfigFile.absolutePath)
            if (configContent.isEmpty()) {
                ModuleSharedComponents.logger.w(
                    TAG, "删除文件${dir.name}" + ", reason:配置文件里面什么都没有"
                )
                dir.deleteRecursively()
                return@forEach
            }
            val curConfigJson = try {
                JSONObject(configContent)
            } catch (ex: Throwable) {
                ModuleSharedComponents.logger.e(
                    TAG, "删除文件${dir.name}" + ", reason:配置文件解析出错，删除文件重新下载，这种一般都是用户手动更改了配置导出出错"
                )
                dir.deleteRecursively()
                return@forEach
            }
            // optLong yields 0 when deadline is absent or not numeric, so such a config always
            // counts as expired and its folder is deleted.
            val deadline: Long = curConfigJson.optLong("deadline")
            val currentTime = System.currentTimeMillis()
            if (currentTime > deadline) {
                ModuleSharedComponents.logger.w(
                    TAG, "删除文件${dir.name},reason:文件过期删除,deadline:$deadline,currentTime:$currentTime"
                )
                dir.deleteRecursively()
                return@forEach
            }
            // Only configs that passed every check reach the index.
            curConfigJsonList.add(curConfigJson)
        }
        // 进行更新
        updatePublicTemporaryConfigFile(curConfigJsonList, oldPublicTemporaryConfigFile)
    }

    @Throws(IOException::class, JSONException::class)
    private fun updatePublicTemporaryConfigFile(
        newConfigJsonList: List<JSONObject>,
        oldPublicTemporaryConfigFile: File
    ) {
        // No index yet: the surviving configs are written as the first index and observers are
        // notified.
        if (newConfigJsonList.isNotEmpty() && !oldPublicTemporaryConfigFile.exists()) {
            val contentJSONObjectList = JSONArray()
            newConfigJsonList.forEach { contentJSONObjectList.put(it) }
            val newConfigContent = contentJSONObjectList.toString()
            oldPublicTemporaryConfigFile.writeText(newConfigContent)
            notifyResourceObserver()
        } else if (newConfigJsonList.isEmpty() && oldPublicTemporaryConfigFile.exists()) {
            oldPublicTemporaryConfigFile.delete()
        } else if (newConfigJsonList.isNotEmpty() && oldPublicTemporaryConfigFile.exists()) {
            var oldContentJSONObjectList: JSONArray
            try {
                oldContentJSONObjectList =
                    JSONArray(FileUtils6.readText(oldPublicTemporaryConfigFile.absolutePath))
            } catch (ex: Throwable) {
                // An unparseable old index is left untouched, and no notification is sent.
                ModuleSharedComponents.logger.e(TAG, "格式不正确，解析json出错", ex)
                return
            }
            val oldConfigList = mutableListOf<Pair<String, Long>>()
            for (i in 0 until oldContentJSONObjectList.length()) {
                val jsonObject = oldContentJSONObjectList.getJSONObject(i)
                // Old entries without a resourceId are ignored in the comparison.
                if (jsonObject.has(RESOURCE_ID)) {
                    oldConfigList.add(jsonObject.optString(RESOURCE_ID) to jsonObject.optLong(RESOURCE_VERSION))
                }

            }

            // Serializes the surviving configs as a JSON array.
            val newConfigContent = JSONStringer().let { json ->
                json.array()
                newConfigJsonList.forEach { json.value(it) }
                json.endArray()
                json.toString()
            }
            // The new index is written before comparing, which is fine because the old entries
            // were already parsed into oldConfigList.
            oldPublicTemporaryConfigFile.writeText(newConfigContent)
            if (isResourceCreate(newConfigJsonList, oldConfigList) || isResourceUpdate(newConfigJsonList, oldConfigList)) {
                notifyResourceObserver()
            }
        }
    }
}
