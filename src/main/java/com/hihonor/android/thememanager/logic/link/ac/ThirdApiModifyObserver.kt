/*
 * Passes each non-null AmsData from the flow to the activity's amsModel so that it shows an update
 * dialog.
 */
package com.hihonor.android.thememanager.logic.link.ac

import com.hihonor.android.thememanager.ams.bean.AmsData
import kotlinx.coroutines.flow.Flow
import unnamed.LogUtil2

internal suspend fun ThirdApiModifyObserver(
    flow: Flow<AmsData?>,
    activity: ThirdApiActivity
) {
    // Collection is not bound to a lifecycle state, so it runs until the calling coroutine is
    // cancelled or the flow completes.
    flow.collect {
        if (it != null) {
            LogUtil2.info("ThirdApiACTag", "modify")
            activity.amsModel.showUpdateDialog(it)
        }
    }
}
