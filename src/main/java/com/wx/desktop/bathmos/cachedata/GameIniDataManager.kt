/*
 * Downloads two configuration tables, parses them into an in-memory map and hands tables out
 * converted to caller-supplied classes. downloadGameBaseData runs both downloads, and only when
 * both succeed does it save their md5 records and parse the files into gameIniDataMap. Readers go
 * through getGameIniData, which returns an empty map while either file is missing or flagged by
 * the md5 check, and otherwise re-parses when the cache looks incomplete. getGameIniTransData
 * converts a raw GameIniBaseData table on first use and stores the converted object back in the
 * map.
 */
package com.wx.desktop.bathmos.cachedata

import android.annotation.SuppressLint
import android.text.TextUtils
import com.misadex.modulecomponent.ModuleSharedComponents.logger
import com.wx.desktop.bathmos.bean.GameIniBaseData
import com.wx.desktop.bathmos.bean.IniTable
import com.wx.desktop.bathmos.utils.BathMosUtils
import com.wx.desktop.core.download.SmallHttpDownloader
import com.wx.desktop.core.util.ContextUtil
import java.io.File
import unnamed.CommonUtils
import unnamed.FileUtils6
import unnamed.GsonUtil2
import unnamed.SendEventHelper
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * 游戏配置表(gameini.json、itemdetail.json)的下载、解析和缓存管理类
 */
class GameIniDataManager {

    companion object {
        private const val TAG = "GameIniDataManager"

        /**
         * gameIniDataManager, 基础模块配置数据文件管理类
         */
        @SuppressLint("StaticFieldLeak")
        private var gameIniDataManager: GameIniDataManager? = null

        /**
         * ini表文件的预览文件名
         */
        private const val INI_FILE_NAME = "res/config/gameini.json"

        /**
         * 调整文件的配置文件名
         */
        private const val ITEM_DETAIL_NAME = "res/config/itemdetail.json"

        /**
         * item_detail表在gameIniDataMap中的key值
         */
        private const val ITEM_DETAIL_TABLE_NAME = "item_detail"

        /**
         * 单例，获取GameIniDataManager
         */
        @JvmStatic
        fun getInstance(): GameIniDataManager {
            // Created on first call and then reused, so all callers share one instance and its
            // cache.
            if (gameIniDataManager == null) {
                gameIniDataManager = GameIniDataManager()
            }
            return gameIniDataManager!!
        }
    }

    /**
     * ini表文件的预览文件绝对路径
     */
    private var gameIniPath = getGameIniFilePath()

    /**
     * 调整文件的配置文件绝对路径
     */
    private var itemDetailPath = getItemDetailPath()

    /**
     * 表数据的本地缓存，包含gameini.json和itemdetail.json的数据
     */
    private val gameIniDataMap = mutableMapOf<String, Any>()

    /**
     * 构建用于日志查看的数据摘要
     */
    private fun buildDataSummary(tableName: String, data: Any?): String {
        // keyCount counts the comma-separated names in data.key, for example "id,name,lv" gives 2
        // commas + 1 = 3, and an empty key gives 0; only counts and lengths are logged, not table
        // contents.
        return when {
            data == null -> {
                "tableName:$tableName, value:null"
            }

            data is GameIniBaseData -> {
                val keyCount = if (data.key.isEmpty()) {
                    0
                } else {
                    data.key.count { it == ',' } + 1
                }
                "tableName:$tableName, type:GameIniBaseData, keyCount:$keyCount, rawDataLength:${data.data.length}, num:${data.num}"
            }

            else -> {
                "tableName:$tableName, type:${data.javaClass.simpleName}"
            }
        }
    }

    /**
     * 检查ini文件是否已存在
     */
    private fun checkIniFileExist(): Boolean {
        // An empty path means no external files dir was available at construction; both files must
        // exist, and one file alone counts as missing.
        return !TextUtils.isEmpty(gameIniPath) && !TextUtils.isEmpty(itemDetailPath) && File(gameIniPath).exists() && File(itemDetailPath).exists()
    }

