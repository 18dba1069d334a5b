/*
 * Yields the host activity's default ViewModelProvider.Factory on each call, and requireActivity
 * throws if the fragment is not attached at that time.
 */
package com.hihonor.android.thememanager.vip.ui

internal class ActivityViewModelFactoryProducer(private val `$this_activityViewModels`: androidx.fragment.app.Fragment) : kotlin.jvm.internal.Lambda<androidx.lifecycle.ViewModelProvider.Factory>(0), kotlin.jvm.functions.Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory = `$this_activityViewModels`.requireActivity().defaultViewModelProviderFactory
}
