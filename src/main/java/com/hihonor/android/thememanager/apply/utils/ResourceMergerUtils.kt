/*
 * Unpacks SystemUI theme component zips into per-component cache folders, merges their drawables
 * and theme.xml entries into one target folder, and can pack a folder back into a zip named
 * "com.android.systemui". getCombinationType turns module flags into component names,
 * unzipSystemUiCache extracts a zip into the matching cache, and mergeResOrRewrite folds a list of
 * source folders into the target. Merging first creates the target layout with empty theme files,
 * then copies images, then edits both target XML documents in memory and writes them back. All
 * cache paths come from the app cache directory and are fixed when the object is first loaded.
 */
package com.hihonor.android.thememanager.apply.utils

import android.text.TextUtils
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ZipUtils
import unnamed.CommonUtils2
import unnamed.ExceptionLogger
import unnamed.LogHelper
import unnamed.LogUtil2
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node

object ResourceMergerUtils {
    const val TAG = "ResourceMergerUtils"

    /**
     * Relative drawable folder, used under both source and target roots; the framework copy sits
     * under the framework-res-hnext subtree.
     */
    private const val RES_DRAW = "res/drawable-xxhdpi"

    private const val FRAME_RES_DRAW = "framework-res-hnext/res/drawable-xxhdpi"

    /**
     * Seed content for a missing theme file, so loadTargetDocuments can parse it as an empty
     * resources root.
     */
    private const val THEME_RES_TEXT = "<resources></resources>"

    private const val THEME_PATH = "theme.xml"

    private const val FRAME_THEME_PATH = "framework-res-hnext/theme.xml"

    //系统基础图标解压目录
    val systemCache = FileUtil2.getFileCanonicalPath(ThemeManagerApp.app.cacheDir) + File.separator +
        "systemCache" + File.separator

    //通知图标解压目录
    val notifyCache = FileUtil2.getFileCanonicalPath(ThemeManagerApp.app.cacheDir) + File.separator +
        "notifyCache" + File.separator

    // 控制中心解压目录
    val controlCache = FileUtil2.getFileCanonicalPath(ThemeManagerApp.app.cacheDir) + File.separator +
        "controlCache" + File.separator

    //状态栏
    val statusCache = FileUtil2.getFileCanonicalPath(ThemeManagerApp.app.cacheDir) + File.separator +
        "statusCache" + File.separator

    //手势
    val gesturesCache = FileUtil2.getFileCanonicalPath(ThemeManagerApp.app.cacheDir) + File.separator +
        "gesturesCache" + File.separator

    //旧的自定义缓存目录
    val lastDiyCache = FileUtil2.getFileCanonicalPath(ThemeManagerApp.app.cacheDir) + File.separator +
        "lastDiyCache" + File.separator

    //新的自定义类型缓存目录
    val newZipCache = FileUtil2.getFileCanonicalPath(ThemeManagerApp.app.cacheDir) + File.separator +
        "newZipCache" + File.separator

    /**
     * These component names also serve as zip file names: getDecompressPath and cacheDirs are
     * keyed by them, and compressDirectoryToZip writes its output under the first one.
     */
    private const val APP_PACKAGE_SYSTEM_UI = "com.android.systemui"

    private const val APP_PACKAGE_SYSTEM_UI_NOTIFICATION = "com.android.systemui.notification"

    //控制中心
    private const val APP_PACKAGE_SYSTEM_UI_CONTROL = "com.android.systemui.control"

    //状态栏
    private const val APP_PACKAGE_SYSTEM_UI_STATUS = "com.android.systemui.status"

    //手势
    private const val APP_PACKAGE_SYSTEM_UI_GESTURES = "com.android.systemui.gestures"

    // 所有组件
    val ALL_COMPONENTS = listOf(
        APP_PACKAGE_SYSTEM_UI,
        APP_PACKAGE_SYSTEM_UI_NOTIFICATION,
        APP_PACKAGE_SYSTEM_UI_CONTROL,
        APP_PACKAGE_SYSTEM_UI_STATUS,
        APP_PACKAGE_SYSTEM_UI_GESTURES
    )

    //通知，控制中心，手势组合
    val NOTIFY_CONTROL_COMBINATION = listOf(
        APP_PACKAGE_SYSTEM_UI,
        APP_PACKAGE_SYSTEM_UI_NOTIFICATION,
        APP_PACKAGE_SYSTEM_UI_CONTROL,
        APP_PACKAGE_SYSTEM_UI_GESTURES
    )

