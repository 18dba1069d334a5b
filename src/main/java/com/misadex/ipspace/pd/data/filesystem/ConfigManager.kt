/*
 * Loads the settings a pendant needs for one role from the app's external files directory and
 * exposes them as typed values. Construction runs in a fixed order: resolve the role's Pendant
 * directory and the shared public directory, parse the required excel.json, try the optional
 * PendantOnline.json, then pick and validate the role's IniPendant entry. Failures in the required
 * steps end construction with a PendantStartException carrying a negative code, or an
 * IllegalStateException when external storage is unavailable. A built instance therefore always
 * has jsonConfig and iniPendant set. The later getters derive Spine settings, edge hot-area
 * offsets and the public res path from that state, and reloadPublicConfig swaps the public JSON at
 * runtime.
 */
package com.misadex.ipspace.pd.data.filesystem

import android.content.Context
import android.graphics.Point
import androidx.core.os.bundleOf
import com.misadex.androidutils.GsonUtil
import com.misadex.androidutils.json.KJsonQuery
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.data.SpineResConfig
import com.misadex.pendant.exception.PendantStartException
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.wx.desktop.common.bean.RoleType
import com.wx.desktop.common.ini.bean.IniPendant
import java.io.File
import unnamed.StringUtils
import unnamed.FileUtils6

private const val TAG = "ConfigManager"

