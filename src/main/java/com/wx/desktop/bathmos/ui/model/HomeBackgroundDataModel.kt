/*
 * Chooses a role's background scene, background colors and falling-effect animation by chaining
 * lookups through the game config tables. The role's row gives a scene type. The SceneMapper table
 * maps scene type, role status and time of day to a scene ID. The Scene and SceneEffect tables
 * then map that ID to assets. Results reach observers through postValue, so the update methods may
 * run off the main thread. Role rows are cached after their first lookup, and rolePreloadMap
 * records which roles already had their backgrounds preloaded through Glide. Lookup failures are
 * signalled with the -1 constants, and callers in this class check for them before continuing.
 */
package com.wx.desktop.bathmos.ui.model

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.bean.RoleBackgroundCache
import com.wx.desktop.bathmos.bean.RoleBaseData
import com.wx.desktop.bathmos.bean.RoleBaseItemData
import com.wx.desktop.bathmos.bean.SceneBgBean
import com.wx.desktop.bathmos.bean.SceneData
import com.wx.desktop.bathmos.bean.SceneEffectData
import com.wx.desktop.bathmos.bean.SceneItemData
import com.wx.desktop.bathmos.bean.SceneMapperData
import com.wx.desktop.bathmos.cachedata.GameIniDataManager
import com.wx.desktop.bathmos.cachedata.WebResVersionManager
import java.time.LocalTime
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.GsonUtil2
import unnamed.SpUtils

private const val TAG = "HomeBackgroundDataModel"

class HomeBackgroundDataModel {
    /**
     * Holds only roles that were found in the RoleBase table. A missing role is not cached, so
     * each lookup for it rescans the table.
     */
    private val roleBaseItemDataMap = ConcurrentHashMap<Int, RoleBaseItemData>()
    var mSceneBean: MutableLiveData<SceneBgBean> = MutableLiveData()//场景背景图
    var mLeavesFallingWebP: MutableLiveData<String> = MutableLiveData()//落叶飘荡背景

    /**
     * A role gets an entry only after a matching scene row was found and its images were queued
     * for preload. Roles whose lookup failed are retried on the next call.
     */
    private val rolePreloadMap = ConcurrentHashMap<Int, Boolean>()

    companion object {
        const val SCENE_ID_ERROR_DEFAULT = -1//获取场景Id失败时，默认的sceneId
        const val SCENE_TYPE_ERROR_DEFAULT = -1//未从roleBase中匹配上sceneType，默认值
    }

    /**
     * Returns the EffectID1 of the first Scene row whose ID equals sceneId. It returns
     * SCENE_ID_ERROR_DEFAULT when the table is missing or empty, or when no row matches.
     */
    private fun getEffectId(sceneId: Int): Int? {
        ModuleSharedComponents.logger
            .i("HomeBackgroundDataModel", "getEffectId sceneId:${sceneId}")
        val sceneData: SceneData? =
            (GameIniDataManager.getInstance()
                .getGameIniTransData(
                    "Scene",
                    SceneData::class.java)) as SceneData?
        if (sceneData == null || sceneData.datalist.isEmpty()) {
            ModuleSharedComponents.logger.e("HomeBackgroundDataModel", "getEffectId sceneData == null or size == 0")
            return SCENE_ID_ERROR_DEFAULT
        }
        sceneData.datalist.forEach { sceneItemData ->
            if (sceneId == sceneItemData.ID) {
                ModuleSharedComponents.logger.i("HomeBackgroundDataModel", "getEffectId sceneItemData:$sceneItemData")
                return sceneItemData.EffectID1
            }
        }
        return SCENE_ID_ERROR_DEFAULT
    }

    /**
     * Returns the effectID string of the first SceneEffect row with the given ID. It returns an
     * empty string when the table is missing or empty, or when no row matches.
     */
    private fun getEffectWbpSource(effectId: Int): String {
        ModuleSharedComponents.logger
            .i("HomeBackgroundDataModel", "getEffectWbpSource effectId:${effectId}")
        val sceneEffectData: SceneEffectData? =
            (GameIniDataManager.getInstance()
                .getGameIniTransData("SceneEffect",
                    SceneEffectData::class.java)) as SceneEffectData?
        if (sceneEffectData == null || sceneEffectData.datalist.isEmpty()) {
            ModuleSharedComponents.logger.e("HomeBackgroundDataModel", "getEffectWbpSource sceneEffectData == null or size == 0")
            return ""
        }
        sceneEffectData.datalist.forEach { sceneItemData ->
            if (effectId == sceneItemData.ID) {
                ModuleSharedComponents.logger.i("HomeBackgroundDataModel", "getEffectWbpSource sceneItemData.EffectID:$sceneItemData")
                return sceneItemData.effectID
            }
        }
        return ""
    }

