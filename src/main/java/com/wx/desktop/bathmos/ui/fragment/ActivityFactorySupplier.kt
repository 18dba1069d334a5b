/*
 * Returns the host activity's default view-model factory on each call, so view models are built as
 * the activity would build them; throws when detached.
 */
package com.wx.desktop.bathmos.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactorySupplier(private val fragment : Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }

}
