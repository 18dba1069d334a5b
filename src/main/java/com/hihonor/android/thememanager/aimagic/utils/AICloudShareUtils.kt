/*
 * Moves AI-generated images and videos out of the app in three ways: it hands them to a chosen
 * target app or to the system chooser, and it writes copies into the shared Pictures and Movies
 * collections. Remote images are first downloaded into the app cache, reusing a file already
 * fetched by preloadImages through preloadCache, and the resulting File list is passed to the
 * doShare* or batchInsert* methods. Share intents build FileProvider content URIs, grant read
 * access on each one to the target package, and then start either an explicit activity or the
 * package itself. Coroutine work runs in one Main-dispatcher scope. shareImage and saveToAlbum
 * show a single, weakly held progress dialog while paths are resolved and dismiss it afterwards.
 */
package com.hihonor.android.thememanager.aimagic.utils

import android.app.Activity
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaScannerConnection
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.utils.myShow
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ComponentAdapter
import unnamed.LogHelper
import unnamed.LogUtil2

/**
 * AI 魔法云服务分享工具类
 *
 * 功能：
 * 1. 分享生成的图片到各平台
 * 2. 分享生成的视频到各平台
 * 3. 保存图片/视频到相册
 * 4. 生成分享用的临时文件
 */
@NBSInstrumented
object AICloudShareUtils {

    private const val TAG = "AICloudShareUtils"

    // 微信包名和分享Activity
    private const val PACKAGE_WECHAT = "com.tencent.mm"
    /**
     * These are explicit activity class names. Platforms that carry one are started by component,
     * and doShareImage checks the timeline class name to refuse multi-image shares.
     */
    private const val ACTIVITY_WECHAT_SHARE = "com.tencent.mm.ui.tools.ShareImgUI"
    private const val ACTIVITY_WECHAT_MOMENTS_SHARE = "com.tencent.mm.ui.tools.ShareToTimeLineUI"

    // 小红书包名
    private const val PACKAGE_XIAOHONGSHU = "com.xingin.xhs"

    // 微信朋友圈包名
    private const val PACKAGE_WECHAT_MOMENTS = "com.tencent.mm"

    // QQ包名
    private const val PACKAGE_QQ = "com.tencent.mobileqq"

    // 微博包名
    private const val PACKAGE_WEIBO = "com.sina.weibo"

    // 抖音包名
    private const val PACKAGE_DOUYIN = "com.ss.android.ugc.aweme"

    // 加载对话框（弱引用，避免持有Activity）
    private var loadingDialogRef: WeakReference<ProgressDialog>? = null

    // 协程作用域
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // 预加载缓存：图片链接 -> 本地缓存文件路径
    internal val preloadCache = ConcurrentHashMap<String, String>()

    // 正在进行的预加载任务
    internal val preloadTasks = ConcurrentHashMap<String, Boolean>()

    // 分享平台类型
    enum class SharePlatform(val packageName: String, val className: String?, val chanelId: String?) {
        // Each entry pairs a package with an optional activity class. A non-null class makes the
        // share intents target that exact component, while null lets the package resolve its own
        // send activity. WECHAT and WECHAT_MOMENTS share one package, so install checks treat them
        // together. chanelId runs from "1" to "6" in declaration order.
        WECHAT(PACKAGE_WECHAT, ACTIVITY_WECHAT_SHARE, "1"), // 微信
        WECHAT_MOMENTS(PACKAGE_WECHAT_MOMENTS, ACTIVITY_WECHAT_MOMENTS_SHARE, "2"), // 微信朋友圈
        XIAOHONGSHU(PACKAGE_XIAOHONGSHU, null, "3"), // 小红书
        DOUYIN(PACKAGE_DOUYIN, null, "4"), // 抖音
        QQ(PACKAGE_QQ, null, "5"), // QQ
        WEIBO(PACKAGE_WEIBO, null, "6") // 微博
    }