    /**
     * Checks the cache first, then scans RoleBase for the first row with a matching roleID and
     * caches that row.
     */
    private fun getRoleBaseItemData(roleId: Int): RoleBaseItemData? {
        roleBaseItemDataMap[roleId]?.let {
            return it
        }
        val roleBaseData: RoleBaseData? =
            (GameIniDataManager.getInstance()
                .getTable(RoleBaseData::class.java)) as RoleBaseData?
        if (roleBaseData == null || roleBaseData.datalist.isEmpty()) {
            ModuleSharedComponents.logger
                .e("HomeBackgroundDataModel", "getRoleBaseItemData roleBaseData is empty")
            return null
        }
        roleBaseData.datalist.forEach { roleBaseItemData ->
            if (roleId == roleBaseItemData.roleID) {
                roleBaseItemDataMap[roleId] = roleBaseItemData
                return roleBaseItemData
            }
        }
        ModuleSharedComponents.logger
            .e("HomeBackgroundDataModel", "getRoleBaseItemData未获取到，role为：$roleId")
        return null
    }

    /**
     * 根据sceneType和roleStatus获取场景Id
     */
    private fun getSceneIdAccordingSceneType(sceneType: Int, roleStatus: Int): Int {
        // Returns the first mapper row whose sceneType and ID both match; the ID column is
        // compared against roleStatus. For such a row, daytime returns daySceneID and otherwise
        // nightSceneID. For example, sceneType 3 with roleStatus 2 at 12:00 returns the daySceneID
        // of the row (3, 2). If no row matches, SCENE_ID_ERROR_DEFAULT is returned.
        val sceneMapperData: SceneMapperData? =
            (GameIniDataManager.getInstance()
                .getGameIniTransData(
                    "SceneMapper",
                    SceneMapperData::class.java)) as SceneMapperData?
        if (sceneMapperData == null || sceneMapperData.datalist.isEmpty()) {
            ModuleSharedComponents.logger.e("HomeBackgroundDataModel", "getSceneIdAccordingSceneType sceneMapperData == null or size == 0")
            return SCENE_ID_ERROR_DEFAULT
        }
        sceneMapperData.datalist.forEach { sceneMapperItemData ->
            // 获取sceneId
            if (isDayTime()) {
                if (sceneType == sceneMapperItemData.sceneType) {
                    if (roleStatus == sceneMapperItemData.ID) {
                        return sceneMapperItemData.daySceneID
                    }
                }
            } else {
                if (sceneType == sceneMapperItemData.sceneType) {
                    if (roleStatus == sceneMapperItemData.ID) {
                        return sceneMapperItemData.nightSceneID
                    }
                }
            }
        }
        return SCENE_ID_ERROR_DEFAULT
    }

    /**
     * 获取地点类型
     */
    private fun getSceneTypeFromRoleBase(roleId: Int): Int {
        // Returns SCENE_TYPE_ERROR_DEFAULT both when the role row is missing and when its
        // sceneType is null.
        val roleBaseItemData = getRoleBaseItemData(roleId)
        return roleBaseItemData?.sceneType ?: SCENE_TYPE_ERROR_DEFAULT
    }

    //确定此时此刻是否属于白天
    private fun isDayTime(): Boolean {
        //LocalTime.of参数中的7 & 19是24小时制
        val nightStart: LocalTime = LocalTime.of(7, 0)
        val nightEnd: LocalTime = LocalTime.of(19, 0)
        val now: LocalTime = LocalTime.now()
        // Both bounds are exclusive, so only times strictly between 07:00 and 19:00 return true.
        // Exactly 07:00:00 and exactly 19:00:00 return false.
        return now.isAfter(nightStart) && now.isBefore(nightEnd)
    }

