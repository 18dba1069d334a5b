/*
 * Turns a raw push message string into a template and a push response, then sends them out: the
 * template goes to a shared flow that lifecycle-aware observers collect, and the response goes to
 * a one-shot live event. Each push also reports analytics, lowers the signed-in user's stored
 * generating count, and sets a reminder flag when the result status is 1. `get()` returns one
 * lazily created instance shared by all callers.
 */
package com.hihonor.android.thememanager.push

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope

import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.aimagic.source.AIMagicDetailHelperSource
import com.hihonor.android.thememanager.aimagic.utils.AiMagicFailReportEvent
import com.hihonor.android.thememanager.aimagic.utils.AnalyticsUtilAiMagic
import com.hihonor.android.thememanager.common.TemplateInfo

import java.util.function.Consumer

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

import unnamed.PreferenceUtils
import unnamed.SingleLiveEvent

class AICYberPushDataSharedViewModel : ViewModel() {

    private val aiMagicDetailHelperSource: AIMagicDetailHelperSource = AIMagicDetailHelperSource()

    /**
     * Replay is 0, so a template emitted while no collector is subscribed is dropped. The one
     * extra slot lets `emit` return without waiting on a slow collector.
     */
    private val _data = MutableSharedFlow<TemplateInfo>(extraBufferCapacity = 1)

    val data: SharedFlow<TemplateInfo> = _data

    private val _pushData = SingleLiveEvent<PushMsgResponse>()

    internal val pushData: LiveData<PushMsgResponse> = _pushData

    /**
     * 订阅数据变化
     */
    fun observeEvents(lifecycleOwner: LifecycleOwner, action: Consumer<TemplateInfo>) {
        lifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the owner reaches STARTED and is cancelled when it
            // drops below that state. Templates emitted while the owner is stopped are not
            // delivered later.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                data.collect {
                    action.accept(it)
                }
            }
        }
    }

    fun setData(value: String) {
        viewModelScope.launch {
            val pair = aiMagicDetailHelperSource.transDataFromPushMsg(value)
            // A null template skips the emit, but the response is still posted and reported even
            // when it is null.
            pair.first?.let { _data.emit(it) }
            _pushData.postValue(pair.second)
            AnalyticsUtilAiMagic.eGeneratedTheme(pair.second)
            AiMagicFailReportEvent.reportAIMagicPushEvent(pair.second)
            // Runs for every push, whatever the result, so a push with status 1 and one with
            // another status both lower the count by one.
            setGeneratingNumber()
            //设置显示生成结束弹窗
            pair.second?.apply {
                if (this.geneResultStatus == 1) {
                    PreferenceUtils.writeBoolean("ai_show_remind", true)
                }
            }
        }
    }

    @Synchronized
    private fun setGeneratingNumber() {
        // The read-modify-write is synchronized so two pushes cannot both read the same count.
        // The count never goes below 0.
        PreferenceUtils.writeInt(
            "ai_number_" + AccountManager.getUserId(),
            (PreferenceUtils.getInt(
                "ai_number_" + AccountManager.getUserId(),
                0
            ) - 1).coerceAtLeast(0)
        )
    }

    companion object {
        @JvmStatic
        fun get(): AICYberPushDataSharedViewModel {
            return instance
        }

        /**
         * `lazy` uses synchronized initialization by default, so concurrent first calls to `get()`
         * receive the same instance.
         */
        private val instance: AICYberPushDataSharedViewModel by lazy { createInstance() }
        private fun createInstance(): AICYberPushDataSharedViewModel {
            return AICYberPushDataSharedViewModel()
        }
    }
}