    /**
     * 分享图片（支持链接或本地路径）
     * @param context 上下文
     * @param imagePaths 图片路径列表（支持HTTP链接或本地文件路径）
     * @param platform 目标平台
     */
    fun shareImage(context: Context, imagePaths: List<String>, platform: SharePlatform) {
        // The check runs before anything is downloaded, so a missing target app costs no network
        // traffic and no dialog appears.
        if (!isAppInstalled(context, platform.packageName)) {
            ThemeHelper.showToastNow(context.getString(R.string.aimagic_share_app_not_installed))
            return
        }

        // 显示加载提示
        showLoadingDialog(context)
        // The launch runs on the Main dispatcher of scope, so the dialog calls and the share start
        // happen on the main thread, and only path resolution moves to IO. The captured context
        // has to stay usable until the downloads finish.
        scope.launch {
            val files = withContext(Dispatchers.IO) {
                // mapNotNull drops failed downloads and local paths that don't exist. For example,
                // a URL answering 404, /missing.jpg and /a.jpg leave only a.jpg, so a single
                // ACTION_SEND share follows.
                imagePaths.mapNotNull { path ->
                    if (isUrl(path)) downloadImageToCache(context, path) else File(path).takeIf { it.exists() }
                }
            }
            // The dialog is dismissed before the empty check, so it closes both on the failure
            // toast and on the share path.
            dismissLoadingDialog()
            if (files.isEmpty()) {
                ThemeHelper.showToastNow(context.getString(R.string.aimagic_share_failed))
                return@launch
            }
            doShareImage(context, files, platform)
        }
    }

    /**
     * 分享单张图片
     */
    fun shareImage(context: Context, imagePath: String, platform: SharePlatform) {
        shareImage(context, listOf(imagePath), platform)
    }

    /**
     * 执行图片分享
     */
    internal fun doShareImage(context: Context, file: File, platform: SharePlatform) {
        doShareImage(context, listOf(file), platform)
    }

