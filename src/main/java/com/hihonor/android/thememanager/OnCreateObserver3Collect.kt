/*
 * Handles one remaining-time value according to the activity's splash type.
 */
package com.hihonor.android.thememanager

import com.hihonor.android.magicui.box.Box

/**
 * Description: スプラッシュ種別が 1 か 2 なら残り時間を反映し、それ以外は次へボタンを隠す.
 *
 * @param it
 */
fun onCreateObserver3Collect(it : Int?,activity: PageActivity) {

        // For types 1 and 2, a null time does nothing. Any other type hides acPageNext on every
        // emission, including null ones.
        if (activity.model.splashType == 2 || activity.model.splashType == 1) {
            it?.let {
                activity.onADTime(it)
            }
        } else {
            Box.gone((activity.binding.acPageNext))
        }
}
