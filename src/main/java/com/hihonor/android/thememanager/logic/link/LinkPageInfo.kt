/*
 * Maps an Activity class to its remote path and page id.
 */
package com.hihonor.android.thememanager.logic.link

import android.app.Activity

import androidx.annotation.Keep

@Keep
data class LinkPageInfo(val cls: Class<out Activity>, val remotePath: String, val pageId: String)
