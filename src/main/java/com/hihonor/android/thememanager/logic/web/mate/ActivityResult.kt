/*
 * Bundles an activity's request code, result code and nullable result Intent.
 */
package com.hihonor.android.thememanager.logic.web.mate

import android.content.Intent

data class ActivityResult(
        val requestCode: Int,
        val resultCode: Int,
        val data: Intent?
)
