/*
 * Wraps a theme content provider behind ContentResolver call, query and openFile, and gives
 * subclasses shared steps for applying, exporting, purchasing, restoring, deleting and querying
 * resources. Applying a packaged resource runs in a fixed order: allocate a session for the type,
 * copy the source file into that session's provider path, then send an apply call whose bundle
 * names the same session and file, plus subclass metadata and per-type extras from updateBundle.
 * Export, delete-export, purchase and sync first pass isThemeProviderEnabled, which checks local,
 * OS and preference gates and then probes the provider once per instance, keeping the answer in
 * capabilitiesResult. Query rows become QueryResult values, and syncPluginToLocalDatabase compares
 * the first row against local module info to update settings and module records. The companion
 * exposes file helpers backed by a lazily built instance with empty metadata.
 */
package com.hihonor.android.thememanager.theme.apply

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.core.os.bundleOf
import android.os.ParcelFileDescriptor
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeInfo
import java.io.File
import unnamed.FontHelper
import unnamed.LogUtil
import unnamed.ModuleInfoHelper
import unnamed.PreferenceUtils
import unnamed.ThemeTool

/**
 * Subclasses supply metadata and a method type through the abstract members; every provider call
 * below is a blocking ContentResolver call on the calling thread.
 */
abstract class BaseManager {

    /**
     * Read by updateBundle while the icon apply bundle is being built, so it must hold its final
     * value before handleAndApplyResource runs for that apply to carry it as the "magicIcon"
     * extra.
     */
    protected var mIsMagicApplyIcon = false
    protected var mIsShowDialog = false
    protected var mIsUpdateConfiguration = false
    protected var mIsHasAod = false
    protected var mDialogShowTime: Long = 0L

    /**
     * Bound to the main looper, so messages sent to it are handled on the main thread whichever
     * thread sends them.
     */
    protected val mHandler = UiHandler(Looper.getMainLooper())

    /**
     * Fixed at true, so the first gate in isCapabilitiesEnabled always passes as written.
     */
    val localThemeProviderEnabled: Boolean = true

    /**
     * Version, title and designer are copied into each apply bundle built by applyDirectory and
     * handleAndApplyResource, under KEY_VERSION, KEY_TITLE and KEY_DESIGNER.
     */
    protected abstract fun getVersion(): String

    protected abstract fun getTitle(): String

    protected abstract fun getDesigner(): String

    /**
     * Only read by updateBundle for the theme type, where it goes under KEY_AOD_MODE_SUPPORTED; a
     * null value is put into the bundle as null.
     */
    protected abstract fun getAodModeSupported(): String?

    protected abstract fun isNeedExportTheme(): Boolean

    protected abstract fun handleApplyResult(isSuccess: Boolean)

    /**
     * method type: 表现形式
     */
    protected abstract fun getMethodType(): String

    /**
     * Null until the first capability probe that gets a reply; afterwards it holds the provider's
     * KEY_ENTIRETY value, or RESULT_INVALID if the call threw, and isCapabilitiesEnabled answers
     * from it without calling again. Volatile so a value stored on one thread is seen by others.
     */
    @Volatile
    var capabilitiesResult: Int? = null
        private set

    /**
     * Sends the finished bundle with METHOD_CALL_APPLY and treats any result code at or above
     * RESULT_OK as success: a reply of 0 or 3 gives true, while a null reply, a missing "result"
     * key read as RESULT_INVALID, or a thrown exception gives false.
     */
    protected fun apply(context: Context, bundle: Bundle): Boolean {
        val resolver = context.contentResolver ?: return false
        LogUtil.info(TAG, "apply bundle: $bundle")
        val result: Boolean = try {
            val response = resolver.call(THEME_PROVIDER_URI, METHOD_CALL_APPLY, null, bundle)
            val result = (response?.getInt("result", RESULT_INVALID) ?: RESULT_INVALID) >= RESULT_OK
            LogUtil.info(TAG, "apply result: $result")
            result
        } catch (e: Exception) {
            LogUtil.error(TAG, "apply exception: ${e.message}")
            false
        }
        return result
    }

    /**
     * Asks the provider to apply resources already laid out in a directory instead of a copied
     * file; it still needs a fresh session from getSessionId and does not run updateBundle, so
     * per-type extras are not sent. A trialDuration of zero or less, the default -1, sends no
     * trial keys; 7 adds the trial flag and a duration of 7.
     */
    protected fun applyDirectory(context: Context, type: String, sourcePath: String, trialDuration: Int = -1): Boolean {
        // Parses the same constant that THEME_PROVIDER_URI parses.
        val uri = Uri.parse(PATH_SYSTEM_SERVER_THEME_PROVIDER)
        val resolver = context.contentResolver
        val sessionId = getSessionId(context, type)
        if (sessionId.isNullOrEmpty()) {
            LogUtil.error(TAG, "applyDirectory sessionId is null")
            return false
        }
        val result = bundleOf(
            KEY_RESOURCE_DIRECTORY to sourcePath,
            KEY_SESSION_ID to sessionId
        ).apply {
            putString(KEY_TYPE, type)
            putString(KEY_TITLE, getTitle())
            putString(KEY_DESIGNER, getDesigner())
            putString(KEY_VERSION, getVersion())
            if (trialDuration > 0) {
                putBoolean(ATTRIBUTE_TRIAL, true)
                putInt(KEY_TRIAL_DURATION, trialDuration)
            }
        }
        var ret = false
        try {
            val response = resolver.call(uri, METHOD_CALL_APPLY_DIRECTORY, null, result)
            LogUtil.info(TAG, "applyThemeByDirectory result: $response")
            // Same success rule as apply: a code of 0 or above counts, and a null reply becomes
            // RESULT_INVALID and false.
            ret = (response?.getInt("result", RESULT_INVALID) ?: RESULT_INVALID) >= RESULT_OK
            LogUtil.info(TAG, "apply result: $ret")
        } catch (e: Exception) {
            LogUtil.error(TAG, "applyDirectory exception: type=$type, error=${e.message}")
        }
        return ret
    }

    /**
     * 构建标准的URI
     */
    protected fun buildUri(type: String, sessionId: String, fileName: String): String {
        // Yields the provider base followed by type, session and file, e.g. type font, session s1
        // and file a.ttf end in /themes/font/s1/a.ttf, the same layout handleAndApplyResource
        // builds inline.
        return "$THEME_PROVIDER_URI/$type/$sessionId" + "/" + fileName
    }

