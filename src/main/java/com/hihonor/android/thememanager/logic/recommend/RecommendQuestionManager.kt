/*
 * Keeps an in-memory registry of questionnaire entries, grouped by an integer target and keyed by
 * position within it, and fetches per-target question configs from a remote system parameter.
 * Callers add, look up and remove entries directly, while queryQuestionConfig never touches the
 * registry. If fetching or parsing fails, the error is logged and any configs parsed before it are
 * still returned.
 */
package com.hihonor.android.thememanager.logic.recommend

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.ams.source.SystemParamSource
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean
import com.hihonor.android.thememanager.logic.questionnaire.QuestionConfig
import com.hihonor.hm.cem_sdk.QuestionnaireEntry
import org.json.JSONArray
import unnamed.LogUtil
import unnamed.PairLogHelper
import unnamed.PrefixLogHelper
import unnamed.StringConcatHelper

object RecommendQuestionManager {
    private const val KEY_INDEX = "index"
    private const val KEY_SCENE = "scene"
    private const val KEY_POSITION = "position"
    private const val TAG = "RecommendQuestionManage"

    /**
     * The outer map is keyed by target and the inner map by position; an inner map is created on
     * the first add and dropped once removeEntry empties it.
     */
    private val returnDataMap = LinkedHashMap<Int, MutableMap<Int, QuestionnaireEntry>>()

    fun addEntry(target: Int, entry: QuestionnaireEntry, position: Int) {
        if (!returnDataMap.containsKey(target)) {
            returnDataMap[target] = mutableMapOf()
        }
        // A second entry at the same target and position replaces the first.
        returnDataMap[target]?.set(position, entry)
    }

    fun clearAllEntries() {
        returnDataMap.clear()
    }

    /**
     * Pairs come out as (position, entry) in the order positions were first added, because
     * mutableMapOf keeps insertion order.
     */
    fun getEntriesByTarget(target: Int): List<Pair<Int, QuestionnaireEntry>> =
        returnDataMap[target]?.map { Pair(it.key, it.value) } ?: emptyList()

    fun getEntryByTargetAndPosition(target: Int, position: Int): QuestionnaireEntry? =
        returnDataMap[target]?.get(position)


    suspend fun queryQuestionConfig(target: Int): List<QuestionConfig> {
        var throwable: Throwable? = null
        val resultList = mutableListOf<QuestionConfig>()
        val source = SystemParamSource()
        // The parameter key is built from the target and the questionnaire_config_ prefix.
        val key = StringConcatHelper.concat(target, "questionnaire_config_")
        try {
            val param: GetSystemParamRspBean.SystemParam? = source.remoteQuestionnaireConfig(key)
            // Only a parameter with status "1" is parsed; any other status gives an empty list.
            if (param != null && param.status == "1") {
                val jsonArray = JSONArray(param.value)
                for (i in 0 until jsonArray.length()) {
                    jsonArray.getJSONObject(i).also {
                        // getString throws if a key is missing, which ends the loop in the catch
                        // below, while earlier items stay in resultList.
                        val index = it.getString(KEY_INDEX)
                        val scene = it.getString(KEY_SCENE)
                        val position = it.getString(KEY_POSITION)
                        // An item is kept only if all three fields are non-empty and its index
                        // passes Box.isNumber; otherwise it is logged and skipped.
                        if (!index.isNullOrEmpty() && !scene.isNullOrEmpty() &&
                            !position.isNullOrEmpty() && Box.isNumber(index)
                        ) {
                            resultList.add(QuestionConfig(index, scene, position))
                        } else {
                            LogUtil.error(TAG, "queryQuestionConfig index scene or position isNullOrEmpty")
                        }
                    }
                }
            }
        } catch (exception: Throwable) {
            throwable = exception
        }
        throwable?.let {
            PrefixLogHelper.logPrefixed("queryQuestionConfig ex ", it.message, TAG)
        }
        PairLogHelper.logTwoValues("target = ", target, " configList size = ", resultList.size, TAG)
        return resultList
    }
    fun removeAllEntriesByTarget(target: Int) {
        returnDataMap.remove(target)
    }

    fun removeEntry(target: Int, position: Int) {
        returnDataMap[target]?.remove(position)
        // Removing the last position drops the target, so later lookups return an empty list or
        // null.
        if (returnDataMap[target]?.isEmpty() == true) {
            returnDataMap.remove(target)
        }
    }
}
