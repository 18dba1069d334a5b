/*
 * Turns each version comparison result from the flow into a pass flag and an optional message. A
 * pass asks the view model to check the user's login. A failure with a message is recorded as a
 * MagicOsVersionNotSupported qualification state.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.entity.state.FreeQualificationState
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.aimagic.vm.AICloudTourViewModel.VersionCompareResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

suspend fun collectOnCreated3(flow: Flow<Any?>, activity: AIMagicThemeCreateActivity) {
    flow.collect {
        // An element that is neither a VersionCompareResult nor null makes this cast throw; a null
        // element is skipped by the check below.
        val versionCompareResult = it as VersionCompareResult?
        if (versionCompareResult != null) {
            MyLog.info("AICloudTourCreateActivity_TAG", "os version pass: $versionCompareResult")
            // Only Verified passes. NotInvolved always builds a message from its range, e.g.
            // minVersion 7 and maxVersion 9 fill the string with "7-9". OnlyOne, BelowMin and
            // AboveMax give a null message when their version is null.
            val passAndMessage: Pair<Boolean, String?> = when (versionCompareResult) {
                is VersionCompareResult.Verified -> Pair(true, null)
                is VersionCompareResult.OnlyOne -> Pair(
                    false,
                    versionCompareResult.version?.let { version ->
                        activity.getString(R.string.magic_ugc_free_os_version_not_share_to_square).format(version)
                    }
                )

                is VersionCompareResult.NotInvolved -> Pair(
                    false,
                    activity.getString(R.string.magic_ugc_free_os_version_not_share_to_square).format(
                        "${versionCompareResult.minVersion}-${versionCompareResult.maxVersion}"
                    )
                )

                is VersionCompareResult.BelowMin -> Pair(
                    false,
                    versionCompareResult.version?.let { version ->
                        activity.getString(R.string.magic_ugc_free_os_version_need_higher_to_share_to_square).format(version)
                    }
                )

                is VersionCompareResult.AboveMax -> Pair(
                    false,
                    versionCompareResult.version?.let { version ->
                        activity.getString(R.string.magic_ugc_free_os_version_need_lower_to_share_to_square).format(version)
                    }
                )

                else -> Pair(false, null)
            }
            MyLog.debug("AICloudTourCreateActivity_TAG", "magicOsVersionCheckPass result and message: $passAndMessage")
            if (passAndMessage.first) {
                activity.mViewModel.checkUserLogin(activity)
            } else {
                // A failure with a null message, including the else branch, leaves
                // freeQualificationState as it was.
                passAndMessage.second?.let { message ->
                    activity.freeQualificationState =
                        FreeQualificationState.MagicOsVersionNotSupported(
                            message
                        )
                }
            }
        }
    }
}