    /**
     * 删除导出的主题
     */
    fun deleteExportTheme(context: Context, dirName: String?) {
        // Checking the gate may trigger the one-time capability probe for this instance's method
        // type.
        if (!isThemeProviderEnabled) {
            LogUtil.warn(TAG, "exportTheme: theme provider is not enabled")
            return
        }
        val resolver = context.contentResolver
        if (resolver == null) {
            LogUtil.error(TAG, "deleteExportTheme: resolver is null")
            return
        }
        // A null dirName is still put into the bundle under KEY_FILE_NAME; the provider's reply is
        // only logged, so callers get no success signal.
        val bundle = bundleOf(KEY_FILE_NAME to dirName)
        try {
            val result = resolver.call(THEME_PROVIDER_URI, "deleteExportTheme", null, bundle)
            LogUtil.info(TAG, "deleteExportTheme: $result")
        } catch (e: Exception) {
            LogUtil.error(TAG, "deleteExportTheme exception: dirName=$dirName, error=${e.message}")
        }
    }

    /**
     * 删除文件
     */
    fun deleteFile(path: String): Boolean {
        // Uses the application's resolver rather than a passed context, which lets the companion
        // helper call it without one.
        val resolver = ThemeManagerApp.getApp().contentResolver
        val uriList = ArrayList<String>()
        // The provider receives a one-element list under KEY_URI_LIST holding the path appended to
        // the themes base path.
        uriList.add("$PATH_SYSTEM_SERVER_THEME_PROVIDER/$path")
        val bundle = Bundle()
        bundle.putStringArrayList(KEY_URI_LIST, uriList)
        var ret = false
        try {
            val response = resolver.call(THEME_PROVIDER_URI, METHOD_CALL_DELETE_FILE, null, bundle)
            // Unlike apply, a missing "result" key reads as 0 here, and success needs a code above
            // 0: 1 gives true, while 0 or -1 gives false.
            val result = response?.getInt("result") ?: -1
            LogUtil.info(TAG, "deleteFile path=$path, result=$result")
            ret = result > 0
        } catch (e: Exception) {
            LogUtil.error(TAG, "deleteFile failed for path=$path: ${e.message}")
        }
        return ret
    }

    fun exists(path: String): Boolean {
        // Both exists and readFile append origin=theme as a query parameter under KEY_ORIGIN
        // before opening.
        val uri = Uri.parse("$PATH_SYSTEM_SERVER_THEME_PROVIDER/$path")
            .buildUpon()
            .appendQueryParameter(KEY_ORIGIN, METHOD_TYPE_THEME)
            .build()
        val resolver = ThemeManagerApp.getApp().contentResolver
        return runCatching {
            // The file counts as present when the provider opens it read-only and reports a size
            // of zero or more; a descriptor that is not a regular file reports -1 and counts as
            // absent. use closes the descriptor at once, and a null descriptor or any exception
            // yields false.
            resolver.openFile(uri, "r", null)?.use { it.statSize >= 0 } ?: false
        }.onFailure { LogUtil.error(TAG, "exists failed for path=$path: ${it.message}") }.getOrDefault(false)
    }

    /**
     * 导出主题
     */
    open fun exportTheme(
        context: Context,
        currentResource: Boolean = true,
        directory: String? = null,
        type: String? = null
    ): String? {
        // Returns null when the gate fails, the resolver is absent, the call throws, or the reply
        // lacks KEY_FILE_NAME; the reply's result code is only logged and does not decide the
        // return value.
        if (!isThemeProviderEnabled) {
            LogUtil.warn(TAG, "exportTheme: theme provider is not enabled")
            return null
        }
        val resolver = context.contentResolver
        if (resolver == null) {
            LogUtil.error(TAG, "exportTheme: resolver is null")
            return null
        }
        var resultPath: String? = null
        try {
            // directory and type are added only when non-empty, so an empty string and null behave
            // the same; currentResource is always sent.
            val bundle = Bundle().apply {
                putBoolean(KEY_CURRENT_RESOURCE, currentResource)
                if (!directory.isNullOrEmpty()) {
                    putString("directory", directory)
                }
                if (!type.isNullOrEmpty()) {
                    putString("type", type)
                }
            }
            val response = resolver.call(THEME_PROVIDER_URI, METHOD_CALL_EXPORT_THEME, null, bundle)
            val code = response?.getInt("result")
            val message = response?.getString("message")
            val fileName = response?.getString(KEY_FILE_NAME)
            LogUtil.info(TAG, "exportTheme result: $code, message: $message, fileName: $fileName")
            resultPath = response?.getString(KEY_FILE_NAME)
        } catch (e: Exception) {
            LogUtil.error(TAG, "exportTheme failed: ${e.message}")
        }
        return resultPath
    }

    /**
     * 云侧theme-provider开关检测
     */
    val cloudThemeProviderEnabled: Boolean
        get() {
            // Read from preferences on every access, defaulting to true when the key was never
            // stored, so this gate stays open until something writes false.
            val result = PreferenceUtils.getBoolean("theme_provider_switch_support", true)
            return result
        }

    /**
     * 根据类型获取sessionId
     */
    protected fun getSessionId(context: Context, type: String): String? {
        // Returns null when there is no resolver, when the alloc call throws, or when the reply
        // lacks KEY_SESSION_ID; callers treat null and empty alike as failure.
        val resolver = context.contentResolver
        if (resolver == null) {
            return null
        }
        var sessionId: String? = null
        val bundle = bundleOf(KEY_TYPE to type)
        try {
            // No session is cached here; every caller makes its own alloc call.
            val response = resolver.call(THEME_PROVIDER_URI, METHOD_CALL_ALLOC, null, bundle)
            sessionId = response?.getString(KEY_SESSION_ID)
        } catch (e: Exception) {
            LogUtil.error(TAG, "getSessionId exception: type=$type, error=${e.message}")
        }
        return sessionId
    }

