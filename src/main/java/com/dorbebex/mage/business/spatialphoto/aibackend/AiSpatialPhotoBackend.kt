/*
 * Loads the model configuration for spatial photo inference and installs the native runtime
 * libraries that inference needs. A process-wide instance comes from getInstance. Its init block
 * reads ai_config.json from the plugin directory or from app assets, parses the three model lists
 * into ModelConfig, and copies the enabled entries into configRuntime and the name fields before
 * serialising them into configJson. initQNNLibrary then uses system properties and the stored
 * version to decide whether the library directory must be rebuilt, and fills it by unzipping,
 * copying assets, or pointing at the plugin folder. updateConfigJson can later swap the depth
 * model by image orientation.
 */
package com.dorbebex.mage.business.spatialphoto.aibackend

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.util.Log
import com.hihonor.android.os.SystemPropertiesEx
import com.dorbebex.mage.business.spatialphoto.common.ResultCode
import com.dorbebex.mage.business.spatialphoto.util.SpHelper
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

class AiSpatialPhotoBackend{

    // Directory that holds the QNN libraries
    var QNNLibPath = ""

    // Names of the enabled depth estimation models
    var DepthModelName = ""
    /**
     * Set only from enabled DepthEstimate entries whose tag is exactly horizontal or vertical;
     * entries with any other tag go to DepthModelName instead.
     */
    var horizontalDepthModelName = ""
    var verticalDepthModelName = ""

    // Name of the enabled depth inpaint model
    var DepthInpaintModelName = ""

    // Name of the enabled RGB inpaint model
    var RGBInpaintModelName = ""

    /**
     * Copied from PlatformBuildVersion and compared with the stored library version. It stays
     * empty when config loading fails, so it does not match the 0.0.0 default.
     */
    private var targetQnnVersion = ""

    var SocPlatform = ""

    var isDebugMode = false

    /**
     * Null when init fails; updateConfigJson then only logs that no model was found.
     */
    var config: ModelConfig? = null

    /**
     * Serialised runtime selection. init builds it, and updateConfigJson rebuilds it only when it
     * finds a matching entry; otherwise it keeps its previous value.
     */
    var configJson: String? = null

    /**
     * Defaults to false and is read only by initQNNLibrary, to choose between unzipping an archive
     * and using loose library files.
     */
    var useZip = false

    var configRuntime : ModelRuntimeConfig = ModelRuntimeConfig()

    companion object {
        // Volatile so that the unsynchronised first read in getInstance sees an instance published
        // inside the synchronized block.
        @Volatile
        private var instance: AiSpatialPhotoBackend? = null
        const val TAG = "AiSpatialPhotoBackend";

        // Weak reference to the application context. Once it is collected, initQNNLibrary returns
        // CONTEXT_NULL, and a new instance built from init reads no asset config.
        private var contextRef: WeakReference<Context>? = null
        // Plugin root, overwritten on every getInstance call, even with null. It is read at
        // construction and on each initQNNLibrary call, so the latest getInstance call decides
        // where later installs look.
        private var baseDir: String? = null

        // Double-checked locking: the outer elvis skips the lock once the instance exists, and the
        // inner one stops two threads from both constructing it. The context reference is replaced
        // only when absent or collected, and applicationContext is stored rather than the passed
        // context.
        fun getInstance(context: Context, pluginDir: String?): AiSpatialPhotoBackend {
            baseDir = pluginDir
            if (contextRef == null || contextRef!!.get() == null) {
                contextRef = WeakReference(context.applicationContext)
            }

            return instance ?: synchronized(this) {
                instance ?: AiSpatialPhotoBackend().also { instance = it }
            }
        }

        // Drops only the cached reference. The next getInstance constructs a new object and
        // rereads the config, while callers that still hold the old object can keep using it.
        fun safeDestroy() {
            synchronized(this) {
                instance = null
            }
        }
    }