class ConfigManager @Throws(PendantStartException::class) constructor(
    private val context: Context,
    private val roleId: Int
) {
    //挂件资源根路径，roleId下的Pendant路径
    private var pendantResRootPath: String = ""

    // 公共资源根路径
    private var publicResRootPath: String = ""

    /**
     * Set only by loadIniPendant after validation, so whenever it is read, resPath is non-empty
     * and resWidth and resHeigth are positive.
     */
    lateinit var iniPendant: IniPendant
        private set

    // pendantResRootPath路径下的excel.json文件
    var jsonConfig: KJsonQuery
        private set

    // 公共资源根路径下的PendantOnline.json文件
    var publicJsonConfig: KJsonQuery? = null
        /**
         * Stays null when PendantOnline.json is missing or fails to parse; both cases are only
         * logged, so callers must handle null.
         */
        private set

    init {
        pendantResRootPath = buildPendantResRootPath(roleId)
        publicResRootPath = buildPublicResRootPath()

        ModuleSharedComponents.logger.d(
            TAG,
            "init roleId = $roleId, pendantResRootPath = $pendantResRootPath, publicResRootPath = $publicResRootPath"
        )

        // An empty path is how buildPendantResRootPath reports that the role directory does not
        // exist; code -5 marks this case.
        if (pendantResRootPath.isEmpty()) {
            throw PendantStartException("挂件资源路径构建失败，检查路径是否存在。", -5)
        }

        val jsonConfigFile = File("$pendantResRootPath/excel.json")
        // excel.json is required: a missing file gives code -2, and any parse exception gives code
        // -3 with the original message appended.
        if (!jsonConfigFile.exists()) {
            throw PendantStartException(
                "初始化配置 jsonConfigFile = $jsonConfigFile 不存在。",
                -2
            )
        }
        try {
            jsonConfig = KJsonQuery.getOrCreateFromFile(jsonConfigFile)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "init 解析配置 jsonConfigFile = $jsonConfigFile 异常", e)
            throw PendantStartException(
                "解析挂件配置异常，${e.message}",
                -3
            )
        }

        val publicJsonConfigFile = File("$publicResRootPath/config/PendantOnline.json")
        if (publicJsonConfigFile.exists()) {
            try {
                publicJsonConfig = KJsonQuery.getOrCreateFromFile(publicJsonConfigFile)
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(
                    TAG,
                    "init 解析配置 publicJsonConfigFilePath = $publicJsonConfigFile 异常",
                    e
                )
            }
        } else {
            ModuleSharedComponents.logger.e(
                TAG,
                "init 初始化配置 publicJsonConfigFilePath = $publicJsonConfigFile 不存在"
            )
        }

        // Must run last, because it queries the jsonConfig assigned above.
        loadIniPendant()
    }

    private fun buildPendantResRootPath(inputRoleId: Int): String {
        ModuleSharedComponents.logger.d(TAG, "buildPendantResRootPath inputRoleId = $inputRoleId")
        // A null external directory throws IllegalStateException, which is not converted into a
        // PendantStartException and leaves the constructor as is.
        val externalFilesDir =
            context.getExternalFilesDir(null) ?: throw IllegalStateException("sdcard not ready")
        // For example, roleId 12 gives the external files directory followed by "/12/Pendant".
        val path = externalFilesDir.toString() + "/$inputRoleId/Pendant"
        return if (FileUtils6.isFileExist(path)) {
            path
        } else {
            ModuleSharedComponents.logger.e(TAG, "buildPendantResRootPath pendantResRootPath is not exist: $path")
            ""
        }
    }

    private fun buildPublicResRootPath(): String {
        val externalFilesDir =
            context.getExternalFilesDir(null) ?: throw IllegalStateException("sdcard not ready")
        // Unlike the pendant path, this one is not checked for existence; each file beneath it is
        // checked where it is read.
        return externalFilesDir.toString() + "/public"
    }

    @Throws(PendantStartException::class)
    private fun loadIniPendant() {
        // Every exception in this block reaches the catch below, including the
        // PendantStartException thrown here for bad data; there it is logged and mapped to its
        // final form.
        try {
            // 按 roleId 查询 json 配置里的 IniPendant 数据
            val iniPendantsMap =
                jsonConfig.query("$.IniPendant.data[?(@.roleID==$roleId)]", 1) as? List<*>
            // Only the first entry whose roleID equals roleId is used; no match, or a result that
            // is not a list, gives code -4.
            if (iniPendantsMap.isNullOrEmpty()) {
                ModuleSharedComponents.logger.e(TAG, "loadPendantIni: 角色对应配置不存在或者配置表解析异常 $roleId")
                throw PendantStartException("角色对应配置不存在或者配置表解析异常", -4)
            }
            val iniPendantMap = iniPendantsMap[0]
            // The matched map is serialised back to JSON so that Gson can bind it to IniPendant.
            val json = GsonUtil.toJsonIgnoreException(iniPendantMap)
            val iniPendant = GsonUtil.gson.fromJson(json, IniPendant::class.java)

            // Entries with an empty resPath or a width or height of zero or less are rejected with
            // code -4, and the raw JSON is attached to the bundle under "config".
            if (iniPendant == null || iniPendant.resPath.isEmpty() || iniPendant.resWidth <= 0
                || iniPendant.resHeigth <= 0
            ) {
                ModuleSharedComponents.logger.e(TAG, "loadPendantIni: 无效配置IniPendant roleID=$roleId, json=$json")
                throw PendantStartException(
                    "无效配置IniPendant", -4,
                    bundleOf("config" to json)
                )
            }
            this.iniPendant = iniPendant
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "loadPendantIni: ", e)
            // An existing PendantStartException keeps its own code, Gson parse errors become -3,
            // and anything else becomes -999.
            throw when (e) {
                is PendantStartException -> e
                is JsonSyntaxException, is JsonParseException ->
                    PendantStartException(
                        "解析挂件IniPendant配置异常，${e.message}",
                        -3
                    )

                else -> PendantStartException(
                    "加载挂件IniPendant配置异常，${e.message}",
                    -999
                )
            }
        }
    }

    /**
     * 是否隐藏大模式菜单
     * @return 角色类型不是原始类型时返回 true
     */
    fun bigShowMenuHidden(): Boolean {
        // Any roleType other than RoleType.ORIGINAL's value hides the menu.
        return cachedPendantIni.roleType != RoleType.ORIGINAL.value
    }

    fun getBaseSpineResConfig(): SpineResConfig {
        val ini = cachedPendantIni
        ModuleSharedComponents.logger.i(
            TAG,
            "getBaseSpineResConfig iniPendant = " +
                GsonUtil.toJsonIgnoreException(ini) + ", resPath = " + ini.resPath
        )
        var resPath = ini.resPath
        // The path is cut at its last "01" to get a base path: "spine/idle01" becomes
        // "spine/idle", and "a01b01" becomes "a01b". Without "01" the path stays unchanged.
        val modelIndex = resPath.lastIndexOf("01")
        if (modelIndex >= 0) {
            resPath = resPath.substring(0, modelIndex)
        }

        val config = SpineResConfig(
            resPath,
            pendantResRootPath, ini.resWidth, ini.resHeigth, ini.simpleRes1, false
        )
        return config
    }

    /**
     * 拿到初始应用配置
     */
    val cachedPendantIni: IniPendant get() = iniPendant

    fun getEdgeHotAreaOffset(): EdgeHotAreaOffset {
        // Each offset defaults to (0, 0) and is replaced only when parsing its ini string returns
        // a non-null Point.
        val offset = EdgeHotAreaOffset(Point(0, 0), Point(0, 0), Point(0, 0))
        val ini = cachedPendantIni

        var pos = StringUtils.parsePositionConfig(ini.zyHostAreaOffset)
        if (pos != null) {
            offset.leftRight = pos
        }
        pos = StringUtils.parsePositionConfig(ini.sxHostAreaOffset)
        if (pos != null) {
            offset.topBottom = pos
        }
        pos = StringUtils.parsePositionConfig(ini.bottomHostAreaOffset)
        if (pos != null) {
            offset.bottomWithNavBar = pos
        }

        ModuleSharedComponents.logger.d(TAG, "getEdgeHotAreaOffset offset = ${offset.toJson()}")

        return offset
    }

    /**
     * @return 公共资源，res路径。
     */
    val publicResPath: String
        get() {
            // Ends with a slash so that callers can append a file name directly.
            return "$publicResRootPath/res/"
        }

    /**
     * Reads the same file as the constructor; if the file is missing, this only logs and keeps the
     * current publicJsonConfig.
     */
    fun reloadPublicConfig() {
        ModuleSharedComponents.logger.i(TAG, "reloadConfig 重新加载公共配置")
        val publicJsonConfigFilePath = File("$publicResRootPath/config/PendantOnline.json")
        if (publicJsonConfigFilePath.exists()) {
            try {
                // The previous query is released before the new one replaces it, and a parse
                // failure is only logged.
                publicJsonConfig?.release()
                publicJsonConfig = KJsonQuery.getOrCreateFromFile(publicJsonConfigFilePath)
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(
                    TAG,
                    "reloadConfig 重新加载配置 publicJsonConfigFilePath = $publicJsonConfigFilePath 异常",
                    e
                )
            }
        } else {
            ModuleSharedComponents.logger.e(
                TAG,
                "reloadConfig 重新加载配置 publicJsonConfigFilePath = $publicJsonConfigFilePath 不存在"
            )
        }
    }
}
