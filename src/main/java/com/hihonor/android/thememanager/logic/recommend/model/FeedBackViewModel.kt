/*
 * Sends a negative-feedback report from the view model without blocking the caller.
 * negativeFeedBack packs the signature, optional resource id, type and unwanted tag ids into a
 * Negative and passes it to FeedBackSource on the IO dispatcher inside viewModelScope, so the
 * request ends when the view model is cleared.
 */
package com.hihonor.android.thememanager.logic.recommend.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.logic.label.entity.Negative
import com.hihonor.android.thememanager.logic.recommend.source.FeedBackSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 个性化反馈
 */
class FeedBackViewModel(app: Application) : AndroidViewModel(app) {

    private val source = FeedBackSource()

    /**
     * 负反馈
     * @param hitopId 资源id
     * @param resType 资源类型
     * @param noTagIdList 用户不希望看到的分类id集合
     */
    fun negativeFeedBack(hitopId: Int? = null, resType: Int? = null, noTagIdList: List<String>? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            val negative = Negative(
                OnlineConfigData.sign(),
                hitopId,
                resType,
                noTagIdList
            )
            // The returned BaseData is discarded and the source already turns errors into null, so
            // callers never learn the outcome.
            source.negativeFeedBack(negative)
        }
    }
}
