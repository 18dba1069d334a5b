/*
 * Same behaviour as ActivityViewModelsFactorySupplier: each call returns the host activity's
 * default factory, and requireActivity throws if detached.
 */
package com.hihonor.android.thememanager.logic.recommend.fm

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelsFactorySupplier2(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory;
    }

}
