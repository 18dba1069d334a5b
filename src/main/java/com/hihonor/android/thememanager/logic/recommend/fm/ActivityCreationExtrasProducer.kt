/*
 * Supplies CreationExtras for an activity-scoped ViewModel. It uses the given producer's result
 * when there is one, otherwise the host activity's default extras.
 */
package com.hihonor.android.thememanager.logic.recommend.fm

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProducer(private var extrasProducer: (() -> CreationExtras?)?, private val fragment: Fragment) : () -> CreationExtras {

    override operator fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