    /**
     * 处理资源文件并应用
     */
    protected fun handleAndApplyResource(
        context: Context,
        type: String,
        sourcePath: String,
        trialDuration: Long = -1,
        themeInfo: ThemeInfo? = null,
    ): Boolean {
        // The steps must stay in this order: the session has to exist before the file under its
        // path can be written, and the apply call names that same session and file name.
        try {
            // A sourcePath equal to DEFAULT_FONT with the font type skips the session and file
            // copy and goes straight to applyDefaultFont.
            if (DEFAULT_FONT == sourcePath && METHOD_TYPE_FONT == type) {
                return applyDefaultFont(context)
            }
            // 1. 获取sessionId
            val sessionId = getSessionId(context, type)
            if (sessionId.isNullOrEmpty()) {
                LogUtil.error(TAG, "handleAndApplyResource sessionId is null")
                return false
            }

            // 2. 构建URI
            val fileName = File(sourcePath).name
            // content://com.hihonor.systemserver.theme.ThemeProvider/themes/type/sessionId/file
            val uri = "$PATH_SYSTEM_SERVER_THEME_PROVIDER/$type/$sessionId/$fileName"

            // 3. 写入文件
            LogUtil.info(TAG, "handleAndApplyResource writeFile uri: $uri, source: $sourcePath")
            // Only the last path segment of sourcePath is used as the file name, so /data/x/a.ttf
            // lands as a.ttf under the session; a failed copy returns false before any apply call.
            val fileResult = writeFile(context, uri, sourcePath)
            LogUtil.info(TAG, "handleAndApplyResource writeFile result: $fileResult")
            if (!fileResult) {
                return false
            }

            // 4. 构建应用参数
            val bundle = Bundle().apply {
                putString(KEY_SESSION_ID, sessionId)
                putString(KEY_TYPE, type)
                putString(KEY_FILE_NAME, fileName)
                putString(KEY_TITLE, getTitle())
                putString(KEY_DESIGNER, getDesigner())
                putString(KEY_VERSION, getVersion())
                putBoolean(KEY_SET_WALLPAPER, false)
                putBoolean(KEY_AUTO_RESTORE, false)
                // When themeInfo is null the safe call yields null, and toString puts the text
                // "null" into the bundle.
                putString(KEY_RESOURCE_ID, themeInfo?.serviceId.toString())
                // An incentive period takes precedence: when duringIncentive is true only
                // KEY_TIME_LIMIT is sent and trialDuration is ignored; otherwise a positive
                // trialDuration such as 7 sends KEY_TRIAL true and a long 7, and the default -1
                // sends neither.
                if (themeInfo?.duringIncentive() == true) {
                    putBoolean(KEY_TIME_LIMIT, true)
                } else if (trialDuration > 0) {
                    putBoolean(KEY_TRIAL, true)
                    putLong(KEY_TRIAL_DURATION, trialDuration)
                }
                // Runs after the common keys, so a subclass override can add to them or replace
                // them for its type.
                updateBundle(type, this)
            }

            // 5. 应用主题
            return apply(context, bundle)
        } catch (e: Exception) {
            // Any exception, including one thrown by updateBundle or the subclass metadata
            // getters, is logged and ends in false.
            LogUtil.error(TAG, "handleAndApplyResource ${e.javaClass.simpleName}: ${e.message}")
        }
        return false
    }

    protected open fun handleHandlerMessage(msg: Message) {}

    /**
     * 根据类型检查是否支持theme-provider
     * @param context 上下文
     * @param type 类型
     * @return true-支持，false-不支持
     */
    fun isCapabilitiesEnabled(context: Context, type: String): Boolean {
        // The cheap gates run before the cache and are rechecked on every call, so turning the
        // preference off takes effect even after a positive probe.
        if (!localThemeProviderEnabled) {
            LogUtil.info(TAG, "ThemeProvider not support  localThemeProvider not Enabled")
            return false
        }
        if (!ThemeConstants.IS_MAGIC_11_0) {
            LogUtil.info(TAG, "ThemeProvider not support os ${Build.VERSION.SDK_INT}")
            return false
        }
        if (!cloudThemeProviderEnabled) {
            LogUtil.info(TAG, "ThemeProvider not support  cloudThemeProvider not Enabled")
            return false
        }
        // The cache is per instance and does not depend on type: once it is filled, every later
        // call on this instance returns the same answer for any type passed.
        capabilitiesResult?.let { result ->
            LogUtil.info(TAG, "isCapabilitiesEnabled  cached result: $result")
            return result >= CAPABILITY_OK
        }
        val resolver = context.contentResolver ?: return false
        var result = RESULT_INVALID
        try {
            LogUtil.info(TAG, "THEME_PROVIDER_URI: $THEME_PROVIDER_URI")
            // A null reply returns false without filling the cache, so the next call probes again;
            // a thrown exception, by contrast, caches RESULT_INVALID.
            val response = resolver.call(THEME_PROVIDER_URI, METHOD_CALL_CAPABILITIES, null, null)
                ?: return false
            result = response.getInt(KEY_ENTIRETY, RESULT_INVALID)
        } catch (e: Exception) {
            LogUtil.error(TAG, "isCapabilitiesEnabled ${e.javaClass.simpleName}: ${e.message}")
        }
        capabilitiesResult = result
        LogUtil.info(TAG, "isCapabilitiesEnabled  result: $result")
        // Capable means KEY_ENTIRETY is at least CAPABILITY_OK: 2 or 4 gives true, while 1, a
        // missing key read as -1, or a failed call gives false.
        return result >= CAPABILITY_OK
    }

    /**
     * 判断当前methodType是否支持theme-provider
     * @return true-支持，false-不支持
     */
    val isThemeProviderEnabled: Boolean
        get() = isCapabilitiesEnabled(ThemeResManager.mContext, getMethodType())

    /**
     * purchase
     * @param context 上下文
     * @param type 类型
     * @param resourceId 资源ID
     * @return 结果码和消息
     */
    fun purchase(
        context: Context,
        type: String,
        resourceId: String
    ): Pair<Int, String?> {
        // On a closed gate or an absent resolver the pair holds RESULT_INVALID and a fixed
        // message; a thrown call gives RESULT_INVALID and the exception message, which may be
        // null.
        if (!isThemeProviderEnabled) {
            return Pair(RESULT_INVALID, "theme provider is not enabled")
        }
        val resolver = context.contentResolver ?: return Pair(RESULT_INVALID, "resolver is null")
        val bundle = bundleOf(
            KEY_TYPE to type,
            KEY_RESOURCE_ID to resourceId
        )
        return try {
            val response = resolver.call(THEME_PROVIDER_URI, METHOD_CALL_PURCHASE, null, bundle)
            // The provider's code and message are returned unchanged, with a missing code read as
            // RESULT_INVALID, so callers decide what counts as success.
            val result = response?.getInt("result", RESULT_INVALID) ?: RESULT_INVALID
            val message = response?.getString("message")
            LogUtil.info(TAG, "purchase type=$type, resourceId=$resourceId, result=$result, message=$message")
            Pair(result, message)
        } catch (e: Exception) {
            LogUtil.error(TAG, "purchase failed: ${e.message}")
            Pair(RESULT_INVALID, e.message)
        }
    }

