/*
 * Supplies CreationExtras for view models scoped to the fragment's host activity.
 */
package com.wx.desktop.bathmos.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasSupplier(
    private val extrasProducer : kotlin . jvm.functions.Function0<CreationExtras?>? , private val fragment : Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // A supplied producer wins unless it returns null; otherwise the activity's default extras
        // are used, and requireActivity throws when the fragment is detached.
        return if(extrasProducer != null) (extrasProducer.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras) else fragment.requireActivity().defaultViewModelCreationExtras
    }

}
