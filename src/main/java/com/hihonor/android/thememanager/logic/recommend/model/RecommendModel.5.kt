package com.hihonor.android.thememanager.logic.recommend.model

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.common.StoreBox
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.hitop.mate.SlotSort
import com.hihonor.android.thememanager.logic.page.source.ADSource
import com.hihonor.android.thememanager.logic.recommend.RecommendQuestionManager
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendQuestionnaireRemoveMsg
import com.hihonor.android.thememanager.logic.recommend.source.RecommendSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LogUtil

open class RecommendModel(
    application: Application
) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "RecommendModel"
    }

    private val source = RecommendSource(countSource)
    internal val adSource = ADSource()

    private suspend fun onADResumeTask(target: Int, type: String) {
        withContext(Dispatchers.IO) {
            adSource.resumeAdTask(target, this@RecommendModel, type)
        }
    }

    internal suspend fun onADRestoreTask(target: Int) {
        // The restore is launched rather than awaited, so this returns before it finishes; it runs
        // in viewModelScope and is cancelled if the ViewModel is cleared.
        viewModelScope.launch {
            adSource.roomRestoreAD(target)
        }
    }

    private suspend fun loadQuestionnaireData(target: Int, context: Context) {
        LogUtil.info(TAG, "loadQuestionnaireData start")
        // Old entries for the target are cleared first so the configs below rebuild them without
        // duplicates.
        RecommendQuestionManager.removeAllEntriesByTarget(target)
        // Tell the target's channel that its questionnaires were removed
        viewModelScope.launch {
            // Nothing is sent if no mate or channel exists for the target.
            mates[target]?.sendChannel?.send(RecommendQuestionnaireRemoveMsg(-1))
        }
        val configs = RecommendQuestionManager.queryQuestionConfig(target)
        configs.forEach {
            createQuestionnaireEntry(
                scene = it.scene,
                position = it.position,
                context = context,
                newPosition = it.index,
                target = target
            )?.let {
                // Only entries that were created are queried; a null result skips that config.
                cemEntry -> queryQuestionnaire(cemEntry, target, it.index)
            }
        }
    }

    // Fills the slot with local themes once the initial app scan has finished
    private suspend fun loadLocalPresetTheme(app: Application, slotSort: SlotSort): Boolean {
        if (SlotList.onSlotType(slotSort.target.slotType) != 0) {
            return false
        }
        // The default of true means a missing flag counts as scan not finished, so nothing loads
        // until the scan stores false.
        if (StoreBox.unionBoolean("store_app_init_scan", true)) {
            LogUtil.info(TAG, "loadLocalPresetTheme: not scan finish")
            return false
        }
        LogUtil.info(TAG, "loadLocalPresetTheme: scan finish")
        val themes = source.roomLocalTheme(app)
        source.onLocalThemeToSlot(slotSort, themes)
        // True only when the slot list is non-null and has at least one theme.
        return slotSort.target.list?.isEmpty() == false
    }

}
