package com.misadex.ipspace.wallpaper.native_.data.repository

import com.misadex.ipspace.wallpaper.native_.data.SceneType
import com.misadex.ipspace.wallpaper.native_.data.parser.WallpaperConfigParser
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.ini.bean.IniScene
import java.util.Random

class NativeEngineRepository : INativeEngineRepository {
    private var cachedConfig: WallpaperConfigParser.ParsedConfig? = null
    /**
     * 上一次选中的场景组ID（FIRST_ENTER 不更新该值）。
     */
    internal var lastSelectedSceneGroup: Int? = null
    /**
     * 上一次生效的浅睡（BASE）场景组ID；与本次指定的场景组相同时不做权限过滤。
     */
    private var lastEffectiveBaseSceneGroupId: Int? = null
    /**
     * 上一次选中的大表演场景ID（用于过滤重复场景）
     */
    internal var lastBigActionSceneID: Int? = null
    internal var contentLimitHelper: ContentLimitHelper? = null
    internal var ignoreWallpaperPermission: Boolean = false
    private var selectNHelper: SelectNHelper? = null
    internal var currentDlcList: List<ContentLimitHelper.PlayerDlcDetail> = emptyList()

    /**
     * 选择场景
     *
     * 步骤：
     * 0. 未指定场景组的 BASE 请求先打印配置文件中的场景统计
     * 1. 根据roleID、sceneType、sceneGroupID过滤场景，找不到时按类型降级
     * 2. 如果contentLimitHelper为null，进行初始化，并过滤无权限的场景（CheckScene）
     * 3. 优先选择刚解锁且选择次数未达上限的场景（selectNHelper逻辑）
     * 4. BASE 按形象过滤；大表演排除上次场景；亮屏随机只保留启用形象的场景
     * 5. 计算总权重；BASE 指定场景组时先按形象确定性选择
     * 6. 随机数 nRand 落在累加权重中选中场景
     * 7. 更新变量（lastSelectedSceneGroup、lastBigActionSceneID）
     *
     * @param config 配置数据
     * @param roleId 角色ID
     * @param sceneType 场景类型
     * @param sceneGroupId 指定场景组（null表示不指定）
     * @return 选中的场景，如果没有符合条件的场景则返回null
     */
    private fun selectScene(
        config: WallpaperConfigParser.ParsedConfig,
        roleId: Int,
        sceneType: SceneType,
        sceneGroupId: Int?,
        skipRecordLastScene: Boolean = false,
        allowCrossGroupWeightRandom: Boolean = false,
        filterWakeRandomByEnabledFigure: Boolean = false,
        fixedBaseFigureId: Int? = null,
    ): IniScene? {
        val type = sceneTypeToInt(sceneType)
        // 本次 BASE 请求的场景组与上次生效的场景组相同时为 1：此时不做权限过滤
        val sameGroupFlag = if (
            sceneType == SceneType.BASE &&
            sceneGroupId != null &&
            lastEffectiveBaseSceneGroupId == sceneGroupId
        ) 1 else 0


        // ========== 当 sceneGroupID 为 null 时，打印配置文件中所有 BASE 场景及总权重 ==========
        if (sceneGroupId == null && sceneType == SceneType.BASE) {
            // 过滤出配置文件中该角色和场景类型的所有场景
            val configBasePlaySceneList = config.iniSceneList
                .filter { item ->
                    val scene = item
                    scene.roleID == roleId && scene.sceneType == type
                }
            
            // 按场景组分组
            val groupedBySceneGroup = configBasePlaySceneList.groupBy { item ->
                val scene = item
                scene.group
            }
            
            // 统计总场景数
            val totalSceneCountInConfig = configBasePlaySceneList.size
            // This block only writes logs. Nothing computed in it affects the selection.
            ModuleSharedComponents.logger.i("wp_Repository", "selectScene: 配置文件中所有BASE场景统计 roleId=$roleId, 总场景数=$totalSceneCountInConfig")
            
            // 按场景组统计
            groupedBySceneGroup.forEach { entry ->
                val (groupId, scenes) = entry
                val managedGroupId = groupId
                val groupName = scenes
                val groupTotalWeight = groupName.sumOf { groupItem ->
                    val scene = groupItem
                    scene.weight
                }
                val sceneListStr = groupName.joinToString(", ") { groupItem ->
                    val scene = groupItem
                    "${scene.sceneID}(weight=${scene.weight})"
                }
                ModuleSharedComponents.logger.i(
                    "wp_Repository",
                    "selectScene: 配置文件中-场景组ID=${managedGroupId}, 场景数=${groupName.size}, 组总权重=${groupTotalWeight}, 场景列表=[${sceneListStr}]"
                )
            }
            val configSummaryAnyType = config.iniSceneList
                .filter { item ->
                    val scene = item
                    scene.roleID == roleId
                }
            val configGroupedAnyType = configSummaryAnyType.groupBy { item ->
                val scene = item
                scene.group
            }
            ModuleSharedComponents.logger.i("wp_Repository", "selectScene: 配置文件中所有场景统计（所有类型）roleId=$roleId, 总场景数=${configSummaryAnyType.size}")
            configGroupedAnyType.forEach { entry ->
                val (groupId, scenes) = entry
                val managedGroupId = groupId
                val groupName = scenes
                val sceneTypeStats = groupName.groupBy { groupItem ->
                    val scene = groupItem
                    scene.sceneType
                }
                val sceneTypeCountStr = sceneTypeStats.entries.joinToString(", ") { typeEntry ->
                    val (typeValue, typeScenes) = typeEntry
                    val sceneList = typeScenes
                    "type=$typeValue=${sceneList.size}"
                }
                ModuleSharedComponents.logger.i(
                    "wp_Repository",
                    "selectScene: 配置文件中-场景组ID=${managedGroupId}, 总场景数=${groupName.size}, 各类型场景数=$sceneTypeCountStr"
                )
            }
        }

        // ========== 步骤1: 过滤配置数据 ==========
        // 根据roleID、sceneType、sceneGroupID过滤
        val filteredScenes = config.iniSceneList
            .filter { item ->
                val scene = item
                // A null sceneGroupId accepts scenes from every group.
                scene.roleID == roleId && scene.sceneType == type && (sceneGroupId == null || scene.group == sceneGroupId)
            }
        
        // 如果指定了场景组但没有找到场景，尝试降级查找
        val filteredScenesFinal = if (filteredScenes.isEmpty() && sceneGroupId != null) {
            // FIRST_ENTER never falls back. The empty list leads to the null return below.
            if (sceneType == SceneType.FIRST_ENTER) {
                ModuleSharedComponents.logger.w("wp_Repository", "selectScene: 首次入住场景指定场景组ID=$sceneGroupId 未找到匹配场景，不降级查找 roleId=$roleId, sceneType=$sceneType")
                filteredScenes
            } else {
                if (sceneType == SceneType.BASE) {
                    /**
                     * BASE 浅睡：指定的场景组无匹配时，降级到角色当前形象对应的形象组，不跨组随机。
                     */
                    val figureGroupId = resolveBaseSceneGroupForRole(roleId)
                    ModuleSharedComponents.logger.w("wp_Repository", "selectScene: BASE场景指定场景组ID=$sceneGroupId 未找到，降级到形象组=$figureGroupId（不跨组随机） roleId=$roleId")
                    val figureFiltered = config.iniSceneList.filter { item ->
                        val scene = item
                        scene.roleID == roleId && scene.sceneType == type && scene.group == figureGroupId
                    }
                    if (figureFiltered.isEmpty()) {
                        ModuleSharedComponents.logger.w("wp_Repository", "selectScene: BASE场景形象组降级后仍为空 group=$figureGroupId")
                    }
                    figureFiltered
                } else {
                    // 其它类型：降级为只按场景类型查找
                    ModuleSharedComponents.logger.w("wp_Repository", "selectScene: 指定场景组ID=$sceneGroupId 未找到匹配场景，降级为不指定场景组查找 roleId=$roleId, sceneType=$sceneType")
                    // This matches every scene of this type, regardless of role or group.
                    config.iniSceneList
                        .filter { item ->
                            val scene = item
                            scene.sceneType == type
                        }
                        .also { result ->
                            val downgradedScenes = result
                            if (downgradedScenes.isNotEmpty()) {
                                val newSceneGroupId = downgradedScenes.first().group
                                ModuleSharedComponents.logger.i("wp_Repository", "selectScene: 降级查找成功，找到场景组ID=$newSceneGroupId，更新 lastSelectedSceneGroup")
                                // This assignment happens before permission and figure filtering.
                                // It remains set even if the call later returns null.
                                lastSelectedSceneGroup = newSceneGroupId
                            }
                        }
                }
            }
        } else {
            filteredScenes
        }
        
        if (filteredScenesFinal.isEmpty()) {
            ModuleSharedComponents.logger.w("wp_Repository", "selectScene: 未找到符合条件的场景 roleId=$roleId, sceneType=$sceneType, sceneGroupId=$sceneGroupId")
            // Null means no scene of this role and type, after any fallback. No state has been
            // touched except a possible fallback group update.
            return null
        }
        
        // ========== 步骤1.5: 过滤前打印详细信息（权重、总权重等） ==========
        // 按组分组并打印
        val groupedBefore = filteredScenesFinal.groupBy { item ->
            val scene = item
            scene.group
        }
        val totalCountBefore = filteredScenesFinal.size
        
        ModuleSharedComponents.logger.i("wp_Repository", "selectScene: 权限检查前候选场景统计 roleId=$roleId, sceneType=$sceneType, sceneGroupId=$sceneGroupId, 总场景数=$totalCountBefore")
        groupedBefore.forEach { entry ->
            val (groupId, scenes) = entry
            val managedGroupId = groupId
            val groupName = scenes
            val groupTotalWeight = groupName.sumOf { groupItem ->
                val scene = groupItem
                scene.weight
            }
            val sceneListStr = groupName.joinToString(", ") { groupItem ->
                val scene = groupItem
                "${scene.sceneID}(weight=${scene.weight})"
            }
            ModuleSharedComponents.logger.i(
                "wp_Repository",
                "selectScene: 权限检查前-场景组ID=$managedGroupId, 场景数=${groupName.size}, 组总权重=$groupTotalWeight, 场景列表=[$sceneListStr]"
            )
        }
        
        // ========== 步骤2: 过滤无权限的场景 ==========
        // 确保ContentLimitHelper已初始化
        if (contentLimitHelper == null && cachedConfig != null) {
            // The helper is built lazily and only when cachedConfig is set. If it stays null,
            // checkScene is never called and every scene counts as allowed.
            initContentLimitHelper(cachedConfig!!, currentDlcList, ignoreWallpaperPermission)
        }
        
        val scenes = filteredScenesFinal.filter { item ->
            val scene = item
            // With a BASE group given, any candidate from another group is rejected here
            // regardless of permission.
            val checkResult = if (sceneType == SceneType.BASE && sceneGroupId != null && scene.group != sceneGroupId) {
                // BASE 指定场景组时只保留该组的场景
                false
            } else {
                // 同组浅睡或按启用形象亮屏随机时不做权限检查
                val enabledFigureFilter =
                    filterWakeRandomByEnabledFigure && resolveRuntimeEnabledFigureIds(roleId) != null
                // Permission is skipped when the BASE group is unchanged from the last effective
                // one (sameGroupFlag = 1). It is also skipped when wake-random filtering is on and
                // enabled figure IDs resolve to non-null. That resolution is repeated for each
                // scene.
                val allowed = if (sameGroupFlag == 0 && !enabledFigureFilter) {
                    contentLimitHelper?.checkScene(scene.sceneID) ?: true
                } else {
                    true
                }
                if (!allowed) {
                    ModuleSharedComponents.logger.w("wp_Repository", "selectScene: 场景无权限，跳过 sceneID=${scene.sceneID}, sceneType=$sceneType")
                }
                allowed
            }
            checkResult
        }
        
        if (scenes.isEmpty()) {
            ModuleSharedComponents.logger.w("wp_Repository", "selectScene: 所有场景都无权限，跳过 roleId=$roleId, sceneType=$sceneType")
            // Null here means every candidate was rejected by group or permission.
            return null
        }

        // ========== 步骤3: 优先选择刚解锁且选择次数未达上限的场景 ==========
        val selectNHelper = this.selectNHelper
        // Newly unlocked scenes take priority while selectFirstConfigCnt > 0. They bypass the
        // figure filter, the big-action repeat filter and the weights. Each pick increments
        // selectedCount and persists it. With selectFirstConfigCnt = 2, a scene with selectedCount
        // 0 is forced twice and then returns to normal selection.
        if (selectNHelper != null && selectNHelper.selectFirstConfigCnt > 0) {
            // This is keyed by the unlock bean, so scenes whose beans are equal keep only the last
            // scene put in.
            val unlockedScenes = LinkedHashMap<SelectNHelper.WallpaperUnlockedInfo, IniScene>()
            for (scene in scenes) {
                // This stays null when contentLimitHelper is null, so no scene is treated as
                // unlocked.
                val unlockedInfo = contentLimitHelper?.isSceneCurUnlocked(scene.sceneID)
                if (unlockedInfo != null) {
                    val unlockBean = selectNHelper.getWallpaperUnlockBean(unlockedInfo.limitId)
                    if (unlockBean != null && unlockBean.selectedCount < selectNHelper.selectFirstConfigCnt) {
                        unlockedScenes[unlockBean] = scene
                    }
                }
            }
            if (unlockedScenes.isNotEmpty()) {
                // The highest limitId wins. The sort is stable, so equal limitIds keep candidate
                // order.
                val sortedUnlocked = unlockedScenes.entries.sortedByDescending { entry -> entry.key.limitId }
                val unlockBean = sortedUnlocked.first().key
                val unlockedScene = sortedUnlocked.first().value
                ModuleSharedComponents.logger.i(
                    "wp_Repository",
                    "selectScene: 找到刚解锁的场景 sceneID=${unlockedScene.sceneID}, limitId=${unlockBean.limitId}, selectedCount=${unlockBean.selectedCount}"
                )
                unlockBean.selectedCount = unlockBean.selectedCount + 1
                selectNHelper.updateWallpaperUnlockedBean(unlockBean)
                // FIRST_ENTER never changes lastSelectedSceneGroup on any return path.
                if (sceneType != SceneType.FIRST_ENTER) {
                    lastSelectedSceneGroup = unlockedScene.group
                }
                // lastBigActionSceneID is recorded only for BIG_ACTION and only when
                // skipRecordLastScene is false. A skipped record leaves the previous ID active for
                // the next repeat filter.
                if (sceneType == SceneType.BIG_ACTION && !skipRecordLastScene) {
                    lastBigActionSceneID = unlockedScene.sceneID
                    ModuleSharedComponents.logger.i("wp_Repository", "selectScene: 记录大表演场景ID=${unlockedScene.sceneID}")
                }
                return unlockedScene
            }
        }
        
        // BASE（不跨组随机或指定了场景组）时按当前形象过滤候选
        val scenesFiltered = if (
            sceneType == SceneType.BASE &&
            (!allowCrossGroupWeightRandom || sceneGroupId != null)
        ) {
            // fixedBaseFigureId, when given, overrides the resolved figure both here and in the
            // deterministic pick below.
            val figureId = fixedBaseFigureId ?: resolveEffectiveFigureId(roleId)
            if (figureId != null) {
                val figureScenes = filterBaseScenesByFigure(config, scenes, figureId)
                // The figure filter is used only if it keeps at least one scene and removes at
                // least one. Otherwise the full list is kept.
                if (figureScenes.isNotEmpty() && figureScenes.size < scenes.size) {
                    ModuleSharedComponents.logger.i(
                        "wp_Repository",
                        "selectScene: 按形象过滤 BASE 候选 figureId=$figureId, before=${scenes.size}, after=${figureScenes.size}"
                    )
                    figureScenes
                } else {
                    scenes
                }
            } else {
                scenes
            }
        } else {
            scenes
        }

        // ========== 步骤2.7: 大表演过滤：排除上次大表演场景ID ==========
        // 如果当前是大表演场景类型，有多个候选且上次有记录，需要过滤掉上次的场景（避免重复）
        val scenesAfterBigActionFilter = if (
            sceneType == SceneType.BIG_ACTION && 
            scenesFiltered.size > 1 && 
            lastBigActionSceneID != null
        ) {
            // 过滤掉上次选中的场景ID
            val filtered = scenesFiltered.filter { item ->
                val scene = item
                // The last big-action scene is excluded only when more than one candidate exists.
                // If every candidate shares that ID, the unfiltered list is used so a repeat is
                // still possible.
                scene.sceneID != lastBigActionSceneID
            }
            
            if (filtered.isNotEmpty()) {
                ModuleSharedComponents.logger.i("wp_Repository", "selectScene: 大表演场景有${scenesFiltered.size}个可选，排除上次大表演场景ID=$lastBigActionSceneID，剩余${filtered.size}个")
                filtered
            } else {
                // 如果过滤后为空，使用原始列表
                ModuleSharedComponents.logger.w("wp_Repository", "selectScene: 大表演场景过滤后为空，使用原始列表")
                scenesFiltered
            }
        } else {
            scenesFiltered
        }

        // 亮屏随机（BASE）：只保留启用形象的场景，全部未启用时保留原候选
        val candidateScenes = if (filterWakeRandomByEnabledFigure && sceneType == SceneType.BASE) {
            // Wake random keeps only scenes whose figure is enabled. If none are enabled, all
            // candidates stay rather than returning null.
            val enabledScenes = scenesAfterBigActionFilter.filter { item ->
                isFigureEnabledForWakeRandom(config, roleId, item)
            }
            if (enabledScenes.isNotEmpty()) {
                enabledScenes
            } else {
                ModuleSharedComponents.logger.w(
                    "wp_Repository",
                    "selectScene: 亮屏随机无启用形象，保留原候选 roleId=$roleId, sceneIds=${scenesAfterBigActionFilter.map { item -> item.sceneID }}"
                )
                scenesAfterBigActionFilter
            }
        } else {
            scenesAfterBigActionFilter
        }
        
        // ========== 步骤3: 计算总权重 ==========
        val totalWeight = candidateScenes.sumOf { item ->
            val scene = item
            scene.weight
        }
        
        // ========== 步骤3.1: 按场景组统计并打印信息 ==========
        // 按 sceneGroupID 分组，统计每个场景组的场景数和总权重
        val groupedScenes = candidateScenes.groupBy { item ->
            val scene = item
            scene.group
        }
        ModuleSharedComponents.logger.i("wp_Repository", "selectScene: 候选场景统计 roleId=$roleId, sceneType=$sceneType, 总场景数=${candidateScenes.size}, 总权重=$totalWeight")
        groupedScenes.forEach { entry ->
            val (groupId, scenes) = entry
            val managedGroupId = groupId
            val groupName = scenes
            val groupTotalWeight = groupName.sumOf { groupItem ->
                val scene = groupItem
                scene.weight
            }
            val sceneListStr = groupName.joinToString(", ") { groupItem ->
                val scene = groupItem
                "${scene.sceneID}(weight=${scene.weight})"
            }
            ModuleSharedComponents.logger.i(
                "wp_Repository",
                "selectScene: 场景组ID=$managedGroupId, 场景数=${groupName.size}, 组总权重=$groupTotalWeight, 场景列表=[$sceneListStr]"
            )
        }

        // ========== 步骤4: 权重随机计算并选择场景 ==========
        if (totalWeight <= 0) {
            // This guard must run before Random.nextInt, which throws IllegalArgumentException for
            // a bound of 0 or less. With zero total weight the first candidate is returned, and
            // the same last-scene bookkeeping as the random path is applied.
            ModuleSharedComponents.logger.w("wp_Repository", "selectScene: 总权重为0 roleId=$roleId, sceneType=$sceneType")
            // 如果总权重为0，选择第一个场景
            val firstScene = candidateScenes.firstOrNull()
            
            // 更新变量
            if (firstScene != null) {
                if (sceneType != SceneType.FIRST_ENTER) {
                    lastSelectedSceneGroup = firstScene.group
                }
                if (sceneType == SceneType.BIG_ACTION && !skipRecordLastScene) {
                    lastBigActionSceneID = firstScene.sceneID
                    ModuleSharedComponents.logger.i("wp_Repository", "selectScene: 记录大表演场景ID=${firstScene.sceneID}")
                }
            }
            
            return firstScene
        }

        // BASE 指定场景组时，按当前形象确定性选择场景，跳过组内权重随机
        if (sceneType == SceneType.BASE && sceneGroupId != null) {
            // This runs after the zero-weight check, so a zero-weight group still returns its
            // first scene. When pickBaseSceneForFigure returns null, the code falls through to
            // weighted random. Only lastSelectedSceneGroup is updated here because sceneType is
            // always BASE.
            val strictFigureId = fixedBaseFigureId ?: resolvePlaybackFigureId(roleId)
            // Only a positive figure ID is used. Zero, negative or null skips deterministic
            // selection.
            val strictBaseGroup = if (strictFigureId != null && strictFigureId > 0) strictFigureId else null

            if (strictBaseGroup != null) {
                pickBaseSceneForFigure(config, roleId, candidateScenes, strictBaseGroup, sceneGroupId)?.let { figureScene ->
                    ModuleSharedComponents.logger.i("wp_Repository", "selectScene: 按形象确定性选择 figureId=$strictBaseGroup sceneID=${figureScene.sceneID}, group=${figureScene.group}（跳过组内权重随机）")
                    lastSelectedSceneGroup = figureScene.group
                    return figureScene
                }
            }
        }

        // 生成随机数 nRand (0 到 totalWeight-1)
        val nRand = Random().nextInt(totalWeight)
        ModuleSharedComponents.logger.d("wp_Repository", "selectScene: 随机值=$nRand, 总权重=$totalWeight")

        // 累加权重查找选中的场景
        var accumulatedWeight = 0
        for (scene in candidateScenes) {
            accumulatedWeight += scene.weight
            // Scenes are picked by cumulative weight. With weights 3, 0, 5 the total is 8: nRand
            // 0–2 picks the first scene, 3–7 picks the third, and a weight-0 scene is never
            // picked.
            if (nRand < accumulatedWeight) {
                ModuleSharedComponents.logger.i("wp_Repository", "selectScene: 选择场景 sceneID=${scene.sceneID}, weight=${scene.weight}, group=${scene.group}")

                // 更新变量
                if (sceneType != SceneType.FIRST_ENTER) {
                    lastSelectedSceneGroup = scene.group
                }
                if (sceneType == SceneType.BIG_ACTION && !skipRecordLastScene) {
                    lastBigActionSceneID = scene.sceneID
                    ModuleSharedComponents.logger.i("wp_Repository", "selectScene: 记录大表演场景ID=${scene.sceneID}")
                }
                return scene
            }
        }

        // 如果循环结束还没找到，返回第一个场景（不应该到达这里）
        val fallbackScene = candidateScenes.first()
        
        // 更新变量
        if (sceneType != SceneType.FIRST_ENTER) {
            lastSelectedSceneGroup = fallbackScene.group
        }
        if (sceneType == SceneType.BIG_ACTION && !skipRecordLastScene) {
            lastBigActionSceneID = fallbackScene.sceneID
            ModuleSharedComponents.logger.i("wp_Repository", "selectScene: 记录大表演场景ID=${fallbackScene.sceneID}")
        }
        
        return fallbackScene
    }


}
