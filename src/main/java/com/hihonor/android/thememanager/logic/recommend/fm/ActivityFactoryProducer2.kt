/*
 * Returns the host activity's default ViewModel factory. It is only valid while the fragment is
 * attached, since requireActivity throws otherwise.
 */
package com.hihonor.android.thememanager.logic.recommend.fm

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProducer2(private val fragment: Fragment) : () -> ViewModelProvider.Factory {

    override operator fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
