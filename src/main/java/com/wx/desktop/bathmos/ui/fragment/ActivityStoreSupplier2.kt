/*
 * Hands back the host activity's ViewModelStore, so view models kept there are shared with the
 * activity rather than tied to this fragment.
 */
package com.wx.desktop.bathmos.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreSupplier2(private val fragment : Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }

}