    /**
     * 查询主题数据库
     * @param context 上下文
     * @param projection 列
     * @param selection 条件 列名=?
     * @param selectionArgs 条件 列名的值
     * @param sortOrder 排序 ASC: 升序 DESC: 降序
     * @return 查询结果
     */
    fun query(
        context: Context,
        projection: Array<String>? = null,
        selection: String? = null, // 查询条件，如 "type = ? AND status = ?"
        selectionArgs: List<String>? = null, // 查询条件参数
        sortOrder: String? = null // 排序类型 ASC: 升序 DESC: 降序
    ): List<QueryResult> {
        // Rows are appended as they are read, so an exception midway returns the rows read so far
        // rather than an empty list.
        val results = mutableListOf<QueryResult>()
        val resolver = context.contentResolver ?: return results
        try {
            // A null projection asks for all columns; selectionArgs fill the ? placeholders in
            // list order.
            val cursor = resolver.query(
                THEME_PROVIDER_URI,
                projection,
                selection,
                selectionArgs?.toTypedArray(),
                sortOrder
            )
            // use closes the cursor after the loop or on an exception; a null cursor leaves the
            // list empty.
            cursor?.use {
                val allColumns = it.columnNames
                LogUtil.debug(TAG, "=== Query All Columns: ${allColumns.joinToString(", ")} ===")
                
                // Column positions are looked up once before the loop; a column the provider does
                // not return has index -1 and yields null, or 0 for update_time.
                val titleIndex = it.getColumnIndex(KEY_TITLE)
                val designerIndex = it.getColumnIndex(KEY_DESIGNER)
                val versionIndex = it.getColumnIndex(KEY_VERSION)
                val typeIndex = it.getColumnIndex(KEY_TYPE)
                val attributeIndex = it.getColumnIndex("attribute")
                val resourceIdIndex = it.getColumnIndex(KEY_RESOURCE_ID)
                val previewPathIndex = it.getColumnIndex("preview_path")
                val cnTitleIndex = it.getColumnIndex("cn_title")
                val updateTimeIndex = it.getColumnIndex("update_time")

                while (it.moveToNext()) {
                    // Every column of each row is logged at debug level, with SQL nulls shown as
                    // the text "null".
                    val allData = allColumns.map { colName ->
                        val colIndex = it.getColumnIndex(colName)
                        val value = if (colIndex >= 0) it.getString(colIndex) ?: "null" else "N/A"
                        "$colName=$value"
                    }
                    LogUtil.debug(TAG, "=== Row Data: ${allData.joinToString(", ")} ===")
                    
                    val title = if (titleIndex >= 0) it.getString(titleIndex) else null
                    val designer = if (designerIndex >= 0) it.getString(designerIndex) else null
                    val version = if (versionIndex >= 0) it.getString(versionIndex) else null
                    val type = if (typeIndex >= 0) it.getString(typeIndex) else null
                    val attribute = if (attributeIndex >= 0) it.getString(attributeIndex) else null
                    val resourceId = if (resourceIdIndex >= 0) it.getString(resourceIdIndex) else null
                    val previewPath = if (previewPathIndex >= 0) it.getString(previewPathIndex) else null
                    val cnTitle = if (cnTitleIndex >= 0) it.getString(cnTitleIndex) else null
                    val updateTime = if (updateTimeIndex >= 0) it.getLong(updateTimeIndex) else 0L

                    results.add(
                        QueryResult(
                            title = title,
                            designer = designer,
                            version = version,
                            type = type,
                            attribute = attribute,
                            resourceId = resourceId,
                            previewPath = previewPath,
                            cnTitle = cnTitle,
                            updateTime = updateTime
                        )
                    )
                }
            }

            if (results.isNotEmpty()) {
                results.forEach { item ->
                    LogUtil.debug(TAG, "query result item: $item")
                }
            }
            LogUtil.info(TAG, "query success, result count: ${results.size}")
            LogUtil.debug(TAG, "query success, result: $results")
        } catch (e: Exception) {
            LogUtil.error(TAG, "query exception: ${e.message}")
        }
        return results
    }

    // 按类型查询
    fun queryByType(context: Context, type: String): List<QueryResult> {
        // Builds the selection "type = ?" with a single argument, e.g. type aod matches rows whose
        // type column equals aod.
        return query(
            context = context,
            selection = "$KEY_TYPE = ?",
            selectionArgs = listOf(type)
        )
    }

    fun queryByTypes(context: Context, types: List<String>): List<QueryResult> {
        // Returns early on an empty list, since joining no placeholders would produce "type IN
        // ()".
        if (types.isEmpty()) {
            return emptyList()
        }
        // One placeholder per type: [aod, icon] becomes (?,?), giving the selection type IN (?,?)
        // with the arguments aod and icon.
        val placeholders = types.joinToString(prefix = "(", postfix = ")", separator = ",") { "?" }
        return query(
            context = context,
            selection = "$KEY_TYPE IN $placeholders",
            selectionArgs = types
        )
    }

    fun queryWithFullCondition(context: Context, type: String): List<QueryResult> {
        // Returns exactly what queryByType returns for the same arguments.
        return queryByType(context, type)
    }

    /**
     * 获取文件句柄
     */
    fun readFile(path: String): ParcelFileDescriptor? {
        // The caller owns the returned descriptor and must close it; null comes back when the
        // provider returns none or opening throws.
        val uri = Uri.parse("$PATH_SYSTEM_SERVER_THEME_PROVIDER/$path")
            .buildUpon()
            .appendQueryParameter(KEY_ORIGIN, METHOD_TYPE_THEME)
            .build()
        val resolver = ThemeManagerApp.getApp().contentResolver
        return runCatching {
            resolver.openFile(uri, "r", null)
        }.onFailure {
            LogUtil.error(TAG, "readFile failed for path=$path: ${it.message}")
        }.getOrNull()
    }

