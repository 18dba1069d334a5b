/*
 * Returns the host activity's view-model store, so fragments share view models scoped to the
 * activity.
 */
package com.hihonor.android.thememanager.search.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelsStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
