/*
 * Exposes a remaining-count StateFlow and a one-shot generation-status event. queryByTaskId reads
 * the template-theme row from Room on viewModelScope and publishes its status, replaced by 1 when
 * the continue-generating preference is set.
 */
package com.hihonor.android.thememanager.aimagic.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.arch.room.dao.TemplateThemeDao
import com.hihonor.android.thememanager.app.ThemeManagerApp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.PreferenceUtils
import unnamed.SingleLiveEvent

class AIAggregationViewModel : ViewModel() {
    companion object {
        private const val TAG = "AIAggregationViewModel"
    }

    /**
     * Resolved from the app's Room database on first use, so nothing is fetched until a query
     * runs.
     */
    private val templateThemeDao: TemplateThemeDao by lazy {
        ThemeManagerApp.getApp().room.onTemplateThemeDao()
    }

    // 剩余消费数量
    private val _lessCount: MutableStateFlow<Int> = MutableStateFlow(0)
    val lessCount: StateFlow<Int> = _lessCount

    //生成状态
    private val _genStatus = SingleLiveEvent<Int>()
    val genStatus: LiveData<Int> = _genStatus

    /**
     * 根据任务Id
     *
     * @param taskId 任务id
     */
    fun queryByTaskId(taskId: String) {
        viewModelScope.launch {
            // A null row publishes nothing, so observers see no new status.
            templateThemeDao.queryByTaskId(1, taskId)?.run {
                // 如果是断点续做，状态直接显示为 1
                val isContinueRegenerate = PreferenceUtils.getBoolean("ai_continue_generating", false)
                // Example: a stored status of 3 is published as 1 while ai_continue_generating is
                // true, and as 3 otherwise.
                _genStatus.value = if (isContinueRegenerate) 1 else genStatus
            }
        }
    }
}