    /**
     * 恢复原有主题的方法
     */
    fun restore(type: String): Boolean {
        val resolver = ThemeManagerApp.getApp().contentResolver
        val bundle = bundleOf(KEY_TYPE to type)
        var ret = false
        try {
            val response = resolver.call(THEME_PROVIDER_URI, METHOD_CALL_RESTORE, null, bundle)
            LogUtil.info(TAG, "restore result: $response")
            val result = response?.getInt("result", RESULT_INVALID)
            // Success needs exactly RESULT_OK; unlike apply, a positive code counts as failure
            // here, and a null reply gives a null result and false.
            if (result == RESULT_OK) {
                ret = true
            }
        } catch (e: Exception) {
            LogUtil.error(TAG, "restore exception: type=$type, error=${e.message}")
        }

        return ret
    }

    /**
     * 同步Plugin侧数据到本地数据库（二次确认机制）
     * 
     * @param context 上下文
     * @param type 类型（aod/icon/theme/font）
     * @return 同步是否成功
     */
    fun syncPluginToLocalDatabase(context: Context, type: String): Boolean {
        // Returns true when aod, font or icon records were written, and for theme whenever the
        // first plugin row has a resource id; it returns false for a disabled provider, an empty
        // plugin table, matching data and each failed lookup.
        if (!isThemeProviderEnabled) {
            LogUtil.info(TAG_SYNC, "syncPluginToLocalDatabase: theme provider is disabled, skip sync")
            return false
        }
        
        LogUtil.info(TAG_SYNC, "syncPluginToLocalDatabase: type=$type")
        
        // 1. 从Plugin表查询当前生效的数据
        val pluginResults = queryByType(context, type)
        if (pluginResults.isEmpty()) {
            LogUtil.warn(TAG_SYNC, "syncPluginToLocalDatabase: plugin database is empty, skip sync")
            return false
        }
        
        // 2. 从本地数据库查询对应类型的数据
        val localModuleInfo = when (type) {
            // Local module names differ from the method types: font maps to "fonts" and icon to
            // "icons", while theme and any other type get no local record.
            METHOD_TYPE_AOD -> ModuleInfoHelper.queryCurrentUse("aod")
            METHOD_TYPE_FONT -> ModuleInfoHelper.queryCurrentUse("fonts")
            METHOD_TYPE_ICON -> ModuleInfoHelper.queryCurrentUse("icons")
            else -> null
        }
        
        // 3. 取Plugin侧的第一条数据
        val pluginResult = pluginResults.firstOrNull() ?: run {
            LogUtil.warn(TAG_SYNC, "syncPluginToLocalDatabase: plugin result is null, skip sync")
            return false
        }

        // 4. 判断本地数据与Plugin数据是否一致
        val needSync = when (type) {
            METHOD_TYPE_AOD -> {
                // Aod：标题一致即可
                val localTitle = localModuleInfo?.displayNameEn
                val pluginTitle = pluginResult.title
                // Aod, icon and font share one rule: sync only when the plugin title is non-empty
                // and differs from the local English display name, e.g. plugin Classic against
                // local Classic does not sync, against a null local record it does, and an empty
                // plugin title never syncs.
                val needSyncLocal = !pluginTitle.isNullOrEmpty() && pluginTitle != localTitle
                LogUtil.info(TAG_SYNC, "syncPluginToLocalDatabase icon: localTitle=$localTitle, pluginTitle=$pluginTitle, needSync=$needSyncLocal")
                needSyncLocal
            }
            METHOD_TYPE_ICON -> {
                // Icon：标题一致即可
                val localTitle = localModuleInfo?.displayNameEn
                val pluginTitle = pluginResult.title
                val needSyncLocal = !pluginTitle.isNullOrEmpty() && pluginTitle != localTitle
                LogUtil.info(TAG_SYNC, "syncPluginToLocalDatabase icon: localTitle=$localTitle, pluginTitle=$pluginTitle, needSync=$needSyncLocal")
                needSyncLocal
            }
            METHOD_TYPE_FONT -> {
                // Font：存储的是字体名称（title字段），不是真实路径
                val localTitle = localModuleInfo?.displayNameEn
                val pluginTitle = pluginResult.title
                val needSyncLocal = !pluginTitle.isNullOrEmpty() && pluginTitle != localTitle
                LogUtil.info(TAG_SYNC, "syncPluginToLocalDatabase font: localTitle=$localTitle, pluginTitle=$pluginTitle, needSync=$needSyncLocal")
                needSyncLocal
            }
            METHOD_TYPE_THEME -> {
                // Theme：直接检查resource_id是否有值
                val resourceId = pluginResult.resourceId
                LogUtil.info(TAG_SYNC, "syncPluginToLocalDatabase theme: resourceId=$resourceId")
                // Theme needs sync whenever a resource id is present, without comparing against
                // any local record.
                if (resourceId.isNullOrEmpty()) {
                    false
                } else {
                    true
                }
            }
            else -> {
                // 其他类型不需要同步
                false
            }
        }
        
        if (!needSync) {
            LogUtil.info(TAG_SYNC, "syncPluginToLocalDatabase: data is consistent, no need to sync")
            return false
        }

        // 5. 数据不一致，进行同步
        LogUtil.info(TAG_SYNC, "syncPluginToLocalDatabase: start sync, pluginResult=$pluginResult")
        
        return when (type) {
            METHOD_TYPE_AOD -> {
                try {
                    // A missing or non-numeric resource id becomes 0 before the lookup by title
                    // and designer.
                    val resourceIdInt = pluginResult.resourceId?.toIntOrNull() ?: 0
                    // 从ThemeInfoDB获取aod的themeInfo
                    val themeInfo = ThemeInfo.getThemeInfoDBByTitleDesigner(
                        pluginResult.title, pluginResult.designer,
                        3, resourceIdInt
                    )
                    if (themeInfo == null) {
                        LogUtil.warn(TAG_SYNC, "syncPluginToLocalDatabase: aod themeInfo is null for resourceId=$resourceIdInt")
                        return false
                    }

                    // A missing theme record or preview image stops the sync with false; otherwise
                    // the module record gets the preview path, the English title, and the Chinese
                    // title or an empty string.
                    val previewPath = themeInfo.getPreviewImage("aod")
                    if (previewPath.isNullOrEmpty()) {
                        LogUtil.warn(TAG_SYNC, "syncPluginToLocalDatabase: aod previewPath is null for resourceId=$resourceIdInt")
                        return false
                    }

                    // 更新ModuleInfo
                    ModuleInfoHelper.updateModuleInfo(
                        "aod",
                        previewPath,
                        pluginResult.title,
                        pluginResult.cnTitle ?: ""
                    )

                    LogUtil.info(TAG_SYNC, "syncPluginToLocalDatabase: aod sync success, resourceId=$resourceIdInt, previewPath=$previewPath")
                    true
                } catch (e: Exception) {
                    LogUtil.error(TAG_SYNC, "syncPluginToLocalDatabase: aod sync failed", e)
                    false
                }
            }

            METHOD_TYPE_FONT -> {
                try {
                    // Font：存储的是字体名称（title字段），不是真实路径
                    // 假设Plugin侧title就是最终存储的字体名称
                    val fontName = pluginResult.title ?: ""

                    if (fontName.isNotEmpty()) {
                        // Two built-in names skip the database lookup and return at once:
                        // DEFAULT_FONT writes the module record with the
                        // "default_system_fontpaper" path, and "Android" writes a null path with a
                        // fixed Chinese display name.
                        val displayPath = if (DEFAULT_FONT == fontName) {
                            // 系统默认字体
                            ThemeTool.updateFontToSettingsDb(fontName)
                            ModuleInfoHelper.updateFontModuleInfo("default_system_fontpaper", fontName, fontName)
                            return true
                        } else if ("Android" == fontName) {
                            // Android默认字体
                            ThemeTool.updateFontToSettingsDb(fontName)
                            ModuleInfoHelper.updateFontModuleInfo(null, fontName, "安卓原生")
                            return true
                        } else {
                            // 第三方主题字体，需要查询数据库
                            val fontInfo = FontInfo.getFontInfoByDb(
                                pluginResult.title,
                                pluginResult.designer,
                                pluginResult.resourceId?.toIntOrNull() ?: 0
                            )
                            // For any other font the display path is the icon path of the matching
                            // font record, or an empty string when no record matches; the settings
                            // entry and module record are written in both cases.
                            if (fontInfo != null) {
                                FontHelper.getFontIconPath(fontInfo.serviceId)
                            } else {
                                // 如果找不到对应的字体信息，使用空路径
                                ""
                            }
                        }

                        // 更新本地数据库
                        ThemeTool.updateFontToSettingsDb(fontName)
                        ModuleInfoHelper.updateFontModuleInfo(displayPath, fontName, fontName)
                    }
                    true
                } catch (e: Exception) {
                    LogUtil.error(TAG_SYNC, "syncPluginToLocalDatabase: font sync failed", e)
                    false
                }
            }
            
            METHOD_TYPE_ICON -> {
                try {
                    val resourceIdInt = pluginResult.resourceId?.toIntOrNull() ?: 0
                    // 从ThemeInfoDB获取Icon的themeInfo
                    val themeInfo = ThemeInfo.getThemeInfoDBByTitleDesigner(
                        pluginResult.title, pluginResult.designer,
                        91, resourceIdInt
                    )
                    if (themeInfo == null) {
                        LogUtil.warn(TAG_SYNC, "syncPluginToLocalDatabase: icon themeInfo is null for resourceId=$resourceIdInt")
                        return false
                    }

                    // 获取预览图路径
                    val previewPath = themeInfo.getPreviewImage(TARGET_TYPE_ICON)
                    if (previewPath.isNullOrEmpty()) {
                        LogUtil.warn(TAG_SYNC, "syncPluginToLocalDatabase: icon previewPath is null for resourceId=$resourceIdInt")
                        return false
                    }

                    // 先updateIconToSettingsDb，再updateIconsModuleInfo
                    val titleZh = pluginResult.cnTitle ?: ""
                    ThemeTool.updateIconToSettingsDb(pluginResult.title)
                    ModuleInfoHelper.updateIconsModuleInfo(
                        previewPath,
                        pluginResult.title,
                        titleZh
                    )

                    LogUtil.info(TAG_SYNC, "syncPluginToLocalDatabase: icon sync success, resourceId=${themeInfo.serviceId}")
                    true
                } catch (e: Exception) {
                    LogUtil.error(TAG_SYNC, "syncPluginToLocalDatabase: icon sync failed", e)
                    false
                }
            }
            
            METHOD_TYPE_THEME -> {
                // Theme类型：直接返回true，表示跳过同步
                LogUtil.info(TAG_SYNC, "syncPluginToLocalDatabase: theme sync not implemented for ModuleInfo")
                // Writes nothing to local records yet reports true, so callers see success
                // whenever a resource id was present.
                true
            }
            
            else -> {
                LogUtil.warn(TAG_SYNC, "syncPluginToLocalDatabase: unsupported type $type")
                false
            }
        }
    }
    
