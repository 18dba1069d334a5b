/*
 * Keeps an in-memory copy of the H5 resource version table, read from versionRes.json in the app's
 * external files directory, and uses it to turn plain resource paths into versioned file names.
 * loadWebResVersionData asks another process for the current version and compares it with the
 * saved version plus environment index. Only on a mismatch does it download the file, parse it
 * into versionData and, if the table looks valid, save the new version. Lookups load versionData
 * lazily and expand directory entries into it under dataLock. A persisted JSON map from each
 * original path to its last resolved path backs the MD5 checks and is cached in memory under
 * md5DataLock.
 */
package com.wx.desktop.bathmos.cachedata

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.IEnvConfigProvider
import com.wx.desktop.core.download.SmallHttpDownloader
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.utils.LocalPersistUtils
import java.io.File
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import org.json.JSONObject
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.FileUtils6
import io.reactivex.schedulers.Schedulers
import unnamed.SendEventHelper
import io.reactivex.Single
import unnamed.SpUtils

/**
 * H5资源版本信息
 * 管理H5资源版本信息的单例类
 */
internal class WebResVersionManager {

    @Volatile
    // The JVM getter is renamed: getVersionData() below is the loading getter of the same name.
    @get:JvmName("getHeldVersionData")
    var versionData: JSONObject? = null
    /**
     * Guards writes of versionData and the in-place expansion in dirPath2ParseDataAssembleUrl, so
     * two lookups never put entries into the same JSONObject at once.
     */
    private val dataLock = ReentrantLock()
    /**
     * Base URL that resolved names are appended to. checkResVersion sets it by stripping
     * "/index.html" from the H5 URL; otherwise getWebResourceUrl builds it by dropping the URL's
     * last segment.
     */
    private var webDownloadUrlPath: String? = null
    /**
     * Computed once when the instance is built. It is an empty string when the external files
     * directory is unavailable, and in that case getVersionData never tries to load.
     */
    private val versionPath = getVersionFilePath()
    /**
     * Appended to the version before saving and comparing, so a change of environment index forces
     * a download even when the version string is unchanged. For example, version "12" with env "1"
     * is stored as "121".
     */
    private val env: String by lazy { IEnvConfigProvider.get().envIndex }
    /**
     * Set by checkResVersion just before a download and read by fileValidVerify afterwards, so the
     * value saved is the version that triggered that download.
     */
    var version = ""
    /**
     * Guards md5RawDataCache and md5MapCache so the two always change together.
     */
    private val md5DataLock = ReentrantLock()

    /**
     * The raw JSON string that md5MapCache was last parsed from. getMd5Snapshot compares the
     * persisted string with it to avoid parsing again.
     */
    @Volatile
    private var md5RawDataCache: String? = null

    /**
     * Replaced as a whole and never changed in place, so a map already handed out in a snapshot
     * stays stable.
     */
    @Volatile
    private var md5MapCache: Map<String, String> = emptyMap()

    /**
     * getDirStringEx tries these prefixes in order and stops at the first match, so
     * "res/part/UIEffect" must come before "res" or it would never be chosen.
     */
    private val checkOptions = arrayOf("res/part/UIEffect", "res", "roles")
    private val checkAbsoluteOptions = arrayOf("")

    /**
     * Captures the raw string and its parsed map together, so logging and lookups see a matching
     * pair even if the cache is replaced meanwhile.
     */
    private data class Md5Snapshot(
        val rawData: String,
        val md5Map: Map<String, String>
    )

    companion object {
        private const val TAG = "WebResVersionManager"
        const val DOWNLOAD_PATH = "/res/versionRes.json"

        @SuppressLint("StaticFieldLeak")
        private var webResVersionManager: WebResVersionManager? = null

        // Creates the instance on the first call and returns that same object on every later call.
        @JvmStatic
        fun getInstance(): WebResVersionManager {
            if (webResVersionManager == null) {
                webResVersionManager = WebResVersionManager()
            }
            return webResVersionManager as WebResVersionManager
        }
    }

