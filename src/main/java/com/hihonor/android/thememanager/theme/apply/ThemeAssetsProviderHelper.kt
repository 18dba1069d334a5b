/*
 * Talks to a system theme content provider through ContentResolver.call and openFile, using one
 * lazily built base URI and string method names such as alloc, apply, clear and getCapabilities.
 * Capability flags fetched by getCapabilities are cached in capabilityMap, and applyModule,
 * backupFingerprint and restoreFingerprint consult that cache, so initCapabilities must run first
 * or every module reads as unsupported. Applying a module follows a fixed order: allocate a
 * session, stream the source file into a provider-opened descriptor, then send apply with the same
 * bundle. Most calls wrap their work in runCatching and report failure as false or null instead of
 * throwing.
 */
package com.hihonor.android.thememanager.theme.apply

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.ThemeInfo
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LogUtil2
import unnamed.ThemeSizeConfig

/**
 * Holds no state apart from baseUri and capabilityMap; every provider request targets baseUri and
 * differs only in the method name and the extras bundle.
 */
object ThemeAssetsProviderHelper {
    private const val TAG = "ThemeAssetsProviderHelper"

    // ThemeDataProvider信息
    private const val CONTENT_AUTHORITY = "content://com.hihonor.systemserver.theme.ThemeProvider"
    private const val PATH_THEMES = "themes"

    /**
     * Built once on first access; buildOpenFileUri extends it with type, session and file name
     * segments, while every call method uses it unchanged.
     */
    val baseUri: Uri by lazy {
        CONTENT_AUTHORITY
            .toUri()
            .buildUpon()
            .appendPath(PATH_THEMES)
            .build()
    }

    // Method
    private const val CALL_METHOD_ALLOC = "alloc"
    private const val CALL_METHOD_APPLY = "apply"
    private const val CALL_METHOD_GET_CAPS = "getCapabilities"
    private const val CALL_METHOD_CLEAR = "clear"
    private const val CALL_METHOD_BACKUP_FINGERPRINT = "backupFingerprint"
    private const val CALL_METHOD_RESTORE_FINGERPRINT = "restoreFingerprint"

    // Domain
    private const val KEY_DOMAIN = "domain"
    private const val VALUE_DOMAIN_USER = "User"

    // Catalog
    private const val KEY_CATALOG = "catalog"
    private const val VALUE_CATALOG_THEME = "Theme"

    // Type
    private const val KEY_TYPE = "type"
    /**
     * A single module is sent under KEY_TYPE as a string and two or more under this key as a
     * string list; clearModule and applyModule both choose by count.
     */
    private const val KEY_TYPES = "types"

    // 多模块
    private const val MULTI_MODULE_PATH = "multi_module"

    // Result
    const val RES_KEY_RESULT = "result"
    /**
     * Used as the default when reading the result key, so a reply that lacks the key counts as
     * failure rather than success.
     */
    const val CODE_FAILURE = -1
    private const val RES_KEY_MESSAGE = "message"
    private const val CODE_SUCCESS = 0
    /**
     * Default for the capability and size-limit ints; a missing key reads as 0, which
     * getCapabilities maps to unsupported.
     */
    private const val VALUE_INVALID = 0

    // SessionId
    private const val KEY_SESSION_ID = "sessionId"

    // FileName
    private const val KEY_FILE_NAME = "fileName"

    private const val KEY_FILE_LIST = "fileList"
    // Apply
    private const val FILE_MODE = "rw"

    /**
     * When set, applyModule sends this flag instead of the file list and file name.
     */
    private const val KEY_THEME_DIRECT_APPLY = "directApply"

    private const val KEY_TITLE = "title"
    private const val KEY_DESIGNER = "designer"
    private const val KEY_SCREEN = "screen"
    private const val KEY_VERSION = "version"
    private const val KEY_PATH = "path"

    /**
     * Expansion of the single fingerprint module; its size of 2 is also what getPathTypeByModules
     * compares against to recognise a fingerprint-only request.
     */
    private val mFingerprintModules = listOf("fingerprint_anim", "fingerprint_icon")
    /**
     * Written only by getCapabilities and read by checkSupportModule and the fingerprint backup
     * and restore calls; it is a concurrent map because initCapabilities fills it on an IO thread
     * while other threads may read it. Entries are overwritten on each refresh, never removed.
     */
    internal val capabilityMap = ConcurrentHashMap<String, Boolean>()