    //基础图标，状态栏组合
    val STATUS_COMBINATION = listOf(
        APP_PACKAGE_SYSTEM_UI,
        APP_PACKAGE_SYSTEM_UI_STATUS
    )

    /**
     * Same name-to-folder mapping as getDecompressPath; the delete methods use it, so a name
     * missing from the map is ignored there.
     */
    private val cacheDirs = mapOf(
        APP_PACKAGE_SYSTEM_UI to systemCache,
        APP_PACKAGE_SYSTEM_UI_NOTIFICATION to notifyCache,
        APP_PACKAGE_SYSTEM_UI_CONTROL to controlCache,
        APP_PACKAGE_SYSTEM_UI_STATUS to statusCache,
        APP_PACKAGE_SYSTEM_UI_GESTURES to gesturesCache
    )

    /**
     * Base names compared against file names with the extension removed, either exactly or
     * followed by an underscore suffix.
     */
    private val FILTERED_BATTERY_ICONS = setOf("ic_statusbar_battery", "ic_statusbar_battery_figure")

    /**
     * 压缩目录到ZIP文件
     *
     * @param sourceDirPath 要压缩的源目录路径
     * @param zipFilePath ZIP文件保存目录
     */
    @JvmStatic
    fun compressDirectoryToZip(sourceDirPath: String, zipFilePath: String) {
        // zipFilePath is a directory, not a file: the archive is always written inside it under
        // the fixed name com.android.systemui.
        val sourceDir = File(sourceDirPath)

        // 检查源目录是否存在
        require(sourceDir.exists()) { "Source directory does not exist" }
        if (!CommonUtils2.fileExists(zipFilePath)) {
            File(zipFilePath).mkdirs()
        }
        // Closing the stream through use writes the zip's end records; an existing file with that
        // name is overwritten.
        ZipOutputStream(BufferedOutputStream(FileOutputStream(Paths.get(zipFilePath, "com.android.systemui").toString()))).use { zos ->
            addFilesToZip(sourceDir, "", zos)
        }
    }

    /**
     * 递归添加文件到ZIP流中
     *
     * @param file 当前处理的文件或目录
     * @param parentPath 父路径（用于构建ZIP条目路径）
     * @param zos ZIP输出流
     */
    private fun addFilesToZip(file: File, parentPath: String, zos: ZipOutputStream) {
        // listFiles gives null for a non-directory, so nothing is added; empty subfolders add no
        // entries, because only files become entries.
        file.listFiles()?.forEach { child ->
            val childPath = if (parentPath.isEmpty()) {
                // Entry names are relative to the source root and always use "/", e.g.
                // root/res/drawable-xxhdpi/a.png becomes res/drawable-xxhdpi/a.png.
                child.name
            } else {
                "$parentPath/${child.name}"
            }

            when {
                child.isDirectory -> {
                    // 递归处理子目录
                    addFilesToZip(child, childPath, zos)
                }

                else -> {
                    // 处理文件
                    BufferedInputStream(FileInputStream(child)).use { bis ->
                        val entry = ZipEntry(childPath)
                        // Each file gets its own entry, which is opened here and closed after its
                        // bytes are copied.
                        zos.putNextEntry(entry)

                        // 复制文件内容
                        bis.copyTo(zos, bufferSize = 8192)

                        zos.closeEntry()
                    }
                }
            }
        }
    }

    /**
     * 删除最新使用的zip对应的资源
     */
    @JvmStatic
    fun deleteZipRes(fileName: String) {
        // Names not in cacheDirs do nothing.
        cacheDirs[fileName]?.let { FileUtil2.deleteDir(it) }
    }

    /**
     * 删除全部系统主题缓存资源
     */
    @JvmStatic
    fun deleteZipResAll() {
        for (cacheDir in cacheDirs.values) {
            FileUtil2.deleteDir(cacheDir)
        }
    }


    /**
     * 获取对应模块的组合
     * @param appDiyModule 模块类型
     * @return 返回对应模块组合类型
     */
    @JvmStatic
    fun getCombinationType(appDiyModule: Int):List<String> {
        // The list follows this fixed check order (system, control, notification, gestures,
        // status), not the order of the flags; it is empty when no flag is set.
        return buildList {
            if (DiyApplyConstants.hasSystem(appDiyModule)) {
                add(APP_PACKAGE_SYSTEM_UI)
            }
            if (DiyApplyConstants.hasNewControl(appDiyModule)) {
                add(APP_PACKAGE_SYSTEM_UI_CONTROL)
            }
            if (DiyApplyConstants.hasNotification(appDiyModule)) {
                add(APP_PACKAGE_SYSTEM_UI_NOTIFICATION)
            }
            if (DiyApplyConstants.hasGestures(appDiyModule)) {
                add(APP_PACKAGE_SYSTEM_UI_GESTURES)
            }
            if (DiyApplyConstants.hasStatusBar(appDiyModule)) {
                add(APP_PACKAGE_SYSTEM_UI_STATUS)
            }
        }
    }


