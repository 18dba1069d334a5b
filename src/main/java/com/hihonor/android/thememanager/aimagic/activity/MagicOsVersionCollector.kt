/*
 * Turns each MagicOS version comparison result from a flow into either a login check or a message
 * shown to the user. A Verified result hands control to the view model's checkUserLogin. Any
 * failing result that can be turned into a message is stored on the activity as
 * FreeQualificationState.MagicOsVersionNotSupported, and then the free-creation limit UI is
 * refreshed. The collector keeps no state of its own and reads and writes the activity's fields
 * directly.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.entity.state.FreeQualificationState
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.aimagic.vm.AICloudTourViewModel.VersionCompareResult
import kotlinx.coroutines.flow.FlowCollector

internal class MagicOsVersionCollector(
    private val activity: AICloudTourCreateActivity
) : FlowCollector<VersionCompareResult?> {
    /**
     * A null value is ignored entirely, so nothing is logged or changed until a real comparison
     * result arrives.
     */
    override suspend fun emit(value: VersionCompareResult?) {
        // MagicOs版本对比
        value?.let { compareResult ->
            MyLog.info("AICloudTourCreateActivity_TAG", "os version pass: $compareResult")
            // The pair holds pass or fail first and an optional message second. For AboveMax,
            // BelowMin and OnlyOne the message is null when the result carries no version, and the
            // else branch also gives null. NotInvolved always yields a message built from the
            // range, for example minVersion "7.0" and maxVersion "9.0" become "7.0-9.0".
            val magicOsVersionCheckPass = when (compareResult) {
                is VersionCompareResult.AboveMax -> Pair(
                    false, compareResult.version?.let {
                        String.format(activity.getString(R.string.os_version_too_old), it)
                    })
                is VersionCompareResult.BelowMin -> Pair(
                    false, compareResult.version?.let {
                        String.format(activity.getString(R.string.os_version_too_new), it)
                    }
                )
                is VersionCompareResult.NotInvolved -> Pair(
                    false, String.format(
                        activity.getString(R.string.os_version_not_support),
                        compareResult.minVersion + "-" + compareResult.maxVersion
                    )
                )
                is VersionCompareResult.OnlyOne -> Pair(
                    false, compareResult.version?.let {
                        String.format(
                            activity.getString(R.string.os_version_not_support), it
                        )
                    }
                )

                is VersionCompareResult.Verified -> Pair(true, null)
                else -> Pair(false, null)
            }
            MyLog.debug("AICloudTourCreateActivity_TAG", "magicOsVersionCheckPass result and message: $magicOsVersionCheckPass")
            // Only a pass goes on to the login check, and a fail with a null message leaves the
            // current state and UI unchanged.
            if (magicOsVersionCheckPass.first) {
                activity.mViewModel.checkUserLogin(activity)
            } else {
                // 更新UI 提示文言
                magicOsVersionCheckPass.second?.let {
                    // The state is assigned before updateFreeCreateLimit runs, so anything that
                    // refresh reads from freeQualificationState already sees the new value.
                    activity.freeQualificationState =
                        FreeQualificationState.MagicOsVersionNotSupported(it)
                    activity.updateFreeCreateLimit()
                }
            }
        }
    }
}
