/*
 * Block-bodied twin of the activity factory producer: each invoke reads the host activity's
 * default ViewModel factory and throws if the fragment is detached.
 */
package com.hihonor.android.thememanager.logic.web.fm

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class ActivityFactoryProducerAlt(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