    /**
     * 处理json文件
     */
    private fun dealJsonFile(path: String) {
        if (TextUtils.isEmpty(path)) {
            logger.e(TAG, "dealJsonFile path is null")
            return
        }
        // Parsing is skipped while SmallHttpDownloader is still writing the file, and the map
        // keeps whatever it already had.
        if (SmallHttpDownloader.writeingFileMap.containsKey(gameIniPath)) {
            logger.w(TAG, "当前正在写文件，不能进行读文件操作：$gameIniPath")
            return
        }

        if (!CommonUtils.fileExists(path)) {
            return
        }

        try {
            logger.i(TAG, "dealJsonFile 解析文件中: $path")
            val fileData = FileUtils6.readText(path)
            val tmpJsonData =
                GsonUtil2.StringToType(fileData, Map::class.java) as Map<*, *>?
            val gameModeList = BathMosUtils.getGameIniKeyList()
            // Only top-level keys listed by BathMosUtils.getGameIniKeyList are kept; each value is
            // turned back into JSON text and parsed strictly into GameIniBaseData, and other keys
            // in the file are ignored.
            tmpJsonData?.forEach { (key, value) ->
                (key as String).let {
                    if (gameModeList.contains(it)) {
                        gameIniDataMap[it] = GsonUtil2.StringToTypeStrict(
                            GsonUtil2.ObjectToString(value),
                            GameIniBaseData::class.java
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Any read or parse error deletes the file, blanks its stored md5 and clears the whole
            // map, item_detail included, unless the file is still being written.
            logger.e(TAG, "dealJsonFile $path error", e)
            if (!SmallHttpDownloader.writeingFileMap.containsKey(gameIniPath)) {
                FileUtils6.deleteFile(gameIniPath)
                WebResVersionManager.getInstance().setMd5Empty(INI_FILE_NAME)
                gameIniDataMap.clear()
            } else {
                logger.w(TAG, "正在写文件，不能删除$gameIniPath")
            }
        }
    }

    /**
     * 处理json文件(没有tableName作为key)
     */
    private fun dealJsonFileWithoutTableName(path: String) {
        if (TextUtils.isEmpty(path)) {
            logger.e(TAG, "dealJsonFileWithoutTableName path is null")
            return
        }
        if (SmallHttpDownloader.writeingFileMap.containsKey(itemDetailPath)) {
            logger.w(TAG, "当前正在写文件，不能进行读文件操作：$itemDetailPath")
            return
        }
        if (!CommonUtils.fileExists(path)) {
            return
        }
        try {
            logger.i(TAG, "dealJsonFileWithoutTableName 解析文件中: $path")
            // Unlike gameini.json, the whole file is one table; a null parse result fails the !!
            // and goes to the same cleanup as a parse error.
            val fileData = FileUtils6.readText(path)
            //整个文件解析为一张表，以item_detail作为key存入
            gameIniDataMap[ITEM_DETAIL_TABLE_NAME] =
                GsonUtil2.StringToType<GameIniBaseData>(fileData, GameIniBaseData::class.java)!!
        } catch (e: Exception) {
            logger.e(TAG, "dealJsonFileWithoutTableName $path error", e)
            if (!SmallHttpDownloader.writeingFileMap.containsKey(itemDetailPath)) {
                FileUtils6.deleteFile(itemDetailPath)
                WebResVersionManager.getInstance().setMd5Empty(ITEM_DETAIL_NAME)
                gameIniDataMap.clear()
            } else {
                logger.w(TAG, "正在写文件，不能删除$itemDetailPath")
            }
        }
    }

    /**
     * 获取ini表的预览文件路径
     */
    private fun getGameIniFilePath(): String {
        // Gives an empty string when getExternalFilesDir returns null, and the other methods treat
        // an empty path as no file.
        return FileUtils6.getExternalFilesDir(ContextUtil.getContext())?.let {
            "$it/$INI_FILE_NAME"
        } ?: ""
    }

    /**
     * 获取ini表的itemDetail文件路径
     */
    private fun getItemDetailPath(): String {
        return FileUtils6.getExternalFilesDir(ContextUtil.getContext())?.let {
            "$it/$ITEM_DETAIL_NAME"
        } ?: ""
    }

    /**
     * 删除Ini和ItemDetail两个文件
     */
    fun deleteGameIniAndItemDataFile() {
        // Only the files are deleted; gameIniDataMap keeps any tables already parsed.
        if (!TextUtils.isEmpty(gameIniPath)) {
            logger.i(TAG, "deleteGameIniAndItemDataFile gameIniPath")
            FileUtils6.deleteFile(gameIniPath)
        }
        if (!TextUtils.isEmpty(itemDetailPath)) {
            logger.i(TAG, "deleteGameIniAndItemDataFile itemDetail")
            FileUtils6.deleteFile(itemDetailPath)
        }
    }

    /**
     * 下载gameini和itemdetail两个配置文件，都下载成功后保存md5并解析数据
     * 返回：下载成功：true，下载失败：发出错误
     */
    @SuppressLint("CheckResult")
    fun downloadGameBaseData(): Single<Boolean> {
        // zipWith subscribes to both Singles and calls combineGameBaseDownloads only after both
        // succeed; if either fails, the zipped Single errors and nothing is saved or parsed.
        // Because both sources use Single.create, each subscription starts fresh downloads.
        return downloadGameIniData().zipWith(downloadItemDetailData(), ::combineGameBaseDownloads)
    }

    private fun downloadGameIniData(): Single<Boolean> {
        val manager = this
        return Single.create { emitter ->
            emitGameIniDownload(manager, emitter)
        }
    }

    private fun downloadItemDetailData(): Single<Boolean> {
        val manager = this
        return Single.create { emitter ->
            emitItemDetailDownload(manager, emitter)
        }
    }

    /**
     * 获取游戏配置表数据，缓存不完整时从本地文件解析
     */
    fun getGameIniData(): Map<String, Any> {
        if (!checkIniFileExist()) {
            logger.w(TAG, "getGameIniData file is not exist")
            return mutableMapOf()
        }

        // If either file is flagged, the caller gets an empty map even when cached tables exist.
        if (WebResVersionManager.getInstance().checkMd5NeedDeleteFile(INI_FILE_NAME, true)) {
            //如果需要删除文件--返回空
            logger.w(TAG, "getGameIniData clear INI_FILE_NAME")
            return mutableMapOf()
        }
        if (WebResVersionManager.getInstance().checkMd5NeedDeleteFile(ITEM_DETAIL_NAME, true)) {
            //如果需要删除文件--返回空
            logger.w(TAG, "getGameIniData clear ITEM_DETAIL_NAME")
            return mutableMapOf()
        }
        // 缓存为空或缺少item_detail表时，重新解析本地文件
        if (gameIniDataMap.isEmpty() || !gameIniDataMap.containsKey(ITEM_DETAIL_TABLE_NAME) || gameIniDataMap.size <= 1) {
            // The cache counts as incomplete when it has at most one entry or lacks item_detail,
            // for example when only item_detail was parsed because gameini.json was being written.
            // Both files are then parsed again, and raw tables overwrite any converted objects
            // under the same keys.
            if (checkIniFileExist()) {
                dealJsonFile(gameIniPath)
                dealJsonFileWithoutTableName(itemDetailPath)
            } else {
                logger.w(
                    TAG,
                    "getGameIniData --- checkIniFileExist(), 不存在 "
                )
                return mutableMapOf()
            }
        }
        // The live cache map is returned, not a copy, so later conversions by getGameIniTransData
        // show up in it.
        return gameIniDataMap
    }

    /**
     * 获取表数据，并转换成传入的class目标类型。
     */
    fun <T> getGameIniTransData(tableName: String, clazz: Class<T>): T? {
        //1.检查gameIniDataMap是否为空，为空就初始化数据
        if (gameIniDataMap.isEmpty()) {
            // Loading goes through getGameIniData, so if the files are missing, flagged or
            // unparsable, the map stays empty and the method returns null.
            logger.i(TAG, "----gameIniDataMap is empty, init data---- $tableName")
            getGameIniData()
        }
        //不为空就取数据
        if (gameIniDataMap.isNotEmpty()) {
            val tableData = gameIniDataMap[tableName]
            logger.w(
                TAG,
                "gameIniDataMap hit | ${buildDataSummary(tableName, tableData)}"
            )
            if (tableData != null) {
                return tableData.run {
                    //如果表数据是GameIniBaseData类型，就获取自己实现的转义类的json，再转成实体键。
                    if (this is GameIniBaseData) {
                        // The converted object replaces the raw table under the same key, so later
                        // calls for this table skip this branch and return the stored object
                        // through the cast below. Because T is erased, that cast does not check
                        // the type, even when a different clazz is requested.
                        GameIniBaseData.transformBaseDataToJson<T>(this, clazz).apply {
                            //保存下来，避免下次重复解析
                            gameIniDataMap[tableName] = this as Any
                            logger.d(
                                TAG,
                                "gameIniDataMap transform | tableName:$tableName, targetClass:${clazz.simpleName}, source:${
                                    buildDataSummary(tableName, tableData)
                                }"
                            )
                        }
                    } else {
                        //如果不是，就直接转目标类型
                        tableData as? T?
                    }
                }
            }
        }
        //如果找不到指定的表，就返回null
        return null
    }

    /**
     * 获取表的json数据, 并且直接转换成对应的实例类型直接返回
     */
    fun <T, U : IniTable<T>> getTable(clazz: Class<U>): U? {
        // clazz is instantiated through its no-argument constructor only to read tableName, and
        // the same class is then the conversion target.
        val obj = clazz.newInstance()
        return getGameIniTransData(obj.tableName, clazz)
    }

    private fun combineGameBaseDownloads(t1: Boolean, t2: Boolean): Boolean {
        // Each md5 is saved before its file is parsed, so a parse failure's setMd5Empty is the
        // last write and wins; t1 and t2 are not read.
        WebResVersionManager.getInstance().saveMd5(INI_FILE_NAME)
        dealJsonFile(gameIniPath)
        WebResVersionManager.getInstance().saveMd5(ITEM_DETAIL_NAME)
        dealJsonFileWithoutTableName(itemDetailPath)
        return true
    }

    private fun emitGameIniDownload(manager: GameIniDataManager, emitter: SingleEmitter<Boolean>) {
        // On success, this download also sends the configuration_table_download_finish process
        // event, which the item detail download does not send.
        val gameIniUrl = WebResVersionManager.getInstance().getWebResourceUrl(INI_FILE_NAME)
        SmallHttpDownloader.downloadFile(
            gameIniUrl,
            manager.gameIniPath,
            object : SmallHttpDownloader.DownloadListener {

                override fun onSuccess() {
                    logger.i(TAG, "downloadGameIniData onSuccess: ${manager.gameIniPath}")
                    SendEventHelper.sendProcessEvent("configuration_table_download_finish")
                    emitter.onSuccess(true)
                }

                override fun onFailure(errorMsg: String) {
                    logger.e(TAG, "downloadGameIniData onFailure: $errorMsg")
                    // A download failure becomes an IllegalStateException carrying the
                    // downloader's message, which the zipped Single passes on to the subscriber.
                    emitter.onError(IllegalStateException(errorMsg))
                }
            })
    }

    private fun emitItemDetailDownload(manager: GameIniDataManager, emitter: SingleEmitter<Boolean>) {
        val itemDetailUrl = WebResVersionManager.getInstance().getWebResourceUrl(ITEM_DETAIL_NAME)
        SmallHttpDownloader.downloadFile(
            itemDetailUrl,
            manager.itemDetailPath,
            object : SmallHttpDownloader.DownloadListener {

                override fun onSuccess() {
                    emitter.onSuccess(true)
                }

                override fun onFailure(errorMsg: String) {
                    logger.e(TAG, "downloadItemDetailData onFailure: $errorMsg")
                    emitter.onError(IllegalStateException(errorMsg))
                }
            })
    }
}