    /**
     * Any exception here, such as an unreadable file or a missing required key, is caught below.
     * It leaves config null and the model name fields empty.
     */
    init {
        try {
            var configContent: String? = null
            if (!baseDir.isNullOrEmpty()) {
                val file = "$baseDir/assets/ai_config.json"
                Log.d(TAG, "in AiSpatialPhotoBackend init, config path: $file")
                configContent = FileInputStream(file).bufferedReader().use { it.readText() }
            } else {
                val inputStream = contextRef?.get()?.assets?.open("ai_config.json")
                configContent = inputStream?.bufferedReader()?.use { it.readText() }
            }
            val rootJson = JSONObject(configContent)
            // getInt and getString throw on missing keys and abort the whole init; only Debug is
            // optional, defaulting to false.
            val version = rootJson.getInt("Version")
            val platform = rootJson.getString("Platform")
            val platformBuildVersion = rootJson.getString("PlatformBuildVersion")
            val isDebug = rootJson.optBoolean("Debug", false)
            val assetMode = rootJson.getString("AssetMode")

            // 解析depthEstimate数组
            val depthEstimateArray = rootJson.getJSONArray("DepthEstimate")
            val depthEstimateList = parseConfigList(depthEstimateArray)

            // 解析DepthInpaint数组
            val depthInpaintArray = rootJson.getJSONArray("DepthInpaint")
            val DepthInpaintList = parseConfigList(depthInpaintArray)

            // 解析rgbInpaint数组
            val RGBInpaintArray = rootJson.getJSONArray("RGBInpaint")
            val RGBInpaintList = parseConfigList(RGBInpaintArray)


            // 完成ModelConfig实例化
            config = ModelConfig(
                version,
                platform,
                platformBuildVersion,
                isDebug,
                assetMode,
                depthEstimateList,
                DepthInpaintList,
                RGBInpaintList
            )

            configRuntime.version = config!!.version
            configRuntime.platform = config!!.platform
            configRuntime.platformBuildVersion = config!!.platformBuildVersion
            configRuntime.debug = config!!.debug
            configRuntime.assetMode = config!!.assetMode

            // There is no break: each enabled entry overwrites the slot for its tag, so the last
            // enabled entry per tag wins. Example: enabled horizontal entries A then B leave
            // horizontalDepthModelName as B.
            for (depthConfig  in config!!.depthEstimate){
                if (depthConfig.enable == true) {

                    when(depthConfig.tag){
                        "vertical" ->{
                            verticalDepthModelName = depthConfig.modelName
                            configRuntime.DepthEstimateVertical = depthConfig
                        }
                        "horizontal" ->{
                            horizontalDepthModelName = depthConfig.modelName
                            configRuntime.DepthEstimateHorizontal = depthConfig
                        }
                        else ->{
                            DepthModelName = depthConfig.modelName
                            configRuntime.depthEstimate = depthConfig
                        }
                    }
                }
            }
            // Unlike the depth estimate loop, the first enabled entry wins and later ones are
            // ignored.
            for (depthConfig in config!!.DepthInpaint) {
                if (depthConfig.enable == true) {
                    DepthInpaintModelName = depthConfig.modelName
                    configRuntime.DepthInpaint = depthConfig
                    break
                }
            }
            for (depthConfig in config!!.RGBInpaint) {
                if (depthConfig.enable == true) {
                    RGBInpaintModelName = depthConfig.modelName
                    configRuntime.RGBInpaint = depthConfig
                    break
                }
            }

            targetQnnVersion = config!!.platformBuildVersion
            SocPlatform = config!!.platform
            isDebugMode = config!!.debug

            // This JSON carries the horizontal and vertical entries but not the untagged
            // depthEstimate. Passing null to put removes the key, so an orientation with no
            // enabled entry is simply absent.
            val configRuntimeJson = JSONObject().apply {
                put("Version", configRuntime.version)
                put("Platform", configRuntime.platform)
                put("PlatformBuildVersion", configRuntime.platformBuildVersion)
                put("Debug", configRuntime.debug)
                put("AssetMode", configRuntime.assetMode)
                put("DepthEstimateHorizontal", configRuntime.DepthEstimateHorizontal?.toJson())
                put("DepthEstimateVertical", configRuntime.DepthEstimateVertical?.toJson())
                put("DepthInpaint", configRuntime.DepthInpaint?.toJson())
                put("RGBInpaint", configRuntime.RGBInpaint?.toJson())
            }
            configJson = configRuntimeJson.toString()

            Log.d(TAG, "Local Config Json: $configContent")
            Log.d(TAG, "configRuntime json: $configJson")

        }catch (e:Exception){
            Log.e(TAG, "read config file failed: ",e)
        }
    }