    /**
     * 获取资源版本号并校验本地versionRes.json，必要时下载后加载到内存中
     */
    @SuppressLint("CheckResult")
    fun loadWebResVersionData(): Single<Boolean> {
        // Subscribing to the returned Single starts the whole request-and-check chain, and its
        // result or error is passed on to the outer emitter.
        return Single.create<Boolean> {
            getWebResVersion()
                .flatMap { version ->
                    ModuleSharedComponents.logger.i(TAG, "loadWebResVersionData version:${version}")
                    // flatMap makes the outer Single wait until the check, including any download,
                    // has finished.
                    checkResVersion(version)
                }.subscribeOn(Schedulers.io())
                .subscribe(
                    { result -> it.onSuccess(result) },
                    { error -> it.onError(error) }
                )
        }
    }

    /**
     * 通过进程通信获取资源版本号，结果在主线程回调
     */
    private fun getWebResVersion(): Single<String> {
        // Because of observeOn, checkResVersion's Single.create body, which flatMap subscribes to,
        // runs on the main thread. The inner subscribeOn(io) decides where the request itself is
        // made.
        return ContextUtil.getApp()
            .processCommunicator
            .requestSingle(2, -17, "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 对比本地保存的版本号，一致则直接返回
     * 不一致则请求网络下载versionRes.json后再更新内存中的配置数据
     */
    private fun checkResVersion(version: String): Single<Boolean> {
        return Single.create<Boolean> {
            //如果本地不存在，则sp中的主版本号需要重置
            if (!File(versionPath).exists()) {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "checkResVersion  versionPath not exists,sp重置version"
                )
                LocalPersistUtils.setBathMosWebResVersion("")
            }
            //获取本地的资源版本信息
            val resVersion = LocalPersistUtils.getBathMosWebResVersion()
            ModuleSharedComponents.logger.i(
                TAG,
                "checkResVersion  resVersion:$resVersion,version:$version,env:$env"
            )
            //如果本地保存的版本号和传入的版本号一致，则视为文件存在
            if (resVersion == version + env) {
                // Emits true without loading anything. versionData is filled later, on the first
                // lookup through getVersionData.
                it.onSuccess(true)
            } else {
                // Stored before the download so fileValidVerify can save it once the new table
                // proves valid.
                this.version = version
                //版本号不一致，则请求网络下载versionRes.json文件
                val h5Url = getH5Url()
                // An empty URL fails the Single here, and return@create stops the download from
                // starting with a relative address.
                if (h5Url.isEmpty()) {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "checkResVersion 获取资源下载地址错误： $h5Url"
                    )
                    it.onError(IllegalStateException("h5 resource url is empty"))
                    return@create
                }
                // For example, "h5/base/index.html" becomes "h5/base". This base is also what
                // getWebResourceUrl uses afterwards.
                webDownloadUrlPath = h5Url.removeSuffix("/index.html")
                // The version is sent as the query string, for example "versionRes.json?12", so
                // each new version gets a distinct URL.
                val url = "$webDownloadUrlPath/versionRes.json?$version"
                ModuleSharedComponents.logger.i(
                    TAG,
                    "checkResVersion  url:$url"
                )
                // Writes straight to versionPath. Exactly one of the two callbacks finishes the
                // emitter.
                SmallHttpDownloader.downloadFile(
                    url,
                    versionPath,
                    object : SmallHttpDownloader.DownloadListener {
                        override fun onFailure(errorMsg: String) {
                            ModuleSharedComponents.logger.e(
                                TAG,
                                "checkResVersion  onFailure errorMsg:$errorMsg"
                            )
                            // 下载失败时的处理逻辑
                            it.onError(IllegalStateException(errorMsg))
                        }

                        // The order matters: dealJsonFile fills versionData first, and only then
                        // can fileValidVerify check it and save the version. false skips the
                        // is-writing check, since the download has already reported completion.
                        override fun onSuccess() {
                            ModuleSharedComponents.logger.i(
                                TAG,
                                "checkResVersion  onSuccess"
                            )
                            SendEventHelper.sendProcessEvent(
                                "configuration_table_download_finish"
                            )
                            //加载文件到内存中
                            dealJsonFile(false)
                            // 校验文件可用性
                            fileValidVerify()
                            it.onSuccess(true)
                        }
                    })
            }
        }
    }