    private const val ORIGIN_THEME_SIZE_LIMIT = "origin_theme_size_limit"

    /**
     * Asks the provider for capability ints and records each of seven fixed module names as true
     * when its value is above 0. Returns the shared capabilityMap itself, which may still hold
     * entries from an earlier call when the reply bundle is null; returns null only when something
     * throws.
     */
    fun Context.getCapabilities(): Map<String, Boolean>? {
        return runCatching {
            LogUtil2.info(TAG, "getCapabilities")
            LogUtil2.info(TAG, "THEME_PROVIDER_URI: $baseUri")
            val bundle = contentResolver.call(baseUri, CALL_METHOD_GET_CAPS, null, null)
            LogUtil2.info(TAG, "getCapabilities bundle: $bundle")
            bundle?.let {
                val result = it.getInt(RES_KEY_RESULT, CODE_FAILURE)
                val message = it.getString(RES_KEY_MESSAGE, "")
                LogUtil2.info(TAG, "getCapabilities result: $result, message: $message")
                // Forwards the provider's size limit; 0 is passed when the reply lacks it.
                ThemeSizeConfig.setThemeSizeLimitSize(it.getInt(ORIGIN_THEME_SIZE_LIMIT, VALUE_INVALID))

                // Fixed list, so capabilities reported under any other key in the reply are
                // ignored.
                val moduleNames = listOf(
                    "control", "notification"
                    , "status", "gestures", "charging"
                    , "fingerprint", "backupRestoreFingerprint")
                // Example: a reply with control=1 and charging=0 stores control as true and
                // charging as false, and a module absent from the reply is also stored as false.
                moduleNames.forEach { moduleName ->
                    val isSupport = it.getInt(moduleName, VALUE_INVALID)
                    capabilityMap.put(moduleName, (isSupport > 0))
                    LogUtil2.info(TAG, "div getCapabilities moduleName: $moduleName, isSupport: $isSupport "
                            + "size: ${capabilityMap.size}")
                }
            }
            // Returns from getCapabilities itself rather than just the lambda, so getOrNull only
            // matters when an exception was thrown.
            return capabilityMap
        }.onFailure {
            LogUtil2.error(TAG, "div getCapabilities onFailure: ${it.message}")
        }.getOrNull()
    }

    /**
     * Runs the blocking provider call on Dispatchers.IO to fill capabilityMap; the returned map is
     * discarded, so callers read results through checkSupportModule.
     */
    suspend fun initCapabilities(context: Context) {
        withContext(Dispatchers.IO) {
            context.getCapabilities()
            LogUtil2.info(TAG, "diy initCapabilities capabilityMap: ${capabilityMap}" + "}")
        }
    }

    /**
     * Returns false for any module never reported, which includes every module before
     * initCapabilities has run.
     */
    fun checkSupportModule(moduleName: String): Boolean {
        return runCatching {
            capabilityMap[moduleName]
        }.onFailure {
            LogUtil2.error(TAG, "checkSupportModule onFailure: ${it.message}, moduleName: $moduleName")
        }.getOrNull() ?: false
    }

    /**
     * Same as clearModule, moved onto Dispatchers.IO for coroutine callers.
     */
    suspend fun clearModuleSuspend(
        context: Context = ThemeManagerApp.app,
        vararg moduleNames: String
    ): Boolean = withContext(Dispatchers.IO) {
        return@withContext clearModule(context, *moduleNames)
    }

