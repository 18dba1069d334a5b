/*
 * Collects nullable login results only while the owner is at least in the given lifecycle state.
 * repeatOnLifecycle cancels the collection when the owner drops below that state and starts it
 * again when the owner returns. True and false both continue with doLoginSucceed and differ only
 * in what is logged. Null counts as a login error: the loading dialog is hidden and a
 * request-failure toast is shown.
 */
package com.hihonor.android.thememanager.magicbaby

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ThemeHelper
import kotlinx.coroutines.flow.Flow
import unnamed.LogUtil2

class ObserveLoginResult(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val observer: Flow<Boolean?>,
    private val activity: MagicBabyPreviewActivity
) {
    suspend fun observe() {
        // Suspends until the owner's lifecycle is destroyed, so observe does not return while the
        // owner is alive.
        owner.repeatOnLifecycle(state) {
            observer.collect { value->
                val userLoginResult = value
                LogUtil2.info(
                    "AICloudTourCreateActivity_TAG",
                    "userLoginResult: $userLoginResult"
                )
                if (userLoginResult == true) {
                    LogUtil2.info(
                        "AICloudTourCreateActivity_TAG",
                        "account login success, change country"
                    )
                    activity.doLoginSucceed()
                } else if (userLoginResult == false) {
                    LogUtil2.info(
                        "AICloudTourCreateActivity_TAG",
                        "account login success, not change country"
                    )
                    activity.doLoginSucceed()
                } else {
                    LogUtil2.error(
                        "AICloudTourCreateActivity_TAG",
                        "account login error"
                    )
                    activity.hideLoadingDialog()
                    ThemeHelper.showToastNow(
                        activity.getString(R.string.tm_request_local_service_failed)
                    )
                }
            }
        }
    }


}
