/*
 * Shows the standard load-failure message as an immediate toast from any BaseCloudTourActivity.
 */
package com.hihonor.android.thememanager.aimagic.base

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ThemeHelper

internal fun com.hihonor.android.thememanager.aimagic.base.BaseCloudTourActivity.showLoadFailedToast() {
    ThemeHelper.showToastNow(getString(R.string.welfare_load_failed))
}