    /**
     * 获取解压的目录
     * @param fileName zip文件名
     */
    private fun getDecompressPath(fileName:String):String {
        // Mirrors cacheDirs; any other name yields an empty string.
        return when(fileName){
            APP_PACKAGE_SYSTEM_UI -> systemCache
            APP_PACKAGE_SYSTEM_UI_NOTIFICATION-> notifyCache
            APP_PACKAGE_SYSTEM_UI_CONTROL-> controlCache
            APP_PACKAGE_SYSTEM_UI_STATUS-> statusCache
            APP_PACKAGE_SYSTEM_UI_GESTURES-> gesturesCache
            else-> ""
        }
    }

    /**
     * 判断是否是需要过滤的电池图标
     * @param fileName 文件名
     * @return true表示需要过滤，false表示不需要过滤
     */
    private fun isFilteredBatteryIcon(fileName: String): Boolean {
        // A name without a dot is kept whole. For example, ic_statusbar_battery_figure_2.png
        // matches via the underscore rule, while ic_statusbar_batterysaver.png does not.
        val nameWithoutExtension = fileName.substringBeforeLast('.')
        return FILTERED_BATTERY_ICONS.any { baseName ->
            nameWithoutExtension == baseName || nameWithoutExtension.startsWith("${baseName}_")
        }
    }

    /**
     * 加载目标目录中的主题文档
     * @param targetPath 目标目录路径
     * @return Pair<frameworkDoc, rootDoc> 如果文档不存在则返回null
     */
    private fun loadTargetDocuments(targetPath: String): Pair<Document, Document>? {
        return try {
            // One namespace-aware builder parses both target files.
            val builder = DocumentBuilderFactory.newInstance().apply {
                isNamespaceAware = true
            }.newDocumentBuilder()

            val frameworkFile = File("$targetPath/$FRAME_THEME_PATH")
            // A missing file is thrown as an exception and handled by the catch below, so the
            // caller only sees null.
            if (!frameworkFile.exists()) throw Exception("File not found: ${frameworkFile.path}")
            val frameworkDoc = builder.parse(frameworkFile).apply { documentElement?.normalize() }
            
            val rootFile = File("$targetPath/$THEME_PATH")
            if (!rootFile.exists()) throw Exception("File not found: ${rootFile.path}")
            val rootDoc = builder.parse(rootFile).apply { documentElement?.normalize() }
            
            // first is the framework theme document, second is the root theme.xml;
            // saveMergedDocuments expects this order.
            Pair(frameworkDoc, rootDoc)
        } catch (e: Exception) {
            ExceptionLogger.log("loadTargetDocuments, occur problem ", e.message, TAG)
            null
        }
    }

    /**
     * 合并图片资源文件
     * @param resFile 资源目录
     * @param resPath 资源相对路径
     * @param targetPath 目标目录
     * @param shouldFilterBatteryIcon 是否需要过滤电池图标
     */
    private fun mergeImageRes(resFile: File?, resPath: String, targetPath: String, shouldFilterBatteryIcon: Boolean = false) {
        // walkTopDown also yields resFile itself and its folders, which the isFile check skips; a
        // null resFile copies nothing.
        resFile?.walkTopDown()?.forEach { file ->
            if (!file.isFile) return@forEach

            // 检查是否需要过滤电池图标
            if (shouldFilterBatteryIcon && isFilteredBatteryIcon(file.name)) {
                LogHelper.infoConcat("mergeImageRes filtered battery icon: ", file.name, TAG)
                return@forEach
            }

            // Keeps subfolders: source drawable/sub/a.png goes to targetPath/resPath/sub/a.png.
            val relativePath = file.toRelativeString(resFile)
            val targetFile = File(targetPath, "$resPath/$relativePath")

            // Both branches copy, and Kotlin's copyTo creates missing parent folders. A file that
            // already exists is replaced, so the last source in the list wins.
            if (!targetFile.exists()) {
                file.copyTo(targetFile, overwrite = false)
                return@forEach
            }

            // 当前资源覆盖原有资源
            file.copyTo(targetFile, overwrite = true)
        }
    }

