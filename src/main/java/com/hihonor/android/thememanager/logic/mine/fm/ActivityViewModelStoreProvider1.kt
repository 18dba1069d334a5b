/*
 * Hands a fragment the view model store of its hosting activity.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ActivityViewModelStoreProvider1(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    public override fun invoke(): ViewModelStore {
        // Using the activity's store means the view models outlive this fragment and are shared
        // with the activity's other fragments; requireActivity throws if detached.
        val storeOwner: ViewModelStoreOwner = fragment.requireActivity()
        val store: ViewModelStore = storeOwner.viewModelStore
        return store
    }
}