    /**
     * Sends clear for the given modules in the User domain. Returns true only when the provider
     * reports result 0; an empty name list, a null reply, a missing result key or any exception
     * yields false.
     */
    fun clearModule(
        context: Context = ThemeManagerApp.app,
        vararg moduleNames: String
    ): Boolean {
        return runCatching {
            if (moduleNames.isEmpty()) {
                LogUtil2.warn(TAG, "clearModule moduleNames is empty")
                return false
            }

            val bundle = bundleOf(
                KEY_DOMAIN to VALUE_DOMAIN_USER
            )
            // Example: clearModule(ctx, "control") sends type=control, while clearModule(ctx,
            // "control", "status") sends types=[control, status].
            if (moduleNames.size > 1) {
                bundle.putStringArrayList(KEY_TYPES, moduleNames.toList() as ArrayList<String>)
            } else {
                bundle.putString(KEY_TYPE, moduleNames.first())
            }

            LogUtil2.info(TAG, "clearModule bundle: $bundle")
            val resultBundle = context.contentResolver.call(baseUri,
                CALL_METHOD_CLEAR,
                null,
                bundle
            )
            resultBundle?.let {
                val result = it.getInt(RES_KEY_RESULT,
                    CODE_FAILURE)
                // Only -1 is logged as an error, but any value other than 0 still makes the method
                // return false.
                if (result == CODE_FAILURE) {
                    LogUtil2.error(
                        TAG, "clearModule failed, message: ${it.getString(
                            RES_KEY_MESSAGE, "")}")
                }
                LogUtil2.info(TAG, "clearModule status: $result")
                return result == CODE_SUCCESS
            }

            return false
        }.onFailure {
            LogUtil2.error(TAG, "clearModule onFailure: ${it.message}")
        }.getOrDefault(false)
    }

    /**
     * Coroutine wrapper that runs applyModule on Dispatchers.IO with identical arguments.
     */
    suspend fun applyModuleSuspend(
        theme: ThemeInfo,
        fileName: String,
        filePath: String,
        moduleNames: Array<String>,
        directApply: Boolean = false,
        context: Context = ThemeManagerApp.app,
        catalog: String = VALUE_CATALOG_THEME
    ): Boolean = withContext(Dispatchers.IO) {
        return@withContext applyModule(theme, fileName, filePath,
                moduleNames, directApply, context, catalog)
    }

    /**
     * Filters and expands the module names, allocates a session, copies the file at filePath into
     * the provider under a session-specific URI, then calls apply with the theme's metadata. Each
     * failed step throws inside runCatching, so the method returns false at the first failure and
     * apply is never sent after one.
     */
    fun applyModule(
        theme: ThemeInfo,
        fileName: String,
        filePath: String,
        moduleNames: Array<String>,
        directApply: Boolean = false,
        context: Context = ThemeManagerApp.app,
        catalog: String = VALUE_CATALOG_THEME
    ): Boolean {
        return runCatching {
            val doModuleNames = ArrayList<String>()
            val bundleApply = bundleOf(
                KEY_DOMAIN to VALUE_DOMAIN_USER,
                KEY_CATALOG to catalog
            )

            // 过滤掉不支持的模块，指纹模块展开为实际的子模块
            val supportedModuleNames = moduleNames.filter { checkSupportModule(it) }
            // Example: [fingerprint, control] with both supported becomes [fingerprint_anim,
            // fingerprint_icon, control]; an unsupported name is dropped before expansion.
            supportedModuleNames.forEach {
                if (it == "fingerprint")  {
                    doModuleNames.addAll(mFingerprintModules)
                } else {
                    doModuleNames.add(it)
                }
            }

            LogUtil2.info(TAG, "applyModule supportedModuleNames: $supportedModuleNames"
                + ", doModuleName: $doModuleNames"
                + ", moduleNames: $moduleNames"
                + ", fileName: $fileName, filePath: $filePath")

            // Nothing is left to apply when every requested module is unsupported, including when
            // capabilities were never loaded.
            if (doModuleNames.isEmpty()) {
                error("doModuleName is empty")
            }
            // The type or types entry set here reaches both the alloc call and the later apply
            // call, because the same bundle is reused for both.
            if (doModuleNames.size > 1) {
                bundleApply.putStringArrayList(KEY_TYPES, doModuleNames)
            } else {
                bundleApply.putString(KEY_TYPE, doModuleNames.first())
            }
            // 申请sessionId
            val sessionId = getSessionId(context, bundleApply)
            // getSessionId returns null on any provider failure, so this check also covers a
            // non-zero result code.
            if (sessionId.isNullOrEmpty()) error("sessionId is null or empty")

            // 申请ContentProvider调用Uri
            // type字段
            val typeInUriPath = getPathTypeByModules(doModuleNames)
            // Example: types [control, status] give path type multi_module, so the URI is baseUri
            // followed by multi_module, the session id and the file name.
            val openFileUri = buildOpenFileUri(typeInUriPath, sessionId, fileName)
            LogUtil2.info(TAG, "applyModule type: $typeInUriPath, openFileUri: $openFileUri")
            val num = copyModuleFile(context, openFileUri, filePath)
            LogUtil2.info(TAG, "applyModule num: $num")
            // copyModuleFile returns 0 both on failure and for an empty source file, so either
            // case aborts before apply.
            if (num <= 0) error("the number of bytes copied is 0")

            // With directApply the provider receives only the flag; otherwise it receives the
            // expanded module list and the file name.
            if (directApply) {
                bundleApply.putBoolean(KEY_THEME_DIRECT_APPLY, true)
            } else {
                bundleApply.putStringArrayList(KEY_FILE_LIST, doModuleNames)
                bundleApply.putString(KEY_FILE_NAME, fileName)
            }

            // Added after the copy, so the apply call carries the session that received the file,
            // together with the theme metadata below.
            bundleApply.putString(KEY_SESSION_ID, sessionId)
            bundleApply.putString(KEY_TITLE, theme.title)
            bundleApply.putString(KEY_DESIGNER, theme.designer)
            bundleApply.putString(KEY_SCREEN, theme.screen)
            bundleApply.putString(KEY_VERSION, theme.version)
            bundleApply.putString(KEY_PATH, theme.packagePath)
            LogUtil2.info(TAG, "applyModule title : ${theme.title}, designer: ${theme.designer}"
                + ", screen: ${theme.screen}, version: ${theme.version}, path: $filePath, packagePath: ${theme.packagePath}")

            // 调用apply方法
            return applyModule(context, bundleApply)
        }.onFailure {
            LogUtil2.error(TAG, "applyModule onFailure: ${it.message}")
        }.getOrDefault(false)
    }

    /**
     * @return sessionId
     * @param bundle
     */
    private fun getSessionId(context: Context, bundle: Bundle): String? {
        // Sends alloc with the module bundle and yields the sessionId only when result is 0; a
        // null reply, a non-zero or missing result, a reply without sessionId, or an exception all
        // give null.
        return runCatching {
            LogUtil2.info(TAG, "getSessionId bundle: $bundle")
            val resultBundle = context.contentResolver.call(baseUri,
                CALL_METHOD_ALLOC,
                null,
                bundle
            ) ?: error("resultBundle is null")

            val result = resultBundle.getInt(RES_KEY_RESULT, CODE_FAILURE)
            return if (result == CODE_SUCCESS) {
                resultBundle.getString(KEY_SESSION_ID)
                    .also { sessionId ->
                        LogUtil2.info(TAG, "getSessionId sessionId: $sessionId")
                    }
            } else {
                LogUtil2.error(TAG, "getSessionId failed, message: ${resultBundle.getString(
                    RES_KEY_MESSAGE, "")}, resultCode: $result")
                null
            }
        }.onFailure {
            LogUtil2.error(TAG, "getSessionId onFailure: ${it.message}")
        }.getOrNull()
    }

    /**
     * Opens the provider URI in rw mode and streams the whole source file into its descriptor,
     * returning the byte count from copyTo. The nested use blocks close the output stream, the
     * input stream and the descriptor in that order; a null descriptor, a missing source file or
     * any IO error yields 0.
     */
    private fun copyModuleFile(
        context: Context,
        openFileUri: Uri,
        sourceFilePath: String
    ): Long {
        return runCatching {
            LogUtil2.info(TAG, "copyModuleFile openFileUri: $openFileUri, sourceFilePath: $sourceFilePath")
            context.contentResolver.openFile(openFileUri, FILE_MODE, null)
                ?.use { pfd ->
                    FileInputStream(sourceFilePath).use { inputStream ->
                        FileOutputStream(pfd.fileDescriptor).use { outputStream ->
                            return@use inputStream.copyTo(outputStream)
                                .also {
                                    // Flush runs before the streams close; also hands back the
                                    // copied count unchanged.
                                    outputStream.flush()
                                }
                        }
                    }
                }
        }.onFailure {
            LogUtil2.error(TAG, "copyModuleFile onFailure: ${it.message}")
        }.getOrNull() ?: 0L
    }

    /**
     * Appends three segments to baseUri; appendPath encodes each one, so a slash inside fileName
     * does not create an extra segment.
     */
    private fun buildOpenFileUri(typeInUriPath: String, sessionId: String, fileName: String): Uri {
        return baseUri
            .buildUpon()
            .appendPath(typeInUriPath)
            .appendPath(sessionId)
            .appendPath(fileName)
            .build()
    }

    /**
     * Chooses the first URI segment: fingerprint when the list has exactly two names and the first
     * contains fingerprint, multi_module for any other list of two or more, and the single name
     * otherwise. Example: [control, notification] has size 2 but control lacks fingerprint, so it
     * maps to multi_module. The list must be non-empty, which applyModule checks first.
     */
    private fun getPathTypeByModules(moduleNames: List<String>): String {
        val pathType = when {
            moduleNames.size == mFingerprintModules.size
                    && moduleNames.first().contains("fingerprint") -> "fingerprint"
            moduleNames.size > 1 -> MULTI_MODULE_PATH
            else -> moduleNames.first()
        }
        LogUtil2.info(TAG, "getPathTypeByModules pathType: $pathType")
        return pathType
    }

    /**
     * Sends apply with the fully built bundle; true only for result 0, so a null reply, a missing
     * result or an exception all give false.
     */
    private fun applyModule(context: Context, bundleApply: Bundle): Boolean {
        return runCatching {
            val resultBundle = context.contentResolver.call(baseUri,
                CALL_METHOD_APPLY,
                null,
                bundleApply
            ) ?: error("resultBundle is null")
            // resultCode：-1:失败 0：成功
            val status = resultBundle.getInt(RES_KEY_RESULT,
                CODE_FAILURE)
            if (status == CODE_FAILURE) {
                LogUtil2.error(TAG, "applyModule failed, message: ${resultBundle.getString(
                    RES_KEY_MESSAGE, "")}")
            }
            LogUtil2.info(TAG, "applyModule status: $status")
            return status == CODE_SUCCESS
        }.onFailure {
            LogUtil2.error(TAG, "applyModule onFailure: ${it.message}")
        }.getOrDefault(false)
    }

    /**
     * Queries the provider directly on every call, bypassing capabilityMap. Returns false without
     * contacting the provider when DeviceBox.isFoldable() is false and DeviceBox.foldDevice() is
     * true, and false when the call throws or the resolver is null.
     */
    fun isCapabilitiesEnabled(context: Context, type: String): Boolean {
        val foldable = DeviceBox.isFoldable() || !DeviceBox.foldDevice()
        if (!foldable) {
            LogUtil2.info(TAG, "ThemeProvider not support verticalInwardFoldDevice")
            return false
        }
        return context.contentResolver?.run {
            try {
                call(baseUri, CALL_METHOD_GET_CAPS, null, null)
                    ?.getInt(type, CODE_FAILURE) ?: CODE_FAILURE >= 0
            } catch (e: Exception) {
                LogUtil2.error(TAG, "isCapabilitiesEnabled exception: ${e.message}")
                false
            }
        } ?: false
    }

    /**
     * 打开文件获取 ParcelFileDescriptor
     * @param context Context
     * @param uri 文件 URI
     * @return ParcelFileDescriptor 或 null
     */
    fun openFile(context: Context, uri: Uri): ParcelFileDescriptor? {
        // A null descriptor from the resolver and an exception both come back as null; a returned
        // descriptor is open and the caller closes it.
        return runCatching {
            context.contentResolver.openFile(uri, "r", null)
        }.onFailure {
            LogUtil2.error(TAG, "openFile onFailure: ${it.message}")
        }.getOrNull()
    }

    /**
     * 批量打开文件获取 ParcelFileDescriptor 列表
     * @param context Context
     * @param uriList 文件 URI 列表
     * @return ParcelFileDescriptor 列表或 null
     */
    fun openFiles(context: Context, uriList: List<Uri>, fromTheme: Boolean = false): List<ParcelFileDescriptor>? {
        // Returns null for an empty list, when every open returned null, or when any open throws.
        // On a throw, descriptors already opened in this call are closed before the exception is
        // rethrown, so that failure path does not leave this call's descriptors open.
        return runCatching {
            if (uriList.isEmpty()) return null
            val pfdList = ArrayList<ParcelFileDescriptor>()

            uriList.forEach { uri ->
                val pfd = runCatching { context.contentResolver.openFile(uri, "r", null) }
                    .onFailure { pfdList.forEach { opened -> runCatching { opened.close() } } }
                    .getOrThrow()
                // A null descriptor is skipped, so the result can be shorter than uriList and then
                // no longer lines up with it by index.
                if (pfd != null) {
                    pfdList.add(pfd)
                } else {
                    LogUtil2.warn(TAG, "openFiles openFile returned null for uri: $uri")
                }
            }

            pfdList.ifEmpty { null }
        }.onFailure {
            LogUtil2.error(TAG, "openFiles onFailure: ${it.message}")
        }.getOrNull()
    }

    /**
     * 批量打开多个文件用于写入，使用同一个 sessionId
     *
     * 该方法通过 ThemeDataProvider 的 openFiles 接口，一次性打开多个文件用于写入。
     *
     * @param context Context
     * @param sessionId 会话 ID
     * @param type 资源类型
     * @param fileList 文件名列表
     * @param mode 文件打开模式，默认为 "w"（写模式）
     * @return ParcelFileDescriptor 列表；失败返回 null
     */
    fun openFilesForWriteBatch(
        context: Context,
        sessionId: String,
        type: String,
        fileList: List<String>,
        mode: String = "w"
    ): List<ParcelFileDescriptor>? {
        // Unlike openFiles, asks the provider to open all files in one openFiles call carrying the
        // session, type and mode, and reads the descriptors back from the pfdList entry. The
        // number returned is only logged, never checked against fileList.
        return runCatching {
            if (fileList.isEmpty()) {
                return null
            }

            val bundle = Bundle().apply {
                putStringArrayList(KEY_FILE_LIST, ArrayList(fileList))
                putString(KEY_SESSION_ID, sessionId)
                putString(KEY_TYPE, type)
                putString("mode", mode)
            }

            val resultBundle = context.contentResolver.call(
                baseUri,
                "openFiles",
                null,
                bundle
            ) ?: error("openFiles call returned null bundle")

            val pfdList = resultBundle.getParcelableArrayList<ParcelFileDescriptor>("pfdList")

            LogUtil2.info(TAG, "openFilesForWriteBatch requested ${fileList.size} files, got ${pfdList?.size ?: 0} PFDs")
            // Copies into a new list; null when the reply had no pfdList entry.
            return pfdList?.toList()
        }.onFailure {
            LogUtil2.error(TAG, "openFilesForWriteBatch onFailure: ${it.message}")
        }.getOrNull()
    }

    /**
     * Returns false without calling the provider unless capabilityMap marks
     * backupRestoreFingerprint as supported, which requires initCapabilities to have run. Uses the
     * application context and treats a null reply or missing result as failure.
     */
    fun backupFingerprint(): Boolean {
        return runCatching {
            val capable = capabilityMap.getOrDefault("backupRestoreFingerprint", false)
            if (!capable) return false
            val bundle = ThemeManagerApp.app.contentResolver.call(baseUri,
                CALL_METHOD_BACKUP_FINGERPRINT,
                null,
                null
            )
            val status = bundle?.getInt(RES_KEY_RESULT, CODE_FAILURE) ?: CODE_FAILURE
            LogUtil2.info(TAG, "backupFingerprint result: $bundle")
            return status == CODE_SUCCESS
        }.onFailure {
            LogUtil2.error(TAG, "backupFingerprint failed : ${it.message}")
        }.getOrDefault(false)
    }

    /**
     * Same capability gate as backupFingerprint; names the two fingerprint sub-modules explicitly,
     * icon before anim, instead of reusing mFingerprintModules.
     */
    fun restoreFingerprint(): Boolean {
        return runCatching {
            val capable = capabilityMap.getOrDefault("backupRestoreFingerprint", false)
            if (!capable) return false

            val bundle = Bundle()
            bundle.putStringArrayList(KEY_TYPES, arrayListOf("fingerprint_icon", "fingerprint_anim"))
            val resultBundle = ThemeManagerApp.app.contentResolver.call(baseUri,
                CALL_METHOD_RESTORE_FINGERPRINT,
                null,
                bundle
            )
            val status = resultBundle?.getInt(RES_KEY_RESULT, CODE_FAILURE) ?: CODE_FAILURE
            LogUtil2.info(TAG, "restoreFingerprint result: $resultBundle")
            return status == CODE_SUCCESS
        }.onFailure {
            LogUtil2.error(TAG, "restoreFingerprint failed : ${it.message}")
        }.getOrDefault(false)
    }

}
