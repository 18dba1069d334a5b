package com.misadex.ipspace.wallpaper.native_.data.repository

import android.content.Context
import android.os.SystemClock
import com.misadex.ipspace.wallpaper.native_.data.WeatherInfo
import com.misadex.ipspace.wallpaper.native_.data.parser.WallpaperConfigParser
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.ini.bean.IniOpenContent
import java.util.Locale
import kotlin.random.Random

/**
 * 开屏内容过滤器：从开屏内容表中为一个开屏内容ID挑选一条可播放的内容。
 *
 * Rows of the content id are tried by priority group, highest first (5 weather, 3, 2, 1). A row
 * passes when its resource is not excluded, its limit (IniLimit over the player's DLC list) allows it,
 * the common cool-down has ended (unless the row skips it), its priority-group and own cool-downs have
 * ended and its data check passes. A data check that fails outright (-1) ends the pick with nothing;
 * a skipped check (0) only drops the row. Among the passing rows of the first group that has any, one
 * is drawn by weight, and its cool-downs are started in [GlobalValueHelper].
 */
class OpenContentFilter(
    private val context: Context,
    private val config: WallpaperConfigParser.ParsedConfig,
    dlcList: List<ContentLimitHelper.PlayerDlcDetail>,
    private val globalValueHelper: GlobalValueHelper,
    weatherInfo: WeatherInfo?
) {
    companion object {
        private const val TAG = "wp_OpenContentFilter"
    }

    /**
     * 选中的开屏内容
     */
    data class OpenContent(
        val id: Int,
        val order: Int,
        val priorityGroup: Int,
        val res: String,
        val changeType: Int,
        val dialogueID: Int,
        val weight: Int
    )

    private val limitHelper = ContentLimitHelper(config.iniLimitList, dlcList)
    private val dataCheckHelper = DataCheckHelper(config.iniDataCheckMap, weatherInfo)

    init {
        globalValueHelper.parse(config.iniGlobalValueMap.toMutableMap())
    }

    /**
     * @param openContentList 开屏内容表
     * @param contentId 开屏内容ID
     * @param sceneGroupID 待机分组ID（优先级1、2的组冷却按分组区分）
     * @param handleLevel2Resource 二级资源是否已下载
     * @param excludeiPhoneCharging 是否排除充电类开屏内容
     * @param excludedResNames 需排除的资源名（不含路径与扩展名，忽略大小写）
     * @return 选中的内容，没有可播放的内容时返回 null
     */
    fun getOpenContent(
        openContentList: List<IniOpenContent>,
        contentId: Int,
        sceneGroupID: Int,
        handleLevel2Resource: Boolean,
        excludeiPhoneCharging: Boolean = false,
        excludedResNames: Set<String> = emptySet()
    ): OpenContent? {
        val rows = openContentList.filter { it.id == contentId && !it.res.isNullOrBlank() }
        ModuleSharedComponents.logger.d(
            TAG,
            "getOpenContent: contentId=$contentId, sceneGroupID=$sceneGroupID, rows=${rows.size}, " +
                "level2=$handleLevel2Resource, excludeCharging=$excludeiPhoneCharging, excluded=$excludedResNames"
        )
        if (rows.isEmpty()) return null
        val excluded = excludedResNames.map { it.normalizedResName() }.toSet()
        val now = SystemClock.elapsedRealtime()
        val inCommonCd = now < globalValueHelper.getCommonCdEndTime()

        for (group in rows.map { it.priorityGroup }.distinct().sortedDescending()) {
            val passed = mutableListOf<IniOpenContent>()
            for (row in rows.filter { it.priorityGroup == group }.sortedBy { it.order }) {
                if (row.res.normalizedResName() in excluded) continue
                if (!limitHelper.checkOpenContent(row.id, row.res)) continue
                if (inCommonCd && row.skipGeneralCd != 1) continue
                if (now < globalValueHelper.getPriorityGroupCDNew(group.toString(), sceneGroupID)) continue
                if (now < globalValueHelper.getSelfCoolDownEndTIme(row.id, group, row.order)) continue
                when (dataCheckHelper.checkScenePermission(row.dataCheckId)) {
                    -1 -> {
                        ModuleSharedComponents.logger.i(TAG, "getOpenContent: 数据检查失败，终止挑选 id=${row.id}, order=${row.order}")
                        return null
                    }
                    0 -> continue
                }
                passed.add(row)
            }
            if (passed.isEmpty()) continue
            val picked = pickByWeight(passed)
            globalValueHelper.resetCoolDownNew(picked.id, group, picked.order, sceneGroupID, picked.cd, picked.groupCd)
            ModuleSharedComponents.logger.i(
                TAG,
                "getOpenContent: 选中 id=${picked.id}, order=${picked.order}, priorityGroup=$group, res=${picked.res}"
            )
            return OpenContent(
                picked.id,
                picked.order,
                picked.priorityGroup,
                picked.res,
                picked.changeType,
                picked.dialogueID,
                picked.weight
            )
        }
        ModuleSharedComponents.logger.i(TAG, "getOpenContent: 无可播放的开屏内容 contentId=$contentId")
        return null
    }

    private fun pickByWeight(rows: List<IniOpenContent>): IniOpenContent {
        val total = rows.sumOf { it.weight.coerceAtLeast(0) }
        if (total <= 0) return rows.first()
        var pick = Random.nextInt(total)
        for (row in rows) {
            pick -= row.weight.coerceAtLeast(0)
            if (pick < 0) return row
        }
        return rows.last()
    }

    private fun String.normalizedResName(): String =
        trim().substringAfterLast('/').substringBeforeLast('.').lowercase(Locale.ROOT)
}