    // 添加QNN库到列表中的辅助函数
    private fun addQnnLibrariesBySocModel(targetList: MutableList<String>, socModel: String): Boolean {

        // Cases are tried in order and matched by case-insensitive substring. For example, SM8650
        // appends the V75 Skel and Stub names to a list that already holds libQnnHtp.so and
        // libQnnSystem.so, giving four required names.
        when {
            socModel.contains("SM7750", ignoreCase = true) ||
                    socModel.contains("SM8735", ignoreCase = true) -> {
                targetList.add("libQnnHtpV73Skel.so")
                targetList.add("libQnnHtpV73Stub.so")
            }

            socModel.contains("SM8650", ignoreCase = true) -> {
                targetList.add("libQnnHtpV75Skel.so")
                targetList.add("libQnnHtpV75Stub.so")
            }

            socModel.contains("SM8750", ignoreCase = true) -> {
                targetList.add("libQnnHtpV79Skel.so")
                targetList.add("libQnnHtpV79Stub.so")
            }

            socModel.contains("SM8850", ignoreCase = true) -> {
                targetList.add("libQnnHtpV81Skel.so")
                targetList.add("libQnnHtpV81Stub.so")
            }

            else -> {
                // Model strings containing MT add nothing and still return true. Any other
                // unmatched model returns false, which initQNNLibrary reports as UNSUPPORTED_SOC.
                if (socModel.contains("MT", ignoreCase = true)) {
                    // MT socs need no extra libraries
                } else {
                    Log.e(TAG, "addNNLibrariesBySocModel failed: undefined soc.model: $socModel")
                    return false
                }
            }
        }
        return true
    }


    // 检查QNN库是否需要更新
    private fun checkAndSetQnnUpdateStatus(
        currentSoc: String,
        currentVersion: String,
        targetList : ArrayList<String>,
        currentList : List<String>
    ): Boolean {
        // 如果版本不匹配，直接返回true
        if (currentVersion != targetQnnVersion) {
            return true
        }
        // When the versions match, a rebuild is still needed if any required library name is
        // missing from the local directory.
        return checkQnnNeedDelete(targetList,currentList)
    }

