/*
 * Removes one ad entry by delegating to `adSource.deleteInvalidAd`.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD

internal suspend fun deleteInvalidAdEntry(adSource: ADSource, entry: AD) {
    adSource.deleteInvalidAd(entry)
}
