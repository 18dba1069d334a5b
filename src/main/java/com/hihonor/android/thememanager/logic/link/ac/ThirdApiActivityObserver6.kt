/*
 * Routes each non-null Postcard from the flow while the owner is in the given state: the activity
 * finishes, hands the path to AppDeeplinkHelper.toOtherParty, or navigates in-app through
 * onNavigation.
 */
package com.hihonor.android.thememanager.logic.link.ac

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.facade.Postcard
import com.hihonor.android.thememanager.logic.link.AppDeeplinkHelper
import kotlinx.coroutines.flow.Flow
import unnamed.LogUtil2

internal suspend fun collectObserver6(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Postcard?>,
    activity: ThirdApiActivity
) {
    owner.repeatOnLifecycle(state) {
        flow.collect { postcard: Postcard? ->
            if (postcard != null) {
                LogUtil2.info("ThirdApiACTag", "navigation initialLoginState = " + activity.initialLoginState + ", path = " + postcard.path)
                // The gold coin ad path is dropped when initialLoginState is false, and the
                // activity finishes instead of navigating.
                if (!activity.initialLoginState && "/theme/GoldCoinAdActivity" == postcard.path) {
                    LogUtil2.info("ThirdApiACTag", "onFinal path = ACTIVITY_GOLD_COIN_AD, not jump activity")
                    activity.finish()
                } else {
                    LogUtil2.debug("ThirdApiACTag", "onFinal path = " + postcard.path)
                    // The dp_to_other extra chooses an outside deeplink over in-app navigation; a
                    // null path always falls back to onNavigation.
                    if (postcard.path != null && postcard.extras.getBoolean("dp_to_other")) {
                        AppDeeplinkHelper.toOtherParty(postcard.path.toString())
                        // The jump is reported only after the deeplink has been handed off.
                        activity.reportJumpOtherParty(postcard)
                    } else {
                        activity.onNavigation(postcard)
                    }
                }
            }
        }
    }
}