    /**
     * Expands a "{0}.png" template into bgNum numbered image URLs. For example, "bg/park_{0}.png"
     * with bgNum 3 yields URLs for "bg/park_1.png", "bg/park_2.png" and "bg/park_3.png", each
     * resolved through WebResVersionManager. An empty template returns an empty list, and so does
     * a bgNum below 1.
     */
    fun getBgListFromData(it: SceneBgBean): List<String> {
        ModuleSharedComponents.logger.i("HomeBackgroundDataModel", "getBgListFromData it:$it")
        val bgResources: MutableList<String> = mutableListOf()
        if (TextUtils.isEmpty(it.bgForAndroid)) {
            return bgResources
        }
        for (i in 1..it.bgNum) {
            // If the template lacks "{0}.png", indexOf returns -1 and substring throws. The
            // exception is logged for that index and the loop continues, so the result can be
            // shorter than bgNum or empty.
            try {
                var pngStr = it.bgForAndroid.substring(
                    0,
                    it.bgForAndroid.indexOf("{0}.png")
                )
                pngStr = "$pngStr$i.png"
                bgResources.add(
                    WebResVersionManager.getInstance()
                        .getWebResourceUrl(pngStr)
                )
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(
                    "HomeBackgroundDataModel",
                    "getBgListFromData error, index=$i, bgForAndroid=${it.bgForAndroid}, bgNum=${it.bgNum}",
                    e
                )
            }
        }
        return bgResources
    }

    /**
     * 场景是否配置了BgForAndroid_Big背景资源
     */
    fun isCuteCharacter(roleId: Int): Boolean {
        val sceneTypeFromRoleBase = getSceneTypeFromRoleBase(roleId)
        if (sceneTypeFromRoleBase == SCENE_TYPE_ERROR_DEFAULT) return false
        // Role status 2 is the fixed status used to pick the scene. The same literal is used in
        // preloadWorkScene.
        val sceneId = getSceneIdAccordingSceneType(sceneTypeFromRoleBase, 2)
        if (sceneId == SCENE_ID_ERROR_DEFAULT) {
            return false
        }
        val sceneData: SceneData? = (GameIniDataManager.getInstance()
            .getGameIniTransData(
                "Scene",
                SceneData::class.java
            )) as SceneData?
        val sceneItemData: SceneItemData? = sceneData?.datalist?.find { it.ID == sceneId }
        val assets = sceneItemData?.BgForAndroid_Big
        val isCuteCharacter =
            !assets.isNullOrEmpty()
        ModuleSharedComponents.logger.i(
            "HomeBackgroundDataModel",
            "isCuteCharacter roleId:$roleId sceneId:$sceneId BgForAndroid_Big:" +
                    "${sceneItemData?.BgForAndroid_Big} isCuteCharacter:$isCuteCharacter"
        )
        return isCuteCharacter
    }

    /**
     * 预加载背景探险图
     */
    fun preloadWorkScene(context: Context, roleId: Int, isCuteCharacter: Boolean) {
        ModuleSharedComponents.logger
            .i("HomeBackgroundDataModel", "预加载背景探险图 preloadWorkScene: roleId：${roleId}")

        // The check and the later put are not atomic, so two concurrent calls for the same role
        // can both preload.
        if (rolePreloadMap.containsKey(roleId)) {
            ModuleSharedComponents.logger
                .i("HomeBackgroundDataModel", "preloadWorkScene: roleId $roleId 已预加载，跳过")
            return
        }

        val sceneTypeFromRoleBase = getSceneTypeFromRoleBase(roleId)
        if (sceneTypeFromRoleBase == SCENE_TYPE_ERROR_DEFAULT) {
            ModuleSharedComponents.logger
                .e(
                    "HomeBackgroundDataModel",
                    "预加载背景探险图失败，sceneTypeFromRoleBase为-1，确认下配置表这个字段是否存在"
                )
            return
        }
        val sceneId = getSceneIdAccordingSceneType(sceneTypeFromRoleBase, 2)
        if (sceneId == SCENE_ID_ERROR_DEFAULT) return
        val sceneData: SceneData? =
            (GameIniDataManager.getInstance()
                .getGameIniTransData("Scene",
                    SceneData::class.java)) as SceneData?
        if (sceneData == null || sceneData.datalist.isEmpty()) {
            ModuleSharedComponents.logger
                .e("HomeBackgroundDataModel", "preloadWorkScene sceneData为空或者list为空")
        }
        // A null or empty table was only logged above. The safe-call chain then skips the loop,
        // and the role stays unmarked, so a later call tries again.
        sceneData?.datalist?.forEach { sceneItemData ->
            if (sceneId == sceneItemData.ID) {
                val sceneBean = SceneBgBean().apply {
                    val assets =
                        if (isCuteCharacter && !sceneItemData.BgForAndroid_Big.isNullOrEmpty()) {
                            sceneItemData.BgForAndroid_Big
                        } else {
                            sceneItemData.BgForAndroid
                        }
                    bgForAndroid = assets
                }
                getBgListFromData(sceneBean).forEach { path ->
                    Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .preload()
                }
                rolePreloadMap[roleId] = true
                ModuleSharedComponents.logger
                    .i("HomeBackgroundDataModel", "preloadWorkScene: sceneId $sceneId 预加载完成，更新标志位")
            }
        }
    }

