/*
 * Reacts to each loading flag from a flow by toggling the activity's create controls and showing
 * or hiding a progress dialog to match.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.wallpaper.WallpaperProgressDialogs
import kotlinx.coroutines.flow.FlowCollector

/**
 * The type Loading state collector
 *
 */
internal class LoadingStateCollector(
    private val activity: AICloudTourCreateActivity
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        MyLog.info("AICloudTourCreateActivity_TAG", "is loading?: $value")
        // True calls enableCreate(false, true) and false calls enableCreate(true, false); null
        // skips this call but still reaches the hide branch below.
        value?.let { activity.enableCreate(!it, it) } // control view enable
        if (value == true) {
            WallpaperProgressDialogs.getInstance().showProgressDialog(activity, 77)
        } else {
            WallpaperProgressDialogs.getInstance().hideProgressDialog()
        }
    }
}
