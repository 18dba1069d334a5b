/*
 * Points a fragment at its activity's ViewModelStore, so view models requested through it outlive
 * the fragment's own store.
 */
package com.hihonor.android.thememanager.logic.recommend.fm

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewStoreProducer2(private val fragment: Fragment) : () -> ViewModelStore {

    override operator fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
