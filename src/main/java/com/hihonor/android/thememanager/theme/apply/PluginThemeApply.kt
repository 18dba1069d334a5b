/*
 * Runs one staging-and-apply session against a theme content provider. The first init obtains a
 * session id through the provider's "alloc" call. The write methods then stream local files into
 * provider URIs built from type, session id and relative name, counting each result and recording
 * every type that received a file. Delete paths, unzip paths and post-apply callbacks are queued
 * beside the writes. applyResource sends all of it in one "apply" bundle, then runs the callbacks
 * on success or clears queued state on failure. An instance allows one init, and only one apply
 * until resetApplyState is called.
 */
package com.hihonor.android.thememanager.theme.apply

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.ZipUtils
import unnamed.ApplyMetricsHelper
import unnamed.LogUtil2
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 插件主题应用工具类
 *
 * 支持单类型和多类型初始化，
 * 使用流程：init(type) → writeFile/writeFiles/fileCopy → addDeleteFile/addUnzipFile → applyResource(applyInfo)
 *
 * @param context Context 上下文
 */
open class PluginThemeApply(private val context: Context) {

    // ==================== 内部字段 ====================

    var sessionId: String? = null
        /**
         * Set only by allocSessionId; every write and the apply call refuse to run while it is
         * null.
         */
        private set

    // 单类型（兼容）
    var type: String? = null
        /**
         * Only one of type and types is ever set, because init accepts a single call;
         * applyResource sends "type" in preference to any list.
         */
        private set

    // 多类型列表
    var types: List<String>? = null
        /**
         * The initial multi-type list, which also serves as the allow-list for setAppliedTypes and
         * as the fallback list for apply when no type was written.
         */
        private set

    /**
     * Concurrent set, so a repeated path is stored once, and the order in which paths reach the
     * provider is not kept.
     */
    private val unzipFiles = ConcurrentHashMap.newKeySet<String>() // 需要解压缩的文件

    // 已写入文件的 type 集合
    private var appliedTypes: MutableList<String>? = java.util.Collections.synchronizedList(ArrayList())

    // Thread-safe state tracking
    private val writeResults = ConcurrentLinkedQueue<WriteResult>()
    /**
     * Both counters move once per writeFile call, including each file written by writeDirectory or
     * fileCopy; nothing in this class resets them, not even resetApplyState.
     */
    val successCount = AtomicInteger(0)
    val failCount = AtomicInteger(0)
    /**
     * Set by the first applyResource call and cleared only by resetApplyState.
     */
    private val applied = AtomicBoolean(false)
    /**
     * Set by the first init call that passes its argument check, whether or not the session
     * allocation then succeeds.
     */
    private val initialized = AtomicBoolean(false)

    // 文件删除列表 - 用于 applyResource() 时传给 Provider 删除（thread-safe）
    private val deleteFiles = Collections.synchronizedList(mutableListOf<String>())

    // 应用后回调，在 applyResource() 成功后立即执行
    private val postApplyCallbacks = Collections.synchronizedList(mutableListOf<() -> Unit>())

    //#region Companion

    companion object {
        private const val TAG = "PluginThemeApply"
    }

    private data class WriteResult(val fileName: String, val success: Boolean)

    //#endregion

    //#region Initialization

    /**
     * 初始化（单类型）
     *
     * @param type DIY 类型
     * @return 是否初始化成功
     */
    fun init(type: String): Boolean {
        /**
         * A blank type is rejected before the init flag is touched, so the caller may still try
         * again with a valid type.
         */
        if (type.isBlank()) {
            LogUtil2.error(TAG, "init failed: type is blank")
            return false
        }
        /**
         * getAndSet makes init one-shot, even across threads and across both overloads: a later
         * call only reports whether the first one got a session, so a failed allocation cannot be
         * retried on this instance.
         */
        if (initialized.getAndSet(true)) {
            LogUtil2.warn(TAG, "init already called, ignoring")
            return sessionId != null
        }
        this.type = type
        return allocSessionId()
    }

