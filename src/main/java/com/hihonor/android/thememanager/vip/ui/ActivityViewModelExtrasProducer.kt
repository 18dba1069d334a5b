/*
 * Supplies CreationExtras for a fragment's activity-scoped view models, preferring the result of
 * the producer the caller passed in.
 */
package com.hihonor.android.thememanager.vip.ui

internal class ActivityViewModelExtrasProducer(private val `$extrasProducer`: kotlin.jvm.functions.Function0<androidx.lifecycle.viewmodel.CreationExtras>?, private val `$this_activityViewModels`: androidx.fragment.app.Fragment) : kotlin.jvm.internal.Lambda<androidx.lifecycle.viewmodel.CreationExtras>(0), kotlin.jvm.functions.Function0<androidx.lifecycle.viewmodel.CreationExtras> {
    override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras {
        // A null producer or a null result falls back to the host activity's default extras, and
        // requireActivity throws when the fragment has no activity.
        val extras: androidx.lifecycle.viewmodel.CreationExtras? = `$extrasProducer`?.invoke()
        if (extras != null) {
            return extras
        }
        return `$this_activityViewModels`.requireActivity().defaultViewModelCreationExtras
    }
}
