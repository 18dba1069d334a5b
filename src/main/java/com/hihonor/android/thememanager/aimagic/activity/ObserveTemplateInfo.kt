/*
 * Collects template info values while the owner is at least in the given lifecycle state and shows
 * each on the preview activity. Every emission swaps the loading and error views for the list. A
 * non-null template is then either loaded as a one-item list or, when it needs video generation
 * and online live wallpaper is not supported, replaced by the network error view.
 */
package com.hihonor.android.thememanager.aimagic.activity

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.aimagic.entity.view.TemplateInfoVo
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import kotlinx.coroutines.flow.Flow

/**
 * 获取模板观察者
 */
suspend fun <T> LifecycleOwner.observeTemplateInfo(lifecycleState: Lifecycle.State, flow: Flow<T>,
                                                   activity:AITemplatePreviewActivity) {
    repeatOnLifecycle(lifecycleState) {
        flow.collect {
            val templateInfo:TemplateInfoVo? = it as TemplateInfoVo?
            MyLog.info("AITemplatePreviewActivity_TAG"," templateInfo: $templateInfo")
            activity.viewLoading.visibility = View.GONE
            activity.viewError.visibility = View.GONE
            activity.recyclerView.visibility = View.VISIBLE
            // Keeps the previous templateResId when the info or its id is null.
            templateInfo?.templateResId?.let { templateResId -> activity.templateResId = templateResId }

            if (templateInfo != null) {
                // 视频模板在不支持在线动态壁纸时显示错误
                if (templateInfo.genVideoRes == 1
                    && !AgreeRepo.isLiveWallpaperSupportOnline()) {
                    // Code "-2" marks this unsupported-video case, apart from the "-1" used for a
                    // null server error.
                    activity.showNetworkError(true, "-2", null)
                } else {
                    activity.loadData(listOf(templateInfo))
                    activity.fullScreenAdapter.loadMoreEnd(false)
                }
            }
        }
    }
}