    /**
     * 保存背景缓存
     */
    suspend fun saveBackgroundCache(roleId: Int) {
        // Stores both the day and night background colors for the role's role-status-1 scene in
        // SharedPreferences. The cache does not depend on the current time of day. Every early
        // exit leaves any earlier cache untouched.
        withContext(Dispatchers.IO) {
            ModuleSharedComponents.logger.d("HomeBackgroundDataModel", "开始保存角色[$roleId]的背景缓存")

            val sceneTypeFromRoleBase = getSceneTypeFromRoleBase(roleId)
            if (sceneTypeFromRoleBase == SCENE_TYPE_ERROR_DEFAULT) {
                ModuleSharedComponents.logger.i("HomeBackgroundDataModel", "save [$roleId] background fail, sceneTypeFromRoleBase is invalid")
                return@withContext
            }

            val sceneMapperData = GameIniDataManager.getInstance()
                .getGameIniTransData("SceneMapper", SceneMapperData::class.java) as SceneMapperData?

            if (sceneMapperData == null || sceneMapperData.datalist.isEmpty()) {
                ModuleSharedComponents.logger.e("HomeBackgroundDataModel", "[$roleId] sceneMapperData is null or empty")
                return@withContext
            }

            val sceneMapperItemData = sceneMapperData.datalist.find {
                // ID == 1 matches the mapper row for role status 1. This is unlike the status-2
                // lookups used for preloading.
                it.sceneType == sceneTypeFromRoleBase && it.ID == 1
            } ?: run {
                ModuleSharedComponents.logger.w(
                   "HomeBackgroundDataModel", "No matching scene mapper found for roleId: $roleId")
                return@withContext
            }

            val sceneData = GameIniDataManager.getInstance()
                .getGameIniTransData("Scene", SceneData::class.java) as SceneData?

            if (sceneData?.datalist.isNullOrEmpty()) {
                ModuleSharedComponents.logger.e("HomeBackgroundDataModel", "[$roleId] sceneData is null or empty")
                return@withContext
            }

            var dayColor: String? = null
            var nightColor: String? = null

            // A row whose ID is both the day and the night scene sets both colors. Later
            // duplicate IDs overwrite earlier ones.
            sceneData?.datalist?.forEach { data ->
                if (data.ID == sceneMapperItemData.daySceneID) dayColor = data.BgColor
                if (data.ID == sceneMapperItemData.nightSceneID) nightColor = data.BgColor
            }

            // The cache is written only when both colors were found. A missing day row or a
            // missing night row writes nothing, and the warning below is logged instead.
            if (dayColor != null && nightColor != null) {
                ModuleSharedComponents.logger.d(
                   "HomeBackgroundDataModel",
                    "Saving cache -> Role: $roleId, DayColor: $dayColor, NightColor: $nightColor"
                )
                SpUtils.setHomeBackgroundCache(
                    GsonUtil2.ObjectToString(
                        RoleBackgroundCache(roleId, dayColor!!, nightColor!!)
                    ), roleId
                )
            } else {
                ModuleSharedComponents.logger.w(
                   "HomeBackgroundDataModel",
                    "Colors not found completely. Day: $dayColor, Night: $nightColor"
                )
            }
        }
    }

