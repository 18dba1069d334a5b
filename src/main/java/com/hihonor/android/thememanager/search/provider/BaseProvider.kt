/*
 * Shared base for the search item providers: it holds one optional click listener, set through
 * setItemClickListener, which subclasses call when the user taps an item.
 */
package com.hihonor.android.thememanager.search.provider

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.thememanager.search.entity.BaseEntity
import com.hihonor.android.thememanager.search.impl.ProviderClickListener

abstract class BaseProvider<T : BaseEntity?, V : BaseViewHolder?> : BaseItemProvider<T, V>() {
    protected var listeners: ProviderClickListener? = null
    fun setItemClickListener(clickListener: ProviderClickListener) {
        this.listeners = clickListener
    }
}