    /**
     * Only missing names count. Extra files in the directory never trigger a rebuild, and an empty
     * target list returns false.
     */
    private fun checkQnnNeedDelete(targetArray: ArrayList<String>, currentList: List<String>): Boolean {
        val currentSet = currentList.toSet() // 转换为Set提高查找效率

        // 检查target中的元素是否都有在current中
        if (targetArray.isNotEmpty()) {
            for (element in targetArray) {
                if (element !in currentSet) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Copies an asset file into the app's files directory.
     * @return the canonical path of the copied file, or an empty string on failure
     */
    private fun copyAssetFile(context: Context, assetFileName: String, dirPath: String): String {

        // 获取asset下的文件名
        var assetName: String = getAssetFileName(context, assetFileName, dirPath)
        // Only whether some matching name exists matters here; the copy below opens the exact
        // assetFileName, not the matched name.
        if (assetName.isEmpty()) {
            Log.e(TAG, "asset file name is not exsit. $dirPath/$assetFileName")
            return ""
        }

        // 创建目标目录
        val destDir = File(context.filesDir, dirPath)
        if (!destDir.exists()) {
            destDir.mkdirs()
            Log.d(TAG, "create dir $dirPath")
        }

        val outFile = File(destDir, assetFileName)

        // An existing file is returned as-is, without comparing contents. initQNNLibrary deletes
        // the directory's files before calling this, so a copy from an older install is not reused
        // on that path.
        if (outFile.exists()) {
            Log.i(TAG, "file already exists, ${outFile.absolutePath}.")
            return outFile.canonicalPath
        }

        try {
            context.assets.open("$dirPath/$assetFileName").use { inputStream ->
                FileOutputStream(outFile).use { outputStream ->
                    // 写流操作
                    Log.i(TAG, "start copy file: $assetFileName")
                    val buffer = ByteArray(FILE_BUF_SIZE)
                    var bytesRead: Int
                    // read returns -1 at end of stream, and only bytesRead bytes of each 4096-byte
                    // buffer are written, so the last partial chunk is not padded.
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                    outputStream.flush()

                }
            }
             Log.i(TAG, "finish copy $assetFileName")
            return outFile.canonicalPath

        } catch (e: IOException) {
            Log.e(TAG, "copy asset file error: ${e.message}")
        }

        // Reached only after an IOException; callers treat the empty string as failure.
        return ""
    }

    /**
     * Copies every name listed under the asset folder srcDir into destDirPath and returns
     * canonical paths, counting files already present as copied. An empty result covers every
     * failure case: no assets, directory creation failure, or an IOException.
     */
    private fun copyAllAssetFiles(context: Context, srcDir: String, destDirPath: String): List<String> {

        val fullPathList = mutableListOf<String>()

        try {
            val assetManager = context.assets
            val assetFiles = assetManager.list(srcDir) ?: emptyArray<String>()
            if (assetFiles.isEmpty()) {
                Log.e(TAG, "No asset files found in directory: $srcDir")
                return emptyList<String>()
            }

            val outputDirectory = File(destDirPath)
            if (!outputDirectory.exists()) {
                var outputDir: Boolean = outputDirectory.mkdirs()
                if (!outputDir) {
                    Log.e(TAG, "Failed to create target directory: $outputDirectory")
                    return emptyList<String>()
                } else {
                    Log.d(TAG, "Created target directory: $outputDirectory")
                }
            }

            for (fileName in assetFiles) {

                val outputFile = File(outputDirectory, fileName)
                if (outputFile.exists()) {
                    Log.i(TAG, "File already exists, skipped: ${outputFile.canonicalPath}")

                    fullPathList.add(outputFile.canonicalPath)
                    continue // Skip copying if file already exists
                }

                // An IOException anywhere in the loop ends the copy. The method then returns an
                // empty list, so a partial copy is reported as a failure.
                assetManager.open("$srcDir/$fileName").use { inputStream ->
                    FileOutputStream(outputFile).use { outputStream ->

                        Log.i(TAG, "Start copying asset file: $fileName")

                        val buffer = ByteArray(FILE_BUF_SIZE)
                        var bytesRead: Int
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                        }
                        outputStream.flush()
                    }
                }

                Log.i(TAG, "Finished copying asset file: $fileName")
                fullPathList.add(outputFile.canonicalPath)

            }

        } catch (e: IOException) {
            Log.e(TAG, "Error copying asset files: ${e.message}")
            return emptyList<String>()
        }


        return fullPathList
    }

    /**
     * Returns bare file names, not paths. A missing path or a non-directory gives an empty list,
     * which makes every required library count as missing.
     */
    private fun getFileList(directoryPath: String): List<String> {
        val fileList = mutableListOf<String>()
        val directory = File(directoryPath)

        if (directory.exists() && directory.isDirectory) {
            directory.listFiles()?.forEach {
                file ->
                fileList.add(file.name)
            }
        }

        return fileList
    }

    /**
     * Returns false when the folder or file is absent, when the path is not a regular file, or
     * when delete fails. initQNNLibrary does not check the result.
     */
    private fun deleteFile(outPathName: String, fileName: String): Boolean {

        val outFolder: File = File(outPathName)
        val outFile: File = File(outPathName, fileName)

        if (!outFolder.exists() || !outFolder.isDirectory()) {
            Log.d(TAG, "directory $outPathName is not exists or is not a dir")
            return false
        }

        if (!outFile.exists() || !outFile.isFile()) {
            Log.d(TAG, "file $fileName is not exists or is not a file.")
            return false
        }
        var status = outFile.delete()
        if (status) {
            Log.d(TAG, "delete file $fileName success")
            return true
        } else {
            Log.d(TAG, "delete file $fileName false")
            return false
        }
    }

    /**
     * Reads the PRODUCTSOC meta-data string from this app's manifest entry. Absent meta-data and a
     * lookup failure both give an empty string; initQNNLibrary only logs the value.
     */
    private fun getBuildProductSoc(context: Context): String {
        var productSoc: String = ""
        try {
            val appInfo = context.packageManager.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA
            )
            val metaData = appInfo.metaData
            productSoc = metaData?.getString("PRODUCTSOC") ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, "getBuildProductSoc:: failed, $e")

        }

        return productSoc
    }