    /**
     * Returns an empty string when the external files directory is null, and callers check for
     * that empty value.
     */
    private fun getVersionFilePath(): String {
        val versionFilePath: String =
            FileUtils6.getExternalFilesDir(ContextUtil.getContext())?.let { it + DOWNLOAD_PATH }
                ?: ""
        return versionFilePath
    }

    private fun getH5Url(): String {
        return SpUtils.getH5ResUrl()
    }

    //根据H5地址创建下载路径
    private fun createWebDownloadUrlPath(createFrom: String): String {
        // Drops everything after the last "/", for example "h5/base/index.html" becomes "h5/base".
        // A URL with no "/" gives an empty string. createFrom is only logged.
        val h5Url = getH5Url()
        //将当前路径转换成下载路径
        val url = h5Url.split("/").dropLast(1).joinToString("/")
        ModuleSharedComponents.logger.i(TAG, "$h5Url result=$url,创建路径为：$createFrom")
        return url
    }

    // -------------- jsonfile json转化 ---------------------------------------------------

    @WorkerThread
    internal fun dealJsonFile(isCheckWrite: Boolean) {
        ModuleSharedComponents.logger.i(TAG, "dealJsonFile  isCheckWrite:$isCheckWrite")
        // 如果正在写这个文件，不能进行读文件操作
        if (isCheckWrite && SmallHttpDownloader.writeingFileMap.containsKey(versionPath)) {
            ModuleSharedComponents.logger.e(TAG, "当前正在写文件，不能进行读文件操作：$versionPath")
            return
        }
        // On any read or parse error, versionData is cleared and the file is deleted, unless it is
        // being written. The next checkResVersion then finds no file, resets the saved version and
        // downloads again.
        try {
            val data = FileUtils6.readText(versionPath)
            val newJson = JSONObject(data)
            updateVersionData(newJson)
            ModuleSharedComponents.logger.i(TAG, "版本数据更新成功")
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "getVersionData error", e)
            dataLock.withLock {
                versionData = null
            }
            if (!SmallHttpDownloader.writeingFileMap.containsKey(versionPath)) {
                FileUtils6.deleteFile(versionPath)
            } else {
                ModuleSharedComponents.logger.i(TAG, "正在写文件，不能删除$versionPath")
            }
        }
    }

    /**
     * The table maps a full path either to a token directly, or through a directory key whose
     * value is a comma list such as "b,7f,c.jpg,9a". When the exact path is missing, that list is
     * expanded into "dir/name" entries of data itself, so later lookups hit directly. The token is
     * then inserted before the first dot. Example: sDir "res/a", data {"res/a":"b,7f"}, originURL
     * "res/a/b.png". This adds "res/a/b.png" → "7f" and returns (true, "res/a/b7f.png"). The
     * Boolean says whether a mapping was found.
     */
    @Suppress("LongMethod", "NestedBlockDepth", "UnsafeCallOnNullableType")
    private fun dirPath2ParseDataAssembleUrl(
        sDir: String,
        data: JSONObject,
        originURL: String
    ): Pair<Boolean, String> {
        dataLock.withLock {
            ModuleSharedComponents.logger.i(
                TAG,
                "dirPath2ParseDataAssembleUrl  sDir:$sDir originURL:$originURL"
            )
            if (sDir.isBlank()) {
                ModuleSharedComponents.logger.i(TAG, "sDir 为空，返回了原始数据")
                return Pair(false, originURL)
            }
            ModuleSharedComponents.logger.i(
                TAG,
                "has sDir = $sDir = ${data.has(sDir)} has originURL $originURL = ${data.has(originURL)}"
            )
            // Expands only when the exact path is absent, so existing entries win. A path that is
            // absent from the list causes the expansion again on every lookup.
            if (data.has(sDir) && !data.has(originURL)) {
                val sParam = data.getString(sDir).split(",").toTypedArray()
                // end is the largest even index. A four-item list gives 2, so the pairs (0,1) and
                // (2,3) are read.
                val end = sParam.indices.step(2).lastOrNull() ?: -1
                if (end >= 0) {
                    for (i in 0..end step 2) {
                        if (sParam[i].indexOf('.') == -1) {
                            // A name without a dot is taken to be a PNG, so "b" is stored as
                            // "res/a/b.png".
                            sParam[i] = sParam[i] + ".png"
                        }
                        data.put("$sDir/${sParam[i]}", sParam[i + 1])
                        if (i == end) {
                            break
                        }
                    }
                }
                ModuleSharedComponents.logger.i(
                    TAG, "data put($originURL) --- sParam size = ${sParam.size}"
                )
            }
            // With no mapping, the original path comes back with false. checkMd5NeedDeleteFile
            // treats that as a path with no versioned name.
            return if (!data.has(originURL)) {
                ModuleSharedComponents.logger.e(
                    TAG, "$originURL"
                )
                Pair(false, originURL)
            } else {
                val fileName = data[originURL]
                val contents = originURL.split('.')
                // A path without a dot gets the token appended at its end, for example "res/a/b"
                // with "7f" gives "res/a/b7f".
                if (contents.size < 2) {
                    ModuleSharedComponents.logger.e(TAG, "${originURL}没有后缀？？")
                    Pair(true, "${contents[0]}$fileName")
                } else {
                    ModuleSharedComponents.logger.i(
                        TAG,
                        "has $originURL result:originUR:${contents[0]}$fileName suffix:${contents[1]}"
                    )
                    Pair(true, "${contents[0]}$fileName.${contents[1]}")
                }
            }
        }
    }

    /**
     * 校验内存中的版本数据，有效时更新本地保存的版本号
     */
    internal fun fileValidVerify() {
        // Saves version plus env only when versionResKey splits into at least two comma parts, for
        // example "1,2". Otherwise the saved version is left as it was, possibly empty after a
        // reset, so the next loadWebResVersionData downloads again.
        dataLock.withLock<Unit> {
            val versionData = this.versionData
            if (versionData == null) {
                ModuleSharedComponents.logger.e(
                    TAG, "文件有效性验证失败，versionData为空，缓存版本号不添加"
                )
                return
            }

            val resVersionData = versionData.optString("versionResKey")
            if (TextUtils.isEmpty(resVersionData)) {
                ModuleSharedComponents.logger.e(
                    TAG, "版本配置文件中的版本字段为空，请确认配置是否正常"
                )
                return
            }

            ModuleSharedComponents.logger.i(TAG, "当前版本信息resVersionData：$resVersionData")
            val splitArr = resVersionData.split(",")
            if (splitArr.isNotEmpty() && splitArr.size != 1) {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "更新本地版本号成功 version：$version$env  "
                )
                LocalPersistUtils.setBathMosWebResVersion("$version$env")
            } else {
                ModuleSharedComponents.logger.e(
                    TAG, ""
                )
            } // if split size == 1
        }
    }

    /**
     * 检测MD5是否存在的
     * @param originURL String
     * @return Boolean
     */
    fun checkMd5Exist(originURL: String): Boolean {
        // True only when the stored resolved path for originURL equals the one resolved from the
        // current table. A new token after an update, or an empty store, gives false.
        val result: Boolean
        val md5Snapshot = getMd5Snapshot()
        if (md5Snapshot.md5Map.isEmpty()) {
            ModuleSharedComponents.logger.i(
                TAG, "checkMd5Exist 执行完成 | originURL: $originURL"
            )
            result = false
        } else {
            result = md5Snapshot.md5Map[originURL] == getResourceUrl(originURL)
            ModuleSharedComponents.logger.i(
                TAG,
                "checkMd5Exist 执行完成 | originURL:$originURL, result:$result, ${buildMd5Summary(md5Snapshot)}"
            )
        }
        return result
    }

    /**
     * 检查文件删除 - 根据MD5验证决定删除操作
     * @param originURL 原始资源URL
     * @param mustCheckMd5 是否必须进行MD5校验
     * @return true-需要删除文件，false-不需要删除
     */
    fun checkMd5NeedDeleteFile(originURL: String, mustCheckMd5: Boolean): Boolean {
        // Returns true when the store is empty or holds no entry for the path. With mustCheckMd5,
        // a path the table cannot map returns false. Otherwise it returns true whenever the stored
        // path differs from the current one.
        val md5Snapshot = getMd5Snapshot()
        if (md5Snapshot.md5Map.isEmpty()) {
            ModuleSharedComponents.logger.i(
                TAG,
                "checkMd5NeedDeleteFile empty md5 cache | " +
                        "originURL:$originURL, mustCheckMd5:$mustCheckMd5, " +
                        buildMd5Summary(md5Snapshot)
            )
            return true
        }
        // Stays false if an exception is thrown below, so an error never asks for a delete.
        var result = false
        try {
            val originMd5 = md5Snapshot.md5Map[originURL]
            if (originMd5.isNullOrEmpty()) {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "checkMd5NeedDeleteFile missing origin md5 | originURL:$originURL, mustCheckMd5:$mustCheckMd5, " +
                            buildMd5Summary(md5Snapshot)
                )
                return true
            }

            val targetUrl = if (mustCheckMd5) {
                val resourcePair = getResourceUrlReturnPair(originURL)
                if (!resourcePair.first) {
                    ModuleSharedComponents.logger.d(
                        TAG, "地址不包含 MD5 但必须校验，无需删除文件 | 返回: false"
                    )
                    return false
                }
                resourcePair.second
            } else {
                getResourceUrl(originURL)
            }
            result = originMd5 != targetUrl
            ModuleSharedComponents.logger.d(
                TAG,
                "checkMd5NeedDeleteFile finish | originURL:$originURL, " +
                        "mustCheckMd5:$mustCheckMd5, needDelete:$result, " +
                        buildMd5Summary(md5Snapshot)
            )
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.i(
                TAG, "checkMd5NeedDeleteFile 执行异常 | originURL: $originURL", e
            )
        }
        return result
    }

    /**
     * 检查版本号文件是否存在
     * @return Boolean
     */
    fun checkResVersionExists(): Boolean {
        return File(versionPath).exists()
    }

    /**
     * 在有版本号文件的情况下，加载版本号文件内容到versionData中
     * @return JSONObject?
     */
    @WorkerThread
    fun getVersionData(): JSONObject? {
        ModuleSharedComponents.logger.i(TAG, "getVersionData  versionPath:$versionPath")
        if (TextUtils.isEmpty(versionPath)) {
            ModuleSharedComponents.logger.e(TAG, "getVersionData versionPath is null")
        }
        if (versionData == null) {
            if (!TextUtils.isEmpty(versionPath) && File(versionPath).exists()) {
                dealJsonFile(true)
            }
        }
        return versionData
    }

    @WorkerThread
    fun getWebResourceUrl(originURL: String): String {
        // The base is built here only when checkResVersion has not set it in this process.
        if (TextUtils.isEmpty(webDownloadUrlPath)) {
            webDownloadUrlPath = createWebDownloadUrlPath("getWebResourceUrl")
        }
        return "$webDownloadUrlPath/${getResourceUrl(originURL)}"
    }

    @WorkerThread
    private fun getResourceUrl(originURL: String): String {
        val data = getVersionData()
        if (data == null) {
            ModuleSharedComponents.logger.i(TAG, "data为空，返回了原来的路径")
            return originURL
        }
        try {
            return if (originURL.isNotBlank()) {
                val sDir = getDirStringEx(originURL, checkOptions)
                val pair = dirPath2ParseDataAssembleUrl(sDir, data, originURL)
                pair.second
            } else {
                originURL
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(
                TAG, "getResourceUrl error: $originURL, Thread: ${Thread.currentThread().name}", e
            )
            return originURL
        }
    }

    /**
     * Same resolution as getResourceUrl, but keeps the found-mapping flag that
     * checkMd5NeedDeleteFile needs when mustCheckMd5 is set.
     */
    @WorkerThread
    /**
     * 返回带有是否真正处理过翻译的信息的
     * @param originURL String
     * @return Pair<Boolean, String>
     */
    private fun getResourceUrlReturnPair(originURL: String): Pair<Boolean, String> {
        val data = getVersionData()
        if (data == null) {
            ModuleSharedComponents.logger.i(TAG, "data为空，返回了原来的路径")
            return Pair(false, originURL)
        }
        try {
            return if (originURL.isNotBlank()) {
                val sDir = getDirStringEx(originURL, checkOptions)
                dirPath2ParseDataAssembleUrl(
                    sDir, data, originURL
                )
            } else {
                Pair(false, originURL)
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(
                TAG, "getResourceUrlReturnPair error ${e.message}", e
            )
            return Pair(false, originURL)
        }
    }

    /**
     * 根据给定的路径和前缀选项截取目录路径
     *
     * @param sPath   资源路径
     * @param sOptions 前缀选项，路径以某个选项开头时由该选项决定截取的层级
     * @param isAbsolute 是否只截取到选项本身的层级
     * @return  截取后的目录路径
     */
    private fun getDirStringEx(
        sPath: String, sOptions: Array<String>?, isAbsolute: Boolean = false
    ): String {
        ModuleSharedComponents.logger.i(
            TAG, "getDirStringEx() called with: sPath = $sPath, sOptions = $sOptions, isAbsolute = $isAbsolute"
        )
        // num defaults to 1. A matching prefix of k segments sets it to k+1, or k when isAbsolute.
        // Example: "res/part/UIEffect/x/y.png" gives 4, so the result is "res/part/UIEffect/x".
        // "res/a/b.png" matches "res", giving 2 and "res/a".
        var num = 1
        sOptions?.let {
            it.forEach {
                if (sPath.startsWith(it)) {
                    num = if (isAbsolute) {
                        val sResHttpFolder = it
                        sResHttpFolder.split('/').size
                    } else {
                        val sResHttpFolder = it
                        sResHttpFolder.split('/').size + 1
                    }
                    return@let
                }
            }
        }
        return getDirString(sPath, num)
    }

    /**
     * 截取给定路径的前num级目录，路径只有一级时返回空串
     * @param sPath  给定的路径
     * @param num    层级数
     */
    private fun getDirString(sPath: String, num: Int): String {
        ModuleSharedComponents.logger.i(
            TAG, "getDirString() called with: sPath = $sPath, num = $num"
        )
        // Keeps at most num segments and never the last one, which is treated as the file name.
        // For example, "a/b.png" with num 4 gives min(1,4)=1, so the result is "a".
        val sParam = sPath.split('/')
        if (sParam.size == 1) return ""
        var res = ""
        for (i in 0 until Math.min(sParam.size - 1, num)) {
            if (i != 0) {
                res += "/"
            }
            res += sParam[i]
        }
        return res
    }

    private fun deleteVersionFile() {
        // Skips the delete when versionPath could not be resolved and is empty.
        if (!TextUtils.isEmpty(versionPath)) {
            ModuleSharedComponents.logger.i(TAG, "删除版本号文件")
            FileUtils6.deleteFile(versionPath)
        }
    }

    /**
     * 重置内存中的版本数据，这样就可以根据磁盘中存储的versionRes.json文件重建内存缓存版本信息
     */
    fun resetVersionData() {
        // After this, the next getVersionData rebuilds the table from the file on disk.
        dataLock.withLock {
            versionData = null
            ModuleSharedComponents.logger.i(TAG, "版本数据已重置")
        }
    }

    private fun updateVersionData(newJson: JSONObject) {
        dataLock.withLock {
            versionData = newJson
        }
    }

    /**
     * Reads the whole map, changes one entry and writes it all back. The value stored is the
     * currently resolved path, which checkMd5Exist compares against later.
     */
    fun saveMd5(originURL: String) {
        val currentSnapshot = getMd5Snapshot()
        val mutableMap = currentSnapshot.md5Map.toMutableMap()
        mutableMap[originURL] = getResourceUrl(originURL)
        persistMd5Data(mutableMap)
        ModuleSharedComponents.logger.i(
            TAG,
            "saveMd5 finish | originURL:$originURL, entryCount:${mutableMap.size}, " +
                    "resourceUrlLength:${mutableMap[originURL]?.length ?: 0}"
        )
    }

    /**
     * Blanks an existing entry instead of removing it, and checkMd5NeedDeleteFile treats a blank
     * entry as needing a delete. An unknown key causes no write.
     */
    fun setMd5Empty(originURL: String) {
        val currentSnapshot = getMd5Snapshot()
        val mutableMap = currentSnapshot.md5Map.toMutableMap()
        if (mutableMap.containsKey(originURL)) {
            mutableMap[originURL] = ""
            persistMd5Data(mutableMap)
            ModuleSharedComponents.logger.i(
                TAG, "setMd5Empty finish | originURL:$originURL, entryCount:${mutableMap.size}"
            )
        }
    }

    private fun buildMd5Summary(snapshot: Md5Snapshot): String {
        return "rawLength:${snapshot.rawData.length}, entryCount:${snapshot.md5Map.size}"
    }

    private fun getMd5Snapshot(): Md5Snapshot {
        // Reads the stored string outside the lock. The map is parsed again only when that string
        // differs from the last one seen.
        val md5Data = LocalPersistUtils.getBathMosWebResMd5() ?: ""
        md5DataLock.withLock {
            if (md5Data != md5RawDataCache) {
                md5MapCache = parseMd5Data(md5Data)
                md5RawDataCache = md5Data
            }
            return Md5Snapshot(md5Data, md5MapCache)
        }
    }

    /**
     * Empty or malformed data gives an empty map, which the checks treat the same as having no
     * records. LinkedHashMap keeps the keys in the order JSONObject yields them.
     */
    private fun parseMd5Data(rawData: String): Map<String, String> {
        if (TextUtils.isEmpty(rawData)) {
            return emptyMap()
        }
        
        return try {
            val md5Data = JSONObject(rawData)
            val md5DataMap = LinkedHashMap<String, String>(md5Data.length())
            val keys = md5Data.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                md5DataMap[key] = md5Data.optString(key)
            }
            
            md5DataMap
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.e(
                TAG,
                "parseMd5Data error | rawLength:${rawData.length}",
                e
            )
            emptyMap()
        }
    }

    /**
     * Updates the cache before the storage write and sets the raw string to exactly what is
     * stored, so the next getMd5Snapshot finds them equal and does not parse again. toMap copies
     * the map, so later changes to the caller's mutable map cannot reach the cache.
     */
    private fun persistMd5Data(md5Map: Map<String, String>) {
        val serialized = JSONObject().apply {
            md5Map.forEach { (key, value) ->
                put(key, value)
            }
        }.toString()

        md5DataLock.withLock {
            md5RawDataCache = serialized
            md5MapCache = md5Map.toMap()
        }
        LocalPersistUtils.setBathMosWebResMd5(serialized)
    }


}