    /**
     * 初始化（多类型）
     *
     * @param types DIY 类型列表
     * @return 是否初始化成功
     */
    fun init(types: List<String>): Boolean {
        // Same one-shot rule as the single-type overload; an empty list fails without consuming
        // it.
        if (types.isEmpty()) {
            LogUtil2.error(TAG, "init failed: types is empty")
            return false
        }
        if (initialized.getAndSet(true)) {
            LogUtil2.warn(TAG, "init already called, ignoring")
            return sessionId != null
        }
        this.types = types
        return allocSessionId()
    }

    /**
     * 根据资源标志位解析类型并初始化
     *
     * @param flags 资源标志位
     * @return 是否初始化成功
     */
    fun initByFlags(flags: Int): Boolean {
        // Zero has no bits, so no map key could match it; it is rejected early with its own log.
        if (flags == 0) {
            LogUtil2.error(TAG, "initByFlags failed: flags is 0")
            return false
        }
        val parsedTypes = flagsToTypes(flags)
        if (parsedTypes.isEmpty()) {
            LogUtil2.error(TAG, "initByFlags failed: no types matched for flags=$flags")
            return false
        }
        LogUtil2.info(TAG, "initByFlags: flags=$flags, parsed types=$parsedTypes")
        // Delegates to the list overload, so the parsed list becomes types and the one-shot rule
        // applies.
        return init(parsedTypes)
    }

    /**
     * 单个标志位对应的类型
     */
    fun flagToType(flag: Int): String? {
        // Exact key lookup that returns null when flag is not a key; for a value combining several
        // bits, flagsToTypes tests each key's bits instead.
        return BaseManager.FLAG_TYPE_MAP[flag]
    }

    /**
     * 将组合标志位转换为 Provider 使用的类型列表（去重）
     */
    fun flagsToTypes(flags: Int): List<String> {
        // Each map entry whose key shares bits with flags contributes one or two provider type
        // names, and several entries fold into the same name. addIfAbsent keeps each name once in
        // first-seen order, so the result order follows the map's iteration order. Example: a
        // matched "fingerprint" entry yields fingerprint_anim and fingerprint_icon. Matched "card"
        // and "icon" entries both add "launcher", which is listed once. A matched "launcher" entry
        // itself becomes "wallpaper".
        val result = ArrayList<String>()
        for ((flag, value) in BaseManager.FLAG_TYPE_MAP) {
            // Tests for any shared bit, not equality, so a multi-bit key matches when flags shares
            // even one of its bits.
            if ((flag and flags) != 0) {
                when (value) {
                    "other_launcher_card" -> result.addIfAbsent("card")
                    "launcher" -> result.addIfAbsent("wallpaper")
                    "fingerprint" -> {
                        result.addIfAbsent("fingerprint_anim")
                        result.addIfAbsent("fingerprint_icon")
                    }
                    "system" -> result.addIfAbsent("notification&control")
                    "card" -> {
                        result.addIfAbsent("card")
                        result.addIfAbsent("launcher")
                    }
                    "icon" -> {
                        result.addIfAbsent(value)
                        result.addIfAbsent("launcher")
                    }
                    "yoyo_launcher_card" -> result.addIfAbsent("card")
                    "health_launcher_card" -> result.addIfAbsent("card")
                    "new_control" -> result.addIfAbsent("notification&control")
                    "status_bar" -> result.addIfAbsent("status")
                    "notification" -> result.addIfAbsent("notification&control")
                    "gestures" -> result.addIfAbsent("notification&control")
                    else -> result.addIfAbsent(value)
                }
            }
        }
        return result
    }

    /**
     * Linear contains check that keeps insertion order, which a set would not.
     */
    private fun MutableList<String>.addIfAbsent(item: String) {
        if (!contains(item)) {
            add(item)
        }
    }

