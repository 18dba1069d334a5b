/*
 * Supplies ViewModel creation extras for a fragment: the caller's producer result when one is
 * given, otherwise the host activity's default extras.
 */
package com.hihonor.android.thememanager.logic.web.fm

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class ActivityExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke() = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
