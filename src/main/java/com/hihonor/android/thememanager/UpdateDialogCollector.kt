/*
 * Forwards each non-null AmsData from a flow to the activity's amsModel to show an update dialog,
 * logging first, while the owner is at or above the given state.
 */
package com.hihonor.android.thememanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.ams.bean.AmsData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LogUtil2

class UpdateDialogCollector(private val activity: SubTabBaseActivity) : FlowCollector<AmsData?> {
    override suspend fun emit(value: AmsData?) {
        // Nulls are dropped, and each non-null value goes to the dialog as it arrived.
        value?.let {
            LogUtil2.info("SubTabBaseActivity", "modify")
            activity.amsModel.showUpdateDialog(value)
        }
    }
}

suspend fun SubTabBaseActivity.observeUpdateDialog(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<AmsData?>
) {
    owner.repeatOnLifecycle(state) {
        flow.collect(
            UpdateDialogCollector(this@observeUpdateDialog)
        )
    }
}