    /**
     * 执行批量图片分享
     */
    fun doShareImage(context: Context, imageFiles: List<File>, platform: SharePlatform) {
        // An empty list returns silently with no toast. shareImage never reaches here with an
        // empty list because it checks first.
        if (imageFiles.isEmpty()) return
        // getUriForFile uses the "<packageName>.fileprovider" authority, so each file must lie
        // under a path that provider exposes. Otherwise it throws, and the generic catch shows the
        // failure toast.
        try {
            val startTime = System.currentTimeMillis()
            val isMultiple = imageFiles.size > 1
            // Only WECHAT_MOMENTS has a class name containing this marker, so the multi-image
            // refusal below applies to that platform alone.
            val isMoments = platform.className?.contains("ShareToTimeLineUI") == true
            // 朋友圈不支持多张图片分享，提示后返回
            if (isMultiple && isMoments) {
                ThemeHelper.showToastNow(context.getString(R.string.aimagic_share_moments_multi_not_supported))
                return
            }
            // 获取所有待分享图片的URI
            val uris = imageFiles.map { file ->
                FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
            }
            // 授予URI临时读取权限给目标应用
            uris.forEach { uri ->
                context.grantUriPermission(platform.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // The per-URI grants above name the target package directly, and the read flag set
            // here travels with the intent itself.
            val shareIntent = Intent().apply {
                // 使用通用图片类型
                type = "image/*"
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Two or more files go as an ArrayList under ACTION_SEND_MULTIPLE, and exactly one
                // file goes as a single EXTRA_STREAM under ACTION_SEND.
                if (isMultiple) {
                    // 多张图片分享
                    action = Intent.ACTION_SEND_MULTIPLE
                    putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
                } else {
                    // 单张图片分享
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_STREAM, uris[0])
                }
                // 如果指定了Activity类名，设置组件；否则只设置包名，让系统自动选择
                if (platform.className != null) {
                    // An explicit component skips the target app's own activity selection. If that
                    // activity doesn't exist, startActivity throws ActivityNotFoundException,
                    // which maps to the not-installed toast.
                    component = ComponentName(platform.packageName, platform.className)
                } else {
                    setPackage(platform.packageName)
                }
            }
            LogUtil2.info(
                TAG,
                "doShareImage prepared in ${System.currentTimeMillis() - startTime}ms, starting activity")

            context.startActivity(shareIntent)
        } catch (e: ActivityNotFoundException) {
            LogUtil2.error(TAG, "doShareImage failed: ${e.message}", e)
            ThemeHelper.showToastNow(context.getString(R.string.aimagic_share_app_not_installed))
        } catch (e: Exception) {
            // Any other failure, such as a file outside the FileProvider paths, shows the generic
            // failure toast.
            ComponentAdapter.logErrorConcat("doShareImage failed: ", e.message, TAG, e)
            ThemeHelper.showToastNow(context.getString(R.string.aimagic_share_failed))
        }
    }

    /**
     * 保存图片到相册
     * @param context 上下文
     * @param imagePaths 图片路径列表（支持HTTP链接或本地文件路径）
     */
    suspend fun saveToAlbum(context: Context, imagePaths: List<String>) {
        // The dialog needs the main thread, so this method switches there itself, and callers may
        // invoke it from any dispatcher.
        withContext(Dispatchers.Main) {
            showLoadingDialog(context)
        }
        withContext(Dispatchers.IO) {
            // Paths resolve the same way as in shareImage, but an empty result still reaches
            // batchInsertToAlbum, which returns 0.
            val files = imagePaths.mapNotNull { path ->
                if (isUrl(path)) downloadImageToCache(context, path) else File(path).takeIf { it.exists() }
            }
            // The count is only logged: callers get no result or toast from this method, and the
            // dialog closes whether none or all of the images were saved.
            val savedCount = batchInsertToAlbum(context, files)
            LogUtil2.info(TAG, "saveToAlbum: saved $savedCount images")
            withContext(Dispatchers.Main) {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * 保存单张图片到相册
     */
    suspend fun saveToAlbum(context: Context, imagePath: String) {
        saveToAlbum(context, listOf(imagePath))
    }

    /**
     * 分享到系统分享面板
     * @param context 上下文
     * @param imagePath 图片路径
     */
    fun shareBySystem(context: Context, imagePath: String) {
        // There is no install check and no loading dialog here, because the system chooser picks
        // the target.
        try {
            // 如果是HTTP URL，先下载到缓存再调用系统分享
            if (isUrl(imagePath)) {
                // A URL is resolved on IO, and then the method calls itself with the local
                // absolute path, which takes the local-file branch below on the main thread.
                scope.launch {
                    val imageFile = withContext(Dispatchers.IO) { downloadImageToCache(context, imagePath) }
                    if (imageFile == null) {
                        ThemeHelper.showToastNow(context.getString(R.string.aimagic_share_failed))
                        return@launch
                    }
                    shareBySystem(context, imageFile.absolutePath)
                }
                // Returns at once, and the share happens later from the coroutine.
                return
            }

            // 本地文件，直接使用
            val file = File(imagePath)
            if (!file.exists()) {
                ThemeHelper.showToastNow(context.getString(R.string.aimagic_share_failed))
                return
            }

            val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)

            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            }

            // The intent is wrapped in a chooser so the user picks the app. No package is set on
            // the inner intent, so no explicit grant is made, and access relies on the read flag.
            context.startActivity(
                Intent.createChooser(shareIntent, context.getString(R.string.aimagic_share_system_title)))
        } catch (e: Exception) {
            ThemeHelper.showToastNow(context.getString(R.string.aimagic_share_failed))
        }
    }

    /**
     * 执行批量相册保存
     * @return 成功保存的图片数量
     */
    fun batchInsertToAlbum(context: Context, files: List<File>): Int {
        // Always routes to the MediaStore variant that uses RELATIVE_PATH and IS_PENDING. The
        // legacy variant below isn't called from here.
        if (files.isEmpty()) return 0
        return batchInsertToAlbumForQ(context, files)
    }

    /**
     * 批量保存图片到相册（Android 10+）
     * @return 成功保存的图片数量
     */
    private fun batchInsertToAlbumForQ(context: Context, files: List<File>): Int {
        val resolver = context.contentResolver

        // 步骤1：生成所有的 ContentValues
        val contentValuesList = files.map { file ->
            val mimeType = getFileMimeType(file)
            // The extension is lowercased, so "A.PNG" yields extension "png" and MIME image/png,
            // and the saved display name keeps that extension.
            val extension = file.extension.lowercase()

            ContentValues().apply {
                // Names follow "Generated_<millis>_<File hashCode>.<ext>", and the hash part keeps
                // files processed in the same millisecond apart.
                put(
                    MediaStore.Images.Media.DISPLAY_NAME,
                    "Generated_${System.currentTimeMillis()}_${file.hashCode()}.${extension}")
                put(MediaStore.Images.Media.MIME_TYPE, mimeType)
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                // IS_PENDING 1 hides each new row from other apps until its bytes are written and
                // the flag is cleared below.
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
        }

        // 步骤2：构建批量插入操作列表
        val operations = contentValuesList.map { contentValues ->
            ContentProviderOperation.newInsert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                .withValues(contentValues)
                .build()
        }

        // One applyBatch call inserts all rows first, and its results come back in the order of
        // operations, which is the order of files.
        return try {
            // 步骤3：批量插入 URI
            val results = resolver.applyBatch(MediaStore.AUTHORITY, ArrayList(operations))

            // 步骤4：批量写入文件数据
            var successCount = 0
            // fileIndex advances before the null-uri skip, so results[i] always pairs with
            // files[i], even when some inserts return no URI.
            var fileIndex = 0
            for (i in results.indices) {
                val result = results[i]
                val index = fileIndex++
                val uri = result.uri ?: continue

                val file = files[index]
                try {
                    // Bytes stream from the source file straight into the MediaStore entry, and
                    // both streams close through use, even when an exception occurs.
                    resolver.openOutputStream(uri)?.use { outputStream ->
                        file.inputStream().use { inputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }

                    // 更新 IS_PENDING 状态
                    val updateValues = ContentValues().apply {
                        put(MediaStore.Images.Media.IS_PENDING, 0)
                    }
                    // Clearing IS_PENDING publishes the image. A failure in the copy or the update
                    // goes to the catch, is not counted, and the loop moves to the next file.
                    resolver.update(uri, updateValues, null, null)
                    successCount++
                } catch (e: Exception) {
                    LogUtil2.error(TAG, "Failed to write image data: ${e.message}", e)
                }
            }
            successCount
        } catch (e: Exception) {
            ComponentAdapter.logErrorConcat("batchInsertToAlbumForQ failed: ", e.message, TAG, e)
            // If the batch insert itself throws, nothing is counted and the method returns 0.
            0
        }
    }

    /**
     * 批量保存图片到相册（传统外部存储方式）
     * @return 成功保存的图片数量
     */
    @Suppress("DEPRECATION")
    private fun batchInsertToAlbumLegacy(context: Context, files: List<File>): Int {
        // Writes straight into the public Pictures directory and creates it if it is missing.
        val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        if (!picturesDir.exists()) {
            picturesDir.mkdirs()
        }

        val paths = mutableListOf<String>()
        val mimeTypes = mutableListOf<String>()

        for (file in files) {
            try {
                val mimeType = getFileMimeType(file)
                val extension = file.extension.lowercase()
                val fileName = "Generated_${System.currentTimeMillis()}_${file.hashCode()}.${extension}"
                val destFile = File(picturesDir, fileName)

                // overwrite = true replaces any existing file with the same generated name.
                file.copyTo(destFile, overwrite = true)
                paths.add(destFile.absolutePath)
                mimeTypes.add(mimeType)
            } catch (e: Exception) {
                ComponentAdapter.logErrorConcat("Failed to copy image file: ", e.message, TAG, e)
            }
        }

        // 批量通知媒体库扫描所有文件
        if (paths.isNotEmpty()) {
            // One scan request covers all copied paths. mimeTypes lines up with paths index by
            // index, because both lists grow only after a successful copy.
            MediaScannerConnection.scanFile(context, paths.toTypedArray(), mimeTypes.toTypedArray()) { path, uri ->
                LogUtil2.info(TAG, "MediaStore scanned: $path -> $uri")
            }
        }

        // The count reflects the copies made. Scanning finishes asynchronously, and its callback
        // only logs.
        return paths.size
    }

    /**
     * 批量保存视频到相册
     * @param context 上下文
     * @param files 视频文件列表
     * @return 成功保存的视频数量
     */
    fun batchInsertVideoToAlbum(context: Context, files: List<File>): Int {
        if (files.isEmpty()) return 0
        return batchInsertVideoToAlbumForQ(context, files)
    }

    /**
     * 批量保存视频到相册（Android 10+）
     * @return 成功保存的视频数量
     */
    private fun batchInsertVideoToAlbumForQ(context: Context, files: List<File>): Int {
        val resolver = context.contentResolver
        var successCount = 0

        for (file in files) {
            // Unlike the image path, each video gets its own insert call. A null URI from insert
            // skips that file without a log entry.
            val contentValues = ContentValues().apply {
                put(
                    MediaStore.Video.Media.DISPLAY_NAME,
                    "Generated_${System.currentTimeMillis()}_${file.hashCode()}.mp4")
                put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
                put(MediaStore.Video.Media.IS_PENDING, 1)
            }

            val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
            if (uri != null) {
                try {
                    resolver.openOutputStream(uri)?.use { outputStream ->
                        file.inputStream().use { inputStream ->
                            inputStream.copyTo(outputStream)
                        }
                    }

                    // The same ContentValues object is cleared and reused, so the update carries
                    // only IS_PENDING = 0.
                    contentValues.clear()
                    contentValues.put(MediaStore.Video.Media.IS_PENDING, 0)
                    resolver.update(uri, contentValues, null, null)

                    successCount++
                } catch (e: Exception) {
                    ComponentAdapter.logErrorConcat("Failed to write video data: ", e.message, TAG, e)
                }
            }
        }
        return successCount
    }

    /**
     * 批量保存视频到相册（传统外部存储方式）
     * @return 成功保存的视频数量
     */
    @Suppress("DEPRECATION")
    private fun batchInsertVideoToAlbumLegacy(context: Context, files: List<File>): Int {
        val moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
        if (!moviesDir.exists()) {
            moviesDir.mkdirs()
        }

        val paths = mutableListOf<String>()

        for (file in files) {
            try {
                val fileName = "Generated_${System.currentTimeMillis()}_${file.hashCode()}.mp4"
                val destFile = File(moviesDir, fileName)

                file.copyTo(destFile, overwrite = true)
                paths.add(destFile.absolutePath)
            } catch (e: Exception) {
                ComponentAdapter.logErrorConcat("Failed to copy video file: ", e.message, TAG, e)
            }
        }

        // 批量通知媒体库扫描所有文件
        if (paths.isNotEmpty()) {
            // All paths are scanned under the single MIME type video/mp4.
            MediaScannerConnection.scanFile(context, paths.toTypedArray(), arrayOf("video/mp4")) { path, uri ->
                LogUtil2.info(TAG, "MediaStore scanned video: $path -> $uri")
            }
        }

        return paths.size
    }

    /**
     * 执行视频分享
     * @param context 上下文
     * @param videoFiles 视频文件列表
     * @param platform 分享平台
     */
    fun doShareVideo(context: Context, videoFiles: List<File>, platform: SharePlatform) {
        // Works like doShareImage but without the timeline multi-file check, so several videos
        // sent to WECHAT_MOMENTS still go out as ACTION_SEND_MULTIPLE.
        if (videoFiles.isEmpty()) return

        try {
            // 获取所有视频的URI
            val uris = videoFiles.map { file ->
                FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
            }

            // 授予URI临时读取权限给目标应用
            uris.forEach { uri ->
                context.grantUriPermission(platform.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            val shareIntent = Intent().apply {
                type = "video/*"
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                if (videoFiles.size > 1) {
                    action = Intent.ACTION_SEND_MULTIPLE
                    putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
                } else {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_STREAM, uris[0])
                }
                // 如果指定了Activity类名，设置组件；否则只设置包名，让系统自动选择
                if (platform.className != null) {
                    component = ComponentName(platform.packageName, platform.className)
                } else {
                    setPackage(platform.packageName)
                }
            }

            context.startActivity(shareIntent)
        } catch (e: ActivityNotFoundException) {
            LogUtil2.error(TAG, "doShareVideo failed: ${e.message}", e)
            ThemeHelper.showToastNow(context.getString(R.string.aimagic_share_app_not_installed))
        } catch (e: Exception) {
            ComponentAdapter.logErrorConcat("doShareVideo failed: ", e.message, TAG, e)
            ThemeHelper.showToastNow(context.getString(R.string.aimagic_share_failed))
        }
    }

    /**
     * 检查应用是否已安装
     */
    private fun isAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            // getPackageInfo throws when the package is unknown to the package manager, and any
            // exception counts as not installed.
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 判断路径是否为HTTP链接
     */
    internal fun isUrl(path: String): Boolean {
        return path.startsWith("http://") || path.startsWith("https://")
    }

    /**
     * 获取所有可用的分享平台
     */
    fun getInstalledPlatforms(context: Context): List<SharePlatform> {
        // Entries keep their declaration order. WECHAT and WECHAT_MOMENTS share a package, so
        // either both appear or neither does.
        return SharePlatform.entries.filter { isAppInstalled(context, it.packageName) }
    }

    /**
     * 分享混合类型文件（同时包含图片和视频）
     * @param context 上下文
     * @param items 待分享的文件列表（第一个值为文件，第二个值为是否为视频）
     * @param platform 目标平台
     */
    fun doShareMixed(context: Context, items: List<Pair<File, Boolean>>, platform: SharePlatform) {
        if (items.isEmpty()) return

        // 分析文件类型
        val hasImages = items.any { !it.second }
        val hasVideos = items.any { it.second }

        try {
            // 根据文件类型设置通用 MIME 类型
            val mimeType = if (hasImages && hasVideos) {
                // 混合类型：使用通用类型
                "*/*"
            } else if (hasVideos) {
                "video/*"
            } else {
                "image/*"
            }


            // 获取所有 URI
            val uris = items.map { (file, _) ->
                FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
            }

            // 授予 URI 临时读取权限给目标应用
            uris.forEach { uri ->
                context.grantUriPermission(platform.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            val shareIntent = Intent().apply {
                type = mimeType
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The number of URIs, not their types, decides between ACTION_SEND and
                // ACTION_SEND_MULTIPLE.
                if (uris.size > 1) {
                    action = Intent.ACTION_SEND_MULTIPLE
                    putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
                } else {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_STREAM, uris[0])
                }
                // 如果指定了Activity类名，设置组件；否则只设置包名，让系统自动选择
                if (platform.className != null) {
                    component = ComponentName(platform.packageName, platform.className)
                } else {
                    setPackage(platform.packageName)
                }
            }
            context.startActivity(shareIntent)
        } catch (e: ActivityNotFoundException) {
            LogUtil2.error(TAG, "doShareMixed failed: ${e.message}", e)
            ThemeHelper.showToastNow(context.getString(R.string.aimagic_share_app_not_installed))
        } catch (e: Exception) {
            ComponentAdapter.logErrorConcat("doShareMixed failed: ", e.message, TAG, e)
            ThemeHelper.showToastNow(context.getString(R.string.aimagic_share_failed))
        }
    }

    /**
     * 批量保存混合类型文件到相册
     * @return 成功保存的文件数量
     */
    fun saveMixedToAlbum(context: Context, items: List<Pair<File, Boolean>>): Int {
        // Images and videos are saved in separate passes, so all images are written before any
        // video whatever the input order, and the return value sums both counts.
        val images = items.filter { !it.second }.map { it.first }
        val videos = items.filter { it.second }.map { it.first }
        var totalSuccess = 0
        totalSuccess += if (images.isNotEmpty()) batchInsertToAlbum(context, images) else 0
        totalSuccess += if (videos.isNotEmpty()) batchInsertVideoToAlbum(context, videos) else 0
        return totalSuccess
    }

    /**
     * 截取View内容为Bitmap
     * @param view 待截取的View
     * @param screen 截图宽高
     */
    suspend fun captureView(view: View, screen: IntArray): Bitmap = withContext(Dispatchers.Default) {
        // screen[0] is the width and screen[1] the height, and both must be positive or
        // createBitmap throws. ARGB_8888 takes 4 bytes per pixel, so 1080 x 2400 needs about 10.4
        // MB.
        val bitmap = Bitmap.createBitmap(screen[0], screen[1], Bitmap.Config.ARGB_8888)
        // The view draws itself at its current size and scroll position, and anything outside the
        // bitmap bounds is clipped.
        view.draw(Canvas(bitmap))
        bitmap
    }

    /**
     * 清理分享临时文件目录
     */
    fun clearCache(context: Context) {
        // Only the "share" folder under externalCacheDir is removed. Downloaded images live in
        // cacheDir and aren't touched here.
        val shareDir = File(context.externalCacheDir, "share")
        if (shareDir.exists()) {
            shareDir.deleteRecursively()
        }
    }

    /**
     * 清空图片预加载缓存
     */
    fun clearPreloadCache() {
        // Clears only the URL-to-path mappings and the in-flight markers. Cached files stay on
        // disk, later lookups download again, and a preload still running may add its entry back
        // after this.
        preloadCache.clear()
        preloadTasks.clear()
        LogUtil2.info(TAG, "preloadCache cleared")
    }

    /**
     * 下载视频到指定文件
     * @return 下载成功返回输出文件，失败返回null
     */
    suspend fun downloadVideoToCache(context: Context, url: String, outputFile: File): File? =
        withContext(Dispatchers.IO) {
            try {
                val connection =
                    NBSInstrumentation.openConnection(URL(url).openConnection()) as HttpURLConnection
                // Connect and read timeouts are 10 seconds each, and any status other than 200
                // yields null.
                connection.connectTimeout = 10000
                connection.readTimeout = 10000
                connection.requestMethod = "GET"
                connection.connect()
                if (connection.responseCode != 200) {
                    LogUtil2.error(TAG, "Download video failed with response code: ${connection.responseCode}")
                    connection.disconnect()
                    return@withContext null
                }
                // Writes straight into outputFile and replaces its contents. The caller chooses
                // where that file lives.
                connection.inputStream.use { inputStream ->
                    FileOutputStream(outputFile).use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
                outputFile
            } catch (e: Exception) {
                ComponentAdapter.logErrorConcat("Download video failed: ", e.message, TAG, e)
                null
            }
        }

    /**
     * 预加载图片到本地缓存
     * @param context 上下文
     * @param imageUrls 图片链接列表
     */
    fun preloadImages(context: Context, imageUrls: List<String>) {
        if (imageUrls.isEmpty()) {
            LogUtil2.info(TAG, "preloadImages-->skipped: empty imageUrls")
            return
        }
        // Downloads run one after another in a single IO coroutine, and the method itself returns
        // at once.
        scope.launch(Dispatchers.IO) {
            for (url in imageUrls) {
                // Non-URLs and already cached URLs are skipped. putIfAbsent claims a URL
                // atomically, so a second preload of the same URL is skipped while the first is
                // still downloading.
                if (!isUrl(url) || preloadCache.containsKey(url) || preloadTasks.putIfAbsent(url, true) != null) {
                    continue
                }
                try {
                    val file = downloadImageToCacheInternal(context, url)
                    if (file != null) {
                        preloadCache[url] = file.absolutePath
                    }
                } finally {
                    // The in-flight marker is removed even if the download throws. A failed
                    // download leaves no cache entry, so a later preload retries it.
                    preloadTasks.remove(url)
                }
            }
        }
    }

    /**
     * 下载图片到缓存（优先使用预加载缓存）
     */
    internal suspend fun downloadImageToCache(context: Context, url: String): File? {
        // Only a preloaded entry whose file still exists is reused. A stale entry is dropped and
        // the image is downloaded again, and that fresh result isn't stored in preloadCache.
        val cachedPath = preloadCache[url]
        if (cachedPath != null) {
            val file = File(cachedPath)
            if (file.exists()) {
                LogHelper.n("downloadImageToCache: hit cache for ", url, TAG)
                return file
            }
            preloadCache.remove(url)
        }
        return downloadImageToCacheInternal(context, url)
    }

    /**
     * 下载图片到应用缓存目录
     * @return 下载成功返回缓存文件，失败返回null
     */
    internal suspend fun downloadImageToCacheInternal(context: Context, url: String): File? {
        // This does blocking network and file I/O without switching dispatchers itself. All
        // callers in this object run it inside Dispatchers.IO.
        try {
            val connection = NBSInstrumentation.openConnection(URL(url).openConnection()) as HttpURLConnection
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            connection.requestMethod = "GET"
            connection.connect()
            if (connection.responseCode != 200) {
                LogUtil2.error(TAG, "Download failed with response code: ${connection.responseCode}")
                connection.disconnect()
                return null
            }
            // The file goes in cacheDir under the URL's MD5 name, so repeat downloads of one URL
            // reuse the same path. Each download writes its own temporary file and then renames
            // it into place, so overlapping downloads never write into the same file.
            val file = File(context.cacheDir, generateCacheFileName(url))
            // The temp name is unique per call and sits in the same cacheDir as the target, so the
            // rename stays on one file system.
            val tempFile = File.createTempFile("download_", ".tmp", context.cacheDir)
            try {
                connection.inputStream.use { inputStream ->
                    FileOutputStream(tempFile).use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
                // A failed rename returns null, and the finally block then deletes the temp file.
                if (!tempFile.renameTo(file)) return null
            } finally {
                // After a successful rename the temp path no longer exists, so this delete only
                // removes what a failed copy or rename left behind.
                tempFile.delete()
            }
            return file
        } catch (e: Exception) {
            ComponentAdapter.logErrorConcat("Download image failed: ", e.message, TAG, e)
            return null
        }
    }

    /**
     * 根据链接的MD5生成缓存文件名
     */
    private fun generateCacheFileName(url: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(url.toByteArray(Charsets.UTF_8))
        // The 16-byte digest becomes 32 lowercase hex characters, giving share_image_<32 hex>.jpg.
        // The .jpg suffix is fixed whatever the server sent, so getFileMimeType later reports
        // image/jpeg for these files.
        return "share_image_${digest.joinToString("") { "%02x".format(it) }}.jpg"
    }

    /**
     * 根据扩展名获取图片MIME类型，未知类型按JPEG处理
     */
    private fun getFileMimeType(file: File): String {
        // For example, "photo.WEBP" gives image/webp, while "a.bmp" or a name with no extension
        // gives image/jpeg.
        return when (file.extension.lowercase()) {
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "gif" -> "image/gif"
            "webp" -> "image/webp"
            else -> "image/jpeg"
        }
    }

    /**
     * 显示加载对话框
     */
    @Suppress("DEPRECATION")
    internal fun showLoadingDialog(context: Context, messageResId: Int = R.string.aimagic_share_loading) {
        try {
            // Any dialog still tracked is closed first, so at most one loading dialog is
            // referenced at a time.
            dismissLoadingDialog()
            // A finishing or destroyed Activity can't host the dialog, so it isn't shown, and a
            // later dismissLoadingDialog finds nothing to close.
            if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                LogUtil2.warn(TAG, "showLoadingDialog: activity is finishing or destroyed")
                return
            }
            val dialog = ProgressDialog(context)
            dialog.setMessage(context.getString(messageResId))
            // The dialog can't be cancelled by the user, so only dismissLoadingDialog closes it.
            dialog.setCancelable(false)
            dialog.myShow()
            // The dialog is held weakly, so this object doesn't keep it or its Activity alive.
            loadingDialogRef = WeakReference(dialog)
            LogUtil2.info(TAG, "showLoadingDialog: dialog shown")
        } catch (e: Exception) {
            ComponentAdapter.logErrorConcat("showLoadingDialog failed: ", e.message, TAG, e)
        }
    }

    /**
     * 关闭加载对话框
     */
    internal fun dismissLoadingDialog() {
        try {
            val dialog = loadingDialogRef?.get()
            if (dialog != null && dialog.isShowing) {
                val ownerActivity = dialog.ownerActivity
                // The dismiss is skipped when the owning Activity is finishing or destroyed. A
                // dialog with no owner Activity is still dismissed.
                if (ownerActivity == null || (!ownerActivity.isFinishing && !ownerActivity.isDestroyed)) {
                    dialog.dismiss()
                    LogUtil2.info(TAG, "dismissLoadingDialog: dialog dismissed")
                }
            }
            // The reference is cleared in every case, so a dialog whose dismiss was skipped is no
            // longer tracked.
            loadingDialogRef?.clear()
        } catch (e: Exception) {
            ComponentAdapter.logErrorConcat("dismissLoadingDialog failed: ", e.message, TAG, e)
        }
    }
}