    /**
     * query cursor数据结构
     */
    data class QueryResult(
        val title: String?,
        val designer: String?,
        val version: String?,
        val type: String?,
        val attribute: String?,
        val resourceId: String?,
        val previewPath: String? = null,
        val cnTitle: String? = null,
        val updateTime: Long = 0L
    ) {
        /**
         * Prints only title, designer, resource id, attribute and update time, leaving version,
         * type, preview path and Chinese title out of the logs.
         */
        override fun toString(): String {
            val safeTitle = title ?: "null"
            val safeDesigner = designer ?: "null"
            val safeResourceId = resourceId ?: "null"
            val safeAttribute = attribute ?: "null"
            return "QueryResult: title=$safeTitle, designer=$safeDesigner, resourceId=$safeResourceId, attribute=$safeAttribute, updateTime=$updateTime"
        }
    }

    /**
     * Called from handleAndApplyResource after the common keys, and open so subclasses can add
     * their own keys. Icon applies list icons and launcher.zip and pass mIsMagicApplyIcon; font
     * applies list fonts plus the two fingerprint entries; theme applies send AOD support, the
     * export flag and a fixed online AOD resource type of "0". Other types add nothing.
     */
    protected open fun updateBundle(type: String, bundle: Bundle) {
        when (type) {
            METHOD_TYPE_ICON -> {
                bundle.putStringArrayList(KEY_FILE_LIST, arrayListOf(TARGET_TYPE_ICON, "launcher.zip"))
                bundle.putBoolean("magicIcon", mIsMagicApplyIcon)
            }

            METHOD_TYPE_FONT -> {
                bundle.putStringArrayList(KEY_FILE_LIST, arrayListOf(TARGET_TYPE_FONT, "fingerprint_icon", "fingerprint_anim"))
            }

            METHOD_TYPE_THEME -> {
                bundle.putString(KEY_AOD_MODE_SUPPORTED, getAodModeSupported())
                bundle.putBoolean(KEY_NEED_EXPORT_THEME, isNeedExportTheme())
                bundle.putString(KEY_ONLINE_AOD_RESOURCE_TYPE, "0")
            }

            else -> {}
        }
    }

