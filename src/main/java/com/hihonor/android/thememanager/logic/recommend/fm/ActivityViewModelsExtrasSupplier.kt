/*
 * Supplies ViewModel creation extras for a fragment's activity-scoped ViewModels, using the
 * caller's producer when it yields a value.
 */
package com.hihonor.android.thememanager.logic.recommend.fm

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelsExtrasSupplier(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        if (extrasProducer != null) {
            val extras = extrasProducer.invoke()
            if (extras != null) {
                return extras
            }
        }
        // Reached when the producer is absent or returns null; requireActivity throws unless the
        // fragment is attached.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