    private fun allocSessionId(): Boolean {
        return runCatching {
            // The Elvis chain puts only "type" when single-type init set it, and otherwise the
            // "types" list, copied into the ArrayList that Bundle requires.
            val bundle = Bundle().apply {
                type?.let {
                    putString("type", it)
                } ?: types?.let {
                    putStringArrayList("types", ArrayList(it))
                }
            }
            LogUtil2.info(TAG, "allocSessionId bundle: type=$type, types=$types")
            val result = context.contentResolver.call(
                BaseManager.THEME_PROVIDER_URI, "alloc", null, bundle
            )
            // A missing result bundle or missing key gives null; null and empty both count as
            // failure below.
            sessionId = result?.getString("sessionId")
            if (!sessionId.isNullOrEmpty()) {
                LogUtil2.info(TAG, "allocSessionId success: sessionId=$sessionId")
                true
            } else {
                LogUtil2.error(TAG, "allocSessionId failed: sessionId is null")
                false
            }
        }.onFailure { e ->
            LogUtil2.error(TAG, "allocSessionId failed: error=${e.message}")
        }.getOrDefault(false)
    }

    private fun buildUri(type: String, sessionId: String, fileName: String): Uri {
        // Joins provider URI, type, session id and name with plain string concatenation, and
        // slashes inside the name become extra path segments. Example: type wallpaper and name
        // lockscreen/bg.png give <provider>/wallpaper/<session>/lockscreen/bg.png.
        return Uri.parse("${BaseManager.THEME_PROVIDER_URI}/$type/$sessionId/$fileName")
    }

    //#endregion

    //#region File Operations

    /**
     * 写文件
     *
     * @param sourcePath 源文件路径
     * @param fileName 文件名
     * @param targetType 可选，指定 type
     * @param targetDir 可选，指定目标目录
     * @return 是否成功
     */
    fun writeFile(
        sourcePath: String,
        fileName: String? = null,
        targetType: String? = null,
        targetDir: String? = null
    ): Boolean {
        // Fails before touching the counters when init has not produced a session.
        val sid = sessionId ?: run {
            LogUtil2.error(TAG, "writeFile failed: sessionId is null, please call init() first")
            return false
        }

        // Type priority is an explicit targetType, then the single init type, then the first entry
        // of the init list. For example, with types [card, launcher] and no targetType, files go
        // under card.
        val resolvedType = targetType ?: this.type ?: this.types?.firstOrNull()
        if (resolvedType.isNullOrBlank()) {
            LogUtil2.error(TAG, "writeFile failed: no type available")
            return false
        }

        // Without fileName, the source file's last path component is used.
        val name = fileName ?: File(sourcePath).name
        // A non-blank targetDir is prefixed after its trailing slashes are trimmed: sourcePath
        // /x/bg.png with targetDir "lockscreen/" gives lockscreen/bg.png.
        val finalName = targetDir?.takeIf { it.isNotBlank() }?.let {
            val dir = it.trimEnd('/')
            "$dir/$name"
        } ?: name

        val uri = buildUri(resolvedType, sid, finalName)
        LogUtil2.debug(TAG, "writeFile uri: $uri")
        // Both outcomes are counted, but only a success records the type, so a type whose writes
        // all failed is not sent as applied.
        val success = doWriteFile(uri, sourcePath)

        // Store result in thread-safe manner
        writeResults.add(WriteResult(finalName, success))
        if (success) {
            successCount.incrementAndGet()
            // 成功写入后记录 type 用于 apply
            collectAppliedType(resolvedType)
        } else {
            failCount.incrementAndGet()
        }

        val currentThread = Thread.currentThread().name
        LogUtil2.info(TAG, "writeFile fileName: $finalName, type: $resolvedType, success: $success, thread: $currentThread")
        return success
    }