    /**
     * Returns the first name under filePath, in AssetManager listing order, that contains pattern
     * as a substring. It returns an empty string when context is null, when the folder is empty or
     * unlisted, or when listing throws.
     */
    private fun getAssetFileName(context: Context?, pattern: String, filePath: String): String {
        var assetName = ""
        try {
            // 获取AssetManager实例
            val assetManager: AssetManager = context?.assets ?: return assetName

            // 获取文件夹下所有资产文件列表
            val folderList = if (context != null) {
                assetManager.list(filePath)
            } else {
                null
            }

            if (folderList.isNullOrEmpty()) {
                return assetName
            }

            // 筛选符合模式的文件名
            for (filename in folderList) {
                if (filename.contains(pattern)) {
                    assetName = filename
                    break
                }
            }
        } catch (e: IOException) {
            Log.e(TAG, "get asset file name error: ${e.message}")
        }

        return assetName
    }

    /**
     * Copies the archive from the plugin's assets/qnnLibs folder into targetDir. Returns the
     * absolute path on success or when the target already exists, and an empty string when the
     * source is missing or the copy throws.
     */
    fun copyQnnLibZip(baseDir: String, targetDir: String, assetFileName: String): String {

        val sourceFile = File("$baseDir/assets/qnnLibs/$assetFileName")
        val targetFile = File(targetDir,assetFileName)
        if (!sourceFile.exists()) {
            Log.e(TAG, "copyQnnLibZip: sourceFile not exists $sourceFile")
            return ""
        }

        val destDir = File(targetDir)
        if (!destDir.exists()) {
            destDir.mkdirs()
            Log.d(TAG, "create dir $targetDir")
        }

        if (targetFile.exists()) {
            Log.d(TAG, "targetFile already exists, ${targetFile.absolutePath}.")
            return targetFile.absolutePath
        }

        try {
            sourceFile.copyTo(targetFile, true)
            return targetFile.absolutePath
        }
        catch (e: IOException) {
            Log.e(TAG, "copyQnnLibZip error: ${e.message}")
        }

        return ""
    }


