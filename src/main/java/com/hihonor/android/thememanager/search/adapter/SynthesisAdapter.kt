/*
 * Multi-type adapter that renders each BaseEntity through the BaseProvider registered for its
 * itemType, taking the providers from the SparseArray given at construction.
 */
package com.hihonor.android.thememanager.search.adapter

import android.util.SparseArray
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.hihonor.android.thememanager.search.entity.BaseEntity
import com.hihonor.android.thememanager.search.impl.ProviderClickListener
import com.hihonor.android.thememanager.search.provider.BaseProvider

class SynthesisAdapter(
    private val providers: SparseArray<BaseProvider<*, *>>
) : MultipleItemRvAdapter<BaseEntity, BaseViewHolder>(null) {

    init {
        // Runs after providers is assigned, since constructor properties are set before init, so
        // registerItemProvider can read them.
        finishInitialize()
    }

    override fun getViewType(entity: BaseEntity): Int {
        return entity.itemType
    }

    override fun registerItemProvider() {
        val providerDelegate = mProviderDelegate

        for (index in 0 until providers.size()) {
            val key: Int = providers.keyAt(index)
            providerDelegate.registerProvider(providers.valueAt(index))
        }
    }

    /**
     * Call after construction; the same listener is set on every provider.
     */
    fun setItemClickListener(listener: ProviderClickListener) {
        for (index in 0 until providers.size()) {
            val key = providers.keyAt(index)
            providers.valueAt(index).setItemClickListener(listener)
        }
    }
}
