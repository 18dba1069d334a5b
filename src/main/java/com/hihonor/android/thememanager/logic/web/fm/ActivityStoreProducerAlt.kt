/*
 * Block-bodied form of the activity store producer; each call looks up the host activity's
 * ViewModelStore and throws when no activity is attached.
 */
package com.hihonor.android.thememanager.logic.web.fm

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityStoreProducerAlt(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