    /**
     * 初始化Qnn库
     * @return ResultCode
     */
    fun initQNNLibrary(): ResultCode {

        val context = contextRef?.get()
        if(context == null) {
            Log.e(TAG, "initQnnLibrary failed: context is null")
            return ResultCode.CONTEXT_NULL
        }
        // The libraries live in a qnnLibs folder under filesDir; this path is null only if
        // filesDir is null.
        val dir = context.filesDir?.absolutePath?.let { "$it/$QNNLIB_SO_FILE_NAME" }
        var qnnLibPath = dir

        if (qnnLibPath == null) {
            Log.e(TAG, "initQnnLibrary failed: path is null")
            return ResultCode.QNN_LIB_PATH_NULL
        }

        Log.d(TAG, "qnnLibPath: $qnnLibPath")

        // 读取本地库列表
        val currentList = getFileList(qnnLibPath)

        // 需要的库列表
        val targetArray = ArrayList<String>()

        val hardWarePlatform = SystemPropertiesEx.get(
           "ro.hardware", ""
        )

        Log.d(TAG, "hardware platform: $hardWarePlatform")

        // Both checks are case-insensitive substrings and mt is tested first, so a value
        // containing both mt and qcom is treated as mt.
        if (hardWarePlatform.contains("mt", true)) {
            targetArray.add("libneuron_runtime.so")
        } else if (hardWarePlatform.contains("qcom", true)) {
            targetArray.add("libQnnHtp.so")
            targetArray.add("libQnnSystem.so")
        } else {
            Log.e(TAG, "initQnnLibrary failed: unsupported hardware: $hardWarePlatform")
            return ResultCode.UNSUPPORTED_SOC
        }

        val prop = getBuildProductSoc(context)

        val socModel = SystemPropertiesEx.get(
            "ro.soc.model", ""
        )

        Log.d(TAG, "Mobile Soc: $socModel, Build Product Soc: $prop")

        // 根据 soc 添加需要的库
        if(!addQnnLibrariesBySocModel(targetArray, socModel)) {
            return ResultCode.UNSUPPORTED_SOC
        }

        // 获取qnn lib版本号
        val qnnLibVersion = SpHelper.get(context, "QNN_VERSION", QNN_DEFAULT_VERSION) as String

        Log.d(TAG, "current qnn version from sp: $qnnLibVersion")

        // The stored version defaults to 0.0.0, so a first run installs unless the configured
        // version is also 0.0.0. If config failed to load, targetQnnVersion is empty and does not
        // match that default.
        if (checkAndSetQnnUpdateStatus(socModel, qnnLibVersion, targetArray, currentList)) {
            // 删除本地库
            for(lib in currentList) {
                deleteFile(qnnLibPath, lib)
            }

            // 判断使用zip文件,还是直接使用qnnLib
            if (useZip) {
                val baseDir = baseDir

                var zipPath = ""
                if (!baseDir.isNullOrEmpty()) {
                    // Both copy paths place the archive directly in qnnLibPath, because the
                    // qnnLibs folder under filesDir is that same directory. The unzip call below
                    // expects it there.
                    zipPath = copyQnnLibZip(baseDir, qnnLibPath, QNN_ZIP_FILE_NAME)
                } else {
                    zipPath = copyAssetFile(context, QNN_ZIP_FILE_NAME, QNNLIB_SO_FILE_NAME)
                }

                Log.d(TAG, "copyAssetFile res: $zipPath")
                if (zipPath == "") {
                    return ResultCode.COPY_ASSET_FAILED
                }

                // 解压缩 libQnnHtpSo.zip
                var result = unzipFile("$qnnLibPath/$QNN_ZIP_FILE_NAME", qnnLibPath)

                if (!result) {
                    return ResultCode.UNZIP_FAILED
                } else {
                    Log.d(TAG, "unzip $QNN_ZIP_FILE_NAME success")
                }
                // The version is stored only after a successful unzip. Any earlier failure return
                // leaves the old version in place, so the next call retries.
                SpHelper.put(context, "QNN_VERSION", targetQnnVersion)
                // 删除 libQnnHtpSo.zip
                deleteFile(qnnLibPath, QNN_ZIP_FILE_NAME)
            } else {
                val baseDir = baseDir

                if (!baseDir.isNullOrEmpty()) {
                    // In plugin mode nothing is copied: qnnLibPath is redirected to the plugin
                    // folder and only checked for the required names. The filesDir folder was
                    // emptied above, so later calls find the names missing there and come back
                    // through this branch.
                    qnnLibPath = "$baseDir/assets/qnnLibs"
                    Log.d(TAG, "useZip: false, qnnLibPath: $qnnLibPath")

                    // 免zip
                    if (!isQnnLibsExist(qnnLibPath, targetArray)) {
                        Log.e(TAG, "isQnnLibsExist == false!")
                        return ResultCode.COPY_ASSET_FAILED
                    }
                } else {
                    // Copies the whole qnnLibs asset folder, not just the required names; an empty
                    // result means nothing was copied.
                    var pathList: List<String> =  copyAllAssetFiles(context, QNNLIB_SO_FILE_NAME, qnnLibPath)
                    if (pathList.isEmpty()) {
                        Log.e(TAG, "pathList is empty, copyAllAssetFiles failed")
                        return ResultCode.COPY_ASSET_FAILED
                    }
                }

                SpHelper.put(context, "QNN_VERSION", targetQnnVersion)

            }
        }

        // Published only on SUCCESS. When no rebuild is needed, this is the filesDir path even if
        // a plugin directory is set.
        QNNLibPath = qnnLibPath

        return ResultCode.SUCCESS
    }

    /**
     * Every listed name must exist under qnnLibPath. A null or empty list returns false rather
     * than passing vacuously.
     */
    fun isQnnLibsExist(qnnLibPath: String, targetList: List<String>?): Boolean {

        val size = targetList?.size ?: 0
        if (size == 0) {
            Log.e(TAG, "isQnnLibsExist: targetList is null or empty")
            return false
        }

        var ret = targetList!!

        for (name in ret) {
            val sourceFile = File("$qnnLibPath/$name")
            if (!sourceFile.exists()) {
                Log.e(TAG, "isQnnLibsExist: sourceFile not exists ${sourceFile.absolutePath}")
                return false
            }
        }

        return true
    }

