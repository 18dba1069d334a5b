/*
 * Returns the optional producer's extras, or the host activity's defaults when the producer is
 * missing or yields null. requireActivity throws if the fragment is not attached.
 */
package com.hihonor.android.thememanager.logic.recommend.fm

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProducer2(private var extrasProducer: (() -> CreationExtras?)?, private val fragment: Fragment) : () -> CreationExtras {

    override operator fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
