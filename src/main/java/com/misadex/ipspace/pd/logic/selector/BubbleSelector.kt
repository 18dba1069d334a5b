/*
 * Picks a bubble (IniPushBoxBean) to show for a pendant event. selectBubbleByEvent tries the
 * public config and then the pendant's own config. For each one, trySelectBubble checks a
 * per-event public cooldown, reads plan entries from the JSON config and keeps those that pass
 * eight ConditionChecker checks. It then narrows them to the highest priority, draws one by random
 * weight and turns its performIds into a bubble through selectBubbleData, writing the cooldown
 * timestamp only after that succeeds. selectBubbleData rotates through bubbles that share a showId
 * using the lastBubbleId and bubbleIndex fields, so each call depends on the previous one.
 */
package com.misadex.ipspace.pd.logic.selector

import com.misadex.ipspace.pd.data.filesystem.ConfigManager
import com.misadex.ipspace.pd.data.repo.PendantPrefRepo
import com.misadex.ipspace.pd.logic.Pendant
import com.misadex.ipspace.pd.logic.misc.ConditionChecker
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.wx.desktop.common.ini.bean.IniPushBoxBean
import com.wx.desktop.common.ini.bean.IniPushPlanData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlin.math.abs

import unnamed.GsonUtil2

class BubbleSelector(
    private val pendant: Pendant,
    private val conditionChecker: ConditionChecker
) {
    /**
     * Read once at construction from the pendant's model; collectPlanData and selectBubbleData
     * take their config JSON from here, while cooldown times and display counters are read and
     * written through userRepo.
     */
    private val configManager: ConfigManager = pendant.pendantModel.configManager
    private val userRepo: PendantPrefRepo = pendant.pendantModel.pendantPrefRepo

    /**
     * Rotation state for selectBubbleData: lastBubbleId is the showId requested last and
     * bubbleIndex is the position in its index-sorted list to return next; both change on every
     * call that gets past the empty-result checks.
     */
    private var lastBubbleId: Int = 0
    private var bubbleIndex: Int = 0

    /**
     * 统一公共冷却检查 - 检查是否处于公共冷却时间内
     */
    private fun checkPublicCooldown(eventType: Int): Boolean {
        // A zero or negative value, which includes an event that has no config entry, turns the
        // check off.
        val publicCooldownTime = getPublicCooldownConfig(eventType)
        if (publicCooldownTime <= 0) {
            ModuleSharedComponents.logger.i("BubbleSelector", "checkPublicCooldown: eventType=$eventType, no public cooldown configured")
            return false
        }
        
        // 获取公共冷却记录时间
        val lastTriggerTime = userRepo.getPublicCooldownTime(eventType)
        // A stored time of zero is read as never triggered, so the event is not cooling down.
        if (lastTriggerTime == 0L) {
            ModuleSharedComponents.logger.i("BubbleSelector", "checkPublicCooldown: eventType=$eventType, first trigger, no cooldown record")
            return false
        }
        
        val currentTime = System.currentTimeMillis()
        val cooldownMillis = publicCooldownTime * 1000L
        // Example: a configured 120 s becomes 120000 ms; a trigger 30000 ms ago is still cooling
        // down, with 90 s remaining. abs makes the gap positive whichever of the two times is
        // later.
        val elapsedTime = abs(currentTime - lastTriggerTime)
        
        // A gap exactly equal to the cooldown still counts as cooling down.
        val isInCooldown = elapsedTime <= cooldownMillis
        val remainingSeconds = if (isInCooldown) (cooldownMillis - elapsedTime) / 1000 else 0L
        
        if (isInCooldown) {
            ModuleSharedComponents.logger.i("BubbleSelector", "checkPublicCooldown: eventType=$eventType is in cooldown, remaining ${remainingSeconds}s")
        } else {
            ModuleSharedComponents.logger.i("BubbleSelector", "checkPublicCooldown: eventType=$eventType public cooldown ended")
        }
        
        return isInCooldown
    }

    /**
     * 收集PlanData数据
     */
    private fun collectPlanData(type: String): List<IniPushPlanData> {
        val isPublic = type == "public"
        // Any type other than "public" falls back to the pendant's own jsonConfig.
        val configJson = when {
            isPublic -> configManager.publicJsonConfig
            else -> configManager.jsonConfig
        }
        val data = configJson?.query("$.IniPushPlanData.data")
        // A missing config, a missing path and an empty query result all produce an empty list.
        if (data.isNullOrEmpty()) {
            ModuleSharedComponents.logger.e("BubbleSelector", "collectPlanData type:$type IniPushPlanData Invalid data, data=$data")
            return emptyList()
        }

        return try {
            // The queried value is serialized back to JSON and parsed as a list of
            // IniPushPlanData; a null parse or a thrown exception both give an empty list, so
            // callers never see null.
            val planDataList = GsonUtil2.fromJsonToList(Gson().toJson(data), IniPushPlanData::class.java) ?: emptyList()

            ModuleSharedComponents.logger.i("BubbleSelector", "collectPlanData type：$type Collected ${planDataList.size} plan items")
            planDataList
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e("BubbleSelector", "collectPlanData: 转换List<IniPushPlanData>失败", e)
            emptyList()
        }
    }

    /**
     * 过滤PlanData列表
     * @return FilterResult(过滤结果列表, 各步骤过滤到的performIds列表)
     */
    private suspend fun filterPlanData(
        planDataList: List<IniPushPlanData>,
        eventType: Int,
        type: String
    ): FilterResult {

        // These per-step performId lists are returned with the result, but trySelectBubble only
        // uses the passing items.
        val filterResults = StepResults()
        val result = mutableListOf<IniPushPlanData>()

        // Checks run in a fixed order and the first failing one skips the item. Each StepResults
        // list therefore only holds performIds that passed every earlier step. A non-numeric
        // triggerEvent token matches no event type.
        for (data in planDataList) {
            // 1.用户事件类型
            val tyStatus = !data.triggerEvent.isNullOrEmpty() && 
                data.triggerEvent.split(',').map { it.trim().toIntOrNull() }.contains(eventType)
            // Example: triggerEvent "1, 4,x" parses to [1, 4, null], so eventType 4 passes and
            // eventType 2 does not; a null or empty triggerEvent always fails.
            if (tyStatus) {
                filterResults.byEvent.add(data.performIds)
            } else {
                continue
            }

            // 2.限制形象id
            val ridStatus = conditionChecker.checkRoleId(data)
            if (ridStatus) {
                filterResults.byRoleId.add(data.performIds)
            } else {
                continue
            }

            // 3.挂件边缘状态
            val edgeStatus = conditionChecker.checkPendantEdgeStatus(data)
            if (edgeStatus) {
                filterResults.byEdge.add(data.performIds)
            } else {
                continue
            }

            // 4.历史出现次数
            val lhcStatus = conditionChecker.checkHistoryShowCount(data)
            if (lhcStatus) {
                filterResults.byHistory.add(data.performIds)
            } else {
                continue
            }

            // 5.当天气泡出现次数
            val todayStatus = conditionChecker.checkTodayBubbleCount(data)
            if (todayStatus) {
                filterResults.byToday.add(data.performIds)
            } else {
                continue
            }

            // 6.冷却时间
            val cooldownStatus = conditionChecker.checkCooldownTime(data)
            if (cooldownStatus) {
                filterResults.byCooldown.add(data.performIds)
            } else {
                continue
            }

            // 7.触发事件数据类型
            val triggerDataStatus = conditionChecker.checkTriggerDataType(data, type)
            if (triggerDataStatus) {
                filterResults.byDataType.add(data.performIds)
            } else {
                continue
            }

            // 8.权限
            val authStatus = conditionChecker.checkAuthorityId(data)
            if (authStatus) {
                filterResults.byAuthority.add(data.performIds)
            } else {
                continue
            }

            // Only items that passed all eight steps reach here, and they keep their input order.
            result.add(data)
        }

        return FilterResult(result, filterResults)
    }

    /**
     * 获取公共冷却配置时间
     * @param eventType 事件类型ID
     * @return 冷却时间（秒）
     */
    private fun getPublicCooldownConfig(eventType: Int): Int {
        // 配置格式："eventType,秒;eventType,秒"
        val publicCooldownConfig = pendant.pendantModel.thirdDataManager.getPublicCooldownConfig()
        // Returning 0 here means callers apply no public cooldown.
        if (publicCooldownConfig.isEmpty()) {
            ModuleSharedComponents.logger.i("BubbleSelector", "getPublicCooldownConfig: publicCooldownConfig is empty")
            return 0
        }

        val eventKey = eventType.toString()
        ModuleSharedComponents.logger.i("BubbleSelector", "getPublicCooldownConfig: config=$publicCooldownConfig, eventKey=$eventKey")
        
        // Example: with "3,60;5,120" and eventType 5, the entries split into [3,60] and [5,120],
        // and the second key matches, giving 120. Empty entries and entries without exactly one
        // comma are skipped. Keys are compared as raw strings without trimming, the first match
        // wins, and a non-numeric value gives 0.
        val entries = publicCooldownConfig.split(";")
        for (entry in entries) {
            if (entry.isEmpty()) continue
            val parts = entry.split(",")
            if (parts.size != 2) continue
            
            val key = parts[0]
            val value = parts[1]
            if (key == eventKey) {
                val cooldownTime = value.toIntOrNull() ?: 0
                ModuleSharedComponents.logger.i("BubbleSelector", "getPublicCooldownConfig: eventType=$eventType, cooldown=${cooldownTime} seconds")
                return cooldownTime
            }
        }

        ModuleSharedComponents.logger.i("BubbleSelector", "getPublicCooldownConfig: eventType=$eventType not configured")
        return 0
    }

    /**
     * 根据优先级选择数据
     */
    private fun selectDataByPriority(list: List<IniPushPlanData>): List<IniPushPlanData> {
        if (list.isEmpty()) {
            ModuleSharedComponents.logger.w("BubbleSelector", "selectDataByPriority 优先级 list 为空")
            return emptyList()
        }

        // 先按 priority 从高到低排序
        val sorted = list.sortedByDescending { it.priority }
        // sorted 的首个元素就是最高优先级
        val highest = sorted.firstOrNull()
            ?: return emptyList()
        // Example: priorities 3, 5, 5 sort to 5, 5, 3, and both items with 5 are kept; because the
        // sort is stable, tied items keep their original relative order.
        val highestPriority = highest.priority
        // 再从排序后的列表中筛选出所有与最高优先级相等的元素
        val selected = sorted.filter { it.priority == highestPriority }
        ModuleSharedComponents.logger.i("BubbleSelector", "selectDataByPriority 选中最高优先级后的 performIds 列表: ${selected.map { it.performIds }}")
        return selected
    }

    /**
     * 根据随机权重选择数据
     */
    private fun selectDataByRandomWeight(list: List<IniPushPlanData>): IniPushPlanData? {
        if (list.isEmpty()) {
            ModuleSharedComponents.logger.w("BubbleSelector", "selectDataByRandomWeight list is empty or null")
            return null
        }

        // A single candidate is returned without looking at its weight, so it is chosen even with
        // a zero weight.
        if (list.size == 1) {
            val selected = list[0]
            ModuleSharedComponents.logger.i("BubbleSelector", "selectDataByRandomWeight 单元素返回: $selected")
            return selected
        }

        // 1. 计算总权重
        val totalWeight = list.sumOf { it.randomWeight }

        // 2. 生成随机数 [0, totalWeight)
        val randomValue = if (totalWeight > 0) (Math.random() * totalWeight).toInt() else 0

        // 3. 计算累计权重并选择，未命中时取第一个
        var cumulativeWeight = 0
        // Example: weights 2 and 3 give a total of 5 and a draw from 0 to 4. Draws 0–1 stop at the
        // first item (cumulative 2) and draws 2–4 at the second (cumulative 5). If no cumulative
        // sum exceeds the draw, as when all weights are zero, indexOfFirst returns -1 and
        // coerceAtLeast(0) picks the first item.
        val selected = list[list.indexOfFirst {
            cumulativeWeight += it.randomWeight
            randomValue < cumulativeWeight
        }.coerceAtLeast(0)]

        ModuleSharedComponents.logger.i("BubbleSelector", "selectDataByRandomWeight (rand=$randomValue, total=$totalWeight) 选中对象: $selected")

        return selected
    }

    /**
     * 选择最终的PlanData
     */

    private fun selectFinalPlan(planDataList: List<IniPushPlanData>): IniPushPlanData? {

        // Priority narrows the list first, so weights only choose among items tied at the top
        // priority; a lower-priority item is never picked while a higher one passed the filters.
        val priorityFiltered = selectDataByPriority(planDataList)

        val selected = selectDataByRandomWeight(priorityFiltered)


        selected?.let { ModuleSharedComponents.logger.i(
            "BubbleSelector",
            "最终选中 PlanData.performIds: ${it.performIds}"
        ) }
        return selected
    }

    /**
     * 尝试为指定eventType选择bubble
     * @param eventType 事件类型ID
     * @param type 配置类型 ("public"公共配置 或 "private"挂件配置)
     * @return 选中的IniPushBoxBean，如果未找到则返回null
     */
    private suspend fun trySelectBubble(eventType: Int, type: String): IniPushBoxBean? {
        // 1. 统一公共冷却检查
        val isInCooldown = checkPublicCooldown(eventType)
        // The cooldown is keyed by eventType alone, so the public and private passes see the same
        // result and both return null while it lasts.
        if (isInCooldown) {
            ModuleSharedComponents.logger.i("BubbleSelector", "trySelectBubble: eventType=$eventType is in public cooldown, skip bubble selection")
            return null
        }
        
        // 2. 收集PlanData数据
        val planDataList = collectPlanData(type)
        if (planDataList.isEmpty()) {
            ModuleSharedComponents.logger.w("BubbleSelector", "trySelectBubble type:$type 没有 PlanData")
            return null
        }
        
        // 3. 过滤PlanData
        val (filteredList, _) = filterPlanData(planDataList, eventType, type)
        // Destructuring keeps only the FilterResult's first component, the passing items, and
        // drops the step lists.
        if (filteredList.isEmpty()) {
            ModuleSharedComponents.logger.i("BubbleSelector", "trySelectBubble type:$type 无符合条件 PlanData")
            return null
        }
        
        // 4. 选择最终PlanData
        val finalPlanData = selectFinalPlan(filteredList)
        if (finalPlanData == null) {
            ModuleSharedComponents.logger.i("BubbleSelector", "trySelectBubble type:$type 未选中最终 PlanData")
            return null
        }
        
        // 5. 选择Bubble
        val performIds = finalPlanData.performIds
        // performIds is used as the showId to look up, and this call also advances the rotation
        // state kept by selectBubbleData.
        val bubbleData = selectBubbleData(performIds, type)
        if (bubbleData == null) {
            ModuleSharedComponents.logger.i("BubbleSelector", "trySelectBubble type:$type 未匹配到对应 Bubble")
            return null
        }
        
        ModuleSharedComponents.logger.i("BubbleSelector", "trySelectBubble type:$type 匹配 Bubble 成功: ${bubbleData.showId}")

        // 6. 更新公共冷却时间
        updatePublicCooldown(eventType)

        // The cooldown was recorded just above, only on this success path, so a failed selection
        // never starts a cooldown.
        return bubbleData
    }

    /**
     * 更新公共冷却时间
     */
    private fun updatePublicCooldown(eventType: Int) {
        // Reads the same config as checkPublicCooldown; without a positive value nothing is
        // stored, so any earlier record stays as it was.
        val publicCooldownTime = getPublicCooldownConfig(eventType)
        if (publicCooldownTime <= 0) {
            return
        }
        
        val currentTime = System.currentTimeMillis()
        userRepo.setPublicCooldownTime(eventType, currentTime)
        
        ModuleSharedComponents.logger.i("BubbleSelector", "updatePublicCooldown: eventType=$eventType, cooldown ${publicCooldownTime}s updated")
    }

    /**
     * 记录气泡展示状态
     */
    fun recordBubbleDisplay(showId: Int) {
        // Stores the display time, then raises the lifetime and today counters for this showId by
        // one, each by reading the current value and writing it back plus one.
        userRepo.setLastBubbleTime(showId, System.currentTimeMillis())
        val historyCount = userRepo.getHistoryBubbleCount(showId)
        userRepo.setHistoryBubbleCount(showId, historyCount + 1)
        val todayCount = userRepo.getTodayBubbleCount(showId)
        userRepo.setTodayBubbleCount(showId, todayCount + 1)
    }

    /**
     * 根据事件选择气泡（主入口）
     */
    suspend fun selectBubbleByEvent(eventType: Int): IniPushBoxBean? = withContext(Dispatchers.IO) {
        ModuleSharedComponents.logger.i("BubbleSelector", "selectBubbleByEvent: 根据事件选择气泡 eventType=$eventType")
        // 依次尝试公共配置("public")和挂件配置("private")
        for (type in listOf("public", "private")) {
            // The public config is tried first; the private pass runs only when the public one
            // returns null, for whatever reason.
            val result = trySelectBubble(eventType, type)
            if (result != null) {
                val configType = if (type == "public") "公共配置" else "挂件配置"
                ModuleSharedComponents.logger.i("BubbleSelector", "selectBubbleByEvent: 根据事件选择气泡 ${configType}选中 bubble ${result.showId}")
                return@withContext result
            }
        }
        ModuleSharedComponents.logger.i("BubbleSelector", "selectBubbleByEvent: 根据事件选择气泡 eventType=$eventType 无任何气泡匹配")
        null
    }

    /**
     * 根据bubbleId选择气泡数据
     */
    suspend fun selectBubbleData(bubbleId: Int, type: String = "private"): IniPushBoxBean? = withContext(Dispatchers.IO) {
        // type: "public" -> publicJsonConfig，其他 -> 默认挂件配置 jsonConfig
        val configJson = if (type == "public") {
            configManager.publicJsonConfig
        } else {
            configManager.jsonConfig
        }
        // 1. 获取数据
        val resultList = configJson
            ?.query("$.IniPushBoxBean.data")
            ?: emptyList()
        ModuleSharedComponents.logger.i("BubbleSelector", "selectBubbleData: bubbleId=$bubbleId, type=$type, resultList=$resultList")

        // A missing config or path is treated like an empty list and logged as invalid data.
        if (resultList.isEmpty()) {
            ModuleSharedComponents.logger.e("BubbleSelector", "selectBubbleData: IniPushBoxBean Invalid data")
            return@withContext null
        }

        // 2. 过滤 showId 与 roleId
        val filtered = (resultList as List<Map<String, Any>>).filter { item ->
            if ((item["showId"] as Int) == bubbleId) {
                // roleId > 0 时需与当前形象一致
                if ((item["roleId"] as Int) > 0) {
                    // An item is kept when its showId equals bubbleId and its roleId is zero or
                    // less or equals the pendant's current roleId; for example, roleId 0 matches
                    // any pendant, and roleId 7 matches only a pendant whose roleId is 7.
                    if ((item["roleId"] as Int) == this@BubbleSelector.pendant.roleId) {
                        // roleId 匹配时保留
                    } else {
                        return@filter false
                    }
                }
                true
            } else {
                false
            }
        }



        if (filtered.isEmpty()) {
            ModuleSharedComponents.logger.e(
                "BubbleSelector",
                "selectBubbleData: 数据未找到  IniPushBoxBean.data， showId = $bubbleId, roleId=${this@BubbleSelector.pendant.roleId}, resultList=$resultList"
            )
            return@withContext null
        }

        // Items that share a showId are ordered by their index field, which sets the rotation
        // order.
        val sorted = filtered.sortedBy { it["index"] as Int }

        // 3. 计算当前索引
        ModuleSharedComponents.logger.i("BubbleSelector", "selectBubbleData: lastBubbleId=$lastBubbleId  bubbleIndex=$bubbleIndex")
        // Example: with three sorted items and the same bubbleId each time, successive calls
        // return positions 0, 1, 2, 0; asking for a different bubbleId restarts at 0. The size
        // check resets a stored index that no longer fits the list.
        var currentIndex = if (lastBubbleId == bubbleId) bubbleIndex else 0
        if (currentIndex >= sorted.size) {
            currentIndex = 0
        }

        val selected = sorted.getOrNull(currentIndex)
        if (selected == null) {
            ModuleSharedComponents.logger.e(
                "BubbleSelector",
                "selectBubbleData: 获取气泡数据失败，index=$currentIndex, sorted.size=${sorted.size}"
            )
            return@withContext null
        }

        ModuleSharedComponents.logger.i("BubbleSelector", "selectBubbleData: 选中气泡数据，index=$currentIndex, item=$selected")

        // 4. 更新状态
        bubbleIndex = if (currentIndex + 1 < sorted.size) currentIndex + 1 else 0
        // The rotation moves on before the conversion below, so a call whose conversion fails
        // still advances the index.
        lastBubbleId = bubbleId

        // 5. 返回数据
        try {
            // The chosen map is serialized to JSON and parsed as IniPushBoxBean; any exception is
            // logged and returns null instead of propagating.
            val json = GsonUtil2.toJson(selected)
            Gson().fromJson(json, IniPushBoxBean::class.java)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e("BubbleSelector", "selectBubbleData: 解析json异常", e)
            null
        }
    }

}
