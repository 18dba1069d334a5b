/*
 * Uses the same fallback as the expression-bodied extras producer: caller-supplied extras come
 * first, otherwise the host activity's defaults; requireActivity throws when the fragment is
 * detached.
 */
package com.hihonor.android.thememanager.logic.web.fm

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class ActivityExtrasProducerAlt(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