    /**
     * 写入目录下所有文件
     *
     * @param sourceDir 目录路径
     * @param targetPath 可选，目标相对路径前缀
     * @param recursive 是否包含子目录
     * @param targetType 可选，指定 type
     * @param targetDir 可选，指定目标目录
     * @return 成功写入的文件数量
     */
    fun writeDirectory(
        sourceDir: String,
        targetPath: String? = null,
        recursive: Boolean = false,
        targetType: String? = null,
        targetDir: String? = null
    ): Int {
        val dir = File(sourceDir)
        if (!dir.exists() || !dir.isDirectory) {
            LogUtil2.error(TAG, "writeDirectory: $sourceDir is not a valid directory")
            return 0
        }

        var count = 0
        // listFiles returns null on an I/O error, which counts as zero files; entries are handled
        // in whatever order the file system lists them.
        dir.listFiles()?.forEach { file ->
            if (file.isFile) {
                val filePath = file.absolutePath
                // targetPath becomes a prefix before writeFile adds targetDir: targetPath icons,
                // targetDir x and file a.png give x/icons/a.png.
                val destFileName = targetPath?.takeIf { it.isNotEmpty() }?.let {
                    "$it/${file.name}"
                } ?: file.name

                if (writeFile(filePath, destFileName, targetType, targetDir)) {
                    count++
                }
            } else if (recursive && file.isDirectory) {
                val subDirPath = file.absolutePath
                // Each subdirectory extends the prefix by its own name, so the source tree layout
                // is mirrored; subdirectories are visited only when recursive is true, and the
                // recursion keeps passing true.
                val subDestPath = targetPath?.takeIf { it.isNotEmpty() }?.let {
                    "$it/${file.name}"
                } ?: file.name
                count += writeDirectory(subDirPath, subDestPath, true, targetType, targetDir)
            }
        }

        return count
    }

    /**
     * 批量写入文件
     *
     * @param files 文件路径列表
     * @return 成功写入的文件数量
     */
    fun writeFiles(vararg files: String): Int {
        // Each path goes through writeFile with defaults, so the destination name is the source
        // file name and the type follows init; only successes are counted.
        var count = 0
        files.forEach { path ->
            if (writeFile(path)) {
                count++
            }
        }
        return count
    }

    private fun doWriteFile(uri: Uri, sourcePath: String): Boolean {
        return runCatching {
            // Opens the provider-side file read-write and copies the whole source into its
            // descriptor. A null descriptor gives false, and a missing source or any I/O error is
            // caught, logged and also gives false. The use blocks close the output, the input and
            // the descriptor in that order.
            context.contentResolver.openFile(uri, "rw", null)?.use { pfd ->
                FileInputStream(sourcePath).use { input ->
                    FileOutputStream(pfd.fileDescriptor).use { output ->
                        input.copyTo(output)
                    }
                }
                true
            } ?: false
        }.onFailure { e ->
            LogUtil2.error(TAG, "doWriteFile failed: ${e.message}")
        }.getOrDefault(false)
    }

    //#endregion

    //#region Delete File Management

    /**
     * 添加需要删除的文件路径
     * 文件会在 applyResource() 时传给 Provider 删除
     *
     * @param filePath 需要删除的文件路径（相对路径，如 "lockscreen/wallpaper.jpg"）
     */
    fun addDeleteFile(filePath: String) {
        // Blank paths and paths already listed are ignored, so each path is sent once.
        if (filePath.isNotBlank() && !deleteFiles.contains(filePath)) {
            deleteFiles.add(filePath)
        }
    }

    /**
     * 批量添加需要删除的文件路径
     *
     * @param files 需要删除的文件路径列表
     */
    fun addDeleteFiles(files: List<String>) {
        files.forEach { addDeleteFile(it) }
    }

    //#endregion

    //#region Unzip File Management

    /**
     * 添加需要解压缩的文件路径
     * 文件会在 applyResource() 时传给 Provider 解压缩
     *
     * @param filePath 需要解压缩的文件路径（相对路径，如 "lockscreen/wallpaper.zip"）
     */
    fun addUnzipFile(filePath: String) {
        // Blank paths are skipped, and the set keeps a single copy of a repeated path.
        if (filePath.isNotBlank()) {
            unzipFiles.add(filePath)
            LogUtil2.info(TAG, "addUnzipFile: $filePath, total=${unzipFiles.size}")
        }
    }