    @Suppress("unused")
    private fun logMergeImageResNull(resType: String) {
        ExceptionLogger.log("mergeImageRes resFile is null ", resType, TAG)
    }

    /**
     * 合并资源（覆盖逻辑版本）
     * @return true: 执行了合并/替换逻辑；false: 准备目标文件失败或合并过程出错
     */
    @JvmStatic
    fun mergeResOrRewrite(targetPath: String, sources: List<String>): Boolean {
        // Must run before loadTargetDocuments, which fails unless both theme files exist.
        if (!prepareTargetFiles(targetPath)) {
            LogUtil2.info(TAG, "mergeResOrRewrite prepareTargetFiles error")
            return false
        }

        try {
            // Battery icons are filtered only for the system cache folder and only among its res
            // drawables; framework drawables are never filtered.
            for (path in sources) {
                // 检查源目录是否需要过滤电池图标
                val shouldFilterBattery = shouldFilterBatteryIconsForPath(path)
                
                // 处理图片资源
                val frameworkRes = File(path, FRAME_RES_DRAW).takeIf { it.exists() }
                mergeImageRes(frameworkRes, FRAME_RES_DRAW, targetPath)
                
                val systemRes = File(path, RES_DRAW).takeIf { it.exists() }
                mergeImageRes(systemRes, RES_DRAW, targetPath, shouldFilterBattery)
            }

            // 加载目标目录中的主题文档
            val docs = loadTargetDocuments(targetPath) ?: return true

            // 合并所有源目录的主题文档到目标文档中
            for (path in sources) {
                // Reached only when both target documents loaded. If either failed, the method has
                // already returned true with images copied and the XML left unchanged.
                val baseDir = File(path)
                // The two documents are changed in place across all sources, so a later source
                // replaces an earlier entry with the same name.
                baseDir.resolve(FRAME_THEME_PATH).takeIf { it.exists() }?.let { mergeXmlResources(it, docs.first) }
                baseDir.resolve(THEME_PATH).takeIf { it.exists() }?.let { mergeXmlResources(it, docs.second) }
            }

            // 将合并的文档保存到目标目录
            saveMergedDocuments(targetPath, docs.first, docs.second)
            return true
        } catch (e: Exception) {
            // A failure here can leave images already copied while the XML is unsaved.
            ExceptionLogger.log("mergeResOrRewrite, occur problem ", e.message, TAG)
            return false
        }
    }

    /**
     * 检查路径是否需要过滤电池图标
     * @param srcDir 源目录路径
     * @return true表示需要过滤，false表示不需要过滤
     */
    private fun shouldFilterBatteryIconsForPath(srcDir: String): Boolean {
        // Plain string equality, so the path must match systemCache exactly, including its
        // trailing separator.
        return srcDir == systemCache
    }

    /**
     * 合并 XML 资源文件
     * @param sourceFile: 源文件
     * @param targetDoc: 合并的目标 XML 文档
     */
    private fun mergeXmlResources(sourceFile: File, targetDoc: Document) {
        // Unlike loadTargetDocuments, this builder is not namespace-aware.
        val factory: DocumentBuilderFactory = DocumentBuilderFactory.newInstance()
        val builder: DocumentBuilder = factory.newDocumentBuilder()
        
        // 获取源文档的根节点
        val sourceDoc: Document = builder.parse(sourceFile)
        sourceDoc.documentElement.normalize()

        // 获取源文档根节点的子节点
        val childNodes: List<Node> = (0 until sourceDoc.documentElement.childNodes.length).map { index ->
            sourceDoc.documentElement.childNodes.item(index)
        }

        // 逐个处理源文档的子节点
        childNodes.filterIsInstance<Element>().forEach { node ->
            val nodeName = node.getAttribute("name").takeIf { it.isNotEmpty() }
            // Only direct element children of the target root are searched, and the first one with
            // the same name attribute is chosen. Elements with no or empty name are never matched
            // and are always appended.
            val existingNode = nodeName?.let { name ->
                // 在目标文档中查找同名节点
                (0 until targetDoc.documentElement.childNodes.length)
                    .asSequence()
                    .map { index -> targetDoc.documentElement.childNodes.item(index) }
                    .filterIsInstance<Element>().firstOrNull {
                    it.getAttribute("name") == name
                }
            }

            // importNode makes a deep copy owned by the target document; replaceChild keeps the
            // old entry's position.
            if (existingNode != null) {
                // 替换现有节点内容
                existingNode.parentNode.replaceChild(targetDoc.importNode(node, true), existingNode)
                return@forEach
            }
            // Unmatched entries are added at the end of the target root.
            targetDoc.importNode(node, true).also { importedNode ->
                targetDoc.documentElement.appendChild(importedNode)
            }
        }
    }

