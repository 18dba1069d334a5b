/*
 * Decides whether scenes, content items, open-screen videos and quick charge are allowed by
 * matching configured IniLimit rows against the player's entitlement list. The init block sorts
 * the rows into lookup maps by type. Each public check method finds its row by key and passes it
 * to check. check evaluates the row's "type,value" conditions against dlcList through
 * checkCondition. Any target with no configured row passes. dlcList and ignoreWallpaperPermission
 * are read at call time, so calls to addAuthority, updateDlcList or
 * updateIgnoreWallpaperPermission change the result of every later check.
 */
package com.misadex.ipspace.wallpaper.native_.data.repository

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.ini.bean.IniLimit

class ContentLimitHelper(
    // 配置表中的权限信息
    private val iniLimitList: List<IniLimit> = emptyList(),
    // 接口中存的权限信息
    private var dlcList: List<PlayerDlcDetail> = emptyList(),
    // 解锁的权限信息
    private val selectNHelper: SelectNHelper? = null,
    // 是否忽略壁纸权限（绿色通道）
    private var ignoreWallpaperPermission: Boolean = false
) {

    companion object {
        private const val TAG = "wp_ContentLimitHelper"

        /**
         * Rows with the spine or video subtype are keyed by a third string parameter in
         * contentsSpecialLimit; every other subtype goes into contentLimit with an integer key.
         */
        private const val SUB_TYPE_SCENE = 1
        private const val SUB_TYPE_SPINE = 2
        const val SUB_TYPE_VIDEO = 3


        /**
         * check compares relationType only with RELATION_TYPE_AND, so OR and any unrecognised
         * value both take the any-condition-passes path.
         */
        private const val RELATION_TYPE_AND = 1
        private const val RELATION_TYPE_OR = 2
        /**
         * A row whose typeParam2 holds this value matches any caller param in checkSpecialContent
         * and isSpecialContentCurUnlocked.
         */
        const val LIMIT_NO_VALUE = "-1"

        /**
         * These values of IniLimit.type choose the map a row is stored in; init drops rows with
         * any other type.
         */
        private const val TYPE_SCENE = 1
        private const val TYPE_QUICK_CHARGE = 4

        private const val TYPE_CONTENT = 2

        private const val TYPE_VIDEO_OPEN = 3
    }

    data class PlayerDlcDetail(
        val type: Int,
        val value: Int
    )

    /**
     * The is...CurUnlocked methods fill both fields with the same limit row ID.
     */
    data class UnlockedLimitInfo(
        // 对应的权限id
        val limitId: Int,
        val iD: Int
    )

    /**
     * Keyed by typeParam1; if two scene rows share a key, the later row in iniLimitList replaces
     * the earlier one.
     */
    private val scenesLimit = mutableMapOf<Int, IniLimit>()
    private val contentLimit = mutableMapOf<Int, IniLimit>()
    /**
     * Keyed as "subType&typeParam1&typeParam2", e.g. subtype 3, id 12, typeParam2 "-1" gives
     * "3&12&-1".
     */
    private val contentsSpecialLimit = mutableMapOf<String, IniLimit>()
    private val videoOpenLimit = mutableMapOf<String, IniLimit>()
    /**
     * Only one quick-charge row is kept; if several exist, the last one in iniLimitList wins.
     */
    private var quickChargeLimit: IniLimit? = null

    init {
        iniLimitList.forEach {
            when (it.type) {
                TYPE_SCENE -> {
                    scenesLimit[it.typeParam1] = it
                }

                TYPE_CONTENT -> {
                    when (it.subType) {
                        SUB_TYPE_SPINE, SUB_TYPE_VIDEO -> {
                            contentsSpecialLimit[wrapperKeyForSpecialContent(it.subType, it.typeParam1, it.typeParam2)] =
                                it
                        }

                        else -> {
                            // The integer key is subType * 10000 + typeParam1, e.g. subtype 1 with
                            // id 25 gives 10025; keys stay distinct only while IDs stay below
                            // 10000.
                            contentLimit[wrapperKeyForContent(it.subType, it.typeParam1)] = it
                        }
                    }
                }

                TYPE_VIDEO_OPEN -> {
                    videoOpenLimit[wrapperKeyForVideoOpen(it.typeParam1, it.typeParam2)] = it
                }

                TYPE_QUICK_CHARGE -> {
                    quickChargeLimit = it
                }
            }
        }
        
        // 记录初始权限状态
        ModuleSharedComponents.logger.d(
            TAG,
            "ContentLimitHelper: 初始化完成，场景权限=${scenesLimit.size}, 内容权限=${contentLimit.size}, 特殊内容权限=${contentsSpecialLimit.size}, 开屏权限=${videoOpenLimit.size}, 用户权限=${dlcList.size}"
        )
    }

    /**
     * 添加权限信息
     */
    fun addAuthority(detail: PlayerDlcDetail) {
        // 检查是否已存在
        val exists = dlcList.any { it.type == detail.type && it.value == detail.value }
        // Entries equal in both type and value are not added twice. A new list is built and
        // reassigned, so the list passed to the constructor or to updateDlcList is not modified.
        if (!exists) {
            dlcList = dlcList.toMutableList().apply { add(detail) }
            ModuleSharedComponents.logger.d(
                TAG, 
                "addAuthority: 添加权限 type=${detail.type}, value=${detail.value}, 当前权限列表大小=${dlcList.size}"
            )
        } else {
            ModuleSharedComponents.logger.d(
                TAG, 
                "addAuthority: 权限已存在 type=${detail.type}, value=${detail.value}，跳过添加"
            )
        }
    }

    fun checkScene(sceneId: Int): Boolean {
        ModuleSharedComponents.logger.d(TAG, "checkScene: 检查场景权限 sceneId=$sceneId")
        // No configured row means the scene is unrestricted.
        if (!scenesLimit.containsKey(sceneId)) {
            ModuleSharedComponents.logger.d(TAG, "checkScene: 配置表中无记录，默认通过 sceneId=$sceneId")
            return true
        }
        // The !! cannot fail here because containsKey has just confirmed the key is present.
        val data = scenesLimit[sceneId]!!
        val result = check(data)
        ModuleSharedComponents.logger.d(TAG, "checkScene: 场景权限检查结果 sceneId=$sceneId, result=$result")
        return result
    }

    private fun checkSpecialContent(key: String, param: String): Boolean {
        // The lookup key already contains the caller's param, so only a row stored under that
        // exact param string is found.
        if (!contentsSpecialLimit.containsKey(key)) {
            ModuleSharedComponents.logger.d(TAG, "checkSpecialContent: 配置表中无记录，默认通过 key=$key, param=$param")
            return true
        }
       val data = contentsSpecialLimit[key]!!
        // The row's conditions apply only when typeParam2 is the wildcard or equals param;
        // otherwise the content passes.
        if (data.typeParam2 == LIMIT_NO_VALUE || data.typeParam2 == param) {
            val result = check(data)
            ModuleSharedComponents.logger.d(TAG, "checkSpecialContent: 特殊内容权限检查结果 key=$key, param=$param, result=$result")
            return result
        }
        ModuleSharedComponents.logger.d(TAG, "checkSpecialContent: typeParam2不匹配，默认通过 key=$key, param=$param, typeParam2=${data.typeParam2}")
        return true
    }

    fun checkOpenContent(openContentId: Int, res: String): Boolean {
        val key = wrapperKeyForVideoOpen(openContentId, res)
        if (!videoOpenLimit.containsKey(key)) {
            ModuleSharedComponents.logger.d(TAG, "checkOpenContent: 配置表中无记录，默认通过 openContentId=$openContentId, res=$res")
            return true
        }
        val data = videoOpenLimit[key]!!
        val result = check(data)
        ModuleSharedComponents.logger.d(TAG, "checkOpenContent: 检查开屏内容权限 openContentId=$openContentId, res=$res, result=$result")
        return result
    }

    /**
     * Each condition has the form "type,value". For example, "2,105" passes only if dlcList holds
     * PlayerDlcDetail(2, 105).
     */
    private fun checkCondition(param: String): Boolean {
        if (param.isEmpty()) {
            return false
        }
        return try {
            val params = param.split(",")
            // Parts after the second are ignored. A string without a comma fails even when the
            // green channel is on, because this test runs before the green-channel check.
            if (params.size < 2) {
                ModuleSharedComponents.logger.w(TAG, "checkCondition: 权限检测参数错误 param=$param")
                return false
            }
            
            // 如果忽略壁纸权限（绿色通道），直接返回通过
            if (ignoreWallpaperPermission) {
                ModuleSharedComponents.logger.d(TAG, "checkCondition: 绿色通道，直接通过 param=$param")
                return true
            }
            
            // A non-numeric part throws NumberFormatException, and the catch below turns it into a
            // failed condition.
            val type = params[0].toInt()
            val value = params[1].toInt()
            
            // 记录检查信息
            ModuleSharedComponents.logger.i(TAG, "checkCondition: 检查权限条件 type=$type, value=$value, dlcList.size=${dlcList.size}")
            
            if (dlcList.isNotEmpty()) {
                val dlcListStr = dlcList.joinToString(", ") { "type=${it.type}, value=${it.value}" }
                ModuleSharedComponents.logger.i(TAG, "checkCondition: 用户权限列表: [$dlcListStr]")
            } else {
                ModuleSharedComponents.logger.w(TAG, "checkCondition: 用户权限列表为空")
            }
            
            // 遍历用户权限列表，检查类型和值是否匹配
            dlcList.forEach {
                if (it.type == type && it.value == value) {
                    ModuleSharedComponents.logger.i(TAG, "checkCondition: 权限检查通过 type=$type, value=$value (匹配到: type=${it.type}, value=${it.value})")
                    return true
                }
            }
            
            ModuleSharedComponents.logger.w(TAG, "checkCondition: 权限检查失败 type=$type, value=$value (未在用户权限列表中找到匹配项)")
            false
        } catch (e: Exception) {
            ModuleSharedComponents.logger.w(TAG, "checkCondition: 解析参数失败 param=$param", e)
            false
        }
    }
    /**
     * The four params are collected in order 1 to 4, skipping empty strings. An empty string never
     * counts as a failed condition.
     */
    private fun check(data: IniLimit): Boolean {
        val checkList = mutableListOf<String>()
        val param1 = data.param1
        val param2 = data.param2
        val param3 = data.param3
        val param4 = data.param4
        if (param1.isNotEmpty()) {
            checkList.add(param1)
        }
        if (param2.isNotEmpty()) {
            checkList.add(param2)
        }
        if (param3.isNotEmpty()) {
            checkList.add(param3)
        }
        if (param4.isNotEmpty()) {
            checkList.add(param4)
        }
        
        val limitId = data.getID()
        val relationType = data.relationType
        
        if (checkList.isEmpty()) {
            ModuleSharedComponents.logger.d(TAG, "check: 权限配置参数为空，默认通过 limitId=$limitId")
            return true // 如果没有检查参数，默认通过
        }
        
        // AND stops at the first failing condition and OR stops at the first passing one. Example:
        // relationType 2 with conditions "1,5" and "2,7", and dlcList holding only (2,7): the
        // first condition fails, the second passes, so the result is true.
        for (param in checkList) {
            if (relationType == RELATION_TYPE_AND) {
                val checkResult = checkCondition(param)
                if (!checkResult) {
                    ModuleSharedComponents.logger.d(TAG, "check: 与关系检查失败 limitId=$limitId, param=$param")
                    return false // 与关系：所有条件都必须满足
                }
            } else {
                val checkResult = checkCondition(param)
                if (checkResult) {
                    ModuleSharedComponents.logger.d(TAG, "check: 或关系检查通过 limitId=$limitId, param=$param")
                    return true // 其他关系按或处理：任一条件满足即可
                }
            }
        }
        
        // 与关系：所有条件都满足；或关系：所有条件都不满足
        return relationType == RELATION_TYPE_AND
    }

    /**
     * For spine and video types, param becomes part of the key. For all other types, param is
     * ignored and the integer key is used.
     */
    fun checkContent(contentType: Int, contentID: Int, param: String = ""): Boolean {
        ModuleSharedComponents.logger.d(TAG, "checkContent: 检查内容权限 contentType=$contentType, contentID=$contentID, param=$param")
        if (contentType == SUB_TYPE_SPINE || contentType == SUB_TYPE_VIDEO) {
            val key = wrapperKeyForSpecialContent(contentType, contentID, param)
            return checkSpecialContent(key, param)
        }
        val key = wrapperKeyForContent(contentType, contentID)
        if (!contentLimit.containsKey(key)) {
            ModuleSharedComponents.logger.d(TAG, "checkContent: 配置表中无记录，默认通过 contentType=$contentType, contentID=$contentID")
            return true
        }
        val data = contentLimit[key]!!
        val result = check(data)
        ModuleSharedComponents.logger.d(TAG, "checkContent: 内容权限检查结果 contentType=$contentType, contentID=$contentID, result=$result")
        return result
    }


    fun checkQuickCharge(): Boolean {
        ModuleSharedComponents.logger.i(TAG, "checkQuickCharge: 检查快充权限 dlcList.size=${dlcList.size}, ignoreWallpaperPermission=$ignoreWallpaperPermission")
        
        // The quick-charge row is checked without any key, because init keeps at most one such
        // row.
        quickChargeLimit?.let {
            ModuleSharedComponents.logger.i(TAG, "checkQuickCharge: 找到快充权限配置 limitId=${it.getID()}, param1=${it.param1}, param2=${it.param2}, param3=${it.param3}, param4=${it.param4}, relationType=${it.relationType}")
            val result = check(it)
            ModuleSharedComponents.logger.i(TAG, "checkQuickCharge: 快充权限检查结果 result=$result")
            return result
        }
        
        ModuleSharedComponents.logger.w(TAG, "checkQuickCharge: 配置表中无快充权限记录，默认通过")
        return true
    }

    /**
     * 查找刚解锁的开屏内容对应的权限
     */
    fun isOpenContentCurUnlocked(openContentId: Int, res: String): UnlockedLimitInfo? {
        // Without a SelectNHelper, nothing counts as just unlocked. Otherwise every unlocked entry
        // is compared with every raw row in iniLimitList, not with the typed maps. The first
        // match, in unlocked-list order, is returned.
        selectNHelper ?: return null
        selectNHelper.wallpaperUnlockedList.forEach { wallpaperInfo ->
            iniLimitList.forEach { limit ->
                if (limit.getID() == wallpaperInfo.limitId
                    && limit.typeParam1 == openContentId
                    && limit.typeParam2 == res
                ) {
                    ModuleSharedComponents.logger.d(TAG, "isOpenContentCurUnlocked: 找到刚解锁的内容 openContentId=$openContentId, res=$res, limitId=${limit.getID()}")
                    return UnlockedLimitInfo(limit.getID(), limit.getID())
                }
            }
        }
        return null
    }

    /**
     * Matches on limit ID and typeParam1 only. The row's type and subType are not compared.
     */
    fun isSceneCurUnlocked(sceneID: Int): UnlockedLimitInfo? {
        selectNHelper ?: return null
        selectNHelper.wallpaperUnlockedList.forEach { wallpaperInfo ->
            iniLimitList.forEach { limit ->
                if (limit.getID() == wallpaperInfo.limitId
                    && limit.typeParam1 == sceneID
                ) {
                    ModuleSharedComponents.logger.d(TAG, "isSceneCurUnlocked: 找到刚解锁的场景 sceneID=$sceneID, limitId=${limit.getID()}")
                    return UnlockedLimitInfo(limit.getID(), limit.getID())
                }
            }
        }
        return null
    }

    /**
     * Uses the same wildcard rule for typeParam2 as checkSpecialContent and also requires the
     * row's subType to equal contentType.
     */
    fun isSpecialContentCurUnlocked(contentType: Int, contentID: Int, param: String): UnlockedLimitInfo? {
        selectNHelper ?: return null
        selectNHelper.wallpaperUnlockedList.forEach { wallpaperInfo ->
            iniLimitList.forEach { limit ->
                if (limit.getID() == wallpaperInfo.limitId
                    && limit.subType == contentType
                    && limit.typeParam1 == contentID
                    && (limit.typeParam2 == LIMIT_NO_VALUE || limit.typeParam2 == param)
                ) {
                    ModuleSharedComponents.logger.d(TAG, "isSpecialContentCurUnlocked: 找到刚解锁的内容 contentType=$contentType, contentID=$contentID, param=$param, limitId=${limit.getID()}")
                    return UnlockedLimitInfo(limit.getID(), limit.getID())
                }
            }
        }
        return null
    }

    /**
     * 更新用户权限列表
     */
    fun updateDlcList(newDlcList: List<PlayerDlcDetail>) {
        // Replaces the whole entitlement list, including any entries added earlier through
        // addAuthority.
        dlcList = newDlcList
        ModuleSharedComponents.logger.d(TAG, "updateDlcList: 更新用户权限列表 size=${newDlcList.size}")
    }

    /**
     * 更新是否忽略壁纸权限（绿色通道）
     */
    fun updateIgnoreWallpaperPermission(ignore: Boolean) {
        // The flag takes effect only inside checkCondition. Rows with no conditions pass, and
        // targets with no row pass, regardless of this flag.
        ignoreWallpaperPermission = ignore
        ModuleSharedComponents.logger.i(TAG, "updateIgnoreWallpaperPermission: ignore=$ignore")
    }

    /**
     * Joins the two parts with "&", e.g. id 7 and res "x" give "7&x". The same format is used when
     * storing rows in init and when checkOpenContent looks them up.
     */
    private fun wrapperKeyForVideoOpen(openContentId: Int, res: String) = "$openContentId&$res"

    private fun wrapperKeyForSpecialContent(contentType: Int, contentID: Int, param: String) =
        "$contentType&$contentID&$param"

    private fun wrapperKeyForContent(contentType: Int, contentID: Int) = contentType * 10000 + contentID

}