    //#endregion

    //#region CacheOne Path Access

    /**
     * 获取 cacheOne 目录路径
     *
     * @return cacheOne 目录的路径
     */
    fun getCacheOnePath(): String {
        return DiyApplyConstants.originDiyCacheOne
    }

    //#endregion

    //#region 解压zip到cacheOne
    /**
     * 清空 cacheOne 后将主题包解压到 cacheOne
     */
    fun unzipTheme2CacheOne(theme: ThemeInfo) {
        // Clearing first keeps files from an earlier package from mixing with the newly unzipped
        // ones.
        FileUtil2.deleteDir(DiyApplyConstants.originDiyCacheOne)
        val packagePath = theme.getRealPackagePath(ThemeManagerApp.app)
        val cacheOnePath = DiyApplyConstants.originDiyCacheOne
        ZipUtils.unzipFile(packagePath, cacheOnePath)
    }

    //#endregion

    //#region Apply

    /**
     * 执行应用（单一入口）
     *
     * 内部会收集之前通过 writeFile() 写入的 type 信息
     *
     * @param applyInfo 应用信息参数对象，包含所有 Bundle 参数
     * @return 是否应用成功
     */
    fun applyResource(applyInfo: PluginApplyInfo): Boolean {
        // The flag is set before the session check, so any call, even one returning false here or
        // below, blocks further calls until resetApplyState.
        if (applied.getAndSet(true)) {
            LogUtil2.warn(TAG, "apply already executed")
            return false
        }

        val sid = sessionId ?: run {
            LogUtil2.error(TAG, "apply failed: sessionId is null, please call init() first")
            return false
        }

        return runCatching {
            val bundle = Bundle()

            // 必需参数
            bundle.putString("sessionId", sid)
            // A single init type wins. Otherwise the list of types actually written, or set
            // through setAppliedTypes, is sent, and the full init list goes out only when that
            // list is empty.
            type?.let {
                bundle.putString("type", it)
            } ?: run {
                val hasAppliedTypes = appliedTypes?.isNotEmpty() == true
                if (hasAppliedTypes) {
                    bundle.putStringArrayList("types", ArrayList(appliedTypes!!))
                } else {
                    types?.let {
                        bundle.putStringArrayList("types", ArrayList(it))
                    }
                }
            }

            // 可选参数
            applyInfo.fileName?.let { bundle.putString("fileName", it) }
            applyInfo.fileList?.let { bundle.putStringArrayList("fileList", ArrayList(it)) }
            applyInfo.origin?.let { bundle.putString("origin", it) }
            // title, designer and versionName are always present, as empty strings when unset,
            // while most other optional fields are left out when null.
            bundle.putString("title", applyInfo.title ?: "")
            bundle.putString("designer", applyInfo.designer ?: "")
            bundle.putString("versionName", applyInfo.versionName ?: "")
            bundle.putLong("version", applyInfo.version)
            applyInfo.screen?.let { bundle.putString("screen", it) }
            bundle.putBoolean("clearResource", applyInfo.clearResource)
            applyInfo.configFileName?.let { bundle.putString("configFileName", it) }

            // 限时主题和试用主题参数
            if (applyInfo.timeLimited) {
                bundle.putBoolean("timeLimited", true)
                // timeLimited 时不传入 trial 相关参数
            } else {
                bundle.putBoolean("trial", applyInfo.trial)
                if (applyInfo.trial) {
                    bundle.putLong("trialDuration", applyInfo.trialDuration)
                }
            }

            applyInfo.resourceId?.let { bundle.putString("resource_id", it) }
            bundle.putBoolean("needUpdateConfiguration", applyInfo.needUpdateConfiguration)
            bundle.putBoolean("needStartAodService", applyInfo.needStartAodService)
            applyInfo.aodModeSupported?.let { bundle.putString("aod-mode-supported", it) }
            applyInfo.onlineAodResourceType?.let { bundle.putString("online_aod_resource_type", it) }
            bundle.putBoolean("onlyChangeFile", applyInfo.onlyChangeFile)
            bundle.putBoolean("setWallpaper", applyInfo.setWallpaper)
            applyInfo.needExportTheme?.let { bundle.putBoolean("needExportTheme", it) }

            // 内部控制字段
            bundle.putBoolean("autoRestore", false)

            // deleteFiles 文件删除列表
            if (deleteFiles.isNotEmpty()) {
                bundle.putStringArrayList("deleteFiles", ArrayList(deleteFiles))
            }
            if (unzipFiles.isNotEmpty()) {
                bundle.putStringArrayList("unzipFiles", ArrayList(unzipFiles))
            }

            LogUtil2.debug(TAG, "apply applyInfo: $applyInfo")
            LogUtil2.info(TAG, "apply bundle: sessionId=$sid, type=$type, appliedTypes=$appliedTypes, types=$types, deleteFiles=${deleteFiles.size}")
            // The call blocks until the provider returns its result bundle.
            val result = context.contentResolver.call(
                BaseManager.THEME_PROVIDER_URI, "apply", null, bundle
            )
            // A missing bundle or a missing result key yields -1; any value of zero or more counts
            // as success.
            val resultCode = result?.getInt("result", -1) ?: -1
            val success = resultCode >= 0
            LogUtil2.info(TAG, "apply result: $success, stats: ${getWriteStats()}")

            // 成功时执行应用后回调
            if (success) {
                // Callbacks run on this thread before applyResource returns, and each one's
                // exceptions are caught inside, so a callback cannot turn success into failure.
                executePostApplyCallbacks()
            } else {
                ApplyMetricsHelper.reportApplyFailedEvent("425", "theme provider apply failed", "1")
                // 回滚逻辑：应用失败时清理资源
                cleanupOnFailure(sid)
            }
            success
        }.onFailure { e ->
            LogUtil2.error(TAG, "apply failed: error=${e.message}")
            // Exceptions from building the bundle or from the provider call land here and get the
            // same report and cleanup as a negative result.
            ApplyMetricsHelper.reportApplyFailedEvent("425", e.message ?: "theme provider apply exception", "1")
            // 异常时也执行回滚清理
            cleanupOnFailure(sessionId)
        }.getOrDefault(false)
    }