    /**
     * Opens the target read-write through the provider and copies the local source into it in
     * BUFFER_SIZE chunks, e.g. a 10000-byte file is read as 4096, 4096 and 1808 bytes. The nested
     * use blocks close the output, the input and then the descriptor. A null descriptor returns
     * false from inside run, and any exception, such as an absent source file, is logged and
     * returns false.
     */
    @SuppressLint("SensitiveBehaviorDetector")
    protected fun writeFile(context: Context, uri: String, sourcePath: String): Boolean {
        val resolver = context.contentResolver ?: return false
        LogUtil.info(TAG, "writeFile uri: $uri")
        return try {
            resolver.openFile(android.net.Uri.parse(uri), "rw", null)?.use { pfd ->
                java.io.FileInputStream(sourcePath).use { fis ->
                    java.io.FileOutputStream(pfd.fileDescriptor).use { fos ->
                        val buffer = ByteArray(BUFFER_SIZE)
                        var length: Int
                        while (fis.read(buffer).also { length = it } != -1) {
                            fos.write(buffer, 0, length)
                        }
                    }
                }
                LogUtil.info(TAG, "writeFile success")
            } ?: run {
                LogUtil.info(TAG, "writeFile openFile returned null")
                return false
            }
            true
        } catch (e: Exception) {
            LogUtil.error(TAG, "writeFile Exception: ${e.message}")
            false
        }
    }

    /**
     * Sends only a DEFAULT_FONT title and TARGET_TYPE_FONT as the type, with no session or file
     * copy; success follows the apply rule of a code at 0 or above.
     */
    private fun applyDefaultFont(context: Context): Boolean {
        LogUtil.info(TAG, "applyDefaultFont")
        val resolver = context.contentResolver ?: return false

        val bundle = bundleOf(
            KEY_TITLE to DEFAULT_FONT,
            KEY_TYPE to TARGET_TYPE_FONT
        )

        return try {
            val response = resolver.call(THEME_PROVIDER_URI, METHOD_CALL_APPLY_DEFAULT_FONT, null, bundle)
            (response?.getInt("result", RESULT_INVALID) ?: RESULT_INVALID) >= RESULT_OK
        } catch (e: Exception) {
            LogUtil.error(TAG, "applyDefaultFont exception: ${e.message}")
            false
        }
    }

    /**
     * Its handleMessage only defers to Handler's default, which does nothing.
     */
    class UiHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    companion object {
        private const val TAG_SYNC = "BaseManager_Sync"
        
        private const val TAG = "BaseManager"

        /**
         * Base for every provider URI here: THEME_PROVIDER_URI, the paths used by exists, readFile
         * and deleteFile, and the session file paths all start from it.
         */
        const val PATH_SYSTEM_SERVER_THEME_PROVIDER = "content://com.hihonor.systemserver.theme.ThemeProvider/themes"
        /**
         * Chunk size for the copy loop in writeFile.
         */
        const val BUFFER_SIZE = 4096
        const val FILE_PREVIEW = "preview"

        //METHOD TYPE
        const val METHOD_TYPE_ONE_SHOT = "one_shot"
        const val METHOD_TYPE_GESTURES = "gestures"
        const val METHOD_TYPE_SUPER_WALLPAPER = "super_wallpaper"
        const val METHOD_TYPE_UNLOCK = "unlock"
        const val METHOD_TYPE_STATUS_BAR = "status_bar"
        const val METHOD_TYPE_FINGERPRINT = "fingerprint"
        const val METHOD_TYPE_CHARGING = "charging"
        @SuppressLint("HardCodeDetector")
        const val METHOD_TYPE_DESKTOP_PENDANT = "desktop_pendant" //资源类型 挂件
        const val METHOD_TYPE_NOTIFICATION = "notification"
        const val METHOD_TYPE_NEW_CONTROL: String = "new_control"
        const val METHOD_TYPE_AOD = "aod"
        const val METHOD_TYPE_ICON = "icon"
        const val METHOD_TYPE_SYSTEM = "system"
        const val METHOD_TYPE_MMS = "message"
        const val METHOD_TYPE_PHONE = "phone"
        const val METHOD_TYPE_LAUNCHER = "launcher"
        const val METHOD_TYPE_LAUNCHER_CARD = "launcher_card"
        const val METHOD_TYPE_HEALTH_LAUNCHER_CARD = "health_launcher_card" //桌面小卡片
        const val METHOD_TYPE_YOYO_LAUNCHER_CARD = "yoyo_launcher_card" //YOYO管家小卡片
        const val METHOD_TYPE_OTHER_LAUNCHER_CARD = "other_launcher_card"  // 本体及其他APP的小卡片
        const val METHOD_TYPE_FONT = "font"
        const val METHOD_TYPE_WALLPAPER = "wallpaper"
        const val METHOD_TYPE_STATUS = "status"
        const val METHOD_TYPE_THEME = "theme"    //主题
        const val METHOD_TYPE_THEME_WIDGET = "theme-widget"
        const val METHOD_TYPE_CARD = "card"
        const val METHOD_TYPE_FINGERPRINT_ICON = "fingerprint_icon"
        const val METHOD_TYPE_FINGERPRINT_ANIM = "fingerprint_anim"
        const val METHOD_TYPE_NOTIFY_CONTROL: String = "notification&control"

        //CALL_API METHOD
        const val METHOD_CALL_ALLOC = "alloc"
        /**
         * Passed as the method argument of ContentResolver.call by the methods above.
         */
        const val METHOD_CALL_APPLY = "apply"
        const val METHOD_CALL_APPLY_DEFAULT_FONT = "applyDefaultFont"
        const val METHOD_CALL_APPLY_DIRECTORY = "applyThemeByDirectory"
        const val METHOD_CALL_CAPABILITIES = "getCapabilities"
        const val METHOD_CALL_PURCHASE = "purchase"
        const val METHOD_CALL_RESTORE = "restore"
        const val METHOD_CALL_DELETE_FILE = "deleteFile"
        const val METHOD_CALL_CLEAR = "clear"
        const val METHOD_CALL_EXPORT_THEME = "exportTheme"