    /**
     * Posts the WebP effect source for the role's current scene. The posted value is an empty
     * string when the effect ID has no SceneEffect row. Nothing is posted when the scene or effect
     * ID cannot be resolved.
     */
    fun updateLeavesFallingAnimation(roleId: Int, roleStatus: Int) {
        val sceneTypeFromRoleBase = getSceneTypeFromRoleBase(roleId)
        if (sceneTypeFromRoleBase == SCENE_TYPE_ERROR_DEFAULT) return
        val sceneId = getSceneIdAccordingSceneType(sceneTypeFromRoleBase, roleStatus)
        ModuleSharedComponents.logger.i("HomeBackgroundDataModel", "updateLeavesFallingAnimation sceneId:$sceneId")
        if (sceneId == SCENE_ID_ERROR_DEFAULT) {
            return
        }
        val effectId = getEffectId(sceneId)
        //未就绪状态，不去执行播放的操作
        if (effectId != SCENE_ID_ERROR_DEFAULT) {
            mLeavesFallingWebP.postValue(
                effectId?.let { getEffectWbpSource(it) }
            )
        }
    }

    /**
     * Builds a SceneBgBean from the matched Scene row and posts it. The from argument is only
     * logged.
     */
    fun updateSceneBean(roleId: Int, roleStatus: Int, from: String, isCuteCharacter: Boolean = false) {
        ModuleSharedComponents.logger.i(
            "HomeBackgroundDataModel",
            "HomeBackgroundDataModel updateSceneBean: roleId为：${roleId},roleStatus：${roleStatus},isCuteCharacter:${isCuteCharacter}, from:$from"
        )
        val sceneTypeFromRoleBase = getSceneTypeFromRoleBase(roleId)
        ModuleSharedComponents.logger.i("HomeBackgroundDataModel", "HomeBackgroundDataModel updateSceneBean sceneTypeFromRoleBase:$sceneTypeFromRoleBase")
        if (sceneTypeFromRoleBase == SCENE_TYPE_ERROR_DEFAULT) {
            ModuleSharedComponents.logger.e(
                "HomeBackgroundDataModel",
                "更新背景失败，sceneTypeFromRoleBase为-1，确认下配置表这个字段是否存在"
            )
            return
        }
        val sceneId = getSceneIdAccordingSceneType(sceneTypeFromRoleBase, roleStatus)
        ModuleSharedComponents.logger.i("HomeBackgroundDataModel", "场景Id:$sceneId")
        if (sceneId == SCENE_ID_ERROR_DEFAULT) return
        val sceneData: SceneData? =
            (GameIniDataManager.getInstance()
                .getGameIniTransData("Scene",
                    SceneData::class.java)) as SceneData?
        if (sceneData == null || sceneData.datalist.isNullOrEmpty()) {
            ModuleSharedComponents.logger.e(
                "HomeBackgroundDataModel",
                "sceneData为空或者list为空，hasSceneData:${sceneData != null}, hasDataList:${!sceneData?.datalist.isNullOrEmpty()}"
            )
            return
        }
        // The loop does not stop at the first match. Each row with this ID posts its own bean, and
        // postValue may coalesce posts so that observers see only the last one.
        sceneData.datalist.forEach { sceneItemData ->
            if (sceneId == sceneItemData.ID) {
                ModuleSharedComponents.logger.i("HomeBackgroundDataModel", "HomeBackgroundDataModel updateSceneBean sceneItemData:$sceneItemData")
                // 设置场景背景色
                val sceneBean = SceneBgBean().apply {
                    val assets =
                        if (isCuteCharacter && !sceneItemData.BgForAndroid_Big.isNullOrEmpty()) {
                            sceneItemData.BgForAndroid_Big
                        } else {
                            sceneItemData.BgForAndroid
                        }
                    ModuleSharedComponents.logger.i(
                        "HomeBackgroundDataModel",
                        "HomeBackgroundDataModel updateSceneBean roleId:$roleId isCuteCharacter:$isCuteCharacter" +
                                " bgResource:$assets"
                    )
                    // The big color follows the same rule as the big asset. The two are chosen
                    // independently, so a row may have a big asset but a regular color, or the
                    // other way round.
                    bgColor =
                        if (isCuteCharacter && !sceneItemData.BgColor_Big.isNullOrEmpty()) {
                            sceneItemData.BgColor_Big
                        } else {
                            sceneItemData.BgColor
                        }
                    bgForAndroid = assets
                    // bgNum and bgSpeed are copied straight from the row. getBgListFromData later
                    // uses bgNum to number the image files.
                    bgNum = sceneItemData.BgNum
                    bgSpeed = sceneItemData.BgSpeed
                }
                mSceneBean.postValue(sceneBean)
            }
        }
    }
}