    /**
     * 设置 appliedTypes（必须在 applyResource() 之前调用）
     * 用于指定实际需要应用的 type
     *
     * @param types 最终应用的 type 列表
     * @return 是否设置成功
     */
    fun setAppliedTypes(types: List<String>): Boolean {
        // Replaces the list collected by writeFile instead of merging with it. Example: after init
        // with [card, launcher], the list [card, icon] is rejected naming [icon]; after
        // single-type init, no subset check is made.
        if (types.isEmpty()) {
            LogUtil2.error(TAG, "setAppliedTypes failed: types is empty")
            return false
        }
        // 校验：appliedTypes 必须是初始化 types 中的子集（如果使用多类型初始化）
        val initTypes = this.types
        if (initTypes != null) {
            val invalidTypes = types.filter { it !in initTypes }
            if (invalidTypes.isNotEmpty()) {
                LogUtil2.error(TAG, "setAppliedTypes failed: $invalidTypes not in alloc types $initTypes")
                return false
            }
        }
        appliedTypes = Collections.synchronizedList(types.toMutableList())
        LogUtil2.info(TAG, "setAppliedTypes: $types")
        return true
    }

    /**
     * 收集已写入的 type（writeFile() 成功后调用）
     */
    private fun collectAppliedType(type: String) {
        // Creates the list lazily if it was never set.
        if (appliedTypes == null) {
            appliedTypes = mutableListOf()
        }
        // Each type is kept once, in the order of its first successful write.
        if (type !in appliedTypes!!) {
            appliedTypes!!.add(type)
            LogUtil2.info(TAG, "collectAppliedType: $type, appliedTypes=$appliedTypes")
        }
    }

