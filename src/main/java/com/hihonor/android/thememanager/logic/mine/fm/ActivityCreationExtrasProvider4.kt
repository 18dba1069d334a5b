/*
 * Supplies view model creation extras to a fragment: the caller's producer if one is given,
 * otherwise the hosting activity's defaults.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider4(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) :
    Function0<CreationExtras> {
    public override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        // The producer returns non-null extras, so the fallback applies only when no producer was
        // passed; requireActivity throws if the fragment is detached.
        return extras ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