    /**
     * Each element must be an object with all required keys, so one bad element throws
     * JSONException and aborts the whole init, not just that entry. QuantType alone is optional: a
     * missing or empty value becomes null.
     */
    fun parseConfigList(jsonArray: JSONArray): List<Config> {
    val configList = mutableListOf<Config>()
    val length = jsonArray.length()

    for (i in 0 until length) {
        val configJson = jsonArray.getJSONObject(i)

        // 解析基本字段

        val quantType = configJson.optString("QuantType").takeIf { it.isNotEmpty() } // 处理缺失情况

        val enable = configJson.getBoolean("Enable")
        val modelName = configJson.getString("ModelName")
        val tag = configJson.getString("Tag")
        // 解析ModelInputDims
        val modelInputDimsArray = configJson.getJSONArray("ModelInputDims")
        val ModelInputDims = modelInputDimsArray.toIntList()
        // 解析ModelOutputDims
        val modelOutputDimsArray = configJson.getJSONArray("ModelOutputDims")
        val ModelOutputDims = modelOutputDimsArray.toIntList()
        // 解析mean和std
        val meanArray = configJson.getJSONArray("Mean")
        val mean = meanArray.toFloatList()
        val stdArray = configJson.getJSONArray("Std")
        val std = stdArray.toFloatList()
        // 解析quantInput和quantOutput
        val quantInputArray = configJson.getJSONArray("QuantInput")
        // Must be arrays of arrays; for example [[0.5, 3]] becomes [[0.5f, 3.0f]].
        val quantInput = quantInputArray.to2DFloatList()
        val quantOutputArray = configJson.getJSONArray("QuantOutput")
        val quantOutput = quantOutputArray.to2DFloatList()
        // 解析perf
        val perf = configJson.getInt("Perf")
        // 创建Config实例并添加到列表
        val config = Config(
            enable = enable,
            modelName = modelName,
            tag = tag,
            modelInputDims = ModelInputDims,
            modelOutputDims = ModelOutputDims,
            mean = mean,
            std = std,
            quantInput = quantInput,
            quantOutput = quantOutput,
            perf = perf,
            quantType = quantType
        )
        configList.add(config)
    }

    return configList
}

    /**
     * Every element must itself be an array; getJSONArray throws otherwise.
     */
    fun JSONArray.to2DFloatList(): List<List<Float>> {
        val length = length()
        val list = mutableListOf<List<Float>>()
        for (i in 0 until length) {
            val subArray = getJSONArray(i)
            list.add(subArray.toFloatList())
        }
        return list
    }

    /**
     * Each value is read as a Double and narrowed to Float, dropping precision beyond what Float
     * holds.
     */
    fun JSONArray.toFloatList(): List<Float> {
        val length = length()
        val list = mutableListOf<Float>()
        for (i in 0 until length) {
            list.add(getDouble(i).toFloat())
        }
        return list
    }

    /**
     * getInt converts numbers through intValue, so a fractional value such as 2.7 becomes 2 rather
     * than being rejected.
     */
    fun JSONArray.toIntList(): List<Int> {
        val length = length()
        val list = mutableListOf<Int>()
        for (i in 0 until length) {
            list.add(getInt(i))
        }
        return list
    }

/**
 * Writes the same keys parseConfigList reads, so the output can be parsed back. A null quantType
 * removes the QuantType key, because put with null removes a mapping.
 */
fun Config.toJson(): JSONObject {
    return JSONObject().apply {
        put("Enable", enable)
        put("ModelName", modelName)
        put("Tag",tag)
        put("ModelInputDims", JSONArray(modelInputDims))
        put("ModelOutputDims", JSONArray(modelOutputDims))
        put("Mean", JSONArray(mean))
        put("Std", JSONArray(std))
        // 2D array conversion
        put("QuantInput", JSONArray(quantInput.map { JSONArray(it) }))
        put("QuantOutput", JSONArray(quantOutput.map { JSONArray(it) }))
        put("Perf", perf)
        put("QuantType", quantType)
    }
}