    /**
     * 从 appliedTypes 中移除指定类型
     *
     * @param type 要移除的类型
     */
    fun removeAppliedType(type: String) {
        // Removing the last type leaves an empty list, so applyResource then falls back to the
        // full init types.
        if (appliedTypes?.remove(type) == true) {
            LogUtil2.info(TAG, "removeAppliedType: $type, appliedTypes=$appliedTypes")
        }
    }

    //#endregion

    //#region Utility Methods

    /**
     * 获取写入统计信息（线程安全）
     * @return Pair(成功数, 失败数)
     */
    fun getWriteStats(): Pair<Int, Int> {
        // The two counters are read separately, so under concurrent writes the pair may come from
        // slightly different moments.
        return successCount.get() to failCount.get()
    }

    /**
     * 检查所有写入是否成功（线程安全）
     */
    fun isAllWriteSuccess(): Boolean = failCount.get() == 0 && successCount.get() > 0

    /**
     * 是否已调用过 init
     */
    fun isInitialized(): Boolean = initialized.get()

    /**
     * 获取需要解压缩的文件列表副本（线程安全）
     */
    fun getUnzipFiles(): Set<String> = unzipFiles.toSet()

    /**
     * 清空解压缩文件列表
     */
    fun clearUnzipFiles() {
        unzipFiles.clear()
        LogUtil2.info(TAG, "clearUnzipFiles")
    }

    /**
     * 获取需要删除的文件列表副本（线程安全）
     */
    fun getDeleteFiles(): List<String> = deleteFiles.toList()

    /**
     * 清空删除文件列表
     */
    fun clearDeleteList() {
        deleteFiles.clear()
        LogUtil2.info(TAG, "clearDeleteList")
    }

    /**
     * 获取已收集的 appliedTypes 副本
     */
    fun getAppliedTypes(): List<String>? = appliedTypes?.toList()

    /**
     * 清除模块数据
     *
     * @param moduleNames 需要清除的模块名称数组
     * @return 是否清除成功
     */
    fun clearModules(vararg moduleNames: String): Boolean {
        // An empty call returns false without reaching the helper.
        if (moduleNames.isEmpty()) {
            LogUtil2.warn(TAG, "clearModules moduleNames is empty")
            return false
        }
        return ThemeAssetsProviderHelper.clearModule(context, *moduleNames)
    }

    /**
     * 清理缓存
     *
     * @param clearCache 是否删除 cacheOne 目录
     * @return 是否成功
     */
    fun clean(clearCache: Boolean = true): Boolean {
        // With clearCache false, nothing is deleted and true is returned; an exception during
        // deletion gives false.
        return runCatching {
            if (clearCache) {
                FileUtil2.deleteDir(DiyApplyConstants.originDiyCacheOne)
            }
            true
        }.onFailure { e ->
            LogUtil2.error(TAG, "clean failed: error=${e.message}")
        }.getOrDefault(false)
    }

    // ==================== Post-Apply Callback ====================

    /**
     * 注册应用成功后的回调
     * 回调在 applyResource() 成功后立即执行
     *
     * @param block 回调函数
     */
    fun onApplySuccess(block: () -> Unit) {
        // Callbacks keep registration order and run only after a successful applyResource; a
        // failed apply discards them.
        postApplyCallbacks.add(block)
    }