        //TYPE
        const val TARGET_TYPE_FONT = "fonts"
        const val TARGET_TYPE_ICON = "icons"

        //Query Key
        const val KEY_ENTIRETY = "entirety"
        const val KEY_RESOURCE_ID = "resource_id"
        const val KEY_SCREEN = "screen"
        const val KEY_FILE_NAME = "fileName"
        const val KEY_VERSION = "versionName"
        const val KEY_VERSION_LONG = "version"
        const val KEY_DESIGNER = "designer"
        const val KEY_TYPE = "type"
        const val KEY_TYPES = "types"
        const val KEY_TITLE = "title"
        /**
         * KEY_TRIAL and ATTRIBUTE_TRIAL hold the same string, so applyDirectory and
         * handleAndApplyResource write the same bundle key for the trial flag.
         */
        const val KEY_TRIAL = "trial"
        const val KEY_CATALOG = "catalog"
        const val KEY_ORIGIN = "origin"
        const val KEY_TIME_LIMIT = "timeLimited"
        const val KEY_TRIAL_DURATION = "trialDuration"
        const val KEY_SESSION_ID = "sessionId"
        const val KEY_NEED_UPDATE_CONFIGURATION = "needUpdateConfiguration"
        const val KEY_SET_WALLPAPER = "setWallpaper"
        const val KEY_AUTO_RESTORE = "autoRestore"
        const val KEY_CLEAR_RESOURCE = "clearResource"
        const val KEY_ONLY_CHANGE_FILE = "onlyChangeFile"
        const val KEY_FILE_LIST = "fileList"
        const val KEY_URI_LIST = "uriList"
        const val KEY_DOMAIN = "domain"
        const val KEY_CONFIG_FILE_NAME = "configFileName"
        const val KEY_DELETE_FILES = "deleteFiles"
        const val KEY_UNZIP_FILES = "unzipFiles"

        const val KEY_THEME_EXPORT = "export"
        const val KEY_NEED_START_AOD_SERVICE = "needStartAodService"
        const val KEY_NEED_EXPORT_THEME = "needExportTheme"

        const val KEY_AOD_MODE_SUPPORTED = "aod-mode-supported"

        //VALUE
        const val VALUE_DOMAIN_USER = "User"
        /**
         * Used both as the sourcePath value that routes handleAndApplyResource to applyDefaultFont
         * and as the font title that the sync treats as the system default.
         */
        const val DEFAULT_FONT = "Default"
        const val KEY_RESOURCE_DIRECTORY = "resourceDirectory"
        const val KEY_CURRENT_RESOURCE = "currentResource"

        /**
         * RESULT_OK is the floor for apply-style success, CAPABILITY_OK the floor for the
         * capability probe, and RESULT_INVALID the value used when a reply lacks a code or a call
         * fails.
         */
        const val RESULT_INVALID = -1
        const val RESULT_OK = 0
        const val CAPABILITY_OK = 2
        const val CAPABILITY_FILE_BATCH_WRITE = 4

        const val VALUE_CATALOG_THEME = "Theme"
        const val DEFAULT_TRIAL_DURATION = 7
        const val ATTRIBUTE_TRIAL = "trial"

        //aod
        const val KEY_ONLINE_AOD_RESOURCE_TYPE = "online_aod_resource_type"

        const val ATTRIBUTE_UN_SUPPORT_EXPORT = "unSupportExport" //属性：不支持导出
        
        const val MSG_THEME_APPLY_FINISH = 0
        const val MSG_ICON_APPLY_FINISH = 1
        const val MSG_FONT_APPLY_FINISH = 2

        /**
         * The getter parses the path on each access, so every use gets a newly parsed Uri.
         */
        val THEME_PROVIDER_URI: Uri
            get() = Uri.parse(PATH_SYSTEM_SERVER_THEME_PROVIDER)

        /**
         * Keys are single bits from 1 up to 524288, twenty in all, so a combined flag value such
         * as 3 covers both the aod (1) and icon (2) entries.
         */
        val FLAG_TYPE_MAP: Map<Int, String> = mapOf(
            1 to METHOD_TYPE_AOD,
            2 to METHOD_TYPE_ICON,
            4 to METHOD_TYPE_SYSTEM, //系统风格
            8 to METHOD_TYPE_MMS, //信息样式
            16 to METHOD_TYPE_PHONE, //电话样式
            32 to METHOD_TYPE_LAUNCHER,
            64 to METHOD_TYPE_UNLOCK,
            128 to METHOD_TYPE_ONE_SHOT,
            256 to METHOD_TYPE_SUPER_WALLPAPER,
            512 to METHOD_TYPE_LAUNCHER_CARD,
            1024 to METHOD_TYPE_HEALTH_LAUNCHER_CARD,
            2048 to METHOD_TYPE_YOYO_LAUNCHER_CARD,
            4096 to METHOD_TYPE_OTHER_LAUNCHER_CARD,
            8192 to METHOD_TYPE_DESKTOP_PENDANT,
            16384 to METHOD_TYPE_CHARGING,
            32768 to METHOD_TYPE_FINGERPRINT,
            65536 to METHOD_TYPE_STATUS_BAR,
            131072 to METHOD_TYPE_NOTIFICATION,
            262144 to METHOD_TYPE_NEW_CONTROL,
            524288 to METHOD_TYPE_GESTURES
        )

        /**
         * Built on first use of a companion helper; it reports the theme method type and empty
         * metadata, which exists, readFile and deleteFile never read.
         */
        private val readInstance: BaseManager by lazy {
            object : BaseManager() {
                override fun getMethodType(): String = METHOD_TYPE_THEME
                override fun handleApplyResult(isSuccess: Boolean) {}
                override fun isNeedExportTheme(): Boolean = false
                override fun getVersion(): String = ""
                override fun getTitle(): String = ""
                override fun getDesigner(): String = ""
                override fun getAodModeSupported(): String? = ""
            }
        }

        /**
         * These helpers call the provider directly through the shared instance and skip the
         * isThemeProviderEnabled gate.
         */
        @JvmStatic
        fun fileExists(path: String): Boolean {
            return readInstance.exists(path)
        }

        @JvmStatic
        fun readDataSkinFile(path: String): ParcelFileDescriptor? {
            return readInstance.readFile(path)
        }

        fun deleteSkinFile(path: String): Boolean {
            return readInstance.deleteFile(path)
        }
    }
}
