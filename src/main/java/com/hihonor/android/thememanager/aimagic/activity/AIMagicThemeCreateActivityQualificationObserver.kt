/*
 * Collects qualification verification results, a map keyed by string, while the owner is at least
 * in the given lifecycle state, and passes each non-null map to checkQualification.
 */
package com.hihonor.android.thememanager.aimagic.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.aimagic.entity.domain.FreeQualificationResultDto
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import kotlinx.coroutines.flow.Flow

private suspend fun AIMagicThemeCreateActivity.collectQualificationVerifyResult(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    qualificationVerifyResult: Flow<Map<String, FreeQualificationResultDto>?>
) {
    // Collection is cancelled below the state and restarts when the state is reached again.
    owner.repeatOnLifecycle(state) {
        qualificationVerifyResult.collect {
            MyLog.info("AICloudTourCreateActivity_TAG", "qualificationVerifyResult: $it")
            // Null emissions are only logged and trigger no check.
            it?.let { checkQualification(it) }
        }
    }
}
