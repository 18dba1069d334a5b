/*
 * Returns what accountSource.login gives for the context, possibly null.
 */
package com.hihonor.android.thememanager.aimagic.vm

import android.content.Context

suspend fun AICloudTourViewModel.loginResult(context: Context): Boolean? {
    return accountSource.login(context)
}