    private fun executePostApplyCallbacks() {
        if (postApplyCallbacks.isEmpty()) {
            LogUtil2.info(TAG, "executePostApplyCallbacks: no callbacks to execute")
            return
        }
        LogUtil2.info(TAG, "executePostApplyCallbacks: executing ${postApplyCallbacks.size} callbacks")
        // Each callback is isolated, so one throwing does not stop the rest. The callbacks that ran
        // are removed afterwards, so a callback runs at most once.
        val snapshot = synchronized(postApplyCallbacks) { ArrayList(postApplyCallbacks) }
        snapshot.forEachIndexed { index, callback ->
            runCatching {
                callback()
                LogUtil2.info(TAG, "executePostApplyCallbacks: callback[$index] executed successfully")
            }.onFailure { e ->
                LogUtil2.error(TAG, "executePostApplyCallbacks: callback[$index] failed: ${e.message}")
            }
        }
        synchronized(postApplyCallbacks) {
            // Removes only the first snapshot.size entries, so callbacks registered while the
            // snapshot ran stay queued, and minOf handles a list that shrank meanwhile. Example:
            // three run and one of them registers a fourth; afterwards only the fourth remains.
            postApplyCallbacks.subList(0, minOf(snapshot.size, postApplyCallbacks.size)).clear()
        }
    }

    /**
     * 获取已注册的回调数量
     */
    fun getPostApplyCallbackCount(): Int = postApplyCallbacks.size

    /**
     * 清空已注册的回调
     */
    fun clearPostApplyCallbacks() {
        postApplyCallbacks.clear()
        LogUtil2.info(TAG, "clearPostApplyCallbacks")
    }

    // ==================== Rollback Mechanism ====================

    /**
     * 应用失败时的资源清理
     * 清理待删除列表、回调列表和已收集的 types
     */
    private fun cleanupOnFailure(sid: String?) {
        // Clears queued deletes, callbacks and collected types; unzipFiles, the write counters and
        // the session id are kept.
        LogUtil2.info(TAG, "cleanupOnFailure: cleaning up resources")

        // 清理待删除列表，避免残留
        deleteFiles.clear()

        // 清理回调列表，避免误执行
        postApplyCallbacks.clear()

        // 清空已收集的 types
        appliedTypes?.clear()
    }

    /**
     * 重置应用状态（允许重新调用 applyResource()）
     */
    fun resetApplyState() {
        // Re-enables applyResource and empties collected types, so a retry sends the init types
        // unless new writes or setAppliedTypes refill the list; queued deletes, unzips and
        // callbacks stay.
        applied.set(false)
        appliedTypes?.clear()
    }

    //#endregion

    /**
     * 复制文件或目录：单文件路由到 writeFile，目录路由到 writeDirectory
     *
     * @param sourcePath 源路径，为空时使用 originDiyCache 拼接 sourceName
     * @param sourceName 模块相对路径，同时作为目标文件名/路径前缀
     * @param targetName 可选，指定 type
     * @param targetChild 可选，指定目标目录
     * @return 是否复制成功
     */
    fun fileCopy(
        sourcePath: String? = null,
        sourceName: String? = null,
        targetName: String? = null,
        targetChild: String? = null
    ): Boolean {
        // 计算完整的源路径
        val fullSrcPath = sourcePath ?: (DiyApplyConstants.originDiyCache + sourceName)

        // The default path joins originDiyCache and sourceName directly, so any separator has to
        // come from those values.
        val srcFile = File(fullSrcPath)
        if (!srcFile.exists()) {
            LogUtil2.error("DiyApplySource", "fileCopy: srcPath not exists: $fullSrcPath")
            return false
        }

        // 判断是文件还是目录
        return if (srcFile.isFile) {
            // 单文件：路由到 writeFile
            writeFile(fullSrcPath, sourceName, targetName, targetChild)
        } else if (srcFile.isDirectory) {
            // 目录：路由到 writeDirectory
            val count = writeDirectory(
                fullSrcPath,
                targetPath = sourceName,
                recursive = true,
                targetType = targetName,
                targetDir = targetChild
            )
            // An empty directory, or one where every write fails, returns false even though
            // nothing threw.
            count > 0
        } else {
            // A path that exists but is neither a regular file nor a directory is not copied.
            false
        }
    }
}
