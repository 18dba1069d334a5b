/*
 * Callback that receives the clicked search entity.
 */
package com.hihonor.android.thememanager.search.impl

import com.hihonor.android.thememanager.search.entity.BaseEntity

fun interface ProviderClickListener {
    fun onClickListener(entity: BaseEntity)
}
