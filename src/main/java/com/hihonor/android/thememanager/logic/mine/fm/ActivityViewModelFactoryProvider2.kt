/*
 * Hands a fragment the hosting activity's default view model factory, looked up again on every
 * call.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider2(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    public override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws IllegalStateException unless the fragment is attached.
        val factory = fragment.requireActivity().defaultViewModelProviderFactory
        return factory
    }
}
