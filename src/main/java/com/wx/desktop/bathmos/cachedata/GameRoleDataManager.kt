/*
 * Keeps per-role configuration tables stored as <roleId>.json files under res/config/roles/ in the
 * app's external files directory. downloadGameRoleData fetches a role's file, records its MD5
 * through WebResVersionManager and parses it into gameRoleDataMap. getTable reads from that cache,
 * parsing the file on demand when the role is missing. Parsing keeps whitelisted top-level keys as
 * GameIniBaseData, and the first getTable call for a key converts that entry to the requested
 * class and stores it back.
 */
package com.wx.desktop.bathmos.cachedata

import android.annotation.SuppressLint
import android.text.TextUtils
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.bean.GameIniBaseData
import com.wx.desktop.bathmos.bean.IniTable
import com.wx.desktop.bathmos.utils.BathMosUtils
import com.wx.desktop.core.download.SmallHttpDownloader
import com.wx.desktop.core.util.ContextUtil
import java.io.File
import java.io.IOException
import unnamed.FileUtils6
import unnamed.GsonUtil2
import unnamed.MultiFunctionAdapter
import io.reactivex.Single

/**
 * 跟角色相关的数据管理类
 */
class GameRoleDataManager {

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var gameRoleDataManager: GameRoleDataManager? = null

        /**
         * Creates the instance on first call and returns the same one afterwards; the roles
         * directory is fixed at that moment.
         */
        @JvmStatic
        fun getInstance(): GameRoleDataManager {
            if (gameRoleDataManager == null) {
                gameRoleDataManager = GameRoleDataManager()
            }
            return gameRoleDataManager!!
        }

        private const val TAG = "GameRoleDataManager"

