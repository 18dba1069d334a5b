/*
 * Collects a loading flag while the owner is at least in the given lifecycle state, keeps non-null
 * values in mLoading and shows or hides a progress dialog to match.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import kotlinx.coroutines.flow.Flow

/**
 * 监听loading状态
 */
private suspend fun AIMagicThemeCreateActivity.collectLoading(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    isLoading: Flow<Boolean?>
) {
    // Collection is cancelled when the owner drops below the state and restarts when the state is
    // reached again.
    owner.repeatOnLifecycle(state) {
        isLoading.collect {
            MyLog.info("AICloudTourCreateActivity_TAG", "is loading?: $it")
            // A null value leaves mLoading unchanged but still falls through to hiding the dialog.
            it?.let { mLoading = it }
            if (it == true) {
                MashupDialogManager.getInstance()
                    .showProgressDialog(this@collectLoading, 77)
            } else {
                MashupDialogManager.getInstance().hideProgressDialog()
            }
        }
    }
}
