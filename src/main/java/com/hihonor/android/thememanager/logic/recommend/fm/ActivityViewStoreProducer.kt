/*
 * Returns the host activity's ViewModelStore, so every fragment using it shares the same
 * activity-scoped view models.
 */
package com.hihonor.android.thememanager.logic.recommend.fm

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {

    override operator fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