        //选择角色对应文件的文件夹名字
        private const val ROLE_FILE_NAME_DIR = "res/config/roles/"
    }

    /**
     * Resolved once, when the instance is built. It is an empty string when no external files
     * directory is available, and downloadGameRoleData then refuses to run.
     */
    private val gameRolePathDir: String = getGameRolePathDir()

    /**
     * Maps a role id to a map of table name to value. A value is a GameIniBaseData right after
     * parsing and becomes the converted table object after its first getTable call.
     */
    private val gameRoleDataMap: MutableMap<Int, MutableMap<String, Any?>> = mutableMapOf()

    private fun getGameRolePathDir(): String {
        var path = FileUtils6.getExternalFilesDir(ContextUtil.getContext())
        path = if (path != null) {
            path + "/res/config/roles/"
        } else {
            ModuleSharedComponents.logger.e(TAG, "gameRolePathDir is null")
            ""
        }
        return path
    }

    /**
     * Only keys in BathMosUtils.GameRoleIniKeyList are kept. A missing file leaves the cache
     * unchanged. On a parse failure the file is deleted and the role dropped from the cache,
     * unless the downloader is still writing that path.
     */
    internal fun dealJsonFile(fileName: String, roleId: Int) {
        if (File(gameRolePathDir + fileName).exists()) {
            try {
                // Each kept top-level value is serialized back to JSON and parsed again as
                // GameIniBaseData. One entry that fails to parse aborts the whole file, because
                // nothing is stored before the loop ends.
                val infoMap = GsonUtil2.StringToTypeStrict<MutableMap<*, *>>(
                    FileUtils6.readText(gameRolePathDir + fileName),
                    MutableMap::class.java
                )
                val roleIniKey = BathMosUtils.GameRoleIniKeyList
                val newInfoMap = mutableMapOf<String, Any?>()
                infoMap?.forEach {
                    val key = it.key as String
                    if (roleIniKey.contains(key)) {
                        newInfoMap[key] =
                            GsonUtil2.StringToTypeStrict(
                                GsonUtil2.ObjectToString(it.value),
                                GameIniBaseData::class.java
                            )
                    }
                }
                // Replaces the role's whole entry, so tables converted by earlier getTable calls
                // are parsed afresh.
                gameRoleDataMap[roleId] = newInfoMap
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(TAG, "dealJsonFile $roleId $fileName  error", e)
                if (!SmallHttpDownloader.writeingFileMap.containsKey(gameRolePathDir + fileName)) {
                    FileUtils6.deleteFile(gameRolePathDir + fileName)
                    gameRoleDataMap.remove(roleId)
                } else {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "正在写文件，不能删除$gameRolePathDir$fileName"
                    )
                }
            }
        }
    }

    /**
     * 删除角色配置文件目录
     */
    @Throws(IOException::class)
    fun deleteRoleDataFile() {
        // Rebuilds the same path as getGameRolePathDir instead of using the cached field; the
        // in-memory gameRoleDataMap is not touched.
        var path = FileUtils6.getExternalFilesDir(ContextUtil.getContext())
        path = if (path != null) {
            path + "/res/config/roles/"
        } else {
            ""
        }
        if (!TextUtils.isEmpty(path)) {
            FileUtils6.deleteFolder(path)
        }
    }

    /**
     * 下载  GameRoleData 并解析，json文件 根据角色下载
     */
    fun downloadGameRoleData(roleId: Int): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            val fileName =
                roleId.toString().plus(".json")
            // The relative ROLE_FILE_NAME_DIR path also serves as the key passed to saveMd5 on
            // success.
            val fileNameRemoteUrl =
                WebResVersionManager.getInstance().getWebResourceUrl("$ROLE_FILE_NAME_DIR$fileName")
            val localPath = gameRolePathDir + fileName
            ModuleSharedComponents.logger.i(
                TAG,
                "downloadGameRoleData 角色相关配置表 url: $fileNameRemoteUrl"
            )
            // Checked after the URL is resolved and logged, so the log line appears even when the
            // call then fails.
            if (TextUtils.isEmpty(gameRolePathDir)) {
                emitter.onError(IllegalStateException("gameRolePathDir 为空"))
                return@create
            }
            SmallHttpDownloader.downloadFile(
                fileNameRemoteUrl,
                localPath,
                object : SmallHttpDownloader.DownloadListener {
                    override fun onFailure(errorMsg: String) {
                        ModuleSharedComponents.logger.e(
                            TAG,
                            "downloadGameRoleData 下载角色相关配置表onFailure: $errorMsg"
                        )
                        emitter.onError(IllegalStateException(errorMsg))
                    }

                    // dealJsonFile catches its own errors, so this still emits true when the
                    // downloaded file could not be parsed. A later getTable may then find no data
                    // for the role.
                    override fun onSuccess() {
                        WebResVersionManager.getInstance().saveMd5("$ROLE_FILE_NAME_DIR$fileName")
                        dealJsonFile(fileName = "$roleId.json", roleId)
                        emitter.onSuccess(true)
                    }
                })
        }
    }

    /**
     * 获取角色对应json文件解析后的数据
     */
    fun getGameRoleData(roleId: Int): MutableMap<String, Any?>? {
        val localPath = gameRolePathDir + "${roleId}.json"
        if (!File(localPath).exists()) {
            ModuleSharedComponents.logger.w(TAG, "getGameRoleData file is not exists")
            return null
        }
        // When checkMd5NeedDeleteFile reports true for this file's relative path, the method
        // returns null without reading the file or the cache.
        if (WebResVersionManager.getInstance()
            .checkMd5NeedDeleteFile(MultiFunctionAdapter.concatWithInt(roleId,"res/config/roles/",".json"), true)
        ) {
            ModuleSharedComponents.logger.w(TAG, "getGameRoleData clear old file")
            return null
        }
        // Parses only on a cache miss, so a file replaced on disk reaches the cache only through
        // dealJsonFile, which downloadGameRoleData calls.
        if (gameRoleDataMap[roleId] == null) {
            dealJsonFile(fileName = "$roleId.json", roleId)
        }
        return gameRoleDataMap[roleId]
    }

    /**
     * 获取角色相关的数据
     */
    fun <T, U : IniTable<T>> getTable(roleId: Int, clazz: Class<U>): U? {
        // A throwaway instance is built only to read tableName, so every table class needs an
        // accessible no-argument constructor.
        return getGameTransRoleData(roleId, clazz.newInstance().tableName, clazz)
    }


    @Suppress("UNCHECKED_CAST")
    private fun <U> getGameTransRoleData(roleId: Int, tableName: String, cls: Class<U>): U? {
        ModuleSharedComponents.logger.i(TAG, "getGameTransRoleData  roleId  $roleId  ,tableName :$tableName")
        val data = getGameRoleData(roleId)
        return if (data != null) {
            val gameData = data[tableName]
            return if (gameData != null) {
                // Example: the first request for a table finds a GameIniBaseData, converts it to
                // cls and writes it back under tableName. A second request finds that converted
                // object and takes the plain-cast branch.
                if (gameData is GameIniBaseData) {
                    //重新转换为当前类型，存储在map中
                    val resultJson = GameIniBaseData.transformBaseDataToJson<Any>(gameData, cls)
                    data[tableName] = resultJson
                    gameRoleDataMap[roleId] = data
                    resultJson as U
                } else {
                    gameData as U
                }
            } else {
                // A role file without this key yields null, logged at info level.
                ModuleSharedComponents.logger.i(TAG, "没有包含该对应的tableName：$tableName")
                null
            }
        } else {
            null
        }
    }
}