    /**
     * 准备目标文件目录
     * @param targetPath: 目标合并资源目录
     */
    private fun prepareTargetFiles(targetPath: String): Boolean = try {
        File(targetPath).apply {
            // A failed mkdirs makes require throw, which the catch turns into false.
            if (!exists()) require(mkdirs())

            File(this, FRAME_RES_DRAW).takeIf { !it.exists() }?.mkdirs()
            File(this, RES_DRAW).takeIf { !it.exists() }?.mkdirs()

            // 创建 theme.xml 文件
            File(this, THEME_PATH).takeIf { !it.exists() }?.writeText(THEME_RES_TEXT)
            // Existing theme files are kept as they are, so content from earlier merges stays and
            // is merged over rather than reset.
            File(this, FRAME_THEME_PATH).takeIf { !it.exists() }?.writeText(THEME_RES_TEXT)
        }
        true
    } catch (e: Exception) {
        ExceptionLogger.log("prepareTargetFiles, occur problem ", e.message, TAG)
        false
    }
    
    /**
     * 用新的zip文件替换旧的zip文件
     * @param newZipPath 新zip文件的路径
     * @param oldZipPath 旧zip文件的路径
     * @return 替换成功返回true，失败返回false
     */
    @JvmStatic
    fun replaceZipFile(newZipPath: Path, oldZipPath: Path): Boolean {
        return try {
            // REPLACE_EXISTING lets the new file overwrite the old one; any IO error returns false
            // instead of throwing.
            Files.move(newZipPath, oldZipPath, StandardCopyOption.REPLACE_EXISTING)
            true
        } catch (e: Exception) {
            ExceptionLogger.log("replaceZipFile, occur problem ", e.message, TAG)
            false
        }
    }

    /**
     * 保存合并后的文档，将修改后的文档保存回文件系统
     * @param targetPath 目标目录路径
     * @param frameworkDoc 框架主题文档
     * @param rootDoc 根目录主题文档
     */
    private fun saveMergedDocuments(
        targetPath: String,
        frameworkDoc: Document,
        rootDoc: Document
    ) {
        // Uses the default identity transformer; the framework document is written first, then the
        // root one.
        val transformer = TransformerFactory.newInstance().newTransformer()
        transformer.transform(
            DOMSource(frameworkDoc),
            StreamResult(File(targetPath + "/$FRAME_THEME_PATH"))
        )
        transformer.transform(
            DOMSource(rootDoc),
            StreamResult(File(targetPath + "/$THEME_PATH"))
        )
    }


    /**
     * 解压zip包(这个zip包含多种组件资源的组合)
     * applyFilePath：应用目录
     * fileName：zip的文件名
     * return：解压路径
     */
    @JvmStatic
    fun unzipSystemUiCache(applyFilePath: String, fileName:String, isTargetRes:Boolean):String {
        // An empty path or name returns an empty string, the same value the method returns for
        // every failure.
        if(TextUtils.isEmpty(applyFilePath)||TextUtils.isEmpty(fileName)) {
            LogUtil2.info(TAG, "unzipSystemUiCache applyFilePath or fileName is null")
            return ""
        }
        val zipPath = Paths.get(applyFilePath, fileName).toString()
        // Stops before any folder is deleted when the zip check fails.
        if (!FileUtil2.isFileNotEmpty(zipPath)) {
            LogUtil2.info(TAG, "unzipSystemUiCache $fileName not exist")
            return ""
        }
        // 解压主题后为待合并的资源
        val decompressPath = if (isTargetRes) {
            //旧的待合并主题
            lastDiyCache
        }else{
            //新的待合并主题
            getDecompressPath(fileName)
        }
        // Clears old contents first so files from an earlier extraction do not mix with the new
        // ones.
        FileUtil2.deleteDir(decompressPath)
        val unzipResult = ZipUtils.unzipFile(zipPath, decompressPath)
        // Returns the folder only when extraction succeeded; callers tell failure apart by the
        // empty string.
        if(unzipResult) {
            return decompressPath
        }
        return ""
    }

}