    /**
     * Extracts every entry of the archive under destDirectory. A rejected entry or an IOException
     * returns false and leaves entries already written in place; the use blocks close both streams
     * on every return path.
     */
    fun unzipFile(zipFilePath: String, destDirectory: String): Boolean {
        try {
            FileInputStream(zipFilePath).use { fis ->
                ZipInputStream(fis).use { zis ->
                    var zipEntry: ZipEntry? = zis.nextEntry
                    while (zipEntry != null) {
                        // Prevent Zip-Slip attack
                        val entryName = zipEntry.name
                        // Names containing .. anywhere are rejected, even inside an ordinary file
                        // name, as are names starting with the platform separator.
                        if (entryName.contains("..") || entryName.startsWith(File.separator)) {
                            Log.e(TAG, "Illegal entry: $entryName")
                            return false
                        }
                        val newFile = File(destDirectory, entryName)

                        // Create parent directories if needed
                        newFile.parentFile?.mkdirs()

                        if (zipEntry.isDirectory) {
                            newFile.mkdirs()
                        } else {
                            FileOutputStream(newFile).use { fos ->
                                val buffer = ByteArray(1024)
                                var len: Int
                                // ZipInputStream.read returns -1 at the end of the current entry,
                                // which ends this loop.
                                while (zis.read(buffer).also { len = it } > 0) {
                                    fos.write(buffer, 0, len)
                                }
                            }
                        }
                        // closeEntry moves the stream past any unread data of this entry before
                        // nextEntry is read.
                        zis.closeEntry()
                        zipEntry = zis.nextEntry
                    }
                }
            }
            return true
        } catch (e: IOException) {
            Log.e(TAG, "Error unzipping file", e)
            return false
        }
    }

    /**
     * Width >= height picks horizontal, so 4000x3000 and a square 1000x1000 both use horizontal,
     * while 3000x4000 uses vertical. The first enabled entry with that tag becomes depthEstimate.
     * With no match, configJson and DepthModelName keep their previous values, and SUCCESS is
     * returned in every case.
     */
    fun updateConfigJson(imageW: Int, imageH: Int) : ResultCode {

        var result : ResultCode  = ResultCode.SUCCESS

        var find = false;
        if (config != null)
        {
            var targetTag: String
            if (imageW >= imageH)
            {
                targetTag = "horizontal";
            }
            else
            {
                targetTag = "vertical";
            }

            for (i in config!!.depthEstimate.indices) {
                if (config!!.depthEstimate[i].enable == true && config!!.depthEstimate[i].tag == targetTag) {
                    DepthModelName = config!!.depthEstimate[i].modelName
                    configRuntime.depthEstimate = config!!.depthEstimate[i]
                    find = true
                    break
                }
            }

            if(find) {
                // This JSON puts the chosen entry under a single DepthEstimate key and leaves out
                // the horizontal and vertical keys that init wrote.
                val json = JSONObject().apply {
                    put("Version", configRuntime.version)
                    put("Platform", configRuntime.platform)
                    put("PlatformBuildVersion", configRuntime.platformBuildVersion)
                    put("Debug", configRuntime.debug)
                    put("AssetMode", configRuntime.assetMode)
                    put("DepthEstimate", configRuntime.depthEstimate?.toJson())
                    put("DepthInpaint", configRuntime.DepthInpaint?.toJson())
                    put("RGBInpaint", configRuntime.RGBInpaint?.toJson())
                }
                configJson = json.toString()
            }
        }

        if(find == false)
        {
            Log.e(TAG, "updateConfigJson : no depth model for w=" + imageW + " h=" + imageH + ", may use common model");
        }
        else
        {
            Log.d(TAG, "updateConfigJson : use " + DepthModelName + " for w=" + imageW + " h=" + imageH);
        }

        return result
    }

    /**
     * Used both as the asset folder name and as the filesDir subfolder that holds the libraries.
     */
    private val QNNLIB_SO_FILE_NAME = "qnnLibs"
    private val FILE_BUF_SIZE = 4096
    private val QNN_ZIP_FILE_NAME = "libQnnHtpSo.zip"
    /**
     * Returned when no version is stored, so a first run counts as a version mismatch unless the
     * configured version is also 0.0.0.
     */
    private val QNN_DEFAULT_VERSION = "0.0.0"
}
